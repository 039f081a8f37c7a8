/*
 * Checks the login screen: submitting the server account, rejecting input that is empty or wrong,
 * remembering a login, and toggling password masking. Most tests fill the form through submit and
 * then inspect toasts, dialogs, whether the form is finishing, and the isLogin flag in SpUtil. One
 * test instead records the raw HTTP request that the login service builds.
 */
package com.solrolor.jiayiteacher.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.solrolor.jiayiteacher.AppTestBase;
import com.solrolor.jiayiteacher.R;
import com.solrolor.jiayiteacher.api.MineRequestService;
import com.solrolor.jiayiteacher.ui.MainActivity;
import com.solrolor.jiayiteacher.ui.mine.activity.LoginActivity;
import com.solrolor.jiayiteacher.utils.RetrofitClient;
import com.solrolor.jiayiteacher.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okio.Buffer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {

    /**
     * Opens a new login form, types both fields and taps login, returning the form so callers can
     * check what followed.
     */
    private LoginActivity submit(String account, String password) {
        LoginActivity form = start(LoginActivity.class, null);
        ((EditText) form.findViewById(R.id.edit_account)).setText(account);
        ((EditText) form.findViewById(R.id.edit_password)).setText(password);
        tap(form.findViewById(R.id.bt_login));
        return form;
    }

    @Test
    public void accountFromServerDataOpensMainWithStoredToken() {
        LoginActivity form = submit("teacher", "123456");
        waitFor(form::isFinishing);
        // Rebuilds the main screen from the Intent the form started, then proves its token works
        // because a rank list call returns code 200.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started(form, MainActivity.class)).setup().get();
        assertTrue(SpUtil.getBoolean(context(), "isLogin", false));
        assertEquals(200, api().getRankList(main.token, 0, 0, 1, 10).blockingFirst().getCode());
    }

    @Test
    public void emptyAccountAsksForItAndSendsNothing() {
        LoginActivity form = submit("", "123456");
        assertEquals("请输入帐号", ShadowToast.getTextOfLatestToast());
        // No dialog at all means the form stopped before sending any request.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(form.isFinishing());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() {
        LoginActivity form = submit("teacher", "654321");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("帐号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        // A failed login must start no further screen and must leave the stored flag false.
        assertNull(nextStarted(form));
        assertFalse(SpUtil.getBoolean(context(), "isLogin", false));
    }

    @Test
    public void passwordTravelsInThePostBodyNotTheAddress() throws Exception {
        List<Request> sent = new ArrayList<>();
        OkHttpClient client = new OkHttpClient();
        // Copies the app's Retrofit with a call factory that records each request before passing
        // it to a plain OkHttpClient, so the real call still runs.
        RetrofitClient.getRetrofit().newBuilder().callFactory(r -> {
            sent.add(r);
            return client.newCall(r);
        }).build().create(MineRequestService.class).loginAccount("teacher", "123456").blockingFirst();
        assertFalse(sent.get(0).url().toString().contains("123456"));
        Buffer body = new Buffer();
        // Writes the request body into an okio Buffer so the encoded form fields can be read back
        // as text.
        sent.get(0).body().writeTo(body);
        assertEquals("POST", sent.get(0).method());
        assertTrue(body.readUtf8().contains("password=123456"));
    }

    @Test
    public void storedLoginSkipsTheForm() {
        // With the flag already true, the form finishes as soon as it is created and starts the
        // main screen.
        SpUtil.putBoolean(context(), "isLogin", true);
        LoginActivity form = start(LoginActivity.class, null);
        assertTrue(form.isFinishing());
        started(form, MainActivity.class);
    }

    @Test
    public void eyeTogglesPasswordMask() {
        LoginActivity form = start(LoginActivity.class, null);
        EditText password = form.findViewById(R.id.edit_password);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        // Each tap on the eye swaps masking, going from password dots to plain text and back
        // again.
        tap(form.findViewById(R.id.image_show_pass));
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        tap(form.findViewById(R.id.image_show_pass));
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }
}
