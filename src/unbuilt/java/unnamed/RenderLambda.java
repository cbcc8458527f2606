/*
 * Captures the arguments of one renderLayout call so it can be run again as a two-argument
 * function of the composer and a number. The incoming number is unboxed but not used; the stored
 * changed flags are used instead.
 */
package unnamed;

public final class RenderLambda extends LambdaBase implements Function2 {
    public final int flags;
    public final Function2 content;
    public final ThemeConfig theme;
    public final Function2 header;
    public final Function2 footer;
    public final ScrollConfig scrollState;
    public final Function2 trailing;
    public final int changedFlags;

    public RenderLambda(int flags, Function2 content, ThemeConfig theme, Function2 header, Function2 footer, ScrollConfig scrollState, Function2 trailing, int changedFlags) {
        super(2);
        this.flags = flags;
        this.content = content;
        this.theme = theme;
        this.header = header;
        this.footer = footer;
        this.scrollState = scrollState;
        this.trailing = trailing;
        this.changedFlags = changedFlags;
    }

    @Override // unnamed.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // The lowest bit of the stored flags is set before updateChangedFlags: 4 becomes 5, and 5
        // stays 5.
        FlowUtils.renderLayout(this.flags, this.content, this.theme, this.header, this.footer, this.scrollState, this.trailing, (Composer) obj, ComposeUtils.updateChangedFlags(this.changedFlags | 1));
        return UnitValue.INSTANCE;
    }
}
