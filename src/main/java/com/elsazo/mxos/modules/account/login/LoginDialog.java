/*
 * Bottom dialog showing the login layout. When the password field's whole text equals the unlock
 * value, it opens the test panel activity and then closes itself. The user can also dismiss the
 * dialog by hand.
 */
package com.elsazo.mxos.modules.account.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.elsazo.mxbase.helper.app.AppContextHolder;
import com.elsazo.mxos.R;
import com.elsazo.mxos.dialog.BaseBottomDialog;
import com.elsazo.mxos.modules.test.panel.TestPanelActivity;

public class LoginDialog extends BaseBottomDialog {
    private EditText passwordInput;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_login;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // The cast needs et_password in dialog_login to be an EditText, or initView throws
        // ClassCastException.
        passwordInput = (EditText) findView(R.id.et_password);
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing the unlock code of the setting "mxos.test.unlock" opens the test panel. The
                // app ships no code: with no setting, nothing typed opens it.
                if (s.toString().equals(System.getProperty("mxos.test.unlock"))) {
                    Intent intent = new Intent(AppContextHolder.getContext(), TestPanelActivity.class);
                    startActivity(intent);
                    // dismissAllowingStateLoss does not throw if starting the new activity lets
                    // the host save its state first, where a plain dismiss would.
                    dismissAllowingStateLoss();
                }
            }
        });
        // Lets a back press or an outside tap close the dialog.
        setCancelable(true);
    }
}
