/*
 * Home screen that shows the signed-in user's points, nickname, avatar and daily sign-in state
 * from local greenDAO rows, a three-page subject pager, and a scrolling list of activity names.
 * The user row used everywhere is the last element of ls, which is queried by the "userName"
 * preference in onCreate and again in every onResume, so that query must return at least one row.
 * Sign-in and subject-page taps call the server through RetrofitManager and CommonApi. Subject
 * replies are stored as KNPointDb rows before KNActivity opens with the subject number saved under
 * "KN". A first-run guide is a stack of overlay images whose visibility is stepped through by taps
 * on the overlay, the right arrow or guide3, and the second page.
 */
package com.pellebex.aplus.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.pellebex.aplus.MyApplication;
import com.pellebex.aplus.R;
import com.pellebex.aplus.adapter.VpAdapter;
import com.pellebex.aplus.customview.CenterDialog;
import com.pellebex.aplus.customview.NoPreloadViewPager;
import com.pellebex.aplus.databean.KNPointDb;
import com.pellebex.aplus.databean.ListBeanDb;
import com.pellebex.aplus.databean.LoginBeanDb;
import com.pellebex.aplus.greendao.LoginBeanDbDao;
import com.pellebex.aplus.netbean.KNBean;
import com.pellebex.aplus.netbean.SignBean;
import com.pellebex.aplus.retrofit.CommonApi;
import com.pellebex.aplus.retrofit.RetrofitManager;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.sunfusheng.marqueeview.MarqueeView;
import com.tendcloud.tenddata.TCAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FirstActivity extends BaseActivity implements View.OnClickListener, CenterDialog.OnCenterItemClickListener, MarqueeView.OnItemClickListener, PlatformActionListener {
    private CircleImageView mAvator;
    private TextView mNickname;
    private NoPreloadViewPager mVp;
    /**
     * Pager pages in order view1, view2, view3, so valid page indices are 0 to 2.
     */
    private ArrayList<View> vpArray;
    private VpAdapter vpAdapter;
    private ImageView mLeftarrow;
    private ImageView mRightarrow;
    private ImageView mAr;
    private TextView mXuefen;
    private ImageView mQiandao;
    private ImageView mOperator;
    private String nickNameSP;
    private CenterDialog qiandaoDialog;
    private View view1;
    private View view2;
    private View view3;
    /**
     * Message code that makes handler set the nickname text to msg.obj, which must be a String.
     */
    public static final int NCOK = 1;
    private CenterDialog centerDialog;
    private Badge badge;
    /**
     * Set to this instance in onCreate so the home screen can be reached through a static field.
     */
    public static Activity mActivity;
    private String userName;
    /**
     * LoginBeanDb rows whose UserName equals userName; the last element is treated as the current
     * user for points, token, nickname, avatar and sign-in state.
     */
    private List<LoginBeanDb> ls;
    /**
     * All ListBeanDb rows, read once in onCreate; marquee position i refers to lsAct.get(i) in
     * onItemClick.
     */
    private List<ListBeanDb> lsAct;
    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * show the toast.
     */
    private Long mStartTime = 0L;
    /**
     * Runs on the thread that created the activity, so a posted NCOK message may update mNickname
     * from another thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case NCOK:
                    mNickname.setText((String) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };
    private MarqueeView mMarqueeView;
    private CenterDialog qiandaocgDialog;
    /**
     * True only when the launching intent carries "guide" set to true; cleared when the second
     * pager page is tapped, after which the right arrow no longer changes the overlays.
     */
    private boolean firstHelp;
    private ImageView mBeiJing;
    private ImageView mGuide1;
    private ImageView mGuide2;
    private ImageView mZhegaizuo;
    private ImageView mZhegaishang;
    private ImageView mZhegaixia;
    private ImageView mZhegaiyou;
    private ImageView mGuide3;
    private ImageView mZhegai2s;
    private ImageView mZhegai2x;
    private ImageView mZhegai2z;
    private ImageView mZhegai2y;
    private ImageView mGuide4;
    private ImageView mSyx;
    private int integralNowSP;
    private String kNdownTime;
    private int isSignSP;
    /**
     * Read once from the "knfirst" preferences with a default of true, so the knowledge screen
     * guide is requested on the very first open.
     */
    private boolean knHelp;
    private String tokenSP;
    private ImageView mOl;

    /**
     * Order matters here: lsAct must be loaded before initView, because initView builds the
     * marquee from it, and initView must run before any listener or visibility call, because it
     * fills the view fields.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TCAgent.onPageStart(this, "首页");
        setContentView(R.layout.activity_first);
        Intent intent = getIntent();
        firstHelp = intent.getBooleanExtra("guide", false);
        // This value stays fixed for the life of this instance, even after a subject tap writes
        // false to the preference.
        knHelp = SPUtils.getInstance("knfirst").getBoolean("knopen", true);
        mActivity = this;
        userName = SPUtils.getInstance().getString("userName");
        ls = MyApplication.getDaoInstant().getLoginBeanDbDao().queryBuilder().where(LoginBeanDbDao.Properties.UserName.eq(userName)).list();
        lsAct = MyApplication.getDaoInstant().getListBeanDbDao().queryBuilder().build().list();
        initView();
        mAvator.setOnClickListener(this);
        mNickname.setOnClickListener(this);
        view1.setOnClickListener(this);
        view2.setOnClickListener(this);
        view3.setOnClickListener(this);
        // Without guide mode every overlay image is hidden. In guide mode the overlays keep the
        // visibility set in the layout, and a tap on mOl starts the step sequence.
        if (!firstHelp) {//已经看过新手引导了
            mGuide1.setVisibility(View.GONE);
            mGuide2.setVisibility(View.GONE);
            mZhegaizuo.setVisibility(View.GONE);
            mZhegaishang.setVisibility(View.GONE);
            mZhegaixia.setVisibility(View.GONE);
            mZhegaiyou.setVisibility(View.GONE);
            mGuide3.setVisibility(View.GONE);
            mZhegai2s.setVisibility(View.GONE);
            mZhegai2x.setVisibility(View.GONE);
            mZhegai2z.setVisibility(View.GONE);
            mZhegai2y.setVisibility(View.GONE);
            mGuide4.setVisibility(View.GONE);
            mBeiJing.setVisibility(View.GONE);
            mOl.setVisibility(View.GONE);
        }

    }

    /**
     * The marquee scrolls only while the screen is visible; onStop stops it again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mMarqueeView.startFlipping();

    }

    /**
     * The user row is re-queried so that nickname, points and sign-in changes made on other
     * screens show on return. Each ls.get(ls.size() - 1) throws if the query finds no row.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ls = MyApplication.getDaoInstant().getLoginBeanDbDao().queryBuilder().where(LoginBeanDbDao.Properties.UserName.eq(userName)).list();
        // Concatenating with an empty string turns the stored int into display text.
        mXuefen.setText("" + ls.get(ls.size() - 1).getIntegralNow());
        if (ls.get(ls.size() - 1).getNickName() != null) {
            mNickname.setText(ls.get(ls.size() - 1).getNickName());
        }
        // A stored avatar id loads the server image, built from that id and the row's token.
        // Without one, login type 1 loads the "QQ" URL and type 2 the "WX" URL saved in the "icon"
        // preferences, and any other type leaves the image as it was.
        if (ls.get(ls.size() - 1).getAvatarId() != null) {
            Glide.with(this).load("http://203.0.113.1:8091/aplusPhone/file/downFile?fileType=1&id=" + ls.get(ls.size() - 1).getAvatarId() + "&token=" + ls.get(ls.size() - 1).getToken()).into(mAvator);
        } else {
            if (ls.get(ls.size() - 1).getLoginType() == 1) {
                Glide.with(this).load(SPUtils.getInstance("icon").getString("QQ")).into(mAvator);
            } else if (ls.get(ls.size() - 1).getLoginType() == 2) {
                Glide.with(this).load(SPUtils.getInstance("icon").getString("WX")).into(mAvator);
            }
        }
        // A non-zero isSign means the user already signed in today, so the button shows the
        // checked image and stops taking clicks.
        if (ls.get(ls.size() - 1).getIsSign() != 0) {//已签到
            mQiandao.setImageResource(R.drawable.home_button_checked_in_);
            mQiandao.setClickable(false);
        } else {//未签到
            mQiandao.setImageResource(R.drawable.home_button_check_in);
            mQiandao.setClickable(true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mMarqueeView.stopFlipping();
    }

    /**
     * Looks up views, builds the sign-in dialog and the three pager pages, and wires click
     * listeners; every view reference used later in the class is assigned here.
     */
    private void initView() {
        mAvator = (CircleImageView) findViewById(R.id.avator);
        mNickname = (TextView) findViewById(R.id.nickname);
        mVp = (NoPreloadViewPager) findViewById(R.id.vp);
        // Clicks on either of the two listed ids in this dialog reach OnCenterItemClick through
        // the listener set below.
        centerDialog = new CenterDialog(this, R.layout.dialog_qiandao, new int[]{R.id.ok, R.id.qdjf});
        view1 = LayoutInflater.from(this).inflate(R.layout.item_vphx, null);
        view2 = LayoutInflater.from(this).inflate(R.layout.item_vpsw, null);
        view3 = LayoutInflater.from(this).inflate(R.layout.item_vpdl, null);
        vpArray = new ArrayList<View>();
        vpArray.add(view1);
        vpArray.add(view2);
        vpArray.add(view3);
        vpAdapter = new VpAdapter(this, vpArray);
        mVp.setAdapter(vpAdapter);
        mVp.setOffscreenPageLimit(0);
        mLeftarrow = (ImageView) findViewById(R.id.leftarrow);
        mRightarrow = (ImageView) findViewById(R.id.rightarrow);
        mQiandao = (ImageView) findViewById(R.id.qiandao);
        mXuefen = (TextView) findViewById(R.id.honghua);
        mOperator = (ImageView) findViewById(R.id.operator);
        // The badge shows the number 1 on the activities button until that button is tapped.
        badge = new QBadgeView(this).bindTarget(mOperator).setBadgeNumber(1);
        mLeftarrow.setOnClickListener(this);
        mRightarrow.setOnClickListener(this);
        mQiandao.setOnClickListener(this);
        centerDialog.setOnCenterItemClickListener(this);
        // Hides the badge with animation and opens the activities list, ending the home analytics
        // page because the user leaves it.
        mOperator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TCAgent.onPageStart(FirstActivity.this, "首页活动按钮");
                TCAgent.onPageEnd(FirstActivity.this, "首页活动按钮");
                badge.hide(true);
                startActivity(new Intent(FirstActivity.this, ActivitiesOneActivity.class));
                TCAgent.onPageEnd(FirstActivity.this, "首页");
            }
        });
        mAr = (ImageView) findViewById(R.id.ar);

        mAr.setOnClickListener(this);
        mMarqueeView = (MarqueeView) findViewById(R.id.marqueeView);
        List<String> info = new ArrayList<>();
        // Names are added in lsAct order, so marquee item i maps back to lsAct.get(i) for its URL;
        // an empty lsAct gives an empty marquee.
        for (int i = 0; i <= lsAct.size() - 1; i++) {
            info.add(lsAct.get(i).getActivityName());
        }
        mMarqueeView.startWithList(info);
        mMarqueeView.setOnItemClickListener(this);
        mBeiJing = (ImageView) findViewById(R.id.beijing);
        mOl = (ImageView) findViewById(R.id.ol);
        mGuide1 = (ImageView) findViewById(R.id.guide1);
        mGuide2 = (ImageView) findViewById(R.id.guide2);
        mZhegaizuo = (ImageView) findViewById(R.id.zhegaizuo);
        mZhegaishang = (ImageView) findViewById(R.id.zhegaishang);
        mZhegaixia = (ImageView) findViewById(R.id.zhegaixia);
        mZhegaiyou = (ImageView) findViewById(R.id.zhegaiyou);
        mGuide3 = (ImageView) findViewById(R.id.guide3);
        mZhegai2s = (ImageView) findViewById(R.id.zhegai2s);
        mZhegai2x = (ImageView) findViewById(R.id.zhegai2x);
        mZhegai2z = (ImageView) findViewById(R.id.zhegai2z);
        mZhegai2y = (ImageView) findViewById(R.id.zhegai2y);
        mGuide4 = (ImageView) findViewById(R.id.guide4);
        // Giving each overlay a listener makes it clickable, so it takes touches meant for views
        // beneath it. Only ol and guide3 have their own cases in onClick; taps on the other
        // overlays do nothing.
        mBeiJing.setOnClickListener(this);
        mGuide1.setOnClickListener(this);
        mGuide2.setOnClickListener(this);
        mZhegaizuo.setOnClickListener(this);
        mZhegaishang.setOnClickListener(this);
        mZhegaixia.setOnClickListener(this);
        mZhegaiyou.setOnClickListener(this);
        mGuide3.setOnClickListener(this);
        mZhegai2s.setOnClickListener(this);
        mZhegai2x.setOnClickListener(this);
        mZhegai2z.setOnClickListener(this);
        mZhegai2y.setOnClickListener(this);
        mGuide4.setOnClickListener(this);
        mOl.setOnClickListener(this);
    }

    /**
     * The switch handles header, sign-in, arrows, AR and guide clicks. After it, the clicked view
     * is compared by reference with the three pager pages, and a match requests that subject's
     * knowledge points from the server.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.avator://进入个人设置界面
            case R.id.nickname:
                TCAgent.onPageStart(this, "个人设置");
                TCAgent.onPageEnd(this, "个人设置");
                startActivity(new Intent(this, PersonalSettingActivity.class));
                TCAgent.onPageEnd(this, "首页");
                break;
            case R.id.qiandao://签到
                TCAgent.onPageStart(this, "签到");
                TCAgent.onPageEnd(this, "签到");
                // The request is sent only when the local row is not yet signed in; a second tap
                // before the reply arrives sends another request.
                if (ls.get(ls.size() - 1).getIsSign() == 0) {//去查询签到接口
                    RetrofitManager.getInstance().createReq(CommonApi.class)
                            .sign(ls.get(ls.size() - 1).getToken()).enqueue(new Callback<SignBean>() {
                        @Override
                        public void onResponse(Call<SignBean> call, Response<SignBean> response) {
                            // On success the reply's points are shown in the dialog and added to
                            // the stored total. For example, a stored 40 plus an integral of 5
                            // writes 45 and sets isSign to 1, so onResume later shows the checked
                            // button.
                            if (response.isSuccessful()) {
                                centerDialog.show();
                                centerDialog.setT(response.body().getIntegral());
                                // The row is read fresh by userName, not taken from ls, so the
                                // stored total is current when the points are added.
                                LoginBeanDb unique = MyApplication.getDaoInstant().getLoginBeanDbDao().queryBuilder()
                                        .where(LoginBeanDbDao.Properties.UserName.eq(userName)).build().unique();
                                //首页界面签到本地签到和签后积分数据
                                int integralNow = unique.getIntegralNow();
                                unique.setIntegralNow(integralNow + response.body().getIntegral());
                                unique.setIsSign(1);
                                MyApplication.getDaoInstant().getLoginBeanDbDao().update(unique);
                                // The button is switched to the signed state right away, without
                                // waiting for onResume.
                                mQiandao.setImageResource(R.drawable.home_button_checked_in_);
                                mQiandao.setClickable(false);
                                mXuefen.setText("" + ls.get(ls.size() - 1).getIntegralNow());
                            } else {
                                // A non-2xx reply passes its error body text to
                                // MyApplication.errorBody; if reading that body fails, the
                                // IOException is only printed.
                                try {
                                    MyApplication.errorBody(response.errorBody().string());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<SignBean> call, Throwable t) {
                            // Transport failures such as no network only show a short toast; the
                            // sign-in state stays unchanged.
                            ToastUtils.showShort("网络连接失败");
                        }
                    });
                }
                break;
            case R.id.leftarrow://左侧切换箭头
                TCAgent.onPageStart(this, "左侧切换箭头");
                TCAgent.onPageEnd(this, "左侧切换箭头");
                // Moves back one page without animation.
                mVp.setCurrentItem(mVp.getCurrentItem() - 1 == -1 ? 3 : mVp.getCurrentItem() - 1, false);
                break;
            case R.id.rightarrow:
            case R.id.guide3:
                // Guide step two happens when the right arrow or guide3 is tapped in guide mode:
                // the first mask set and guide3 are hidden and the second mask set with guide4 is
                // shown.
                if (firstHelp) {
                    mZhegaizuo.setVisibility(View.GONE);
                    mZhegaishang.setVisibility(View.GONE);
                    mZhegaixia.setVisibility(View.GONE);
                    mZhegaiyou.setVisibility(View.GONE);
                    mGuide3.setVisibility(View.GONE);
                    mZhegai2s.setVisibility(View.VISIBLE);
                    mZhegai2x.setVisibility(View.VISIBLE);
                    mZhegai2z.setVisibility(View.VISIBLE);
                    mZhegai2y.setVisibility(View.VISIBLE);
                    mGuide4.setVisibility(View.VISIBLE);
                }
                TCAgent.onPageStart(this, "右侧切换箭头");
                TCAgent.onPageEnd(this, "右侧切换箭头");
                // Moves forward one page and wraps after the last index. From page 2, 2 + 1 == 3
                // gives 0; from page 0 it gives 1.
                mVp.setCurrentItem(mVp.getCurrentItem() + 1 == 3 ? 0 : mVp.getCurrentItem() + 1, false);
                break;
            case R.id.ar:
                TCAgent.onPageStart(this, "AR点击");
                TCAgent.onPageEnd(this, "AR点击");
                // The entry type is written to the "Unity" preferences before the Ar screen
                // starts.
                SPUtils.getInstance("Unity").put("EnterType", "AR");
                startActivity(new Intent(this, Ar.class));
                TCAgent.onPageEnd(this, "首页");
                break;
            // Guide step one hides the starting overlay, background and guide1/guide2 images and
            // shows the first mask set with guide3.
            case R.id.ol:
                mOl.setVisibility(View.GONE);
                mBeiJing.setVisibility(View.GONE);
                mGuide1.setVisibility(View.GONE);
                mGuide2.setVisibility(View.GONE);
                mZhegaizuo.setVisibility(View.VISIBLE);
                mZhegaishang.setVisibility(View.VISIBLE);
                mZhegaixia.setVisibility(View.VISIBLE);
                mZhegaiyou.setVisibility(View.VISIBLE);
                mGuide3.setVisibility(View.VISIBLE);
                break;
        }
        // These checks run after the switch for every clicked view. Only the three inflated pages
        // match, and each sends the same request with its own subject number.
        if (view == view1) {//进入化学知识库
            TCAgent.onPageStart(this, "化学");
            TCAgent.onPageEnd(this, "化学");
            // Chemistry uses subject number 3, the same number written as subjectId on every
            // stored row and as the "KN" value read by the next screen.
            RetrofitManager.getInstance().createReq(CommonApi.class)
                    .knPoint(3, 1, null, 3, "", ls.get(ls.size() - 1).getToken())
                    .enqueue(new Callback<KNBean>() {
                        @Override
                        public void onResponse(Call<KNBean> call, Response<KNBean> response) {
                            if (response.isSuccessful()) {
                                // A null list ends the callback silently: nothing is saved, no
                                // screen opens and no toast is shown. An empty list skips the loop
                                // but still opens KNActivity.
                                if (null != response.body().getList()) {
                                    List<KNBean.ListBean> list = response.body().getList();
                                    // Each server item is copied field by field into a new
                                    // KNPointDb, and insertOrReplace writes it, so a repeated tap
                                    // overwrites rows instead of failing on an existing key.
                                    for (int i = 0; i <= list.size() - 1; i++) {
                                        KNPointDb knPointDb = new KNPointDb();
                                        knPointDb.setKnowledgePointRemark(list.get(i).getKnowledgePointRemark());
                                        knPointDb.setIosId(list.get(i).getIosId());
                                        knPointDb.setUnitName(list.get(i).getUnitName());
                                        knPointDb.setKnowledgePointName(list.get(i).getKnowledgePointName());
                                        knPointDb.setIntegral(list.get(i).getIntegral());
                                        knPointDb.setSubjectId(3);
                                        knPointDb.setKnowledgePointId((long) list.get(i).getKnowledgePointId());
                                        knPointDb.setKnowledgePointImage(list.get(i).getKnowledgePointImage());
                                        knPointDb.setAndroidFileName(list.get(i).getAndroidFileName());
                                        knPointDb.setIosFileName(list.get(i).getIosFileName());
                                        knPointDb.setUnitId(list.get(i).getUnitId());
                                        knPointDb.setAndroidId(list.get(i).getAndroidId());
                                        knPointDb.setSeq(list.get(i).getSeq());
                                        MyApplication.getDaoInstant().getKNPointDbDao().insertOrReplace(knPointDb);
                                    }
                                    SPUtils.getInstance("KN").put("value", 3);
                                    // knHelp still holds the value read in onCreate. Writing false
                                    // to "knopen" only affects the next creation of this screen,
                                    // so the knowledge guide is requested once per fresh install
                                    // of the flag.
                                    startActivity(new Intent(FirstActivity.this, KNActivity.class).putExtra("knguide", knHelp));
                                    SPUtils.getInstance("knfirst").put("knopen", false);
                                    TCAgent.onPageEnd(FirstActivity.this, "首页");
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<KNBean> call, Throwable t) {
                            ToastUtils.showShort("网络连接失败");
                        }
                    });
        } else if (view == view2) {//进入生物知识库
            // Tapping the biology page during the guide is the final step: it hides the second
            // mask set and guide4 and clears firstHelp.
            if (firstHelp) {
                mZhegai2s.setVisibility(View.GONE);
                mZhegai2x.setVisibility(View.GONE);
                mZhegai2z.setVisibility(View.GONE);
                mZhegai2y.setVisibility(View.GONE);
                mGuide4.setVisibility(View.GONE);
                firstHelp = false;
            }
            TCAgent.onPageStart(this, "生物");
            TCAgent.onPageEnd(this, "生物");
            // Biology uses subject number 2 in the request, on each stored row and in the "KN"
            // value; the rest matches the chemistry branch.
            RetrofitManager.getInstance().createReq(CommonApi.class)
                    .knPoint(2, 1, null, 2, "", ls.get(ls.size() - 1).getToken())
                    .enqueue(new Callback<KNBean>() {
                        @Override
                        public void onResponse(Call<KNBean> call, Response<KNBean> response) {
                            if (response.isSuccessful()) {
                                if (null != response.body().getList()) {
                                    List<KNBean.ListBean> list = response.body().getList();
                                    for (int i = 0; i <= list.size() - 1; i++) {
                                        KNPointDb knPointDb = new KNPointDb();
                                        knPointDb.setKnowledgePointRemark(list.get(i).getKnowledgePointRemark());
                                        knPointDb.setIosId(list.get(i).getIosId());
                                        knPointDb.setUnitName(list.get(i).getUnitName());
                                        knPointDb.setKnowledgePointName(list.get(i).getKnowledgePointName());
                                        knPointDb.setIntegral(list.get(i).getIntegral());
                                        knPointDb.setSubjectId(2);
                                        knPointDb.setKnowledgePointId((long) list.get(i).getKnowledgePointId());
                                        knPointDb.setKnowledgePointImage(list.get(i).getKnowledgePointImage());
                                        knPointDb.setUnitId(list.get(i).getUnitId());
                                        knPointDb.setAndroidFileName(list.get(i).getAndroidFileName());
                                        knPointDb.setIosFileName(list.get(i).getIosFileName());
                                        knPointDb.setAndroidId(list.get(i).getAndroidId());
                                        knPointDb.setSeq(list.get(i).getSeq());
                                        MyApplication.getDaoInstant().getKNPointDbDao().insertOrReplace(knPointDb);
                                    }
                                    SPUtils.getInstance("KN").put("value", 2);
                                    startActivity(new Intent(FirstActivity.this, KNActivity.class).putExtra("knguide", knHelp));
                                    SPUtils.getInstance("knfirst").put("knopen", false);
                                    TCAgent.onPageEnd(FirstActivity.this, "首页");
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<KNBean> call, Throwable t) {
                            ToastUtils.showShort("网络连接失败");
                        }
                    });
        } else if (view == view3) {
            TCAgent.onPageStart(this, "地理");
            TCAgent.onPageEnd(this, "地理");
            // Geography uses subject number 1 in the request, on each stored row and in the "KN"
            // value; it is the only page that leaves the guide overlays alone.
            RetrofitManager.getInstance().createReq(CommonApi.class)
                    .knPoint(1, 1, null, 1, "", ls.get(ls.size() - 1).getToken())
                    .enqueue(new Callback<KNBean>() {
                        @Override
                        public void onResponse(Call<KNBean> call, Response<KNBean> response) {
                            if (response.isSuccessful()) {
                                if (null != response.body().getList()) {
                                    List<KNBean.ListBean> list = response.body().getList();
                                    for (int i = 0; i <= list.size() - 1; i++) {
                                        KNPointDb knPointDb = new KNPointDb();
                                        knPointDb.setKnowledgePointRemark(list.get(i).getKnowledgePointRemark());
                                        knPointDb.setIosId(list.get(i).getIosId());
                                        knPointDb.setUnitName(list.get(i).getUnitName());
                                        knPointDb.setSubjectId(1);
                                        knPointDb.setKnowledgePointName(list.get(i).getKnowledgePointName());
                                        knPointDb.setIntegral(list.get(i).getIntegral());
                                        knPointDb.setKnowledgePointId((long) list.get(i).getKnowledgePointId());
                                        knPointDb.setKnowledgePointImage(list.get(i).getKnowledgePointImage());
                                        knPointDb.setUnitId(list.get(i).getUnitId());
                                        knPointDb.setAndroidFileName(list.get(i).getAndroidFileName());
                                        knPointDb.setIosFileName(list.get(i).getIosFileName());
                                        knPointDb.setAndroidId(list.get(i).getAndroidId());
                                        knPointDb.setSeq(list.get(i).getSeq());
                                        MyApplication.getDaoInstant().getKNPointDbDao().insertOrReplace(knPointDb);
                                    }
                                    SPUtils.getInstance("KN").put("value", 1);
                                    startActivity(new Intent(FirstActivity.this, KNActivity.class).putExtra("knguide", knHelp));
                                    SPUtils.getInstance("knfirst").put("knopen", false);
                                    TCAgent.onPageEnd(FirstActivity.this, "首页");
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<KNBean> call, Throwable t) {
                            ToastUtils.showShort("网络连接失败");
                        }
                    });
        }
    }


    /**
     * Either button of the sign-in dialog opens a new share dialog and then closes the sign-in
     * dialog. A fresh share dialog is built on every call.
     */
    @Override
    public void OnCenterItemClick(CenterDialog dialog, View view) {//分享积分
        qiandaoDialog = new CenterDialog(this, R.layout.dialog_qiandaofenxiang, new int[]{R.id.yqqqhy, R.id.yqwxhy, R.id.gbqdfx});
        qiandaoDialog.show();
        qiandaoDialog.setOnCenterItemClickListener(new CenterDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(CenterDialog dialog, View view) {
                switch (view.getId()) {
                    // The QQ path closes the share dialog before opening the share sheet, and the
                    // WeChat path after; both reach showShare with that platform's name.
                    case R.id.yqqqhy://邀请qq好友
                        TCAgent.onPageStart(FirstActivity.this, "签到分享QQ");
                        TCAgent.onPageEnd(FirstActivity.this, "签到分享QQ");
                        qiandaoDialog.dismiss();

                        showShare(QQ.NAME);
                        break;
                    case R.id.yqwxhy://邀请微信好友
                        TCAgent.onPageStart(FirstActivity.this, "签到分享微信");
                        TCAgent.onPageEnd(FirstActivity.this, "签到分享微信");
                        showShare(Wechat.NAME);
                        qiandaoDialog.dismiss();
                        break;
                    case R.id.gbqdfx://关闭签到分享
                        TCAgent.onPageStart(FirstActivity.this, "签到分享被关闭");
                        TCAgent.onPageEnd(FirstActivity.this, "签到分享被关闭");
                        qiandaoDialog.dismiss();
                        break;
                }
            }
        });
        dialog.dismiss();
    }

    /**
     * Exits only when two presses fall within 2000 ms. A press at 10000 ms shows the toast and
     * records the time; a press at 11500 ms gives 1500 < 2000 and quits, while one at 12500 ms
     * shows the toast again.
     */
    @Override
    public void onBackPressed() {//双击返回
        long currentTime = System.currentTimeMillis();
        if ((currentTime - mStartTime) < 2000) {
            TCAgent.onPageEnd(FirstActivity.this, "首页");
            quitActivity();
        } else {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            mStartTime = System.currentTimeMillis();
        }
    }

    /**
     * The analytics page is named after the tapped item's text, and position i picks the URL from
     * lsAct, relying on the list order set up in initView.
     */
    @Override
    public void onItemClick(int i, TextView textView) {//首页活动跑马灯
        TCAgent.onPageStart(this, textView.getText().toString());
        TCAgent.onPageEnd(this, textView.getText().toString());
        Intent intent = new Intent(this, ActivitiesWebActivity.class).putExtra("WEB", lsAct.get(i).getActivityUrl());
        startActivity(intent);
        TCAgent.onPageEnd(this, "首页");
    }

    /**
     * Builds a one-key share with a fixed title, text and link, limited to the given platform
     * name. Results come back to this activity's PlatformActionListener methods.
     */
    public void showShare(String string) {
        OnekeyShare oks = new OnekeyShare();
        oks.setTitleUrl("http://share.example/app");
        oks.setText("我只用了2分钟学完45分钟课程，快来和我一起玩转4D课堂，轻松快乐做学霸");
        oks.setTitle("这么神奇的APP");
        oks.setPlatform(string);
        oks.setCallback(this);
        oks.show(FirstActivity.this);
    }

    /**
     * A successful share shows a confirmation dialog whose single button only dismisses it; no
     * points or stored data change here.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        qiandaocgDialog = new CenterDialog(this, R.layout.dialog_qiandaofxcg, new int[]{R.id.okk});
        qiandaocgDialog.show();
        qiandaocgDialog.setOnCenterItemClickListener(new CenterDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(CenterDialog dialog, View view) {
                qiandaocgDialog.dismiss();
            }
        });
    }

    /**
     * Share errors show nothing to the user; only onComplete gives feedback.
     */
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

    }

    /**
     * A cancelled share also shows nothing and leaves the screen as it was.
     */
    @Override
    public void onCancel(Platform platform, int i) {

    }
}
