/*
 * Final class with one static login hook whose body is empty.
 */
package com.elsazo.mxos.modules.account;

public final class LoginListenerHelper {

    public static void handleLogin(AccountService.LoginListener listener) {
    }

}
