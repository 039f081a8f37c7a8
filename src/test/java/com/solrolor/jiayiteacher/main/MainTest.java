/*
 * Robolectric tests of the logged-in main screen: tab and swipe paging, exiting with two back
 * presses, the drawer header and its ranking and logout items, avatar upload, and the learn tab's
 * charts and rows. Each test gets its activity through main(), which logs in before starting
 * MainActivity. The helpers page, assertShown, avatar and colours then read state back from the
 * view and fragment tree. The pixel tests run in NATIVE graphics mode so that a view drawn into a
 * bitmap leaves real colours to compare.
 */
package com.solrolor.jiayiteacher.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Process;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.solrolor.jiayiteacher.AppTestBase;
import com.solrolor.jiayiteacher.R;
import com.solrolor.jiayiteacher.ui.MainActivity;
import com.solrolor.jiayiteacher.ui.mine.activity.LoginActivity;
import com.solrolor.jiayiteacher.ui.mine.activity.TeacherRankActivity;
import com.solrolor.jiayiteacher.utils.SpUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

public class MainTest extends AppTestBase {

    /**
     * TABS[i] is the tab view for pager page i, so assertShown can check that only the tab at the
     * current page's index is selected.
     */
    private static final int[] TABS = {R.id.ll_teach, R.id.ll_chat, R.id.ll_learn};

    /**
     * Login has to come before start so the activity opens in the logged-in state; it is started
     * with no extras.
     */
    private MainActivity main() {
        login();
        return start(MainActivity.class, null);
    }

