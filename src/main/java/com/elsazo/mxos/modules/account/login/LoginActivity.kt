/*
 * The login screen: it collects an account and a password, sends them to a LoginPresenter, and
 * reacts to the outcome through LoginView and AccountService.LoginListener callbacks. The login
 * button is enabled only when the account is non-empty and the password has at least 6 characters.
 * The password watcher cuts input to 6 characters, so in practice the password must be exactly 6.
 * A tap also requires the protocol checkbox, an ImageView's selected flag, to be set. On success
 * the activity refreshes user info, picks the first shop and routes home. Back presses use a
 * two-press exit, and tapping the version label reaches test or debug tools.
 */
package com.elsazo.mxos.modules.account.login

import android.annotation.SuppressLint
import android.content.Intent
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.elsazo.mxbase.BackPressTimer
import com.elsazo.mxbase.app.activity.ActivityStack
import com.elsazo.mxbase.utils.KeyboardUtil
import com.elsazo.mxbase.utils.ResUtil
import com.elsazo.mxbase.utils.ToastUtil
import com.elsazo.mxbase.utils.AppInfoUtils
import com.elsazo.mxos.AppConfig
import com.elsazo.mxos.R
import com.elsazo.mxos.base.BaseActivity
import com.elsazo.mxos.network.ApiUrls
import com.elsazo.mxos.modules.account.AccountService
import com.elsazo.mxos.modules.account.LoginListenerHelper
import com.elsazo.mxos.modules.account.UserInfo
import com.elsazo.mxos.modules.account.login.contract.LoginPresenter
import com.elsazo.mxos.modules.account.login.contract.LoginPresenterImpl
import com.elsazo.mxos.modules.account.login.contract.LoginView
import com.elsazo.mxos.modules.account.password.ChangePasswordActivity
import com.elsazo.mxos.modules.account.password.ConfirmPasswordActivity
import com.elsazo.mxos.modules.router.MxRouter
import com.elsazo.service.ServiceManager

@Route(path = "/web/login")
class LoginActivity : BaseActivity(), LoginView, AccountService.LoginListener {

    /**
     * Null until initExtras creates LoginPresenterImpl and attaches this view; while it is null,
     * the login click skips the call.
     */
    private var presenter: LoginPresenter? = null
    /**
     * Created on the first back press; its elapsed time decides whether a later press exits the
     * app.
     */
    private var exitTimer: BackPressTimer? = null
    /**
     * Counts taps on the version label in non-debuggable builds and is never reset.
     */
    private var debugTapCount = 0

    override fun getLayoutId(): Int {
        return R.layout.acitvity_login
    }

    /**
     * Navigation waits for the user-info refresh: only inside its callback is the first shop, if
     * any, selected, then /home/index opened and this screen finished.
     */
    override fun onLoginSuccess() {
        val accountService = ServiceManager.getService(AccountService::class.java)
        accountService.refreshUserInfo(object : AccountService.UserInfoCallback {
            override fun onUserInfoRefreshed(info: UserInfo?) {
                if (accountService.shopList.isNotEmpty()) {
                    accountService.selectShop(accountService.shopList.elementAt(0))
                }
                MxRouter.navigateToPath("/home/index")
                finish()
            }
        })
    }

    /**
     * Failure handling is left to LoginListenerHelper, which receives this activity.
     */
    override fun onLoginFailed() {
        LoginListenerHelper.handleLogin(this)
    }

    override fun hideLoading() {
        // Re-enables the button that the login click disabled.
        findViewById<TextView>(R.id.login_action).isEnabled = true
        Intent(this, ConfirmPasswordActivity::class.java).also {
            it.putExtra("password", findViewById<EditText>(R.id.login_password).text.toString())
            startActivity(it)
        }
    }

    /**
     * Two-press exit. If exitTimer.elapsedMillis() exceeds 1500, the timer is reset and the tip is
     * shown again. Only a press within 1500 ms reaches ActivityStack.exitApp. For example, presses
     * 900 ms apart exit, while presses 2000 ms apart only restart the window.
     */
    override fun onBackPressed() {
        // The return inside run leaves onBackPressed itself, so the checks below run only when a
        // timer already existed.
        exitTimer ?: kotlin.run {
            exitTimer = BackPressTimer()
            ToastUtil.show(ResUtil.getString(R.string.exit_tip_toast))
            return
        }
        if (exitTimer!!.elapsedMillis() > 1500) {
            exitTimer!!.reset()
            ToastUtil.show(ResUtil.getString(R.string.exit_tip_toast))
            return
        }
        ActivityStack.exitApp()
    }

