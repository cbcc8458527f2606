/*
 * Binder interface for a remote ad object: callers attach and detach wrapped views, read assets by
 * name, record impressions, start and stop tracking, and query readiness, authorization and a
 * video controller before releasing it.
 */
package unnamed;

import android.os.IInterface;

import java.util.List;

public interface IAdRemoteService extends IInterface {
    boolean attachView(ObjectWrapper view);

    void detachView(ObjectWrapper view);

    String getAssetString(String name);

    AssetNode getAssetNode(String name);

    List getAssetNames();

    String getImpressionId();

    void recordImpression(String name);

    void startTracking();

    void stopTracking();

    ObjectWrapper getWrappedView();

    boolean isViewRegistered(ObjectWrapper view);

    boolean isReady();

    void release();

    VideoControllerProxy getVideoController();

    boolean isAuthorized();
}
