// Stand-in for the SDK's base API: the login callback and the settings action.
package com.yy.mobile.baseapi

import android.app.Activity

interface AuthCallback {
    fun onFail(reason: String?)

    fun onSuccess(yyUid: Long, ticket: String, isNewUser: Boolean)
}

interface Union2YYSettingAction {
    fun gotoSettingActivity(activity: Activity)
}
