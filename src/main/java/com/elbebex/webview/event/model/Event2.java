/*
 * Holds an integer type and an optional payload, neither reassignable after construction; the
 * one-argument constructor leaves the payload null.
 */
package com.elbebex.webview.event.model;

/**
 * 事件模型
 */
public final class Event2 {

    private int type;
    private Object data;

    public Event2(int type) {
        this(type, null);
    }

    public Event2(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public final int getType() {
        return type;
    }

    public final Object getData() {
        return data;
    }
}
