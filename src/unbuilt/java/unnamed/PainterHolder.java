/*
 * Mutable holder for a single PaintFilter reference that callers may replace.
 */
package unnamed;

public final class PainterHolder {
	public PaintFilter painter;
}
