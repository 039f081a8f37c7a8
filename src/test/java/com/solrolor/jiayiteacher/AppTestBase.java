package com.solrolor.jiayiteacher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrolor.jiayiteacher.api.MineRequestService;
import com.solrolor.jiayiteacher.api.TeachRequestService;
import com.solrolor.jiayiteacher.bean.LoginBean;
import com.solrolor.jiayiteacher.utils.RetrofitClient;
import com.solrolor.jiayiteacher.utils.SpUtil;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.SchoolServer;

/** Starts the school server stand-in for each test and points the app at it through api.baseUrl. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected SchoolServer server;

    @Before
    public void startServer() throws Exception {
        // One port for the whole JVM, since the app may keep its Retrofit client between tests.
        server = SchoolServer.start(Integer.getInteger("test.port", 0));
        System.setProperty("test.port", String.valueOf(server.port()));
        System.setProperty("api.baseUrl", "http://127.0.0.1:" + server.port() + "/");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Points the app at a port that nothing listens on (no network), or back at the server. */
    protected void network(boolean on) throws IOException {
        int port = server.port();
        if (!on) {
            try (ServerSocket closed = new ServerSocket(0)) {
                port = closed.getLocalPort();
            }
        }
        System.setProperty("api.baseUrl", "http://127.0.0.1:" + port + "/");
    }

    protected Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Logs in as the app does and stores what LoginActivity stores, so that screens start behind the login. */
    protected void login() {
        LoginBean bean = RetrofitClient.getRetrofit().create(MineRequestService.class)
                .loginAccount("teacher", "123456").blockingFirst();
        SpUtil.putString(context(), "token", bean.getObj().getToken());
        SpUtil.putBoolean(context(), "isLogin", true);
        SpUtil.putString(context(), "imagePath", bean.getObj().getHeadPic());
        SpUtil.putString(context(), "campusName", bean.getObj().getCampusName());
        SpUtil.putString(context(), "teacherName", bean.getObj().getName());
        SpUtil.putString(context(), "subjectName", bean.getObj().getSubjectName());
    }

    /** The app's own service, to ask the server what a screen should show or what it changed. */
    protected TeachRequestService api() {
        return RetrofitClient.getRetrofit().create(TeachRequestService.class);
    }

    protected String token() {
        return SpUtil.getString(context(), "token", "");
    }

    protected <T extends Activity> T start(Class<T> cls, Bundle extras) {
        Intent intent = new Intent(context(), cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        idle();
        return controller.get();
    }

    protected void tap(View view) {
        view.performClick();
        idle();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds: the app's requests answer on an io thread. */
    protected void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out");
                }
                Thread.sleep(20);
                // Advancing the clock also runs the layout frames that show new rows.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    protected Intent nextStarted(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return intent;
    }

    /** The next started intent, which must open cls. */
    protected Intent started(Activity from, Class<?> cls) {
        Intent intent = nextStarted(from);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The texts of the visible TextViews below a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
