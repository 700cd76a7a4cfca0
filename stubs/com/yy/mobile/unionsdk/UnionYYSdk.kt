// Stand-in for the SDK's core: installs its one built-in plugin off the main thread.
package com.yy.mobile.unionsdk

import android.app.Application
import android.os.Handler
import android.os.Looper
import com.yy.android.small.pluginbase.IPluginEntryPoint
import com.yy.mobile.union.api.impl.UnionPlugin
import com.yy.mobile.util.pref.CommonPref
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.concurrent.thread

interface FinishListener {
    fun onFinish()
}

abstract class UnionYYSdk {

    private val installing = AtomicBoolean(false)
    private val installed = AtomicBoolean(false)
    private val finishListeners = ConcurrentLinkedQueue<FinishListener>()
    private lateinit var application: Application
    private var plugins = emptyMap<String, Pair<Set<String>, IPluginEntryPoint>>()
    private var onInstalled: () -> Unit = {}

    fun isInstalling() = installing

    fun isInstalled() = installed

    fun addFinishListener(listener: FinishListener) {
        finishListeners.add(listener)
    }

    fun init(application: Application, flag: Boolean) {
        this.application = application
        installing.set(true)
    }

    fun initAsync(callback: () -> Unit) {
        onInstalled = callback
        thread(name = "UnionYYSdk-install") {
            plugins = mapOf(UnionPlugin.NAME to (UnionPlugin.apiNames to UnionPlugin))
            dealWithSvcState(plugins)
        }
    }

    abstract fun initYYSdkSuc(application: Application, finishListener: FinishListener): Boolean

    abstract fun dealWithSvcState(pluginMap: Map<String, Pair<Set<String>, IPluginEntryPoint>>)

    fun finish(names: List<String>) {
        names.forEach { plugins[it]?.second?.initialize(application) }
        CommonPref.setUp(application)
        // The install ends on the main thread, where the listeners are queued and run: none is left behind.
        Handler(Looper.getMainLooper()).post {
            installed.set(true)
            installing.set(false)
            generateSequence { finishListeners.poll() }.forEach { it.onFinish() }
            onInstalled()
        }
    }
}
