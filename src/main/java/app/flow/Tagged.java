package app.flow;

import app.core.Scope;

/**
 * A value tagged with the {@link Scope} it is meant for.
 */
public interface Tagged {

  Object getValue();

  Scope getTarget();
}
