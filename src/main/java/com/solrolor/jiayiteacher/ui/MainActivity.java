/*
 * Hosts the main screen: three fragments (teach, chat, learn) in a pager driven by a row of tabs,
 * plus a side drawer with a profile header and menu. initData fills the fragment list that the
 * adapter set in initView reads. The page listener added in setListener keeps the tab highlight in
 * step with swipes, while tab clicks move the pager directly. The header shows name, subject,
 * campus and avatar from shared preferences, and tapping the avatar picks a photo whose upload
 * result rewrites the stored avatar path. Each onStart requests permissions and logs in to the IM
 * client, and back needs two presses to exit.
 */
package com.solrolor.jiayiteacher.ui;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.mylhyl.circledialog.CircleDialog;
import com.solrolor.jiayiteacher.R;
import com.solrolor.jiayiteacher.api.Constant;
import com.solrolor.jiayiteacher.api.MineRequestService;
import com.solrolor.jiayiteacher.base.BaseActivity;
import com.solrolor.jiayiteacher.bean.UpdateImageBean;
import com.solrolor.jiayiteacher.ui.chat.fragment.ChatFragment;
import com.solrolor.jiayiteacher.ui.learning.fragment.LearnFragment;
import com.solrolor.jiayiteacher.ui.mine.activity.LoginActivity;
import com.solrolor.jiayiteacher.ui.mine.activity.TeacherRankActivity;
import com.solrolor.jiayiteacher.ui.teach.fragment.TeachFragment;
import com.solrolor.jiayiteacher.utils.ActivityManager;
import com.solrolor.jiayiteacher.utils.IntentActivityUtils;
import com.solrolor.jiayiteacher.utils.PermissionUtils;
import com.solrolor.jiayiteacher.utils.RetrofitClient;
import com.solrolor.jiayiteacher.utils.SpUtil;
import com.solrolor.jiayiteacher.utils.ToastUtils;
import com.solrolor.jiayiteacher.views.CustomViewPager;
import com.solrolor.jiayiteacher.views.TipView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;

import me.iwf.photopicker.PhotoPicker;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Retrofit;

