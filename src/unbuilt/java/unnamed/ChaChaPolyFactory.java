/*
 * Builds a ChaCha20-Poly1305 AEAD from two ChaChaStream ciphers on the same key and refuses to run
 * in FIPS mode. Mode 0 passes 0 as their last argument; any other mode passes 1.
 */
package unnamed;

public final class ChaChaPolyFactory extends PolyAeadBase {
    public final int mode;

    public ChaChaPolyFactory(byte[] key, int i) {
        super();
        // Must be set before the createCipher calls below, which read it.
        this.mode = i;
        if (!FipsCheck.allows(1)) {
            GeneralErrors.raise("Can not use ChaCha20Poly1305 in FIPS-mode.");
            throw null;
        }
        this.cipher = createCipher(key, 1);
        this.macCipher = createCipher(key, 0);
    }

    @Override
    public final StreamCipher createCipher(byte[] key, int mode) {
        switch (this.mode) {
            case 0:
                return new ChaChaStream(key, mode, 0);
            default:
                return new ChaChaStream(key, mode, 1);
        }
    }
}
