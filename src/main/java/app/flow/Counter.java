package app.flow;

public final class Counter {

  public Handle source;
  public int count;
  public int total;
  public int limit;

  // State flags
  public boolean active;
  public boolean paused;
  public boolean closed;

  // Creates a new counter data.
  public Counter(Handle source) {
    this.source = source;
  }

  // Adds to the total; marks the counter active once a positive count is added.
  public final void add(int count) {
    // |= keeps active set: a later zero or negative count here never clears it.
    active |= count > 0;
    this.total += count;
  }
}
