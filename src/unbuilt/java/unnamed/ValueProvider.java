/*
 * Parameterless function whose result depends on index: 0 and 1 both delegate to index 2 on the
 * same owner, and 2 reports whether the owner's key equals the key of the entry in the owner's
 * current state.
 */
package unnamed;

public final class ValueProvider extends LambdaBase implements ActionFunction {
    public final int index;
    public final StateHolder owner;

    public ValueProvider(StateHolder owner, int index) {
        super(0);
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                StateHolder firstOwner = this.owner;
                if (firstOwner != null) {
                    // Delegates to a new index 2 provider; a null owner gives false without
                    // calling it.
                    return Boolean.valueOf(((Boolean) new ValueProvider(firstOwner, 2).invoke()).booleanValue());
                }
                return false;
            case 1:
                StateHolder secondOwner = this.owner;
                if (secondOwner != null) {
                    return Boolean.valueOf(((Boolean) new ValueProvider(secondOwner, 2).invoke()).booleanValue());
                }
                return false;
            default:
                StateHolder currentOwner = this.owner;
                // Index 2 dereferences owner without a check, so it needs a non-null owner.
                ItemKey ownerKey = currentOwner.key;
                HolderValue value = (HolderValue) currentOwner.state.getValue();
                HolderEntry entry;
                ItemKey valueKey;
                // A null state value or entry leaves valueKey null, so the result is true only
                // when ownerKey is also null by NullChecks.isEqual; with ownerKey K and entry key
                // K the result is true.
                if (value != null && (entry = value.entry) != null) {
                    valueKey = entry.key;
                } else {
                    valueKey = null;
                }
                return NullChecks.isEqual(ownerKey, valueKey);
        }
    }
}
