/*
 * Exposes SegmentNode creation as a two-argument function reference. A caller holding only a
 * BinaryFunction can build a node from a numeric id and an existing segment.
 */
package unnamed;

import java.util.Objects;

public final class CreateSegmentFunction extends FunctionRef implements BinaryFunction {
    /**
     * This is the single shared instance. Arity 2 matches invoke's two parameters, and the
     * signature string describes the createSegment method it stands for.
     */
    public static final CreateSegmentFunction CREATE_SEGMENT = new CreateSegmentFunction(2, ChannelSupport.class, "createSegment",
            "createSegment(JLkotlinx/coroutines/channels/ChannelSegment;)Lkotlinx/coroutines/channels/ChannelSegment;",
            1);

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // The first argument is read as a long through Number. The second must be a SegmentNode
        // with a non-null channel, or requireNonNull throws NullPointerException before any node
        // is built.
        return new SegmentNode(((Number)o).longValue(), (SegmentNode)o2, Objects.requireNonNull(((SegmentNode)o2).channel), 0);
    }

    public CreateSegmentFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
