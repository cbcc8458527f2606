/*
 * Checks the EditText with Preconditions2.checkNotNull, then wraps it in an EditTextWrapper kept
 * in helper.
 */
package unnamed;

import android.widget.EditText;

public final class EditTextHelper
{

    public final EditTextWrapper helper;

    public EditTextHelper(final EditText editText)
    {
        Preconditions2.checkNotNull(editText, "editText cannot be null");
        helper = new EditTextWrapper(editText);
    }
}
