/*
 * Message class in the generated-message style for project metadata: a title, a description and
 * bounds, registered as a default instance when the class loads. dynamicMethod maps the runtime's
 * requests as follows: 1 gives the initialized flag, 3 the schema, 4 a new instance, 5 a builder,
 * 6 the default instance and 7 a parser created lazily.
 */
package unnamed;

public final class ProjectMetadata extends ProtoMessageBase {

    private static final ProjectMetadata DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private int bitField;
    private String title = "";
    private String description = "";
    private Bounds bounds;

    static {
        ProjectMetadata projectMetadata = new ProjectMetadata();
        DEFAULT_INSTANCE = projectMetadata;
        ProtoMessageBase.registerDefaultInstance(ProjectMetadata.class, projectMetadata);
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
                // Request 2, and anything outside 1 to 7, throws a NullPointerException.
                throw null;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
            case 3:
                return new ProjectMetadata();
            case 4:
                return new ProjectMetadataBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Lock-free fast path; the volatile read makes a parser built by another thread
                // visible here.
                MessageParser currentParser = PARSER;
                if (currentParser != null) {
                    return currentParser;
                }
                synchronized (ProjectMetadata.class) {
                    messageParser = PARSER;
                    if (messageParser == null) {
                        messageParser = new SingletonParser(DEFAULT_INSTANCE);
                        PARSER = messageParser;
                    }
                }
                return messageParser;
        }
    }
}
