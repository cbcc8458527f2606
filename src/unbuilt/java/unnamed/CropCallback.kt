/*
 * Routes many unrelated callback interfaces through one class whose behaviour depends on the
 * object held in value and, for a few methods, on callbackId. Each interface method casts value to
 * the type it needs, so an instance serves only the methods that match what it was built with.
 * Examples are a scroll behaviour state for the drag and fling methods, an image loader state for
 * the memory-cache lookup and cache-key building, a grid activity for the loading callbacks, and a
 * byte buffer for the tag scan. The id-only constructor builds a default value for a few ids, and
 * the other constructors take the value from the caller. Shared state lives in the objects value
 * points to, such as the scratch buffer reused by every tag scan and the activity fields the grid
 * callbacks toggle.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.view.Window
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.profileinstaller.ProfileInstallReceiver

import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResult
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResultHandler
import com.beldetra.ninecut.features.grid.ui.GridActivity
import com.beldetra.ninecut.features.grid.ui.GridResultActivity
import com.beldetra.ninecutforinstagram.R

import java.io.EOFException
import java.io.File
import java.io.IOException
import java.lang.reflect.Proxy
import java.util.Collections

/**
 * A value of the wrong type is not caught at construction; it fails with a ClassCastException only
 * when a method that casts it is called.
 */
class CropCallback : DragFlingListener, FrameApplier, ItemTransform, Resource, ValueProvider2, FlingAnimator, SessionProvider, MenuCallback, ImageSelectListener, LoadCallback, PaywallResultHandler, InstallListener, ErrorCallback, ContextCallback {
    /**
     * Stores any value with any id unchecked, so the caller decides which of the methods below
     * this instance can serve.
     */
    constructor(value: Any?, callbackId: Int) {
        this.callbackId = callbackId
        this.value = value
    }

    /**
     * The second argument only selects this overload and is otherwise ignored; the id is always
     * fixed at 16.
     */
    constructor(value: ImageLoaderState, callbackId: LoaderOptions) {
        this.callbackId = 16
        this.value = value
    }

    /**
     * Only ids 1, 2, 8, 26 and 29 get a built value here; any other id leaves value null, as with
     * the id 0 used by registerNetworkCallback.
     */
    constructor(callbackId: Int) {
        this.callbackId = callbackId
        when (this.callbackId) {
            1 -> {
                CompositeFactory.SHARED
                FactoryRegistry.version
                // The shared companion factory is the same instance for every id 1 callback, so
                // anything it holds is shared across them.
                this.value = CompositeFactory(arrayOf<FactoryPart>(BaseFactories.STANDARD, CropCallback.sharedFactory), 26)
            }
            2 -> {
                // Both node providers receive this callback; which one is built depends only on
                // the running SDK level, with 26 as the split.
                if (Build.VERSION.SDK_INT >= 26) {
                    this.value = ModernNodeProvider(this)
                } else {
                    this.value = LegacyNodeProvider(this)
                }
            }
            8 -> {
                this.value = Handlers.forLooper(Looper.getMainLooper())
            }
            26 -> {
                // A 10-byte buffer, the length of an ID3 tag header; decodeId3Metadata reuses it
                // as its sliding window and grows it to 20 bytes once searching starts.
                this.value = ParsableBytes(10)
            }
            29 -> {
                this.value = Collections.EMPTY_LIST
            }
        }
    }

    /**
     * Fixed at construction; get() branches on 15 and onActivityResult branches on 12, while other
     * methods ignore it.
     */
    @JvmField
    val callbackId: Int

    /**
     * Mutable so that registerNetworkCallback can clear it under the class lock when registration
     * throws.
     */
    @JvmField
    var value: Any? = null

    /**
     * Moves the header only for a drag whose y is zero or negative and only while canScroll
     * reports true. The y is added to heightOffset, so an offset of -20 with y -15 becomes -35.
     * The result comes from OffsetMath.copy only if the offset actually changed; if
     * updateHeightOffset leaves it where it was, 0L is returned.
     */
    override fun dragDelta(nestedScrollSource: Int, delta: Long): Long {
        val controller = (this.value as ScrollBehaviorState).state
        if ((this.value as ScrollBehaviorState).canScroll.invoke() as Boolean && !(OffsetMath.y(delta) > 0.0f)) {
            // previousOffset is kept for the change test after the update; currentOffset is the
            // same reading and is used as the base for the new value.
            val previousOffset = controller.heightOffset.current()
            val currentOffset = controller.heightOffset.current()
            controller.updateHeightOffset(OffsetMath.y(delta) + currentOffset)
            if (previousOffset != controller.heightOffset.current()) {
                return OffsetMath.copy(delta, 2, 0.0f)
            }
        }
        return 0L
    }

