/*
 * Value type for a process id and uuid, with a SerializerHolder companion, field-wise equality, a
 * matching hash and a readable toString.
 */
package unnamed;

public final class ProcessData {
    public static final SerializerHolder Companion = new SerializerHolder();
    public final int pid;
    public final String uuid;

    /**
     * seen must have both low bits set; for example seen 1 or 2 fails, and throwMissingFields is
     * called with the required mask 3 and the serializer descriptor.
     */
    public ProcessData(int seen, int pid, String uuid) {
        // Both fields must have been present when deserializing.
        if(3 == (seen & 3)) {
            this.pid = pid;
            this.uuid = uuid;
        }
        else {
            SerializationChecks.throwMissingFields(seen, 3, ProcessDataSerializer.INSTANCE.getDescriptor());
            throw null;
        }
    }

    public ProcessData(int pid, String uuid) {
        // Throws NullPointerException when uuid is null, so uuid.hashCode() in hashCode cannot
        // fail on objects made here.
        uuid.getClass();

        this.pid = pid;
        this.uuid = uuid;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ProcessData)) {
            return false;
        }

        ProcessData that = (ProcessData) other;
        if(pid != that.pid) {
            return false;
        }
        if(!(NullChecks.areEqual(uuid, that.uuid))) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(pid) * 31 + uuid.hashCode();
    }

    @Override
    public final String toString() {
        return "ProcessData(pid=" + String.valueOf(pid) + ", uuid=" + uuid + ')';
    }


}
