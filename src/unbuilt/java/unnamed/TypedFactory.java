/*
 * Reads the project id from the shared config and gets a fresh token and settings on every
 * create() call; the kind chosen at construction decides which result type is built.
 */
package unnamed;

/**
 * {@link Factory} that builds a {@link LocalResult} for kind 0 and a {@link RemoteResult} otherwise.
 */
public final class TypedFactory implements Factory {
    public TypedFactory(ConfigHolder context, Provider3 tokenProvider, Creator settingsFactory, int i) {
        kind = i;
        this.context = context;
        provider = tokenProvider;
        creator = settingsFactory;
    }

    public final int kind;
    public final ConfigHolder context;
    public final Provider3 provider;
    public final Creator creator;

    @Override
    public Object create() {
        // Both branches gather inputs in the same order: project id, then token, then settings.
        // Only the result class differs: kind 0 gives LocalResult, and any other kind, such as 1
        // or -1, gives RemoteResult.
        switch (kind) {
            case 0: {
                String projectId = (String) context.config.value;
                Token token = (Token) provider.create();
                Settings settings = creator.create();
                return new LocalResult(projectId, token, settings);
            }
            default: {
                String projectId = (String) context.config.value;
                Token token = (Token) provider.create();
                Settings settings = creator.create();
                return new RemoteResult(projectId, token, settings);
            }
        }
    }
}
