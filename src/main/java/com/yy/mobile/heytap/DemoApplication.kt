/*
 * Starts the YY SDK install when the app process is created, before any screen opens.
 */
package com.yy.mobile.heytap

import android.app.Application

class DemoApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        OPYYSDK.initYYSdk(this)
    }
}