    private static Fragment page(MainActivity main, int i) {
        // FragmentPagerAdapter tags each fragment it adds as "android:switcher:<pager
        // id>:<position>", so this finds page i without going through the adapter. It returns null
        // for a page that has not been created yet.
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.main_view_pager + ":" + i);
    }

    private void assertShown(MainActivity main, int page) {
        ViewPager pager = main.findViewById(R.id.main_view_pager);
        // Robolectric draws no frames, and a pager's smooth scroll only advances when drawn.
        View screen = main.getWindow().getDecorView();
        // One bitmap the size of the decor view is made up front and redrawn on every poll of the
        // wait below.
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        waitFor(() -> {
            screen.draw(canvas);
            // Settled means the scroll offset is a whole number of pages and the fragment reports
            // itself visible. For example, page 2 on a 480-pixel-wide pager needs scrollX 960.
            return pager.getScrollX() == page * pager.getWidth() && page(main, page).getUserVisibleHint();
        });
        assertEquals(page, pager.getCurrentItem());
        // Once the pager has settled, the tab and the fragment at index page must be the only ones
        // marked selected and visible.
        for (int i = 0; i < 3; i++) {
            assertEquals(i == page, main.findViewById(TABS[i]).isSelected());
            assertEquals(i == page, page(main, i).getUserVisibleHint());
        }
    }

    @Test
    public void tabsAndSwipesSwitchPageAndHighlight() {
        MainActivity main = main();
        assertShown(main, 0);
        // Going 2, 1, 0 includes a jump between pages that are not next to each other (0 to 2) as
        // well as single steps back.
        for (int page : new int[]{2, 1, 0}) {
            tap(main.findViewById(TABS[page]));
            assertShown(main, page);
        }
        View pager = main.findViewById(R.id.main_view_pager);
        // Above the teach rows, which take a sideways swipe to open their own menu.
        float y = pager.getHeight() / 6f, w = pager.getWidth();
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 9; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 9 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // At i=0, ACTION_DOWN lands at 0.9w. Each ACTION_MOVE comes 10 ms later and 0.1w
            // further left, and ACTION_UP lands at x=0 at t+90. This leftward drag must take the
            // pager from page 0, where the taps left it, to page 1.
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, w * (9 - i) / 10, y, 0));
        }
        // The fling only completes once queued work on the looper has run.
        idle();
        assertShown(main, 1);
    }

    @Test
    public void backOnceWarnsTwiceFinishes() {
        MainActivity main = main();
        // The same event object is sent twice, so the only difference between the two dispatches
        // is that it is the second press.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.dispatchKeyEvent(back);
        // The first press only shows the toast and leaves the activity running.
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void drawerShowsLoginAndOpensRanking() {
        MainActivity main = main();
        NavigationView nav = main.findViewById(R.id.navigat_view);
        // The header's texts, in order, must be the values of the account that login() signed in.
        assertEquals(Arrays.asList("王丽", "数学", "海淀校区"), texts(nav.getHeaderView(0)));
        // performIdentifierAction fires the item as a tap would. started() then checks that the
        // next launched activity is the ranking screen.
        nav.getMenu().performIdentifierAction(R.id.item_class_rank, 0);
        started(main, TeacherRankActivity.class);
    }

    @Test
    public void logoutClearsLoginAndShowsForm() {
        MainActivity main = main();
        NavigationView nav = main.findViewById(R.id.navigat_view);
        nav.getMenu().performIdentifierAction(R.id.item_class_exit, 0);
        // The exit item first opens a confirmation dialog, and only its positive button logs out.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        // Logging out must clear both the login flag and the stored token, finish the activity,
        // kill the process, and then launch the login screen.
        assertFalse(SpUtil.getBoolean(context(), "isLogin", false));
        assertEquals("", token());
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        started(main, LoginActivity.class);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickedPhotoShowsInHeaderAndLoadsFromServerAgain() throws Exception {
        MainActivity main = main();
        // An 8x8 solid red PNG in a temp file gives the header a known colour to look for after
        // the upload.
        File photo = File.createTempFile("avatar", ".png");
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        try (OutputStream os = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        View header = avatar(main);
        header.performClick();
        // Clicking the avatar opens the picker for a result with request code 233. The result is
        // then faked with the picker's "SELECTED_PHOTOS" extra holding the temp file path.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(233, pick.requestCode);
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Arrays.asList(photo.getPath()))));
        // Both conditions must hold: the success toast has been shown and the header has drawn at
        // least one red pixel.
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()) && colours(header).contains(Color.RED));
        String stored = SpUtil.getString(context(), "imagePath", "");
        // The stored path must be a .png but not the temp file's path, so the header does not keep
        // pointing at the local pick.
        assertTrue(stored.endsWith(".png") && !stored.equals(photo.getPath()));
        // A fresh MainActivity has only the stored path to go on, so red showing here proves the
        // image loads again from that path.
        View again = avatar(start(MainActivity.class, null));
        waitFor(() -> colours(again).contains(Color.RED));
    }

    @Test
    public void uploadRefusedByTheServerIsToldAsFailed() throws Exception {
        // The login happens before the activity starts so that the token can be replaced first.
        // The upload is then sent with a token the server refuses.
        login();
        // The path stored before the attempt is kept so the test can check that a failed upload
        // leaves it unchanged.
        String stored = SpUtil.getString(context(), "imagePath", "");
        SpUtil.putString(context(), "token", "expired");
        MainActivity main = start(MainActivity.class, null);
        avatar(main).performClick();
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Arrays.asList(File.createTempFile("avatar", ".png").getPath()))));
        // The wait accepts any upload toast, and the next line then requires the failure one. A
        // success toast therefore fails the test instead of timing out.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("上传"));
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
        assertEquals(stored, SpUtil.getString(context(), "imagePath", ""));
    }

    private static View avatar(MainActivity main) {
        return ((NavigationView) main.findViewById(R.id.navigat_view)).getHeaderView(0).findViewById(R.id.image_drawer_header);
    }

    /**
     * Draws the view into a bitmap of its own size and returns every ARGB pixel in row-major
     * order. The view must already be laid out, because Bitmap.createBitmap rejects a zero width
     * or height.
     */
    private static List<Integer> colours(View chart) {
        int w = chart.getWidth(), h = chart.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return Arrays.stream(pixels).boxed().collect(Collectors.toList());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void learnTabShowsChartsAndTenRows() {
        MainActivity main = main();
        tap(main.findViewById(R.id.ll_learn));
        View page = page(main, 2).getView();
        View bars = page.findViewById(R.id.bar_chart_vertical), horizontal = page.findViewById(R.id.bar_chart_horizon);
        // The charts lay out after their data arrives, so drawing waits until both have a non-zero
        // width.
        waitFor(() -> bars.getWidth() > 0 && horizontal.getWidth() > 0);
        int teal = Color.parseColor("#51BAC3"), blue = Color.parseColor("#2A98FF");
        // The vertical chart must contain both bar colours, while the horizontal chart only needs
        // the teal one.
        assertTrue(colours(bars).containsAll(Arrays.asList(teal, blue)));
        assertTrue(colours(horizontal).contains(teal));
        List<String> rows = texts(page.findViewById(R.id.recycler_learn_right_percent));
        // The same student name must appear ten times, once per row. The rank and percentage texts
        // checked next come from those rows.
        assertEquals(10, Collections.frequency(rows, "李四"));
        assertTrue(rows.containsAll(Arrays.asList("1", "10", "99%", "90%")));
    }
}
