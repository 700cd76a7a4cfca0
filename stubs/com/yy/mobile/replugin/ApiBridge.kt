// Stand-in for the SDK's plugin bridge: serves the action objects that the started plugins registered.
package com.yy.mobile.replugin

import java.util.concurrent.ConcurrentHashMap

object ApiBridge {

    private val apis = ConcurrentHashMap<Class<*>, Any>()

    internal fun register(cls: Class<*>, api: Any) {
        apis[cls] = api
    }

    fun <T> getApi(cls: Class<T>): T? = cls.cast(apis[cls])
}
