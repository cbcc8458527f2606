/*
 * Holds several unrelated pieces of app behaviour behind one class. Static helpers run a
 * single-owner fullscreen lease (acquire, skip, release), each step reported to Crashlytics
 * through logFullscreenEvent. Composable helpers resolve and cache text-field colors on the theme
 * and draw a bordered, animated surface or a labeled decoration box. Shared instances that differ
 * only by kind serve as small strategy objects: an asynchronous font loader, a JSON serializer for
 * SessionConfigs, executor factories and constant density, size and direction values. kind is read
 * only by create and toString; every other interface method behaves the same for all instances.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import androidx.compose.foundation.BorderModifierNodeElement;
import androidx.datastore.core.CorruptionException;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;
import java.util.concurrent.Executor;

import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

public final class AnalyticsTracker
        implements
        ObjectIndexer,
        ComponentFactorySpec,
        FontLoaderSpec,
        WebViewFactorySpec,
        KeyType,
        DrawParams,
        ModifierResult,
        StoreClearer,
        ConfigSerializer,
        EqualityPolicy,
        NameSource {

    /**
     * Read by create, where 10 picks the ExecutorQualifier executor and any other value the
     * alternate one, and by toString, where 28 gives the policy name.
     */
    public final int kind;

    public AnalyticsTracker(int kind) {
        this.kind = kind;
    }

    // Currently held fullscreen slot, or null when no one owns it
    public static ValueHolder fullscreenOwner;

    /**
     * Two-axis alignment points with coordinates from -1 to 1 and 0 at the centre; the first value
     * is horizontal (START -1, END 1) and the second vertical (TOP -1, BOTTOM 1).
     */
    public static final BiasPoint  TOP_START    = new BiasPoint(-1.0f, -1.0f);
    public static final BiasPoint  TOP_CENTER   = new BiasPoint(0.0f, -1.0f);
    public static final BiasPoint  TOP_END      = new BiasPoint(1.0f, -1.0f);
    public static final BiasPoint  CENTER_START = new BiasPoint(-1.0f, 0.0f);
    public static final BiasPoint  CENTER      = new BiasPoint(0.0f, 0.0f);
    public static final BiasPoint  CENTER_END   = new BiasPoint(1.0f, 0.0f);
    public static final BiasPoint  BOTTOM_START = new BiasPoint(-1.0f, 1.0f);
    public static final BiasPoint  BOTTOM_CENTER = new BiasPoint(0.0f, 1.0f);
    public static final BiasPoint  BOTTOM_END   = new BiasPoint(1.0f, 1.0f);
    /**
     * Single-axis biases on the same -1 to 1 scale, with 0 at the centre.
     */
    public static final HorizontalBias  START_DP     = new HorizontalBias(-1.0f);
    public static final HorizontalBias  CENTER_DP    = new HorizontalBias(0.0f);
    public static final HorizontalBias  END_DP       = new HorizontalBias(1.0f);
    public static final VerticalBias  START_SP     = new VerticalBias(-1.0f);
    public static final VerticalBias  CENTER_SP    = new VerticalBias(0.0f);
    public static final VerticalBias  END_SP       = new VerticalBias(1.0f);

    public static final AnalyticsTracker SHARED_KIND_2 = new AnalyticsTracker(2);

    public static final AnalyticsTracker SHARED_KIND_3 = new AnalyticsTracker(3);

    public static final DefaultEntry DEFAULT_ENTRY = new DefaultEntry();

    public static final AnalyticsTracker SolidColor = new AnalyticsTracker(5);

    public static final AnalyticsTracker Horizontal = new AnalyticsTracker(6);

    public static final AnalyticsTracker Vertical = new AnalyticsTracker(7);

    public static final AnalyticsTracker SHARED_KIND_8 = new AnalyticsTracker(8);

    public static final LayoutDirectionMode  DEFAULT_LAYOUT_DIRECTION  = LayoutDirectionMode.Ltr;

    /**
     * Returned by getDensity, so every instance reports a density of 1 and a font scale of 1.
     */
    public static final FixedDensity UNIT_SIZE = new FixedDensity(1.0f, 1.0f);

    public static final AnalyticsTracker SHARED_KIND_9 = new AnalyticsTracker(9);

    public static final AnalyticsTracker Client = new AnalyticsTracker(10);

    public static final AnalyticsTracker Vert = new AnalyticsTracker(11);

    public static final AnalyticsTracker BoxJoinedLine = new AnalyticsTracker(13);

    /**
     * A single zero-length array that getNames hands out on every call.
     */
    public static final String[] EMPTY_STRINGS = new String[0];

    public static final AnalyticsTracker Font = new AnalyticsTracker(15);

    public static final AnalyticsTracker SHARED_KIND_16 = new AnalyticsTracker(16);

    public static final AnalyticsTracker Font2 = new AnalyticsTracker(17);

    public static final AnalyticsTracker Bounds = new AnalyticsTracker(18);

    public static final AnalyticsTracker Select = new AnalyticsTracker(19);

    public static final AnalyticsTracker SHARED_KIND_20 = new AnalyticsTracker(20);

    public static final AnalyticsTracker SHARED_KIND_21 = new AnalyticsTracker(21);

    public static final AnalyticsTracker SHARED_KIND_22 = new AnalyticsTracker(22);

    public static final AnalyticsTracker Min = new AnalyticsTracker(23);

    public static final AnalyticsTracker SHARED_KIND_24 = new AnalyticsTracker(24);

    public static final AnalyticsTracker SHARED_KIND_25 = new AnalyticsTracker(25);

    public static final AnalyticsTracker SSaverStartTimeMs = new AnalyticsTracker(26);

    /**
     * Every field is null; getDefaultValue returns this shared instance when the store has no data
     * yet.
     */
    public static final SessionConfigs  DEFAULT_SESSION_CONFIGS  = new SessionConfigs(null, null, null, null, null);

    public static final AnalyticsTracker STRUCTURAL_EQUALITY_POLICY = new AnalyticsTracker(28);

    public static final Density20  provide20  = new Density20(20);

    public static final Density20  provide21   = new Density20(21);


    /**
     * Reads the color scheme from the composition and returns its FieldColors, building them only
     * the first time for each theme object. Later calls return the instance cached on the theme,
     * so a theme change that replaces the ColorTheme object also replaces the colors.
     */
    public static FieldColors resolveColors(UiComposer composer) {
        LocalKey textStyle = ColorSchemes.LOCAL_COLOR_SCHEME;
        Composer2 composer2 = (Composer2) composer;

        ColorTheme MDTheme = (ColorTheme) composer2.consume(textStyle);
        FieldColors BALLOT_COLORS = MDTheme.cachedFieldColors;

        // The replace group wraps the optional build, so the composition's slot layout is the same
        // whether or not the colors were already cached.
        composer2.startReplaceGroup(1540400102);
        // The first call for a theme finds null and builds the set from scheme slots; several
        // entries take the same slot at 0.38 alpha or 0.12 alpha, and four entries stay
        // ColorValue.UNSPECIFIED.
        if (BALLOT_COLORS == null) {
            long unspecified = ColorValue.UNSPECIFIED;
            FieldColors BALLOT_COLORS2 = new FieldColors(
                    ColorSchemes.colorFor(MDTheme, 18),
                    ColorSchemes.colorFor(MDTheme, 18),
                    ColorValue.withAlpha(0.38f, ColorSchemes.colorFor(MDTheme, 18)),
                    ColorSchemes.colorFor(MDTheme, 18),
                    unspecified,
                    unspecified,
                    unspecified,
                    unspecified,
                    ColorSchemes.colorFor(MDTheme, 26),
                    ColorSchemes.colorFor(MDTheme, 2),
                    (SelectionColors) composer2.consume(SelectionColorLocals.LOCAL),
                    ColorSchemes.colorFor(MDTheme, 26),
                    ColorSchemes.colorFor(MDTheme, 24),
                    ColorValue.withAlpha(0.12f, ColorSchemes.colorFor(MDTheme, 18)),
                    ColorSchemes.colorFor(MDTheme, 2),
                    ColorSchemes.colorFor(MDTheme, 19),
                    ColorSchemes.colorFor(MDTheme, 19),
                    ColorValue.withAlpha(0.38f, ColorSchemes.colorFor(MDTheme, 18)),
                    ColorSchemes.colorFor(MDTheme, 19),
                    ColorSchemes.colorFor(MDTheme, 19),
                    ColorSchemes.colorFor(MDTheme, 19),
                    ColorValue.withAlpha(0.38f, ColorSchemes.colorFor(MDTheme, 18)),
                    ColorSchemes.colorFor(MDTheme, 2),
                    ColorSchemes.colorFor(MDTheme, 26),
                    ColorSchemes.colorFor(MDTheme, 19),
                    ColorValue.withAlpha(0.38f, ColorSchemes.colorFor(MDTheme, 18)),
                    ColorSchemes.colorFor(MDTheme, 2),
                    ColorSchemes.colorFor(MDTheme, 19),
                    ColorSchemes.colorFor(MDTheme, 19),
                    ColorValue.withAlpha(0.38f, ColorSchemes.colorFor(MDTheme, 18)),
                    ColorSchemes.colorFor(MDTheme, 19),
                    ColorSchemes.colorFor(MDTheme, 19),
                    ColorSchemes.colorFor(MDTheme, 19),
                    ColorValue.withAlpha(0.38f, ColorSchemes.colorFor(MDTheme, 18)),
                    ColorSchemes.colorFor(MDTheme, 2),
                    ColorSchemes.colorFor(MDTheme, 19),
                    ColorSchemes.colorFor(MDTheme, 19),
                    ColorValue.withAlpha(0.38f, ColorSchemes.colorFor(MDTheme, 19)),
                    ColorSchemes.colorFor(MDTheme, 19),
                    ColorSchemes.colorFor(MDTheme, 19),
                    ColorSchemes.colorFor(MDTheme, 19),
                    ColorValue.withAlpha(0.38f, ColorSchemes.colorFor(MDTheme, 19)),
                    ColorSchemes.colorFor(MDTheme, 19)
            );
            // Storing on the theme makes the build a one-time cost; after this any call with the
            // same theme skips the whole branch.
            MDTheme.cachedFieldColors = BALLOT_COLORS2;
            BALLOT_COLORS = BALLOT_COLORS2;
        }
        composer2.endGroup(false);
        return BALLOT_COLORS;
    }

    /**
     * Builds one text line from the event, the requested kind, the current owner, activity,
     * source, ad readiness and the live thread count, then writes the same facts to Crashlytics as
     * custom keys and a log entry. Because acquireFullscreen sets the owner before it logs, an
     * "acquired" line already shows the new owner; release clears it first and so logs owner
     * "none".
     */
    public static void logFullscreenEvent(String event, String activityName, FullscreenKind requested, String source,
            Boolean ready) {
        ValueHolder owner = fullscreenOwner;
        String ownerName;
        // With no current lease, or a lease whose kind has a null name, the owner is reported as
        // "none".
        if (owner == null || (ownerName = ((FullscreenKind) owner.first).name()) == null) {
            ownerName = "none";
        }
        String readiness;
        // A null ready flag becomes "unknown"; otherwise it is "true" or "false".
        if (ready == null || (readiness = String.valueOf(ready.booleanValue())) == null) {
            readiness = "unknown";
        }
        int activeCount = Thread.activeCount();
        String requestedName = requested.name();
        StringBuilder builder = new StringBuilder("fullscreen event=");
        builder.append(event);
        builder.append(" requested=");
        builder.append(requestedName);
        builder.append(" owner=");
        StringHelpers.appendParts(builder, ownerName, " activity=", activityName, " source=");
        StringHelpers.appendParts(builder, source, " ready=", readiness, " threads=");
        String message = builder.append(activeCount).toString();
        LogTree tree = LogTrees.DEFAULT;
        Object[] args = new Object[0];
        tree.getClass();
        LogTree.debug(args);
        Object result;
        // Any Throwable from Crashlytics, including the case where it cannot be obtained, is
        // caught here, so logging can never break the fullscreen flow.
        try {
            FirebaseCrashlytics instance = FirebaseCrashlytics.getInstance();
            result = instance;
            instance.setCustomKey("fullscreen_owner", ownerName);
            instance.setCustomKey("fullscreen_activity", activityName);
            instance.setCustomKey("fullscreen_thread_count", activeCount);
            instance.setCustomKey("fullscreen_last_event", event);
            instance.setCustomKey("fullscreen_ad_readiness", readiness);
            instance.log(message);
        } catch (Throwable e) {
            result = new ResultFailure(e);
        }
        // A caught failure only produces a warning; no exception leaves the method.
        if (ResultHelpers.exceptionOf(result) != null) {
            LogTree failureTree = LogTrees.DEFAULT;
            Object[] failureArgs = new Object[0];
            failureTree.getClass();
            LogTree.warn(failureArgs);
        }
    }

    /**
     * Reports a request that was refused for the given reason; reason "cooldown" is logged as
     * event "skipped_cooldown".
     */
    public static void logSkipped(Activity activity, FullscreenKind requested, String reason, String source,
            Boolean ready) {
        logFullscreenEvent("skipped_".concat(reason), activity.getClass().getSimpleName(), requested, source, ready);
    }

    /**
     * Frees the global slot, but only when the given lease is the very object held now (identity,
     * not equals); a stale or duplicate lease returns without logging anything. A null lease fails
     * at getClass before any state changes.
     */
    public static void releaseFullscreen(ValueHolder lease, String source) {
        lease.getClass();
        if (fullscreenOwner != lease) {
            return;
        }
        // Cleared before logging, so the "released_" event reports the owner as "none".
        fullscreenOwner = null;
        logFullscreenEvent("released_".concat(source), (String) lease.second, (FullscreenKind) lease.first, source, null);
    }

    /**
     * Turns a list of Uri objects into a panorama MediaRequest that carries their string forms;
     * any element that is not a Uri fails the cast. An empty list gives a request with an empty
     * URI list.
     */
    public static MediaRequest buildPanoramaRequest(ArrayList list, int first, int second, boolean flag, String label) {
        ArrayList uriStrings = new ArrayList<>(CollectionHelpers.sizeOrDefault(list, 10));
        int size = list.size();
        int index = 0;
        while (index < size) {
            Object item = list.get(index);
            index++;
            uriStrings.add(((Uri) item).toString());
        }
        // The request gets its own list, separate from the working list filled above.
        ArrayList copy = new ArrayList<>(uriStrings);
        return new MediaRequest(first, second, copy, flag, false, label, CaptureType.PANORAMA, false, 128);
    }

    /**
     * Grants the single fullscreen slot to one caller at a time. If any lease is held, the attempt
     * is logged as "skipped_busy_" plus the owner's kind and null is returned, so callers must
     * check for null. Otherwise a new lease records the kind, the activity's identity hash and its
     * simple class name, becomes the owner and is returned for a later releaseFullscreen.
     */
    public static ValueHolder acquireFullscreen(FullscreenKind requested, Activity activity, String source) {
        ValueHolder owner = fullscreenOwner;
        if (owner != null) {
            logFullscreenEvent(StringHelpers.concat("skipped_busy_", ((FullscreenKind) owner.first).name()),
                    activity.getClass().getSimpleName(), requested, source, null);
            return null;
        }
        String simpleName;
        // Setting the static owner is what blocks every later acquire until the same lease is
        // released.
        ValueHolder lease = fullscreenOwner = new ValueHolder(requested, System.identityHashCode(activity),
                simpleName = activity.getClass().getSimpleName(), 5);
        // Only a successful acquire reports readiness as true; the busy case passes null, which
        // logs as "unknown".
        logFullscreenEvent("acquired", simpleName, requested, source, Boolean.TRUE);
        return lease;
    }

    /**
     * Draws a surface with an indicator border and a container fill whose colors and border width
     * animate by state. focusReason false selects the disabled colors with no animation; otherwise
     * isDown selects the error colors, and after that the focus state read from the interaction
     * source picks focused or unfocused. $changed carries the caller's per-parameter change bits
     * and $default marks parameters to fill with defaults.
     */
    public void drawBorderedSurface(
            boolean focusReason,
            boolean isDown,
            InteractionSourceRef modifier,
            UiModifier density,
            FieldColors ballotColors,
            ShapeFactory styles,
            float borderWidthNonFocused,
            float scaleNonFocused,
            UiComposer composer,
            int $changed,
            int $default
    ) {
        Composer2 stream = (Composer2) composer;
        stream.startRestartGroup(1035477640);
        // Each parameter owns a 3-bit slot in dirty, starting at bit 1: the lower bit of the pair
        // means unchanged and the upper means changed. focusReason therefore gives 2 or 4, isDown
        // 16 or 32 and the interaction source 128 or 256.
        int changedValue1 = (stream.changedBoolean(focusReason) ? 4 : 2) | $changed
                | (stream.changedBoolean(isDown) ? 32 : 16) | (stream.changedValue(modifier) ? 256 : 128);
        // $default bit 0x8 means no modifier was passed; the slot is then marked with 0xc00 and
        // the modifier is replaced by EmptyModifier further down.
        int modifierDefaulted = $default & 8;
        UiModifier surfaceModifier;
        if (modifierDefaulted != 0) {
            changedValue1 |= 0xc00;
            surfaceModifier = density;
        } else if (($changed & 0xc00) == 0) {
            surfaceModifier = density;
            changedValue1 |= stream.changedValue(density) ? 2048 : 1024;
        } else {
            surfaceModifier = density;
        }
        int dirty = changedValue1 | (stream.changedValue(ballotColors) ? 16384 : 8192)
                | (stream.changedValue(styles) ? 131072 : 65536);
        // The caller's $changed bits are used when present; a parameter left to its default is
        // always recorded as unchanged.
        if ((0x180000 & $changed) == 0) {
            int value1;
            if (($default & 0x40) == 0 && stream.changedFloat(borderWidthNonFocused)) {
                value1 = 1048576;
            } else {
                value1 = 524288;
            }
            dirty |= value1;
        }
        if ((0xc00000 & $changed) == 0) {
            int value1;
            if (($default & 0x80) == 0 && stream.changedFloat(scaleNonFocused)) {
                value1 = 8388608;
            } else {
                value1 = 4194304;
            }
            dirty |= value1;
        }
        // The mask keeps bit 0 and the unchanged bit of every slot, so equality means nothing is
        // forced and every slot reports unchanged. For example, a changed isDown contributes 32
        // rather than 16, the comparison fails and the body runs even while the composer is
        // skipping.
        if ((0x2492493 & dirty) == 38347922 && stream.isSkipping()) {
            stream.skipToGroupEnd();
        } else {
            stream.startDefaults();
            // When the caller has already resolved defaults and they are still valid, the passed
            // values are kept and only the default slots are cleared; otherwise the defaults
            // (empty modifier, 2.0 and 1.0) are applied here.
            if (($changed & 1) != 0 && !stream.isDefaultsInvalid()) {
                stream.skipToGroupEnd();
                if (($default & 0x40) != 0) {
                    dirty &= ~0x380000;
                }
                if (($default & 0x80) != 0) {
                    dirty &= 0xfe3fffff;
                }
            } else {
                // Only this branch substitutes the empty modifier, so on the other branch a
                // defaulted modifier keeps whatever density value was passed.
                if (modifierDefaulted != 0) {
                    surfaceModifier = EmptyModifier.INSTANCE;
                }
                if (($default & 0x40) != 0) {
                    dirty &= ~0x380000;
                    borderWidthNonFocused = 2.0F;
                }
                if (($default & 0x80) != 0) {
                    dirty &= 0xfe3fffff;
                    scaleNonFocused = 1.0F;
                }
            }
            stream.endDefaults();
            // dirty >> 6 & 0xe moves the interaction source's slot into the lowest slot position
            // for the focus-state call.
            boolean isFocused = (Boolean) InteractionStates.collectFocused(modifier, stream, dirty >> 6 & 0xe).getValue();
            float borderThickness = FieldDefaults.BORDER_THICKNESS;
            long color;
            // The indicator color follows the same precedence as the container color below: the
            // disabled check first, then the error check, then focus.
            if (!focusReason) {
                color = ballotColors.disabledIndicatorColor;
            } else if (isDown) {
                color = ballotColors.errorIndicatorColor;
            } else if (isFocused) {
                color = ballotColors.focusedIndicatorColor;
            } else {
                color = ballotColors.unfocusedIndicatorColor;
            }
            ValueState colorAnimState;
            // The animated and static paths sit in different replace groups, so flipping
            // focusReason switches to separate remembered state instead of reusing the other
            // path's value.
            if (focusReason) {
                stream.startReplaceGroup(1023053998);
                colorAnimState = ColorAnimations.animate(color, AnimationSpecs.tween(150, 0, null, 6), null, stream, 48, 12);
                stream.endGroup(false);
            } else {
                stream.startReplaceGroup(1023165505);
                colorAnimState = StateHelpers.rememberUpdated(new ColorValue(color), stream);
                stream.endGroup(false);
            }
            ValueState widthState;
            // Animates to borderWidthNonFocused while focused and to scaleNonFocused otherwise;
            // without focusReason the width stays at scaleNonFocused.
            if (focusReason) {
                stream.startReplaceGroup(1023269417);
                widthState = DpAnimations.animate(isFocused ? borderWidthNonFocused : scaleNonFocused,
                        AnimationSpecs.tween(150, 0, null, 6), stream, 48, 12);
                stream.endGroup(false);
            } else {
                stream.startReplaceGroup(1023478388);
                widthState = StateHelpers.rememberUpdated(new DpValue(scaleNonFocused), stream);
                stream.endGroup(false);
            }
            // Combines the current width and color into one border value; rememberUpdated keeps a
            // single state object while its value follows each recomposition.
            ValueState borderState = StateHelpers.rememberUpdated(BorderStrokes.of(
                    ((DpValue) widthState.getValue()).value, ((ColorValue) colorAnimState.getValue()).value), stream);
            ValueState colorAnimState2 = ColorAnimations.animate(
                    !focusReason ? ballotColors.disabledContainerColor
                            : isDown ? ballotColors.errorContainerColor
                            : isFocused ? ballotColors.focusedContainerColor
                            : ballotColors.unfocusedContainerColor,
                    AnimationSpecs.tween(150, 0, null, 6), null, stream, 48, 12);
            BorderSpec border = (BorderSpec) borderState.getValue();
            float borderWidth = border.width;
            BrushSpec borderBrush = border.brush;
            // The border modifier is appended after the incoming modifier and draws with the shape
            // from styles.
            UiModifier bordered = surfaceModifier.then(new BorderModifierNodeElement(borderWidth, borderBrush, styles));
            // The draw step receives a getter for the animated container state rather than a
            // single color value, so it reads the state's current value each time it runs.
            PropertyReference valueGetter = new PropertyReference(0, 4, ValueState.class, colorAnimState2, "value",
                    "getValue()Ljava/lang/Object;");
            ColorSupplier containerColor = new ColorSupplier(valueGetter);
            SurfaceBox.render(androidx.compose.ui.draw.a.b(bordered, new DrawLambda(6, styles, containerColor)), stream, 0);
        }
        // A non-null scope means this call can be recomposed on its own; the stored block calls
        // back with the same arguments, including the modifier and float values chosen in the
        // defaults step.
        RestartScope scope = stream.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new BorderedSurfaceRestart(
                    this,
                    focusReason,
                    isDown,
                    modifier,
                    surfaceModifier,
                    ballotColors,
                    styles,
                    borderWidthNonFocused,
                    scaleNonFocused,
                    $changed,
                    $default
            );
        }
    }

    /**
     * Draws a labeled decoration box by checking which arguments changed and then forwarding
     * everything to FieldDefaults.decorationBox. When the caller supplies no padding, or the
     * defaults must be recomputed, the padding is BORDER_THICKNESS on all four edges.
     */
    public void drawLabeledSurface(
            String text,
            UiLambda onClick,
            boolean enabled,
            boolean singleLine,
            FieldValue primary,
            InteractionSourceRef modifier,
            boolean isTablet,
            UiLambda onLongClickLabel,
            UiLambda onCheckedChange,
            UiLambda tooltipText,
            FieldColors useImageDescription,
            PaddingSpec modifier2,
            ContentBlock composable,
            UiComposer composer,
            int $changed) {
        Composer2 stream = (Composer2) composer;
        stream.startRestartGroup(-350442135);
        int dirty;
        // A slot set in $changed is trusted as the caller's state; only empty slots are filled by
        // comparing with the value stored from the last composition.
        if (($changed & 6) == 0) {
            dirty = (stream.changedValue(text) ? 4 : 2) | $changed;
        } else {
            dirty = $changed;
        }
        if (($changed & 0x30) == 0) {
            dirty |= stream.changedInstance(onClick) ? 32 : 16;
        }
        if (($changed & 0x180) == 0) {
            dirty |= stream.changedBoolean(enabled) ? 256 : 128;
        }
        int lowFlag = 1024;
        if (($changed & 0xc00) == 0) {
            dirty |= stream.changedBoolean(singleLine) ? 2048 : 1024;
        }
        int midFlag = 8192;
        if (($changed & 0x6000) == 0) {
            dirty |= stream.changedValue(primary) ? 16384 : 8192;
        }
        if (($changed & 0x30000) == 0) {
            dirty |= stream.changedValue(modifier) ? 131072 : 65536;
        }
        if (($changed & 0x180000) == 0) {
            dirty |= stream.changedBoolean(isTablet) ? 1048576 : 524288;
        }
        if (($changed & 0xc00000) == 0) {
            dirty |= stream.changedInstance(onLongClickLabel) ? 8388608 : 4194304;
        }
        if (($changed & 0x6000000) == 0) {
            dirty |= stream.changedInstance(onCheckedChange) ? 67108864 : 33554432;
        }
        if (($changed & 0x30000000) == 0) {
            dirty |= stream.changedInstance(null) ? 536870912 : 268435456;
        }
        // A second dirty word holds the slots of the later parameters; its constant bits mark
        // slots that are always treated as unchanged.
        int dirty1 = 0xd80000 | (stream.changedInstance(null) ? 4 : 2) | (stream.changedInstance(null) ? 32 : 16)
                | (stream.changedInstance(null) ? 256 : 128) | (stream.changedInstance(tooltipText) ? 2048 : lowFlag)
                | (stream.changedValue(useImageDescription) ? 16384 : midFlag) | 0x10000;
        PaddingSpec padding;
        // The body is skipped only when both dirty words show every slot unchanged and the
        // composer is skipping; padding then keeps the passed value.
        if ((0x12492493 & dirty) == 306783378 && (0x492493 & dirty1) == 4793490 && stream.isSkipping()) {
            stream.skipToGroupEnd();
            padding = modifier2;
        } else {
            stream.startDefaults();
            int dirtyDefaults;
            // dirtyDefaults clears the padding slot (0x70000) on both branches, so the padding
            // change state is not passed on.
            if (($changed & 1) != 0 && !stream.isDefaultsInvalid()) {
                stream.skipToGroupEnd();
                dirtyDefaults = dirty1 & ~0x70000;
                padding = modifier2;
            } else {
                // Builds the padding from the same border thickness on left, top, right and
                // bottom.
                float thickness = FieldDefaults.BORDER_THICKNESS;
                EdgePadding uniform = new EdgePadding(thickness, thickness, thickness, thickness);
                dirtyDefaults = dirty1 & ~0x70000;
                padding = uniform;
            }
            stream.endDefaults();
            // The shifts move each argument's 3-bit slot to the position that argument has in
            // decorationBox's parameter list. For example, text's bits 1-3 shifted left by 3 land
            // in bits 4-6, and the constant 6 fills the lowest slot.
            int shiftedLeft3 = dirty << 3;
            int shiftedRight3 = dirty >> 3;
            int shiftedRight9 = dirty >> 9;
            int shiftedLeft21 = dirtyDefaults << 21;
            FieldDefaults.decorationBox(text, onClick, primary, onLongClickLabel, onCheckedChange, tooltipText,
                    singleLine, enabled, isTablet, modifier, padding, useImageDescription, composable, stream,
                    shiftedRight3 & 0x1c00 | (shiftedLeft3 & 0x380 | (shiftedLeft3 & 0x70 | 6))
                    | shiftedRight9 & 0xe000 | shiftedRight9 & 0x70000 | shiftedRight9 & 0x380000
                    | shiftedLeft21 & 0x1c00000 | shiftedLeft21 & 0xe000000 | shiftedLeft21 & 0x70000000,
                    dirtyDefaults >> 9 & 0xe | dirty >> 6 & 0x70 | dirty & 0x380 | shiftedRight9 & 0x1c00
                    | shiftedRight3 & 0xe000 | dirtyDefaults << 6 & 0x380000 | 0xc00000);
        }
        // The restart block records the resolved padding, so a restarted call reuses the default
        // that was computed here.
        RestartScope scope = stream.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new LabeledSurfaceRestart(this, text, onClick, enabled, singleLine, primary, modifier,
                    isTablet, onLongClickLabel, onCheckedChange, tooltipText, useImageDescription, padding, composable,
                    $changed);
        }
    }

    /**
     * Reports every object as not found.
     */
    @Override
    public int indexOf(Object obj) {
        return -1;
    }

    /**
     * Loads a GoogleFontSpec through the font request API without blocking and returns what the
     * transaction yields; FontLoadCallback finishes the transaction when the provider answers. Any
     * other PlatformFont type goes to Failures.illegalArgument with a message prefix, and null is
     * returned after that call.
     */
    @Override
    public Object awaitLoad(Context context, PlatformFont googleFont, ContinuationHandle continuation) {
        if (googleFont instanceof GoogleFontSpec) {
            GoogleFontSpec googleFont2 = (GoogleFontSpec) googleFont;
            int addFlags = googleFont2.style;
            FontWeightValue weight = googleFont2.weight;
            FontProviderSpec provider = googleFont2.provider;
            // The provider query takes this form: a font named Roboto with weight 700, style 1 and
            // bestEffort false gives "name=Roboto&weight=700&italic=1&besteffort=false".
            String sb = new StringBuilder("name=").append(googleFont2.name).append("&weight=").append(weight.value)
                    .append("&italic=").append(addFlags == 1 ? 1 : 0).append("&besteffort=")
                    .append(googleFont2.bestEffort ? "true" : "false").toString();
            provider.getClass();
            String authority = provider.providerAuthority;
            String packageName = provider.providerPackage;
            int certificates = provider.certificates;
            FontEntry entry = new FontEntry(certificates, authority, packageName, sb);
            int italic;
            if (addFlags == 1) {
                italic = 1;
            } else {
                italic = 0;
            }
            int bold;
            // Any weight at or above BOLD counts as bold, so the style flags and the weight in the
            // query can differ; weight 800 is sent as 800 but flagged only as bold.
            if (weight.compareWith(FontWeightValue.BOLD) >= 0) {
                bold = 1;
            } else {
                bold = 0;
            }
            // 1 = bold, 2 = italic, 3 = both
            int flags = italic != 0 && bold != 0 ? 3 : italic != 0 ? 2 : bold != 0 ? 1 : 0;
            // The transaction is tied to the caller's continuation, so the result or suspension it
            // returns is the result of this call.
            LifecycleTransaction transaction = new LifecycleTransaction(1, MenuActions.intercepted(continuation));
            transaction.init();
            FontLoadCallback callback = new FontLoadCallback(transaction, googleFont);
            // Callbacks are delivered on the calling thread's looper, or on the main looper when
            // the thread has none.
            Looper looper = Looper.myLooper();
            if (looper == null) {
                looper = Looper.getMainLooper();
            }
            // API 28 and later get an asynchronous handler; older levels get a plain Handler on
            // the same looper.
            Handler createAsync = Build.VERSION.SDK_INT >= 28 ? Handler.createAsync(looper) : new Handler(looper);
            Object[] entries = {entry};
            ArrayList list = new ArrayList<>(1);
            Object first = entries[0];
            Objects.requireNonNull(first);
            list.add(first);
            // The request list holds exactly one entry and cannot be changed, and a null entry
            // would already have failed requireNonNull above.
            FontRequester.request(context, Collections.unmodifiableList(list), flags, false, 0, createAsync, callback);
            return transaction.result();
        }
        Failures.illegalArgument(41, googleFont, "Only GoogleFontImpl supported (actual ");
        return null;
    }

    @Override
    public DensityScope getDensity() {
        return UNIT_SIZE;
    }

    // Two packed NaN floats, the "unspecified" size marker
    @Override
    public long getSize() {
        return 9205357640488583168L;
    }

    /**
     * Like getProfileStore and getStatics below, this always throws, so these boundary calls fail
     * as soon as they are reached.
     */
    @Override
    public WebViewProviderBoundaryInterface createWebView(WebView view) {
        throw new UnsupportedOperationException("This should never happen, if this method was called it means we're trying to reach into WebView APK code on an incompatible device. This most likely means the current method is being called too early, or is being called on start-up rather than lazily");
    }

    /**
     * Used as the value when there are no stored configs: the shared all-null SessionConfigs.
     */
    @Override
    public Object getDefaultValue() {
        return DEFAULT_SESSION_CONFIGS;
    }

    @Override
    public void runAction(PendingAction action) {
        action.perform();
    }

    @Override
    public void clearStore(ClearableStore store) {
        store.clear();
    }

    /**
     * Encodes the configs as JSON and writes the bytes in TextCharsets.DEFAULT; value must be a
     * SessionConfigs or the cast fails.
     */
    @Override
    public void writeTo(Object value, OutputWrapper output) throws IOException {
        SessionConfigs configs = (SessionConfigs) value;
        byte[] bytes = JsonFormat.DEFAULT.encode(SessionConfigs.Companion.serializer(), configs)
                .getBytes(TextCharsets.DEFAULT);
        // Fails with a NullPointerException before any write if encoding produced no bytes.
        bytes.getClass();
        output.stream.write(bytes);
    }

    @Override
    public LayoutDirectionMode getLayoutDirection() {
        return DEFAULT_LAYOUT_DIRECTION;
    }

    @Override
    public ProfileStoreBoundaryInterface getProfileStore() {
        throw new UnsupportedOperationException("This should never happen, if this method was called it means we're trying to reach into WebView APK code on an incompatible device. This most likely means the current method is being called too early, or is being called on start-up rather than lazily");
    }

    @Override
    public StaticsBoundaryInterface getStatics() {
        throw new UnsupportedOperationException("This should never happen, if this method was called it means we're trying to reach into WebView APK code on an incompatible device. This most likely means the current method is being called too early, or is being called on start-up rather than lazily");
    }

    /**
     * Reads the whole stream as text in the same charset used by writeTo and decodes it as
     * SessionConfigs.
     */
    @Override
    public Object readFrom(FileInputStream stream) throws CorruptionException {
        try {
            JsonFormat json = JsonFormat.DEFAULT;
            String text = new String(StreamHelpers.readAll(stream), TextCharsets.DEFAULT);
            json.getClass();
            return (SessionConfigs) json.decode(SessionConfigs.Companion.serializer(), text);
        } catch (Exception e) {
            throw new CorruptionException("Cannot parse session configs", e);
        }
    }

    /**
     * Returns a new ExecutorWrapper around the executor registered under the qualifier chosen by
     * kind; a missing executor fails at getClass with a NullPointerException.
     */
    @Override
    public Object create(ComponentLookup lookup) {
        switch (kind) {
            case 10: {
                Object executorObject = lookup.get(new QualifiedKey(ExecutorQualifier.class, Executor.class));
                executorObject.getClass();
                ExecutorWrapper wrapper = new ExecutorWrapper((Executor) executorObject);

                return wrapper;
            }
            default: {
                Object executorObject = lookup.get(new QualifiedKey(AltExecutorQualifier.class, Executor.class));
                executorObject.getClass();

                return new ExecutorWrapper((Executor) executorObject);
            }
        }
    }

    /**
     * Never reports a match, whatever the arguments.
     */
    @Override
    public boolean matches(Object first, Object second) {
        return false;
    }

    /**
     * Delegates to EqualityHelpers.areEqual, so two values count as equivalent when that helper
     * says they are equal, not only when they are the same object.
     */
    @Override
    public boolean equivalent(Object first, Object second) {
        return EqualityHelpers.areEqual(first, second);
    }

    @Override
    public String[] getNames() {
        return EMPTY_STRINGS;
    }

    @Override
    public Typeface loadBlocking(Context context, PlatformFont googleFont) {
        throw new IllegalStateException(("GoogleFont only support async loading: " + googleFont).toString());
    }

    /**
     * Delegates to the LineLayout behind source, so source.layout must be a LineLayout or the cast
     * fails.
     */
    @Override
    public long getRange(OffsetSource source, int i) {
        return ((LineLayout) source.layout).rangeAt(i);
    }

    /**
     * Only kind 28, the STRUCTURAL_EQUALITY_POLICY instance, has a readable name; other kinds use
     * Object's default string.
     */
    @Override
    public String toString() {
        switch (kind) {
            case 28:
                return "StructuralEqualityPolicy";
            default:
                return super.toString();
        }
    }

}
