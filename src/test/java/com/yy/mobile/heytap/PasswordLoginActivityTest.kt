/*
 * Checks the password screen. A successful login closes it and toasts the uid, while a wrong
 * password leaves it open and toasts the reason.
 */
package com.yy.mobile.heytap

import android.widget.EditText

import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PasswordLoginActivityTest {

    @Before
    fun setUp() = reinstallSdk()

    private fun login(account: String, password: String): PasswordLoginActivity {
        val activity = Robolectric.buildActivity(PasswordLoginActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.account).setText(account)
        activity.findViewById<EditText>(R.id.password).setText(password)
        activity.findViewById<android.view.View>(R.id.btnPasswordLogin).performClick()
        return activity
    }

    @Test
    fun loginSucceedsWithTheRegisteredPasswordAndFailsWithAnother() {
        // The first login of an unseen account succeeds with whatever password it brings. The
        // second call reuses that account with another password and must be refused.
        assertTrue(login("alice", "secret").isFinishing)
        assertTrue(ShadowToast.getTextOfLatestToast().matches(Regex("登录成功 uid = \\d+")))
        assertFalse(login("alice", "other").isFinishing)
        assertEquals("登录失败 wrong password", ShadowToast.getTextOfLatestToast())
    }
}
