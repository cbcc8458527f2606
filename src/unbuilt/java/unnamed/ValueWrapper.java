/*
 * Cloneable holder of one resource factory whose equality and hash code depend only on that value,
 * with a null value hashing to 0.
 */
package unnamed;

public final class ValueWrapper implements Cloneable {
    public ResourceFactory value;

    @Override
    public final ValueWrapper clone() {
        try {
            // super.clone makes a shallow copy, so the clone and the original share the same
            // factory; if cloning fails, the error is reported and null is returned.
            return (ValueWrapper) super.clone();
        } catch (CloneNotSupportedException e) {
            LogUtil.report(e);
            return null;
        }
    }

    public final boolean valueEquals(Object obj) {
        if (!(obj instanceof ValueWrapper)) {
            return false;
        }
        ResourceFactory resourceFactory = this.value;
        ResourceFactory other = ((ValueWrapper) obj).value;
        return ObjectUtil.equal(resourceFactory, other);
    }

    public final int valueHashCode() {
        ResourceFactory resourceFactory = this.value;
        if (resourceFactory != null) {
            return resourceFactory.hashCode();
        }
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        // The instanceof check repeats the one inside valueEquals, so any non-wrapper gives false.
        if ((obj instanceof ValueWrapper) && valueEquals(obj)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return valueHashCode();
    }
}
