package x7;

/** The way a sticker is nudged by setXORYValue: LEFT and RIGHT move x, UP and DOWN move y. */
public enum Direction {
    /**
     * Declaration order sets ordinal() and values() order, so reordering changes both.
     */
    LEFT, RIGHT, UP, DOWN
}
