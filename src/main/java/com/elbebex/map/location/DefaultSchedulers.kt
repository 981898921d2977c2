/*
 * Maps SchedulerProvider onto RxJava's Android main-thread scheduler and its shared I/O scheduler
 * pool.
 */
package com.elbebex.map.location

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DefaultSchedulers : SchedulerProvider {
    override fun mainThread(): Scheduler {
        return AndroidSchedulers.mainThread()
    }

    override fun io(): Scheduler {
        return Schedulers.io()
    }
}
