/*
 * Reads the attributes set on a view into four fields, keeping each field's current value as the
 * default when an attribute is absent.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public final class StyleAttributes {
    public float ratioX;
    public int widthIndex;
    public int heightIndex;
    public float ratioY;

    public final void readAttributes(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, StyleableAttrs.ATTRS);
        int count = typedArray.getIndexCount();

        for(int i = 0; i < count; ++i) {
            int index = typedArray.getIndex(i);
            // The attribute's position within StyleableAttrs.ATTRS decides the field: 1 and 3 are
            // read as floats, 0 and 4 as ints, and any other position is ignored.
            if (index == 1) {
                this.ratioX = typedArray.getFloat(index, this.ratioX);
            } else {
                if (index == 0) {
                    // The raw int must be a valid index into VALUE_MAP, since it is replaced by
                    // the entry it selects.
                    this.widthIndex = typedArray.getInt(index, this.widthIndex);
                    // 읽은 값을 매핑 테이블로 변환
                    this.widthIndex = AttributeTables.VALUE_MAP[this.widthIndex];
                }
                else if (index == 4) {
                    this.heightIndex = typedArray.getInt(index, this.heightIndex);
                } else if (index == 3) {
                    this.ratioY = typedArray.getFloat(index, this.ratioY);
                }
            }
        }

        typedArray.recycle();
    }
}
