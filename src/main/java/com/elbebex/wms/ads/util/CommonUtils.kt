/*
 * Shared helpers for the ad code: a background thread pool, a main-thread handler,
 * exception-swallowing wrappers, and logging that runs only in test mode. It also holds the checks
 * that gate loading and showing ads by network type, percent bucket, time since last show, daily
 * count and expiry. Show state is read through SpUtils under "last_show_time", "show_times" and
 * "today", and "show_times" is cleared only by resetDailyCounter when the stored date differs from
 * today's.
 */
package com.elbebex.wms.ads.util

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.util.Log
import android.util.TypedValue
import com.elbebex.wms.ads.AdSdk
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

private val cpuCount = Runtime.getRuntime().availableProcessors()
/**
 * Core size is one less than the CPU count, kept within 2..4: 8 cores give 4, and 2 cores give 2.
 */
private val poolSize = (cpuCount - 1).coerceAtMost(4).coerceAtLeast(2)
private val taskQueue = LinkedBlockingQueue<Runnable>(128)
private val threadFactory = CommonThreadFactory()
/**
 * Threads beyond the core size start only once the 128-slot queue is full, with no upper bound,
 * and end after 30 seconds idle.
 */
private val executor = ThreadPoolExecutor(
    poolSize,
    Int.MAX_VALUE,
    30, TimeUnit.SECONDS,
    taskQueue,
    threadFactory
)

private val mainHandler = Handler(Looper.getMainLooper())

private class CommonThreadFactory : ThreadFactory {
    private val counter = AtomicInteger(1)
    override fun newThread(r: Runnable): Thread {
        return Thread(r, "CommonUtils Thread #${counter.getAndIncrement()}")
    }
}

/**
 * Catches Exception but not Error, and drops the failure without logging.
 */
fun runSafely(func: () -> Unit) {
    try {
        func.invoke()
    } catch (e: Exception) {
    }
}

fun getExecutor(): ThreadPoolExecutor {
    return executor
}

fun postToMainThread(func: () -> Unit) {
    // Always queued, so the block runs on a later main-looper pass even when called from the main
    // thread.
    mainHandler.post {
        func.invoke()
    }
}

private fun getTodayDate(): String {
    val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    val date = Date(System.currentTimeMillis())
    return sdf.format(date)
}

fun isMainProcess(): Boolean {
    val pid = Process.myPid()
    val context = AdSdk.instance.context
    val am = context?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
    val runningApps = am?.runningAppProcesses
    var processName: String? = null
    if (!runningApps.isNullOrEmpty()) {
        // With no context or no entries the name stays null; if several entries share the pid, the
        // last one wins.
        for (proInfo in runningApps) {
            if (proInfo.pid == pid) {
                processName = proInfo.processName
            }
        }
    }
    return AdSdk.instance.context?.packageName == processName
}

/** Whether the last ad was shown less than [showDuration] seconds ago. */
fun isWithinTimeLimit(showDuration: String?): Boolean {
    var result = false
    runSafely {
        val now = System.currentTimeMillis()
        // A stored time of 0, or a non-numeric or non-positive duration, leaves the result false.
        // For example, duration "30" with the last show 20 s ago gives 20000 <= 30000, which is
        // true.
        val lastTime = SpUtils.getLong("last_show_time")
        val duration = showDuration?.toLongOrNull()
        if (lastTime > 0 && duration != null && duration > 0) {
            result = now - lastTime <= TimeUnit.SECONDS.toMillis(duration)
        }
    }
    return result
}

fun logDebug(message: String?) {
    if (AdSdk.instance.isTest && message != null) {
        Log.d("Ad", message)
    }
}

fun logError(message: String?) {
    if (AdSdk.instance.isTest && message != null) {
        Log.e("Ad", message)
    }
}

fun logErrorWithTag(message: String?, tag: String) {
    if (AdSdk.instance.isTest && message != null) {
        Log.e(tag, message)
    }
}

fun isPreLoadNetwork(preNet: String?): Boolean {
    val context = AdSdk.instance.context ?: return false

    // An empty policy defaults to "w", and the check passes when the current network type occurs
    // in the policy string.
    val pre = if (preNet.isNullOrEmpty()) "w" else preNet
    val netType = DeviceInfoUtil.getNetworkType(context)
    logError("isPreLoad pre:$pre ,networkType:$netType")
    return pre.contains(netType)
}

