/*
 * Names the two RxJava schedulers callers take: main thread and I/O.
 */
package com.elbebex.map.location

import io.reactivex.Scheduler

interface SchedulerProvider {
    fun mainThread(): Scheduler

    fun io(): Scheduler
}