    /**
     * Runs after the child has consumed its share. contentOffset always accumulates the available
     * y while scrolling is enabled. A negative delta or available y moves the header by the
     * available y and reports the change; with previous -40 and available -10 the result has y
     * -10, unless updateHeightOffset holds the offset back. Otherwise a positive delta moves it by
     * that delta.
     */
    override fun flingDelta(nestedScrollSource: Int, available: Long, delta: Long): Long {
        val controller = (this.value as ScrollBehaviorState).state
        if ((this.value as ScrollBehaviorState).canScroll.invoke() as Boolean) {
            val contentOffset = controller.contentOffset.current()
            controller.contentOffset.update(OffsetMath.y(available) + contentOffset)
            // The result reports only the change actually applied to heightOffset, so any part
            // that updateHeightOffset does not apply is left unconsumed.
            if (OffsetMath.y(delta) < 0.0f || OffsetMath.y(available) < 0.0f) {
                val previousOffset = controller.heightOffset.current()
                val currentOffset = controller.heightOffset.current()
                controller.updateHeightOffset(OffsetMath.y(available) + currentOffset)
                return Offsets.of(0.0f, controller.heightOffset.current() - previousOffset)
            }
            // When the child consumed nothing and the gesture moves down, contentOffset resets to
            // zero before the expand step below runs.
            if (OffsetMath.y(available) == 0.0f && OffsetMath.y(delta) > 0.0f) {
                controller.contentOffset.update(0.0f)
            }
            if (OffsetMath.y(delta) > 0.0f) {
                val previousOffset = controller.heightOffset.current()
                val currentOffset = controller.heightOffset.current()
                controller.updateHeightOffset(OffsetMath.y(delta) + currentOffset)
                return Offsets.of(0.0f, controller.heightOffset.current() - previousOffset)
            }
        }
        return 0L
    }

    override fun setPlaceholder(placeholder: Drawable?) {
        val imageState = this.value as AsyncImageState
        // A null placeholder still publishes a loading state, with no painter.
        imageState.updateState(LoadingState(if (placeholder != null) imageState.toPainter(placeholder) else null))
    }

    override fun release() {
    }

    /**
     * The caption outputs are read from the CaptionReader on each frame, so replacing its outputs
     * takes effect on the next frame.
     */
    override fun applyFrame(frameTimeNanos: Long, buffer: ParsableBytes) {
        MediaUtils.consumeCaptions(frameTimeNanos, buffer, (this.value as CaptionReader).outputs as Array<TrackSink>)
    }

    fun onSessionCallback(sessionId: Int, session: NodeInfo?, packageName: String?, extras: Bundle?) {
    }

    /**
     * Always returns null, so every session id appears to have no session.
     */
    fun getSession(sessionId: Int): NodeInfo? {
        return null
    }

    /**
     * A null item passes through as null; any other item is wrapped with the resources held in
     * value.
     */
    override fun transform(size: Item?, constraints: TransformParams): Item? {
        val resources = this.value as Resources
        return if (size != null) DrawableItem(resources, size) else null
    }

    /**
     * Builds a new session on each call from the event's client and config.
     */
    override fun getValue(): Any {
        return AnalyticsSession((this.value as AnalyticsEvent).client as AnalyticsClient, (this.value as AnalyticsEvent).config as ServiceConfig)
    }

    /**
     * Id 15 gives a service bound to the module's context; every other id asks the
     * InstanceProvider for a client and wraps it, giving a new object per call.
     */
    override fun get(): Any? {
        return if (this.callbackId == 15) {
            ContextBoundService((this.value as ContextModule).boundContext as Context)
        } else {
            ServiceRepository(((this.value as InstanceProvider).get() as ServiceClient))
        }
    }

