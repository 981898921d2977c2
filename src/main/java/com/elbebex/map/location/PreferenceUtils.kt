/*
 * Reads and writes string values in the app's default SharedPreferences, storing numbers as text
 * and parsing them back as doubles.
 */
package com.elbebex.map.location

import android.content.Context
import android.preference.PreferenceManager

fun putPreference(context: Context, key: String, value: String) {
    val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
    editor.putString(key, value)
    editor.apply()
}

fun getPreferenceDouble(context: Context, key: String): Double {

    val value = PreferenceManager.getDefaultSharedPreferences(context)
            .getString(key, "0")

    // A missing key reads as "0", and unparsable text falls back to 0.0; e.g. "13.4" gives 13.4.
    return try {
        value!!.toDouble()
    } catch (e: Exception) {
        0.0
    }
}

fun String?.isNullOrEmpty(): Boolean {
    return this == null || this.length == 0
}


private val baseUrl = "http://host.example"
private val apiPath = "/ap-search/fa.sec"