    @SuppressLint("SetTextI18n")
    override fun initActivityData() {
        findViewById<TextView>(R.id.login_version).text = "v${AppInfoUtils.getVersionName()}"

        ServiceManager.getService(AccountService::class.java).registerLoginListener(this)

        // The span starts at the protocol string's length and runs to the end, so it covers the
        // joined space and the terms text. If the protocol text has 10 characters and the terms 5,
        // the span runs from 10 to 16.
        val terms = ResUtil.getString(R.string.login_protocol) + " " + ResUtil.getString(R.string.terms_and_conditions)
        val spannable = SpannableString(terms)
        spannable.setSpan(ProtocolSpan(), ResUtil.getString(R.string.login_protocol).length, terms.length
            , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.login_protocol).text = spannable
        // Without LinkMovementMethod the ClickableSpan would not receive touches.
        findViewById<TextView>(R.id.login_protocol).movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * setup listeners
     */
    override fun initActivityListeners() {
        // The checkbox state lives only in the ImageView's selected flag, which the login click
        // checks.
        findViewById<ImageView>(R.id.login_protocol_select).setOnClickListener { it.isSelected = !it.isSelected }
        findViewById<TextView>(R.id.login_protocol).setOnClickListener {
            // performClick routes the tap through the checkbox's own listener, so both paths
            // toggle it the same way.
            findViewById<ImageView>(R.id.login_protocol_select).performClick()
        }

        findViewById<EditText>(R.id.login_account).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                s?.also {
                    // The clear icon shows only while the field has focus and holds text; the
                    // focus listener below applies the same rule when focus changes.
                    if (findViewById<EditText>(R.id.login_account).hasFocus() && s.isNotEmpty()) {
                        findViewById<ImageView>(R.id.login_account_clear).visibility = View.VISIBLE
                    } else {
                        findViewById<ImageView>(R.id.login_account_clear).visibility = View.GONE
                    }
                }
                // The same enable rule appears in the password watcher, so editing either field
                // re-evaluates the button.
                findViewById<TextView>(R.id.login_action).isEnabled =
                    findViewById<EditText>(R.id.login_account).text.isNotEmpty()
                            && findViewById<EditText>(R.id.login_password).text.length >= 6
            }
        })

        findViewById<EditText>(R.id.login_account).onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                run {
                    if (hasFocus && findViewById<EditText>(R.id.login_account).text.isNotEmpty()) {
                        findViewById<ImageView>(R.id.login_account_clear).visibility = View.VISIBLE
                    } else {
                        findViewById<ImageView>(R.id.login_account_clear).visibility = View.GONE
                    }
                }
            }

        findViewById<EditText>(R.id.login_password).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                s?.also {
                    if (s.isNotEmpty()) {
                        // Input longer than 6 characters is replaced by its first 6, for example
                        // pasting 1234567 leaves 123456. The setText call fires this watcher again
                        // with the shortened text, and setSelection(6) puts the caret at the end.
                        if (s.length > 6) {
                            findViewById<EditText>(R.id.login_password).setText(s.subSequence(0, 6))
                            findViewById<EditText>(R.id.login_password).setSelection(6)
                        }
                        if (findViewById<EditText>(R.id.login_password).hasFocus()) {
                            findViewById<ImageView>(R.id.login_password_clear).visibility =
                                View.VISIBLE
                        }
                        // The show/hide toggle works only while there is text to reveal; it starts
                        // disabled.
                        findViewById<ImageView>(R.id.login_password_flag).isEnabled = true
                    } else {
                        findViewById<ImageView>(R.id.login_password_clear).visibility = View.GONE
                        findViewById<ImageView>(R.id.login_password_flag).isEnabled = false
                    }
                }
                findViewById<TextView>(R.id.login_action).isEnabled =
                    findViewById<EditText>(R.id.login_account).text.isNotEmpty()
                            && findViewById<EditText>(R.id.login_password).text.length >= 6
            }
        })

        findViewById<EditText>(R.id.login_password).onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                run {
                    if (hasFocus && findViewById<EditText>(R.id.login_password).text.isNotEmpty()) {
                        findViewById<ImageView>(R.id.login_password_clear).visibility = View.VISIBLE
                    } else {
                        findViewById<ImageView>(R.id.login_password_clear).visibility = View.GONE
                    }
                }
            }

        findViewById<ImageView>(R.id.login_account_clear)
            .setOnClickListener { findViewById<EditText>(R.id.login_account).setText("") }

        findViewById<ImageView>(R.id.login_password_clear)
            .setOnClickListener { findViewById<EditText>(R.id.login_password).setText("") }

        findViewById<ImageView>(R.id.login_password_flag).isEnabled = false
        findViewById<ImageView>(R.id.login_password_flag).setOnClickListener {
            // Selected means the password is masked. Tapping while selected shows plain text and
            // clears the flag; otherwise it masks and sets the flag.
            if (findViewById<ImageView>(R.id.login_password_flag).isSelected) {
                findViewById<ImageView>(R.id.login_password_flag)
                    .setImageResource(R.drawable.selector_show_password)
                findViewById<EditText>(R.id.login_password).transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
                findViewById<ImageView>(R.id.login_password_flag).isSelected = false
            } else {
                findViewById<ImageView>(R.id.login_password_flag)
                    .setImageResource(R.drawable.selector_hide_password)
                findViewById<EditText>(R.id.login_password).transformationMethod =
                    PasswordTransformationMethod.getInstance()
                findViewById<ImageView>(R.id.login_password_flag).isSelected = true
            }
            // Puts the caret back at the end after the transformation changes.
            findViewById<EditText>(R.id.login_password)
                .setSelection(findViewById<EditText>(R.id.login_password).text.length)
        }

        findViewById<TextView>(R.id.login_modify_password).setOnClickListener {
            startActivity(Intent(this, ChangePasswordActivity::class.java))
        }
        findViewById<TextView>(R.id.login_action).setOnClickListener {
            // Without the protocol checkbox selected, the tap only shows a toast and nothing is
            // sent.
            if (!findViewById<ImageView>(R.id.login_protocol_select).isSelected) {
                ToastUtil.show(ResUtil.getString(R.string.login_protocol_toast))
                return@setOnClickListener
            }
            KeyboardUtil.hideKeyboard(this)
            presenter?.also {
                it.login(findViewById<EditText>(R.id.login_account).text.toString()
                    , findViewById<EditText>(R.id.login_password).text.toString())
            }
            // The button stays disabled until showError or hideLoading enables it again.
            findViewById<TextView>(R.id.login_action).isEnabled = false
        }

        // Debuggable builds open /test/utils on a single tap; other builds need repeated taps to
        // reach the debug dialog.
        if (AppConfig.getInstance().isDebuggable()) {
            findViewById<TextView>(R.id.login_version).setOnClickListener(TestUtilsClickListener.instance)
        } else {
            // tapping the version more than nine times opens the debug dialog
            findViewById<TextView>(R.id.login_version).setOnClickListener {
                debugTapCount++
                if (debugTapCount > 9) {
                    val fragment = LoginDialog()
                    fragment.show(supportFragmentManager, "debug_dialog")
                }
            }
        }

    }

    override fun initExtras() {
        // Must run before the login click can do anything, since the click calls the presenter
        // only if it exists.
        presenter = LoginPresenterImpl()
        presenter?.attachView(this)
    }

    override fun initViews() {
        // HideReturnsTransformationMethod keeps the account text plainly visible.
        findViewById<EditText>(R.id.login_account).transformationMethod =
            HideReturnsTransformationMethod.getInstance()
    }

    override fun showError(code: Int, message: String?) {
        // Re-enables the login button so the user can retry, and shows the message as a toast.
        findViewById<TextView>(R.id.login_action).isEnabled = true
        ToastUtil.show(message)
    }

    /**
     * The clickable terms part of the protocol text opens ApiUrls.privacyPolicyUrl through
     * MxRouter.
     */
    class ProtocolSpan : ClickableSpan() {
        override fun onClick(widget: View) {
            MxRouter.openUrl(ApiUrls.privacyPolicyUrl)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = ResUtil.getColor(R.color.color_accent)
            // Draws in the accent color without the default link underline.
            ds.isUnderlineText = false
        }
    }

    private class TestUtilsClickListener : View.OnClickListener {

        companion object {
            /**
             * One shared listener instance, used for the version label in debuggable builds.
             */
            val instance = TestUtilsClickListener()
        }

        override fun onClick(v: View?) {
            MxRouter.navigateToPath("/test/utils")
        }
    }
}
