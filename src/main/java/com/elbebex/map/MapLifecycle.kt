/*
 * Start and stop hooks for a component that runs between them.
 */
package com.elbebex.map

interface MapLifecycle {

    fun start()

    fun stop()
}
