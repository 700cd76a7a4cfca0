/*
 * Proxy handler that forwards each call to an object fetched from realObj, with optional hooks
 * around it: beforeInvoke can cancel the call by returning true, changeArgs can replace the
 * arguments, and afterInvoke can replace the return value.
 */
package com.yy.mobile.heytap

import android.util.Log

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

class ApiInvocationHandler(
    var realObj: () -> Any?,
    var beforeInvoke: ((Method?, Array<Any?>?) -> Boolean)? = null,
    var changeArgs: ((Method?, Array<Any?>?) -> Array<Any?>?)? = null,
    var afterInvoke: ((Method?, Array<Any?>?, ret: Any?) -> Any?)? = null
) :
    InvocationHandler {


    override fun invoke(proxy: Any?, method: Method?, args: Array<Any?>?): Any? {
        //before
        if (beforeInvoke?.invoke(method, args) == true) {
            //断掉
            return null
        }

        //invoke
        var ret = invokeReal(method, args)

        //after
        ret = afterInvoke?.invoke(method, args, ret) ?: ret
        return ret
    }

    private fun invokeReal(method: Method?, args: Array<Any?>?): Any? {
        Log.i("ApiInvocationHandler", "objInvoke")
        val mArgs = changeArgs?.invoke(method, args) ?: args
        // realObj is called on every invocation, so the target can change between calls.
        val invoker = realObj()
        Log.i("ApiInvocationHandler", "args:size:${args?.size}")
        args?.forEach {
            Log.i("ApiInvocationHandler", "args:$it")
        }
        return when {
            invoker == null -> null
            mArgs == null -> method?.invoke(invoker)
            else -> method?.invoke(invoker, *mArgs)
        }
    }


}
