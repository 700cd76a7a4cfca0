// Stand-in for the SDK's password login callback; it shares the base API's callback.
package com.yy.mobile.miapi

abstract class AuthCallback : com.yy.mobile.baseapi.AuthCallback
