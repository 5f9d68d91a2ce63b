/*
 * Sends a login request through the shared network service and turns the reply into one of three
 * results: a stored access token plus a login-success notice, a stored token with only the loading
 * indicator hidden, or an error shown on the attached view. The view is held only between
 * attachView and release, and every callback reaches it through a null-safe call, so replies
 * arriving after release change nothing on screen.
 */
package com.elsazo.mxos.modules.account.login.contract

import com.alibaba.fastjson.JSONObject
import com.elsazo.mxbase.mvp.BaseView
import com.elsazo.mxos.network.ErrorMessages
import com.elsazo.mxos.manager.NetworkManager
import com.elsazo.mxos.modules.account.AccountService
import com.elsazo.mxos.network.base.ApiObserver
import com.elsazo.service.ServiceManager

class LoginPresenterImpl : LoginPresenter {

    /**
     * Null until a LoginView is attached and again after release; the private setter leaves
     * attachView and release as the only writers.
     */
    var view: LoginView? = null
        private set

    /**
     * A BaseView that is not a LoginView is ignored and leaves any earlier view in place.
     */
    override fun attachView(baseView: BaseView) {
        if (baseView is LoginView) {
            view = baseView
        }
    }

    override fun release() {
        view = null
    }

    override fun login(username: String?, password: String?) {
        NetworkManager.getInstance().apiService
            .login(username, password)
            .subscribe(object : ApiObserver() {
                override fun onDataObject(jsonObject: JSONObject) {
                    try {
                        // The token is stored before the status is read, so it is kept even when
                        // the status stops the login below.
                        val accessToken = jsonObject.getString("accessToken")
                        ServiceManager.getService(AccountService::class.java).setAccessToken(accessToken)
                        // A missing status reads as null, which is not equal to 1, so the login
                        // goes on to the success notice.
                        val accountStatus = jsonObject.getInteger("accountStatus")
                        // 账号状态为1时不直接完成登录
                        if (accountStatus == 1) {
                            view?.hideLoading()
                            return
                        }
                        // The login screen hears this as a registered login listener.
                        ServiceManager.getService(AccountService::class.java).notifyLoginSuccess()
                    } catch (ignored: Exception) {
                        // Any exception thrown while reading the reply or calling the account
                        // service ends here and is shown as code -1.
                        view?.showError(-1, ErrorMessages.getErrorMessage(-1))
                    }
                }

                override fun onErrorMessage(code: Int, message: String?) {
                    view?.showError(code, message)
                }
            })
    }
}
