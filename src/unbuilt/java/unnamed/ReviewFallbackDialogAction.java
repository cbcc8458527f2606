/*
 * Callback that receives an event name and logs it with the stored source. While the activity is
 * neither finishing nor destroyed, it also shows a ReviewFallbackDialog built from the stored
 * title, message and button text. A successful show logs two further events, and any Throwable
 * from showing or logging is caught and reported through DebugLog.error. It returns
 * UnitValue.INSTANCE on every path that does not throw.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import java.util.concurrent.ExecutorService;

public final class ReviewFallbackDialogAction implements ColorFilter {
    public final ProgressDialogActivity activity;
    public final String source;
    public final String title;
    public final String message;
    public final String buttonText;

    public ReviewFallbackDialogAction(ProgressDialogActivity progressDialogActivity, String source, String title, String message, String buttonText) {
        this.activity = progressDialogActivity;
        this.source = source;
        this.title = title;
        this.message = message;
        this.buttonText = buttonText;
    }

    @Override
    public final Object invoke(Object object) {
        String eventName = (String) object;
        // Throws NullPointerException at once for a null event name, before anything is logged.
        eventName.getClass();
        ExecutorService executorService = ThreadPools.executor;
        ProgressDialogActivity progressDialogActivity = this.activity;
        String source = this.source;
        ReviewAnalytics.logWithSource(progressDialogActivity, eventName, source);
        // The dialog is created only while the activity is alive, since showing a dialog on a
        // finishing or destroyed activity's window fails.
        if (!progressDialogActivity.isFinishing() && !progressDialogActivity.isDestroyed()) {
            int code = ReviewFallbackDialog.code;
            if (!progressDialogActivity.isFinishing() && !progressDialogActivity.isDestroyed()) {
                Dialog dialog = new ReviewFallbackDialog(progressDialogActivity, title, message, buttonText, source);
                dialog.setOwnerActivity(progressDialogActivity);
                Object result;
                // Any Throwable is turned into a FailureResult instead of escaping, so a failed
                // show still ends with UnitValue.INSTANCE.
                try {
                    dialog.show();
                    Bundle bundle = new Bundle();
                    bundle.putString("source", source);
                    ReviewAnalytics.logEvent(progressDialogActivity, "review_prompt_shown", bundle);
                    ReviewAnalytics.logWithSource(progressDialogActivity, "fallback_dialog_shown", source);
                    result = Boolean.TRUE;
                }
                catch (Throwable throwable) {
                    result = new FailureResult(throwable);
                }
                if (ResultUtils.exceptionOrNull(result) != null) {
                    DebugLog debugLog = LogHolder.logger;
                    Object[] args = new Object[0];
                    debugLog.getClass();
                    DebugLog.error(args);
                }
                Boolean fallback = Boolean.FALSE;
                Boolean shown = (Boolean) (result instanceof FailureResult ? fallback : result);
            }
        }
        return UnitValue.INSTANCE;
    }
}