    /**
     * Registers a layout listener by reflection. Consumer is loaded through the ClassLoader in
     * value so that the proxy implements the interface type the target method declares.
     * ConsumerHandler receives each proxied call. The Any argument is the object whose methods are
     * looked up, and the Activity argument is what it reports for. Missing classes or methods
     * surface as reflection exceptions from this call.
     */
    fun addWindowLayoutListener(activity: Any, callbackExecutor: TypeReference, context: Activity, filter: LayoutCallback): ListenerSubscription {
        val handler = ConsumerHandler(callbackExecutor, filter)
        val classLoader = this.value as ClassLoader
        val consumerClass = classLoader.loadClass("java.util.function.Consumer")
        // The proxy itself is what gets registered, and the same proxy must be handed back to the
        // remove method to unregister.
        val proxy = Proxy.newProxyInstance(classLoader, arrayOf(consumerClass), handler)
        activity.javaClass
            .getMethod("addWindowLayoutInfoListener", Activity::class.java, classLoader.loadClass("java.util.function.Consumer"))
            .invoke(activity, context, proxy)
        // The remove method is resolved now, so a target without it fails at registration rather
        // than at unsubscribe.
        val removeMethod = activity.javaClass.getMethod("removeWindowLayoutInfoListener", classLoader.loadClass("java.util.function.Consumer"))
        return ListenerSubscription(removeMethod, activity, proxy)
    }

    /**
     * Clears the request flag and the loading indicator before showing the toast, so the user can
     * try again. A null error message is formatted into the text as "null".
     */
    override fun onLoadFailed(error: Exception) {
        val activity = this.value as GridActivity
        activity.isLoadRequested = false
        activity.hideLoading()
        Toast.makeText(
            activity.applicationContext, 
            activity.getString(R.string.failed_to_load_photo, error.message), 
            1
        ).show()
    }

    override fun onComplete() {
        val activity = this.value as GridResultActivity
        // The save dialog may be absent; it is dismissed before the result is shown.
        activity.saveDialog?.dismiss()
        activity.showResult(activity)
    }

    /**
     * Returns the held object itself, not a copy.
     */
    override fun acquire(): Any? {
        return this.value
    }

    override fun logDiagnostic() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    fun findSession(sessionType: Int): NodeInfo? {
        return null
    }

    /**
     * Maps the result code to its name for the log; 9 and unknown codes log an empty message.
     * Codes 6 to 8 log as errors, and for them resultMessage must be a Throwable or null or the
     * cast throws. Every code, logged either way, is then passed to the receiver.
     */
    override fun onInstallResult(threadPool: Int, resultMessage: Any?) {
        val resultCode = when (threadPool) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        if (threadPool == 6 || threadPool == 7 || threadPool == 8) {
            Log.e("ProfileInstaller", resultCode, resultMessage as Throwable?)
        } else {
            Log.d("ProfileInstaller", resultCode)
        }
        (this.value as ProfileInstallReceiver).setResultCode(threadPool)
    }

    /**
     * Re-enables the header action and both buttons at full opacity and refreshes the slice
     * button. If the preview already holds a bitmap, slicing is launched in the activity's scope;
     * hideLoading runs last, after the launch call returns.
     */
    override fun onEnableUi() {
        val activity = this.value as GridActivity
        activity.isLoadRequested = false
        (activity.binding.header.actionButton as AppCompatImageView).isEnabled = true
        (activity.binding.header.actionButton as AppCompatImageView).alpha = 1.0f
        activity.binding.primaryAction.isEnabled = true
        activity.binding.secondaryAction.isEnabled = true
        activity.binding.primaryAction.alpha = 1.0f
        activity.binding.secondaryAction.alpha = 1.0f
        activity.updateSliceButton()
        val loadedBitmap = activity.binding.imagePreview.imageBitmap
        if (loadedBitmap != null) {
            CoroutineLauncher.launch(ActivityNavigator.scopeOf(activity), null, SlicePhotoContinuation(activity, loadedBitmap, null), 3)
        }
        activity.hideLoading()
    }

