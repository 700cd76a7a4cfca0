// Stand-in for the SDK's crash reporter: logs an uncaught exception, then hands it on.
package com.yy.mobile.crash

import android.app.Application
import com.yy.mobile.util.log.MLog
import java.util.concurrent.atomic.AtomicBoolean

object CrashSdk {

    private val installed = AtomicBoolean(false)

    fun initCrashSDK(application: Application) {
        if (!installed.compareAndSet(false, true)) return
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            MLog.error("CrashSdk", "${application.packageName} crashed: ${e.stackTraceToString()}")
            previous?.uncaughtException(thread, e)
        }
    }
}
