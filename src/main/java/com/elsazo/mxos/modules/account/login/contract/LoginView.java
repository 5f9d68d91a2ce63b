/*
 * View side of login: reports errors, ends loading, signals success.
 */
package com.elsazo.mxos.modules.account.login.contract;

import com.elsazo.mxbase.mvp.BaseView;

public interface LoginView extends BaseView {
  void showError(int code, String msg);

  void hideLoading();

  void onLoginSuccess();
}