    /**
     * Id 12 delivers a permission result; every other id treats the result as a paywall result.
     */
    override fun onActivityResult(result: Any?) {
        when (this.callbackId) {
            12 -> {
                val originalGrantResults = result as Map<String, *>

                val fragmentManagerState = (this.value as FragmentStateHolder)
                // Keys and values come from the same map, so index i of permissions matches index
                // i of the grant results.
                val permissions = originalGrantResults.keys.toTypedArray()
                val mapValue = ArrayList(originalGrantResults.values)
                val resultArray = IntArray(mapValue.size)
                var valueFrom = 0
                while (true) {
                    if (valueFrom >= mapValue.size) break
                    // Grants become 0 and denials -1, the codes the permission callback expects,
                    // so {A:true, B:false} gives [0, -1].
                    resultArray[valueFrom] = if (mapValue[valueFrom] as Boolean) 0 else -1
                    valueFrom++
                }

                // Requests are answered in the order they were queued; polling removes the request
                // even if its fragment is gone, so that result is dropped.
                val requestedPermissionsFragment = fragmentManagerState.pendingPermissionRequests.pollFirst() as LaunchedRequest?
                if (requestedPermissionsFragment == null) {
                    Log.w("FragmentManager", "No permissions were requested for $this")
                    return
                }
                val who = requestedPermissionsFragment.who
                val fragment = fragmentManagerState.fragmentStore.findFragmentByWho(who)
                if (fragment == null) {
                    Log.w("FragmentManager", "Permission request result delivered for unknown Fragment $who")
                    return
                }
                // The request code stored with the pending request, not one from the result, goes
                // back to the fragment.
                fragment.onRequestPermissionsResult(requestedPermissionsFragment.requestCode, permissions, resultArray)
            }
            else -> {
                val paywallResult = result as PaywallResult
                paywallResult.toString()
                val args = arrayOf<Any?>()
                DebugLog.debug(args)
                // With no presenter attached, the paywall result is logged and then dropped.
                val presenter: PaywallPresenter? = (this.value as PaywallHolder).presenter as PaywallPresenter?
                if (presenter != null) {
                    PaywallPresenter.onPaywallResult(presenter, paywallResult)
                }
            }
        }
    }

    override fun onCloseMenu(menu: MenuModel, allMenusAreClosing: Boolean) {
        (this.value as DialogHost).closePanel(menu)
    }

    override fun onOpenSubMenu(subMenu: MenuModel): Boolean {
        val callback: Window.Callback? = (this.value as DialogHost).window.callback
        // Returns true even when the window has no callback, so the submenu counts as handled
        // either way.
        callback?.onMenuOpened(108, subMenu)
        return true
    }

    companion object {
        /**
         * One instance shared by every CropCallback built with id 1.
         */
        @JvmField
        val sharedFactory: IndexedFactory = IndexedFactory(7)

        @JvmStatic
        fun createCachedResult(chain: InterceptChain, request: LoadRequest, key: CacheKey, cached: CachedImage): LoadSuccess {
            val bitmap = cached.bitmap
            val resources = request.context.resources
            val drawable = BitmapDrawable(resources, bitmap)
            val extras = cached.extras
            val diskCacheKey = extras["coil#disk_cache_key"] as? String
            val isSampled = extras["coil#is_sampled"] as? Boolean ?: false
            BitmapConfigs.ALL
            val placeholderCached = chain is DefaultInterceptChain && chain.placeholderCached
            return LoadSuccess(drawable, request, 1, key, diskCacheKey, isSampled, placeholderCached)
        }

        @JvmStatic
        fun registerNetworkCallback(context: Context): CropCallback {
            val instance = CropCallback(0)
            val obj = context.getSystemService("connectivity") as ConnectivityManager?
            if (obj != null) {
                try {
                    val callback = NetworkCallbackAdapter(instance, 3)
                    obj.registerDefaultNetworkCallback(callback)
                } catch (expects: RuntimeException) {
                    // A RuntimeException from registration is swallowed; value is reset to null
                    // under the class lock and the instance is still returned.
                    synchronized(CropCallback::class.java) {
                        instance.value = null
                    }
                }
            }
            return instance
        }
    }

