// Stand-in for the permissionskt library: asks for the permissions not yet granted, then runs the block.
package com.sembozdemir.permissionskt

import android.app.Activity
import android.app.Fragment
import android.content.pm.PackageManager

fun Activity.askPermissions(vararg permissions: String, block: () -> Unit) {
    val missing = permissions.filter { checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED }
    if (missing.isEmpty()) return block()
    fragmentManager.beginTransaction().add(PermissionsFragment(missing.toTypedArray(), block), null).commit()
}

/** Asks once it is added, and leaves when the answer comes. */
class PermissionsFragment(private val permissions: Array<String> = arrayOf(), private val block: () -> Unit = {}) :
    Fragment() {

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) requestPermissions(permissions, 1)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        block()
        fragmentManager.beginTransaction().remove(this).commit()
    }
}
