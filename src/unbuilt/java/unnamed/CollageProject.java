/*
 * Message class in the generated-message style that holds a collage project: a name, a mode, a
 * list of CollageItem entries, a frame and four boolean flags. A default instance is registered
 * with the message runtime when the class loads, and newBuilder starts builders from it. bitField
 * tracks the presence of name, frame and visible with masks 2, 8 and 64. dynamicMethod answers the
 * runtime's requests for the schema, new instances, builders and the parser.
 */
package unnamed;

import java.util.List;

public final class CollageProject extends ProtoMessageBase {

    private static final CollageProject DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private int bitField;
    private int mode;
    private String name = "";
    /**
     * Starts as the shared EMPTY_LIST; setItem replaces it with a mutable copy before its first
     * write.
     */
    private ProtoList items = EmptyProtoList.EMPTY_LIST;
    private Frame frame;
    private boolean locked;
    private boolean hidden;
    private boolean visible;
    private boolean selected;

    static {
        CollageProject collageProject = new CollageProject();
        DEFAULT_INSTANCE = collageProject;
        ProtoMessageBase.registerDefaultInstance(CollageProject.class, collageProject);
    }

    public static CollageProjectBuilder newBuilder() {
        return (CollageProjectBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final Frame getFrame() {
        Frame frame = this.frame;
        // Never returns null: an unset frame reads as Frame's default instance.
        return frame == null ? Frame.getDefaultInstance() : frame;
    }

    public final boolean getLocked() {
        return this.locked;
    }

    public final boolean getHidden() {
        return this.hidden;
    }

    public final boolean hasVisible() {
        // Bit 64 records that visible was set, which is separate from the value it holds.
        return (this.bitField & 64) != 0;
    }

    public final boolean getSelected() {
        return this.selected;
    }

    public final void setName(String value) {
        // Sets presence bit 2, which hasName reads back, before storing the value.
        this.bitField |= 2;
        this.name = value;
    }

    public final void setItem(int index, CollageItem collageItem) {
        ProtoList protoList = this.items;
        // Copy the shared immutable list before the first write.
        if (!((AbstractProtoList) protoList).mutable) {
            this.items = ProtoLists.mutableCopy(protoList);
        }
        this.items.set(index, collageItem);
    }

    // Answers the message runtime's requests: init flag, schema, new instance, builder, default instance, parser.
    @Override
    public final Object dynamicMethod(int i) {
        MessageParser messageParser;
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                // throw null raises a NullPointerException, so request 2 and any request outside 1
                // to 7 fail.
                throw null;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", CollageItem.class, "", "", "", "", ""});
            case 3:
                return new CollageProject();
            case 4:
                return new CollageProjectBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: the volatile PARSER is first read without a lock, and
                // only if it is null is it re-read under the class lock. At most one
                // SingletonParser is therefore ever stored.
                MessageParser currentParser = PARSER;
                if (currentParser != null) {
                    return currentParser;
                }
                synchronized (CollageProject.class) {
                    messageParser = PARSER;
                    if (messageParser == null) {
                        messageParser = new SingletonParser(DEFAULT_INSTANCE);
                        PARSER = messageParser;
                    }
                }
                return messageParser;
        }
    }

    public final boolean hasName() {
        return (this.bitField & 2) != 0;
    }

    public final int getMode() {
        return this.mode;
    }

    public final String getName() {
        return this.name;
    }

    public final List getItemList() {
        // Returns the stored list object itself, not a copy.
        return this.items;
    }

    public final int getItemCount() {
        return this.items.size();
    }

    public final CollageItem getItem(int index) {
        return (CollageItem) this.items.get(index);
    }

    public final boolean hasFrame() {
        return (this.bitField & 8) != 0;
    }
}
