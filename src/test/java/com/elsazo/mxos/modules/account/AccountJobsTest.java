/*
 * Drives the account screens under Robolectric against the backend that ServerRule provides. It
 * covers the login input rules, first-login password setting, change-password errors, the home tab
 * bar and its exit on a second back press, logout, and picking a shop. Each test builds its
 * screens directly, fills fields through type, and clicks views. ServerRule.await waits for
 * asynchronous server replies, and nextStarted shows which screen was launched. In these tests,
 * account "10001" with "123456" logs straight in, while "10002" with "111111" leads to setting a
 * new password.
 */
package com.elsazo.mxos.modules.account;

import static com.elsazo.mxos.ServerRule.await;
import static com.elsazo.mxos.ServerRule.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.elsazo.mxos.R;
import com.elsazo.mxos.ServerRule;
import com.elsazo.mxos.modules.account.login.LoginActivity;
import com.elsazo.mxos.modules.account.password.ChangePasswordActivity;
import com.elsazo.mxos.modules.account.password.ConfirmPasswordActivity;
import com.elsazo.mxos.modules.main.MainActivity;
import com.elsazo.mxos.modules.shop.ShopSelectActivity;
import com.elsazo.mxos.modules.widget.tab.TabView;
import com.elsazo.service.ServiceManager;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * JUnit makes a new test instance for each test method, so every test has its own rule and its
     * own server.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Casts to TextView, so an id whose view is not a TextView throws a ClassCastException.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * setText fires the field's text watchers, so the screen's input checks run as they would for
     * typed input.
     */
    private static void type(android.app.Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    @Test
    public void homeWithoutLoginOpensLogin() {
        // Opening home with nobody logged in must launch the login screen.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNotNull(nextStarted(LoginActivity.class));
    }

    @Test
    public void loginShowsHomeWithTheAllShopsEntry() {
        MainActivity home = ServerRule.login("10001", "123456");
        AccountService account = ServiceManager.getService(AccountService.class);
        // Right after login, the selected shop is the all-shops entry and the header shows its
        // label.
        assertTrue(account.getShop().isAllShop());
        assertEquals("全部门店", text(home, R.id.main_shop_code));
        // The tab bar has two tabs.
        assertEquals(2, ((TabView) home.findViewById(R.id.activity_main_tabbar)).getChildCount());
    }

    @Test
    public void loginRules() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_account, "10001");
        // A five-character password leaves the login button disabled.
        type(login, R.id.login_password, "12345");
        assertFalse(login.findViewById(R.id.login_action).isEnabled());
        // Seven characters are set but the field keeps six, so the password input is capped at six
        // characters.
        type(login, R.id.login_password, "1234567");
        assertEquals("123456", text(login, R.id.login_password));
        // The button is enabled now, but the privacy policy box is still unticked, so the click
        // only shows a toast.
        login.findViewById(R.id.login_action).performClick();
        assertEquals("请先阅读并勾选隐私政策", ShadowToast.getTextOfLatestToast());

        type(login, R.id.login_password, "000000");
        login.findViewById(R.id.login_protocol_select).performClick();
        login.findViewById(R.id.login_action).performClick();
        // The button is enabled again once the request has come back, and only then is the error
        // toast there to read.
        await(() -> login.findViewById(R.id.login_action).isEnabled());
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void firstLoginSetsANewPasswordThenOpensHome() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_account, "10002");
        type(login, R.id.login_password, "111111");
        login.findViewById(R.id.login_protocol_select).performClick();
        login.findViewById(R.id.login_action).performClick();
        // A first login leads to the confirm-password screen, not home.
        await(() -> nextStarted(ConfirmPasswordActivity.class) != null);

        // The confirm screen is built from the intent the login screen launched, so it receives
        // that screen's extras.
        ConfirmPasswordActivity confirm = Robolectric.buildActivity(ConfirmPasswordActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        type(confirm, R.id.confirm_new_password, "111111");
        // Entering the old password "111111" as the new one is flagged at once, before any request
        // is sent.
        assertEquals("新密码不能与原密码相同", text(confirm, R.id.confirm_new_password_error));
        type(confirm, R.id.confirm_new_password, "222222");
        type(confirm, R.id.confirm_confirm_password, "222223");
        assertEquals("两次输入的密码不一致", text(confirm, R.id.confirm_confirm_password_error));
        // While the two entries differ, the confirm button stays disabled.
        assertFalse(confirm.findViewById(R.id.confirm).isEnabled());
        type(confirm, R.id.confirm_confirm_password, "222222");
        // the new password edited after a match: the two differ again
        type(confirm, R.id.confirm_new_password, "333333");
        // The mismatch error returns after the first field changes, so the check runs on edits to
        // either field.
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.confirm_confirm_password_error).getVisibility());
        assertFalse(confirm.findViewById(R.id.confirm).isEnabled());
        type(confirm, R.id.confirm_new_password, "222222");
        confirm.findViewById(R.id.confirm).performClick();
        await(() -> nextStarted(MainActivity.class) != null);
        // The server now holds the new password for the account.
        assertEquals("222222", server.server.password("10002"));
    }

    @Test
    public void changePasswordMarksTheFieldTheServerRefuses() {
        // The change-password screen opens without a login.
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        type(change, R.id.modify_account, "99999");
        type(change, R.id.modify_old_password, "123456");
        type(change, R.id.modify_new_password, "654321");
        type(change, R.id.modify_confirm_password, "654321");
        change.findViewById(R.id.confirm).performClick();
        // An unknown account "99999" gets its error under the account field, once the reply
        // arrives.
        await(() -> change.findViewById(R.id.modify_account_error).getVisibility() == View.VISIBLE);
        assertEquals("账号不存在", text(change, R.id.modify_account_error));

        type(change, R.id.modify_account, "10001");
        type(change, R.id.modify_old_password, "000000");
        change.findViewById(R.id.confirm).performClick();
        // A wrong old password is marked under the old-password field instead.
        await(() -> change.findViewById(R.id.modify_old_password_error).getVisibility() == View.VISIBLE);

        type(change, R.id.modify_old_password, "123456");
        type(change, R.id.modify_new_password, "123456");
        type(change, R.id.modify_confirm_password, "123456");
        change.findViewById(R.id.confirm).performClick();
        // Reusing the current password as the new one is marked under the new-password field.
        await(() -> change.findViewById(R.id.modify_new_password_error).getVisibility() == View.VISIBLE);

        type(change, R.id.modify_new_password, "654321");
        type(change, R.id.modify_confirm_password, "654321");
        change.findViewById(R.id.confirm).performClick();
        // A successful change closes the screen and shows a toast.
        await(change::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeSwitchesTabsAndExitsOnASecondBack() {
        MainActivity home = ServerRule.login("10001", "123456");
        ((TabView) home.findViewById(R.id.activity_main_tabbar)).getChildAt(1).performClick();
        // Tapping the second tab moves the pager to page 1.
        assertEquals(1, ((ViewPager) home.findViewById(R.id.activity_main_view_pager)).getCurrentItem());
        home.onBackPressed();
        // The first back press only warns with a toast and keeps home open.
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        // The second back press finishes home.
        assertTrue(home.isFinishing());
    }

    @Test
    public void logoutOpensLogin() {
        MainActivity home = ServerRule.login("10001", "123456");
        home.findViewById(R.id.main_logout).performClick();
        // Logout launches the login screen and clears the account's login state.
        await(() -> nextStarted(LoginActivity.class) != null);
        assertFalse(ServiceManager.getService(AccountService.class).isLogin());
    }

    @Test
    public void pickedShopShowsInTheHeader() {
        MainActivity home = ServerRule.login("10001", "123456");
        home.findViewById(R.id.main_shop_name).performClick();
        ShopSelectActivity select = Robolectric.buildActivity(ShopSelectActivity.class, nextStarted(ShopSelectActivity.class)).setup().get();
        // More than three rows means the shop list has loaded.
        await(() -> ((RecyclerView) select.findViewById(R.id.recyclerView)).getChildCount() > 3);
        RecyclerView shops = select.findViewById(R.id.recyclerView);
        // The second-to-last row is picked, and its code is read before the click so it can be
        // compared after.
        View second = shops.getChildAt(shops.getChildCount() - 2);
        String code = ((TextView) second.findViewById(R.id.shopCodeView)).getText().toString();
        second.performClick();
        // Running the main looper for a second lets the choice reach the account and the home
        // header.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(select.isFinishing());
        assertEquals(code, text(home, R.id.main_shop_code));
    }
}
