/*
 * Declares event logging that takes an origin, a Bundle of parameters and a name, reads of user
 * properties, screen and id strings, a source of event ids, and setters for the user id and
 * default event parameters.
 */
package unnamed;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface EventBridge {

    void logEvent(String origin, Bundle params, String name);

    void logEventInternal(String origin, Bundle params, String name);

    void setUserPropertyName(String name);
    List getConditionalUserProperties(String name, String prefix);

    Map getUserProperties(String name, String prefix, boolean includeInternal);

    int getMaxUserProperties(String origin);

    String getAppInstanceId();

    String getCurrentScreenName();

    String getCurrentScreenClass();

    String getGmpAppId();

    long generateEventId();

    void setUserId(String userId);

    void setDefaultEventParameters(Bundle params);
}
