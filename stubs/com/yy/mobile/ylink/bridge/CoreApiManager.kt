// Stand-in for the SDK's core API registry: serves what the started plugins registered with ApiBridge.
package com.yy.mobile.ylink.bridge

import com.yy.mobile.replugin.ApiBridge

object CoreApiManager {

    fun getInstance() = this

    fun <T> getApi(cls: Class<T>): T? = ApiBridge.getApi(cls)
}
