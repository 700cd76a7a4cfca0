/*
 * Adds an EditText extension that fills the field from a private preferences file and writes every
 * later change back to it.
 */
package com.yy.mobile.heytap

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * 自动保存最后一次修改内容
 */
fun EditText.autoSaveLastModifyRecord(defaultValue : String = "") {
    // Values are keyed by the view id, so fields sharing an id share one value.
    val sp = context.getSharedPreferences("autoSaveLastModifyRecord", Context.MODE_PRIVATE)
    setText(
        sp.getString(
            id.toString(),
            defaultValue
        )
    )
    // The watcher is added after setText, so restoring the value does not trigger a save.
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            sp.edit().putString(id.toString(), s.toString()).apply()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

    })
}
