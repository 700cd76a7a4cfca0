/*
 * Login screen that reads an account and a password from two text fields and sends them to
 * UnionAuthActionImpl.login. A toast shows the result. The screen closes only when login succeeds.
 */
package com.yy.mobile.heytap

import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.EditText
import com.yy.mobile.miapi.AuthCallback
import com.yy.mobile.ui.widget.toast.Toast
import com.yy.mobile.union.api.impl.UnionAuthActionImpl

class PasswordLoginActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        val account = findViewById<EditText>(R.id.account)
        account.autoSaveLastModifyRecord()
        val password = findViewById<EditText>(R.id.password)
        password.autoSaveLastModifyRecord()
    }

    /**
     * Both fields are looked up again here and read at click time. Empty text is passed through
     * unchanged, with no checks.
     */
    fun login(v: View) {
        val account = findViewById<EditText>(R.id.account)
        val user = account.text.toString()
        val password = findViewById<EditText>(R.id.password)
        val pwd = password.text.toString()
        UnionAuthActionImpl.login(user, pwd, object : AuthCallback() {
            // On success, the toast shows the returned uid and the activity closes.
            override fun onSuccess(yyUid: Long, ticket: String, isNewUser: Boolean) {
                Toast.makeText(this@PasswordLoginActivity, "登录成功 uid = $yyUid", Toast.LENGTH_SHORT)
                    .show()
                finish()
            }

            // On failure the activity stays open. A null reason appears as the word "null" in the
            // message.
            override fun onFail(reason: String?) {
                Toast.makeText(this@PasswordLoginActivity, "登录失败 $reason", Toast.LENGTH_SHORT)
                    .show()
            }
        })
    }


}
