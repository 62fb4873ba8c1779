/*
 * Empty marker interface; Tagged.getTarget returns a value of this type.
 */
package app.core;

public interface Scope {
}
