/*
 * Mutable pair of a value and a name, each with its own tk instance.
 */
package unnamed;

public final class TaggedValue {
   public Object value;
   public String name;
   public final tk listeners = new tk();
}
