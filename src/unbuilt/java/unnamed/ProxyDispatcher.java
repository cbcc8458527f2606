/*
 * Adapts many callback interfaces to one stored target. Each instance keeps an integer kind and a
 * target object, and each interface method casts the target to the type it needs. Where an
 * interface serves several targets, a switch on kind picks the branch and the default branch takes
 * all other kinds. A kind paired with the wrong target type fails at the cast with
 * ClassCastException. Behaviours include a gzip JSON POST sender, removal of a snapshot apply
 * observer, remote config activation follow-up, IME content commits and window inset propagation.
 */
package unnamed;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.canhub.cropper.CropImageActivity;
import com.canhub.cropper.CropImageView;
import com.google.android.material.internal.CheckableImageButton;
import com.google.firebase.abt.AbtException;
import com.google.firebase.crashlytics.CrashlyticsRegistrar;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener;
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;
import com.revenuecat.purchases.common.remoteconfig.ConfigTopic;
import com.revenuecat.purchases.common.remoteconfig.RemoteConfigDiskCache;
import com.revenuecat.purchases.common.remoteconfig.RemoteConfigManager;
import com.revenuecat.purchases.common.remoteconfig.RemoteConfigTopic;
import com.revenuecat.purchases.common.remoteconfig.RemoteConfigTopicStore;
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallActivity;
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResult;
import com.beldetra.ninecut.core.ui.app.SettingsActivity;
import com.beldetra.ninecut.features.grid.ui.GridActivity;
import com.beldetra.ninecut.features.squarepic.ui.SquareActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Constructor;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;

public final class ProxyDispatcher implements DeferredHandler, EndIconListener, Continuation, ObjectConstructor, SettingsAction, RequestSender, WindowInsetsCallback, ActivityResultHandler, CompletionListener, TaskSuccessListener, RemoteConfigTopicStore, DisposableHandle, ContentCommitHandler, TaskContinuation {
    public final int kind;
    public final Object target;

