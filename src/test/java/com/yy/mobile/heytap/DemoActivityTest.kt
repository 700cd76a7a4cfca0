/*
 * Drives the demo's main screen under Robolectric and checks what it shows and which screens it
 * opens. Each test starts from a freshly reinstalled, logged-out SDK, builds the activity through
 * its full lifecycle, then clicks views and reads toasts and view text. Login state is held by the
 * SDK's Magnet object, not by the activity. Some tests therefore launch a second activity to see a
 * change that the first one did not redraw.
 */
package com.yy.mobile.heytap

import android.app.Activity
import android.content.Intent
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.unionyy.mobile.magnet.core.state.CrossProcessLoginState
import com.unionyy.mobile.magnet.southpole.Magnet
import com.yy.mobile.union.api.impl.*
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast.getTextOfLatestToast

@RunWith(RobolectricTestRunner::class)
class DemoActivityTest {

    /**
     * Runs before every test, so no login or install left over from an earlier test leaks in.
     */
    @Before
    fun setUp() = reinstallSdk()

    /**
     * setup() runs create, start, resume and visible, so the returned activity is on screen with
     * its views bound.
     */
    private fun launch() = Robolectric.buildActivity(DemoActivity::class.java).setup().get()

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Types the text into the field, if one is given, clicks the view and returns the Intent it started. */
    private fun Activity.click(id: Int, field: Int = 0, text: String = ""): Intent? {
        // The default field of 0 names no view, so a plain click types nothing.
        if (field != 0) findViewById<EditText>(field).setText(text)
        findViewById<TextView>(id).performClick()
        // Robolectric hands out and removes the next Intent the activity started, or null if it
        // started none, so a later call sees only newer ones.
        return shadowOf(this).nextStartedActivity
    }

    @Test
    fun launcherActivityShowsTheStateAndVersion() {
        val app = RuntimeEnvironment.getApplication()
        // The activity is found from the manifest's launcher entry, so this test also checks which
        // screen the app opens first.
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(launcher.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(cls, launcher).setup().get()
        println(activity.text(R.id.currentStateText) + "\n" + activity.text(R.id.tv_app_version))
        assertEquals("匿名登录中-匿名uid:${Magnet.anonymousUid}", activity.text(R.id.currentStateText))
        // The expected version text is fixed here, so a version change must also be made in this
        // line.
        assertEquals("YY版本号：1.0.0-4442-null", activity.text(R.id.tv_app_version))
    }

    @Test
    fun tokenLoginShowsTheUidAndLoginState() {
        val activity = launch()
        activity.click(R.id.btnBindLogin, R.id.et_access_token, "token-a")
        // The uid is read back from the success toast. If the toast text changes, toLong throws
        // and the test fails here.
        val uid = getTextOfLatestToast().removePrefix("登录成功: ").toLong()
        assertEquals("登录中-当前uid:$uid, 第三方openId:token-a", activity.text(R.id.currentStateText))
    }

    @Test
    fun failedTokenLoginShowsItsErrorOnlyAfterARestart() {
        val activity = launch()
        activity.click(R.id.btnBindLogin, R.id.et_access_token, "")
        assertEquals("登录失败 access token is empty", getTextOfLatestToast())
        // The open screen keeps its old text after the failed login. Only the new launch below
        // shows the error.
        assertEquals("匿名登录中-匿名uid:${Magnet.anonymousUid}", activity.text(R.id.currentStateText))
        val error = "匿名登录中-匿名uid:${Magnet.anonymousUid}, 错误:access token is empty"
        assertEquals(error, launch().text(R.id.currentStateText))
        // Setting the state directly shows that a new launch shows whatever state the SDK holds
        // when the screen starts.
        Magnet.state = CrossProcessLoginState(42)
        assertEquals("跨进程登录中-当前uid:42", launch().text(R.id.currentStateText))
    }

    @Test
    fun btnLoginOpensThePasswordScreenAndToastsOnceLoggedIn() {
        val activity = launch()
        // Before any login, the password screen still opens and no toast is shown.
        assertEquals(PasswordLoginActivity::class.java.name, activity.click(R.id.btnLogin)?.component?.className)
        assertNull(getTextOfLatestToast())
        activity.click(R.id.btnBindLogin, R.id.et_access_token, "token-b")
        // After the token login, the same screen opens, and this time a toast is shown.
        assertEquals(PasswordLoginActivity::class.java.name, activity.click(R.id.btnLogin)?.component?.className)
        assertEquals("已登录!", getTextOfLatestToast())
    }

    @Test
    fun screensOpenWithTheirInput() {
        val activity = launch()
        val typed = activity.click(R.id.btnGotoChannel, R.id.et_channel_sid, "123")!!
        assertEquals(ACTION_CHANNEL, typed.action)
        // The default of -1 tells a missing extra apart from a real 0. Here ssid is sent as 0.
        assertEquals(123L, typed.getLongExtra("sid", -1))
        assertEquals(0L, typed.getLongExtra("ssid", -1))
        // An empty sid field falls back to a fixed sid.
        assertEquals(1493896955L, activity.click(R.id.btnGotoChannel, R.id.et_channel_sid, "")!!.getLongExtra("sid", -1))
        assertEquals(ACTION_SETTING, activity.click(R.id.btnGotoSetting)?.action)
        assertEquals(ACTION_FEEDBACK, activity.click(R.id.feedBack)?.action)
        val h5 = activity.click(R.id.h5Test)!!
        assertEquals(Intent.ACTION_VIEW, h5.action)
        assertEquals("http://webtest.example/app_doc/index.html", h5.dataString)
    }

    @Test
    fun showUserIdAndChannelIdAreRestoredAfterARestart() {
        val first = launch()
        first.findViewById<CheckBox>(R.id.cb_show_user_id).isChecked = true
        first.findViewById<EditText>(R.id.et_channel_sid).setText("42")
        // The second launch is a new instance given no saved Bundle, so both values must come from
        // storage.
        val second = launch()
        assertTrue(second.findViewById<CheckBox>(R.id.cb_show_user_id).isChecked)
        assertEquals("42", second.text(R.id.et_channel_sid))
    }
}
