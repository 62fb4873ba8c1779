/*
 * Holds a single Node reference in a final field set at construction.
 */
package app.flow;

public final class Wrapper {
  public final Node wrapped;
  public Wrapper(Node wrapped) {
    this.wrapped = wrapped;
  }
}
