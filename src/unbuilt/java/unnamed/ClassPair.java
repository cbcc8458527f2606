/*
 * Value pair of two Class objects, compared and hashed by both classes together. toString renders
 * the pair as "Key with primitive type: Value" using simple names.
 */
package unnamed;

import java.util.Objects;

public final class ClassPair {
    public final Class keyClass;
    public final Class valueClass;

    public ClassPair(Class keyClass, Class valueClass) {
        this.keyClass = keyClass;
        this.valueClass = valueClass;
    }

    public final boolean equals(Object obj) {
        if (obj instanceof ClassPair) {
            ClassPair classPair = (ClassPair) obj;
            if (classPair.keyClass.equals(this.keyClass) && classPair.valueClass.equals(this.valueClass)) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        return Objects.hash(this.keyClass, this.valueClass);
    }

    public final String toString() {
        String simpleName = this.keyClass.getSimpleName();
        String simpleName2 = this.valueClass.getSimpleName();
        int length = simpleName.length();
        int length2 = simpleName2.length();
        // 22 is the length of the " with primitive type: " separator, so the builder is sized
        // exactly; Integer and int give "Integer with primitive type: int", 7 + 22 + 3 = 32
        // characters.
        StringBuilder sb = new StringBuilder(length + 22 + length2);
        return FormatUtils.join(sb, simpleName, " with primitive type: ", simpleName2);
    }
}
