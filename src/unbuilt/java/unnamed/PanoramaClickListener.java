/*
 * Click handler shared by several PanoramaActivity controls; mode picks the action. Modes 0 and 1
 * go back through the activity's back-pressed dispatcher, and 2 and 3 call confirm. Mode 4 rotates
 * the crop image by ROTATE_90D, and any other mode rotates it by ROTATE_M90D.
 */
package unnamed;

import android.view.View;

import com.beldetra.ninecut.core.ui.widget.simplecropview.CropImageView;
import com.beldetra.ninecut.features.panorama.ui.PanoramaActivity;

public final class PanoramaClickListener implements View.OnClickListener {
   public final int mode;
   public final PanoramaActivity activity;

   public PanoramaClickListener(PanoramaActivity listener, int mode) {
      this.mode = mode;
      this.activity = listener;
   }

   @Override
   public final void onClick(View v) {
      int mode = this.mode;
      PanoramaActivity activity = this.activity;
      int screenId;
      CropImageView cropView;
      ActivityBinding binding;
      switch(mode) {
         case 0:
            screenId = PanoramaActivity.SCREEN_ID;
            activity.getOnBackPressedDispatcher().b().a();
            break;
         case 1:
            screenId = PanoramaActivity.SCREEN_ID;
            activity.getOnBackPressedDispatcher().b().a();
            break;
         case 2:
            screenId = PanoramaActivity.SCREEN_ID;
            activity.confirm();
            break;
         case 3:
            screenId = PanoramaActivity.SCREEN_ID;
            activity.confirm();
            break;
         case 4:
            // binder is read when the click happens; if it was never set,
            // NullChecks.throwUninitialized reports "binder" and no rotation takes place.
            binding = activity.binder;
            if (binding != null) {
               cropView = (CropImageView)binding.cropView;
               // The rotation uses the crop view's current animationDuration, so the animation
               // length is whatever the view holds at click time.
               cropView.rotateImage(RotationAngle.ROTATE_90D, cropView.animationDuration);
            } else {
               NullChecks.throwUninitialized("binder");
               throw null;
            }
            break;
         default:
            binding = activity.binder;
            if (binding != null) {
               cropView = (CropImageView)binding.cropView;
               cropView.rotateImage(RotationAngle.ROTATE_M90D, cropView.animationDuration);
            } else {
               NullChecks.throwUninitialized("binder");
               throw null;
            }
      }

   }
}
