/*
 * Runs the app's entry screen: a fullscreen looping background video, guest, QQ and WeChat login
 * buttons gated by an agreement checkbox, and a version check. On creation it also retries a saved
 * QQ or WeChat login. Each login path calls the backend login endpoint, saves the user name,
 * token, known-items set and one user row, then fetches the activity list, rewrites the local
 * activity table, opens FirstActivity and finishes. The progress dialogs and the shared set field
 * are built in onCreate and used later by asynchronous Retrofit callbacks, so that setup must
 * finish before any login starts.
 */
package com.pellebex.aplus.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.pellebex.aplus.MyApplication;
import com.pellebex.aplus.R;
import com.pellebex.aplus.databean.ListBeanDb;
import com.pellebex.aplus.databean.LoginBeanDb;
import com.pellebex.aplus.netbean.ActivitiesTwoBean;
import com.pellebex.aplus.netbean.CheckVersionBean;
import com.pellebex.aplus.netbean.LoginBean;
import com.pellebex.aplus.retrofit.CommonApi;
import com.pellebex.aplus.retrofit.RetrofitManager;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.tendcloud.tenddata.TCAgent;
import com.tendcloud.tenddata.TDAccount;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private ImageView mYouke;
    /**
     * Guest user name saved by an earlier guest login and read once in onCreate with an empty
     * default; on a first guest login the empty string is sent to the server as-is.
     */
    private String userNameYKSP;
    private ImageView mQQlogin;
    private ImageView mWxlogin;
    /**
     * Progress dialogs for the guest (p), WeChat (w) and QQ (q) logins; each is created in
     * onCreate, dismissed by its own callbacks, and dismissed again in onDestroy.
     */
    private SweetAlertDialog pDialog;
    private SweetAlertDialog wDialog;
    private SweetAlertDialog qDialog;
    /**
     * Built fresh on every checkVersion call and only shown when the server reports a forced
     * update type.
     */
    private SweetAlertDialog versionDialog;
    private Context context = this;
    /**
     * Passed as the fifth argument of every login request, so all three login paths send the same
     * value 2.
     */
    private static final int platformId = 2;
    private CheckBox mCheckbox;
    private TextView mXieyi;
    private Context mContext;
    /**
     * First-launch flag from the "FIRST" prefs file, default true; it is sent to FirstActivity as
     * the "guide" extra, and each successful navigation writes false so later launches send false.
     */
    private boolean help;
    /**
     * Progress dialog for the automatic relogin in persistenceLogin; the QQ and WeChat failure
     * branches dismiss it along with their own dialog.
     */
    private SweetAlertDialog persistenceLogin;
    private SimpleExoPlayerView mExo;
    /**
     * Created in startVideo and released in onDestroy, so onDestroy relies on startVideo having
     * run.
     */
    private SimpleExoPlayer player;
    /**
     * Collects the haveKnows entries from every successful login in this activity; being a HashSet
     * it drops duplicates, and the whole set is written to the "jihe" prefs file under "set" each
     * time.
     */
    private Set<String> set;

    /**
     * Setup order matters: window flags, then layout, then views, then video, then dialogs, then
     * the two network calls that may use those dialogs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TCAgent.onPageStart(this, "MainActivity");
        mContext = this;
        // requestWindowFeature has to come before setContentView; Android rejects it once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        // initView must run before startVideo because startVideo hands the player to mExo.
        initView();
        startVideo();
        // The dialogs are created before persistenceLogin runs because its QQ and WeChat callbacks
        // dismiss qDialog and wDialog.
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        wDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        qDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        // Read once here, so a guest name saved during this screen's lifetime is only picked up on
        // the next launch.
        userNameYKSP = SPUtils.getInstance().getString("userNameYK", "");
        help = SPUtils.getInstance("FIRST").getBoolean("OPEN", true);
        mYouke.setOnClickListener(this);
        mQQlogin.setOnClickListener(this);
        mWxlogin.setOnClickListener(this);
        // Must exist before any login callback calls addAll on it.
        set = new HashSet<>();
        // The version check and the automatic relogin run in parallel; neither waits for the
        // other.
        checkVersion();
        persistenceLogin();
    }

    /**
     * Plays a bundled asset clip fullscreen behind the login buttons with no playback controls.
     */
    private void startVideo() {
        Uri firstUri = Uri.parse("file:///android_asset/dlbj.flv");
        Uri secondUri = Uri.parse("file:///android_asset/dldj.flv");
        // 1. Create a default TrackSelector
        Handler mainHandler = new Handler();
        BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        // Adaptive selection picks video tracks from the bandwidth meter's estimate; for a local
        // asset this mostly keeps the default track.
        TrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(bandwidthMeter);
        TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);

        // 2. Create a default LoadControl
        LoadControl loadControl = new DefaultLoadControl();

        // 3. Create the player
        player = ExoPlayerFactory.newSimpleInstance(context, trackSelector, loadControl);
        // Controller is hidden so the video acts as a background and touches do not bring up
        // playback UI.
        mExo.setPlayer(player);
        mExo.setUseController(false);
        // Produces DataSource instances through which media data is loaded.
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(this,
                Util.getUserAgent(this, "yourApplicationName"), new DefaultBandwidthMeter());
