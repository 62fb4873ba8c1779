/*
 * Exposes a replaceable Source and a long deadline to implementing types.
 */
package app.flow;

import app.core.Source;

public interface Channel {

  Source getSource();

  void setSource(Source source);

  long getDeadline();
}