    /**
     * Returns a cached bitmap only if reading is enabled and the hit still suits this request;
     * every other path returns null.
     */
    fun readFromMemoryCache(request: LoadRequest, key: CacheKey, size: TargetSize, scale: Int): CachedImage? {
        if (request.memoryCachePolicy.readEnabled) {
            val memoryCache = (this.value as ImageLoaderState).memoryCacheLazy.value as MemoryCacheStore?
            var cached: CachedImage? = null
            if (memoryCache != null) {
                // The strong cache is tried first; the weak cache is searched only on a strong
                // miss.
                cached = memoryCache.strongCache.lookup(key)
                if (cached == null) {
                    val weakCache = memoryCache.weakCache
                    // The weak cache is locked for the whole scan so the entry list and the
                    // cleanup counter change together.
                    cached = synchronized(weakCache) {
                        var found: CachedImage? = null
                        val softReferencedBitmaps = (weakCache.cacheMap as LinkedHashMap<*, *>)[key] as ArrayList<*>?
                        if (softReferencedBitmaps != null) {
                            val count = softReferencedBitmaps.size
                            for (index in 0 until count) {
                                val weakBitmap = softReferencedBitmaps[index] as WeakEntry
                                // Entries whose bitmap was already collected are skipped; the
                                // first live one wins.
                                val bitmap = weakBitmap.bitmapReference.get() as Bitmap?
                                found = if (bitmap != null) CachedImage(bitmap, weakBitmap.entryExtras) else null
                                if (found != null) {
                                    break
                                }
                            }
                            // Cleans up cleared references every few lookups.
                            if (weakCache.operationsSinceCleanUp++ >= 10) {
                                weakCache.cleanUp()
                            }
                        }
                        found
                    }
                }
            }

            if (cached != null) {
                val bitmap = cached.bitmap
                val config = bitmap.config
                // Hardware bitmaps are rejected unless the request allows them; a null config
                // counts as ARGB_8888, which is not hardware.
                val valid: Boolean = if (!BitmapUtils.isHardware(config ?: Bitmap.Config.ARGB_8888) || request.allowHardware) {
                    val isSampled = cached.extras["coil#is_sampled"] as? Boolean ?: false
                    // The original size needs a full, unsampled bitmap.
                    if (size == TargetSize.ORIGINAL) {
                        !isSampled
                    } else {
                        // When the key recorded a transformation size (see computeCacheKey), the
                        // hit is valid only if that string equals the requested size exactly.
                        val sizeKey = key.keyExtras["coil#transformation_size"] as String?
                        if (sizeKey != null) {
                            sizeKey == size.toString()
                        } else run sizeCheck@{
                            val outputWidth = bitmap.width
                            val outputHeight = bitmap.height
                            val widthDimension = size.width
                            // A dimension that is not in pixels is treated as unbounded
                            // (Int.MAX_VALUE).
                            val widthPx = if (widthDimension is PixelDimension) widthDimension.px else Int.MAX_VALUE
                            val heightDimension = size.height
                            val heightPx = if (heightDimension is PixelDimension) heightDimension.px else Int.MAX_VALUE
                            val multiplier = MediaUtils.computeSizeMultiplier(outputWidth, outputHeight, widthPx, heightPx, scale)
                            val inexact = SizeRules.allowsInexactSize(request)
                            // For inexact requests the multiplier is capped at 1, and matching
                            // either side within one pixel is enough; with multiplier 0.5 and
                            // width 200, 200 × 0.5 = 100 matches a 100 px target.
                            if (inexact) {
                                val clamped = if (multiplier > 1.0) 1.0 else multiplier
                                if (Math.abs(widthPx - outputWidth * clamped) <= 1.0 || Math.abs(heightPx - clamped * outputHeight) <= 1.0) {
                                    return@sizeCheck true
                                }
                            } else if ((widthPx == Int.MIN_VALUE || widthPx == Int.MAX_VALUE
                                    || Math.abs(widthPx - outputWidth) <= 1) && (heightPx == Int.MIN_VALUE
                                    || heightPx == Int.MAX_VALUE || Math.abs(heightPx - outputHeight) <= 1)) {
                                return@sizeCheck true
                            }
                            (multiplier == 1.0 || inexact) && (!(multiplier > 1.0) || !isSampled)
                        }
                    }
                } else {
                    false
                }
                if (valid) {
                    return cached
                }
            }
        }
        return null
    }

