/*
 * Composable body that takes a modifier, a composer and change flags. It skips the group when the
 * flags allow it and otherwise emits one box layout node. The node's modifier gains a remembered
 * layer block built from the value source. Styled content with the stored color, style and content
 * lambda is rendered inside the node before the group ends.
 */
package unnamed;

public final class ComposeLambda2 extends LambdaBase implements Lambda3 {
    public final ValueSource source;
    public final long color;
    public final StyleSpec style;
    public final Lambda2 content;

    public ComposeLambda2(StateValueSource stateValueSource, long j, StyleSpec styleSpec, Lambda2 lambda2) {
        super(3);
        this.source = stateValueSource;
        this.color = j;
        this.style = styleSpec;
        this.content = lambda2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i;
        UiModifier modifier = (UiModifier) obj;
        Composer composer = (Composer) obj2;
        int intValue = ((Number) obj3).intValue();
        // If bits with mask 6 are clear, the caller gave no change info, so the modifier is
        // compared here and 4 (changed) or 2 (unchanged) is ORed in.
        if ((intValue & 6) == 0) {
            i = (((ComposerState) composer).changed(modifier) ? 4 : 2) | intValue;
        } else {
            i = intValue;
        }
        // Skipping is tried only when the flags masked by 19 equal 18; for example, 18 passes,
        // while 20 masks to 16 and does not.
        if (((i & 19) ^ 18) == 0) {
            ComposerState skippingState = (ComposerState) composer;
            if (skippingState.getSkipping()) {
                skippingState.skipToGroupEnd();
                return UnitValue.INSTANCE;
            }
        }
        ComposerState composerState = (ComposerState) composer;
        ValueSource valueSource = this.source;
        boolean changed = composerState.changed(valueSource);
        Object remembered = composerState.rememberedValue();
        // The layer block is rebuilt only when the source changed or the slot is still empty.
        if (changed || remembered == CompositionMarkers.EMPTY) {
            remembered = new LayerBlock(valueSource, 1);
            composerState.updateRememberedValue(remembered);
        }
        UiModifier layered = androidx.compose.ui.graphics.a.a(modifier, (Lambda1) remembered);
        MeasurePolicyRef policy = BoxLayout.measurePolicy(AnalyticsTracker.TOP_START, false);
        int hash = ComposeKeys.currentHash(composerState);
        LocalsMap locals = composerState.currentLocals();
        UiModifier materialized = ModifierMaterializer.materialize(composerState, layered);
        NodeFactory nodeFactory = UiNodeSetters.factory;
        composerState.startReusableNode();
        if (composerState.inserting) {
            composerState.createNode(nodeFactory);
        } else {
            composerState.useNode();
        }
        CoroutineLauncher.updateNode(composerState, UiNodeSetters.setMeasurePolicy, policy);
        CoroutineLauncher.updateNode(composerState, UiNodeSetters.setLocals, locals);
        HashSetter hashSetter = UiNodeSetters.setCompositeHash;
        // The hash is written on insertion or when the slot differs from it.
        if (composerState.inserting || !NullChecks.areEqual(composerState.rememberedValue(), Integer.valueOf(hash))) {
            DispatchKind.applyHash(hash, composerState, hash, hashSetter);
        }
        CoroutineLauncher.updateNode(composerState, UiNodeSetters.setModifier, materialized);
        StyledContent.render(this.color, this.style, this.content, composerState, 0);
        composerState.end(true);
        return UnitValue.INSTANCE;
    }
}
