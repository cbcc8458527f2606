/*
 * Attaches editor-bounds info to a CursorAnchorInfo builder, using one converted rectangle for
 * both the editor bounds and the handwriting bounds.
 */
package unnamed;

import android.view.inputmethod.CursorAnchorInfo;

public abstract class CursorAnchorInfoHelper {
    public static final CursorAnchorInfo.Builder withEditorBounds(CursorAnchorInfo.Builder builder, RoundRect editorBounds) {
        return builder.setEditorBoundsInfo(InputApiHelper.newEditorBoundsInfoBuilder().setEditorBounds(RectConversions.toRectF(editorBounds)).setHandwritingBounds(RectConversions.toRectF(editorBounds)).build());
    }
}
