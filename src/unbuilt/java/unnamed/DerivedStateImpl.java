/*
 * Implements a derived state whose value is computed by a calculation and cached per snapshot in a
 * DerivedRecord. Reading the value tells the snapshot's read observer, then either reuses a valid
 * record or reruns the calculation while recording which states it read and at what nesting depth.
 * On a valid cached record, a forced read replays those recorded dependency reads so outer
 * observers still see them. A ValuePolicy can keep the existing record when a new result is
 * equivalent to the old one. The nesting level lives in a thread-local-style slot shared by all
 * derived states.
 */
package unnamed;

public final class DerivedStateImpl extends RecordedStateObject implements ValueSource {
    public final ActionFunction calculation;
    public final ValuePolicy policy;
    /**
     * Head of this object's record chain; firstRecord returns it and prependRecord replaces it.
     */
    public DerivedRecord currentRecord;

    public DerivedStateImpl(ActionFunction calculation, ValuePolicy policy) {
        this.calculation = calculation;
        this.policy = policy;
        // The first record is tagged with the snapshot that is current at construction.
        this.currentRecord = new DerivedRecord(SnapshotRegistry.currentSnapshot().getId());
    }

    @Override
    public final SnapshotRecord firstRecord() {
        return this.currentRecord;
    }

    @Override
    public final void prependRecord(SnapshotRecord record) {
        record.getClass();
        this.currentRecord = (DerivedRecord) record;
    }

    /**
     * Same as getValue but does not replay dependency reads and does not notify the read observer
     * of this object.
     */
    public final DerivedRecord resolveRecord() {
        SnapshotFrame snapshot = SnapshotRegistry.currentSnapshot();
        return recalculate((DerivedRecord) SnapshotRegistry.readable(this.currentRecord, snapshot), snapshot, false, this.calculation);
    }

    public final String toString() {
        DerivedRecord record = (DerivedRecord) SnapshotRegistry.current(this.currentRecord);
        StringBuilder sb = new StringBuilder("DerivedState(value=");
        DerivedRecord latest = (DerivedRecord) SnapshotRegistry.current(this.currentRecord);
        Object obj = latest.result;
        // A record that is not valid in the current snapshot has a stale or unset result, so it is
        // shown as not calculated.
        if (!latest.isValid(this, SnapshotRegistry.currentSnapshot())) {
            obj = "<Not calculated>";
        }
        sb.append(obj);
        sb.append(")@");
        sb.append(hashCode());
        return sb.toString();
    }

    @Override
    public final Object getValue() {
        // Reports this state itself as read before computing, so an observer tracks the derived
        // state as well as its dependencies.
        qg1 readObserver = SnapshotRegistry.currentSnapshot().getReadObserver();
        if (readObserver != null) {
            readObserver.invoke(this);
        }
        SnapshotFrame snapshot = SnapshotRegistry.currentSnapshot();
        // forceReads is true so that, when the cached record is reused, its dependencies are still
        // reported to the snapshot's read observer.
        return recalculate((DerivedRecord) SnapshotRegistry.readable(this.currentRecord, snapshot), snapshot, true, this.calculation).result;
    }

