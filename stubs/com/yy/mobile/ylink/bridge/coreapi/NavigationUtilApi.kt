// Stand-in for the SDK's navigation API.
package com.yy.mobile.ylink.bridge.coreapi

import android.app.Activity

interface NavigationUtilApi {
    fun toJSSupportedWebView(activity: Activity, url: String)
}
