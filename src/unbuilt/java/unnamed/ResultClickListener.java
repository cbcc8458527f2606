/*
 * Handles one of two clicks on the panorama video result screen, chosen by an int fixed at
 * construction: 0 shares the activity's video through a system chooser, and any other value shows
 * the activity's exit dialog.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.beldetra.ninecut.features.panorama.ui.PanoramaVideoResultActivity;
import com.beldetra.ninecutforinstagram.R;

import java.util.concurrent.ExecutorService;

public final class ResultClickListener implements View.OnClickListener {
    public final int action;
    public final PanoramaVideoResultActivity activity;

    public ResultClickListener(PanoramaVideoResultActivity panoramaVideoResultActivity, int i) {
        this.action = i;
        this.activity = panoramaVideoResultActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        PanoramaVideoResultActivity activity = this.activity;
        switch (i) {
            case 0:
                Uri uri = activity.videoUri;
                // When the activity has no video uri yet, the click does nothing.
                if (uri != null) {
                    Intent intent = new Intent("android.intent.action.SEND");
                    // The send intent carries the video as a stream, plus a caption built from
                    // share_caption and the app's package name.
                    intent.setType("video/mp4");
                    intent.putExtra("android.intent.extra.STREAM", uri);
                    intent.putExtra("android.intent.extra.TEXT", activity.getString(R.string.share_caption, activity.getPackageName()));
                    // grant read access to the shared uri
                    intent.addFlags(1);
                    ExecutorService executor = ThreadPools.io;
                    // The share is logged before the chooser opens.
                    Analytics.logShare(activity, "panorama_video", "system", "video");
                    activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)));
                    return;
                }
                return;
            default:
                int i3 = PanoramaVideoResultActivity.INITIAL_STATE;
                activity.showExitDialog();
                return;
        }
    }
}
