/*
 * Saved view state that holds a crop view's settings, its zoom, translation and rotation values,
 * and its current crop window rectangle, all written to a parcel in one fixed order. The fields
 * are public and are filled in by the caller before the state is saved. Any code that reads this
 * state back must consume values in exactly the order writeToParcel writes them.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class CropViewSavedState extends View.BaseSavedState {
    public AspectRatio cropShape;
    public boolean autoZoomEnabled;
    public Bitmap.CompressFormat outputFormat;
    public CropRectMode cropRect;
    public boolean flipHorizontally;
    public boolean fixAspectRatio;
    public float overlayAlpha;
    public float borderWidth;
    public boolean multiTouch;
    public int guidelines;
    public int aspectY;
    public int maxZoom;
    public int aspectX;
    public int minZoom;
    public float touchRadius;
    public float snapRadius;
    public Uri sourceUri;
    public int requestedWidth;
    public Uri outputUri;
    public int requestedHeight;
    public int outputQuality;
    public int outputWidth;
    public int maxCropWidth;
    public int outputHeight;
    public int maxCropHeight;
    public int minCropWidth;
    public int minCropHeight;
    public CropRectMode initialCropRect;
    public boolean showCropOverlay;
    public float cropX;
    public float cropY;
    public float scaleX;
    public float scaleY;
    public float rotation;
    public int cropWindowLeft;
    public int cropWindowTop;
    public int cropWindowRight;
    public int cropWindowBottom;
    public boolean showProgressBar;
    /**
     * The Parcelable framework looks up this static CREATOR field to rebuild instances from a
     * parcel.
     */
    public static final Parcelable.Creator<CropViewSavedState> CREATOR = new ParcelableCreator(7);

    public CropViewSavedState(Parcel parcel) {
        super(parcel);
    }

    public CropViewSavedState(Parcelable parcelable) {
        super(parcelable);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // getClass acts as a null check on the parcel.
        parcel.getClass();
        // The superclass state is written first, so the view's base state comes before every field
        // below.
        super.writeToParcel(parcel, i);
        // Enum-like values are written with Java serialization, which also accepts null.
        parcel.writeSerializable(this.cropShape);
        parcel.writeInt(this.guidelines);
        parcel.writeInt(this.aspectX);
        parcel.writeInt(this.aspectY);
        parcel.writeSerializable(this.cropRect);
        parcel.writeSerializable(this.initialCropRect);
        // Booleans are written as int 1 or 0, so a reader must decode them with a nonzero test.
        parcel.writeInt(this.fixAspectRatio ? 1 : 0);
        parcel.writeInt(this.multiTouch ? 1 : 0);
        parcel.writeInt(this.maxZoom);
        parcel.writeInt(this.minZoom);
        // These five floats run in the order cropX, cropY, scaleX, scaleY, rotation.
        parcel.writeFloat(this.cropX);
        parcel.writeFloat(this.cropY);
        parcel.writeFloat(this.scaleX);
        parcel.writeFloat(this.scaleY);
        parcel.writeFloat(this.rotation);
        parcel.writeFloat(this.overlayAlpha);
        parcel.writeFloat(this.borderWidth);
        parcel.writeInt(this.flipHorizontally ? 1 : 0);
        parcel.writeInt(this.outputWidth);
        parcel.writeInt(this.outputHeight);
        parcel.writeFloat(this.touchRadius);
        parcel.writeFloat(this.snapRadius);
        parcel.writeInt(this.showProgressBar ? 1 : 0);
        parcel.writeInt(this.requestedWidth);
        parcel.writeInt(this.requestedHeight);
        // Both Uris are written as parcelables with the same flags as the whole write; null is
        // allowed.
        parcel.writeParcelable(this.sourceUri, i);
        parcel.writeParcelable(this.outputUri, i);
        parcel.writeSerializable(this.outputFormat);
        parcel.writeInt(this.outputQuality);
        parcel.writeInt(this.autoZoomEnabled ? 1 : 0);
        parcel.writeInt(this.maxCropWidth);
        parcel.writeInt(this.maxCropHeight);
        parcel.writeInt(this.minCropWidth);
        parcel.writeInt(this.minCropHeight);
        parcel.writeInt(this.showCropOverlay ? 1 : 0);
        // The crop window rectangle comes last, as four ints in the order left, top, right,
        // bottom.
        parcel.writeInt(this.cropWindowLeft);
        parcel.writeInt(this.cropWindowTop);
        parcel.writeInt(this.cropWindowRight);
        parcel.writeInt(this.cropWindowBottom);
    }
}
