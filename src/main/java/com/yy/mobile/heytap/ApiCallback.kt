/*
 * Declares a callback type that receives a reflected method and its argument array.
 */
package com.yy.mobile.heytap

import java.lang.reflect.Method

internal typealias ApiCallback = (Method?, Array<Any?>?) -> Unit
