/*
 * Demo screen for the SDK: it asks for runtime permissions, wires buttons to login, feedback, web
 * view, channel and settings actions, and shows the current Magnet login state. Each action comes
 * from OPYYSDK.obtainAction and is cast with as?, so when the result is not the expected type the
 * tap does nothing. refreshState runs once on creation and again after a successful bind login.
 */
package com.yy.mobile.heytap

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.View

import com.gyf.immersionbar.ImmersionBar
import com.sembozdemir.permissionskt.askPermissions
import com.unionyy.mobile.heytap.api.OP2YYAuthAction
import com.unionyy.mobile.heytap.api.OP2YYChannelAction
import com.unionyy.mobile.heytap.api.OP2YYFeedbackAction
import com.unionyy.mobile.magnet.core.state.CrossProcessLoginState
import com.unionyy.mobile.magnet.core.state.InterruptState
import com.unionyy.mobile.magnet.core.state.LoginState
import com.unionyy.mobile.magnet.core.state.LogoutState
import com.unionyy.mobile.magnet.southpole.Magnet
import com.yy.mobile.baseapi.AuthCallback
import com.yy.mobile.baseapi.Union2YYSettingAction
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.ui.widget.toast.Toast
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi

import kotlinx.android.synthetic.main.oppo_activity_demo.*

class DemoActivity:FragmentActivity() {


    companion object{
        private const val TAG = "DemoActivity"
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.oppo_activity_demo)

        //状态栏沉浸式
        ImmersionBar.with(this).init()

        // Restores the last channel id typed here and saves it on each edit, so gotoChannel reads
        // the remembered value.
        et_channel_sid.autoSaveLastModifyRecord()
        // The result lambda is empty, so the screen carries on whether or not the permissions are
        // granted.
        askPermissions(
            "android.permission.READ_PHONE_STATE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.INTERNET"
        ) {
        }


        btnLogin.setOnClickListener {

            // The toast only informs; the password login screen opens in both cases.
            if (LoginUtil.isLogined()) {
                Toast.makeText(this, "已登录!", Toast.LENGTH_SHORT).show()
            }
            startActivity(Intent(this, PasswordLoginActivity::class.java))
        }
        feedBack.setOnClickListener {
            val action =
                OPYYSDK.obtainAction(OP2YYFeedbackAction::class.java, application) as? OP2YYFeedbackAction
            action?.startFeedbackActivity(this)


        }
        h5Test.setOnClickListener {

            // The null-safe call means no page opens when getApi yields null.
            var navigationUtilApi = CoreApiManager.getInstance().getApi(NavigationUtilApi::class.java)
            navigationUtilApi?.toJSSupportedWebView(this,"http://webtest.example/app_doc/index.html")
        }


        refreshState()

        tv_app_version.text = "YY版本号：1.0.0-4442-null"

        cb_show_user_id.apply {
            // The listener is attached before the stored value is applied below, so restoring the
            // box also writes that same value back to the preference.
            setOnCheckedChangeListener { _, isChecked ->
                CommonPref.instance().putBoolean("oppo_show_user_id", isChecked)
            }
            // If reading the preference throws NullPointerException, the error is logged and the
            // box keeps its default state.
            try {
                val checkedPref = CommonPref.instance().getBoolean("oppo_show_user_id", false)
                MLog.info(TAG, "checkedPref = $checkedPref")

                isChecked = checkedPref

            } catch (e:NullPointerException){

                MLog.error(TAG, "please init yy sdk first.")
            }


        }

    }

    /**
     * 进入频道
     */
    fun gotoChannel(v: View) {
        // Falls back to the fixed id when the text is blank or not a valid Long: "abc" or "12a"
        // give 1493896955L, while "42" gives 42.
        val sid = et_channel_sid.text.toString().toLongOrNull() ?: 1493896955L
        // The second id passed to instance is always 0 here.
        val ssid = 0L
        (OPYYSDK.obtainAction(OP2YYChannelAction::class.java, application) as? OP2YYChannelAction)?.apply {
            instance(sid, ssid).joinChannel(this@DemoActivity)
        }
    }

    /**
     * 进入设置
     */
    fun gotoSetting(v: View) {

        (OPYYSDK.obtainAction(
            Union2YYSettingAction::class.java,
            application
        ) as? Union2YYSettingAction)?.gotoSettingActivity(this@DemoActivity)
    }

    /**
     * 使用输入的access token绑定登录
     */
    fun login(v: View) {

        (OPYYSDK.obtainAction(OP2YYAuthAction::class.java, application) as? OP2YYAuthAction)?.apply {

            // The raw token text is passed as typed; an empty field sends an empty string.
            bindLogin(et_access_token.text.toString(), object : AuthCallback {
                override fun onFail(reason: String?) {
                    Toast.makeText(this@DemoActivity, "登录失败 $reason", Toast.LENGTH_SHORT).show()
                }

                override fun onSuccess(yyUid: Long, ticket: String, isNewUser: Boolean) {
                    Toast.makeText(this@DemoActivity, "登录成功: $yyUid", Toast.LENGTH_SHORT).show()
                    // Only success refreshes the state text; a failure just shows a toast.
                    refreshState()
                }

            })

        }


    }

    @SuppressLint("SetTextI18n")
    private fun refreshState() {
        // Each known state type writes its own summary; any other state leaves the previous text
        // as it was.
        val state = Magnet.getCurrentState()
        if(state is LoginState){
            currentStateText.text = "登录中-当前uid:${state.currentUid}, 第三方openId:${state.thirdPartyInfo?.openId}"

        } else if(state is InterruptState){
            currentStateText.text = "匿名登录中-匿名uid:${state.anonymousUid}, 错误:${state.error?.message}"

        } else if(state is LogoutState){
            currentStateText.text = "匿名登录中-匿名uid:${state.anonymousUid}"

        } else if(state is CrossProcessLoginState){
            currentStateText.text = "跨进程登录中-当前uid:${state.currentUid}"

        }
    }

}
