/*
 * Abstracts a key-to-string store whose edits are chained and committed by `apply2`.
 */
package com.elbebex.map.wifi

interface Pref {
    fun getString(key: String): String?
    fun getAll(): Map<String, *>
    fun edit(): Editor
    fun contains(key: String): Boolean

    interface Editor {
        fun putString2(key: String, value: String): Editor
        fun remove2(key: String): Pref.Editor
        fun apply2()
    }
}
