package com.yy.mobile.heytap

import android.os.Looper
import com.unionyy.mobile.magnet.core.state.LogoutState
import com.unionyy.mobile.magnet.southpole.Magnet
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Runs the main thread until a running SDK install has ended there. */
fun awaitInstall() {
    while (OPYYSDK.isInstalling().get()) {
        Thread.sleep(5)
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/** The SDK outlives a test's Application: each test installs it again on its own, logged out. */
fun reinstallSdk() {
    check(OPYYSDK.isInstalling().get() || OPYYSDK.isInstalled().get()) { "DemoApplication did not start the SDK" }
    awaitInstall()
    OPYYSDK.isInstalled().set(false)
    OPYYSDK.initYYSdk(RuntimeEnvironment.getApplication())
    awaitInstall()
    Magnet.state = LogoutState(Magnet.anonymousUid)
}
