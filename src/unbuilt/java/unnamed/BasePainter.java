package unnamed;

public abstract class BasePainter {
	public static final PainterCompanion Companion = new PainterCompanion();
	// two packed NaN floats: the size is unspecified
	private final long intrinsicSize = 9205357640488583168L;

	public long getIntrinsicSize() {
		return this.intrinsicSize;
	}

	public abstract void draw(long size, DrawTarget target, float alpha);
}
