/*
 * Empty marker interface; implementing it adds a type and no methods.
 */
package app.flow;

public interface Handle {
}