// This is the MediaSource representing the media to be played.
        ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        // The handler and event listener are null, so load errors for this source are not reported
        // to this activity.
        MediaSource videoSource = new ExtractorMediaSource(firstUri,
                dataSourceFactory, extractorsFactory, null, null);
        // Repeats the clip 60 times back to back; after the last repetition playback ends and the
        // view shows the final frame.
        MediaSource videoLoopSource = new LoopingMediaSource(videoSource, 60);
// Prepare the player with the source.
        player.prepare(videoLoopSource);
        // Playback starts as soon as enough data is buffered, without a separate start call.
        player.setPlayWhenReady(true);
    }

    /**
     * Retries a saved third-party login on launch; QQ is tried first, then WeChat, and the
     * progress dialog stays up until a login callback dismisses it or navigation finishes the
     * activity.
     */
    private void persistenceLogin() {
        // Each value lives in its own prefs file named after its key; the empty checks below treat
        // an empty value as not saved.
        String persistenceQQToken = SPUtils.getInstance("QQToken").getString("QQToken");
        String persistenceQQId = SPUtils.getInstance("QQId").getString("QQId");
        String persistenceWXToken = SPUtils.getInstance("WXToken").getString("WXToken");
        String persistenceWXId = SPUtils.getInstance("WXId").getString("WXId");
        persistenceLogin = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        persistenceLogin.setCanceledOnTouchOutside(false);
        persistenceLogin.setTitleText("请骚等");
        persistenceLogin.show();
        // Both id and token are required. Example: a QQ id saved by the platform callback but no
        // QQ token (the token is only stored after a successful server login) fails this test and
        // falls through to the WeChat check.
        if (!persistenceQQId.isEmpty() && !persistenceQQToken.isEmpty()) {
            LoginQQ(persistenceQQToken, persistenceQQId);
        } else if (!persistenceWXId.isEmpty() && !persistenceWXToken.isEmpty()) {
            LoginWX(persistenceWXToken, persistenceWXId);
        } else {
            // Nothing usable was saved, so the dialog is closed right away and the user picks a
            // login manually.
            persistenceLogin.dismiss();
        }
    }

    private void initView() {
        mYouke = (ImageView) findViewById(R.id.youke);
        mQQlogin = (ImageView) findViewById(R.id.QQlogin);
        mWxlogin = (ImageView) findViewById(R.id.wxlogin);
        mCheckbox = (CheckBox) findViewById(R.id.checkbox);
        mXieyi = (TextView) findViewById(R.id.xieyi);
        // Listener is set here; the three image buttons get their click listeners afterwards in
        // onCreate.
        mCheckbox.setOnCheckedChangeListener(this);
        mXieyi.setOnClickListener(this);
        mExo = (SimpleExoPlayerView) findViewById(R.id.exo);
    }

    @Override
    public void onClick(View view) {
        // Each branch logs a start/end page event pair to TalkingData at once, so the pair marks a
        // tap rather than a time spent on the page.
        switch (view.getId()) {
            case R.id.QQlogin:
                TCAgent.onPageStart(this, "QQ登录");
                TCAgent.onPageEnd(this, "QQ登录");
                // Touching outside cannot close the dialog, keeping it up while the QQ flow runs.
                qDialog.setCanceledOnTouchOutside(false);
                qDialog.setTitleText("正在连接QQ");
                qDialog.show();
                Platform QQpf = ShareSDK.getPlatform(QQ.NAME);
                QQpf.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        // Exports the platform's stored account data before the action type is
                        // checked, so it happens for every completed action.
                        platform.getDb().exportData();
                        // Only the user-info action continues to the server login; other completed
                        // actions leave qDialog showing.
                        if (i == Platform.ACTION_USER_INFOR) {
                            PlatformDb platDB = platform.getDb();//获取数据库信息
                            String platToken = platDB.getToken();
                            String platUserId = platDB.getUserId();
                            SPUtils.getInstance("icon").put("QQ", platDB.getUserIcon());
                            // Only the QQ user id is saved here; LoginQQ saves the matching token
                            // after the server accepts, so persistenceLogin needs both steps to
                            // have succeeded.
                            SPUtils.getInstance("QQId").put("QQId", platDB.getUserId());
                            LoginQQ(platToken, platUserId);
                        }
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        ToastUtils.showShort("登陆出错");
                        qDialog.dismiss();
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        ToastUtils.showShort("你取消了登录");
                        qDialog.dismiss();
                    }
                });
                // Starts the QQ user-info request; its result arrives in the listener set just
                // above, which is why the listener is set first.
                QQpf.showUser(null);
                break;
            case R.id.wxlogin:
                TCAgent.onPageStart(this, "微信登录");
                TCAgent.onPageEnd(this, "微信登录");
                wDialog.setCanceledOnTouchOutside(false);
                wDialog.setTitleText("正在连接微信");
                wDialog.show();
                // Same flow as QQ, with wDialog and WeChat account data.
                Platform WXpf = ShareSDK.getPlatform(Wechat.NAME);
                WXpf.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        if (i == Platform.ACTION_USER_INFOR) {
                            PlatformDb platDB = platform.getDb();//获取数据库信息
                            // Unlike QQ, the WeChat token and id are both saved before the server
                            // login, so a later launch will retry them whatever this login's
                            // outcome.
                            SPUtils.getInstance("icon").put("WX", platDB.getUserIcon());
                            SPUtils.getInstance("WXToken").put("WXToken", platDB.getToken());
                            SPUtils.getInstance("WXId").put("WXId", platDB.getUserId());
                            String platToken = platDB.getToken();
                            String platUserId = platDB.getUserId();
                            LoginWX(platToken, platUserId);
                        }
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        ToastUtils.showShort("登陆出错");
                        wDialog.dismiss();
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        ToastUtils.showShort("你取消了登录");
                        wDialog.dismiss();
                    }
                });
                WXpf.showUser(null);
                break;
            case R.id.youke:
                TCAgent.onPageStart(this, "游客登录");
                TCAgent.onPageEnd(this, "游客登录");
                // Guest login has no platform step, so the server call starts immediately after
                // the dialog.
                pDialog.setTitleText("努力加载中");
                pDialog.setCanceledOnTouchOutside(false);
                pDialog.show();
                LoginYK();
                break;
            case R.id.xieyi:
                TCAgent.onPageStart(this, "用户协议");
                TCAgent.onPageEnd(this, "用户协议");
                // The agreement screen opens on top; this activity is not finished, so returning
                // shows the login screen again.
                startActivity(new Intent(this, ProtocolWebActivity.class));
                TCAgent.onPageEnd(this, "MainActivity");
                break;
        }
    }

    /**
     * Guest login: sends the saved guest name with type 3 and no token, stores the returned
     * account, loads activities and moves on; uses pDialog only.
     */
    private void LoginYK() {
        RetrofitManager.getInstance().createReq(CommonApi.class)
                .login(userNameYKSP, 3, null, 2, platformId, null)
                .enqueue(new Callback<LoginBean>() {
                    @Override
                    public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
                        if (response.isSuccessful()) {
                            // The user name is stored both as the current user and as the guest
                            // name, so the next guest login reuses the same account.
                            SPUtils.getInstance().put("userName", response.body().getUserName());
                            SPUtils.getInstance().put("userNameYK", response.body().getUserName());
                            // The token goes into a prefs file named after the user name just
                            // written on the line above, so the order matters. Example: user "u1"
                            // puts its token in prefs file "u1" under key "token".
                            SPUtils.getInstance(SPUtils.getInstance().getString("userName")).put("token", response.body().getToken());
                            // Adds this account's haveKnows entries to those from any earlier
                            // login on this screen before saving the set.
                            set.addAll(response.body().getHaveKnows());
                            LogUtils.a(set);
                            SPUtils.getInstance("jihe").put("set", set);
                            LoginBeanDb loginBeanDb = new LoginBeanDb();
                            // A fixed id of 0 with insertOrReplace keeps a single user row that
                            // each login overwrites.
                            loginBeanDb.setId(0L);
                            loginBeanDb.setUserName(response.body().getUserName());
                            loginBeanDb.setSex(response.body().getSex());
                            loginBeanDb.setLoginType(response.body().getLoginType());
                            loginBeanDb.setToken(response.body().getToken());
                            loginBeanDb.setNickName(response.body().getNickName());
                            loginBeanDb.setMobile(response.body().getMobile());
                            loginBeanDb.setAvatarId(response.body().getAvatarId());
                            loginBeanDb.setMobileNet(response.body().getMobileNet());
                            loginBeanDb.setIntegralNow(response.body().getIntegralNow());
                            loginBeanDb.setIsSign(response.body().getIsSign());
                            MyApplication.getDaoInstant().getLoginBeanDbDao().insertOrReplace(loginBeanDb);
                            //talkingdata
                            TCAgent.onLogin(response.body().getUserName(), TDAccount.AccountType.ANONYMOUS, response.body().getNickName());
                            // The activity list is requested with the token just issued, so it
                            // only runs after a successful login.
                            RetrofitManager.getInstance().createReq(CommonApi.class).ACTIVITYLIST(response.body().getToken(), "")
                                    .enqueue(new Callback<ActivitiesTwoBean>() {
                                        @Override
                                        public void onResponse(Call<ActivitiesTwoBean> call, Response<ActivitiesTwoBean> response) {
                                            if (response.isSuccessful() && response.body().getList() != null) {
                                                List<ActivitiesTwoBean.ListBean> list = response.body().getList();
                                                // Old rows are removed before reinserting, so
                                                // activities the server no longer returns drop out
                                                // of the local table.
                                                MyApplication.getDaoInstant().getListBeanDbDao().deleteAll();
                                                for (int i = 0; i <= list.size() - 1; i++) {
                                                    // Guest login keeps any activity whose URL is
                                                    // non-empty. Example: a URL "abc" of length 3 is
                                                    // stored here, while the QQ and WeChat paths drop
                                                    // it.
                                                    if (list.get(i).getActivityUrl().length() != 0){
                                                        ListBeanDb listBeandb = new ListBeanDb();
                                                        listBeandb.setActivityId(Long.valueOf(list.get(i).getActivityId()));
                                                        listBeandb.setActivityImageId(list.get(i).getActivityImageId());
                                                        listBeandb.setActivityName(list.get(i).getActivityName());
                                                        listBeandb.setActivityRemark(list.get(i).getActivityRemark());
                                                        listBeandb.setActivityTypeId(list.get(i).getActivityTypeId());
                                                        listBeandb.setActivityUrl(list.get(i).getActivityUrl());
                                                        listBeandb.setIsOpen(false);
                                                        MyApplication.getDaoInstant().getListBeanDbDao().insertOrReplace(listBeandb);
                                                    }
                                                }
                                                pDialog.dismiss();
                                                // Records login type 3 for the rest of the app,
                                                // matching the type sent in the request.
                                                SPUtils.getInstance("logintype").put("login", 3);
                                                // The "guide" extra carries the first-launch value
                                                // read in onCreate; the next line's write of false
                                                // only affects later launches.
                                                startActivity(new Intent(getApplicationContext(), FirstActivity.class).putExtra("guide", help));
                                                TCAgent.onPageEnd(MainActivity.this, "MainActivity");
                                                SPUtils.getInstance("FIRST").put("OPEN", false);
                                                // Finishing removes the login screen, so back from
                                                // FirstActivity does not return here.
                                                finish();
                                            } else if (response.isSuccessful() || response.code() == 304) {
                                                pDialog.dismiss();
                                                SPUtils.getInstance("logintype").put("login", 3);
                                                startActivity(new Intent(MainActivity.this, FirstActivity.class).putExtra("guide", help));
                                                TCAgent.onPageEnd(MainActivity.this, "MainActivity");
                                                SPUtils.getInstance("FIRST").put("OPEN", false);
                                                finish();
                                            } else {
                                                pDialog.dismiss();
                                                try {
                                                    // The raw error body is handed to
                                                    // MyApplication.errorBody; if reading it fails, the
                                                    // IOException is reported to TalkingData instead.
                                                    MyApplication.errorBody(response.errorBody().string());
                                                    LogUtils.a(response.code());
                                                } catch (IOException e) {
                                                    TCAgent.onError(mContext, e);
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<ActivitiesTwoBean> call, Throwable t) {
                                            ToastUtils.showShort("网络连接失败");
                                            pDialog.dismiss();
                                        }
                                    });
                        } else {
                            // The login request itself returned a non-2xx code; the user stays on
                            // this screen.
                            pDialog.dismiss();
                            ToastUtils.showShort("有问题！！");
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginBean> call, Throwable t) {
                        ToastUtils.showShort("网络连接失败,联网啊，老铁！！！");
                        pDialog.dismiss();
                    }
                });
    }

    /**
     * WeChat login with the platform token and user id, type 2; shares the storage and
     * activity-list steps of the guest path but uses wDialog and also closes the relogin dialog on
     * failure.
     */
    private void LoginWX(String token, final String userId) {
        RetrofitManager.getInstance().createReq(CommonApi.class)
                .login(userId, 2, token, 2, platformId, null)
                .enqueue(new Callback<LoginBean>() {
                    @Override
                    public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
                        if (response.isSuccessful()) {
                            SPUtils.getInstance().put("userName", response.body().getUserName());
                            SPUtils.getInstance(SPUtils.getInstance().getString("userName")).put("token", response.body().getToken());
                            set.addAll(response.body().getHaveKnows());
                            SPUtils.getInstance("jihe").put("set", set);
                            LoginBeanDb loginBeanDb = new LoginBeanDb();
                            loginBeanDb.setId(0L);
                            loginBeanDb.setUserName(response.body().getUserName());
                            loginBeanDb.setSex(response.body().getSex());
                            loginBeanDb.setLoginType(response.body().getLoginType());
                            loginBeanDb.setToken(response.body().getToken());
                            loginBeanDb.setNickName(response.body().getNickName());
                            loginBeanDb.setMobile(response.body().getMobile());
                            loginBeanDb.setAvatarId(response.body().getAvatarId());
                            loginBeanDb.setMobileNet(response.body().getMobileNet());
                            loginBeanDb.setIntegralNow(response.body().getIntegralNow());
                            loginBeanDb.setIsSign(response.body().getIsSign());
                            MyApplication.getDaoInstant().getLoginBeanDbDao().insertOrReplace(loginBeanDb);
                            //talkingdata
                            TCAgent.onLogin(response.body().getUserName(), TDAccount.AccountType.WEIXIN, response.body().getNickName());
                            RetrofitManager.getInstance().createReq(CommonApi.class).ACTIVITYLIST(response.body().getToken(), "")
                                    .enqueue(new Callback<ActivitiesTwoBean>() {
                                        @Override
                                        public void onResponse(Call<ActivitiesTwoBean> call, Response<ActivitiesTwoBean> response) {
                                            // Logs the activity-list status code with a marker
                                            // suffix before the branches below.
                                            LogUtils.a(response.code() + "xxxx");
                                            if (response.isSuccessful() && response.body().getList() != null) {
                                                List<ActivitiesTwoBean.ListBean> list = response.body().getList();
                                                MyApplication.getDaoInstant().getListBeanDbDao().deleteAll();
                                                for (int i = 0; i <= list.size() - 1; i++) {
                                                    // QQ and WeChat paths keep only activities whose URL
                                                    // has at least 5 characters. Example: "abc" (3) is
                                                    // skipped, "https" (5) is kept.
                                                    if (list.get(i).getActivityUrl().length() >= 5){
                                                        ListBeanDb listBeandb = new ListBeanDb();
                                                        listBeandb.setActivityId(Long.valueOf(list.get(i).getActivityId()));
                                                        listBeandb.setActivityImageId(list.get(i).getActivityImageId());
                                                        listBeandb.setActivityName(list.get(i).getActivityName());
                                                        listBeandb.setActivityRemark(list.get(i).getActivityRemark());
                                                        listBeandb.setActivityTypeId(list.get(i).getActivityTypeId());
                                                        listBeandb.setActivityUrl(list.get(i).getActivityUrl());
                                                        listBeandb.setIsOpen(false);
                                                        MyApplication.getDaoInstant().getListBeanDbDao().insertOrReplace(listBeandb);
                                                    }
                                                }
                                                // Records login type 2, matching the WeChat type
                                                // sent to the server.
                                                SPUtils.getInstance("logintype").put("login", 2);
                                                startActivity(new Intent(MainActivity.this, FirstActivity.class).putExtra("guide", help));
                                                TCAgent.onPageEnd(MainActivity.this, "MainActivity");
                                                SPUtils.getInstance("FIRST").put("OPEN", false);
                                                finish();
                                            } else if (response.isSuccessful() || response.code() == 304) {
                                                SPUtils.getInstance("logintype").put("login", 2);
                                                startActivity(new Intent(MainActivity.this, FirstActivity.class).putExtra("guide", help));
                                                // wDialog is dismissed in this branch; on the branch
                                                // above it stays up until onDestroy dismisses it.
                                                wDialog.dismiss();
                                                TCAgent.onPageEnd(MainActivity.this, "MainActivity");
                                                SPUtils.getInstance("FIRST").put("OPEN", false);
                                                finish();
                                            } else {
                                                // Any other status leaves the user on this screen
                                                // and closes both dialogs so a manual login can be
                                                // tried.
                                                wDialog.dismiss();
                                                persistenceLogin.dismiss();
                                                try {
                                                    MyApplication.errorBody(response.errorBody().string());
                                                } catch (IOException e) {
                                                    TCAgent.onError(mContext, e);
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<ActivitiesTwoBean> call, Throwable t) {
                                            ToastUtils.showShort("网络连接失败");
                                            wDialog.dismiss();
                                            persistenceLogin.dismiss();
                                        }
                                    });
                        } else if (response.code() == 400) {
                            ToastUtils.showShort("登录失效，请重新登录");
                            persistenceLogin.dismiss();
                            wDialog.dismiss();
                        } else {
                            wDialog.dismiss();
                            persistenceLogin.dismiss();
                            ToastUtils.showShort("有问题！！");
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginBean> call, Throwable t) {
                        // Network-level failure of the login call; both the manual and automatic
                        // dialogs close.
                        ToastUtils.showShort("网络有问题啊");
                        wDialog.dismiss();
                        persistenceLogin.dismiss();
                    }
                });
    }

    /**
     * QQ login with a token and user id, type 1; called both from the QQ platform callback and
     * from persistenceLogin, so it dismisses both qDialog and persistenceLogin on failure.
     */
    private void LoginQQ(String token, final String userId) {
        RetrofitManager.getInstance().createReq(CommonApi.class)
                .login(userId, 1, token, 2, platformId, null)
                .enqueue(new Callback<LoginBean>() {
                    @Override
                    public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
                        if (response.isSuccessful()) {
                            SPUtils.getInstance().put("userName", response.body().getUserName());
                            SPUtils.getInstance(SPUtils.getInstance().getString("userName")).put("token", response.body().getToken());
                            set.addAll(response.body().getHaveKnows());
                            SPUtils.getInstance("jihe").put("set", set);
                            LoginBeanDb loginBeanDb = new LoginBeanDb();
                            loginBeanDb.setId(0L);
                            loginBeanDb.setUserName(response.body().getUserName());
                            loginBeanDb.setSex(response.body().getSex());
                            loginBeanDb.setLoginType(response.body().getLoginType());
                            loginBeanDb.setToken(response.body().getToken());
                            loginBeanDb.setNickName(response.body().getNickName());
                            loginBeanDb.setMobile(response.body().getMobile());
                            loginBeanDb.setAvatarId(response.body().getAvatarId());
                            loginBeanDb.setMobileNet(response.body().getMobileNet());
                            loginBeanDb.setIntegralNow(response.body().getIntegralNow());
                            loginBeanDb.setIsSign(response.body().getIsSign());
                            // Saves the token the server issued; this, not the platform token, is
                            // what persistenceLogin later sends back as the token argument.
                            SPUtils.getInstance("QQToken").put("QQToken", response.body().getToken());
                            MyApplication.getDaoInstant().getLoginBeanDbDao().insertOrReplace(loginBeanDb);
                            //talkingdata
                            TCAgent.onLogin(response.body().getUserName(), TDAccount.AccountType.QQ, response.body().getNickName());
                            RetrofitManager.getInstance().createReq(CommonApi.class).ACTIVITYLIST(response.body().getToken(), "")
                                    .enqueue(new Callback<ActivitiesTwoBean>() {
                                        @Override
                                        public void onResponse(Call<ActivitiesTwoBean> call, Response<ActivitiesTwoBean> response) {
                                            if (response.isSuccessful() && response.body().getList() != null) {
                                                List<ActivitiesTwoBean.ListBean> list = response.body().getList();
                                                //数据库中的内容也要清空
                                                MyApplication.getDaoInstant().getListBeanDbDao().deleteAll();
                                                for (int i = 0; i <= list.size() - 1; i++) {
                                                    if (list.get(i).getActivityUrl().length() >= 5){
                                                        ListBeanDb listBeandb = new ListBeanDb();
                                                        listBeandb.setActivityId(Long.valueOf(list.get(i).getActivityId()));
                                                        listBeandb.setActivityImageId(list.get(i).getActivityImageId());
                                                        listBeandb.setActivityName(list.get(i).getActivityName());
                                                        listBeandb.setActivityRemark(list.get(i).getActivityRemark());
                                                        listBeandb.setActivityTypeId(list.get(i).getActivityTypeId());
                                                        listBeandb.setActivityUrl(list.get(i).getActivityUrl());
                                                        listBeandb.setIsOpen(false);
                                                        MyApplication.getDaoInstant().getListBeanDbDao().insertOrReplace(listBeandb);
                                                    }
                                                }
                                                // Records login type 1, matching the QQ type sent to
                                                // the server.
                                                SPUtils.getInstance("logintype").put("login", 1);
                                                startActivity(new Intent(MainActivity.this, FirstActivity.class).putExtra("guide", help));
                                                TCAgent.onPageEnd(MainActivity.this, "MainActivity");
                                                SPUtils.getInstance("FIRST").put("OPEN", false);
                                                finish();
                                            } else if (response.isSuccessful() || response.code() == 304) {
                                                SPUtils.getInstance("logintype").put("login", 1);
                                                startActivity(new Intent(MainActivity.this, FirstActivity.class).putExtra("guide", help));
                                                // qDialog is dismissed in this branch; on the branch
                                                // above it stays up until onDestroy dismisses it.
                                                qDialog.dismiss();
                                                TCAgent.onPageEnd(MainActivity.this, "MainActivity");
                                                SPUtils.getInstance("FIRST").put("OPEN", false);
                                                finish();
                                            } else {
                                                // Any other status closes both dialogs and leaves
                                                // the user here; the saved QQ id and token are kept.
                                                qDialog.dismiss();
                                                persistenceLogin.dismiss();
                                                try {
                                                    MyApplication.errorBody(response.errorBody().string());
                                                } catch (IOException e) {
                                                    TCAgent.onError(mContext, e);
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<ActivitiesTwoBean> call, Throwable t) {
                                            ToastUtils.showShort("网络连接失败");
                                            qDialog.dismiss();
                                            persistenceLogin.dismiss();
                                        }
                                    });
                        } else if (response.code() == 400) {
                            ToastUtils.showShort("登录失效，请重新登录");
                            persistenceLogin.dismiss();
                            qDialog.dismiss();
                        } else {
                            qDialog.dismiss();
                            persistenceLogin.dismiss();
                            ToastUtils.showShort("有问题！！");
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginBean> call, Throwable t) {
                        // Network-level failure of the login call; both dialogs close.
                        ToastUtils.showShort("网络有问题啊");
                        qDialog.dismiss();
                        persistenceLogin.dismiss();
                    }
                });
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        TCAgent.onPageStart(this, "用户协议勾选框");
        TCAgent.onPageEnd(this, "用户协议勾选框");
        if (!checked) {
            mYouke.setClickable(false);
            mQQlogin.setClickable(false);
            mWxlogin.setClickable(false);
        } else {
            mYouke.setClickable(true);
            mQQlogin.setClickable(true);
            mWxlogin.setClickable(true);
        }
    }

    /**
     * 发起检测版本更新
     */
    public void checkVersion() {
        // Asks the server whether this client needs an update and, for update type 1, shows a
        // warning dialog; the dialog can be dismissed by tapping outside, back, or either button.
        versionDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        versionDialog.setCanceledOnTouchOutside(true);
        versionDialog.setCancelable(true);
        versionDialog.showCancelButton(true);
        // The client identity sent is fixed: device "MobilePhone", system "Android", version
        // "2.0.0".
        RetrofitManager.getInstance().createReq(CommonApi.class)
                .CHECKVERSION("MobilePhone", "Android", "2.0.0")
                .enqueue(new Callback<CheckVersionBean>() {
                    @Override
                    public void onResponse(Call<CheckVersionBean> call, Response<CheckVersionBean> response) {
                        // All three must hold: a 2xx response, the update flag set, and update
                        // type 1; any other type or a failed call shows nothing.
                        if (response.isSuccessful() && response.body().isIsUpdate() && response.body().getUpdateType() == 1) {
                            versionDialog.setTitleText(response.body().getVersionDetail());
                            // The version detail becomes the title and the download URL is shown
                            // as plain content text.
                            versionDialog.setContentText(response.body().getUrl());
                            // Both buttons only dismiss the dialog, so the user can continue to
                            // log in either way.
                            versionDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    versionDialog.dismiss();
                                }
                            });
                            versionDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    versionDialog.dismiss();
                                }
                            });
                            versionDialog.show();
                        }
                    }

                    @Override
                    public void onFailure(Call<CheckVersionBean> call, Throwable t) {
                        // On a failed call the dialog is dismissed, and nothing is shown to the
                        // user.
                        versionDialog.dismiss();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing the player frees its decoders and stops the looping video.
        player.release();
        // The waiting dialogs go with the screen.
        pDialog.dismiss();
        wDialog.dismiss();
        qDialog.dismiss();
        persistenceLogin.dismiss();
    }

}
