// Stand-in for the SDK's built-in plugin: an in-memory sign-in service; its screens, not rebuilt, open by Intent.
package com.yy.mobile.union.api.impl

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import com.unionyy.mobile.heytap.api.OP2YYAuthAction
import com.unionyy.mobile.heytap.api.OP2YYChannelAction
import com.unionyy.mobile.heytap.api.OP2YYFeedbackAction
import com.unionyy.mobile.magnet.core.state.InterruptState
import com.unionyy.mobile.magnet.core.state.LoginState
import com.unionyy.mobile.magnet.core.state.ThirdPartyInfo
import com.unionyy.mobile.magnet.southpole.Magnet
import com.yy.android.small.pluginbase.IPluginEntryPoint
import com.yy.mobile.baseapi.AuthCallback
import com.yy.mobile.baseapi.Union2YYSettingAction
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi
import java.util.UUID

const val ACTION_CHANNEL = "com.yy.mobile.action.CHANNEL"
const val ACTION_FEEDBACK = "com.yy.mobile.action.FEEDBACK"
const val ACTION_SETTING = "com.yy.mobile.action.SETTING"

object UnionPlugin : IPluginEntryPoint {

    const val NAME = "union"

    private val apis = mapOf(
        OP2YYAuthAction::class.java to UnionAuthActionImpl,
        OP2YYChannelAction::class.java to UnionChannelAction(0, 0),
        OP2YYFeedbackAction::class.java to UnionScreens,
        Union2YYSettingAction::class.java to UnionScreens,
        NavigationUtilApi::class.java to UnionScreens
    )

    val apiNames = apis.keys.map { it.name }.toSet()

    override fun initialize(application: Application) {
        apis.forEach { (cls, api) -> ApiBridge.register(cls, api) }
    }
}

object UnionAuthActionImpl : OP2YYAuthAction {

    private val accounts = HashMap<String, Pair<String, Long>>() // account to its password and uid
    private val tokenUids = HashMap<String, Long>()
    private var lastUid = 10_000_000L

    /** The first login of an account registers it with that password. */
    @Synchronized
    fun login(account: String, password: String, callback: AuthCallback) {
        val known = accounts[account]
        when {
            account.isEmpty() -> fail("account is empty", callback)
            password.isEmpty() -> fail("password is empty", callback)
            known == null -> succeed(accounts.getOrPut(account) { password to ++lastUid }.second, null, true, callback)
            known.first != password -> fail("wrong password", callback)
            else -> succeed(known.second, null, false, callback)
        }
    }

    @Synchronized
    override fun bindLogin(accessToken: String, callback: AuthCallback) {
        if (accessToken.isEmpty()) return fail("access token is empty", callback)
        val isNewUser = accessToken !in tokenUids
        val uid = tokenUids.getOrPut(accessToken) { ++lastUid }
        succeed(uid, ThirdPartyInfo(accessToken), isNewUser, callback)
    }

    private fun succeed(uid: Long, info: ThirdPartyInfo?, isNewUser: Boolean, callback: AuthCallback) {
        Magnet.state = LoginState(uid, info)
        callback.onSuccess(uid, UUID.randomUUID().toString(), isNewUser)
    }

    private fun fail(reason: String, callback: AuthCallback) {
        Magnet.state = InterruptState(Magnet.anonymousUid, Exception(reason))
        callback.onFail(reason)
    }
}

class UnionChannelAction(private val sid: Long, private val ssid: Long) : OP2YYChannelAction {

    override fun instance(sid: Long, ssid: Long): OP2YYChannelAction = UnionChannelAction(sid, ssid)

    override fun joinChannel(activity: Activity) =
        activity.startActivity(Intent(ACTION_CHANNEL).putExtra("sid", sid).putExtra("ssid", ssid))
}

object UnionScreens : OP2YYFeedbackAction, Union2YYSettingAction, NavigationUtilApi {

    override fun startFeedbackActivity(activity: Activity) = activity.startActivity(Intent(ACTION_FEEDBACK))

    override fun gotoSettingActivity(activity: Activity) = activity.startActivity(Intent(ACTION_SETTING))

    override fun toJSSupportedWebView(activity: Activity, url: String) =
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}
