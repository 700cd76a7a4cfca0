/*
 * Tests the SDK wrapper in two areas: how calls made while an install runs are held back, and how
 * the reflective invocation handler rewrites calls. The first test fakes an install begun
 * elsewhere by setting the shared flags by hand. It then starts a real install and runs the main
 * looper until the install ends. The second test wraps a BiFunction in a JDK proxy and switches
 * the handler's hooks on and off between calls.
 */
package com.yy.mobile.heytap

import com.unionyy.mobile.heytap.api.OP2YYFeedbackAction
import com.yy.mobile.unionsdk.FinishListener
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import java.lang.reflect.Proxy
import java.util.function.BiFunction

@RunWith(RobolectricTestRunner::class)
class OPYYSDKTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = reinstallSdk()

    /**
     * Counts onFinish calls, so each listener can be checked to run exactly once.
     */
    private class Counter : FinishListener {
        var calls = 0
        override fun onFinish() {
            calls++
        }
    }

    @Test
    fun callsDuringAnInstallAreQueuedAndTheLoadingDialogLastsUntilItEnds() {
        OPYYSDK.isInstalled().set(false)
        OPYYSDK.isInstalling().set(true) // an install that another caller started
        // No action is handed out before the install is done.
        assertNull(OPYYSDK.obtainAction(OP2YYFeedbackAction::class.java, app))
        val queued = Counter()
        // This listener is queued, not run: the count stays 0 until the install ends.
        OPYYSDK.initYYSdk(app, queued)
        // Clearing the flag lets the next call start an install of its own.
        OPYYSDK.isInstalling().set(false)

        val activity = Robolectric.buildActivity(DemoActivity::class.java).setup().get()
        val finished = Counter()
        // Given an activity and true, a loading dialog appears on that activity.
        OPYYSDK.initYYSdk(app, finished, activity, true)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(0, queued.calls + finished.calls)
        awaitInstall()
        assertFalse(dialog.isShowing)
        assertEquals(1, queued.calls)
        assertEquals(1, finished.calls)
        assertTrue(OPYYSDK.isInstalled().get())
    }

    @Test
    fun apiInvocationHandlerHooks() {
        val real = BiFunction<String, String, String> { a, b -> a + b }
        val handler = ApiInvocationHandler({ real })
        @Suppress("UNCHECKED_CAST")
        val proxy = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(BiFunction::class.java), handler)
            as BiFunction<String, String, String>
        assertEquals("ab", proxy.apply("a", "b"))

        handler.changeArgs = { _, args -> arrayOf(args!![1], args[0]) }
        assertEquals("ba", proxy.apply("a", "b"))
        // A null from changeArgs keeps the original arguments.
        handler.changeArgs = { _, _ -> null }
        assertEquals("ab", proxy.apply("a", "b"))

        handler.afterInvoke = { _, args, ret -> "$ret${args!!.size}" }
        assertEquals("ab2", proxy.apply("a", "b"))

        // A true from beforeInvoke makes the call return null.
        handler.beforeInvoke = { method, _ -> method?.name == "apply" }
        assertNull(proxy.apply("a", "b"))

        handler.beforeInvoke = null
        handler.afterInvoke = null
        // With no real object, the call returns null.
        handler.realObj = { null }
        assertNull(proxy.apply("a", "b"))
    }
}
