package app.flow;

import app.core.Scope;

/**
 * A value paired with a target {@link Scope}.
 */
public final class Pair implements Tagged {

  public final Object value;
  /**
   * Not final, unlike value: the target can be reassigned after construction.
   */
  public Scope target;

  // Creates a new `Pair`.
  public Pair(Object value, Scope target) {
    this.value = value;
    this.target = target;
  }

  @Override //~ Tagged
  public final Object getValue() {
    return value;
  }

  @Override //~ Tagged
  public final Scope getTarget() {
    return target;
  }
}
