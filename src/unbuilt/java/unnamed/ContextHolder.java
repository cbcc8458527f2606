/*
 * Gathers many unrelated callbacks into one final class: each instance carries a `kind` code and a
 * `target` object, and each interface method casts `target` to the type that method needs. Which
 * methods make sense for an instance therefore depends on the constructor used and the kind passed
 * in; a wrong pairing fails at runtime with a ClassCastException. The methods cover a loader
 * factory, swipe and pager handling, RecyclerView position bookkeeping, WebView messages that
 * start and finish ad sessions, window-inset handling for a content view and its status guard, and
 * the results of grid slicing. Static helpers create and check a work-queue database schema and
 * print logging errors to standard error.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.Region;
import android.net.Uri;
import android.os.Build;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.ViewUtils;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResult;
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResultHandler;
import com.beldetra.ninecut.features.grid.ui.GridActivity;
import com.beldetra.ninecut.features.grid.ui.GridResultActivity;
import com.beldetra.ninecut.features.panorama.ui.PanoramaActivity;
import com.beldetra.ninecutforinstagram.R;

import java.lang.reflect.InvocationHandler;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface;
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface;
import org.json.JSONException;
import org.json.JSONObject;

public final class ContextHolder implements WebMessageListenerBoundaryInterface, UpdateCallback, LoaderFactory, FetcherFactory, SampleConsumer, RatioListener, InsetsListener, PaywallResultHandler, SliceCallback, ViewCommand, ValueProvider, WrapperProvider {
    public static final MultiCallback factory = new MultiCallback(29);
    public static final EventSink lock = new EventSink();
    /**
     * Chosen at construction and never changed; createLoader, tryScrollBack and write switch on
     * it, and kind 1 plus kinds 21 and 22 are set by the specialised constructors.
     */
    public final int kind;
    /**
     * Shared by every method as its context object. Most methods cast it without checking, so it
     * must already hold the type that the called method expects; the (int, boolean) constructor
     * leaves it null.
     */
    public Object target;

    /**
     * Kind 4 wraps the AssetManager target and passes this instance as its fetcher factory, kind
     * 14 wraps a Context, and every other kind treats target as Resources with the default config.
     * The binding argument is not used.
     */
    @Override
    public Loader createLoader(ItemRatioBinding binding) {
        switch (kind) {
            case 4:
                return new ResourceLoader(0, (AssetManager)target,this);
            case 14:
                return new ContextLoader((Context) target, 2);
            default:
                return new ResourceLoader((Resources)target, ResourceConfig.defaultConfig);
        }
    }

    @Override
    public void onEvent(RatioItem item) {
        int i = PanoramaActivity.REQUEST_CODE;
        ((PanoramaActivity)target).onRatioSelected(item);
    }

    /**
     * Two behaviours. Kind 23 dismisses a view through a SwipeDismissBehavior and returns false
     * only when that behavior refuses the view. Every other kind steps a pager back one page and
     * always returns true.
     */
    @Override
    public boolean tryScrollBack(View view) {
        switch (kind) {
            case 23:
                SwipeDismissBehavior swipeDismissBehavior = (SwipeDismissBehavior)target;
                if (!swipeDismissBehavior.canSwipeDismissView(view)) {
                    return false;
                }

                // Direction comes from both the layout direction and swipeDirection, so the same
                // setting slides the view the other way in right-to-left layouts.
                boolean isRtl = view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
                int i = swipeDismissBehavior.swipeDirection;
                // Negative width moves the view off the left edge and positive width off the
                // right. Example: width 300, swipeDirection 0, RTL layout gives -300; the same
                // direction in LTR gives +300. Other direction values always take +width.
                int distanceToZeroAlpha = (i == 0 && isRtl) || (i == 1 && !isRtl)
                        ? -view.getWidth()
                        : view.getWidth();

                WeakHashMap tags = ViewSupport.tags;
                // The view is moved and made fully transparent at once, with no animation, before
                // the listener is told of the dismissal.
                view.offsetLeftAndRight(distanceToZeroAlpha);
                view.setAlpha(0f);

                if (swipeDismissBehavior.listener != null) {
                    swipeDismissBehavior.listener.onDismiss(view);
                }

                return true;
            default:
                ViewPager2 pager = (ViewPager2) view;
                PagerHolder holder = (PagerHolder) target;

                int currentItem = pager.getCurrentItem();
                // The current item is read from the view passed in, while the call below goes to
                // the pager stored in the holder; at item 0 the value passed is -1.
                int previousItem = currentItem - 1;

                ViewPager2 viewPager = (ViewPager2) holder.pager;
                // The call is made only while user input is enabled on that pager; the method
                // still reports true when it is skipped.
                if (viewPager.mUserInputEnabled)
                    viewPager.c(previousItem);

                return true;
        }
    }

    /**
     * Kind 28 writes the frames of a FrameSource and every other kind writes the channels of a
     * SampleHolder; both go through the same BundleUtils.write with the same buffer and sink.
     */
    @Override
    public void write(long buffer, SampleSink headBuffer) {
        switch (kind) {
            case 28:
                FrameSource defaultFrameSource = (FrameSource) target;
                BundleUtils.write(buffer, headBuffer, defaultFrameSource.frames);
                break;
            default:
                SampleHolder sampleHolder = (SampleHolder)target;
                BundleUtils.write(buffer,headBuffer,(SampleOutput[]) sampleHolder.channels);
                break;
        }
    }

    /**
     * Replays one queued adapter change on the layout manager of the RecyclerView in target.
     */
    public void dispatchUpdate(UpdateOp op) {
        RecyclerView v = (RecyclerView) target;

        // The op kinds are the single-bit values 1, 2, 4 and 8; any other value, including a
        // combination such as 3, is ignored without error.
        switch (op.kind) {
            case 1:
                v.mLayout.onItemsAdded(op.positionStart, op.itemCount);
                break;
            case 2:
                v.mLayout.onItemsRemoved(op.positionStart, op.itemCount);
                break;
            case 4:
                v.mLayout.onItemsUpdated(op.positionStart, op.itemCount);
                break;
            case 8:
                v.mLayout.onItemsMoved(op.positionStart, op.itemCount);
                break;
        }
    }

    /**
     * The asset fetcher is always built with mode 1, regardless of this instance's kind.
     */
    @Override
    public Fetcher openAsset(AssetManager manager, String path) {
        return new AssetFileFetcher(manager, path, 1);
    }

    /**
     * Scans attached children, including hidden ones, for a holder bound to the given adapter
     * position that is not marked removed. A visible match returns at once; a match that is hidden
     * is remembered and the scan goes on, so a visible holder for the same position wins.
     */
    public ViewHolderBase findViewHolderForPosition(int position) {
        RecyclerView view = (RecyclerView) target;

        int childCount = view.mChildHelper.getUnfilteredChildCount();
        ViewHolderBase hidden = null;
        // The unfiltered count is used so that hidden children, which the normal child count
        // leaves out, are also examined.
        for (int i = 0; i < childCount; i++) {
            ViewHolderBase holder = RecyclerView.getChildViewHolderInt(view.mChildHelper.getUnfilteredChildAt(i));
            if (holder != null && !holder.isRemoved() && holder.position == position) {
                if (!((ArrayList) view.mChildHelper.hiddenViews).contains(holder.itemView)) {
                    return holder;
                } else {
                    hidden = holder;
                }
            }
        }
        // The remembered hidden holder is returned only if it is no longer in the hidden list;
        // otherwise the result is null, with a debug line when verbose logging is on.
        if (hidden != null) {
            if (!((ArrayList) view.mChildHelper.hiddenViews).contains(hidden.itemView)) {
                return hidden;
            } else if (RecyclerView.sVerboseLoggingEnabled) {
                Log.d("RecyclerView", "assuming view holder cannot be find because it is hidden");
            }
        }
        return null;
    }

    /**
     * Reads the package name from the Context supplied by the provider in target. A null name goes
     * to ErrorLog.fail with the message that a non-nullable provider must not return null.
     */
    @Override
    public Object get()
    {
        String packageName = ((Context)((Provider)target).get()).getPackageName();
        if (packageName == null) {
            ErrorLog.fail("Cannot return null from a non-@Nullable @Provides method");
        }

        return packageName;
    }
    /**
     * These are the two feature names reported for this message listener; onPostMessage below
     * handles both plain-string and array-buffer payloads to match them.
     */
    @Override
    public String[] getSupportedFeatures() {
        String WEB_MESSAGE_LISTENER = "WEB_MESSAGE_LISTENER";
        String WEB_MESSAGE_ARRAY_BUFFER = "WEB_MESSAGE_ARRAY_BUFFER";
        return new String[]{WEB_MESSAGE_LISTENER, WEB_MESSAGE_ARRAY_BUFFER};
    }

    /**
     * When the tracer's load state is already 1 the answer is an immediate true. Otherwise a
     * future starting at FALSE is returned and a callback holding both the future and this
     * instance is registered, so the value can be completed later.
     */
    public ValueSource fetchOrCreateFuture() {
        Tracer tracer = Tracer.getInstance();
        if (tracer.getLoadState() == 1)
            return new ImmediateValue(true);

        ResultFuture future = FlowUtils.stateOf(Boolean.FALSE);
        tracer.registerCallback(new ResultCallback(future,this));
        return future;
    }

    /**
     * Handles a failed slice export: hides the loading UI, logs an analytics event and shows a
     * long toast, since the literal 1 is the platform's long toast duration.
     */
    @Override
    public void onError(Exception e) {
        GridActivity activity = (GridActivity) target;

        activity.hideLoading();
        ExecutorService executorService = ThreadPools.executor;
        int column = activity.getViewModel().getColumnCount();
        // The numeric value sent is rows times columns, so a grid of 3 columns and 2 rows logs 6,
        // together with a label formatted from the column and row counts and "x".
        Analytics2.logEvent("grid", "slices", "export_exception", activity, activity.getViewModel().getRowCount() * column,
                FormatUtils.formatPair(activity.getViewModel().getColumnCount(), activity.getViewModel().getRowCount(), "x"), 64);
        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.failed_to_slice_photo), 1).show();
    }

    /**
     * Marks every attached or cached holder whose position falls in the changed range. positionEnd
     * is exclusive: positionStart 3 with itemCount 2 covers positions 3 and 4.
     */
    public void onItemRangeChanged(int positionStart, int itemCount) {
        RecyclerView v = (RecyclerView) target;

        final int childCount = v.mChildHelper.getUnfilteredChildCount();
        final int positionEnd = positionStart + itemCount;

        for (int i = 0; i < childCount; i++) {
            final View child = v.mChildHelper.getUnfilteredChildAt(i);
            final ViewHolderBase holder = RecyclerView.getChildViewHolderInt(child);
            if (holder == null || holder.isInvalid()) {
                continue;
            }
            // Attached holders already invalid are skipped above; the ones in range get flags 2
            // and 1024, and their layout params are marked so item decoration insets are measured
            // again.
            if (holder.position >= positionStart && holder.position < positionEnd) {
                holder.addFlags(2);
                holder.addFlags(1024);
                // lp cannot be null since we get ViewHolderBase from it.
                ((ItemLayoutParams) child.getLayoutParams()).insetsDirty = true;
            }
        }

        final ViewRecycler recycler = v.mRecycler;
        final ArrayList cachedViews = (ArrayList) recycler.cachedViews;
        // Walks the cache from the end, so if recycling the entry at index i shrinks the list, the
        // indices still to be visited are unaffected. Cached holders in range get only flag 2
        // before being recycled.
        for (int i = cachedViews.size() - 1; i >= 0; i--) {
            final ViewHolderBase holder = (ViewHolderBase) cachedViews.get(i);
            if (holder == null) {
                continue;
            }
            if (holder.position >= positionStart && holder.position < positionEnd) {
                holder.addFlags(2);
                recycler.recycleCachedViewAt(i);
            }
        }
        // Set after both passes so the RecyclerView knows item contents changed even though no
        // positions moved.
        v.mItemsChanged = true;
    }

    public void stopScrolling() {
        ((ScrollHost) target).scroller.stop();
    }

    /**
     * Shifts positions for an insertion of itemCount items at positionStart. Example: inserting 2
     * at 5 moves a holder at 7 to 9, and moves the one at 5 itself to 7, while a holder at 4 keeps
     * its position.
     */
    public void offsetRecordsForInsert(int positionStart, int itemCount) {
        RecyclerView v = (RecyclerView) target;
        final int childCount = v.mChildHelper.getUnfilteredChildCount();
        for (int i = 0; i < childCount; i++) {
            final ViewHolderBase holder = RecyclerView.getChildViewHolderInt(v.mChildHelper.getUnfilteredChildAt(i));
            // Invalid attached holders keep their old position; the cache pass below has no such
            // check and shifts every non-null holder at or after positionStart.
            if (holder != null && !holder.isInvalid() && holder.position >= positionStart) {
                if (RecyclerView.sVerboseLoggingEnabled) {
                    Log.d("RecyclerView", "offsetPositionRecordsForInsert attached child " + i +
                            " holder " + holder + " now at position " + (holder.position + itemCount));
                }
                // Any shifted attached holder marks the layout state as structurally changed.
                holder.offsetPosition(itemCount, false);
                v.mState.mStructureChanged = true;
            }
        }

        final ArrayList<ViewHolderBase> outCache = (ArrayList) v.mRecycler.cachedViews;
        final int cacheCount = outCache.size();
        for (int i = 0; i < cacheCount; i++) {
            final ViewHolderBase holder = outCache.get(i);
            if (holder != null && holder.position >= positionStart) {
                if (RecyclerView.sVerboseLoggingEnabled) {
                    Log.d("RecyclerView", "offsetPositionRecordsForInsert cached " + i +
                            " holder " + holder + " now at position " + (holder.position + itemCount));
                }
                holder.offsetPosition(itemCount, false);
            }
        }
        // A layout is requested only after both the attached children and the cache hold
        // consistent positions.
        v.requestLayout();
        v.mItemsAddedOrRemoved = true;
    }

    /**
     * Applies a single-item move from one position to another to both attached and cached holders.
     * Only positions between the two ends, inclusive, are touched.
     */
    public void offsetRecordsForMove(int from, int to) {
        RecyclerView v = (RecyclerView) target;

        final int childCount = v.mChildHelper.getUnfilteredChildCount();
        int start, end, inBetweenOffset;
        // Moving forward shifts the items in between down by one and moving backward shifts them
        // up. Example: from 2 to 5, the holder at 2 goes to 5 and those at 3, 4, 5 go to 2, 3, 4;
        // from 5 to 2, the holder at 5 goes to 2 and those at 2, 3, 4 go to 3, 4, 5.
        if (from < to) {
            start = from;
            end = to;
            inBetweenOffset = -1;
        } else {
            start = to;
            end = from;
            inBetweenOffset = 1;
        }

        for (int i = 0; i < childCount; i++) {
            final ViewHolderBase holder = RecyclerView.getChildViewHolderInt(v.mChildHelper.getUnfilteredChildAt(i));
            if (holder == null || holder.position < start || holder.position > end) {
                continue;
            }
            if (RecyclerView.sVerboseLoggingEnabled) {
                Log.d("RecyclerView", "offsetPositionRecordsForMove attached child " + i + " holder " +
                        holder);
            }
            // The holder that started at `from` jumps by the full distance; every other holder in
            // range moves by one. When from equals to, the range is that one position and the
            // offset is zero.
            if (holder.position == from) {
                holder.offsetPosition(to - from, false);
            } else {
                holder.offsetPosition(inBetweenOffset, false);
            }
            v.mState.mStructureChanged = true;
        }

        // re-position views in cache
        final ArrayList<ViewHolderBase> outCache = (ArrayList) v.mRecycler.cachedViews;
        // The bounds are computed again for the cache pass from the same inputs and give the same
        // values.
        if (from < to) {
            start = from;
            end = to;
            inBetweenOffset = -1;
        } else {
            start = to;
            end = from;
            inBetweenOffset = 1;
        }

        final int cacheCount = outCache.size();
        for (int i = 0; i < cacheCount; i++) {
            final ViewHolderBase holder = outCache.get(i);
            if (holder == null || holder.position < start || holder.position > end) {
                continue;
            }
            if (holder.position == from) {
                holder.offsetPosition(to - from, false);
            } else {
                holder.offsetPosition(inBetweenOffset, false);
            }
            if (RecyclerView.sVerboseLoggingEnabled) {
                Log.d("RecyclerView", "offsetPositionRecordsForMove cached child " + i + " holder " +
                        holder);
            }
        }
        // As with inserts, the layout is requested and the added-or-removed flag is set only after
        // both passes.
        v.requestLayout();
        v.mItemsAddedOrRemoved = true;
    }

    /**
     * Receives the paywall activity result, emits a debug entry, and hands the result to the
     * presenter held by the PaywallHolder target. Nothing else happens when that presenter is
     * null.
     */
    @Override
    public void onActivityResult(Object o) {
        PaywallResult result = (PaywallResult) o;

        DebugLog logger = LogHolder.logger;
        result.toString();
        DebugLog.debug(new Object[0]);

        PaywallPresenter presenter = (PaywallPresenter) ((PaywallHolder) target).presenter;
        if (presenter != null)
            PaywallPresenter.onPaywallResult(presenter, result);
    }

    /**
     * Bridges a WebView message into session commands. It wraps the message and its ports, turns
     * the payload into a string Message, parses it as JSON, and then starts or finishes an ad
     * session in the service held by the SessionHolder target.
     */
    @Override
    public void onPostMessage(WebView view, InvocationHandler message, Uri sourceOrigin, boolean isMainFrame,
                       InvocationHandler replyProxy) {
        final WebMessageBoundaryInterface messageBoundaryInterface =
                (WebMessageBoundaryInterface) ReflectionBridge.castToSuppLibClass(
                        WebMessageBoundaryInterface.class,
                        message);
        // Each incoming port is wrapped in its own ChannelRef, created with kind 24, so the
        // ChannelRef array has the same length as the ports array.
        final InvocationHandler[] ports = messageBoundaryInterface.getPorts();
        final ChannelRef[] channelRefs = new ChannelRef[ports.length];
        for (int i = 0; i < ports.length; i++) {
            final ChannelRef channel = new ChannelRef(24, false);
            channel.port = (WebMessagePortBoundaryInterface) ReflectionBridge.castToSuppLibClass(
                    WebMessagePortBoundaryInterface.class, ports[i]);
            channelRefs[i] = channel;
        }
        final Message messageCompat;
        // When the payload feature is available the payload type picks the decoding; otherwise the
        // legacy data string is used as is.
        if (FeatureFlags.webMessagePayload.isSupported()) {
            final WebMessagePayloadBoundaryInterface payloadBoundaryInterface =
                    (WebMessagePayloadBoundaryInterface) ReflectionBridge.castToSuppLibClass(
                            WebMessagePayloadBoundaryInterface.class,
                            messageBoundaryInterface.getMessagePayload());
            switch (payloadBoundaryInterface.getType()) {
                case 0:
                    messageCompat = new Message(payloadBoundaryInterface.getAsString());
                    break;
                case 1:
                    // Array-buffer bytes are decoded as UTF-8 text and the message is marked as
                    // type 0, so binary payloads reach the JSON parser the same way strings do. A
                    // null buffer throws here.
                    byte[] arrayBuffer = payloadBoundaryInterface.getAsArrayBuffer();
                    messageCompat = new Message();
                    Objects.requireNonNull(arrayBuffer);
                    messageCompat.data = new String(arrayBuffer, StandardCharsets.UTF_8);
                    messageCompat.type = 0;
                    break;
                default:
                    // Unknown payload types are not passed on.
                    messageCompat = null;
            }
        } else {
            messageCompat = new Message(messageBoundaryInterface.getData());
        }

        // Payloads of unknown type end the handling here, before any reply proxy or session is
        // touched.
        if (messageCompat == null) {
            return;
        }
        // The reply proxy is wrapped and a peer is looked up or created on it; this method makes
        // no further use of it.
        final IsomorphicObjectBoundaryInterface proxyBoundaryInterface =
                (JsReplyProxyBoundaryInterface) ReflectionBridge.castToSuppLibClass(JsReplyProxyBoundaryInterface.class, replyProxy);
        final ReplyProxyPeer replyProxyCompat =
                (ReplyProxyPeer) proxyBoundaryInterface.getOrCreatePeer(new PeerFactory(proxyBoundaryInterface, 3));
        SessionService service = (SessionService) ((SessionHolder) target).service;
        int dataType = messageCompat.type;
        // Only string payloads (type 0) get past this check. Array-buffer payloads were read above
        // as UTF-8 text and arrive here as type 0.
        if (dataType != 0) {
            String error = FormatUtils.concat(new StringBuilder("Wrong data accessor type detected. "),
                    dataType != 0 ? dataType != 1 ? "Unknown" : "ArrayBuffer" : "String", " expected, but got ", "String");
            throw new IllegalStateException(error);
        }
        String data = messageCompat.data;
        try {
            // A message must be a JSON object with a "method" string and a "data" object holding
            // "adSessionId". A missing key or malformed JSON throws JSONException, which is only
            // logged.
            JSONObject object = new JSONObject(data);
            String method = object.getString("method");
            // The session id is read before the method is checked, so any message without
            // data.adSessionId is logged as a parse error whatever its method.
            String adSessionId = object.getJSONObject("data").getString("adSessionId");
            if (method.equals("startSession")) {
                service.startSession(adSessionId);
                return;
            }
            // Methods other than startSession and finishSession are ignored. Finishing an unknown
            // id does nothing; a known session is finished first and then removed from the map.
            if (method.equals("finishSession")) {
                HashMap sessions = service.sessions;
                AdSession session = (AdSession) sessions.get(adSessionId);
                if (session != null) {
                    session.finish();
                    sessions.remove(adSessionId);
                }
            }
        } catch (JSONException e) {
            AdLog.error("Error parsing JS message in JavaScriptSessionService.", e);
        }
    }

    /**
     * Adjusts a content view and an optional status-guard view for new window insets, then passes
     * the insets on down the tree. The top inset is replaced by 0 when a visible guard already
     * covers that area and the action mode is not drawn as an overlay.
     */
    @Override
    public WindowInsetsData onApplyWindowInsets(View v, WindowInsetsData insets) {
        int top = insets.getTop();
        final DrawerHolder holder = (DrawerHolder) target;
        final Context context = holder.context;
        // Kept as the original top so that a changed top can be detected at the end and the insets
        // copied only in that case.
        final int systemWindowInsetTop = insets.getTop();

        boolean showStatusGuard;
        // The margin logic runs only when the content view exists and has margin layout params;
        // otherwise the guard is hidden and the insets pass through unchanged.
        if (holder.actionModeView != null
                && holder.actionModeView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            final ViewGroup.MarginLayoutParams lp =
                    (ViewGroup.MarginLayoutParams) holder.actionModeView.getLayoutParams();

            final boolean isContentViewShown = holder.actionModeView.isShown();
            boolean mlpChanged;
            if (isContentViewShown) {
                // The two rects are allocated once and reused on every later inset pass.
                if (holder.tempRect == null) {
                    holder.tempRect = new Rect();
                    holder.tempLocalRect = new Rect();
                }
                final Rect contentInset = holder.tempRect;
                final Rect localInsetOutRect = holder.tempLocalRect;
                // computeFitSystemWindows takes the raw insets and leaves in contentInset the part
                // the decor view does not consume, and those values become the content view's
                // margins.
                contentInset.set(insets.getLeft(), insets.getTop(), insets.getRight(), insets.getBottom());
                ViewUtils.computeFitSystemWindows(holder.subDecor, contentInset, localInsetOutRect);
                final int insetTop = contentInset.top;
                final int insetLeft = contentInset.left;
                final int insetRight = contentInset.right;
                WeakHashMap tags = ViewSupport.tags;
                final WindowInsetsData rootInsets =
                        RootInsets.get(holder.subDecor);
                final int rootInsetLeft = rootInsets == null ? 0 : rootInsets.getLeft();
                final int rootInsetRight = rootInsets == null ? 0 : rootInsets.getRight();

                // Margins are written only when one of them differs, and the params are set again
                // only in that case (see mlpChanged), which avoids extra layout requests.
                if (lp.topMargin != insetTop
                        || lp.leftMargin != insetLeft
                        || lp.rightMargin != insetRight) {
                    mlpChanged = true;

                    lp.topMargin = insetTop;
                    lp.leftMargin = insetLeft;
                    lp.rightMargin = insetRight;
                } else {
                    mlpChanged = false;
                }

                // The guard is created on the first pass with a positive top inset. Its height
                // equals the new top margin, and gravity 51 is Gravity.TOP | Gravity.LEFT (48 |
                // 3). Its side margins follow the root view's insets, or 0 when there are none.
                if (insetTop > 0
                        && holder.statusGuard == null) {
                    holder.statusGuard = new View(context);
                    holder.statusGuard.setVisibility(View.GONE);
                    // Created as GONE; the common visibility update after this branch decides
                    // whether it is shown.
                    final FrameLayout.LayoutParams lpTopView = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            lp.topMargin,
                            51);
                    lpTopView.leftMargin = rootInsetLeft;
                    lpTopView.rightMargin = rootInsetRight;
                    holder.subDecor.addView(holder.statusGuard, -1, lpTopView);
                } else if (holder.statusGuard != null) {
                    // Adjust the height and insets on our top view if we have one.
                    final ViewGroup.MarginLayoutParams lpTop =
                            (ViewGroup.MarginLayoutParams) holder.statusGuard.getLayoutParams();
                    // An existing guard is resized only when its height or side margins no longer
                    // match, for example after the top margin goes from 63 to 0.
                    if (lpTop.height != lp.topMargin
                            || lpTop.leftMargin != rootInsetLeft
                            || lpTop.rightMargin != rootInsetRight) {
                        lpTop.height = lp.topMargin;
                        lpTop.leftMargin = rootInsetLeft;
                        lpTop.rightMargin = rootInsetRight;
                        holder.statusGuard.setLayoutParams(lpTop);
                    }
                }

                // The guard is shown whenever it exists and the content view is shown. Its colour
                // is set only while it is not yet visible, using the light variant when the window
                // requests a light status bar.
                showStatusGuard = holder.statusGuard != null;
                if (showStatusGuard
                        && holder.statusGuard.getVisibility() != View.VISIBLE) {
                    final boolean lightStatusBar =
                            (holder.statusGuard.getWindowSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0;
                    holder.statusGuard.setBackgroundColor(
                                            lightStatusBar
                                            ? context.getColor(
                                                    R.color.abc_decor_view_status_guard_light)
                                            : context.getColor( R.color.abc_decor_view_status_guard));
                }

                // With a visible guard and no overlay action mode, the content below must not be
                // padded by the status-bar height again, so top becomes 0.
                if (!holder.overlayActionMode && showStatusGuard) {
                    top = 0;
                }
            } else if (lp.topMargin != 0) {
                // A hidden content view with a leftover top margin has it reset to 0 and the guard
                // hidden.
                mlpChanged = true;
                lp.topMargin = 0;
                showStatusGuard = false;
            } else {
                mlpChanged = false;
                showStatusGuard = false;
            }

            if (mlpChanged) {
                holder.actionModeView.setLayoutParams(lp);
            }
        } else {
            showStatusGuard = false;
        }

        if (holder.statusGuard != null) {
            holder.statusGuard.setVisibility(showStatusGuard ? View.VISIBLE : View.GONE);
        }

        // Example: insets top 63 with the guard shown gives top 0, so a copy with top 0 and the
        // same left, right and bottom is dispatched. When top is unchanged the original insets
        // object is passed on.
        if (systemWindowInsetTop != top) {
            insets = insets.replace(insets.getLeft(), top, insets.getRight(), insets.getBottom());
        }

        // Let the insets dispatch to the rest of the tree
        return ViewSupport.dispatchInsets(v, insets);
    }

    /**
     * Passes the scale type to the native ad view's media delegate. Nothing happens when either is
     * null, and a RemoteException from the delegate is logged, not rethrown.
     */
    public void setMediaScaleType(ImageView.ScaleType scaleType) {
        NativeAdView holder = (NativeAdView) target;

        MediaDelegate delegate = holder.s;
        if(delegate != null && scaleType != null)
        {
            try {
                delegate.zzdC(new WrappedObject(scaleType));
            } catch (RemoteException e) {
                zzo.zzg("Unable to call setMediaViewImageScaleType on delegate", e);
            }
        }
    }

    /**
     * Handles the sliced images. An empty list is treated like a failure, with the same analytics
     * and toast as onError but labelled "empty_result". Otherwise it starts the result screen with
     * the image URIs as strings and the grid settings.
     */
    @Override
    public void onImagesSelected(ArrayList items) {
        GridActivity activity = (GridActivity) target;

        activity.hideLoading();
        if (items.isEmpty()) {
            ExecutorService executorService = ThreadPools.executor;
            int column = activity.getViewModel().getColumnCount();
            Analytics2.logEvent("grid", "slices", "empty_result", activity, activity.getViewModel().getRowCount() * column,
                    FormatUtils.formatPair(activity.getViewModel().getColumnCount(), activity.getViewModel().getRowCount(), "x"), 64);

            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.failed_to_slice_photo), 1).show();
            return;
        }

        int column = activity.getViewModel().getColumnCount();
        int row = activity.getViewModel().getRowCount();
        // A missing "is_vertical" entry in the saved state counts as false.
        boolean from_intent_filter = activity.getViewModel().isFromIntentFilter();
        Boolean isVertical = (Boolean) activity.getViewModel().savedState.get("is_vertical");
        boolean noPadding = false;
        boolean vertical = isVertical != null ? isVertical.booleanValue() : false;

        // Compared before prepareResult runs; this value ends up as the padding extra below.
        boolean isPreviewGrid3x3 = ObjectUtils.areEqual(activity.gridMode, GridModes.PREVIEW_3X3);
        activity.getViewModel().prepareResult();
        // The capacity hint comes from the item count, with 10 used when that count is
        // unavailable; each item must be a Uri or the cast fails.
        ArrayList uriStrings = new ArrayList<>(CollectionUtils.sizeOrDefault(items, 10));
        int size = items.size();
        int index = 0;
        while (index < size) {
            Object item = items.get(index);
            index++;
            uriStrings.add(((Uri) item).toString());
        }

        ArrayList tempUris = new ArrayList<>(uriStrings);
        // 0x80 & 0x100 is 0, so the condition is true and the padding flag equals
        // isPreviewGrid3x3.
        boolean gridTileSpacingAllowed = (0x80 & 0x100) == 0 ? isPreviewGrid3x3 : noPadding;
        // The extras "x" and "y" carry the column and row counts, and the URI list is copied once
        // more into the list placed in the intent.
        Intent gridIntent = new Intent(activity, GridResultActivity.class);
        gridIntent.putExtra("tempUris", new ArrayList(tempUris));
        gridIntent.putExtra("x", column);
        gridIntent.putExtra("y", row);
        gridIntent.putExtra("is_vertical", vertical);
        gridIntent.putExtra("isOpenIntentFilter", from_intent_filter);
        gridIntent.putExtra("applies_grid_tile_padding", gridTileSpacingAllowed);
        ProgressDialogActivity.startWithSlide(activity, gridIntent);
    }

    /**
     * Builds a WrapperHolder, with kind 27, around the holder nested inside the ViewModelHolder
     * target.
     */
    @Override
    public Object createWrapper() {
        ViewModelHolder holder = (ViewModelHolder) target;
        return new WrapperHolder((ViewModelHolder) holder.inner, 27);
    }

    /**
     * Gives target a fresh empty container chosen by kind: a LinkedHashMap for 13, a Region for
     * 20, and an ArrayDeque for any other kind.
     */
    public ContextHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 13:
                target = new LinkedHashMap();
                break;
            case 20:
                target = new Region();
                break;
            default:
                target = new ArrayDeque();
                break;
        }
    }

    /**
     * Sets only the kind and leaves target null, so methods that cast target cannot be used on
     * such an instance until target is assigned.
     */
    public ContextHolder(int kind, boolean b) {
        this.kind = kind;
    }

    /**
     * Fixed to kind 1, with target a GlyphBuffer built from the three arguments.
     */
    public ContextHolder(ConfigRef config, ModelLoaderFactory modelLoaderFactory, ResultBase resultBase) {
        this.kind = 1;
        GlyphBuffer fragment = new GlyphBuffer(config,modelLoaderFactory,resultBase);
        target = fragment;
    }

    /**
     * The parameter hides the field, so this.target is needed below. API 30 and up wraps the view
     * in an InsetsHelper with kind 22 and its view field set again; older versions wrap it in a
     * DebugLog with kind 22. The instance itself is kind 21.
     */
    public ContextHolder(View target) {
        this.kind = 21;
        if (Build.VERSION.SDK_INT >= 30) {
            InsetsHelper insetsHelper = new InsetsHelper(target,22);
            insetsHelper.view = target;
            this.target = insetsHelper;
        } else {
            this.target = new DebugLog(target, 22);
        }
    }

    /**
     * General form: the caller supplies both the context object and the kind, and must keep them
     * consistent with the methods that will be called.
     */
    public ContextHolder(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Creates seven tables plus their indices, each with IF NOT EXISTS so a repeated call leaves
     * existing tables alone. Every child table references WorkSpec.id with cascading update and
     * delete, so removing a work spec also removes its dependencies, tags, names, system id and
     * progress.
     */
    public static void createTables(SqlDatabase myBase) {
        myBase.execSQL("CREATE TABLE IF NOT EXISTS `Dependency` (`work_spec_id` TEXT NOT NULL, `prerequisite_id` TEXT NOT NULL, PRIMARY KEY(`work_spec_id`, `prerequisite_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`prerequisite_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        myBase.execSQL("CREATE INDEX IF NOT EXISTS `index_Dependency_work_spec_id` ON `Dependency` (`work_spec_id`)");
        myBase.execSQL("CREATE INDEX IF NOT EXISTS `index_Dependency_prerequisite_id` ON `Dependency` (`prerequisite_id`)");
        myBase.execSQL("CREATE TABLE IF NOT EXISTS `WorkSpec` (`id` TEXT NOT NULL, `state` INTEGER NOT NULL, `worker_class_name` TEXT NOT NULL, `input_merger_class_name` TEXT, `input` BLOB NOT NULL, `output` BLOB NOT NULL, `initial_delay` INTEGER NOT NULL, `interval_duration` INTEGER NOT NULL, `flex_duration` INTEGER NOT NULL, `run_attempt_count` INTEGER NOT NULL, `backoff_policy` INTEGER NOT NULL, `backoff_delay_duration` INTEGER NOT NULL, `period_start_time` INTEGER NOT NULL, `minimum_retention_duration` INTEGER NOT NULL, `schedule_requested_at` INTEGER NOT NULL, `run_in_foreground` INTEGER NOT NULL, `out_of_quota_policy` INTEGER NOT NULL, `required_network_type` INTEGER, `requires_charging` INTEGER NOT NULL, `requires_device_idle` INTEGER NOT NULL, `requires_battery_not_low` INTEGER NOT NULL, `requires_storage_not_low` INTEGER NOT NULL, `trigger_content_update_delay` INTEGER NOT NULL, `trigger_max_content_delay` INTEGER NOT NULL, `content_uri_triggers` BLOB, PRIMARY KEY(`id`))");
        myBase.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkSpec_schedule_requested_at` ON `WorkSpec` (`schedule_requested_at`)");
        myBase.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `WorkSpec` (`period_start_time`)");
        myBase.execSQL("CREATE TABLE IF NOT EXISTS `WorkTag` (`tag` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`tag`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        myBase.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkTag_work_spec_id` ON `WorkTag` (`work_spec_id`)");
        myBase.execSQL("CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        myBase.execSQL("CREATE TABLE IF NOT EXISTS `WorkName` (`name` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`name`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        myBase.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkName_work_spec_id` ON `WorkName` (`work_spec_id`)");
        myBase.execSQL("CREATE TABLE IF NOT EXISTS `WorkProgress` (`work_spec_id` TEXT NOT NULL, `progress` BLOB NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        myBase.execSQL("CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL, `long_value` INTEGER, PRIMARY KEY(`key`))");
        // The master table holds a single row with id 42 storing a fixed identity hash for this
        // schema; INSERT OR REPLACE overwrites that row on every call.
        myBase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        myBase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c103703e120ae8cc73c9248622f3cd1e')");
    }

    /**
     * Checks the same seven tables created above, in order, against the live database. For each
     * one it builds the expected columns, foreign keys and indices, reads the actual table info
     * and compares them. The first mismatch returns false with an Expected/Found message; only
     * when all seven match is the result true with a null message.
     */
    public static ValidationResult validateTables(SqlDatabase myBase) {
        HashMap _columnsDependency = new HashMap(2);
        // In each Column the first number is the column's place in the primary key, 1 or 2, or 0
        // if it is not part of the key, and the final flag matches the NOT NULL clause in
        // createTables.
        _columnsDependency.put("work_spec_id", new Column(1, 1, "work_spec_id", "TEXT", null, true));
        _columnsDependency.put("prerequisite_id", new Column(2, 1, "prerequisite_id", "TEXT", null, true));
        HashSet _foreignKeysDependency = new HashSet(2);
        _foreignKeysDependency.add(new ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
        _foreignKeysDependency.add(new ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("prerequisite_id"), Arrays.asList("id")));
        HashSet _indicesDependency = new HashSet(2);
        _indicesDependency.add(new Index("index_Dependency_work_spec_id", false, Arrays.asList("work_spec_id")));
        _indicesDependency.add(new Index("index_Dependency_prerequisite_id", false, Arrays.asList("prerequisite_id")));
        TableInfo _infoDependency = new TableInfo("Dependency", _columnsDependency, _foreignKeysDependency, _indicesDependency);
        TableInfo _existingDependency = TableInfo.read(myBase, "Dependency");
        // A missing table reads back as info that does not equal the expected one, so it fails
        // here like a changed table does.
        if (!_infoDependency.equals(_existingDependency)) {
            return new ValidationResult(false, "Dependency(androidx.work.impl.model.Dependency).\n Expected:\n" + _infoDependency + "\n Found:\n" + _existingDependency);
        }
        HashMap _columnsWorkSpec = new HashMap(25);
        _columnsWorkSpec.put("id", new Column(1, 1, "id", "TEXT", null, true));
        _columnsWorkSpec.put("state", new Column(0, 1, "state", "INTEGER", null, true));
        _columnsWorkSpec.put("worker_class_name", new Column(0, 1, "worker_class_name", "TEXT", null, true));
        _columnsWorkSpec.put("input_merger_class_name", new Column(0, 1, "input_merger_class_name", "TEXT", null, false));
        _columnsWorkSpec.put("input", new Column(0, 1, "input", "BLOB", null, true));
        _columnsWorkSpec.put("output", new Column(0, 1, "output", "BLOB", null, true));
        _columnsWorkSpec.put("initial_delay", new Column(0, 1, "initial_delay", "INTEGER", null, true));
        _columnsWorkSpec.put("interval_duration", new Column(0, 1, "interval_duration", "INTEGER", null, true));
        _columnsWorkSpec.put("flex_duration", new Column(0, 1, "flex_duration", "INTEGER", null, true));
        _columnsWorkSpec.put("run_attempt_count", new Column(0, 1, "run_attempt_count", "INTEGER", null, true));
        _columnsWorkSpec.put("backoff_policy", new Column(0, 1, "backoff_policy", "INTEGER", null, true));
        _columnsWorkSpec.put("backoff_delay_duration", new Column(0, 1, "backoff_delay_duration", "INTEGER", null, true));
        _columnsWorkSpec.put("period_start_time", new Column(0, 1, "period_start_time", "INTEGER", null, true));
        _columnsWorkSpec.put("minimum_retention_duration", new Column(0, 1, "minimum_retention_duration", "INTEGER", null, true));
        _columnsWorkSpec.put("schedule_requested_at", new Column(0, 1, "schedule_requested_at", "INTEGER", null, true));
        _columnsWorkSpec.put("run_in_foreground", new Column(0, 1, "run_in_foreground", "INTEGER", null, true));
        _columnsWorkSpec.put("out_of_quota_policy", new Column(0, 1, "out_of_quota_policy", "INTEGER", null, true));
        _columnsWorkSpec.put("required_network_type", new Column(0, 1, "required_network_type", "INTEGER", null, false));
        _columnsWorkSpec.put("requires_charging", new Column(0, 1, "requires_charging", "INTEGER", null, true));
        _columnsWorkSpec.put("requires_device_idle", new Column(0, 1, "requires_device_idle", "INTEGER", null, true));
        _columnsWorkSpec.put("requires_battery_not_low", new Column(0, 1, "requires_battery_not_low", "INTEGER", null, true));
        _columnsWorkSpec.put("requires_storage_not_low", new Column(0, 1, "requires_storage_not_low", "INTEGER", null, true));
        _columnsWorkSpec.put("trigger_content_update_delay", new Column(0, 1, "trigger_content_update_delay", "INTEGER", null, true));
        _columnsWorkSpec.put("trigger_max_content_delay", new Column(0, 1, "trigger_max_content_delay", "INTEGER", null, true));
        _columnsWorkSpec.put("content_uri_triggers", new Column(0, 1, "content_uri_triggers", "BLOB", null, false));
        // WorkSpec has no foreign keys, so an empty set is expected; its two indices match the
        // ones createTables builds.
        HashSet _foreignKeysWorkSpec = new HashSet(0);
        HashSet _indicesWorkSpec = new HashSet(2);
        _indicesWorkSpec.add(new Index("index_WorkSpec_schedule_requested_at", false, Arrays.asList("schedule_requested_at")));
        _indicesWorkSpec.add(new Index("index_WorkSpec_period_start_time", false, Arrays.asList("period_start_time")));
        TableInfo _infoWorkSpec = new TableInfo("WorkSpec", _columnsWorkSpec, _foreignKeysWorkSpec, _indicesWorkSpec);
        TableInfo _existingWorkSpec = TableInfo.read(myBase, "WorkSpec");
        if (!_infoWorkSpec.equals(_existingWorkSpec)) {
            return new ValidationResult(false, "WorkSpec(androidx.work.impl.model.WorkSpec).\n Expected:\n" + _infoWorkSpec + "\n Found:\n" + _existingWorkSpec);
        }
        HashMap _columnsWorkTag = new HashMap(2);
        _columnsWorkTag.put("tag", new Column(1, 1, "tag", "TEXT", null, true));
        _columnsWorkTag.put("work_spec_id", new Column(2, 1, "work_spec_id", "TEXT", null, true));
        HashSet _foreignKeysWorkTag = new HashSet(1);
        _foreignKeysWorkTag.add(new ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
        HashSet _indicesWorkTag = new HashSet(1);
        _indicesWorkTag.add(new Index("index_WorkTag_work_spec_id", false, Arrays.asList("work_spec_id")));
        TableInfo _infoWorkTag = new TableInfo("WorkTag", _columnsWorkTag, _foreignKeysWorkTag, _indicesWorkTag);
        TableInfo _existingWorkTag = TableInfo.read(myBase, "WorkTag");
        if (!_infoWorkTag.equals(_existingWorkTag)) {
            return new ValidationResult(false, "WorkTag(androidx.work.impl.model.WorkTag).\n Expected:\n" + _infoWorkTag + "\n Found:\n" + _existingWorkTag);
        }
        HashMap _columnsSystemIdInfo = new HashMap(2);
        _columnsSystemIdInfo.put("work_spec_id", new Column(1, 1, "work_spec_id", "TEXT", null, true));
        _columnsSystemIdInfo.put("system_id", new Column(0, 1, "system_id", "INTEGER", null, true));
        HashSet _foreignKeysSystemIdInfo = new HashSet(1);
        _foreignKeysSystemIdInfo.add(new ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
        HashSet _indicesSystemIdInfo = new HashSet(0);
        TableInfo _infoSystemIdInfo = new TableInfo("SystemIdInfo", _columnsSystemIdInfo, _foreignKeysSystemIdInfo, _indicesSystemIdInfo);
        TableInfo _existingSystemIdInfo = TableInfo.read(myBase, "SystemIdInfo");
        if (!_infoSystemIdInfo.equals(_existingSystemIdInfo)) {
            return new ValidationResult(false, "SystemIdInfo(androidx.work.impl.model.SystemIdInfo).\n Expected:\n" + _infoSystemIdInfo + "\n Found:\n" + _existingSystemIdInfo);
        }
        HashMap _columnsWorkName = new HashMap(2);
        _columnsWorkName.put("name", new Column(1, 1, "name", "TEXT", null, true));
        _columnsWorkName.put("work_spec_id", new Column(2, 1, "work_spec_id", "TEXT", null, true));
        HashSet _foreignKeysWorkName = new HashSet(1);
        _foreignKeysWorkName.add(new ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
        HashSet _indicesWorkName = new HashSet(1);
        _indicesWorkName.add(new Index("index_WorkName_work_spec_id", false, Arrays.asList("work_spec_id")));
        TableInfo _infoWorkName = new TableInfo("WorkName", _columnsWorkName, _foreignKeysWorkName, _indicesWorkName);
        TableInfo _existingWorkName = TableInfo.read(myBase, "WorkName");
        if (!_infoWorkName.equals(_existingWorkName)) {
            return new ValidationResult(false, "WorkName(androidx.work.impl.model.WorkName).\n Expected:\n" + _infoWorkName + "\n Found:\n" + _existingWorkName);
        }
        HashMap _columnsWorkProgress = new HashMap(2);
        _columnsWorkProgress.put("work_spec_id", new Column(1, 1, "work_spec_id", "TEXT", null, true));
        _columnsWorkProgress.put("progress", new Column(0, 1, "progress", "BLOB", null, true));
        HashSet _foreignKeysWorkProgress = new HashSet(1);
        _foreignKeysWorkProgress.add(new ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
        HashSet _indicesWorkProgress = new HashSet(0);
        TableInfo _infoWorkProgress = new TableInfo("WorkProgress", _columnsWorkProgress, _foreignKeysWorkProgress, _indicesWorkProgress);
        TableInfo _existingWorkProgress = TableInfo.read(myBase, "WorkProgress");
        if (!_infoWorkProgress.equals(_existingWorkProgress)) {
            return new ValidationResult(false, "WorkProgress(androidx.work.impl.model.WorkProgress).\n Expected:\n" + _infoWorkProgress + "\n Found:\n" + _existingWorkProgress);
        }
        HashMap _columnsPreference = new HashMap(2);
        _columnsPreference.put("key", new Column(1, 1, "key", "TEXT", null, true));
        _columnsPreference.put("long_value", new Column(0, 1, "long_value", "INTEGER", null, false));
        HashSet _foreignKeysPreference = new HashSet(0);
        HashSet _indicesPreference = new HashSet(0);
        TableInfo _infoPreference = new TableInfo("Preference", _columnsPreference, _foreignKeysPreference, _indicesPreference);
        TableInfo _existingPreference = TableInfo.read(myBase, "Preference");
        if (!_infoPreference.equals(_existingPreference)) {
            return new ValidationResult(false, "Preference(androidx.work.impl.model.Preference).\n Expected:\n" + _infoPreference + "\n Found:\n" + _existingPreference);
        }
        // Reached only after all seven tables have matched.
        return new ValidationResult(true, null);
    }

    /**
     * Prints one line to standard error: the entry's time, the text "logging error", the site
     * details and the message. It prints nothing and only warns when the entry has no site yet.
     */
    public static void logError(String msg, LogEntry site) {
        StringBuilder sb = new StringBuilder();
        // The timestamp is divided by 1,000,000 before it becomes a Date, so it is treated as
        // nanoseconds: 1,500,000,000 becomes 1,500 ms.
        Date date = new Date(site.timestamp / 1000000L);
        sb.append(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(date));
        sb.append(": logging error [");
        LogSite tag = site.site;
        // The message is appended only along with the site, so a null site means the message is
        // dropped and only the warning is issued.
        if (tag != null)
        {
            LogFormatter.appendSite(1, tag, sb);
            sb.append("]: ").append(msg);

            // Flushed right away so the line appears even if the process ends soon after.
            System.err.println(sb);
            System.err.flush();
        } else {
            ErrorLog.warn("cannot request log site information prior to postProcess()");
        }
    }
}
