// Stand-in for the plugin framework's entry point type: what the SDK calls to start a plugin.
package com.yy.android.small.pluginbase

import android.app.Application

interface IPluginEntryPoint {
    fun initialize(application: Application)
}
