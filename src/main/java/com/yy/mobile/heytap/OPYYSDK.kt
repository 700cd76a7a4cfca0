/*
 * Starts the SDK and hands out proxies for its action interfaces. initYYSdk sets up crash
 * reporting, can show a progress dialog that cannot be cancelled, and wraps the caller's listener
 * before passing it to initYYSdkSuc. initYYSdkSuc then takes one of three paths: it queues the
 * listener behind an install that is already running, starts a new install, or finishes at once if
 * the SDK is installed. obtainAction puts the same initialization step in front of every call made
 * on the proxy. Both paths read the shared install state through isInstalling and isInstalled.
 */
package com.yy.mobile.heytap

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.util.Log
import com.yy.android.small.pluginbase.IPluginEntryPoint
import com.yy.mobile.crash.CrashSdk
import com.yy.mobile.unionsdk.FinishListener
import com.yy.mobile.unionsdk.UnionYYSdk
import com.yy.mobile.util.DontProguardClass
import com.yy.mobile.util.DontProguardMethod
import com.yy.mobile.util.log.MLog
import com.yy.mobile.replugin.ApiBridge
import java.lang.reflect.Method
import java.lang.reflect.Proxy

@DontProguardClass
object OPYYSDK : UnionYYSdk() {

    private const val TAG = "OPYYSDK"

    @JvmStatic
    @DontProguardMethod
    @JvmOverloads
    fun initYYSdk(
        application: Application,
        finishListener: FinishListener? = null,
        context: Context? = null,
        showLoading: Boolean = false
    ) {
        // This runs first on every call, before any dialog or install work.
        CrashSdk.initCrashSDK(application)
        var loadingDialog: Dialog? = null
        // A dialog appears only when showLoading is true and a context is given. Even then
        // showSDKLoadingDialog can return null, so dismissal uses a safe call.
        if (showLoading) {
            if (context != null)
                loadingDialog = showSDKLoadingDialog(context)
        }
        // The dialog is always dismissed before the caller is told. A null finishListener still
        // gets the dismissal.
        var finisher = object : FinishListener {
            override fun onFinish() {
                MLog.info(TAG, "initYYSdk, onFinish")
                if (showLoading)
                    loadingDialog?.dismiss()
                finishListener?.onFinish()
            }
        }
        initYYSdkSuc(application, finisher)
    }

    internal fun showSDKLoadingDialog(context: Context): Dialog? {
        var loadingDialog: Dialog? = null
        // Only an Activity that is not finishing gets a dialog. An Application context, or a
        // finishing Activity, returns null.
        if (context is Activity && !context.isFinishing) {
            loadingDialog = ProgressDialog(context)
            // With cancelling turned off, only a finisher's dismiss call closes the dialog.
            loadingDialog.setCancelable(false)
            loadingDialog.show()
            MLog.info(TAG, "dialog showing")
        }
        return loadingDialog
    }

    override fun initYYSdkSuc(
        application: Application,
        finishListener: FinishListener
    ): Boolean {
        MLog.info(TAG, "initYYSdk")
        // While an install is running, the listener goes to addFinishListener and false is
        // returned, without starting init a second time.
        if (isInstalling().get()) {
            addFinishListener(finishListener)
            return false
        }
        // If the SDK is not installed, the listener runs from the initAsync callback. If it is
        // already installed, the listener fires at once on the calling thread.
        if (!isInstalled().get()) {
            MLog.info(TAG, "not isInstalled")
            init(application, true)
            initAsync { finishListener.onFinish() }
            return true
        } else {
            finishListener.onFinish()
        }
        return true
    }

    fun <Action : Any> obtainAction(
        actionCls: Class<Action>, application: Application, context: Context? = null,
        showLoading: Boolean = false
    ): Action? {
        // During an install this returns null instead of a proxy, so callers must handle null.
        if (isInstalling().get()) {
            Log.e(TAG, "sdk is isInstalling")
            return null
        }
        // The proxy's handler is given this hook, which can show its own dialog. It returns true
        // only when initYYSdkSuc returned false, meaning an install was already running.
        var controllInvoke: (( method: Method?, objects: Array<Any?>?) -> Boolean)? = { method, objects ->
            var loadingDialog: Dialog? = null
            if (showLoading) {
                if (context != null)
                    loadingDialog = showSDKLoadingDialog(context)
            }
            var finisher = object : FinishListener {
                override fun onFinish() {
                    if (showLoading) {
                        loadingDialog?.dismiss()
                        MLog.info(TAG, "dialog dismiss")
                    }
                }
            }
            !initYYSdkSuc(application, finisher)
        }
        // getApi is passed as a lambda, so the ApiBridge lookup does not happen here.
        val apiInvocationHandler = ApiInvocationHandler(
            { ApiBridge.getApi(actionCls) },
            controllInvoke
        )
        // The proxy implements only actionCls and is defined in the handler's class loader.
        return Proxy.newProxyInstance(
            apiInvocationHandler.javaClass.classLoader,
            arrayOf<Class<*>>(actionCls),
            apiInvocationHandler
        ) as Action
    }

    override fun dealWithSvcState(pluginMap: Map<String, Pair<Set<String>, IPluginEntryPoint>>) {
        // Only the plugin names (the map keys) are passed to finish. The sets and entry points are
        // ignored.
        finish(pluginMap.keys.toList())

    }

}
