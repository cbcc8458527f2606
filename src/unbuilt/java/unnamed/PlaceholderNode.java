/*
 * Node operation whose draw attaches the graphics layer to the layout node with argument 0 and
 * then closes the layer; DEFAULT is a shared instance built with (0, 0, 3).
 */
package unnamed;

public final class PlaceholderNode extends NodeOperation {
    public static final PlaceholderNode DEFAULT = new PlaceholderNode(0, 0, 3);

    @Override
    public final void draw(RenderArgs renderNode, TargetNode layoutNode, LayerWriter graphicsLayer, ActivityBinding tree, ProviderContext layoutProvider) {
        LayerOps.attach(graphicsLayer, layoutNode, 0);
        graphicsLayer.close();
    }

    public PlaceholderNode(int first, int second, int third) {
        super(first, second, third);
    }
}
