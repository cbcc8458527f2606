/*
 * Builder that writes an int or long field into the wrapped message, calling ensureMutable before
 * each write.
 */
package unnamed;

public final class ValueSetter extends MessageBuilder {
    public ValueSetter(final ProtoMessage m) {
        super(m);
    }

    public final void setInt(final int n) {
        ensureMutable();
        ((ValueMessage)(this.instance)).setIntField(n);
    }

    public final void setLong(final long n) {
        this.ensureMutable();
        ((ValueMessage)this.instance).setLongField(n);
    }
}
