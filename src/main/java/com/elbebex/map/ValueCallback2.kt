/*
 * One-method callback that hands a single value of type T onward.
 */
package com.elbebex.map

interface ValueCallback2<T> {

    fun onValue(value: T)
}
