/*
 * Holds the standard Base64 alphabet as UTF-8 bytes, built once when the class loads; index i
 * holds the character for 6-bit value i.
 */
package unnamed;

public abstract class Base64Alphabets {
    public static final byte[] standardAlphabet;

    static {
        EncodingDefaults companion = EncodingDefaults.INSTANCE;
        standardAlphabet = ByteSequence.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").bytes;
        ByteSequence.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }
}
