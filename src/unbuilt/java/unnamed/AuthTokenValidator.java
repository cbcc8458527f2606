/*
 * Decides whether a stored token record needs refreshing: an empty access token always does, and
 * so does one that expires within the next hour.
 */
package unnamed;

import android.text.TextUtils;

import java.util.regex.Pattern;

public final class AuthTokenValidator {
    /**
     * Matches a whole string of a literal A followed by exactly 38 word characters or hyphens, 39
     * characters in all.
     */
    public static final Pattern tokenPattern = Pattern.compile("\\AA[\\w-]{38}\\z");
    public final AccessTokenStore store;
    public static AuthTokenValidator instance;

    public AuthTokenValidator(AccessTokenStore accessTokenStore) {
        this.store = accessTokenStore;
    }

    public final boolean isRefreshNeeded(TokenRecord tokenRecord) {
        if (!TextUtils.isEmpty(tokenRecord.accessToken)) {
            // Absolute expiry in seconds; with createdAt 1000 and expiresIn 5000 it is 6000, so
            // refresh is needed once the current time in seconds passes 2600.
            long expiresIn = tokenRecord.expiresIn + tokenRecord.createdAt;
            this.store.getClass();
            if (expiresIn >= 3600 + (System.currentTimeMillis() / 1000)) {
                return false;
            }
        }
        return true;
    }
}
