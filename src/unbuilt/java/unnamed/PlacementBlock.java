/*
 * Placement callback that positions one placeable inside an area of offsetX by offsetY. The
 * owner's alignment function computes the position from the leftover space and the current layout
 * direction.
 */
package unnamed;

public final class PlacementBlock extends LambdaBase implements ColorFilter {
    public final AlignmentNode owner;
    public final int offsetX;
    public final PlaceableItem placeable;
    public final int offsetY;
    public final LayoutMeasureScope density;

    public PlacementBlock(AlignmentNode owner, int offsetX, PlaceableItem placeable, int offsetY, LayoutMeasureScope density) {
        super(1);
        this.owner = owner;
        this.offsetX = offsetX;
        this.placeable = placeable;
        this.offsetY = offsetY;
        this.density = density;
    }

    @Override
    public final Object invoke(Object obj) {
        PlacementContext scope = (PlacementContext) obj;
        Function2 offset = this.owner.alignment;
        PlaceableItem placeable = this.placeable;
        // Packs the free space left around the item: a 100 by 50 area with a 30 by 20 item gives
        // 70 by 30, and the alignment maps that space to a packed offset.
        long size = NullChecks.packOffset(this.offsetX - placeable.width, this.offsetY - placeable.height);
        PlacementContext.place(scope, placeable,
                ((PackedOffset) offset.invoke(new PackedSize(size), this.density.getLayoutDirection())).packed);
        return UnitValue.INSTANCE;
    }
}
