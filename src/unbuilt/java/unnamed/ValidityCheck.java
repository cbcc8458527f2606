/*
 * Decides validity by reading the entry currently held in source and asking cache whether it
 * accepts that entry at the stored position. The value is read again on each call.
 */
package unnamed;

public final class ValidityCheck implements Condition {
  public final EntryCache cache;
  public final ValueHolder source;
  public final int position;

  public ValidityCheck(EntryCache cache, ValueHolder source, int position) {
    this.cache = cache;
    this.source = source;
    this.position = position;
  }

  @Override
  public boolean isValid() {
      CacheEntry entry = (CacheEntry) source.value;
      int position = this.position;
    boolean valid = cache.accepts(entry, position);
    return valid;
  }
}
