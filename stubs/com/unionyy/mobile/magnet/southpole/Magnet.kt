// Stand-in for the SDK's login state holder: logged out, with an anonymous uid, until a login.
package com.unionyy.mobile.magnet.southpole

import com.unionyy.mobile.magnet.core.state.LogoutState
import com.unionyy.mobile.magnet.core.state.State
import kotlin.random.Random

object Magnet {

    internal val anonymousUid = Random.nextLong(1, Int.MAX_VALUE.toLong())

    @Volatile
    internal var state: State = LogoutState(anonymousUid)

    fun getCurrentState() = state
}
