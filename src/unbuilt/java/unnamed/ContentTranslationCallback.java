/*
 * Handles the platform's translation callbacks for a Compose-hosted view. Each method sets the
 * helper's translation mode and then walks every node in the helper's node map. That map is packed
 * as a long array of metadata groups, with eight one-byte slot markers per long, plus a parallel
 * values array holding one entry per slot. For each occupied slot the method reads the node's
 * configuration and, depending on its showingTranslation value, runs either the clear-substitution
 * action or the show-substitution action with a boolean. Every path returns true, and the view
 * must be a ComposeOwnerView or the first cast throws ClassCastException.
 */
package unnamed;

import android.view.View;
import android.view.translation.ViewTranslationCallback;

public final class ContentTranslationCallback implements ViewTranslationCallback {

    /**
     * Shared instance; the methods keep no fields, so one object can serve every view.
     */
    public static final ContentTranslationCallback INSTANCE = new ContentTranslationCallback();

    @Override
    public final boolean onClearTranslation(View view) {
        ContentCaptureHelper helper = ((ComposeOwnerView) view).getContentCaptureManager$ui_release();
        // The mode is stored before the node walk, so it changes even when the map is empty.
        helper.translationMode = TranslationMode.SHOW_ORIGINAL;
        PackedNodeMap nodes = helper.nodeMap();
        Object[] values = nodes.values;
        long[] metadata = nodes.metadata;
        // Walk the packed metadata groups; each byte below 0x80 marks an occupied slot.
        int lastGroup = metadata.length - 2;
        // lastGroup is metadata.length - 2, so an array of fewer than two longs skips the walk and
        // returns true; with three longs, groups 0 and 1 are scanned.
        if (lastGroup >= 0) {
            int group = 0;
            while (true) {
                long slots = metadata[group];
                // -9187201950435737472L is the same value as the 0x8080808080808080L mask, so a
                // group is passed over when the test sets the high bit of all eight bytes; only
                // groups that fail the test are scanned slot by slot.
                if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
                    // For group < lastGroup the difference is negative, its complement is
                    // non-negative and the shift gives 0, so 8 slots are scanned; for group ==
                    // lastGroup the complement of 0 is -1 and the shift gives 1, so 7. With
                    // lastGroup 1, group 0 scans 8 slots and group 1 scans 7.
                    int slotCount = 8 - (~(group - lastGroup) >>> 31);
                    for (int slot = 0; slot < slotCount; slot++) {
                        // Only the low byte is tested; the shift at the end of each iteration
                        // brings the next slot's marker down.
                        if ((0xffL & slots) < 128L) {
                            // The slot index is group * 8 + slot, e.g. group 1 slot 2 reads
                            // values[10].
                            NodeConfig config = ((NodeEntry) values[(group << 3) + slot]).node.layout.config;
                            Object object = config.getOrNull(PropertyKeys.showingTranslation);
                            Object found = null;
                            if (object == null) {
                                object = null;
                            }
                            // Clearing targets any node that has the showingTranslation property,
                            // whether true or false; nodes without it are left alone.
                            if (object != null) {
                                Object clear = config.getOrNull(ActionKeys.clearSubstitution);
                                if (clear != null) {
                                    found = clear;
                                }
                                ActionEntry entry = (ActionEntry) found;
                                if (entry != null) {
                                    NoArgAction action = (NoArgAction) entry.action;
                                    if (action != null) {
                                        Boolean handled = (Boolean) action.invoke();
                                    }
                                }
                            }
                        }
                        slots >>= 8;
                    }
                    // A count below 8 only occurs on the last group, so this return ends the walk
                    // once that group has been scanned.
                    if (slotCount != 8) {
                        return true;
                    }
                }
                // Groups the filter passed over still reach this check, so the walk also stops
                // when the last group had nothing to scan.
                if (group == lastGroup) {
                    return true;
                }
                group++;
            }
        }
        return true;
    }

    @Override
    public final boolean onHideTranslation(View view) {
        ContentCaptureHelper helper = ((ComposeOwnerView) view).getContentCaptureManager$ui_release();
        // Hiding restores the original mode, as clearing does; the two differ only in which nodes
        // they pick and which action they run.
        helper.translationMode = TranslationMode.SHOW_ORIGINAL;
        PackedNodeMap nodes = helper.nodeMap();
        Object[] values = nodes.values;
        long[] metadata = nodes.metadata;
        // Walk the packed metadata groups; each byte below 0x80 marks an occupied slot.
        int lastGroup = metadata.length - 2;
        if (lastGroup >= 0) {
            int group = 0;
            while (true) {
                long slots = metadata[group];
                if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
                    int slotCount = 8 - (~(group - lastGroup) >>> 31);
                    for (int slot = 0; slot < slotCount; slot++) {
                        if ((0xffL & slots) < 128L) {
                            NodeConfig config = ((NodeEntry) values[(group << 3) + slot]).node.layout.config;
                            Object object = config.getOrNull(PropertyKeys.showingTranslation);
                            Object found = null;
                            if (object == null) {
                                object = null;
                            }
                            // Only nodes whose property is exactly TRUE are switched back; FALSE
                            // or absent values are skipped.
                            if (NullChecks.areEqual(object, Boolean.TRUE)) {
                                Object show = config.getOrNull(ActionKeys.showSubstitution);
                                if (show != null) {
                                    found = show;
                                }
                                ActionEntry entry = (ActionEntry) found;
                                if (entry != null) {
                                    OneArgAction action = (OneArgAction) entry.action;
                                    if (action != null) {
                                        // FALSE tells the show-substitution action to turn the
                                        // substitution off.
                                        Boolean handled = (Boolean) action.invoke(Boolean.FALSE);
                                    }
                                }
                            }
                        }
                        slots >>= 8;
                    }
                    if (slotCount != 8) {
                        return true;
                    }
                }
                if (group == lastGroup) {
                    return true;
                }
                group++;
            }
        }
        return true;
    }

    @Override
    public final boolean onShowTranslation(View view) {
        ContentCaptureHelper helper = ((ComposeOwnerView) view).getContentCaptureManager$ui_release();
        // Showing switches the helper to the translated mode before any node is touched.
        helper.translationMode = TranslationMode.SHOW_TRANSLATED;
        PackedNodeMap nodes = helper.nodeMap();
        Object[] values = nodes.values;
        long[] metadata = nodes.metadata;
        // Walk the packed metadata groups; each byte below 0x80 marks an occupied slot.
        int lastGroup = metadata.length - 2;
        if (lastGroup >= 0) {
            int group = 0;
            while (true) {
                long slots = metadata[group];
                if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
                    int slotCount = 8 - (~(group - lastGroup) >>> 31);
                    for (int slot = 0; slot < slotCount; slot++) {
                        if ((0xffL & slots) < 128L) {
                            NodeConfig config = ((NodeEntry) values[(group << 3) + slot]).node.layout.config;
                            Object object = config.getOrNull(PropertyKeys.showingTranslation);
                            Object found = null;
                            if (object == null) {
                                object = null;
                            }
                            // Only nodes whose property is exactly FALSE are switched, so nodes
                            // already showing a translation are not sent the action again.
                            if (NullChecks.areEqual(object, Boolean.FALSE)) {
                                Object show = config.getOrNull(ActionKeys.showSubstitution);
                                if (show != null) {
                                    found = show;
                                }
                                ActionEntry entry = (ActionEntry) found;
                                if (entry != null) {
                                    OneArgAction action = (OneArgAction) entry.action;
                                    if (action != null) {
                                        // TRUE tells the node's show-substitution action to
                                        // display the translation.
                                        Boolean handled = (Boolean) action.invoke(Boolean.TRUE);
                                    }
                                }
                            }
                        }
                        slots >>= 8;
                    }
                    if (slotCount != 8) {
                        return true;
                    }
                }
                if (group == lastGroup) {
                    return true;
                }
                group++;
            }
        }
        return true;
    }
}
