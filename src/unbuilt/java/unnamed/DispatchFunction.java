/*
 * Two-argument function whose behaviour is picked by an integer kind set at construction; each
 * kind casts its arguments and returns one of them, a field of one, a two-element list, null or
 * the unit value.
 */
package unnamed;

public final class DispatchFunction implements PairFunction {
    public final int kind;

    public DispatchFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            // Kind 0 returns a list holding the payload's value followed by a new bundle.
            case 0: {
                ReducerHost reducerHost = (ReducerHost) first;
                Object[] values = new Object[2];
                values[0] = ((Payload) second).value;
                Action action = KeyHolder.ACTION;
                values[1] = new Bundle2();
                return CoroutineBuilder.listOf(values);
            }
            case 1: {
                ReducerHost reducerHost = (ReducerHost) first;
                return ((ValueSource2) second).value;
            }
            // Kind 2 wraps the pair's number and places it first, followed by the pair's value.
            case 2: {
                ReducerHost reducerHost = (ReducerHost) first;
                Object[] values = new Object[2];
                PairValue pairValue = (PairValue) second;
                int number = pairValue.number;
                values[0] = new IntWrapper(number);
                Action action = KeyHolder.ACTION;
                values[1] = pairValue.value;
                return CoroutineBuilder.listOf(values);
            }
            case 3: {
                Keyed keyed = (Keyed) second;
                return first;
            }
            // Kind 4 always returns null, and it reports a failure through LogUtil when first is
            // not null.
            case 4:
                if (first == null) {
                    Keyed keyed = (Keyed) second;
                } else {
                    LogUtil.fail();
                }
                return null;
            case 5: {
                StateValue2 stateValue2 = (StateValue2) first;
                Keyed keyed = (Keyed) second;
                return stateValue2;
            }
            // Every other kind sets the view state's updated flag and returns the unit singleton.
            default: {
                UnitValue unitValue = (UnitValue) second;
                ((ViewState) first).updated = true;
                return UnitValue.INSTANCE;
            }
        }
    }
}
