/*
 * Holds, in final fields set once by the constructor, an owning Scope, an int index and a long
 * timestamp.
 */
package app.flow;

import app.core.Scope;

public final class Slot {
  public final Scope owner;
  public final int index;
  public final long timestamp;

  public Slot(Scope owner, int index, long timestamp) {
    this.owner = owner;
    this.index = index;
    this.timestamp = timestamp;
  }
}
