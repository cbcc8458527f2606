/*
 * Packs many unrelated roles into one class. A constructor, or a caller, picks a kind and stores a
 * matching object in value, and each interface method casts value to the type its own role needs.
 * The roles include a remote-config reader that fetches settings, serves string parameters and
 * turns JSON parameters into update dialogs and social entries; a preferences store for a color
 * picker; an ad-signal collector that waits on pending futures with timeouts; and callbacks that
 * drive the grid, filter and square-result screens. getRemoteString returns null until value holds
 * a remote-config client, which fetchRemoteConfig stores. A few static fields hold shared
 * instances, such as the lazily built preferences holder.
 */
package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.ContentInfo;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.ads.nonagon.signalgeneration.zzap;
import com.google.android.gms.ads.nonagon.signalgeneration.zzbc;
import com.google.android.gms.ads.nonagon.signalgeneration.zzv;
import com.skydoves.colorpickerview.ColorPickerView;
import com.beldetra.ninecut.core.ui.app.MainActivity;
import com.beldetra.ninecut.features.filter.ui.FilterActivity;
import com.beldetra.ninecut.features.grid.ui.GridActivity;
import com.beldetra.ninecut.features.squarepic.ui.SquareResultActivity;
import com.beldetra.ninecutforinstagram.R;

import java.io.InputStream;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

public final class MultiTypeHolder implements SignalListener, LoaderFactory, BoundsProvider, GridDelegate, WebViewCallback, EventCallback, Resource, SignalProvider, ConfigSource, ImageSelectListener, Destroyable, FragmentCallbacks, ContentSource {
    
    /**
     * Filled by getPrefsHolder with the one preferences-backed holder; it stays null until the
     * first call.
     */
    public static MultiTypeHolder prefsInstance;
    
    public static final Object lock = new Object();
    public static MultiTypeHolder cachedInstance;
    
    /**
     * Its runtime type depends on the constructor or on the method that set it. Every method casts
     * it to its own expected type, so a method called on an instance built for another role fails
     * at that cast, or with NullPointerException while value is still null.
     */
    public Object value;

    // Selects which role this instance plays and how value is interpreted.
    public final int kind;
    
    /**
     * Kind 1: the getClass() calls throw NullPointerException early on a null context or config.
     * value becomes whatever zzb() returns on the holder of a freshly built DependencyGraph.
     */
    public MultiTypeHolder(Context context, SignalConfig config, SignalOptions options) {
        kind = 1;
        
        context.getClass();
        config.getClass();

        DependencyGraph depGraph = new DependencyGraph(config, context, options);
        this.value = ((ResultSource)depGraph.holder).zzb();
    }

    /**
     * Kind 15: wraps the stream and marks its start right away, so acquire() can reset to the
     * beginning each time it hands the stream out, and release() closes it.
     */
    public MultiTypeHolder(InputStream inputStream, DecodeOptions options) {
        kind = 15;
        this.value = new BufferedStream(inputStream, options);
        ((BufferedStream) this.value).mark(5242880);
    }

    /**
     * Kind 24: under ThreadPoolExecutor rules, a zero core size with a SynchronousQueue hands each
     * task directly to a thread. A new thread starts whenever none is idle, and idle threads end
     * after 60 seconds.
     */
    public MultiTypeHolder(PoolThreadFactory threadFactory) {

        kind = 24;
        this.value = new ThreadPoolExecutor(
                0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<>(), threadFactory);
    }

    /**
     * Kind 6: getClass() rejects null with NullPointerException before the content is stored for
     * getClip, getSource, getFlags and toString.
     */
    public MultiTypeHolder(ContentInfo contentInfo) {
        this.kind = 6;
        contentInfo.getClass();
        this.value = (ContentInfo) contentInfo;
    }

    /**
     * Stores any object under any kind. The caller must pass a value whose type matches the
     * methods that will later be called on this instance.
     */
    public MultiTypeHolder(Object value, int kind) {
        this.kind = kind;
        this.value = value;

    }

    /**
     * Leaves value null for the caller to fill in. The boolean is never read and only separates
     * this overload from the int-only one; getPrefsHolder uses it this way before setting the
     * preferences.
     */
    public MultiTypeHolder(int kind, boolean v) {
        this.kind = kind;
    }

