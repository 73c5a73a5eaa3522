package com.soldedex.subscribe;

/**
 * EventBus message for the home and profile guides and red points. The name is one of the
 * EventConstants.MSG_* values.
 */
public class MessageType {
    private final String name;

    public MessageType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
