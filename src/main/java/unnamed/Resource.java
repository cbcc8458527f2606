/*
 * Contract for an object that is obtained with acquire, which may fail with IOException, and is
 * freed with release.
 */
package unnamed;

import java.io.IOException;

public interface Resource {
    void release();

    Object acquire() throws IOException;
}
