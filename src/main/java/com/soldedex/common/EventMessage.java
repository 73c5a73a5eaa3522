package com.soldedex.common;

/**
 * EventBus payload: msgId tells subscribers what happened, msgData carries its data.
 */
public class EventMessage<T> {
    private String msgId;
    private T msgData;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public T getMsgData() {
        return msgData;
    }

    public void setMsgData(T msgData) {
        this.msgData = msgData;
    }
}
