// Stand-in for the SDK's preferences: set up by the install, kept in the app's SharedPreferences.
package com.yy.mobile.util.pref

import android.content.Context
import android.content.SharedPreferences

class CommonPref private constructor(private val preferences: SharedPreferences) {

    fun getBoolean(key: String, defaultValue: Boolean) = preferences.getBoolean(key, defaultValue)

    fun putBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    companion object {

        @Volatile
        private var instance: CommonPref? = null

        /** Throws NullPointerException until the SDK's install has set it up. */
        fun instance(): CommonPref = instance!!

        internal fun setUp(context: Context) {
            instance = CommonPref(context.getSharedPreferences("CommonPref", Context.MODE_PRIVATE))
        }
    }
}
