/*
 * An immutable holder for one text string, set once by the constructor.
 */
package unnamed;

public final class TextLabel {
    public final String text;

    public TextLabel(String str) {
        this.text = str;
    }
}
