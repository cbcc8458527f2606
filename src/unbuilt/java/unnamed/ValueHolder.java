/*
 * Wraps a kw0 source as a kw1 and adds no behavior of its own.
 */
package unnamed;

public final class ValueHolder implements kw1 {
   public final kw0 source;

   public ValueHolder(kw0 source) {
      this.source = source;
   }
}
