/*
 * A message object that carries only an int type, which getType reads.
 */
package lib.core.common.event.model;

/**
 * EventBus 消息，按类型区分
 */
public class EventMessage {
    private int type;

    public int getType() {
        return type;
    }
}
