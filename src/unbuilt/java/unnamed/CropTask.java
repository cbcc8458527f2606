/*
 * Runs one of seven suspendable jobs, chosen by caseIndex: delivering a crop result or a loaded
 * image to a CropImageView, cropping and replacing an image in the collage grid, loading a bitmap
 * and chaining into that collage step, writing a Long into a cache snapshot, launching two save
 * coroutines, and cropping the square screen's source bitmap. create makes a fresh copy for a run,
 * invoke calls create and then invokeSuspend, and invokeSuspend does the work. Case 3 builds a
 * case-2 task and launches it on the activity's ioScope.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Parcelable;

import com.canhub.cropper.CropImageActivity;
import com.canhub.cropper.CropImageView;
import com.beldetra.ninecut.features.collage.ui.activity.CollageActivity;
import com.beldetra.ninecut.features.collage.view.NsGridView;
import com.beldetra.ninecut.features.squarepic.ui.SquareActivity;

import java.util.ArrayList;

public final class CropTask extends BaseContinuation implements TwoArgFunction {
   /**
    * Picks the body in create, invoke and invokeSuspend; values 0 to 5 have their own cases, and
    * any other value reaches the default branch, which create rebuilds with index 6.
    */
   public final int caseIndex;
   /**
    * Mutable because create assigns it on the new copy after construction for cases 0, 1, 4 and 5;
    * for cases 2, 3 and 6 it comes from the five-argument constructor.
    */
   public Object receiver;
   /**
    * The types of payload and extra depend on caseIndex, e.g. a CollageActivity and a Bitmap in
    * case 2, and the casts in create and invokeSuspend throw ClassCastException when they do not
    * match.
    */
   public final Object payload;
   public final Object extra;

   public CropTask(Object receiver, Object payload, Parcelable extra, Continuation2 completion, int caseIndex) {
      super(2, completion);
      this.caseIndex = caseIndex;
      this.receiver = receiver;
      this.payload = payload;
      this.extra = extra;
   }

   /**
    * Leaves receiver null; the cases that use this form set it from create's value argument
    * straight after.
    */
   public CropTask(Object payload, Object extra, Continuation2 completion, int caseIndex) {
      super(2, completion);
      this.caseIndex = caseIndex;
      this.payload = payload;
      this.extra = extra;
   }

   /**
    * Returns a new task of the same case rather than reusing this one, so each run gets its own
    * receiver; payload and extra pass through unchanged apart from the casts.
    */
   @Override
   public final Continuation2 create(Object value, Continuation2 completion) {
      int caseIndex = this.caseIndex;
      Object extra = this.extra;
      Object payload = this.payload;
      switch (caseIndex) {
         case 0:
            {
               CropTask task = new CropTask((CropWorker) payload, (CropResult) extra, completion, 0);
               task.receiver = value;
               return task;
            }
         case 1:
            {
               CropTask task = new CropTask((LoadWorker) payload, (CropRequestResult) extra, completion, 1);
               task.receiver = value;
               return task;
            }
         case 2:
            // Cases 2, 3 and the default ignore value and keep this task's receiver, the
            // IntentHolder, CollageActivity or SquareActivity given when the task was built.
            return new CropTask((IntentHolder) this.receiver, (CollageActivity) payload, (Bitmap) extra, completion, 2);
         case 3:
            return new CropTask((CollageActivity) this.receiver, (String) payload, (IntentHolder) extra, completion, 3);
         case 4:
            {
               CropTask task = new CropTask((SettingKey) payload, (Long) extra, completion, 4);
               task.receiver = value;
               return task;
            }
         case 5:
            {
               CropTask task = new CropTask((CoroutineScopeHolder) payload, (SaveTarget) extra, completion, 5);
               task.receiver = value;
               return task;
            }
         default:
            return new CropTask((SquareActivity) this.receiver, (IntentHolder) payload, (Bitmap) extra, completion, 6);
      }
   }

   /**
    * Each call builds a fresh copy through create and runs its body at once with unit as the
    * resumed value; only case 5 returns the body's result, and every other case returns unit.
    */
   @Override
   public final Object invoke(Object value, Object completion) {
      int caseIndex = this.caseIndex;
      UnitValue unit = UnitValue.INSTANCE;
      switch (caseIndex) {
         case 0:
            {
               ((CropTask) create((CoroutineScopeHolder2) value, (Continuation2) completion)).invokeSuspend(unit);
               return unit;
            }
         case 1:
            {
               ((CropTask) create((CoroutineScopeHolder2) value, (Continuation2) completion)).invokeSuspend(unit);
               return unit;
            }
         case 2:
            {
               ((CropTask) create((CoroutineScopeHolder2) value, (Continuation2) completion)).invokeSuspend(unit);
               return unit;
            }
         case 3:
            {
               ((CropTask) create((CoroutineScopeHolder2) value, (Continuation2) completion)).invokeSuspend(unit);
               return unit;
            }
         // Case 4 is the one case whose value is a CacheSnapshot instead of a scope holder; create
         // stores it as the receiver.
         case 4:
            {
               ((CropTask) create((CacheSnapshot) value, (Continuation2) completion)).invokeSuspend(unit);
               return unit;
            }
         case 5:
            return ((CropTask) create((CoroutineScopeHolder2) value, (Continuation2) completion)).invokeSuspend(unit);
         default:
            {
               ((CropTask) create((CoroutineScopeHolder2) value, (Continuation2) completion)).invokeSuspend(unit);
               return unit;
            }
      }
   }

   /**
    * Each case first passes value to throwOnFailure, then reads receiver, payload and extra with
    * the types its case put into them.
    */
   @Override
   public final Object invokeSuspend(Object value) {
      int caseIndex = this.caseIndex;
      UnitValue unit = UnitValue.INSTANCE;
      Object extra = this.extra;
      Object payload = this.payload;
      switch (caseIndex) {
         case 0:
            {
               CropResult result = (CropResult) extra;
               ActivityNavigator.throwOnFailure(value);
               // Work is delivered only while the receiver scope is active and the worker's
               // viewRef still yields a view; otherwise control falls to the recycle step below.
               if (CoroutineBuilder.isActive((CoroutineScopeHolder2) this.receiver)) {
                  CropImageView view = (CropImageView) ((CropWorker) payload).viewRef.get();
                  if (view != null) {
                     // f0 is cleared and i() called before any listener is consulted, so both
                     // happen whether or not a listener is set.
                     view.f0 = null;
                     view.i();
                     CropCompleteListener listener = view.S;
                     // A set CropCompleteListener is cast to CropImageActivity and handed the
                     // result's uri, error and sample size; the cast throws if another listener
                     // type is installed.
                     if (listener != null) {
                        Uri uri = result.uri;
                        Exception error = result.error;
                        float[] cropPoints = view.getCropPoints();
                        view.getCropRect();
                        view.getWholeImageRect();
                        view.getRotatedDegrees();
                        int sampleSize = result.sampleSize;
                        cropPoints.getClass();
                        ((CropImageActivity) listener).x(uri, error, sampleSize);
                     }
                     return unit;
                  }
               }
               // The view is gone or the scope is cancelled, so the result bitmap is no longer needed
               Bitmap bitmap = result.bitmap;
               if (bitmap != null) {
                  bitmap.recycle();
               }
               return unit;
            }
         case 1:
            {
               CropRequestResult result = (CropRequestResult) extra;
               ActivityNavigator.throwOnFailure(value);
               if (CoroutineBuilder.isActive((CoroutineScopeHolder2) this.receiver)) {
                  // Same active-scope and viewRef gate as case 0, here around an image load
                  // result.
                  CropImageView view = (CropImageView) ((LoadWorker) payload).viewRef.get();
                  if (view != null) {
                     view.e0 = null;
                     view.i();
                     Exception error = result.error;
                     // Only a load with no error updates the view: rotation and both flip flags
                     // are copied onto it, and the bitmap, uri, sample size and rotation go to g
                     // with 0 as the second argument.
                     if (error == null) {
                        int rotation = view.A = result.rotation;
                        view.C = result.flipHorizontal;
                        view.D = result.flipVertical;
                        view.g(result.bitmap, 0, result.uri, result.sampleSize, rotation);
                     }
                     ImageLoadedListener listener = view.R;
                     // On success the activity applies its saved crop rect if one exists, then its
                     // rotation if above 0, then calls w() when cropImmediately is set; on failure
                     // it gets x(null, error, 1).
                     if (listener != null) {
                        CropImageActivity activity = (CropImageActivity) listener;
                        if (error == null) {
                           CropOptions options = activity.z;
                           // The options are re-read and null-checked before each of the three
                           // uses; an unset value ends in throwUninitialized naming
                           // cropImageOptions.
                           if (options == null) {
                              NullChecks.throwUninitialized("cropImageOptions");
                              throw null;
                           }
                           Rect cropRect = options.cropRect;
                           if (cropRect != null) {
                              CropImageView cropView = activity.A;
                              if (cropView != null) {
                                 cropView.setCropRect(cropRect);
                              }
                           }
                           CropOptions options1 = activity.z;
                           if (options1 == null) {
                              NullChecks.throwUninitialized("cropImageOptions");
                              throw null;
                           }
                           int initialRotation = options1.rotation;
                           // A rotation of 0 or less leaves the view's rotation as the load result
                           // set it above.
                           if (initialRotation > 0) {
                              CropImageView cropView = activity.A;
                              if (cropView != null) {
                                 cropView.setRotatedDegrees(initialRotation);
                              }
                           }
                           CropOptions options2 = activity.z;
                           if (options2 == null) {
                              NullChecks.throwUninitialized("cropImageOptions");
                              throw null;
                           }
                           if (options2.cropImmediately) {
                              activity.w();
                           }
                           return unit;
                        }
                        activity.x(null, error, 1);
                     }
                     return unit;
                  }
               }
               // Reached when the scope is inactive or the view is gone; a result without a bitmap
               // skips the recycle.
               Bitmap bitmap = result.bitmap;
               if (bitmap != null) {
                  bitmap.recycle();
               }
               return unit;
            }
         case 2:
            {
               CollageActivity activity = (CollageActivity) payload;
               ActivityNavigator.throwOnFailure(value);
               IntentHolder holder = (IntentHolder) this.receiver;
               // A missing crop extra, or a null result Intent, gives 0 for that value, since
               // getIntExtra returns its default when the key is absent.
               Intent leftData = holder.data;
               Intent data = holder.data;
               int left;
               if (leftData != null) {
                  left = leftData.getIntExtra("left", 0);
               } else {
                  left = 0;
               }
               int top;
               if (data != null) {
                  top = data.getIntExtra("top", 0);
               } else {
                  top = 0;
               }
               int right;
               if (data != null) {
                  right = data.getIntExtra("right", 0);
               } else {
                  right = 0;
               }
               int bottom;
               if (data != null) {
                  bottom = data.getIntExtra("bottom", 0);
               } else {
                  bottom = 0;
               }
               // binding must be set before this runs, or throwUninitialized is called; each later
               // use of binding is checked the same way.
               CollageBinding binding = activity.binding;
               if (binding == null) {
                  NullChecks.throwUninitialized("binding");
                  throw null;
               }
               // The image to crop is the grid's current drawable, which must be a BitmapDrawable;
               // any other Drawable type makes the cast throw.
               Drawable drawable = binding.gridView.getNsGrid().drawable;
               drawable.getClass();
               Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
               if (bitmap != null) {
                  // A recycled or zero-sized bitmap skips cropping, and that uncropped bitmap is
                  // saved and used as is.
                  if (!bitmap.isRecycled() && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
                     // Keep the crop rectangle inside the bitmap bounds
                     int cropLeft = ActivityTransitions.coerceIn(left, 0, bitmap.getWidth() - 1);
                     int cropTop = ActivityTransitions.coerceIn(top, 0, bitmap.getHeight() - 1);
                     // right and bottom serve as the crop width and height, not edge coordinates:
                     // for a 100-pixel-wide bitmap with cropLeft 90 the width is bounded to 1..10.
                     // The lower bound of 1 matters because Bitmap.createBitmap rejects a width or
                     // height below 1.
                     int cropWidth = ActivityTransitions.coerceIn(right, 1, bitmap.getWidth() - cropLeft);
                     int cropHeight = ActivityTransitions.coerceIn(bottom, 1, bitmap.getHeight() - cropTop);
                     // The warning is logged only when some bounded value differs from the value
                     // read from the Intent.
                     if (cropLeft != left || cropTop != top || cropWidth != right || cropHeight != bottom) {
                        DebugLog logger = LogHolder.logger;
                        bitmap.getWidth();
                        bitmap.getHeight();
                        Object[] args = new Object[0];
                        logger.getClass();
                        DebugLog.warn(args);
                     }
                     bitmap = Bitmap.createBitmap(bitmap, cropLeft, cropTop, cropWidth, cropHeight);
                     bitmap.getClass();
                  }
                  CollageBinding binding1 = activity.binding;
                  if (binding1 == null) {
                     NullChecks.throwUninitialized("binding");
                     throw null;
                  }
                  // The bitmap is saved to the cache in a compress format chosen from the MIME
                  // type of the grid's current image path, under a name built by withPrefix from
                  // the current time in milliseconds and image_crop_for_bg_.
                  Uri uri = Uri.parse(binding1.gridView.getNsGrid().imagePath);
                  uri.getClass();
                  String mimeType = IntentUtils.getMimeType(activity, uri);
                  String fileName = FormatUtils.withPrefix(System.currentTimeMillis(), "image_crop_for_bg_");
                  Uri savedUri = GridMakerUtils.saveBitmapToCache(activity, GridMakerUtils.getCompressFormat(mimeType), bitmap, fileName);
                  ListHolder adapter = activity.imageListAdapter;
                  if (adapter != null) {
                     CollageBinding binding2 = activity.binding;
                     if (binding2 == null) {
                        NullChecks.throwUninitialized("binding");
                        throw null;
                     }
                     // Only the first list entry equal to the selected item's old path is swapped
                     // for the new uri string, and the adapter is notified for that one position;
                     // if the path is absent the list is untouched.
                     String oldPath = binding2.gridView.selectedItem.imagePath;
                     oldPath.getClass();
                     String newPath = String.valueOf(savedUri);
                     ArrayList items = adapter.items;
                     int index = items.indexOf(oldPath);
                     if (index != -1) {
                        items.set(index, newPath);
                        adapter.observable.notifyRangeChanged(index, 1);
                     }
                  }
                  CollageBinding binding2 = activity.binding;
                  if (binding2 == null) {
                     NullChecks.throwUninitialized("binding");
                     throw null;
                  }
                  // The grid then gets the bitmap together with the saved uri string as its new
                  // path.
                  binding2.gridView.replaceImage(bitmap, String.valueOf(savedUri));
               }
               CollageBinding binding1 = activity.binding;
               if (binding1 == null) {
                  NullChecks.throwUninitialized("binding");
                  throw null;
               }
               // Runs whether or not a bitmap was found above: the bitmap from extra, loaded in
               // case 3, becomes the selected item's drawable with anti-aliasing and filtering on.
               NsGridView gridView = binding1.gridView;
               Bitmap newBitmap = (Bitmap) extra;
               BitmapDrawable bitmapDrawable = new BitmapDrawable(gridView.getResources(), newBitmap);
               bitmapDrawable.setAntiAlias(true);
               bitmapDrawable.setFilterBitmap(true);
               GridItem item = gridView.selectedItem;
               if (item != null) {
                  item.setDrawable(bitmapDrawable);
                  GridItem current = gridView.selectedItem;
                  float[] values = MatrixUtils.values;
                  // The item's matrix is replaced with one built from its source and area before
                  // update(null) and invalidate; with no selected item nothing is swapped.
                  Matrix matrix = MatrixUtils.createMatrix(current.source, current.area);
                  current.matrix.set(matrix);
                  current.update(null);
                  gridView.invalidate();
               }
               return unit;
            }
         case 3:
            {
               ActivityNavigator.throwOnFailure(value);
               CollageActivity activity = (CollageActivity) this.receiver;
               // Loads the image at the payload path, bounded by BITMAP_SIZE, and launches case 2
               // on the activity's ioScope with the IntentHolder as receiver, the activity as
               // payload and the new bitmap as extra.
               Uri uri = Uri.parse((String) payload);
               uri.getClass();
               Bitmap bitmap = BitmapLoader.loadBitmapForEditing(activity, uri, Preconditions2.BITMAP_SIZE);
               CoroutineLauncher.launch(activity.ioScope, null, new CropTask((IntentHolder) extra, activity, bitmap, null, 2), 3);
               return unit;
            }
         case 4:
            // After the failure check, stores the Long under the SettingKey in the snapshot passed
            // to invoke.
            ActivityNavigator.throwOnFailure(value);
            ((CacheSnapshot) this.receiver).set((SettingKey) payload, (Long) extra);
            return unit;
         case 5:
            {
               ActivityNavigator.throwOnFailure(value);
               CoroutineScopeHolder2 scope = (CoroutineScopeHolder2) this.receiver;
               CoroutineScopeHolder holder = (CoroutineScopeHolder) payload;
               SaveTarget target = (SaveTarget) extra;
               // Starts two SaveCoroutine jobs, with indices 1 and 2, on the same scope with the
               // same holder and target; only the second launch's result is returned.
               CoroutineLauncher.launch(scope, null, new SaveCoroutine(holder, target, null, 1), 1);
               return CoroutineLauncher.launch(scope, null, new SaveCoroutine(holder, target, null, 2), 1);
            }
         default:
            {
               IntentHolder holder = (IntentHolder) payload;
               ActivityNavigator.throwOnFailure(value);
               SquareActivity activity = (SquareActivity) this.receiver;
               // Runs only for the crop-from-square request type; for any other type the task does
               // nothing and returns unit.
               if (NullChecks.areEqual(activity.imageRequestType, "request_image_type_crop_from_square")) {
                  Intent leftData = holder.data;
                  Intent data = holder.data;
                  int left;
                  if (leftData != null) {
                     left = leftData.getIntExtra("left", 0);
                  } else {
                     left = 0;
                  }
                  int top;
                  if (data != null) {
                     top = data.getIntExtra("top", 0);
                  } else {
                     top = 0;
                  }
                  int right;
                  if (data != null) {
                     right = data.getIntExtra("right", 0);
                  } else {
                     right = 0;
                  }
                  int bottom;
                  if (data != null) {
                     bottom = data.getIntExtra("bottom", 0);
                  } else {
                     bottom = 0;
                  }
                  // Same bounds and warning as case 2, applied to the activity's sourceBitmap, and
                  // the result is written back to sourceBitmap; a recycled or empty bitmap is
                  // written back unchanged.
                  Bitmap bitmap = activity.sourceBitmap;
                  if (bitmap != null) {
                     if (!bitmap.isRecycled() && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
                        // Keep the crop rectangle inside the bitmap bounds
                        int cropLeft = ActivityTransitions.coerceIn(left, 0, bitmap.getWidth() - 1);
                        int cropTop = ActivityTransitions.coerceIn(top, 0, bitmap.getHeight() - 1);
                        int cropWidth = ActivityTransitions.coerceIn(right, 1, bitmap.getWidth() - cropLeft);
                        int cropHeight = ActivityTransitions.coerceIn(bottom, 1, bitmap.getHeight() - cropTop);
                        if (cropLeft != left || cropTop != top || cropWidth != right || cropHeight != bottom) {
                           DebugLog logger = LogHolder.logger;
                           bitmap.getWidth();
                           bitmap.getHeight();
                           Object[] args = new Object[0];
                           logger.getClass();
                           DebugLog.warn(args);
                        }
                        bitmap = Bitmap.createBitmap(bitmap, cropLeft, cropTop, cropWidth, cropHeight);
                        bitmap.getClass();
                     }
                     activity.sourceBitmap = bitmap;
                  }
                  // The bitmap from extra is shown even when sourceBitmap is null.
                  activity.showBitmap((Bitmap) extra);
               }
               return unit;
            }
      }
   }
}
