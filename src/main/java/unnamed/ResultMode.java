package unnamed;

public enum ResultMode {
  AlwaysReturnList(1L),
  NullOnError(2L);

  /** Bit flag of this mode. */
  public final long mask;

  /**
   * Each mask is a single distinct bit, so modes combine into one long by OR.
   */
  ResultMode(long mask) {
    this.mask = mask;
  }
}
