package com.solrolor.jiayiteacher;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.EditText;

import com.solrolor.jiayiteacher.ui.MainActivity;
import com.solrolor.jiayiteacher.ui.mine.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command (see README): Robolectric hosts the launcher activity against the server stand-in and this
 * prints what the screen shows. With -Daccount=... -Dpassword=... it types them, taps the login button and prints
 * the screen that follows with its drawer.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() {
        Activity login = start(LoginActivity.class, null);
        System.out.println("LoginActivity shows: " + texts(login.getWindow().getDecorView()));
        if (System.getProperty("account") == null) {
            return;
        }
        ((EditText) login.findViewById(R.id.edit_account)).setText(System.getProperty("account"));
        ((EditText) login.findViewById(R.id.edit_password)).setText(System.getProperty("password", ""));
        login.findViewById(R.id.bt_login).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        Intent next = nextStarted(login);
        if (next != null) {
            Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            idle();
            System.out.println("MainActivity shows: " + texts(main.getWindow().getDecorView()));
            ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
            System.out.println("Its drawer shows: " + texts(main.findViewById(R.id.navigat_view)));
        }
    }
}
