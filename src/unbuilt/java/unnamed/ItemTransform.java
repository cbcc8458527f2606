/*
 * Declares one operation that maps an Item under given TransformParams.
 */
package unnamed;

public interface ItemTransform {
    Item transform(Item item, TransformParams params);
}