    /**
     * Returns record unchanged when it is still valid, otherwise reruns calculation and returns
     * either the same record with refreshed dependencies or a newly created record holding the new
     * result.
     */
    public final DerivedRecord recalculate(DerivedRecord record, SnapshotFrame snapshot, boolean forceReads, ActionFunction calculation) {
        DerivedRecord result = record;
        if (record.isValid(this, snapshot)) {
            if (forceReads) {
                ObserverList observers = FlowUtils.derivedStateObservers();
                Object[] observerArray = observers.content;
                int observerCount = observers.size;
                for (int i = 0; i < observerCount; i++) {
                    ((DerivedObserver) observerArray[i]).start();
                }
                try {
                    ObjectIntTable dependencies = record.dependencies;
                    LocalSlot levelSlot = DerivedNesting.calculationLevel;
                    IntHolder level = (IntHolder) levelSlot.get();
                    if (level == null) {
                        level = new IntHolder();
                        levelSlot.set(level);
                    }
                    // baseLevel is the nesting depth of the caller; each recorded depth is added
                    // to it so nested derived states report relative to the outer one.
                    int baseLevel = level.value;
                    Object[] keys = dependencies.keys;
                    int[] depths = dependencies.values;
                    long[] metadata = dependencies.metadata;
                    int lastGroup = metadata.length - 2;
                    // Replays a read of every recorded dependency at its nesting depth
                    if (lastGroup >= 0) {
                        int group = 0;
                        while (true) {
                            long slots = metadata[group];
                            // Each metadata long packs eight one-byte slot markers; a group that
                            // passes this mask test holds no filled slots and is skipped.
                            if (((((~slots) << 7) & slots) & (-9187201950435737472L)) != -9187201950435737472L) {
                                // slotCount is 8 for every group before the last and 7 for the
                                // last; with metadata.length 3, lastGroup is 1, so group 0 scans 8
                                // slots and group 1 scans 7 and then stops.
                                int slotCount = 8 - ((~(group - lastGroup)) >>> 31);
                                for (int slot = 0; slot < slotCount; slot++) {
                                    // A slot whose low byte is below 128 is filled; its key and
                                    // depth sit at index group*8 + slot, for example group 1, slot
                                    // 2 gives index 10.
                                    if ((slots & 255) < 128) {
                                        int index = (group << 3) + slot;
                                        Object key = keys[index];
                                        int depth = depths[index];
                                        TrackedState dependency = (TrackedState) key;
                                        level.value = baseLevel + depth;
                                        qg1 readObserver = snapshot.getReadObserver();
                                        if (readObserver != null) {
                                            readObserver.invoke(dependency);
                                        }
                                    }
                                    // Shifts the next slot's marker byte into the low eight bits.
                                    slots >>= 8;
                                }
                                if (slotCount != 8) {
                                    break;
                                }
                            }
                            if (group == lastGroup) {
                                break;
                            }
                            group++;
                        }
                    }
                    // Restores the caller's level so later reads at this depth are not counted as
                    // nested.
                    level.value = baseLevel;
                } finally {
                    Object[] doneArray = observers.content;
                    int doneCount = observers.size;
                    for (int i = 0; i < doneCount; i++) {
                        ((DerivedObserver) doneArray[i]).done();
                    }
                }
            }
            return record;
        }
        // Fresh table for the dependencies read by this run; the old record's table is only
        // replaced after the calculation finishes.
        ObjectIntTable newDependencies = new ObjectIntTable();
        LocalSlot levelSlot = DerivedNesting.calculationLevel;
        IntHolder level = (IntHolder) levelSlot.get();
        if (level == null) {
            level = new IntHolder();
            levelSlot.set(level);
        }
        int baseLevel = level.value;
        ObserverList observers = FlowUtils.derivedStateObservers();
        Object[] observerArray = observers.content;
        int observerCount = observers.size;
        for (int i = 0; i < observerCount; i++) {
            ((DerivedObserver) observerArray[i]).start();
        }
        int nextLevel = baseLevel + 1;
        Object value;
        try {
            // Raising the level by one marks reads inside the calculation as one level deeper, so
            // the DependencyRecorder can store relative depths.
            level.value = nextLevel;
            value = ReadTracking.observe(calculation, new DependencyRecorder(this, level, newDependencies, baseLevel));
            level.value = baseLevel;
        } finally {
            Object[] doneArray = observers.content;
            int doneCount = observers.size;
            for (int i = 0; i < doneCount; i++) {
                ((DerivedObserver) doneArray[i]).done();
            }
        }
        Object lock = SnapshotRegistry.lock;
        synchronized (lock) {
            SnapshotFrame current = SnapshotRegistry.currentSnapshot();
            Object previous = record.result;
            ValuePolicy valuePolicy;
            // If a previous result exists and the policy calls the new value equivalent, the
            // existing record is kept so readers do not see a change; only dependencies and hash
            // are refreshed.
            if (previous != DerivedRecord.UNSET && (valuePolicy = this.policy) != null && valuePolicy.isEquivalent(value, previous)) {
                record.dependencies = newDependencies;
                record.resultHash = record.computeHash(this, current);
            } else {
                // Otherwise a new record is created from the current head, copied from it and
                // stamped with the current snapshot id before the new value is stored.
                DerivedRecord base = this.currentRecord;
                SnapshotRecord created;
                synchronized (lock) {
                    created = SnapshotRegistry.newRecord(base, this);
                    created.assign(base);
                    created.snapshotId = current.getId();
                }
                result = (DerivedRecord) created;
                result.dependencies = newDependencies;
                result.resultHash = result.computeHash(this, current);
                result.result = value;
            }
        }
        IntHolder finalLevel = (IntHolder) DerivedNesting.calculationLevel.get();
        // Only the outermost calculation, at level 0, marks the snapshot initialized and stamps
        // the record with the snapshot id and write count it is valid for.
        if (finalLevel != null && finalLevel.value == 0) {
            SnapshotRegistry.currentSnapshot().notifyInitialized();
            synchronized (lock) {
                SnapshotFrame current = SnapshotRegistry.currentSnapshot();
                result.validSnapshotId = current.getId();
                result.validWriteCount = current.getWriteCount();
            }
            return result;
        }
        return result;
    }
}
