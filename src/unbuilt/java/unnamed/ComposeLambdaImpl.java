/*
 * Runs one of three composable bodies, chosen by switchId, using four objects captured at
 * construction. Id 1 emits a layout node for a selectable item whose scale and alpha animate when
 * it becomes the selected item. Id 0 registers a disposable effect and stores content state for a
 * content item, then runs its content lambda. Any other id builds a blinking-cursor draw modifier.
 * Every body casts the invoke arguments to content or modifier, composer and change flags, and
 * keeps its lambdas and state objects in the composer's remembered values, rebuilding them only
 * when their inputs change.
 */
package unnamed;

import java.util.ArrayList;

public final class ComposeLambdaImpl extends LambdaBase implements ThreeArgFunction {

    /**
     * Selects the body in invoke: 1 and 0 have their own cases, and every other value runs the
     * cursor body.
     */
    public final int switchId;
    /**
     * The meaning of each captured object depends on switchId: for 1 the item, the selected item,
     * a list and a handler; for 0 an owner, a key, a host and a content lambda; otherwise a color,
     * a focus state, a selection and a draw host.
     */
    public final Object captured1;
    public final Object captured2;
    public final Object captured3;
    public final Object captured4;

    public ComposeLambdaImpl(Object first, Object second, Object third, Object fourth, int switchId) {
        super(3);
        this.switchId = switchId;
        this.captured1 = first;
        this.captured2 = second;
        this.captured3 = third;
        this.captured4 = fourth;

    }

