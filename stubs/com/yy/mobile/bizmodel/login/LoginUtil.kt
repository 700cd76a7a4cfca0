// Stand-in for the SDK's login helper: reads Magnet's state.
package com.yy.mobile.bizmodel.login

import com.unionyy.mobile.magnet.core.state.CrossProcessLoginState
import com.unionyy.mobile.magnet.core.state.LoginState
import com.unionyy.mobile.magnet.southpole.Magnet

object LoginUtil {

    fun isLogined() = Magnet.getCurrentState().let { it is LoginState || it is CrossProcessLoginState }
}
