/*
 * Checked exception that carries a message and, optionally, the throwable that caused it.
 */
package unnamed;

public final class AdConfigException extends Exception {
    public AdConfigException(String str) {
        super(str);
    }

    public AdConfigException(String str, Throwable th) {
        super(str, th);
    }
}