/**
 * Serves as its own click listener for the tabs and menu button and as the pager's page listener.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    @BindView(R.id.main_view_pager)
    CustomViewPager mainViewPager;

    @BindView(R.id.main_menu_click)
    ImageView main_menu;
    @BindView(R.id.navigat_view)
    NavigationView navigationView;

    @BindView(R.id.ll_teach)
    LinearLayout ll_teach;
    @BindView(R.id.ll_chat)
    LinearLayout ll_chat;
    @BindView(R.id.ll_learn)
    LinearLayout ll_learn;

    //教学消息提示小红点
    @BindView(R.id.tip_message_teach)
    TipView tip_message_teach;
    //聊天消息提示小红点
    @BindView(R.id.tip_message_chat)
    TipView tip_message_chat;

    /**
     * Pages in fixed order; a fragment's index here is its pager position, which the
     * Constant.INDEX_* values must match.
     */
    private ArrayList<Fragment> mFragments;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    /**
     * Kept as a field so onActivityResult can show the picked photo in the header avatar.
     */
    private CircleImageView circleImageView;

    /**
     * Time of the last back press that showed the exit prompt; starting at 0 makes the first press
     * show the prompt.
     */
    private long exitTime = 0;
    private String imagePath;

    /**
     * The same callback goes to the request in onStart and to the result forwarding, so
     * PermissionUtils reports grants to one place by request code.
     */
    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            switch (requestCode) {}
        }
    };

    @Override
    protected void onStart() {
        // onStart runs each time the activity becomes visible, so the permission request and IM
        // login repeat on every return, not only at launch.
        super.onStart();
        //请求权限
        PermissionUtils.requestPermission(this, 8, mPermissionGrant);
        loginIM();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {
        super.initData();
        // Must be filled before the adapter is set in initView, because ViewPager reads getCount
        // as soon as an adapter is attached.
        mFragments = new ArrayList<>();
        imagePath = SpUtil.getString(mContext, "imagePath", "");


        TeachFragment teachFragment = new TeachFragment();
        ChatFragment chatFragment = new ChatFragment();
        LearnFragment learnFragment = new LearnFragment();

        // Add order fixes page positions 0, 1 and 2 as teach, chat and learn.
        mFragments.add(teachFragment);
        mFragments.add(chatFragment);
        mFragments.add(learnFragment);
    }

    @Override
    protected void initView() {
        // With three pages, an offscreen limit of 2 keeps every fragment alive from any position,
        // so swiping never destroys and recreates one.
        super.initView();

        //主页面适配器
        mainViewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        //限制缓存数量，防止多次创建
        mainViewPager.setOffscreenPageLimit(2);

        // The teach tab is highlighted by hand because the teach fragment is the first page and no
        // page-selected event fires for the page shown at start.
        ll_teach.setSelected(true);
        //侧滑菜单栏的选项
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Each handled item closes the drawer itself; the exit item closes it only once
                // the logout is confirmed.
                switch (item.getItemId()) {
                    case R.id.item_class_rank:
                        IntentActivityUtils.getIntentUtils().startActivity(MainActivity.this, TeacherRankActivity.class);
                        drawerLayout.closeDrawer(GravityCompat.START);
                        break;
                    case R.id.item_class_exit:
                        // Logout runs only from the positive button; cancelling or touching
                        // outside just dismisses the dialog and keeps the session.
                        new CircleDialog.Builder(MainActivity.this)
                                .setCanceledOnTouchOutside(true)
                                .setCancelable(true)
                                .setTitle("退出登录")
                                .setText("确定要退出登录吗?")
                                .setNegative("取消",null)
                                .setPositive("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        drawerLayout.closeDrawer(GravityCompat.START);
                                        // Clears six stored keys, covering the token and login
                                        // flag as well as every profile value the drawer header
                                        // reads; LoginActivity is started before exitApp is
                                        // called.
                                        SpUtil.clear(mContext,"token");
                                        SpUtil.clear(mContext,"isLogin");
                                        SpUtil.clear(mContext,"imagePath");
                                        SpUtil.clear(mContext,"campusName");
                                        SpUtil.clear(mContext,"teacherName");
                                        SpUtil.clear(mContext,"subjectName");
                                        startActivity(new Intent(MainActivity.this, LoginActivity.class));
                                        ActivityManager.getActivityManager().exitApp();

                                    }
                                })
                                .show();
                        break;
                    case R.id.item_teacher_appraise:
                        ToastUtils.ToastMessage(mContext,"暂无教师评价");
                        drawerLayout.closeDrawer(GravityCompat.START);
                        break;
                }
                // Returning false keeps the tapped item from being shown as checked in the
                // NavigationView.
                return false;
            }
        });

        //侧滑菜单栏的头索引
        View headView = navigationView.inflateHeaderView(R.layout.layout_drawer_header);
        //头像点击上传

        circleImageView = headView.findViewById(R.id.image_drawer_header);
        TextView teacher = headView.findViewById(R.id.text_drawer_teacher);
        Button button_course = headView.findViewById(R.id.button_drawer_course);
        Button button_address = headView.findViewById(R.id.button_drawer_address);

        // The avatar URL is the api.baseUrl system property (or its default) plus "/" and the
        // stored imagePath, which updateUserIcon replaces after a successful upload.
        Glide.with(mContext)
                .load(System.getProperty("api.baseUrl", "http://exam.example/") + "/" + SpUtil.getString(mContext, "imagePath", ""))
                .into(circleImageView);
        // Header texts come straight from preferences; a missing key shows an empty string.
        teacher.setText(SpUtil.getString(mContext,"teacherName",""));
        button_course.setText(SpUtil.getString(mContext,"subjectName",""));
        button_address.setText(SpUtil.getString(mContext,"campusName",""));

        //用户点击头像之后启动图库
        circleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One photo, camera allowed, no preview; 233 is the request code onActivityResult
                // checks.
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .setShowCamera(true)
                        .setShowGif(true)
                        .setPreviewEnabled(false)
                        .start(MainActivity.this, 233);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick for request 233 is handled; a cancelled pick or another request
        // code falls through.
        if (resultCode == RESULT_OK && requestCode == 233) {
            if (data != null) {
                ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                // setPhotoCount(1) means the first entry is the pick; it is shown at once, before
                // the upload answers, and then uploaded with the token field from BaseActivity.
                Glide.with(mContext).load(photos.get(0)).into(circleImageView);
                updateUserIcon(token,photos.get(0));
            }
        }
    }

    //图像更新
    public void updateUserIcon(String token, String imagePath) {
        //获取Retrofit
        Retrofit retrofit = RetrofitClient.getRetrofit();
        //将获取到的图像路径作为参数传递
        File file = new File(imagePath);
        // The whole file goes as one multipart part named "file" that carries the file's own name.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        //业务层封装
        MineRequestService requestService = retrofit.create(MineRequestService.class);
        Observable<UpdateImageBean> observable = requestService.updateImage(token, body);
        // The request runs on the IO scheduler and the callbacks on the main thread, so the toasts
        // and the preference write happen on the UI thread.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UpdateImageBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UpdateImageBean updateImageBean) {
                        //处理请求回来的数据
                        if (updateImageBean.getCode() == Constant.REQUEST_OK) {
                            SpUtil.putString(MainActivity.this,"imagePath",updateImageBean.getMsg());
                            ToastUtils.ToastMessage(mContext, "上传成功");
                        } else {
                            ToastUtils.ToastMessage(mContext, "上传失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are logged and told; the preview already shows the new photo.
                        Log.i("onError", e.toString());
                        ToastUtils.ToastMessage(mContext, "上传失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void setListener() {
        mainViewPager.addOnPageChangeListener(this);
    }

    @OnClick({R.id.ll_teach,R.id.ll_chat,R.id.ll_learn,R.id.main_menu_click})
    @Override
    public void onClick(View v) {
        // Each tab moves the pager and sets the highlight directly; teach and chat also hide their
        // red-dot tips, while learn has none.
        switch (v.getId()) {
            case R.id.ll_teach:
                mainViewPager.setCurrentItem(Constant.INDEX_TEACH);
                tabSelected(ll_teach,Constant.INDEX_TEACH);
                tip_message_teach.setVisibility(View.INVISIBLE);
                break;
            case R.id.ll_chat:
                mainViewPager.setCurrentItem(Constant.INDEX_CHAT);
                tabSelected(ll_chat,Constant.INDEX_CHAT);
                tip_message_chat.setVisibility(View.INVISIBLE);
                break;
            case R.id.ll_learn:
                mainViewPager.setCurrentItem(Constant.INDEX_LEARN);
                tabSelected(ll_learn,Constant.INDEX_LEARN);
                break;
            case R.id.main_menu_click:
                // Opens the drawer from the start edge, the same edge that the back key and menu
                // items close.
                drawerLayout.openDrawer(GravityCompat.START);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the highlight right when the user swipes instead of tapping; a position outside
        // the three indices changes nothing.
        switch (position) {
            case Constant.INDEX_TEACH:
                tabSelected(ll_teach, Constant.INDEX_TEACH);
                break;
            case Constant.INDEX_CHAT:
                tabSelected(ll_chat, Constant.INDEX_CHAT);
                break;
            case Constant.INDEX_LEARN:
                tabSelected(ll_learn, Constant.INDEX_LEARN);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Clears the other two tabs and selects the given layout, so the caller must pass the layout
     * that matches code; an unknown code leaves every tab as it was.
     */
    private void tabSelected(LinearLayout linearLayout, int code){
        if (code == Constant.INDEX_TEACH) {//点击教学
            ll_chat.setSelected(false);
            ll_learn.setSelected(false);
            linearLayout.setSelected(true);
        } else if (code == Constant.INDEX_CHAT) {//点击聊天
            ll_teach.setSelected(false);
            ll_learn.setSelected(false);
            linearLayout.setSelected(true);
        } else if (code == Constant.INDEX_LEARN) {//点击陪读
            ll_teach.setSelected(false);
            ll_chat.setSelected(false);
            linearLayout.setSelected(true);
        }

    }


    //viewPager适配器
    private class MyAdapter extends FragmentPagerAdapter{

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Hands back the prebuilt fragments, and FragmentPagerAdapter calls getItem only when
            // the manager holds no fragment for that position yet.
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }

    //重写keyDown，实现双击退出
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down half of back counts. An open drawer is closed first. Otherwise, a
        // press more than Constant.EXIT_WAITE_TIME after exitTime shows the prompt and records the
        // time, while a press within it cancels the toast and finishes all activities. For
        // example, two presses half that window apart exit, and two a full window apart just
        // prompt twice. Both paths return true, so default back handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
                return true;
            }
            if (System.currentTimeMillis() - exitTime > Constant.EXIT_WAITE_TIME) {
                ToastUtils.ToastMessage(this, "再按一次退出");
                exitTime = System.currentTimeMillis();
            } else {
                ToastUtils.cancel();
                ActivityManager.getActivityManager().finishAllActivity();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //登陆im
    public void loginIM(){
        // Logs in with a fixed account on every onStart; all three callbacks are empty, so nothing
        // here reacts to the outcome.
        EMClient.getInstance().login("demo_user","YOUR_IM_PASSWORD",new EMCallBack() {//回调
            @Override
            public void onSuccess() {
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards results with the same grant callback used for the request in onStart.
        PermissionUtils.requestPermissionsResult(this, requestCode, permissions, grantResults, mPermissionGrant);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tearing down the main screen also calls exitApp, after super.onDestroy has run.
        ActivityManager.getActivityManager().exitApp();
    }

}
