// Stand-in for the SDK's keep annotations: they only mark code that obfuscation must leave alone.
package com.yy.mobile.util

annotation class DontProguardClass

annotation class DontProguardMethod
