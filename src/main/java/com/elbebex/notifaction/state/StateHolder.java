/*
 * Holds one int, readable through getValue, defaulting to 0.
 */
package com.elbebex.notifaction.state;

/**
 * @ClassName StateHolder
 */
public final class StateHolder {

    private int value;

    public final int getValue() {
        return value;
    }
}
