/*
 * Base for serializers that decode a collection through a mutable builder. deserialize delegates
 * to decodeCollection, which creates an accumulator, reads each element the decoder reports into
 * it, closes the structure and calls build. Subclasses supply the accumulator, element reading,
 * sizing and the final conversion.
 */
package unnamed;

import java.util.Iterator;

public abstract class CollectionSerializer implements ValueSerializer {
    public abstract Object createAccumulator();

    public abstract int getSize(Object builder);

    public abstract Iterator iterator(Object collection);

    public abstract int getCount(Object collection);

    @Override
    public Object deserialize(ValueDecoder decoder) {
        if (decoder == null)
            throw new NullPointerException();
        return decodeCollection(decoder);
    }

    public final Object decodeCollection(ValueDecoder decoder) {
        if (decoder == null)
            throw new NullPointerException();
        Object builder = createAccumulator();
        // Offsets element indices by the builder's current size. With a fresh accumulator of size
        // 0, element 2 goes to index 2; with size 3, it goes to index 5.
        int startIndex = getSize(builder);
        StructureReader reader = decoder.beginStructure(getDescriptor());
        while (true) {
            int index = reader.nextElementIndex(getDescriptor());
            // An index of -1 from nextElementIndex ends the loop; endStructure is then called
            // before build.
            if (index == -1)
                break;
            // Elements are appended after those already in the builder.
            readElement(reader, index + startIndex, builder);
        }
        reader.endStructure(getDescriptor());
        return build(builder);
    }

    public abstract void readElement(StructureReader reader, int index, Object builder);

    public abstract Object toBuilder(Object collection);

    public abstract Object build(Object builder);

}
