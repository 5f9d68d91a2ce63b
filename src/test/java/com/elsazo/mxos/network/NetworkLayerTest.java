/*
 * Tests of the network layer covering four things. They check how ApiObserver sorts a response
 * body into object, array or error callbacks, how a 401 answer ends the session and opens login,
 * how BaseRequest builds and signs parameters, and a login round trip against the server held by
 * ServerRule. Recorder turns each callback into one text entry, so a single toString comparison
 * checks both which callback ran and with what argument. with() pushes a body straight into onNext
 * without any network.
 */
package com.elsazo.mxos.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elsazo.mxos.ServerRule;
import com.elsazo.mxos.manager.NetworkManager;
import com.elsazo.mxos.modules.account.AccountService;
import com.elsazo.mxos.modules.account.login.LoginActivity;
import com.elsazo.mxos.network.base.ApiObserver;
import com.elsazo.mxos.network.base.BaseRequest;
import com.elsazo.service.ServiceManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {
    @Rule
    public ServerRule server = new ServerRule();

    /** Records what the observer hands on. */
    static class Recorder extends ApiObserver {
        /**
         * Each entry is the callback kind followed by its argument, for example "object {"a":1}"
         * or "error 10002 密码错误".
         */
        final List<String> calls = new ArrayList<>();

        @Override
        protected void onDataObject(@NonNull JSONObject object) {
            calls.add("object " + object.toJSONString());
        }

        @Override
        protected void onDataArray(@NonNull JSONArray array) {
            calls.add("array " + array.toJSONString());
        }

        @Override
        protected void onErrorMessage(int code, String msg) {
            calls.add("error " + code + " " + msg);
        }

        /**
         * Wraps the text in an application/json ResponseBody and passes it to onNext, where
         * ApiObserver parses and dispatches it. It returns this so a test can build, feed and read
         * a Recorder in one expression.
         */
        Recorder with(String body) {
            onNext(ResponseBody.create(body, MediaType.get("application/json")));
            return this;
        }
    }

    @Test
    public void observerRoutesEachKindOfAnswer() {
        assertEquals("[object {\"a\":1}]", new Recorder().with("{\"code\":0,\"data\":{\"a\":1}}").calls.toString());
        assertEquals("[array [1,2]]", new Recorder().with("{\"code\":0,\"data\":[1,2]}").calls.toString());
        // A success without a data field is handed on as an empty object, not as an error.
        assertEquals("[object {}]", new Recorder().with("{\"code\":0}").calls.toString());
        // For code -1 the server's msg "x" is dropped in favour of the local ErrorMessages text.
        // For 10002 in the following assertion, the server's own message is passed through.
        assertEquals("[error -1 " + ErrorMessages.getErrorMessage(-1) + "]", new Recorder().with("{\"code\":-1,\"msg\":\"x\"}").calls.toString());
        assertEquals("[error 10002 密码错误]", new Recorder().with("{\"code\":10002,\"msg\":\"密码错误\"}").calls.toString());
        Recorder offline = new Recorder();
        // A failed host lookup maps to code -1 with the network-check text, without any response
        // body.
        offline.onError(new UnknownHostException());
        assertEquals("[error -1 请检查网络]", offline.calls.toString());
    }

    @Test
    public void unauthorizedLogsOutAndOpensLogin() {
        // The assertion at the end reads the login intent from this activity's shadow, so the 401
        // handling has to start login from the current activity.
        Activity current = Robolectric.buildActivity(Activity.class).setup().get();
        AccountService account = ServiceManager.getService(AccountService.class);
        // The stale token gives the account a session for the 401 to end.
        account.setAccessToken("stale");
        Recorder recorder = new Recorder().with("{\"code\":401,\"msg\":\"x\"}");
        assertEquals("[error 401 " + ErrorMessages.getErrorMessage(401) + "]", recorder.calls.toString());
        // The logout may complete after the callback returns, so the test polls instead of
        // checking at once.
        ServerRule.await(() -> !account.isLogin());
        assertEquals(LoginActivity.class.getName(), shadowOf(current).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void requestsAreSigned() {
        // An anonymous subclass is the way this test reaches buildParams from outside the base
        // package.
        Map<String, Object> params = new BaseRequest() {
            Map<String, Object> build() {
                return buildParams(new String[]{"b", "a"}, new Object[]{"2", "1"});
            }
        }.build();
        // Copying into a TreeMap and removing sign rebuilds the map that was signed, including
        // added entries such as appId. Recomputing the signature over it must therefore give the
        // same value.
        Map<String, Object> unsigned = new TreeMap<>(params);
        unsigned.remove("sign");
        assertEquals("YOUR_APP_ID", params.get("appId"));
        assertEquals(RequestSigner.sign(unsigned), params.get("sign"));
        assertEquals(32, ((String) params.get("sign")).length());
        // One key against two values is refused by returning an empty map rather than throwing.
        assertTrue(new BaseRequest() {
            Map<String, Object> build() {
                return buildParams(new String[]{"a"}, new Object[]{"1", "2"});
            }
        }.build().isEmpty());
    }

    @Test
    public void loginIsRefusedThenAccepted() {
        Recorder refused = new Recorder();
        // This is a real ApiService call answered by the ServerRule server. subscribe starts it
        // and the answer arrives later, so await polls until the Recorder holds an entry.
        NetworkManager.getInstance().getApiService().login("10001", "000000").subscribe(refused);
        ServerRule.await(() -> !refused.calls.isEmpty());
        assertEquals("[error 10002 密码错误]", refused.calls.toString());

        Recorder accepted = new Recorder();
        NetworkManager.getInstance().getApiService().login("10001", "123456").subscribe(accepted);
        ServerRule.await(() -> !accepted.calls.isEmpty());
        // The recorded text doubles as the failure message, so a failing run shows what actually
        // came back.
        assertTrue(accepted.calls.get(0), accepted.calls.get(0).contains("accessToken"));
    }
}
