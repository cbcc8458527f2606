/*
 * Launches a paywall screen and turns its outcome into analytics, callbacks and error dialogs.
 * launchPaywall checks that the context is a live, resumed activity, that PremiumManager has
 * purchases ready and that no launch is pending. It then opens an analytics event and calls the
 * launcher. onPaywallResult later finishes that event, clears isLaunching and routes each result
 * kind: purchases and restores go through whenLifecycleReady, errors show a dialog or a toast, and
 * cancellations only log and report false. A lifecycle observer is registered during construction.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallActivityLauncher
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResult

class PaywallPresenter(
    val context: Context,
    val launcher: PaywallActivityLauncher,
    lifecycleOwner: LifecycleHost
) {

    var dialog: BaseDialog? = null
    var onResult: ColorFilter? = null
    var pendingCallback: AnalyticsEvent? = null
    /**
     * True from a started launch until onPaywallResult runs or the launch throws; while it is set,
     * new launches are refused.
     */
    var isLaunching = false
    /**
     * Passed as the shouldReset argument of showErrorDialog on errors; each launch sets it back to
     * true.
     */
    var shouldReset = true
    var source = "unknown"

    init {
        lifecycleOwner.lifecycle.addObserver(PaywallLifecycleObserver(this))
    }

    /**
     * Returns true only when launcher.launch() completes without throwing; each false return first
     * calls onResult with false if one was given. Early failures use the parameter, and the field
     * is assigned only after every check passes.
     */
    fun launchPaywall(source: String, onResult: ColorFilter?): Boolean {
        val adType = AdFormat.PAYWALL
        val activity = context as? LifecycleActivity

        if (activity == null || activity.isFinishing || activity.isDestroyed ||
            activity.lifecycle.currentState < LifecycleState.RESUMED) {
            DebugLog.warning()
            onResult?.let { it(false) }
            return false
        }

        // When purchases are not ready, the manager is initialized, but this call still fails and
        // records "revenuecat_not_ready".
        if (PremiumManager.purchases == null) {
            DebugLog.debug()
            PremiumManager.initialize(activity.applicationContext)

            AnalyticsTracker.recordFailure(
                activity,
                adType,
                "revenuecat_not_ready",
                source,
                false
            )

            onResult?.let { it(false) }
            return false
        }

        if (isLaunching) {
            DebugLog.debug()
            onResult?.let { it(false) }
            return false
        }

        val callback = AnalyticsTracker.startEvent(
            adType,
            activity,
            source
        )

        // A null event from startEvent stops the launch before any presenter state changes.
        if (callback == null) {
            onResult?.let { callback2 -> callback2(false) }
            return false
        }

        this.pendingCallback = callback
        this.shouldReset = true
        this.onResult = onResult
        // A blank source is stored as "unknown", the same value the field starts with.
        this.source = if (StringUtils.isBlank(source)) "unknown" else source
        this.isLaunching = true

        // Track paywall viewing
        try {
            DebugLog.debug()

            val bundle = Bundle()
            bundle.putString("source", this.source)
            val name = "paywall_opened"
            Analytics2.logEvent(context, name, bundle)

            launcher.launch()
            return true
        } catch (e: Exception) {
            DebugLog.exception()

            // When the launch throws, the launching flag is rolled back and the event is finished
            // with "launch_exception"; the onResult field called below holds the parameter
            // assigned just before.
            this.isLaunching = false
            pendingCallback?.let { AnalyticsTracker.finishEvent(it, "launch_exception") }
            pendingCallback = null

            this.onResult?.let { it(false) }
            return false
        }
    }

    /**
     * The dialog field is cleared in finally, even when dismiss throws.
     */
    fun dismissDialog() {
        try {
            dialog?.dismiss()
        } catch (e: Exception) {
            DebugLog.exception()
        } finally {
            dialog = null
        }
    }

    /**
     * With shouldReset false, only a toast is shown and any existing dialog stays. With it true,
     * the old dialog is dismissed first; then a non-activity context gets a toast, a finishing or
     * destroyed activity gets only a warning log, and a failure while building the dialog falls
     * back to a toast.
     */
    fun showErrorDialog(title: String, message: String, shouldReset: Boolean) {
        DebugLog.debug()
        val context = this.context

        if (shouldReset) {
            // Dismiss any existing dialog before showing a new one
            dismissDialog()

            if (context !is LifecycleActivity) {
                DebugLog.warning()
                ToastHelper.show(
                    context,
                    message
                )
                return
            }

            val activity: Activity = context
            if (!activity.isFinishing && !activity.isDestroyed) {
                try {
                    val builder = AlertBuilder(context)
                    val params = builder.params as AlertParams
                    params.title = title
                    params.message = message
                    val okListener = DialogClickAction(3)
                    params.positiveButtonText = params.context.getText(android.R.string.ok)
                    params.positiveButtonListener = okListener
                    params.dismissListener = PresenterDismissListener(this, 1)
                    params.cancelable = true

                    this.dialog = builder.create()
                    dialog?.show()

                    DebugLog.debug()
                    return
                } catch (e: Exception) {
                    DebugLog.exception()
                    ToastHelper.show(
                        context,
                        message
                    )
                    return
                }
            }

            DebugLog.warning()
        } else {
            ToastHelper.show(
                context,
                message
            )
        }
    }

    // Hands the action to PremiumManager together with the application context.
    fun whenLifecycleReady(action: ColorFilter) {
        DebugLog.debug()
        val appContext = context.applicationContext
        PremiumManager.fetchCustomerInfo(
            PaywallLifecycleCallback(action, appContext),
            appContext
        )
    }

    companion object {
        /**
         * Clears isLaunching and finishes the pending event with "result" before branching, so a
         * new launch is allowed even while a purchase or restore callback is still waiting inside
         * whenLifecycleReady.
         */
        @JvmStatic
        fun onPaywallResult(presenter: PaywallPresenter, result: PaywallResult) {
            val context = presenter.context
            DebugLog.debug()
            presenter.isLaunching = false

            presenter.pendingCallback?.let { AnalyticsTracker.finishEvent(it, "result") }
            presenter.pendingCallback = null

            when (result) {
                is PaywallResult.Purchased -> {
                    DebugLog.debug()
                    // Purchased and Restored differ only in the 0 or 1 passed to
                    // PaywallSuccessCallback; neither branch calls onResult here.
                    presenter.whenLifecycleReady(PaywallSuccessCallback(presenter, 0))
                }

                is PaywallResult.Restored -> {
                    DebugLog.debug()
                    presenter.whenLifecycleReady(PaywallSuccessCallback(presenter, 1))
                }

                is PaywallResult.Error -> {
                    DebugLog.error()

                    Analytics2.logOutcome(context, "error", presenter.source)

                    // The error message is shown using the presenter's current shouldReset, and
                    // onResult(false) is called after that.
                    presenter.showErrorDialog("Error", result.error.message, presenter.shouldReset)

                    presenter.onResult?.let { it(false) }
                }

                is PaywallResult.Cancelled -> {
                    DebugLog.debug()

                    Analytics2.logOutcome(context, "cancelled", presenter.source)

                    presenter.onResult?.let { it(false) }
                }
            }
        }
    }
}
