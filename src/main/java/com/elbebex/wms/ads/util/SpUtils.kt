/*
 * Reads and writes typed values in the private "AdSource_Config" preferences file, opened lazily
 * on first access from AdSdk.instance.context, which must then be non-null or the !! throws.
 * getValue and putValue pick the SharedPreferences call by the runtime type of the default or
 * value, and getString, getInt and getLong cast the result back.
 */
package com.elbebex.wms.ads.util

import android.content.Context
import android.content.SharedPreferences
import com.elbebex.wms.ads.AdSdk

object SpUtils {

    private val prefs: SharedPreferences by lazy {
        val context = AdSdk.instance.context!!
        context.getSharedPreferences("AdSource_Config", Context.MODE_PRIVATE)
    }

    fun getValue(key: String, defaultValue: Any): Any {
        return when (defaultValue) {
            is Long -> prefs.getLong(key, defaultValue)
            is Int -> prefs.getInt(key, defaultValue)
            is String -> try {
                // Only String reads catch, so a value of another type stored under the key reads
                // as "" here, while the other typed reads throw.
                return prefs.getString(key, defaultValue) ?: ""
            } catch (e: Exception) {
                return ""
            }
            is Float -> prefs.getFloat(key, defaultValue)
            is Boolean -> prefs.getBoolean(key, defaultValue)
            else -> {
                logError("SharedPreferences 类型错误")
            }
        }
    }

    fun putValue(key: String, value: Any) {
        val editor = prefs.edit()
        when (value) {
            is Long -> editor.putLong(key, value)
            is Int -> editor.putInt(key, value)
            is String -> editor.putString(key, value)
            is Float -> editor.putFloat(key, value)
            is Boolean -> editor.putBoolean(key, value)
            else -> {
                logError("SharedPreferences 类型错误")
                return
            }
        }
        // apply makes the change visible to later reads at once and writes it to disk without
        // blocking the caller.
        editor.apply()
    }

    fun getString(key: String, defaultValue: String = ""): String {
        return getValue(key, defaultValue) as String
    }

    fun getInt(key: String, defaultValue: Int = 0): Int {
        return getValue(key, defaultValue) as Int
    }

    fun getLong(key: String, defaultValue: Long = 0): Long {
        return getValue(key, defaultValue) as Long
    }
}
