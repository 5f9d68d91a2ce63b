/*
 * Screen where the user types a six-character new password twice; on confirm it sends the second
 * entry to the server and, on success, reports login success and closes. Each field's error state
 * lives in the selected flag of its layout, and the two text watchers recompute the confirm
 * button's enabled state from both lengths and both flags after every edit. The password passed in
 * through the intent is a value the new password must differ from. Server errors re-enable the
 * button and, for one code, also mark the new-password field.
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
import com.elsazo.mxos.modules.account.AccountService
import com.elsazo.mxos.network.base.ApiObserver
import com.elsazo.service.ServiceManager

class ConfirmPasswordActivity : BaseActivity() {
    /**
     * Read from the "password" intent extra; when the extra is missing it stays null, which never
     * equals typed text, so the duplicate check never fires.
     */
    private var password: String? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_confirm_password
    }

    // 完成登录
    private fun completeLogin() {
        // Called only from the update success callback; the screen closes right after the notice.
        ServiceManager.getService(AccountService::class.java).notifyLoginSuccess()
        finish()
    }

    override fun initActivityData() {
        password = intent.getStringExtra("password")
    }

    override fun initActivityListeners() {
        // Truncates and checks the new-password field, then re-checks the confirm field against
        // it, and finally recomputes the button.
        findViewById<EditText>(R.id.confirm_new_password).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                if (editable != null) {
                    // 有内容时按需显示清除按钮，否则隐藏
                    if (editable.isNotEmpty()) {
                        // Any non-empty edit clears the new-password mark first; the branches
                        // below may set it again.
                        findViewById<LinearLayout>(R.id.confirm_new_password_layout).setSelected(false)
                        findViewById<TextView>(R.id.confirm_new_password_error).visibility = View.GONE
                        // 超过6位不输入
                        if (editable.length > 6) {
                            // Setting the truncated text fires this watcher again with six
                            // characters, and that second pass does the duplicate check; for
                            // example, pasting 1234567 leaves 123456 with the cursor at 6 and one
                            // toast.
                            findViewById<EditText>(R.id.confirm_new_password).setText(editable.subSequence(0, 6))
                            findViewById<EditText>(R.id.confirm_new_password).setSelection(6)
                            ToastUtil.show(R.string.login_password_length_error)
                        } else if (password == editable.toString()) {
                            // Text equal to the intent password gets the duplicate message, and
                            // its selected layout keeps the button disabled.
                            findViewById<TextView>(R.id.confirm_new_password_error).visibility = View.VISIBLE
                            findViewById<LinearLayout>(R.id.confirm_new_password_layout).setSelected(true)
                            findViewById<TextView>(R.id.confirm_new_password_error).text =
                                ResUtil.getString(R.string.login_password_duplicate_error)
                        } else {
                            findViewById<TextView>(R.id.confirm_new_password_error).visibility = View.GONE
                            findViewById<LinearLayout>(R.id.confirm_new_password_layout).setSelected(false)
                        }
                        // Only a focused field turns the clear button on here; the focus listener
                        // handles the unfocused case.
                        if (findViewById<EditText>(R.id.confirm_new_password).hasFocus()) {
                            findViewById<ImageView>(R.id.confirm_new_password_clear).visibility = View.VISIBLE
                        }
                    } else {
                        // Emptying the field clears its mark and hides both the message and the
                        // clear button.
                        findViewById<TextView>(R.id.confirm_new_password_error).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.confirm_new_password_layout).setSelected(false)
                        findViewById<ImageView>(R.id.confirm_new_password_clear).visibility = View.GONE
                    }
                }
                // A full confirm field is judged again against the edited new password.
                val confirmText = findViewById<EditText>(R.id.confirm_confirm_password).text.toString()
                // Only a full six-character confirm entry is compared, so a shorter one never
                // shows the mismatch; for example, confirm 123456 against new 123457 is marked,
                // while confirm 12345 is not.
                val mismatch = confirmText.length == 6 && confirmText != findViewById<EditText>(R.id.confirm_new_password).text.toString()
                findViewById<LinearLayout>(R.id.confirm_confirm_password_layout).isSelected = mismatch
                findViewById<TextView>(R.id.confirm_confirm_password_error).visibility = if (mismatch) View.VISIBLE else View.GONE
                findViewById<TextView>(R.id.confirm_confirm_password_error).text = ResUtil.getString(R.string.login_confirm_password_error)
                // Re-evaluated after every edit of either field; both must hold exactly 6
                // characters and neither field may be marked with an error.
                findViewById<TextView>(R.id.confirm).isEnabled =
                    findViewById<EditText>(R.id.confirm_new_password).text.length == 6
                            && findViewById<EditText>(R.id.confirm_confirm_password).text.length == 6
                            && !findViewById<LinearLayout>(R.id.confirm_new_password_layout).isSelected
                            && !findViewById<LinearLayout>(R.id.confirm_confirm_password_layout).isSelected
            }
        })
        // Runs on both focus gain and loss; the clear button shows only when the field has focus
        // and is not empty.
        findViewById<EditText>(R.id.confirm_new_password).onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus -> // 有内容且获得焦点时显示清除按钮，否则隐藏
            if (hasFocus && findViewById<EditText>(R.id.confirm_new_password).text.length > 0) {
                findViewById<ImageView>(R.id.confirm_new_password_clear).visibility = View.VISIBLE
            } else {
                findViewById<ImageView>(R.id.confirm_new_password_clear).visibility = View.GONE
            }
        }
        // Clearing fires the text watcher with empty text, which hides the message and the clear
        // button and disables confirm.
        findViewById<ImageView>(R.id.confirm_new_password_clear).setOnClickListener(View.OnClickListener {
            findViewById<EditText>(R.id.confirm_new_password).setText("")
        })
        // The flag's selected state means the text is masked: tapping a selected flag reveals the
        // text with the closed icon, and tapping an unselected one masks it with the open icon.
        findViewById<ImageView>(R.id.confirm_new_password_flag).setOnClickListener(View.OnClickListener {
            if (findViewById<ImageView>(R.id.confirm_new_password_flag).isSelected) {
                findViewById<ImageView>(R.id.confirm_new_password_flag).setImageResource(R.drawable.flag_close)
                findViewById<EditText>(R.id.confirm_new_password).transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
                findViewById<ImageView>(R.id.confirm_new_password_flag).isSelected = false
            } else {
                findViewById<ImageView>(R.id.confirm_new_password_flag).setImageResource(R.drawable.flag_open)
                findViewById<EditText>(R.id.confirm_new_password).transformationMethod =
                    PasswordTransformationMethod.getInstance()
                findViewById<ImageView>(R.id.confirm_new_password_flag).isSelected = true
            }

            // 修改显示模式后需要重新设置光标到最后一位
            findViewById<EditText>(R.id.confirm_new_password).setSelection(findViewById<EditText>(R.id.confirm_new_password).text.length)
        })
        // Mirrors the new-password watcher for the confirm field, but with no duplicate check; it
        // compares only once the field holds six characters.
        findViewById<EditText>(R.id.confirm_confirm_password).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                if (editable != null) {
                    // 有内容时按需显示清除按钮，否则隐藏
                    if (editable.isNotEmpty()) {
                        // 超过6位不输入
                        if (editable.length > 6) {
                            // As in the new-password field, this setText re-enters the watcher
                            // with six characters, so the match check runs on the truncated text.
                            findViewById<EditText>(R.id.confirm_confirm_password).setText(
                                editable.subSequence(
                                    0,
                                    6
                                )
                            )
                            findViewById<EditText>(R.id.confirm_confirm_password).setSelection(6)
                            ToastUtil.show(R.string.login_password_length_error)
                        } else if (editable.length == 6 && findViewById<EditText>(R.id.confirm_new_password).text.toString() != findViewById<EditText>(
                                R.id.confirm_confirm_password
                            ).text.toString()
                        ) {
                            // A full entry that differs from the new password marks the confirm
                            // layout, which disables the button.
                            findViewById<TextView>(R.id.confirm_confirm_password_error).visibility = View.VISIBLE
                            findViewById<LinearLayout>(R.id.confirm_confirm_password_layout).setSelected(true)
                            findViewById<TextView>(R.id.confirm_confirm_password_error).text =
                                ResUtil.getString(R.string.login_confirm_password_error)
                        } else {
                            findViewById<TextView>(R.id.confirm_confirm_password_error).visibility = View.GONE
                            findViewById<LinearLayout>(R.id.confirm_confirm_password_layout).setSelected(false)
                        }
                        if (findViewById<EditText>(R.id.confirm_confirm_password).hasFocus()) {
                            findViewById<ImageView>(R.id.confirm_confirm_password_clear).visibility = View.VISIBLE
                        }
                    } else {
                        // An empty confirm field is never marked, but its length of zero still
                        // keeps the button off.
                        findViewById<TextView>(R.id.confirm_confirm_password_error).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.confirm_confirm_password_layout).setSelected(false)
                        findViewById<ImageView>(R.id.confirm_confirm_password_clear).visibility = View.GONE
                    }
                }
                // Edits here do not re-check the new-password field; this reuses that field's last
                // selected flag.
                findViewById<TextView>(R.id.confirm).isEnabled =
                    findViewById<EditText>(R.id.confirm_new_password).text.length == 6
                            && findViewById<EditText>(R.id.confirm_confirm_password).text.length == 6
                            && !findViewById<LinearLayout>(R.id.confirm_new_password_layout).isSelected
                            && !findViewById<LinearLayout>(R.id.confirm_confirm_password_layout).isSelected
            }
        })
        // Same rule as the new-password field: the clear button shows only with focus and
        // non-empty text.
        findViewById<EditText>(R.id.confirm_confirm_password).onFocusChangeListener =
            View.OnFocusChangeListener { view, hasFocus -> // 有内容且获得焦点时显示清除按钮，否则隐藏
                if (hasFocus && findViewById<EditText>(R.id.confirm_confirm_password).text.length > 0) {
                    findViewById<ImageView>(R.id.confirm_confirm_password_clear)
                        .visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.confirm_confirm_password_clear).visibility = View.GONE
                }
            }
        findViewById<ImageView>(R.id.confirm_confirm_password_clear).setOnClickListener(View.OnClickListener {
            findViewById<EditText>(R.id.confirm_confirm_password).setText(
                ""
            )
        })
        // Same toggle as the new-password flag: selected means masked.
        findViewById<ImageView>(R.id.confirm_confirm_password_flag).setOnClickListener(View.OnClickListener {
            if (findViewById<ImageView>(R.id.confirm_confirm_password_flag).isSelected) {
                findViewById<ImageView>(R.id.confirm_confirm_password_flag).setImageResource(R.drawable.flag_close)
                findViewById<EditText>(R.id.confirm_confirm_password).transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
                findViewById<ImageView>(R.id.confirm_confirm_password_flag).isSelected = false
            } else {
                findViewById<ImageView>(R.id.confirm_confirm_password_flag).setImageResource(R.drawable.flag_open)
                findViewById<EditText>(R.id.confirm_confirm_password).transformationMethod =
                    PasswordTransformationMethod.getInstance()
                findViewById<ImageView>(R.id.confirm_confirm_password_flag).isSelected = true
            }

            // 修改显示模式后需要重新设置光标到最后一位
            findViewById<EditText>(R.id.confirm_confirm_password).setSelection(findViewById<EditText>(R.id.confirm_confirm_password).text.length)
        })
        // The confirm text is sent, and the enable rule makes it equal to the new password at that
        // moment. The button is disabled at once, so it stays off until an error or a later edit
        // turns it back on.
        findViewById<TextView>(R.id.confirm).setOnClickListener(View.OnClickListener {
            KeyboardUtil.hideKeyboard(this@ConfirmPasswordActivity)
            requestPasswordUpdate(findViewById<EditText>(R.id.confirm_confirm_password).text.toString())
            findViewById<TextView>(R.id.confirm).isEnabled = false
        })
        // Closes without any login notice.
        findViewById<TextView>(R.id.cancel).setOnClickListener(View.OnClickListener { finish() })
    }

    /**
     * Success ignores the reply body and finishes through completeLogin; any failure re-enables
     * the button and toasts the message.
     */
    private fun requestPasswordUpdate(password: String?) {
        NetworkManager.getInstance().apiService
            .updatePassword(password)
            .subscribe(object : ApiObserver() {
                override fun onDataObject(jsonObject: JSONObject) {
                    completeLogin()
                }

                override fun onErrorMessage(code: Int, message: String?) {
                    // Re-enabled without looking at either field's flag.
                    findViewById<TextView>(R.id.confirm).isEnabled = true
                    // 该错误码的提示显示在新密码输入框下方
                    if (code == 10003) {
                        // For this one code the server message is also shown under the
                        // new-password field and its layout is selected. The button stays enabled
                        // until the next edit recomputes it, and editing only the confirm field
                        // then keeps it off because of this flag.
                        findViewById<LinearLayout>(R.id.confirm_new_password_layout).setSelected(true)
                        findViewById<TextView>(R.id.confirm_new_password_error).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.confirm_new_password_error).text = message
                    }
                    // The toast appears for every error code, including the one also shown under
                    // the field.
                    ToastUtil.show(message)
                }
            })
    }

    override fun initViews() {}
}
