/*
 * Mutable holder for one int count, which starts at zero.
 */
package com.melrara.push.models;

public final class Counter {
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    private int count;
}