    /**
     * Builds the memory-cache key, or returns null when the data cannot be keyed. The first
     * registered keyer whose type accepts the data class decides the base text.
     */
    fun computeCacheKey(request: LoadRequest, data: Any, options: KeyOptions, factory: EventSink): CacheKey? {
        val transformations = request.transformations
        val keyers = (this.value as ImageLoaderState).components.keyers
        val keyerCount = keyers.size
        var text: String? = null
        for (i in 0 until keyerCount) {
            val entry = keyers[i] as KeyerEntry

            val keyer = entry.keyer as BuiltInKeyer
            if ((entry.type as Class<*>).isAssignableFrom(data.javaClass)) {
                val level = keyer.kind

                val dataKey = when (level) {
                    // Kind 0 keys a File by path and last-modified time, so editing the file
                    // changes the key.
                    0 -> "${(data as File).path}:${data.lastModified()}"
                    else -> {
                        val uri = data as Uri
                        val scheme = uri.scheme
                        // Resource URIs get the night-mode bits appended (16 off, 32 on), so light
                        // and dark variants are cached apart.
                        if (scheme == "android.resource") {
                            val configuration: Configuration = options.appContext.resources.configuration
                            BitmapConfigs.ALL
                            val uiMode: Int = configuration.uiMode
                            uri.toString() + "-" + (uiMode and Configuration.UI_MODE_NIGHT_MASK)
                        } else {
                            uri.toString()
                        }
                    }
                }
                text = dataKey
                break
            }
        }
        // No matching keyer means no key, and the caller gets nothing to cache under.
        if (text == null) {
            return null
        }
        val tags = request.parameters
        val tagsMap = tags.entryMap
        val map: Map<*, *> = if (tagsMap.isEmpty()) {
            EmptyMaps.EMPTY
        } else {
            val destination = LinkedHashMap<Any?, Any?>()
            val selectorResult = tagsMap.entries.iterator()
            // Any request parameter makes the method report and return null, so only requests
            // without parameters get a key.
            if (selectorResult.hasNext()) {
                selectorResult.next().value!!
                LogUtil.reportUnsupported()
                return null
            }
            destination
        }

        // With no transformations and no parameters the key carries empty extras.
        return if (transformations.isEmpty() && map.isEmpty()) {
            CacheKey(text, EmptyMaps.EMPTY)
        } else {
            val finalMap = LinkedHashMap<Any?, Any?>(map)

            // Each transformation must be a KeyedTransform; its cache key is stored under a name
            // built from its index, and the target size is added so readFromMemoryCache can
            // compare it.
            if (!transformations.isEmpty()) {
                val valueSize = transformations.size

                for (startIndex in 0 until valueSize) {
                    val mapItem = transformations[startIndex] as ImageTransform
                    finalMap.put(StringUtil.indexed(startIndex, "coil#transformation_"), (mapItem as KeyedTransform).cacheKey)
                }
                finalMap.put("coil#transformation_size", options.targetSize.toString())
            }

            CacheKey(text, finalMap)
        }
    }

    /**
     * Combines what the default fling consumed with what settling the app bar consumes. The
     * vertical part of the second argument is the velocity handed to settle, together with the
     * fling and snap specs.
     */
    override suspend fun animateFling(flingVelocity: Long, scrollState: Long): Any? {
        val flingAnimator = super<FlingAnimator>.animateFling(flingVelocity, scrollState) as FlingVelocity
        val consumed = flingAnimator.packed

        val behavior = this.value as ScrollBehaviorState
        val settled = SettleHelper.settle(
            behavior.state,
            FlingVelocity.verticalOf(scrollState),
            (this.value as ScrollBehaviorState).flingSpec,
            (this.value as ScrollBehaviorState).snapSpec,
        ) as FlingVelocity
        return FlingVelocity(FlingVelocity.combine(consumed, settled.packed))
    }

    /**
     * Dismisses the save dialog before navigating with the view model's result items.
     */
    override fun navigateBack() {
        val activity = this.value as GridResultActivity
        activity.saveDialog?.dismiss()
        ActivityNavigator.navigate(activity, activity.getViewModel().resultItems, 2)
    }

    /**
     * Always returns false, so no command is handled here.
     */
    fun handleCommand(command: Int, args: Int, extras: Bundle?): Boolean {
        return false
    }

