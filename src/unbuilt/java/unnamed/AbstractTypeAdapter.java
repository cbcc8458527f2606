/*
 * Abstract subtype of TypeAdapterBase that adds no members of its own.
 */
package unnamed;

public abstract class AbstractTypeAdapter extends TypeAdapterBase {

}
