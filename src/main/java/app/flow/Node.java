/*
 * Empty marker interface with no methods, used only as a type.
 */
package app.flow;

public interface Node {
}