    /**
     * Creates the starting value for the given kind. Any kind without a case, for example 1, 6 or
     * 15, gets an AtomicInteger(0) here.
     */
    public MultiTypeHolder(int kind) {
        this.kind = kind;
        switch(kind) {
            case 4:
                char[] emptyBuffer = ObjectUtil.EMPTY_BUFFER;
                this.value = new ArrayDeque(0);
                break;
            case 8:
                this.value = new NodeTreeSet(CoroutineLauncher.dispatcher);
                break;
            case 7:
                this.value = new TextLayoutCache(26);
                break;
            case 14:
                this.value = new WrapperHolder(14);
                break;
            // Chooses by platform level: API 28 and above get MultiCallback(4), and older devices
            // get BoundedList(5).
            case 19:
                if (Build.VERSION.SDK_INT >= 28) {
                    this.value = new MultiCallback(4);
                } else {
                    this.value = new BoundedList(5);
                }
                break;
            default:
                this.value = new AtomicInteger(0);
                break;

        }
    }

    /**
     * When promptUser is set, returns without showing anything if isDialogShow is false. A missing
     * isDialogShow, title, message, package or buttonName key makes org.json throw JSONException,
     * which sneakyThrow rethrows unchecked. showNormalUpdate passes true, true, so the flag is
     * honoured and the dialog can be dismissed. showForceUpdate passes false, false, so the flag
     * is skipped and the dialog is not dismissible.
     */
    public static void showUpdateDialog(
            Context context, JSONObject jsonObject, boolean dismissible, boolean promptUser) {
        try {
            if (promptUser && !jsonObject.getBoolean("isDialogShow")) {
                return;
            }
            (new UpdateDialog(
                    context,
                    Objects.requireNonNull(jsonObject.getString("title")),
                    Objects.requireNonNull(jsonObject.getString("message")),
                    Objects.requireNonNull(jsonObject.getString("package")),
                    Objects.requireNonNull(jsonObject.getString("buttonName")), dismissible))
                    .show();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }
        
    /**
     * Builds the holder once, backed by the private-mode (0) SharedPreferences file named after
     * the package. Later calls return the same instance whatever context they pass.
     */
    public static MultiTypeHolder getPrefsHolder(Context context) {
        if (prefsInstance == null ) {
            MultiTypeHolder holder = new MultiTypeHolder(5, false);
            SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), 0);
            holder.value = prefs;
            prefsInstance = holder;
        }
        return prefsInstance;
    }

    /**
     * Returns null when there is no remote-config client, when the social parameter is empty, or
     * when the parameter does not parse or has no nested object under key. Only the failures are
     * logged, with the key. Example: with social set to {"a":{"link":"x"}}, key "a" returns the
     * inner object, while key "b" throws JSONException inside the try and yields null.
     */
    public JSONObject getSocialJson(String key) {
        String socialJson = getRemoteString("social");
        // getRemoteString returns null while value holds no client, and treating that as empty
        // skips the parsing.
        if (socialJson == null) {
            socialJson = "";
        }

        JSONObject result = null;
        if (socialJson.length() != 0) {
            Object parsed;
            try {
                Object conf = new JSONObject(socialJson).getJSONObject(key);
                parsed = conf;
            } catch (Throwable e) {
                parsed = new FailureResult(e);
            }

            if (ResultChecker.findError(parsed) != null) {
                DebugLog originalLog = LogHolder.logger;
                Object[] args = new Object[]{key};
                originalLog.getClass();
                DebugLog.logError(args);
            }
            result = (JSONObject) (parsed instanceof FailureResult ? null : parsed);
        }
        return result;
    }
    
    /**
     * Stores the client in value first, so this instance becomes the remote-config role that
     * getRemoteString, getSocialJson and the update methods read from. Any throwable from the
     * whole chain is rethrown unchecked through sneakyThrow.
     */
    public void fetchRemoteConfig(boolean forceRefresh, ConfigCallback callback) {
        try {
            RemoteConfigDispatcher companion = RemoteConfigDispatcher.INSTANCE;
            
            
            RemoteConfigComponent configComponent = (RemoteConfigComponent)
                    ComponentRegistry.getDefault().get(RemoteConfigComponent.class);
            RemoteConfigClient remoteConfigClient = configComponent.getClient();
            remoteConfigClient.getClass();
            this.value = remoteConfigClient;
            
            ResourceFactory factory = new ResourceFactory(12);
            Executor executor = remoteConfigClient.executor;
            // Starts ConfigRunnable on the client's own executor without waiting for it to finish.
            TaskUtil.runAsync(new ConfigRunnable(remoteConfigClient, factory), executor);
            
            // Builds the in-app defaults, a social parameter holding a single entry, so
            // getRemoteString can fall back to it when no active value exists.
            JSONObject socialDefaults = new JSONObject();
            JSONObject instagramData = new JSONObject();
            instagramData.put("link", "https://telegram.me/sample_channel");
            instagramData.put("desc", "Follow us on Instagram");
            instagramData.put("action", "Follow");
            socialDefaults.put("instagram", instagramData);
            Map<String, Object> defaultsMap = Collections.singletonMap("social", socialDefaults);
            defaultsMap.getClass();

            // Converts each default to a string. Byte arrays are decoded with the platform default
            // charset and everything else uses toString(), so the nested social object becomes its
            // JSON text.
            HashMap defaultMapString = new HashMap();
            Iterator entryIterator = defaultsMap.entrySet().iterator();

            while(entryIterator.hasNext()) {
               Map.Entry entry = (Map.Entry)entryIterator.next();
               Object rawValue = entry.getValue();
               if (rawValue instanceof byte[]) {
                  defaultMapString.put(entry.getKey(), new String((byte[])rawValue));
               } else {
                  defaultMapString.put(entry.getKey(), rawValue.toString());
               }
            }

            try {
               ConfigValuesBuilder builder = ConfigValues.builder();
               builder.configs = new JSONObject(defaultMapString);
               ConfigValues defaultValuesToUpdate = builder.build();
               remoteConfigClient.updater.setDefaults(defaultValuesToUpdate).addListener(companion, new ResultCallback(23));
            } catch (JSONException e) {
               Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
               TaskUtil.completeEmpty(null);
            }
            
            DebugLog originalLog = LogHolder.logger;
            Object[] args = new Object[]{forceRefresh};
            originalLog.getClass();
            DebugLog.logDebug((Object[]) args);
            RemoteConfigClient rcClient = (RemoteConfigClient) this.value;
            // A forced fetch passes an interval of 0. Otherwise the stored
            // minimum_fetch_interval_in_seconds is used, falling back to 43200 seconds (12 hours).
            // In both cases callback goes to FetchCompleteListener, which runs when the fetch task
            // completes.
            if (rcClient != null) {
               FetchTask fetchTask = rcClient.fetcher;
               (forceRefresh
                       ? fetchTask.fetch(0L).addListener(companion, new ResultCallback(24))
                       : fetchTask.fetch(((SettingsStore)fetchTask.settings).prefs.getLong("minimum_fetch_interval_in_seconds", 43200L))
                               .addListener(companion, new ResultCallback(25)))
                       .onComplete(new FetchCompleteListener(1, rcClient, callback));
            }
         } catch (Throwable e) {
            throw sneakyThrow(e);
         }
    }

    /**
     * Logs a warning for an unattached node but still adds it. value must be the NodeTreeSet that
     * kind 8 creates.
     */
    public void addNode(ViewState viewState) {
        if (!viewState.isAttached()) {
            Logger2.warn("DepthSortedSet.add called on an unattached node");
        }
        ((NodeTreeSet) this.value).add(viewState);
    }

    /**
     * Uses the same warning-only check as addNode and returns whatever the set's remove reports.
     */
    public boolean removeNode(ViewState viewState) {
        if (!viewState.isAttached()) {
            Logger2.warn("DepthSortedSet.remove called on an unattached node");
        }
        return ((NodeTreeSet) this.value).remove(viewState);
    }

    /**
     * Clears data and owner before the node goes back into the kind 4 deque, so pooled nodes keep
     * no old references. The method is synchronized on this instance because ArrayDeque itself is
     * not thread-safe.
     */
    public synchronized void releaseNode(PoolNode viewNode) {
        viewNode.data = null;
        viewNode.owner = null;
        ((ArrayDeque) this.value).offer(viewNode);
    }
    
    /**
     * Blocks for up to session.timeoutMs while a SignalRunnable, chained onto the pending signal
     * future on the direct executor, builds the string. A timeout returns "17" and reports 58, a
     * failed task returns "3", and an interrupt returns "". Any other throwable is recorded on the
     * span and rethrown. On every path the span is ended and eventSource.zzb() is called.
     */
    public String collectViewSignals(Context context, String clickUrls, View view) {
        SignalSession session = (SignalSession) this.value;
        EventSource eventChecker = session.eventSource;
        SignalTimer timer = session.timer;
        Span span = timer.newSpan(5);

        try {
           span.begin();
           SignalLoader loader = session.loader;
           SignalFuture openSignalResult;
           // pendingSignals is read under the loader's lock. A null future throws
           // NullPointerException, which the last catch records on the span and rethrows.
           synchronized (loader) {
              openSignalResult = loader.pendingSignals;
              if (openSignalResult == null) {
                 throw new NullPointerException();
              }
           }
           String result = (String)MathUtils.lookup(
                         openSignalResult,
                         new SignalRunnable(
                                 8,
                                 session,
                                 context,
                                 view,
                                 clickUrls
                         ),
                         DirectExecutor.INSTANCE
                 )
                 .get(session.timeoutMs, TimeUnit.MILLISECONDS);
           return result;
        } catch (TimeoutException timeout) {
           timer.report(58);
           return Integer.toString(17);
        } catch (ExecutionException execution) {
           span.fail(execution.getCause() != null ? execution.getCause() : execution);
           return Integer.toString(3);
        } catch (InterruptedException interrupted) {
           // Restores the interrupt flag that the interrupted wait cleared, so callers further up
           // still see the interruption.
           Thread.currentThread().interrupt();
           span.fail(interrupted);
           return "";
        } catch (Throwable other) {
           span.fail(other);
           throw other;
        } finally {
           span.end();
           eventChecker.zzb();
        }
    }
    
    /**
     * Follows the same flow as collectViewSignals but uses a LookupRunnable and adds a cache
     * window.
     */
    public String collectSignals(Context context) {
        SignalSession session = (SignalSession) this.value;
        EventSource eventChecker = session.eventSource;
        SignalTimer timer = session.timer;
        // Read once up front, so the timeout fallback looks up the same timestamp that decided
        // whether cache mode applies.
        long lastCollectedAt = session.lastCollectedAt;
        // Cache mode applies only when caching is enabled and the last collection is recent.
        // Example: lastCollectedAt 1000, now 1500 and cacheWindowMs 600 give 500 <= 600. The wait
        // then uses cachedTimeoutMs, and a timeout returns the cached entry for 1000 instead of
        // "17".
        boolean isUseCache = session.cacheEnabled && System.currentTimeMillis() - lastCollectedAt <= session.cacheWindowMs;

        Span span = timer.newSpan(3);

        try {
           span.begin();
           SignalLoader loader = session.loader;
           SignalFuture openSignalResult;
           synchronized (loader) {
              openSignalResult = loader.pendingSignals;
              if (openSignalResult == null) {
                 throw new NullPointerException();
              }
           }
           return (String)MathUtils.lookup(
                         openSignalResult,
                         new LookupRunnable(
                                 14,
                                 session,
                                 context
                         ),
                         DirectExecutor.INSTANCE
                 )
                 .get(isUseCache ? session.cachedTimeoutMs : session.timeoutMs, TimeUnit.MILLISECONDS);
        } catch (TimeoutException timeout) {
           if (isUseCache) {
              return ((SignalCache) session.cacheProvider.zzb()).lookup(lastCollectedAt);
           } else {
              timer.report(56);
              return Integer.toString(17);
           }
        } catch (ExecutionException execution) {
           span.fail(execution.getCause() != null ? execution.getCause() : execution);

           return Integer.toString(3);
        } catch (InterruptedException interrupted) {
           Thread.currentThread().interrupt();
           span.fail(interrupted);
           return "";
        } catch (Throwable other) {
           span.fail(other);
           throw other;
        } finally {
           span.end();
           eventChecker.zzb();
        }

    }

    /**
     * Has three outcomes. It returns null when value holds no client, the parameter's string when
     * it is found in the active values or else in the defaults, and "" with a warning when neither
     * has it. A hit in the active values also queues one notification per registered listener on
     * the reader's executor.
     */
    public String getRemoteString(String key) {
        RemoteConfigClient rcClient = (RemoteConfigClient) this.value;
        String defaultValue = null;
        if (rcClient != null) {
            ParameterReader reader = rcClient.parameterReader;
            ConfigValues activeValues = reader.activeCache.getCached();
            String activeValue;
            if (activeValues != null) {
                try {
                    activeValue = activeValues.configs.getString(key);
                } catch (JSONException e) {
                    activeValue = null;
                }
            } else {
                activeValue = null;
            }
            if (activeValue != null) {
                // Re-reads the active cache. If the cache has become null since the first read,
                // the value is returned without notifying listeners.
                ConfigValues currentValues = reader.activeCache.getCached();
                if (currentValues == null) {
                    return activeValue;
                }
                // Notify registered listeners that this parameter was read.
                synchronized (reader.listeners) {
                    // Each notifier gets the key and the same currentValues snapshot.
                    for (ParameterListener listener : (HashSet<ParameterListener>) reader.listeners) {
                        reader.executor.execute(new ListenerNotifier(listener, key, currentValues, 0));
                    }
                }
                return activeValue;
            }
            ConfigValues defaultValues = reader.defaultsCache.getCached();
            if (defaultValues != null) {
                try {
                    defaultValue = defaultValues.configs.getString(key);
                } catch (JSONException e) {
                    // A missing default falls through to the warning below.
                }
            }
            if (defaultValue != null) {
                return defaultValue;
            }
            Log.w("FirebaseRemoteConfig", "No value of type 'String' exists for parameter key '" + key + "'.");
            return "";
        }
        return null;
    }

    /**
     * Reads the selector position that saveColorPickerState wrote under str plus _SELECTOR_X and
     * _SELECTOR_Y, using point's coordinates for any key not yet stored. For example, str "picker"
     * reads picker_SELECTOR_X.
     */
    public Point getSelectorPoint(String str, Point point) {
        return new Point(((SharedPreferences) this.value).getInt(str + "_SELECTOR_X", point.x), ((SharedPreferences) this.value).getInt(str + "_SELECTOR_Y", point.y));
    }

    public void forwardTouchEvent(MotionEvent event) {
        SignalSession session = (SignalSession) this.value;

        // With no forwarder available, the event is dropped and only reported to the timer with
        // 54.
        TouchForwarder activeTouchForwarder = (TouchForwarder) session.touchTracker.forwarderRef.get();
        if (activeTouchForwarder == null) {
            session.touchTracker.timer.report(54);
        } else {
            activeTouchForwarder.forward(event);
        }


    }
    
    /**
     * An empty or missing normal_update does nothing. Malformed JSON or missing fields are caught
     * and logged without arguments, never thrown, because the Throwable catch also covers the
     * unchecked rethrow from showUpdateDialog.
     */
    public void showNormalUpdate(MainActivity mainActivity) {
        String normalUpdateJson = getRemoteString("normal_update");
        if (normalUpdateJson == null) {
            normalUpdateJson = "";
        }

        if (normalUpdateJson.length() != 0) {
            Object result;
            try {
                JSONObject updateJson = new JSONObject(normalUpdateJson);
                showUpdateDialog(mainActivity, updateJson, true, true);
                result = UnitValue.INSTANCE;
            } catch (Throwable e) {
                result = new FailureResult(e);
            }

            if (ResultChecker.findError(result) != null) {
                DebugLog logger = LogHolder.logger;
                Object[] args = new Object[0];
                logger.getClass();
                DebugLog.logError(args);
            }
        }
    }


    /**
     * Follows the same flow as showNormalUpdate, but the dialog cannot be dismissed and is shown
     * even when isDialogShow is false.
     */
    public void showForceUpdate(MainActivity context) {
        String forceUpdateJson = getRemoteString("force_update");
        if (forceUpdateJson == null) {
            forceUpdateJson = "";
        }

        if (forceUpdateJson.length() != 0) {
            Object result;
            try {
                JSONObject updateJson = new JSONObject(forceUpdateJson);
                showUpdateDialog(context, updateJson, false, false);
                result = UnitValue.INSTANCE;
            } catch (Throwable e) {
                result = new FailureResult(e);
            }

            if (ResultChecker.findError(result) != null) {
                DebugLog logger = LogHolder.logger;
                Object[] args = new Object[0];
                logger.getClass();
                DebugLog.logError(args);
            }
        }
    }

    /**
     * First applies the new mode using the view model's current columns and rows. Then, only for
     * the square mode, shows the ratio warning unless it has been turned off.
     */
    @Override
    public void onEvent(GridMode gridMode) {
        GridActivity activity = (GridActivity)this.value;
        int defaultMode = GridActivity.DEFAULT_MODE;
        activity.applyGridSize(
              activity.getViewModel().getColumns(),
              activity.getViewModel().getRows(),
              gridMode
        );

        if (gridMode.equals(GridModes.SQUARE) ) {

            // Creates the shared preferences wrapper on first use.
            if (AppPreferences.instance == null) {
                AppPreferences.instance = new AppPreferences(activity);
            }
            AppPreferences preferences = AppPreferences.instance;
            boolean shouldShowWarning = false;
            if (preferences != null) {
                SharedPreferences prefs = (SharedPreferences) preferences.prefs;
                // The warning shows when the flag is true, when it was never stored (it defaults
                // to true), or when no preferences object exists.
                shouldShowWarning = prefs != null ? prefs.getBoolean("isGridSquareRatioWarningAvailable", true) : true;
            }

            if (shouldShowWarning) {
                // Dismisses an earlier dialog that is still showing, so two warnings do not stack.
                // Any exception from this dismissal is ignored, and the new dialog is still built.
                try {
                    AlertDialogHost dialog = activity.pendingTask;
                    if (dialog != null) {
                        if (!dialog.isShowing()) {
                            dialog = null;
                        }

                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                } catch (Exception e) {
                }

                // Keeps the new dialog in pendingTask so the next square-mode event can find and
                // dismiss it. Dismiss handling goes to a DismissListener bound to the activity.
                activity.pendingTask = new AlertDialogHost(
                        activity,
                        Objects.requireNonNull(activity.getString(R.string.important)),
                        Objects.requireNonNull(activity.getString(R.string.grid_square_ratio_warning_dialog)),
                        new DialogButton(Objects.requireNonNull(activity.getString(R.string.got_it)), R.color.app_color),
                        new DialogButton(Objects.requireNonNull(activity.getString(R.string.never_show_again))),
                        null,
                        new DismissListener(activity, 12),
                        8388611
                );
                activity.pendingTask.show();
            }
        }

    }

    /**
     * Cell views come from the GridLayoutHelper held in value.
     */
    @Override
    public View getChild(int index) {
        return ((GridLayoutHelper) this.value).getChildAt(index);
    }

    /**
     * Counts the children past the helper's offset: 12 children with an offset of 9 leave 3.
     */
    @Override
    public int getRemaining() {
        GridLayoutHelper helper = (GridLayoutHelper) this.value;
        return helper.childCount - helper.getOffset();
    }

    @Override
    public int getSpanCount() {
        return ((GridLayoutHelper) this.value).getSpanCount();
    }

    // get bounds
    @Override
    public int getTopBound(View view) {
        // Gives the outer top edge, including the item's decoration inset and top margin. Example:
        // top 100, bounds.top 8 and topMargin 4 give 88.
        GridLayoutParams p = (GridLayoutParams) view.getLayoutParams();
        return view.getTop() - ((GridLayoutParams) view.getLayoutParams()).bounds.top - p.topMargin;
    }

    /**
     * Mirrors getTopBound downward: bottom 200, bounds.bottom 8 and bottomMargin 4 give 212.
     */
    @Override
    public int getBottomBound(View view) {
        GridLayoutParams p = (GridLayoutParams) view.getLayoutParams();
        return view.getBottom() + ((GridLayoutParams) view.getLayoutParams()).bounds.bottom + p.bottomMargin;
    }

    /**
     * The Bundle is not passed on; only the connection event reaches the listener in value.
     */
    @Override
    public void onConnected(Bundle bundle) {
        ((ConnectionListener) this.value).onConnected();
    }

    @Override
    public void onSuspended(int cause) {
        ((ConnectionListener) this.value).onSuspended(cause);
    }



    /**
     * The spec is ignored. Kind 7 wraps its TextLayoutCache in LoaderWithCache, and every other
     * kind treats value as a WrapperHolder, such as the one kind 14 creates.
     */
    @Override
    public Loader createLoader(LoaderSpec spec) {
        switch(kind) {
            case 7:
                TextLayoutCache cache = (TextLayoutCache) this.value;
                return new LoaderWithCache(cache, 1);
            default:
                WrapperHolder builder = (WrapperHolder) this.value;
                return new WrapperLoader(builder);

        }
    }
    

    /**
     * Logs success. Only when the signal web view flag is on, it also emits an sgs event whose
     * sgi_rn pair carries the current value of T, then sets S to true.
     */
    @Override
    public void onWebViewReady(Object webview) {
        zzbc loadedWebView = (zzbc) webview;
        int i = zze.zza;
        zzo.zzd("Initialized webview successfully for SDKCore.");
        if (((Boolean) zzba.zzc().get(Flags.signalWebViewFlag)).booleanValue()) {
            Pair[] pairs = new Pair[5];
            zzap signalGenerator = (zzap) this.value;
            pairs[0] = new Pair<>("se", "query_g");
            pairs[1] = new Pair<>("ad_format", AdFormat.BANNER.name());
            pairs[2] = new Pair<>("rtype", Integer.toString(6));
            pairs[3] = new Pair<>("scar", "true");
            pairs[4] = new Pair<>("sgi_rn", Integer.toString(signalGenerator.T.get()));
            zzv.zze(signalGenerator.B, null, "sgs", pairs);
            signalGenerator.S.set(true);
        }
    }


    /**
     * Reports the error and emits an sgf event carrying its message. It retries through z1() only
     * when the flag is on, S is still false, and T's value before incrementing is below
     * signalRetryLimitFlag. Because of short-circuiting, T increments only when the first two
     * checks pass. For example, starting from T at 0, a limit of 2 allows two retries, and the
     * third failure stops.
     */
    @Override
    public void onWebViewFailed(Throwable error) {
        zzt.zzh().reportException("SignalGeneratorImpl.initializeWebViewForSignalCollection", error);
        zzap signalGenerator = (zzap) this.value;
        Pair[] pairs = {
                new Pair<>("sgf_reason", error.getMessage()),
                new Pair<>("se", "query_g"),
                new Pair<>("ad_format", AdFormat.BANNER.name()),
                new Pair<>("rtype", Integer.toString(6)),
                new Pair<>("scar", "true"),
                new Pair<>("sgi_rn", Integer.toString(signalGenerator.T.get()))};
        zzv.zze(signalGenerator.B, null, "sgf", pairs);
        int i = zze.zza;
        zzo.zzg("Failed to initialize webview for loading SDKCore. ", error);
        if (((Boolean) zzba.zzc().get(Flags.signalWebViewFlag)).booleanValue() && !signalGenerator.S.get()) {
            if (signalGenerator.T.getAndIncrement() < ((Integer) zzba.zzc().get(Flags.signalRetryLimitFlag)).intValue()) {
                signalGenerator.z1();
            }
        }
    }


    @Override
    public ClipData getClip() {
        return ((ContentInfo) this.value).getClip();
    }

    /**
     * Rewinds to the mark set in the kind 15 constructor and hands back the same buffer, so each
     * acquire reads from the beginning.
     */
    @Override
    public Object acquire() {
        BufferedStream buffer = (BufferedStream) this.value;
        buffer.reset();
        return buffer;
    }

    @Override
    public void release() {
        ((BufferedStream) this.value).closeStream();
    }

    /**
     * location is ignored, and every index returns the single Item held in value.
     */
    @Override
    public Item get(int location) {
        return (Item) this.value;
    }

    /**
     * Tries the two named providers in order, skipping any that are not installed, and returns the
     * first crypto object that builds; failures along the way are swallowed. If none is installed
     * or all fail, createCryptoObject(null) runs last, and its exceptions reach the caller.
     */
    @Override
    public Object getInstance() throws NoSuchAlgorithmException, NoSuchPaddingException {
        CipherFactory builder = (CipherFactory) this.value;
        Exception firstException = null;
        String[] providerNames = new String[]{"GmsCore_OpenSSL", "AndroidOpenSSL"};
        List<Provider> availableProviders = new ArrayList<>();

        for (int i = 0; i < 2; ++i) {
            Provider provider = Security.getProvider(providerNames[i]);
            if (provider != null) {
                availableProviders.add(provider);
            }
        }

        for (Provider provider : availableProviders) {
            try {
                return builder.createCryptoObject(provider);
            } catch (Exception exception) {
                if (firstException == null) {
                    firstException = exception;
                }
            }
        }
        return builder.createCryptoObject(null);
    }

    @Override
    public ContentInfo getContentInfo() {
        return (ContentInfo) this.value;
    }

    @Override
    public int getSource() {
        return ((ContentInfo) this.value).getSource();
    }

    @Override
    public int getFlags() {
        return ((ContentInfo) this.value).getFlags();
    }

    /**
     * Takes the first entry of launchedRequests. If there is no pending request, or no fragment
     * matches its who id, the result is logged and dropped.
     */
    @Override
    public void onActivityResult(Object result) {
        ResultPayload payload = (ResultPayload) result;
        FragmentRegistry registry = (FragmentRegistry) this.value;
        LaunchedRequest request = (LaunchedRequest) registry.launchedRequests.pollFirst();
        if (request == null) {
            Log.w("FragmentManager", "No IntentSenders were started for " + this);
            return;
        }
        String who = request.who;
        int requestCode = request.requestCode;
        HostedFragment fragment = registry.store.findByWho(who);
        if (fragment == null) {
            Log.w("FragmentManager", "Intent Sender result delivered for unknown Fragment " + who);
            return;
        }
        fragment.deliverResult(requestCode, payload.resultCode, payload.data);
    }

    /**
     * Kind 6 prints the wrapped ContentInfo in braces, kind 8 delegates to the set, and every
     * other kind uses Object's default.
     */
    @Override
    public String toString() {
        switch(this.kind) {
            case 6:
                return "ContentInfoCompat{" + (ContentInfo) this.value + "}";
            case 8:
                return ((NodeTreeSet)this.value).toString();
            default:
                return super.toString();
        }
    }

    /**
     * Does nothing for a null view or a view without a preference name. Otherwise it stores the
     * color, then the selector point and each slider position only when they are present, each
     * through its own apply(). Keys are the preference name plus a suffix, such as picker_COLOR,
     * matching what getSelectorPoint reads.
     */
    public void saveColorPickerState(ColorPickerView v) {
        SharedPreferences pref = (SharedPreferences)this.value;
        if (v != null) {
            if (v.getPreferenceName() != null) {
                String preference = v.getPreferenceName();
                int color = v.getColor();
                pref.edit().putInt(preference + "_COLOR", color).apply();
                Point point = v.getSelectedPoint();
                if (point != null) {
                    pref.edit().putInt(preference + "_SELECTOR_X", point.x).apply();
                    pref.edit().putInt(preference + "_SELECTOR_Y", point.y).apply();
                }

                int selectedX;
                if (v.getAlphaSlideBar() != null) {
                    selectedX = v.getAlphaSlideBar().getSelectedX();
                    pref.edit().putInt(preference + "_SLIDER_ALPHA", selectedX).apply();
                }

                if (v.getBrightnessSlider() != null) {
                    selectedX = v.getBrightnessSlider().getSelectedX();
                    pref.edit().putInt(preference + "_SLIDER_BRIGHTNESS", selectedX).apply();
                }

            }
        }
    }

    /**
     * Shows the save_image string through the filter activity's message method; getClass() rejects
     * a null string first.
     */
    @Override
    public void onSaveImage() {
        FilterActivity act = (FilterActivity)this.value;
        String message = act.getString(R.string.save_image);
        message.getClass();
        act.showMessage(message);
    }

    /**
     * Dismisses any open dialog before closing the screen, whereas closeDialog only does the
     * dismissal.
     */
    @Override
    public void dismissDialog() {
        SquareResultActivity context = (SquareResultActivity)this.value;

        BaseDialog dialog = context.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }

        context.closeScreen(context);
    }

    @Override
    public void closeDialog() {
        BaseDialog dialog = ((SquareResultActivity)this.value).dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * finishAffinity runs first when finishOnDone is set. Then any open dialog is dismissed and
     * navigation returns home.
     */
    @Override
    public void onExit() {
        SquareResultActivity act = (SquareResultActivity)this.value;
        if (act.finishOnDone) {
            act.finishAffinity();
        }

        BaseDialog dialog = act.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }

        ActivityNavigator.returnHome(act, false, 6);
    }

    /**
     * Delegates to the static finishEditing with the stored filter activity.
     */
    @Override
    public void onFinish() {
        FilterActivity context = (FilterActivity)this.value;
        FilterActivity.finishEditing(context);
    }

    /**
     * A recycled bitmap is only logged as missing_bitmap, and no job starts. Otherwise the event
     * is logged and a FilterJob for the bitmap is launched in the scope that ActivityNavigator
     * provides for the activity.
     */
    @Override
    public void onImageReady(Bitmap bitmap, ImageCache imageData) {
        imageData.getClass();
        FilterActivity act = (FilterActivity)this.value;
        int size = FilterActivity.MAX_IMAGE_SIZE;
        if (bitmap.isRecycled()) {

            ExecutorService executor = ThreadPools.executor;
            Analytics2.logWithError("filter", "image", "missing_bitmap", act, null, null, 112);
        } else {

            ExecutorService executor = ThreadPools.executor;
            Analytics2.logEvent("filter", "image", act, null, null, 56);
            CoroutineLauncher.launch(ActivityNavigator.scopeFor(act), null, new FilterJob(act, bitmap, null, 26), 3);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at runtime, so the cast never fails and the original throwable is thrown
        // unchanged. The RuntimeException return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