    public ProxyDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public void handle(ComponentProvider provider) {
        // Kind 6 forwards to the native component proxy; every other kind treats the target as a
        // remote config listener.
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 6:
                CrashlyticsNativeComponentDeferredProxy.b((CrashlyticsNativeComponentDeferredProxy) obj, provider);
                return;
            default:
                RemoteConfigDeferredProxy.a((CrashlyticsRemoteConfigListener) obj, provider);
                return;
        }
    }

    @Override
    public void onIconChanged() {
        IconLayout iconLayout = (IconLayout) this.target;
        CheckableImageButton checkableImageButton = iconLayout.iconButton;
        // Re-runs the description helper with the button's current content description and the
        // layout's icon state.
        IconHelper.applyDescription(checkableImageButton, iconLayout.iconState, checkableImageButton.getContentDescription());
    }

    @Override
    public void onAction() {
        SettingsActivity activity = (SettingsActivity) this.target;
        int i = SettingsActivity.STABILITY;
        // The activity is handed to the helper along with a callback of mode 1 bound to it.
        ActivityHelper.runWith(activity, new ActivityCallback(activity, 1));
    }

    @Override
    public Object construct() {
        int i = this.kind;
        Object obj = this.target;
        // Kind 4 treats the target as a Constructor; any other kind treats it as a Class passed to
        // the other factory method.
        switch (i) {
            case 4:
                return ConstructorConstructor.e((Constructor) obj);
            default:
                return ConstructorConstructor.a((Class) obj);
        }
    }

    /**
     * POSTs the payload as gzipped JSON. Connect or host failures while writing give 500 and
     * encoding or other write errors give 400. Redirects 301, 302 and 307 return the Location URL,
     * other non-200 codes return with no body data, and 200 parses the reply for the next request
     * delay. Errors from reading the status or body propagate as IOException.
     */
    public TransportResponse send(TransportRequest request) throws IOException {
        TransportBackend backend = (TransportBackend) this.target;
        URL url = (URL) request.url;
        String tag = TransportLog.tag("CctTransportBackend");
        if (Log.isLoggable(tag, 4)) {
            Log.i(tag, String.format("Making request to: %s", url));
        }
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        // The connect timeout is fixed at 30 seconds, while the read timeout comes from the
        // backend.
        httpURLConnection.setConnectTimeout(30000);
        httpURLConnection.setReadTimeout(backend.readTimeout);
        httpURLConnection.setDoOutput(true);
        // Redirects are not followed, so the 3xx branch below can hand the Location back to the
        // caller.
        httpURLConnection.setInstanceFollowRedirects(false);
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/");
        httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
        httpURLConnection.setRequestProperty("Content-Type", "application/json");
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = (String) request.apiKey;
        // The key header is sent only when the request carries a key.
        if (apiKey != null) {
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        // Only writing the body is guarded; failures here map to 500 or 400 responses.
        try (OutputStream outputStream = httpURLConnection.getOutputStream();
             GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(outputStream)) {
            ChannelRef encoder = backend.encoder;
            BatchedRequest payload = (BatchedRequest) request.payload;
            // The BufferedWriter is not one of the closed resources, so the flush below is what
            // moves its buffered text into the gzip stream.
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(gZIPOutputStream));
            EncoderConfig config = (EncoderConfig) encoder.target;
            // The context is built from the config's per-type object and value encoders, its
            // fallback encoder and its null-skipping flag.
            JsonEncoderContext context = new JsonEncoderContext(writer, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues);
            context.encode(payload);
            context.finish();
            // Flushing must happen before the gzip stream closes, because closing it writes the
            // compressed trailer; characters still buffered at that point would be lost.
            context.jsonWriter.flush();
        } catch (ConnectException | UnknownHostException e) {
            TransportLog.error("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new TransportResponse(500, null, 0L);
        } catch (EncodingException | IOException e2) {
            TransportLog.error("CctTransportBackend", "Couldn't encode request, returning with 400", e2);
            return new TransportResponse(400, null, 0L);
        }
        // Reading the response code completes the exchange; an IOException here is not caught.
        int responseCode = httpURLConnection.getResponseCode();
        String statusTag = TransportLog.tag("CctTransportBackend");
        if (Log.isLoggable(statusTag, 4)) {
            Log.i(statusTag, String.format("Status Code: %d", Integer.valueOf(responseCode)));
        }
        TransportLog.debug("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"));
        TransportLog.debug("CctTransportBackend", "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"));
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            return new TransportResponse(responseCode, new URL(httpURLConnection.getHeaderField("Location")), 0L);
        }
        if (responseCode != 200) {
            return new TransportResponse(responseCode, null, 0L);
        }
        // The body is gunzipped only when the reply declares gzip encoding. The parsed
        // next-request millis become the response's third value.
        try (InputStream inputStream = httpURLConnection.getInputStream();
             InputStream stream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding"))
                     ? new GZIPInputStream(inputStream)
                     : inputStream) {
            return new TransportResponse(responseCode, null, LogResponse.parse(new BufferedReader(new InputStreamReader(stream))).nextRequestMillis);
        }
    }

    /**
     * Builds a fresh list under the snapshot lock and replaces the shared field rather than
     * editing the old list; for example, [a, b, a] minus a becomes [b, a]. A target that is absent
     * yields an equal copy.
     */
    public void dispose() {
        Lambda2 observer = (Lambda2) this.target;
        synchronized (SnapshotState.lock) {
            Iterable observers = SnapshotState.applyObservers;
            // The initial capacity is derived from the observer collection, with 10 passed as the
            // default.
            ArrayList list = new ArrayList<>(CollectionUtils.sizeOrDefault(observers, 10));
            // Only the first matching registration is dropped.
            boolean removed = false;
            for (Object o : observers) {
                boolean keep = true;
                if (!removed && NullChecks.areEqual(o, observer)) {
                    removed = true;
                    keep = false;
                }
                if (keep) {
                    list.add(o);
                }
            }
            SnapshotState.applyObservers = list;
        }
    }

    @Override
    public void onEvent(TaskEvent event) {
        CrashReportTask task = (CrashReportTask) this.target;
        Object[] objArr = new Object[0];
        DebugLog.verbose(objArr);
        boolean enabled = CrashReporting.enabled;
        // The task's report is passed to the crash reporter after a verbose log entry.
        CrashReporting.report(task.getReport());
    }

    @Override
    public Object resume(PendingResult pendingResult) {
        int i = this.kind;
        Object obj = this.target;
        // Kinds 8 and 9 defer to worker helpers with a Runnable or Continuation target, kind 11
        // handles a finished activation task, and any other kind goes to the session reporting
        // coordinator.
        switch (i) {
            case 8:
                return CrashlyticsWorker.d((Runnable) obj, pendingResult);
            case 9:
                return CrashlyticsWorker.e((Continuation) obj, pendingResult);
            case 11: {
                RemoteConfigClient client = (RemoteConfigClient) obj;
                boolean activated;
                if (pendingResult.isSuccessful()) {
                    ConfigCache configCache = client.fetchedCache;
                    // The in-memory cached task is reset to a completed null result under the
                    // cache lock, then the backing file is deleted under the storage lock.
                    synchronized (configCache) {
                        configCache.cachedTask = TaskUtils.forResult(null);
                    }
                    ConfigStorage configStorage = configCache.storage;
                    synchronized (configStorage) {
                        configStorage.context.deleteFile(configStorage.fileName);
                    }
                    ConfigContainer container = (ConfigContainer) pendingResult.getResult();
                    // Any successful task returns true, even if the container is null or the
                    // experiment and rollout updates fail, since those failures are only logged.
                    activated = true;
                    if (container != null) {
                        JSONArray jSONArray = container.abtExperiments;
                        AbTesting abTesting = client.abTesting;
                        // Experiments are replaced only when an A/B testing client exists; parse
                        // or update errors are logged and rollout publishing still runs.
                        if (abTesting != null) {
                            try {
                                abTesting.replaceAllExperiments(RemoteConfigClient.toExperimentMaps(jSONArray));
                            } catch (JSONException e) {
                                Log.e("FirebaseRemoteConfig", "Could not parse ABT experiments from the JSON response.", e);
                            } catch (AbtException e2) {
                                Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", e2);
                            }
                        }
                        RolloutsHandler rolloutsHandler = client.rolloutsHandler;
                        try {
                            // The snapshot is built once and each subscriber is notified on the
                            // handler's executor; if building it throws, no subscriber is
                            // notified.
                            RolloutsSnapshot snapshot = ((Action) rolloutsHandler.stateFactory).create(container);
                            for (CrashlyticsRemoteConfigListener listener : (Set<CrashlyticsRemoteConfigListener>) rolloutsHandler.subscribers) {
                                ((Executor) rolloutsHandler.executor).execute(new ListenerNotifier(listener, snapshot, 1));
                            }
                        } catch (FirebaseRemoteConfigException e3) {
                            Log.w("FirebaseRemoteConfig", "Exception publishing RolloutsState to subscribers. Continuing to listen for changes.", e3);
                        }
                    } else {
                        Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.");
                    }
                } else {
                    activated = false;
                }
                return activated;
            }
            default:
                return SessionReportingCoordinator.b((SessionReportingCoordinator) obj, pendingResult);
        }
    }

    @Override
    public Object get() {
        // Each call wraps the target in a new holder.
        return new GlideHolder((com.bumptech.glide.a) this.target);
    }

    /**
     * Returns true only when performReceiveContent returns null for the built payload.
     */
    public boolean onCommitContent(ChannelRef channelRef, int i, Bundle bundle) {
        AppCompatEditText editText = (AppCompatEditText) this.target;
        int i2 = Build.VERSION.SDK_INT;
        // On API 25 and above with flag bit 1 set, permission is requested first, and a failure
        // logs and returns false. The content info is then stored in a copy of the extras, so the
        // caller's Bundle is left as it was.
        if (i2 >= 25 && (i & 1) != 0) {
            try {
                ((ContentInfoImpl) channelRef.target).requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            Parcelable parcelable = (Parcelable) ((ContentInfoImpl) channelRef.target).getInputContentInfo();
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        ContentInfoImpl contentInfo = (ContentInfoImpl) channelRef.target;
        ClipData clipData = new ClipData(contentInfo.getDescription(), new ClipData.Item(contentInfo.getContentUri()));
        ContentBuilder builder;
        // API 31 and above uses the platform-backed builder, while older levels fill the compat
        // builder fields directly; both get the same clip and source value 2.
        if (i2 >= 31) {
            builder = new ChannelRef(clipData, 2);
        } else {
            CompatContentBuilder compatBuilder = new CompatContentBuilder();
            builder = compatBuilder;
            compatBuilder.clip = clipData;
            compatBuilder.source = 2;
        }
        builder.setLinkUri(contentInfo.getLinkUri());
        builder.setExtras(bundle);
        return ViewCompatStore.performReceiveContent(editText, builder.build()) == null;
    }

    @Override
    public Object create(EditorToolbarBinding editorToolbarBinding) {
        // Delegates component creation to the registrar target with the given binding.
        return CrashlyticsRegistrar.a((CrashlyticsRegistrar) this.target, editorToolbarBinding);
    }

    public float scale(float f) {
        // Scales the input by the current zoom factor; for example, factor 2 and input 15 give 30.
        return ((ZoomState) this.target).zoom.getFactor() * f;
    }

    @Override
    public void onComplete(PendingResult pendingResult) {
        FetchCallback callback = (FetchCallback) this.target;
        Object[] objArr = {"FirebaseRemoteConfig"};
        DebugLog.debug(objArr);
        // The callback runs whether or not the task succeeded, since the result is not inspected.
        callback.invoke();
    }

    @Override
    public void onActivityResult(Object obj) {
        int i = this.kind;
        Object obj2 = this.target;
        // Kind 10 handles a crop source pick, 13 a grid result and 17 a paywall result; any other
        // kind is the square editor result.
        switch (i) {
            case 10: {
                GridBinding binding = (GridBinding) obj2;
                ActivityOutcome activityResult = (ActivityOutcome) obj;
                CropImageActivity cropImageActivity = (CropImageActivity) ((ActivityRef) binding.owner).activity;
                // -1 is Activity.RESULT_OK. Any other code, or no URI from either the intent or
                // the binding, ends in y().
                if (activityResult.resultCode != -1) {
                    cropImageActivity.y();
                    return;
                }
                Intent intent = activityResult.data;
                Uri uri = intent == null ? null : intent.getData();
                if (uri == null) {
                    // When the result intent has no data, the URI stored in the binding is used
                    // instead.
                    uri = (Uri) binding.pendingUri;
                }
                if (uri == null) {
                    cropImageActivity.y();
                    return;
                }
                // The URI is kept on the activity even when the crop view is null, in which case
                // loading is skipped.
                cropImageActivity.y = uri;
                CropImageView cropImageView = cropImageActivity.A;
                if (cropImageView == null) {
                    return;
                }
                cropImageView.setImageUriAsync(uri);
                return;
            }
            case 13: {
                GridActivity gridActivity = (GridActivity) obj2;
                ActivityOutcome activityResult2 = (ActivityOutcome) obj;
                int i2 = GridActivity.DEFAULT_MODE;
                // Only RESULT_OK starts slicing; other results are ignored.
                if (activityResult2.resultCode == -1) {
                    gridActivity.startSlicing();
                    return;
                }
                return;
            }
            case 17:
                PaywallActivity.m((PaywallActivity) obj2, (PaywallResult) obj);
                return;
            default: {
                SquareActivity squareActivity = (SquareActivity) obj2;
                ActivityOutcome activityResult3 = (ActivityOutcome) obj;
                int i3 = SquareActivity.STABILITY;
                // Work starts only with RESULT_OK, a non-empty current image path and a path extra
                // in the result. The path and result are then handed to a coroutine on the
                // activity's lifecycle scope.
                if (activityResult3.resultCode == -1 && squareActivity.imagePath.length() > 0) {
                    Intent intent2 = activityResult3.data;
                    String stringExtra = intent2 == null ? null : intent2.getStringExtra("path");
                    if (stringExtra != null) {
                        CoroutineLauncher.launch(ActivityNavigator.lifecycleScope(squareActivity), null, new Action2(squareActivity, stringExtra, activityResult3, null, 26), 3);
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }

    @Override
    public void onSuccess(Object obj) {
        int i = this.kind;
        Object obj2 = this.target;
        // Kind 18 passes the result to the target as a success callback; any other kind passes it
        // to the target as a dispatch function.
        switch (i) {
            case 18:
                ((SuccessCallback) obj2).invoke(obj);
                return;
            default:
                ((DispatchFunction2) obj2).invoke(obj);
                return;
        }
    }

    @Override
    public InsetsSnapshot onApplyWindowInsets(View view, InsetsSnapshot insetsSnapshot) {
        InsetsWatcher watcher = (InsetsWatcher) this.target;
        ArrayList arrayList = watcher.listeners;
        InsetsImpl insetsImpl = insetsSnapshot.impl;
        // The first value combines masks 519 and 64 as currently visible, and the second combines
        // the same masks ignoring visibility.
        InsetValues sysBarsInsets = InsetValues.combine(insetsImpl.getInsets(519), insetsImpl.getInsets(64));
        InsetValues displayCutoutInsets = InsetValues.combine(insetsImpl.getInsetsIgnoringVisibility(519), insetsImpl.getInsetsIgnoringVisibility(64));
        // Listeners are updated only when either value differs from what the watcher last stored.
        // Walking from the last index down means that removing the current entry during
        // onInsetsChanged does not skip the others.
        if (!sysBarsInsets.equals(watcher.sysBarsInsets) || !displayCutoutInsets.equals(watcher.displayCutoutInsets)) {
            watcher.sysBarsInsets = sysBarsInsets;
            watcher.displayCutoutInsets = displayCutoutInsets;
            for (int i = arrayList.size() - 1; i >= 0; i--) {
                InsetsConsumer consumer = (InsetsConsumer) arrayList.get(i);
                consumer.sysBarsInsets = sysBarsInsets;
                consumer.displayCutoutInsets = displayCutoutInsets;
                consumer.onInsetsChanged();
            }
        }
        // The snapshot is returned unchanged, so no insets are consumed here.
        return insetsSnapshot;
    }

    @Override
    public PendingResult then(Object obj) {
        FetchResponse response = (FetchResponse) this.target;
        ConfigContainer container = (ConfigContainer) obj;
        // The incoming container is not used, and the task completes with the stored fetch
        // response.
        return TaskUtils.forResult(response);
    }

    @Override
    public ConfigTopic topic(RemoteConfigTopic topic) {
        // Delegates topic resolution to the config manager, passing the disk cache target.
        return RemoteConfigManager.a((RemoteConfigDiskCache) this.target, topic);
    }
}
