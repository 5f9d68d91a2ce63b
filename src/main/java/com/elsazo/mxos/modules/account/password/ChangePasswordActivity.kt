/*
 * Drives a change-password screen with an account field and three password fields (old, new and
 * confirm), each of which must hold exactly six characters. Every field has a text watcher, a
 * focus listener and a clear icon that keep its error state and clear icon in step. Every watcher
 * ends by calling updateConfirmEnabled, so the confirm button always reflects the current input. A
 * confirm tap checks that new and confirm match, sends account, old and new password through the
 * network manager, and disables the button until a reply arrives. Success shows a toast and closes
 * the screen; failure goes to showServerError, which re-enables the button and marks a field for
 * codes 10001 to 10003.
 */
package com.elsazo.mxos.modules.account.password

import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.elsazo.mxbase.utils.KeyboardUtil
import com.elsazo.mxbase.utils.ResUtil
import com.elsazo.mxbase.utils.ToastUtil
import com.elsazo.mxos.R
import com.elsazo.mxos.base.BaseActivity
import com.elsazo.mxos.manager.NetworkManager
import com.elsazo.mxos.network.base.ApiObserver

class ChangePasswordActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return 2131361831
    }

    override fun initViews() {

    }

    /**
     * Enables confirm only when the account is non-empty and all three passwords are exactly six
     * characters long. For example, an old password of "12345" keeps the button disabled whatever
     * the other fields hold. It runs at the end of every text watcher, so any edit, truncation or
     * clear re-evaluates it. It does not compare new and confirm; the confirm watcher and the
     * click handler do that.
     */
    private fun updateConfirmEnabled() {
        val confirm = findViewById<TextView>(R.id.confirm)
        confirm.isEnabled = findViewById<EditText>(R.id.modify_account).text.isNotEmpty() &&
                findViewById<EditText>(R.id.modify_old_password).text.length == 6 &&
                findViewById<EditText>(R.id.modify_new_password).text.length == 6 &&
                findViewById<EditText>(R.id.modify_confirm_password).text.length == 6
    }

    override fun initActivityListeners() {
        val modifyAccount = findViewById<EditText>(R.id.modify_account)
        // Shows the account in plain text, using the same transformation the eye toggles apply to
        // unmasked passwords.
        modifyAccount.transformationMethod = HideReturnsTransformationMethod.getInstance()

        findViewById<EditText>(R.id.modify_account).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    // Any edit hides an earlier server error on this field (code 10001).
                    findViewById<LinearLayout>(R.id.modify_account_layout).isSelected = false
                    findViewById<TextView>(R.id.modify_account_error).visibility = View.GONE
                    // The clear icon appears only while the field has focus and holds text, by the
                    // same rule as the focus listener below, so emptying the field always hides
                    // it.
                    if (findViewById<EditText>(R.id.modify_account).hasFocus() && it.isNotEmpty()) {
                        findViewById<ImageView>(R.id.modify_account_clear).visibility = View.VISIBLE
                    } else {
                        findViewById<ImageView>(R.id.modify_account_clear).visibility = View.GONE
                    }
                }

                updateConfirmEnabled()
            }

        })

        // Focus changes show or hide the clear icon by the same rule as the watcher, so the icon
        // is hidden whenever the field loses focus.
        findViewById<EditText>(R.id.modify_account).onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus && findViewById<EditText>(R.id.modify_account).text.isNotEmpty()) {
                    findViewById<ImageView>(R.id.modify_account_clear).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.modify_account_clear).visibility = View.GONE
                }
            }

        // Emptying the text fires the watcher above, which hides the error and the clear icon and
        // disables confirm because the account is now empty.
        findViewById<ImageView>(R.id.modify_account_clear).setOnClickListener {
            findViewById<EditText>(R.id.modify_account).setText("")
        }

        findViewById<EditText>(R.id.modify_old_password).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Unlike the account field, an error shown here for code 10002 is cleared only when
            // the field is emptied, not on every edit.
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    if (it.isNotEmpty()) {
                        // Pasting "1234567" sets the text to "123456", puts the cursor at 6 and
                        // shows a toast. The setText call runs this watcher again with six
                        // characters before the outer call resumes, so updateConfirmEnabled runs
                        // twice.
                        if (it.length > 6) {
                            findViewById<EditText>(R.id.modify_old_password).setText(it.subSequence(0, 6))
                            findViewById<EditText>(R.id.modify_old_password).setSelection(6)
                            ToastUtil.show(2131492905)
                        }

                        if (findViewById<EditText>(R.id.modify_old_password).hasFocus()) {
                            findViewById<ImageView>(R.id.modify_old_password_clear).visibility = View.VISIBLE
                        }
                    } else {
                        findViewById<TextView>(R.id.modify_old_password_error).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.modify_old_password_layout).isSelected = false

                        findViewById<ImageView>(R.id.modify_old_password_clear).visibility = View.GONE
                    }
                }

                updateConfirmEnabled()

            }

        })

        findViewById<EditText>(R.id.modify_old_password).onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus && findViewById<EditText>(R.id.modify_old_password).text.isNotEmpty()) {
                    findViewById<ImageView>(R.id.modify_old_password_clear).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.modify_old_password_clear).visibility = View.GONE
                }
            }

        findViewById<ImageView>(R.id.modify_old_password_clear).setOnClickListener {
            findViewById<EditText>(R.id.modify_old_password).setText("")
        }

        // The flag's selected state records whether the field is masked: selected means
        // PasswordTransformationMethod is in use, so the first tap on an unselected flag masks the
        // text. Both branches swap the icon and flip the flag, so the next tap reverses the
        // change. Afterwards the cursor is moved back to the end of the text.
        findViewById<ImageView>(R.id.modify_old_password_flag).setOnClickListener {
            if (findViewById<ImageView>(R.id.modify_old_password_flag).isSelected) {
                findViewById<ImageView>(R.id.modify_old_password_flag).setImageResource(2131099852)
                // 切换到明文显示
                findViewById<EditText>(R.id.modify_old_password).transformationMethod = HideReturnsTransformationMethod.getInstance()
                findViewById<ImageView>(R.id.modify_old_password_flag).isSelected = false
            } else {
                findViewById<ImageView>(R.id.modify_old_password_flag).setImageResource(2131099851)
                // 切换到密文显示
                findViewById<EditText>(R.id.modify_old_password).transformationMethod = PasswordTransformationMethod.getInstance()
                findViewById<ImageView>(R.id.modify_old_password_flag).isSelected = true
            }
            // 重置光标
            findViewById<EditText>(R.id.modify_old_password).setSelection(findViewById<EditText>(R.id.modify_old_password).text.length)
        }

        findViewById<EditText>(R.id.modify_new_password).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Any non-empty edit clears an error shown here for code 10003, and emptying the field
            // clears it too.
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    if (it.isNotEmpty()) {
                        findViewById<LinearLayout>(R.id.modify_new_password_layout).isSelected = false
                        findViewById<TextView>(R.id.modify_new_password_error).visibility = View.GONE

                        // Uses the same six-character truncation and toast as the old password
                        // field. The nested watcher call from setText repeats the error clearing
                        // on the shortened text.
                        if (it.length > 6) {
                            findViewById<EditText>(R.id.modify_new_password).setText(it.subSequence(0, 6))
                            findViewById<EditText>(R.id.modify_new_password).setSelection(6)
                            ToastUtil.show(2131492905)
                        }

                        if (findViewById<EditText>(R.id.modify_new_password).hasFocus()) {
                            findViewById<ImageView>(R.id.modify_new_password_clear).visibility = View.VISIBLE
                        }

                        if (s != findViewById<EditText>(R.id.modify_confirm_password).text) {
                            findViewById<LinearLayout>(R.id.modify_confirm_password_layout).isSelected = false
                            findViewById<TextView>(R.id.modify_confirm_password_error).visibility = View.GONE
                        }

                    } else {
                        findViewById<TextView>(R.id.modify_new_password_error).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.modify_new_password_layout).isSelected = false

                        findViewById<ImageView>(R.id.modify_new_password_clear).visibility = View.GONE
                    }
                }

                updateConfirmEnabled()
            }

        })

        findViewById<EditText>(R.id.modify_new_password).onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus && findViewById<EditText>(R.id.modify_new_password).text.isNotEmpty()) {
                    findViewById<ImageView>(R.id.modify_new_password_clear).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.modify_new_password_clear).visibility = View.GONE
                }
            }

        findViewById<ImageView>(R.id.modify_new_password_clear).setOnClickListener {
            findViewById<EditText>(R.id.modify_new_password).setText("")
        }

        // Applies the same mask toggle as the old password flag to the new password field.
        findViewById<ImageView>(R.id.modify_new_password_flag).setOnClickListener {
            if (findViewById<ImageView>(R.id.modify_new_password_flag).isSelected) {
                findViewById<ImageView>(R.id.modify_new_password_flag).setImageResource(2131099852)
                // 切换到明文显示
                findViewById<EditText>(R.id.modify_new_password).transformationMethod = HideReturnsTransformationMethod.getInstance()
                findViewById<ImageView>(R.id.modify_new_password_flag).isSelected = false
            } else {
                findViewById<ImageView>(R.id.modify_new_password_flag).setImageResource(2131099851)
                // 切换到密文显示
                findViewById<EditText>(R.id.modify_new_password).transformationMethod = PasswordTransformationMethod.getInstance()
                findViewById<ImageView>(R.id.modify_new_password_flag).isSelected = true
            }

            // 重置光标
            findViewById<EditText>(R.id.modify_new_password).setSelection(findViewById<EditText>(R.id.modify_new_password).text.length)
        }

        findViewById<EditText>(R.id.modify_confirm_password).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Unlike the other watchers, this one checks the pair itself: once the confirm text
            // reaches six characters, it is compared with the new password text.
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    if (it.isNotEmpty()) {
                        // Longer input is cut to six characters. The nested watcher call made by
                        // setText then runs the six-character comparison below on the shortened
                        // text.
                        if (it.length > 6) {
                            findViewById<EditText>(R.id.modify_confirm_password).setText(it.subSequence(0, 6))
                            findViewById<EditText>(R.id.modify_confirm_password).setSelection(6)
                            ToastUtil.show(2131492905)
                        } else if (it.length == 6 &&
                            // 校验两次密码是否一致
                            findViewById<EditText>(R.id.modify_new_password).text.toString() != findViewById<EditText>(R.id.modify_confirm_password).text.toString()) {
                            // A mismatch at full length, for example new "123456" and confirm
                            // "123457", marks the layout selected and shows the mismatch message.
                            // Confirm text shorter than six characters never shows this error.
                            findViewById<LinearLayout>(R.id.modify_confirm_password_layout).isSelected = true
                            findViewById<TextView>(R.id.modify_confirm_password_error).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.modify_confirm_password_error).text = ResUtil.getString(2131492903)
                        } else {
                            // Fewer than six characters, or six that match the new password,
                            // clears the mismatch error.
                            findViewById<TextView>(R.id.modify_confirm_password_error).visibility = View.GONE
                            findViewById<LinearLayout>(R.id.modify_confirm_password_layout).isSelected = false
                        }

                        if (findViewById<EditText>(R.id.modify_confirm_password).hasFocus()) {
                            findViewById<ImageView>(R.id.modify_confirm_password_clear).visibility = View.VISIBLE
                        }
                    } else {
                        findViewById<TextView>(R.id.modify_confirm_password_error).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.modify_confirm_password_layout).isSelected = false

                        findViewById<ImageView>(R.id.modify_confirm_password_clear).visibility = View.GONE
                    }
                }

                updateConfirmEnabled()
            }

        })

        findViewById<EditText>(R.id.modify_confirm_password).onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus && findViewById<EditText>(R.id.modify_confirm_password).text.isNotEmpty()) {
                    findViewById<ImageView>(R.id.modify_confirm_password_clear).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.modify_confirm_password_clear).visibility = View.GONE
                }
            }

        findViewById<ImageView>(R.id.modify_confirm_password_clear).setOnClickListener {
            findViewById<EditText>(R.id.modify_confirm_password).setText("")
        }

        // Applies the same mask toggle to the confirm field.
        findViewById<ImageView>(R.id.modify_confirm_password_flag).setOnClickListener {
            if (findViewById<ImageView>(R.id.modify_confirm_password_flag).isSelected) {
                findViewById<ImageView>(R.id.modify_confirm_password_flag).setImageResource(2131099852)
                // 切换到明文显示
                findViewById<EditText>(R.id.modify_confirm_password).transformationMethod = HideReturnsTransformationMethod.getInstance()
                findViewById<ImageView>(R.id.modify_confirm_password_flag).isSelected = false
            } else {
                findViewById<ImageView>(R.id.modify_confirm_password_flag).setImageResource(2131099851)
                // 切换到密文显示
                findViewById<EditText>(R.id.modify_confirm_password).transformationMethod = PasswordTransformationMethod.getInstance()
                findViewById<ImageView>(R.id.modify_confirm_password_flag).isSelected = true
            }

            // 重置光标
            findViewById<EditText>(R.id.modify_confirm_password).setSelection(findViewById<EditText>(R.id.modify_confirm_password).text.length)
        }

        // Only updateConfirmEnabled enables this button, so reaching here means every field passes
        // the length rules. The match check is repeated because editing the new password after the
        // confirm field does not re-run the confirm watcher's comparison.
        findViewById<TextView>(R.id.confirm).setOnClickListener {
            // 校验两次密码是否一致
            if (findViewById<EditText>(R.id.modify_new_password).text.toString() != findViewById<EditText>(R.id.modify_confirm_password).text.toString()) {
                // On a mismatch, the same error as the confirm watcher is shown and no request is
                // sent; the button stays enabled.
                findViewById<LinearLayout>(R.id.modify_confirm_password_layout).isSelected = true
                findViewById<TextView>(R.id.modify_confirm_password_error).visibility = View.VISIBLE
                findViewById<TextView>(R.id.modify_confirm_password_error).text = ResUtil.getString(2131492903)

                return@setOnClickListener
            }

            // 发起密码修改请求
            KeyboardUtil.hideKeyboard(this@ChangePasswordActivity)
            // The confirm field's text is sent as the new password; the check above ensures it
            // equals the new password field.
            requestChangePassword(
                findViewById<EditText>(R.id.modify_account).text.toString(),
                findViewById<EditText>(R.id.modify_old_password).text.toString(),
                findViewById<EditText>(R.id.modify_confirm_password).text.toString()
            )

            // The button is disabled so taps are ignored while the request is pending.
            // showServerError turns it back on, any edit that calls updateConfirmEnabled can too,
            // and success closes the screen.
            findViewById<TextView>(R.id.confirm).isEnabled = false
        }

        // Cancel closes the screen without sending anything.
        findViewById<TextView>(R.id.cancel).setOnClickListener {
            finish()
        }
    }

    /**
     * Sends the three strings to the API service's modifyPassword and handles the reply through an
     * ApiObserver.
     */
    private fun requestChangePassword(account: String, oldPassword: String, newPassword: String) {
        val call = NetworkManager.getInstance().getApiService().modifyPassword(account, oldPassword, newPassword)
        call.subscribe(object : ApiObserver() {
            // Success shows a toast from a string resource and closes the screen; the returned
            // object is not read.
            override fun onDataObject(jsonObject: JSONObject) {
                ToastUtil.show(ResUtil.getString(2131492902))
                finish()
            }

            // The message may be null; it is passed on as is to the field error text and to the
            // toast that showServerError shows.
            override fun onErrorMessage(code: Int, message: String?) {
                showServerError(code, message)
            }

        })
    }

    /**
     * Called only for a failed request. It re-enables confirm, which the click handler disabled,
     * then routes the error by code: 10001 marks the account field, 10002 the old password and
     * 10003 the new password. Each marked field gets selected layout state, the message as its
     * error text, focus and the cursor at its end. Any other code marks no field. In every case
     * the message is also shown as a toast.
     */
    private fun showServerError(code: Int, message: String?) {
        findViewById<TextView>(R.id.confirm).isEnabled = true

        when(code) {
            10001 -> {
                findViewById<LinearLayout>(R.id.modify_account_layout).isSelected = true
                findViewById<TextView>(R.id.modify_account_error).visibility = View.VISIBLE
                findViewById<TextView>(R.id.modify_account_error).text = message
                findViewById<EditText>(R.id.modify_account).requestFocus()
                // Moving the cursor to the end lets the user correct the value straight away; the
                // account watcher hides this error on the next edit.
                findViewById<EditText>(R.id.modify_account).setSelection(findViewById<EditText>(R.id.modify_account).text.length)
            }
            10002 -> {
                findViewById<LinearLayout>(R.id.modify_old_password_layout).isSelected = true
                findViewById<TextView>(R.id.modify_old_password_error).visibility = View.VISIBLE
                findViewById<TextView>(R.id.modify_old_password_error).text = message
                findViewById<EditText>(R.id.modify_old_password).requestFocus()
                // The old password watcher clears this error only when the field is emptied, so it
                // stays through partial edits.
                findViewById<EditText>(R.id.modify_old_password).setSelection(findViewById<EditText>(R.id.modify_old_password).text.length)
            }
            10003 -> {
                findViewById<LinearLayout>(R.id.modify_new_password_layout).isSelected = true
                findViewById<TextView>(R.id.modify_new_password_error).visibility = View.VISIBLE
                findViewById<TextView>(R.id.modify_new_password_error).text = message
                findViewById<EditText>(R.id.modify_new_password).requestFocus()
                findViewById<EditText>(R.id.modify_new_password).setSelection(findViewById<EditText>(R.id.modify_new_password).text.length)
            }
        }

        // The toast is shown for every code, including those with no matching field, so the
        // message is always visible.
        ToastUtil.show(message)
    }
}