fun isRealTimeRequest(netType: String?): Boolean {
    val context = AdSdk.instance.context ?: return false

    val type = if (netType.isNullOrEmpty()) "wg" else netType
    val netWorkType = DeviceInfoUtil.getNetworkType(context)
    logError("isRealTimeReq netType:$type, getNetWorkType:$netWorkType")
    return type.contains(netWorkType)
}

fun isPercentHit(percent: String?): Boolean {
    if (percent.isNullOrEmpty()) {
        logError("percent is null")
        return true
    }

    val gray = GrayUtil.getAndroidGray()
    if (gray == 0) {
        logError("android gray get is 0")
        return true
    }

    val percentage = percent.toIntOrNull()
    // For example, percent "30" hits for gray 25 or 30 but not 31, and a non-numeric or
    // non-positive percent never hits.
    return percentage != null && percentage > 0 && gray <= percentage
}

fun dpToPx(dp: Int): Int {
    val context = AdSdk.instance.context ?: return dp
    // Falls back to the dp value unchanged without a context or display metrics; the result is
    // truncated, so 3 dp at density 1.5 gives 4.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(),
        context.resources?.displayMetrics ?: return dp
    ).toInt()
}

/**
 * Copies into a new list, so the receiver is untouched; an index outside 0 until size makes
 * removeAt throw IndexOutOfBoundsException.
 */
fun <T> List<T>.removeItem(index: Int): List<T> {
    val buffer = mutableListOf<T>()
    for (item in this) {
        buffer.add(item)
    }
    buffer.removeAt(index)
    return buffer.toList()
}

/**
 * Returns false instead of throwing when no activity can handle the URL or the start fails.
 */
fun Context.startActivity(url: String?): Boolean {
    if (url != null) {
        return try {
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(browserIntent)
            true
        } catch (e: Exception) {
            false
        }
    }
    return false
}

fun resetDailyCounter() {
    val value = SpUtils.getString("today")
    val todayDate = getTodayDate()
    // A first run reads "" and so also resets, and the count is zeroed whenever the date string
    // changes.
    if (todayDate != value) {
        SpUtils.putValue("today", todayDate)
        SpUtils.putValue("show_times", 0)
    }
}

fun isShowTimesUnderLimit(showTimes: String?): Boolean {
    var result = false
    val show = SpUtils.getInt("show_times")
    runSafely {
        showTimes?.toIntOrNull()?.let { times ->
            if (times > 0) {
                // True when the stored count exceeds the limit: limit "3" with 4 shows gives true,
                // and with 3 gives false. A missing or non-positive limit gives false.
                result = show > times
            }
        }
    }
    return result
}

/** True when the string is made of one repeated character only. */
fun String.isSameSoure(ch: Char): Boolean {
    // Collects each distinct character once, in order: "aaa" gives "a" and passes, "aba" gives
    // "ab", and an empty string gives "" and fails.
    val uniqueChars = fold("") { acc, c ->
        if (acc.indexOf(c) == -1) acc + c else acc
    }
    return uniqueChars.length == 1
}

fun String.toCommonList(): List<String> {
    val list = mutableListOf<String>()
    // Empty pieces are kept, so "" becomes [""] and "a,,b" becomes ["a", "", "b"].
    for (item in split(",")) {
        list.add(item)
    }
    return list
}

fun List<String>.toSplitString(): String {
    val stringBuilder = StringBuilder()
    for (i in 0 until size) {
        stringBuilder.append(get(i))
        if (i != size - 1) {
            stringBuilder.append(",")
        }
    }
    return stringBuilder.toString()
}

fun runSafelyOrElse(func: () -> Unit, fallback: ((Exception) -> Unit)?) {
    try {
        func.invoke()
    } catch (e: Exception) {
        fallback?.invoke(e)
    }
}

/** Whether more than [duration] seconds have passed since [time] (milliseconds). */
fun isExpired(duration: String?, time: String? = null): Boolean {
    var result = false
    runSafely {
        // A non-numeric duration or time throws here and is caught, leaving false.
        val durationLong = duration?.toLong()
        val showTime = time?.toLong() ?: 0L
        if (durationLong != null && durationLong > 0) {
            // Without a time the start is 0, so any positive duration reads as expired. For
            // example, duration "60" and a time 90 s ago give 90 > 60, which is true; seconds are
            // truncated.
            val timeDiff = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - showTime)
            result = timeDiff > durationLong
        }
    }
    return result
}
