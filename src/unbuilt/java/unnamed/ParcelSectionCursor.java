/*
 * Cursor over a parcel split into keyed sections. Each section starts with two ints: its byte
 * length, header included, then its key. On the writing side, beginSection writes a header with a
 * placeholder length of 0 and fills in the previous section's length once the next section begins.
 * On the reading side, seekKey skips forward section by section. nest opens a cursor over a nested
 * region that shares the parent's maps.
 */
package unnamed;

import android.os.Parcel;
import android.util.SparseIntArray;

public final class ParcelSectionCursor extends BaseParcelCursor {
    public final String indent;
    public final SparseIntArray offsets = new SparseIntArray();
    public int openKey;
    public final Parcel parcel;
    public int readPosition;
    public int currentKey;
    public final int startPosition;
    public final int endPosition;

    public ParcelSectionCursor(Parcel parcel) {
        // Covers the parcel from its current position to its data size, with an empty indent and
        // fresh maps.
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new IndexedMap(0), new IndexedMap(0), new IndexedMap(0));
    }

    public ParcelSectionCursor(Parcel parcel, int startPosition, int endPosition, String indent, IndexedMap headers, IndexedMap map, IndexedMap payloads) {
        super(headers, map, payloads);
        this.openKey = -1;
        this.currentKey = -1;
        this.parcel = parcel;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.readPosition = startPosition;
        this.indent = indent;
    }

    @Override
    public final ParcelSectionCursor nest() {
        Parcel parcel = this.parcel;
        int position = parcel.dataPosition();
        int subEndCandidate = this.readPosition;
        // Before any section has been read, the nested region runs to the parent's end; otherwise
        // it ends at readPosition, which seekKey has moved past the current section. Example: a
        // section at 100 with length 40 sets readPosition to 140, so nesting after its header at
        // 108 covers 108 to 140.
        int subEnd = subEndCandidate == startPosition ? endPosition : subEndCandidate;
        // Each nesting level adds two spaces to the indent.
        String subIndent = DispatchKind.append(new StringBuilder(), this.indent, "  ");
        return new ParcelSectionCursor(parcel, position, subEnd, subIndent, headers, this.map, this.payloads);
    }

    @Override
    public final boolean seekKey(int targetKey) {
        while (this.readPosition < endPosition) {
            if (this.currentKey == targetKey) return true;
            // Keys are compared as decimal strings, so sections must be in that order: key 10
            // sorts before 9. The starting key of -1 sorts below every non-negative key, so the
            // scan always starts.
            if (String.valueOf(this.currentKey).compareTo(String.valueOf(targetKey)) > 0) return false;
            int sectionStart = this.readPosition;
            Parcel parcel = this.parcel;
            parcel.setDataPosition(sectionStart);
            int sectionEnd = parcel.readInt();
            int sectionKey = parcel.readInt();
            this.currentKey = sectionKey;
            // A stored length of 0 marks a section that was never closed, so it runs to the end of
            // the region.
            this.readPosition += sectionEnd != 0 ? sectionEnd : endPosition - sectionStart;
        }
        return this.currentKey == targetKey;
    }

    @Override
    public final void beginSection(int key) {
        int previousKey = this.openKey;
        SparseIntArray offsets = this.offsets;
        Parcel parcel = this.parcel;
        // openKey starts at -1, so the first section has no earlier header to fill in.
        if (previousKey >= 0) {
            int previousOffset = offsets.get(previousKey);
            int currentOffset = parcel.dataPosition();
            parcel.setDataPosition(previousOffset);
            // The finished section's length, header included, overwrites the placeholder at the
            // start of its header.
            parcel.writeInt(currentOffset - previousOffset);
            parcel.setDataPosition(currentOffset);
        }
        this.openKey = key;
        offsets.put(key, parcel.dataPosition());
        // The placeholder stays 0 if no later section follows, and the reader then takes the
        // section as running to the end.
        parcel.writeInt(0);
        parcel.writeInt(key);
    }
}
