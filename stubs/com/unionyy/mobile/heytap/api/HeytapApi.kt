// Stand-in for the SDK's actions that a host app obtains through OPYYSDK.obtainAction.
package com.unionyy.mobile.heytap.api

import android.app.Activity
import com.yy.mobile.baseapi.AuthCallback

interface OP2YYAuthAction {
    fun bindLogin(accessToken: String, callback: AuthCallback)
}

interface OP2YYChannelAction {
    fun instance(sid: Long, ssid: Long): OP2YYChannelAction

    fun joinChannel(activity: Activity)
}

interface OP2YYFeedbackAction {
    fun startFeedbackActivity(activity: Activity)
}
