/*
 * Model loader that accepts only http and https Uris and turns them into an HttpDataFetcher
 * carrying the URI string, the request options and both lazily supplied loaders.
 */
package unnamed;

import android.net.Uri;

public final class HttpUriLoader implements ModelLoader {
    public final LazyValue primaryLoader;
    public final LazyValue fallbackLoader;

    public HttpUriLoader(LazyValue primaryLoader, LazyValue fallbackLoader) {
        this.primaryLoader = primaryLoader;
        this.fallbackLoader = fallbackLoader;
    }

    @Override
    public final LoadData buildLoadData(Object data, ImageRequest options) {
        Uri uri = (Uri) data;
        // Any other scheme returns null, so this loader builds nothing for that Uri.
        if (!NullChecks.areEqual(uri.getScheme(), "http") && !NullChecks.areEqual(uri.getScheme(), "https")) {
            return null;
        }
        return new HttpDataFetcher(uri.toString(), options, primaryLoader, fallbackLoader);
    }
}
