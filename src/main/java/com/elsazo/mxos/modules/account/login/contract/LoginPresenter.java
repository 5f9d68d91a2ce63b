/*
 * Presenter side of login: takes the entered username and password.
 */
package com.elsazo.mxos.modules.account.login.contract;

import com.elsazo.mxbase.mvp.BasePresenter;

public interface LoginPresenter extends BasePresenter {
  void login(String username, String password);
}
