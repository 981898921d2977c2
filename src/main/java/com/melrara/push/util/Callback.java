/*
 * Generic single-method callback that hands back one result value.
 */
package com.melrara.push.util;

/**
 * 统一回调接口
 */
public interface Callback<T> {
    void onResult(T result);
}