    /**
     * Peeks past leading ID3 tags and decodes only the first tag that decodes successfully. Each
     * round reads 10 bytes; an ID3 header is decoded or skipped, and otherwise the window slides
     * one byte at a time until an audio frame header appears or frameSize bytes have been
     * searched. The peek position is finally reset and advanced by the tags' total size only.
     * Returns that metadata, or null.
     */
    @Throws(IOException::class)
    fun decodeId3Metadata(id3Data: PeekableInput, id3Header: FramePredicate, frameSize: Int): TagMetadata? {
        val scratch = this.value as ParsableBytes
        var peekedBytes = 0
        var metadata: TagMetadata? = null
        while (true) {
            var searchedBytes = 0
            while (true) {
                // The buffer acts as a ring of 10-byte windows: at searchedBytes 1 the window is
                // bytes 1 to 10, at 9 it is 9 to 18, and at 10 the copy moves it back to 0 to 9.
                var offset = searchedBytes % 10
                var frameHeaderLength = 10
                val position: Int
                if (offset == 0) {
                    if (searchedBytes != 0) {
                        val data = scratch.data
                        // Keeps the last nine bytes so the window slides by one byte.
                        System.arraycopy(data, 10, data, 0, 9)
                    }
                    position = 0
                } else {
                    position = offset
                }
                var unsignedFrameSizes = true
                // The first read fills all 10 header bytes; each later read adds one byte at the
                // end of the window.
                val readLength = if (searchedBytes == 0) 10 else 1
                try {
                    val data = scratch.data
                    offset += 10
                    id3Data.peekFully(data, offset - readLength, readLength)
                } catch (e: EOFException) {
                    // Running out of input ends the scan; the peek position still moves past any
                    // tags already seen.
                    id3Data.resetPeekPosition()
                    id3Data.advancePeekPosition(peekedBytes)
                    return metadata
                }
                scratch.setPosition(position)
                scratch.setLimit(offset)
                // Fewer than three readable bytes cannot hold an identifier, so the scan fails and
                // returns null.
                if (scratch.bytesLeft() < 3) {
                    val currentPosition = scratch.position
                    val limit = scratch.limit
                    val positionLength = currentPosition.toString().length
                    val limitLength = limit.toString().length
                    Checks.fail(StringUtil.formatPair(currentPosition, limit, "position=", ", limit=", StringBuilder(positionLength + 17 + limitLength)))
                    return null
                }
                val identifier = scratch.readUnsignedInt24()
                // Rewinds so tagStart marks the identifier's first byte.
                scratch.position -= 3
                val tagStart = scratch.position
                // 4801587 is "ID3".
                if (identifier == 4801587) {
                    // Skips the identifier, version and flag bytes to reach the size; the 7-bit
                    // synchsafe bytes 00 00 02 01 give 257, so the tag spans 267 bytes.
                    scratch.skipBytes(6)
                    val tagSize = scratch.readSynchSafeInt()
                    val totalTagSize = tagSize + 10
                    // Only a tag seen while metadata is still null is decoded; a failed decode
                    // leaves it null, so a later tag can still be tried.
                    if (metadata == null) {
                        run decodeTag@{
                            val remainingBytes = ByteArray(totalTagSize)
                            // The header is already in the window, so it is copied in and only the
                            // body is peeked.
                            System.arraycopy(scratch.data, tagStart, remainingBytes, 0, 10)
                            id3Data.peekFully(remainingBytes, 10, tagSize)

                            val frames = ArrayList<MetadataEntry>()

                            val tagData = ParsableBytes(remainingBytes, totalTagSize)
                            val header: Id3Header? = run parseHeader@{
                                if (tagData.bytesLeft() < 10) {
                                    Logger.warn("Id3Decoder", "Data too short to be an ID3 tag")
                                    return@parseHeader null
                                }
                                val headerId = tagData.readUnsignedInt24()
                                if (headerId != 4801587) {
                                    Logger.warn(
                                        "Id3Decoder",
                                        "Unexpected first three bytes of ID3 tag header: 0x" + String.format("%06X", headerId)
                                    )
                                    return@parseHeader null
                                }
                                val majorVersion = tagData.readUnsignedByte()
                                tagData.skipBytes(1)
                                val flags = tagData.readUnsignedByte()
                                var framesSize = tagData.readSynchSafeInt()
                                // Version 2 with the 0x40 flag is skipped, as its log says;
                                // version 3 subtracts its extended header and the 4-byte size
                                // field; version 4 subtracts its synchsafe extended header, and 10
                                // more when the 0x10 flag is set.
                                if (majorVersion == 2) {
                                    if ((flags and 0x40) != 0) {
                                        Logger.warn(
                                            "Id3Decoder",
                                            "Skipped ID3 tag with majorVersion=2 and undefined compression scheme"
                                        )
                                        return@parseHeader null
                                    }
                                } else if (majorVersion == 3) {
                                    if ((flags and 0x40) != 0) {
                                        val extendedHeaderSize = tagData.readInt()
                                        tagData.skipBytes(extendedHeaderSize)
                                        framesSize -= extendedHeaderSize + 4
                                    }
                                } else {
                                    if (majorVersion != 4) {
                                        val length = majorVersion.toString().length
                                        LogFormat.warnWithValue(
                                            StringBuilder(length + 46),
                                            "Skipped ID3 tag with unsupported majorVersion=", majorVersion, "Id3Decoder"
                                        )
                                        return@parseHeader null
                                    }
                                    if ((flags and 0x40) != 0) {
                                        val extendedHeaderSize = tagData.readSynchSafeInt()
                                        tagData.skipBytes(extendedHeaderSize - 4)
                                        framesSize -= extendedHeaderSize
                                    }
                                    if ((flags and 0x10) != 0) {
                                        framesSize -= 10
                                    }
                                }
                                // Whole-tag unsynchronization is honoured only below version 4.
                                val isUnsynchronized = majorVersion < 4 && (flags and 0x80) != 0
                                Id3Header(majorVersion, isUnsynchronized, framesSize)
                            }
                            if (header != null) {
                                val majorVersion = header.majorVersion
                                val framesStart = tagData.position
                                if (majorVersion == 2) {
                                    // Version 2 frames have 6-byte headers; later versions use 10.
                                    frameHeaderLength = 6
                                }
                                var framesSize = header.framesSize
                                if (header.unsynchronized) {
                                    framesSize = Id3Frames.removeUnsynchronization(framesSize, tagData)
                                }
                                tagData.setLimit(framesStart + framesSize)
                                // Frames are validated first with the flag false; version 4 gets a
                                // second try with it true. unsignedFrameSizes then holds whichever
                                // setting passed and is handed to decodeFrame.
                                if (!Id3Frames.validateFrames(tagData, majorVersion, frameHeaderLength, false)) {
                                    if (majorVersion != 4 || !Id3Frames.validateFrames(tagData, 4, frameHeaderLength, true)) {
                                        val length = majorVersion.toString().length
                                        LogFormat.warnWithValue(
                                            StringBuilder(length + 45),
                                            "Failed to validate ID3 tag with majorVersion=", majorVersion, "Id3Decoder"
                                        )
                                        metadata = null
                                        return@decodeTag
                                    }
                                } else {
                                    unsignedFrameSizes = false
                                }
                                // Frames are read while a full frame header remains; frames that
                                // decode to null are dropped.
                                while (tagData.bytesLeft() >= frameHeaderLength) {
                                    val frame = Id3Frames.decodeFrame(majorVersion, tagData, unsignedFrameSizes, id3Header)
                                    if (frame != null) {
                                        frames.add(frame)
                                    }
                                }
                                metadata = TagMetadata(frames)
                            } else {
                                metadata = null
                            }
                        }
                    } else {
                        // Later tags are not decoded; the peek position just moves past their
                        // bodies.
                        id3Data.advancePeekPosition(tagSize)
                    }
                    // Bytes searched before the tag are not counted, only the tag itself; the
                    // outer loop then restarts a fresh window after it.
                    peekedBytes += totalTagSize
                    break
                }
                // A window that is not an audio frame header keeps the search going; the buffer
                // grows to 20 bytes on the first miss because the sliding copy needs it.
                if (MpegHeaders.frameSizeOf(scratch.readHeaderInt()) == -1) {
                    if (searchedBytes == 0) {
                        scratch.ensureCapacity(20)
                    }
                    if (++searchedBytes <= frameSize) {
                        continue
                    }
                }
                // Reached on a frame header or an exhausted search; the caller's peek position
                // ends just after the tags.
                id3Data.resetPeekPosition()
                id3Data.advancePeekPosition(peekedBytes)
                return metadata
            }
        }
    }

    /**
     * Saves unless a save is already in progress, treating the NONE sentinel as no state, then
     * dismisses the dialog even when no save was started.
     */
    override fun onFinishRequested() {
        val resultActivity = (this.value as GridResultActivity)
        GridResultActivity.DEFAULT_INDEX
        val toIntConverter = resultActivity.getViewModel().saveState.latest
        if ((if (toIntConverter === Sentinels.NONE) null else toIntConverter) !is SavingState) {
            resultActivity.getViewModel().save(resultActivity)
        }
        resultActivity.saveDialog?.dismiss()
    }
}
