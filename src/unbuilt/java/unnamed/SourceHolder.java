/*
 * Immutable wrapper that holds one Source in a public final field.
 */
package unnamed;

public final class SourceHolder {
  public final Source source;

  public SourceHolder(Source source) {
    this.source = source;
  }
}
