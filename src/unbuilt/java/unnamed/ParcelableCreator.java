/*
 * Recreates parcelled objects of many types from a single Parcelable.Creator implementation. The
 * kind fixed at construction picks a branch in createFromParcel that reads that type's fields in
 * order, and newArray switches on the same kind to allocate an array of the matching type. Kinds 0
 * to 28 each map to one type, and any other value falls to IntArraySettings in both methods, so
 * the two switches must stay in step. Parcel reads are positional, so each branch must read
 * exactly the fields, types and order that were written; one missing or extra read shifts every
 * later field.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.versionedparcelable.ParcelImpl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public final class ParcelableCreator implements Parcelable.Creator {
    /**
     * Selects the type this instance handles; because it is final, an instance creates and
     * allocates only one type for its whole life.
     */
    public final int kind;

    public ParcelableCreator(int i) {
        this.kind = i;
    }

    /**
     * Reads one object of the type selected by kind, starting at the parcel's current position and
     * stopping after that object's last field; how much it consumes depends entirely on the
     * branch.
     */
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel in) {
        // i2 starts at 1 and is cleared by the boolean branches below; since every case returns,
        // no branch sees another branch's change. i3 is the loop index for case 16, and bundle is
        // the result for case 27.
        int i = this.kind;
        int i2 = 1;
        Bundle bundle = null;
        int i3 = 0;
        switch (i) {
            case 0:
                // Case 0 reads a code and then a presence flag. A non-zero flag clears i2 and an
                // Intent follows; a zero flag leaves i2 at 1 and the Intent is null. Example: the
                // ints 5, 0 give IntentHolder(5, null) with two ints consumed.
                int readInt = in.readInt();
                if (in.readInt() != 0) {
                    i2 = 0;
                }
                return new IntentHolder(readInt, i2 != 0 ? null : (Intent) Intent.CREATOR.createFromParcel(in));
            case 1:
                return new ParcelableEntry(in);
            case 2:
                return new ParcelableItem(in);
            case 3:
                TextSettings textSettings = new TextSettings(0);
                textSettings.alpha = 255;
                textSettings.width = -2;
                textSettings.height = -2;
                textSettings.padding = -2;
                textSettings.enabled = Boolean.TRUE;
                textSettings.style = in.readInt();
                // Boxed fields come through readSerializable, which returns null when null was
                // written, so these Integers may be null, while style and alpha, read with
                // readInt, cannot be.
                textSettings.fillColor = (Integer) in.readSerializable();
                textSettings.strokeColor = (Integer) in.readSerializable();
                textSettings.shadowColor = (Integer) in.readSerializable();
                textSettings.outlineColor = (Integer) in.readSerializable();
                textSettings.highlightColor = (Integer) in.readSerializable();
                textSettings.underlineColor = (Integer) in.readSerializable();
                textSettings.alignment = (Integer) in.readSerializable();
                // alpha is read here, after the seven serializable colors and alignment; these
                // reads must mirror the written order field by field.
                textSettings.alpha = in.readInt();
                textSettings.fontFamily = in.readString();
                textSettings.width = in.readInt();
                textSettings.height = in.readInt();
                textSettings.padding = in.readInt();
                textSettings.fontName = in.readString();
                textSettings.fontPath = in.readString();
                textSettings.weight = in.readInt();
                textSettings.letterSpacing = (Integer) in.readSerializable();
                textSettings.lineSpacing = (Integer) in.readSerializable();
                textSettings.shadowRadius = (Integer) in.readSerializable();
                textSettings.shadowDx = (Integer) in.readSerializable();
                textSettings.shadowDy = (Integer) in.readSerializable();
                textSettings.strokeWidth = (Integer) in.readSerializable();
                textSettings.textSize = (Integer) in.readSerializable();
                textSettings.kerning = (Integer) in.readSerializable();
                textSettings.gravity = (Integer) in.readSerializable();
                textSettings.rotation = (Integer) in.readSerializable();
                // enabled and autoSize are Booleans taken from the serializable path, so either
                // may be null.
                textSettings.enabled = (Boolean) in.readSerializable();
                textSettings.locale = (Locale) in.readSerializable();
                textSettings.autoSize = (Boolean) in.readSerializable();
                textSettings.maxLines = (Integer) in.readSerializable();
                return textSettings;
            case 4:
                // The constructor receives the parcel first, so whatever it reads comes before
                // alpha, and these reads continue from where it stops.
                FloatSettings floatSettings = new FloatSettings(in);
                floatSettings.alpha = in.readFloat();
                floatSettings.scale = in.readFloat();
                floatSettings.values = new ArrayList();
                // readList fills the new list in place, loading its elements with Float's class
                // loader.
                in.readList(floatSettings.values, Float.class.getClassLoader());
                floatSettings.stroke = in.readFloat();
                // Only the first element of the boolean array is kept, but the whole array, with
                // its stored length, is consumed.
                floatSettings.flipped = in.createBooleanArray()[0];
                return floatSettings;
            case 5:
                // Case 5 reads every field into locals before casting, in parcel order: two Uris,
                // a serialized Exception, a float array, two Rects and two ints.
                Parcelable readParcelable = in.readParcelable(Uri.class.getClassLoader());
                Parcelable readParcelable2 = in.readParcelable(Uri.class.getClassLoader());
                Serializable readSerializable = in.readSerializable();
                float[] createFloatArray = in.createFloatArray();
                Parcelable readParcelable3 = in.readParcelable(Rect.class.getClassLoader());
                Parcelable readParcelable4 = in.readParcelable(Rect.class.getClassLoader());
                int readInt2 = in.readInt();
                int readInt3 = in.readInt();
                Uri uri = (Uri) readParcelable;
                Uri uri2 = (Uri) readParcelable2;
                return new CropRequest(uri, uri2, (Exception) readSerializable, createFloatArray, (Rect) readParcelable3, (Rect) readParcelable4, readInt2, readInt3);
            case 6:
                // Case 6 encodes booleans as ints where any non-zero value is true, unlike cases
                // 14 and 28 and the default case, which accept only 1.
                boolean z = in.readInt() != 0;
                boolean z2 = in.readInt() != 0;
                String readString = in.readString();
                // Enums travel by name. valueOf throws IllegalArgumentException for a name the
                // enum lacks and NullPointerException for a null string, so renaming a constant
                // breaks restoring parcels written under the old name.
                ShapeType valueOf = ShapeType.valueOf(readString);
                String readString2 = in.readString();
                FrameType valueOf2 = FrameType.valueOf(readString2);
                float readFloat = in.readFloat();
                float readFloat2 = in.readFloat();
                float readFloat3 = in.readFloat();
                String readString3 = in.readString();
                GuideMode valueOf3 = GuideMode.valueOf(readString3);
                String readString4 = in.readString();
                ScaleMode valueOf4 = ScaleMode.valueOf(readString4);
                boolean z3 = in.readInt() != 0;
                boolean z4 = in.readInt() != 0;
                boolean z5 = in.readInt() != 0;
                int readInt4 = in.readInt();
                boolean z6 = in.readInt() != 0;
                boolean z7 = in.readInt() != 0;
                boolean z8 = in.readInt() != 0;
                boolean z9 = in.readInt() != 0;
                int readInt5 = in.readInt();
                float readFloat4 = in.readFloat();
                boolean z10 = in.readInt() != 0;
                int readInt6 = in.readInt();
                int readInt7 = in.readInt();
                float readFloat5 = in.readFloat();
                int readInt8 = in.readInt();
                float readFloat6 = in.readFloat();
                float readFloat7 = in.readFloat();
                float readFloat8 = in.readFloat();
                int readInt9 = in.readInt();
                int readInt10 = in.readInt();
                float readFloat9 = in.readFloat();
                int readInt11 = in.readInt();
                int readInt12 = in.readInt();
                int readInt13 = in.readInt();
                int readInt14 = in.readInt();
                int readInt15 = in.readInt();
                int readInt16 = in.readInt();
                int readInt17 = in.readInt();
                // This read sits between readInt17 and the first CharSequence and is passed in
                // that same slot, so the parcel order and the constructor's argument order agree.
                int readInt35 = in.readInt();
                // CharSequence values are read through the platform creator for text, once here
                // and once more further down.
                Parcelable.Creator<CharSequence> creator = TextUtils.CHAR_SEQUENCE_CREATOR;
                Object createFromParcel = creator.createFromParcel(in);
                CharSequence charSequence = (CharSequence) createFromParcel;
                int readInt18 = in.readInt();
                // Nullable Integers are stored as a presence int, followed by the value only when
                // that int is non-zero: 0 gives null after one int, while 1, 42 gives 42 after two
                // ints.
                Integer valueOf5 = in.readInt() == 0 ? null : Integer.valueOf(in.readInt());
                Uri uri3 = (Uri) in.readParcelable(ImageCropOptions.class.getClassLoader());
                String readString5 = in.readString();
                // The platform CompressFormat enum is also restored by name, with the same valueOf
                // failure cases.
                Bitmap.CompressFormat valueOf6 = Bitmap.CompressFormat.valueOf(readString5);
                int readInt19 = in.readInt();
                int readInt20 = in.readInt();
                int readInt21 = in.readInt();
                String readString6 = in.readString();
                CompressMode valueOf7 = CompressMode.valueOf(readString6);
                boolean z11 = in.readInt() != 0;
                Rect rect = (Rect) in.readParcelable(ImageCropOptions.class.getClassLoader());
                int readInt22 = in.readInt();
                boolean z12 = in.readInt() != 0;
                boolean z13 = in.readInt() != 0;
                boolean z14 = in.readInt() != 0;
                int readInt23 = in.readInt();
                boolean z15 = in.readInt() != 0;
                boolean z16 = in.readInt() != 0;
                Object createFromParcel2 = creator.createFromParcel(in);
                CharSequence charSequence2 = (CharSequence) createFromParcel2;
                int readInt24 = in.readInt();
                boolean z17 = in.readInt() != 0;
                boolean z18 = in.readInt() != 0;
                String readString7 = in.readString();
                ArrayList<String> createStringArrayList = in.createStringArrayList();
                float readFloat10 = in.readFloat();
                int readInt25 = in.readInt();
                String readString8 = in.readString();
                int readInt26 = in.readInt();
                Integer valueOf8 = in.readInt() == 0 ? null : Integer.valueOf(in.readInt());
                Integer valueOf9 = in.readInt() == 0 ? null : Integer.valueOf(in.readInt());
                Integer valueOf10 = in.readInt() == 0 ? null : Integer.valueOf(in.readInt());
                // Java evaluates arguments left to right, so the inline read in the last argument
                // happens after valueOf10, keeping it last in parcel order; the constructor's
                // parameter list must follow the order of the reads.
                return new ImageCropOptions(z, z2, valueOf, valueOf2, readFloat, readFloat2, readFloat3, valueOf3, valueOf4, z3, z4, z5, readInt4, z6, z7, z8, z9, readInt5, readFloat4, z10, readInt6, readInt7, readFloat5, readInt8, readFloat6, readFloat7, readFloat8, readInt9, readInt10, readFloat9, readInt11, readInt12, readInt13, readInt14, readInt15, readInt16, readInt17, readInt35, charSequence, readInt18, valueOf5, uri3, valueOf6, readInt19, readInt20, readInt21, valueOf7, z11, rect, readInt22, z12, z13, z14, readInt23, z15, z16, charSequence2, readInt24, z17, z18, readString7, createStringArrayList, readFloat10, readInt25, readString8, readInt26, valueOf8, valueOf9, valueOf10, in.readInt() == 0 ? null : Integer.valueOf(in.readInt()));
            case 7:
                CropViewSavedState cropViewSavedState = new CropViewSavedState(in);
                // These defaults hold only until the serialized values below replace them;
                // readSerializable returns null when null was written, so a null can replace a
                // default.
                cropViewSavedState.aspectRatio = AspectRatio.SQUARE;
                cropViewSavedState.handleShowMode = ShowMode.SHOW_ALWAYS;
                cropViewSavedState.guideShowMode = ShowMode.SHOW_ALWAYS;
                cropViewSavedState.compressFormat = Bitmap.CompressFormat.PNG;
                Serializable readSerializable2 = in.readSerializable();
                cropViewSavedState.aspectRatio = (AspectRatio) readSerializable2;
                cropViewSavedState.backgroundColor = in.readInt();
                cropViewSavedState.overlayColor = in.readInt();
                cropViewSavedState.frameColor = in.readInt();
                Serializable readSerializable3 = in.readSerializable();
                cropViewSavedState.guideShowMode = (ShowMode) readSerializable3;
                Serializable readSerializable4 = in.readSerializable();
                cropViewSavedState.handleShowMode = (ShowMode) readSerializable4;
                cropViewSavedState.showGuide = in.readInt() != 0;
                cropViewSavedState.showHandle = in.readInt() != 0;
                cropViewSavedState.handleSize = in.readInt();
                cropViewSavedState.touchPadding = in.readInt();
                cropViewSavedState.minFrameSize = in.readFloat();
                cropViewSavedState.customRatioX = in.readFloat();
                cropViewSavedState.customRatioY = in.readFloat();
                cropViewSavedState.frameStrokeWeight = in.readFloat();
                cropViewSavedState.guideStrokeWeight = in.readFloat();
                cropViewSavedState.handleStrokeWeight = in.readFloat();
                cropViewSavedState.initialFrameScale = in.readFloat();
                cropViewSavedState.cropEnabled = in.readInt() != 0;
                cropViewSavedState.handleColor = in.readInt();
                cropViewSavedState.guideColor = in.readInt();
                cropViewSavedState.rotationAngle = in.readFloat();
                cropViewSavedState.zoomScale = in.readFloat();
                cropViewSavedState.animationEnabled = in.readInt() != 0;
                cropViewSavedState.animationDuration = in.readInt();
                cropViewSavedState.exifRotation = in.readInt();
                int i4 = Build.VERSION.SDK_INT;
                // On SDK 33 and later the Uri is read through ApiCompatHelper.readParcelable,
                // otherwise through Parcel.readParcelable; either result is cast to Uri, and
                // sourceUri must be read before saveUri.
                cropViewSavedState.sourceUri = (Uri) (i4 >= 33 ? (Parcelable) ApiCompatHelper.readParcelable(in, Uri.class.getClassLoader()) : in.readParcelable(Uri.class.getClassLoader()));
                cropViewSavedState.saveUri = (Uri) (i4 >= 33 ? (Parcelable) ApiCompatHelper.readParcelable(in, Uri.class.getClassLoader()) : in.readParcelable(Uri.class.getClassLoader()));
                Serializable readSerializable5 = in.readSerializable();
                cropViewSavedState.compressFormat = (Bitmap.CompressFormat) readSerializable5;
                cropViewSavedState.compressQuality = in.readInt();
                cropViewSavedState.debug = in.readInt() != 0;
                cropViewSavedState.outputMaxWidth = in.readInt();
                cropViewSavedState.outputMaxHeight = in.readInt();
                cropViewSavedState.outputWidth = in.readInt();
                cropViewSavedState.outputHeight = in.readInt();
                cropViewSavedState.handleShadowEnabled = in.readInt() != 0;
                cropViewSavedState.inputImageWidth = in.readInt();
                cropViewSavedState.inputImageHeight = in.readInt();
                cropViewSavedState.outputImageWidth = in.readInt();
                cropViewSavedState.outputImageHeight = in.readInt();
                return cropViewSavedState;
            case 8:
                // Cases 8, 24, 25 and 26 each wrap a single primitive, so each of their parcels
                // holds exactly one value.
                return new IndexKey(in.readInt());
            case 9:
                int readInt27 = in.readInt();
                int readInt28 = in.readInt();
                ArrayList<String> createStringArrayList2 = in.createStringArrayList();
                boolean z19 = in.readInt() != 0;
                boolean z20 = in.readInt() != 0;
                String readString9 = in.readString();
                String readString10 = in.readString();
                // Arguments are evaluated left to right, so the trailing readString and flag are
                // read after the SortOrder name, matching the parcel order; any non-zero flag
                // counts as true.
                return new SearchRequest(readInt27, readInt28, createStringArrayList2, z19, z20, readString9, SortOrder.valueOf(readString10), in.readString(), in.readInt() != 0);
            case 10:
                TagItem tagItem = new TagItem();
                tagItem.tag = in.readString();
                tagItem.index = in.readInt();
                return tagItem;
            case 11:
                TagGroup tagGroup = new TagGroup();
                // These initial values are replaced by the reads that follow. The selectedId read
                // may put null back, and createStringArrayList and createTypedArrayList return
                // null for a list that was written as null.
                tagGroup.selectedId = null;
                tagGroup.resultKeys = new ArrayList<>();
                tagGroup.items = new ArrayList<>();
                tagGroup.activeIds = in.createStringArrayList();
                tagGroup.addedIds = in.createStringArrayList();
                // Entries come back as a typed array built by ParcelableEntry.CREATOR; items and
                // tagItems come back as typed lists built by their own types' CREATORs.
                tagGroup.entries = in.createTypedArray(ParcelableEntry.CREATOR);
                tagGroup.entryIndex = in.readInt();
                tagGroup.selectedId = in.readString();
                tagGroup.resultKeys = in.createStringArrayList();
                tagGroup.items = in.createTypedArrayList(ParcelableItem.CREATOR);
                tagGroup.tagItems = in.createTypedArrayList(TagItem.CREATOR);
                return tagGroup;
            case 12:
                return new PhotoItem(in);
            case 13:
                Parcelable readParcelable5 = in.readParcelable(IntentSender.class.getClassLoader());
                // The IntentSender is read first, then the Intent and the two ints, in argument
                // order.
                return new SenderRequest((IntentSender) readParcelable5, (Intent) in.readParcelable(Intent.class.getClassLoader()), in.readInt(), in.readInt());
            case 14:
                ToggleSettings toggleSettings = new ToggleSettings();
                toggleSettings.position = in.readInt();
                toggleSettings.offset = in.readInt();
                // Only an exact 1 sets fromEnd. A 0 leaves it false, and so does any other value,
                // such as 2.
                if (in.readInt() != 1) {
                    i2 = 0;
                }
                toggleSettings.fromEnd = i2 != 0;
                return toggleSettings;
            case 15:
                // The constructor consumes its share of the parcel before value is read, and
                // readValue gives null for a written null, so value may be null.
                ValueHolder2 valueHolder2 = new ValueHolder2(in);
                valueHolder2.value = (Integer) in.readValue(ValueHolder2.class.getClassLoader());
                return valueHolder2;
            case 16:
                String readString11 = in.readString();
                int readInt29 = in.readInt();
                // Case 16 reads a count, then that many key and value string pairs, into an
                // insertion-ordered map. A duplicate key keeps only its last value, so count 2
                // with a=1 and a=2 yields {a=2}. A count of 0 yields an empty map, and a negative
                // count makes the LinkedHashMap constructor throw IllegalArgumentException.
                Map linkedHashMap = new LinkedHashMap(readInt29);
                while (i3 < readInt29) {
                    String readString12 = in.readString();
                    String readString13 = in.readString();
                    linkedHashMap.put(readString12, readString13);
                    i3++;
                }
                return new KeyValueMap(readString11, linkedHashMap);
            case 17:
                // As in case 15, the constructor reads first and count follows it.
                CountHolder countHolder = new CountHolder(in);
                countHolder.count = in.readInt();
                return countHolder;
            case 18:
                ShapeSettings shapeSettings = new ShapeSettings();
                shapeSettings.shapeType = in.readInt();
                // Lines are read before points, each list built by its element type's CREATOR.
                shapeSettings.lines = in.createTypedArrayList(LineItem.CREATOR);
                shapeSettings.points = in.createTypedArrayList(PointItem.CREATOR);
                shapeSettings.offsetX = in.readFloat();
                shapeSettings.offsetY = in.readFloat();
                shapeSettings.color = in.readInt();
                shapeSettings.strokeWidth = in.readFloat();
                shapeSettings.rotation = in.readFloat();
                shapeSettings.scale = in.readFloat();
                shapeSettings.alpha = in.readFloat();
                return shapeSettings;
            case 19:
                PointItem pointItem = new PointItem();
                // The control point comes before the end point in the parcel.
                pointItem.controlX = in.readFloat();
                pointItem.controlY = in.readFloat();
                pointItem.x = in.readFloat();
                pointItem.y = in.readFloat();
                return pointItem;
            case 20:
                LineItem lineItem = new LineItem(0);
                // style is not read from the parcel, so every restored LineItem gets 1.
                lineItem.style = 1;
                lineItem.startIndex = in.readInt();
                lineItem.color = in.readInt();
                lineItem.endIndex = in.readInt();
                lineItem.thickness = in.readInt();
                lineItem.alpha = in.readInt();
                lineItem.dashLength = in.readInt();
                return lineItem;
            case 21:
                String readString14 = in.readString();
                // Cases 21 and 22 read the flag last and treat any non-zero value as true.
                if (in.readInt() == 0) {
                    i2 = 0;
                }
                return new PanoramaVideoResultSession(readString14, i2 != 0);
            case 22:
                String readString15 = in.readString();
                int readInt30 = in.readInt();
                int readInt31 = in.readInt();
                if (in.readInt() == 0) {
                    i2 = 0;
                }
                return new NamedCounter(readString15, readInt30, readInt31, i2 != 0);
            case 23:
                // Construction is delegated to the versionedparcelable ParcelImpl, whose
                // constructor takes the parcel directly.
                return new ParcelImpl(in);
            case 24:
                return new FloatValue(in.readFloat());
            case 25:
                return new IntValue(in.readInt());
            case 26:
                return new LongValue(in.readLong());
            case 27:
                // Case 27 reads a length-delimited object: the value returned by
                // validateObjectHeader bounds the loop and is then passed to ensureAtEnd.
                int validateObjectHeader = SafeParcelHelper.validateObjectHeader(in);
                while (in.dataPosition() < validateObjectHeader) {
                    int readHeader = in.readInt();
                    // The cast to char keeps the header's low 16 bits as the field id. Field id 2
                    // is read as the Bundle and every other id is skipped, so bundle stays null
                    // when field 2 is absent, and the last one wins if it repeats.
                    if (((char) readHeader) != 2) {
                        SafeParcelHelper.skipUnknownField(in, readHeader);
                    } else {
                        bundle = SafeParcelHelper.readBundle(in, readHeader);
                    }
                }
                SafeParcelHelper.ensureAtEnd(in, validateObjectHeader);
                return new BundleHolder(bundle);
            case 28:
                SpanGapItem spanGapItem = new SpanGapItem();
                spanGapItem.position = in.readInt();
                spanGapItem.gapDirection = in.readInt();
                if (in.readInt() != 1) {
                    i2 = 0;
                }
                spanGapItem.hasGapAfter = i2 != 0;
                int readInt32 = in.readInt();
                // A count of 0 or less leaves gapPerSpan unassigned. Otherwise readIntArray fills
                // an array of that size, and it throws if the length stored ahead of the elements
                // differs from that size.
                if (readInt32 > 0) {
                    int[] iArr = new int[readInt32];
                    spanGapItem.gapPerSpan = iArr;
                    in.readIntArray(iArr);
                }
                return spanGapItem;
            default:
                IntArraySettings intArraySettings = new IntArraySettings();
                intArraySettings.anchorPosition = in.readInt();
                intArraySettings.visibleSpanCount = in.readInt();
                // The default case covers every kind outside 0 to 28, negatives included. Each
                // size is stored even when it is 0 or negative, but an array is allocated and read
                // only for positive sizes.
                int readInt33 = in.readInt();
                intArraySettings.spanOffsetsSize = readInt33;
                if (readInt33 > 0) {
                    int[] iArr2 = new int[readInt33];
                    intArraySettings.spanOffsets = iArr2;
                    in.readIntArray(iArr2);
                }
                int readInt34 = in.readInt();
                intArraySettings.spanLookupSize = readInt34;
                if (readInt34 > 0) {
                    int[] iArr3 = new int[readInt34];
                    intArraySettings.spanLookup = iArr3;
                    in.readIntArray(iArr3);
                }
                // These three flags count as true only for an exact 1.
                intArraySettings.reverseLayout = in.readInt() == 1;
                intArraySettings.anchorLayoutFromEnd = in.readInt() == 1;
                if (in.readInt() != 1) {
                    i2 = 0;
                }
                intArraySettings.lastLayoutRtl = i2 != 0;
                // readArrayList is given SpanGapItem's class loader so that the parcelled gap
                // items can be resolved and created.
                intArraySettings.gapItems = in.readArrayList(SpanGapItem.class.getClassLoader());
                return intArraySettings;
        }
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        switch (this.kind) {
            case 0:
                return new IntentHolder[i];
            case 1:
                return new ParcelableEntry[i];
            case 2:
                return new ParcelableItem[i];
            case 3:
                return new TextSettings[i];
            case 4:
                return new FloatSettings[i];
            case 5:
                return new CropRequest[i];
            case 6:
                return new ImageCropOptions[i];
            case 7:
                return new CropViewSavedState[i];
            case 8:
                return new IndexKey[i];
            case 9:
                return new SearchRequest[i];
            case 10:
                return new TagItem[i];
            case 11:
                return new TagGroup[i];
            case 12:
                return new PhotoItem[i];
            case 13:
                return new SenderRequest[i];
            case 14:
                return new ToggleSettings[i];
            case 15:
                return new ValueHolder2[i];
            case 16:
                return new KeyValueMap[i];
            case 17:
                return new CountHolder[i];
            case 18:
                return new ShapeSettings[i];
            case 19:
                return new PointItem[i];
            case 20:
                return new LineItem[i];
            case 21:
                return new PanoramaVideoResultSession[i];
            case 22:
                return new NamedCounter[i];
            case 23:
                return new ParcelImpl[i];
            case 24:
                return new FloatValue[i];
            case 25:
                return new IntValue[i];
            case 26:
                return new LongValue[i];
            case 27:
                return new BundleHolder[i];
            case 28:
                return new SpanGapItem[i];
            // Kinds outside 0 to 28 get IntArraySettings, matching the default branch of
            // createFromParcel.
            default:
                return new IntArraySettings[i];
        }
    }
}