    // Runs one of the captured composable bodies, chosen by switchId.
    @Override
    public final Object invoke(Object first, Object second, Object third) {
        switch (switchId) {
            case 1: {
                TwoArgFunction content = (TwoArgFunction) first;
                int changedFlags = ((Number) third).intValue();
                SelectionHandler handler = (SelectionHandler) captured4;
                SelectableItem item = (SelectableItem) captured1;
                ComposerHandle composer = (ComposerHandle) second;
                // When the two low bits are clear, the content's change state is unknown, so it is
                // probed and recorded as 4 (changed) or 2 (unchanged).
                if ((changedFlags & 6) == 0) {
                    changedFlags |= ((ComposerCore) composer).changedInstance(content) ? 4 : 2;
                }
                // Skipping is tried only when the masked flags equal 18: content unchanged (2),
                // bit 16 set and bit 1 clear. Example: incoming 16 with unchanged content becomes
                // 18, so a skipping composer jumps to the group end; incoming 0 becomes 2 and
                // never skips.
                if ((changedFlags & 19) == 18) {
                    ComposerCore skipping = (ComposerCore) composer;
                    if (skipping.getSkipping()) {
                        skipping.skipToGroupEnd();
                        return UnitValue.INSTANCE;
                    }
                }
                // Selected means this item equals the captured selected item; the start values and
                // the duration of both animations depend on it.
                boolean selected = NullChecks.areEqual(item, (SelectableItem) captured2);
                float alphaStart = selected ? 0.0f : 1.0f;
                int duration = selected ? 150 : 75;
                int delay = 0;
                // A selected item gets a delay of 75 unless the captured list holds exactly one
                // non-null element. Example: [a, null, b] has two, so the delay is 75; [a, null]
                // has one, so it stays 0.
                if (selected) {
                    ArrayList list = (ArrayList) captured3;
                    ArrayList nonNull = new ArrayList<>(list.size());
                    int size = list.size();
                    for (int index = 0; index < size; index++) {
                        Object element = list.get(index);
                        if (element != null) {
                            nonNull.add(element);
                        }
                    }
                    if (nonNull.size() != 1) {
                        delay = 75;
                    }
                }
                EmptyMarker empty = ComposerDefaults.EMPTY;
                TimedAnimationSpec alphaSpec = new TimedAnimationSpec(duration, delay, Easings.curveEasing);
                ComposerCore composerCore = (ComposerCore) composer;
                // The action is rebuilt whenever the item or the handler changes; using | instead
                // of || makes every changed check run each time.
                boolean actionChanged = composerCore.changed(item) | composerCore.changedInstance(handler);
                // Each rememberedValue call in this body returns the next remembered object in a
                // fixed order (action, alpha, alpha effect, scale, scale effect, semantics), so
                // these blocks must keep their order or one block would receive another's object.
                Object action = composerCore.rememberedValue();
                if (actionChanged || action == empty) {
                    action = new DispatchLambda(19, item, handler);
                    composerCore.updateRememberedValue(action);
                }
                ActionFunction actionFunction = (ActionFunction) action;
                Object alphaValue = composerCore.rememberedValue();
                // The animatable is created only when its slot is empty; later selection changes
                // reach it through the effect below instead of recreating it.
                if (alphaValue == empty) {
                    alphaValue = AnimatableFactory.create(alphaStart);
                    composerCore.updateRememberedValue(alphaValue);
                }
                ResultHolder2 alpha = (ResultHolder2) alphaValue;
                Boolean alphaKey = selected;
                boolean alphaChanged = composerCore.changedInstance(alpha) | composerCore.changedFlag(selected) | composerCore.changedInstance(alphaSpec) | composerCore.changed(actionFunction);
                Object alphaEffect = composerCore.rememberedValue();
                if (alphaChanged || alphaEffect == empty) {
                    AlphaAnimationEffect effect = new AlphaAnimationEffect(alpha, selected, alphaSpec, actionFunction, null);
                    composerCore.updateRememberedValue(effect);
                    alphaEffect = effect;
                }
                // The effect is keyed on selected, so a change in selection launches it anew.
                Effects.launchedEffect(composerCore, (TwoArgFunction) alphaEffect, alphaKey);
                TimedAnimationSpec scaleSpec = new TimedAnimationSpec(duration, delay, Easings.basicEasing);
                Object scaleValue = composerCore.rememberedValue();
                if (scaleValue == empty) {
                    scaleValue = AnimatableFactory.create(selected ? 0.8f : 1.0f);
                    composerCore.updateRememberedValue(scaleValue);
                }
                ResultHolder2 scale = (ResultHolder2) scaleValue;
                Boolean scaleKey = selected;
                boolean scaleChanged = composerCore.changedInstance(scale) | composerCore.changedFlag(selected) | composerCore.changedInstance(scaleSpec);
                Object scaleEffect = composerCore.rememberedValue();
                if (scaleChanged || scaleEffect == empty) {
                    scaleEffect = new ScaleAnimationEffect(scale, selected, scaleSpec, null);
                    composerCore.updateRememberedValue(scaleEffect);
                }
                Effects.launchedEffect(composerCore, (TwoArgFunction) scaleEffect, scaleKey);
                // The current animated values feed the layer: scale supplies both the x and y
                // factors and alpha supplies the opacity.
                float scaleX = ((Number) scale.state.valueState.getValue()).floatValue();
                EmptyModifier emptyModifier = EmptyModifier.INSTANCE;
                float scaleY = ((Number) scale.state.valueState.getValue()).floatValue();
                float alphaLevel = ((Number) alpha.state.valueState.getValue()).floatValue();
                UiModifier layered = androidx.compose.ui.graphics.a.b(emptyModifier, scaleX, scaleY, alphaLevel, 0.0f, null, 131064);
                // The semantics block is rebuilt only when the item changes.
                boolean semanticsChanged = composerCore.changed(item);
                Object semanticsBlock = composerCore.rememberedValue();
                if (semanticsChanged || semanticsBlock == empty) {
                    semanticsBlock = new SemanticsLambda(item, 0);
                    composerCore.updateRememberedValue(semanticsBlock);
                }
                UiModifier withSemantics = Semantics.apply(layered, false, (OneArgFunction) semanticsBlock);
                LayoutPolicy policy = BoxPolicies.policyFor(AnalyticsTracker.defaultAlignment, false);
                int keyHash = CompositeKeys.currentKeyHash(composerCore);
                LocalValueMap localMap = composerCore.currentLocalMap();
                UiModifier materialized = ModifierMaterializer.materialize(composerCore, withSemantics);
                LayoutNodeSupport.companion.getClass();
                NodeFactory nodeFactory = NodeUpdaters.nodeFactory;
                // Emits one layout node: it is created when the composer is inserting and reused
                // otherwise, then its policy, local map, key hash and modifier are updated in that
                // order.
                composerCore.startReusableNode();
                if (composerCore.inserting) {
                    composerCore.createNode(nodeFactory);
                } else {
                    composerCore.useNode();
                }
                CoroutineLauncher.update(composerCore, NodeUpdaters.setLayoutPolicy, policy);
                CoroutineLauncher.update(composerCore, NodeUpdaters.setLocalMap, localMap);
                KeyHashSetter keyHashSetter = NodeUpdaters.setKeyHash;
                // The key hash is written only on insert or when the remembered value differs from
                // it.
                if (composerCore.inserting || !NullChecks.areEqual(composerCore.rememberedValue(), Integer.valueOf(keyHash))) {
                    DispatchKind.applyKeyHash(keyHash, composerCore, keyHash, keyHashSetter);
                }
                CoroutineLauncher.update(composerCore, NodeUpdaters.setModifier, materialized);
                // Only the content's change bits (mask 14) are passed, together with the content,
                // to BoxContent.invokeAndEnd.
                BoxContent.invokeAndEnd(changedFlags & 14, content, composerCore, true);
                return UnitValue.INSTANCE;
            }
            case 0: {
                ContentScope scope = (ContentScope) first;
                int changedFlags = ((Number) third).intValue();
                ContentHost host = (ContentHost) captured3;
                ContentOwner owner = (ContentOwner) captured1;
                ComposerHandle composer = (ComposerHandle) second;
                // Uses the same skip test as case 1, except that when bit 8 is set the scope is
                // probed with changedInstance instead of changed.
                if ((((changedFlags & 6) == 0 ? changedFlags | (((changedFlags & 8) == 0 ? ((ComposerCore) composer).changed(scope) : ((ComposerCore) composer).changedInstance(scope)) ? 4 : 2) : changedFlags) & 19) == 18) {
                    ComposerCore skipping = (ComposerCore) composer;
                    if (skipping.getSkipping()) {
                        skipping.skipToGroupEnd();
                        return UnitValue.INSTANCE;
                    }
                }
                ComposerCore composerCore = (ComposerCore) composer;
                // The dispose block is rebuilt when the owner, the key or the host changes.
                boolean disposeChanged = composerCore.changed(owner) | composerCore.changedInstance(captured2) | composerCore.changedInstance(host);
                Object dispose = composerCore.rememberedValue();
                if (disposeChanged || dispose == ComposerDefaults.EMPTY) {
                    dispose = new DisposeLambda(owner, captured2, host, 1);
                    composerCore.updateRememberedValue(dispose);
                }
                Effects.disposableEffect(scope, (OneArgFunction) dispose, composerCore);
                // Runs on every composition, so the host's map is updated with the scope's current
                // content state under captured2 each time.
                host.stateMap.put(captured2, ((ContentScopeImpl) scope).contentState);
                // The item scope is created once and handed, together with captured2 and zero
                // flags, to the captured content lambda.
                Object itemScope = composerCore.rememberedValue();
                if (itemScope == ComposerDefaults.EMPTY) {
                    itemScope = new ItemScope();
                    composerCore.updateRememberedValue(itemScope);
                }
                ((ContentLambda) captured4).invoke((ItemScope) itemScope, captured2, composerCore, Integer.valueOf(0));
                return UnitValue.INSTANCE;
            }
            default: {
                DrawHost drawHost = (DrawHost) captured4;
                UiModifier modifier = (UiModifier) first;
                ((Number) third).intValue();
                ColorHolder color = (ColorHolder) captured1;
                ComposerHandle composer = (ComposerHandle) second;
                RangeSelection selection = (RangeSelection) captured3;
                long range = selection.range;
                ComposerCore composerCore = (ComposerCore) composer;
                // Opens a replace group that is closed at the end of this case; each inner branch
                // opens and closes its own group, so both paths leave the groups balanced.
                composerCore.startReplaceGroup(-84507373);
                Object blinkValue = composerCore.rememberedValue();
                // The blink state is created once and reused on later compositions.
                if (blinkValue == ComposerDefaults.EMPTY) {
                    blinkValue = new BlinkState();
                    composerCore.updateRememberedValue(blinkValue);
                }
                BlinkState blinkState = (BlinkState) blinkValue;
                // Stays the empty modifier when the cursor is hidden, so the incoming modifier is
                // not returned in that case.
                UiModifier result = EmptyModifier.INSTANCE;
                Object focusInfo = composerCore.consume(CompositionLocals.localFocusInfo);
                // The cursor shows only when the focus info consumed from the composition locals
                // reports focus, captured2 is active, the range is collapsed and the color value
                // differs from 16.
                boolean showCursor = ((Boolean) ((FocusInfoImpl) (FocusInfo) focusInfo).focusedState.getValue()).booleanValue() && ((FocusState) captured2).isActive() && PackedRange.isCollapsed(range) && color.value != 16L;
                if (showCursor) {
                    composerCore.startReplaceGroup(808320157);
                    AnnotatedText text = selection.text;
                    PackedRange packedRange = new PackedRange(range);
                    boolean blinkChanged = composerCore.changedInstance(blinkState);
                    Object blinkBlock = composerCore.rememberedValue();
                    // The blink block is rebuilt only when the blink state instance changes.
                    if (blinkChanged || blinkBlock == ComposerDefaults.EMPTY) {
                        blinkBlock = new IndexedSuspendBlock(blinkState, null, 10);
                        composerCore.updateRememberedValue(blinkBlock);
                    }
                    // Keyed on the text and the packed range, so the blink effect starts anew when
                    // either changes.
                    Effects.launchedEffectWithKeys(text, packedRange, (TwoArgFunction) blinkBlock, composerCore);
                    // The draw block is rebuilt if any of its five inputs changes.
                    boolean drawChanged = composerCore.changedInstance(blinkState) | composerCore.changedInstance(drawHost) | composerCore.changed(selection) | composerCore.changedInstance(captured2) | composerCore.changed(color);
                    Object drawBlock = composerCore.rememberedValue();
                    if (drawChanged || drawBlock == ComposerDefaults.EMPTY) {
                        DrawCursorLambda cursorDraw = new DrawCursorLambda(blinkState, drawHost, selection, (FocusState) captured2, color);
                        composerCore.updateRememberedValue(cursorDraw);
                        drawBlock = cursorDraw;
                    }
                    // Wraps the incoming modifier with the remembered draw block.
                    result = androidx.compose.ui.draw.a.c(modifier, (OneArgFunction) drawBlock);
                    composerCore.endGroup(false);
                } else {
                    composerCore.startReplaceGroup(809534830);
                    composerCore.endGroup(false);
                }
                composerCore.endGroup(false);
                return result;
            }
        }
    }
}
