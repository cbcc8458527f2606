/*
 * Wraps a MediaSurface and records playback and tiling details: frame index, play state, speed,
 * loop flag, tile size and count, offsets, pixel format and layers. Each overridden MediaSurface
 * method forwards straight to the wrapped surface, so size, format, metadata and closing all come
 * from that surface. index, playing and speed are the only fields that can change after
 * construction.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public final class FrameWrapper implements MediaSurface {
    /**
     * Stored separately; getFormat returns the wrapped surface's format, not this value.
     */
    public final ColorFilter format;
    public final boolean looped;
    public float speed;
    public boolean playing;
    public int index;
    public final FrameSource2 source;
    public final List layers;
    public final MediaSurface surface;
    public final int tileCount;
    public final int tileHeight;
    public final int offsetY;
    public final int tileWidth;
    public final PixelFormat pixelFormat;
    public final int offsetX;

    /**
     * Stores every argument except ignoredValue, without copying the layers list.
     */
    public FrameWrapper(FrameSource2 source, int index, boolean playing, float speed, MediaSurface surface, boolean looped, int ignoredValue, ColorFilter format, List layers, int tileWidth, int tileHeight, int tileCount, PixelFormat pixelFormat, int offsetX, int offsetY) {
        this.source = source;
        this.index = index;
        this.playing = playing;
        this.speed = speed;
        this.looped = looped;
        this.format = format;
        this.layers = layers;
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;
        this.tileCount = tileCount;
        this.pixelFormat = pixelFormat;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.surface = surface;
    }

    @Override
    public final Map metadata() {
        return this.surface.metadata();
    }

    @Override
    public final void close() {
        this.surface.close();
    }

    @Override
    public final ColorFilter getFormat() {
        return this.surface.getFormat();
    }

    @Override
    public final int getHeight() {
        // Height and width come from the wrapped surface, not from the tile fields.
        return this.surface.getHeight();
    }

    @Override
    public final int getWidth() {
        return this.surface.getWidth();
    }
}
