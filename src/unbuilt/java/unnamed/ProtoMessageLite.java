/*
 * Marker interface extending the base message type without adding members.
 */
package unnamed;

public interface ProtoMessageLite extends BaseMessage {
}
