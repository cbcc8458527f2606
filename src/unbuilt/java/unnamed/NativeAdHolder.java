/*
 * Contract for an object that holds a rendered native ad's views, asset maps and metadata, and
 * also serves as click and touch listener for those views. reportClick takes the clicked asset
 * view and a template id.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import java.util.Map;

import org.json.JSONObject;

public interface NativeAdHolder extends View.OnClickListener, View.OnTouchListener {
    public View getMainView();
    public FrameLayout getOverlayFrame();
    public Map getAssets();
    public Map getImages();
    public Map getCustomAssets();
    public ViewWrapper getMediaView();
    public View getAssetView(String name);
    public void reportClick(View assetView, String templateId);
    public JSONObject getClickDetails();
    public JSONObject getViewDetails();
    public String getTemplateId();
    public VideoControllerHandle getVideoController();
}
