/*
 * Delegates metadata lookup to the first factory in an array that supports a type; support holds
 * if any member supports it.
 */
package unnamed;

public final class CompositeMessageFactory implements MessageFactory {
    /**
     * Must be assigned before use; array order sets priority because the first match wins.
     */
    public MessageFactory[] factories;

    @Override
    public final MessageMetadata getFactory(Class messageType) {
        for (MessageFactory factory : factories) {
            if (factory.isSupported(messageType)) {
                return factory.getFactory(messageType);
            }
        }
        // Reached when no factory matches, including with an empty array; if unsupported returns
        // normally, the caller gets null.
        ErrorUtil.unsupported("No factory is available for message type: " + messageType.getName());
        return null;
    }

    @Override
    public final boolean isSupported(Class messageType) {
        for (MessageFactory factory : factories) {
            if (factory.isSupported(messageType)) {
                return true;
            }
        }
        return false;
    }
}
