/*
 * Shows the knowledge points of one subject as a carousel, lets the user buy locked points, and
 * for bought points fetches or refreshes a scene package before handing over to the Ar activity.
 * onCreate loads the points from the local database and the bought-point ids from preferences,
 * then initView builds one carousel page per point. The carousel callbacks update the headings and
 * handle taps. A tap on a bought point checks a local file's MD5 with the server and downloads
 * when needed; writeResponseBodyToDisk then saves and unzips the archive, records the scene in the
 * Unity preferences and starts Ar. The set of bought ids is static and shared with the buy flow,
 * which adds to it and writes it back.
 */
package com.pellebex.aplus.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.pellebex.aplus.MyApplication;
import com.pellebex.aplus.R;
import com.pellebex.aplus.adapter.KNAdapter;
import com.pellebex.aplus.customview.HorizontalListView;
import com.pellebex.aplus.databean.KNPointDb;
import com.pellebex.aplus.databean.LoginBeanDb;
import com.pellebex.aplus.greendao.KNPointDbDao;
import com.pellebex.aplus.netbean.UnitBean;
import com.pellebex.aplus.retrofit.CommonApi;
import com.pellebex.aplus.retrofit.RetrofitManager;
import com.pellebex.aplus.utils.MD5Utils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.carousel.CarouselView;
import com.tendcloud.tenddata.TCAgent;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click, carousel scroll and list item listener, so every view wired in initView
 * routes back to onClick, onPositionChanged, onPositionClicked or onItemClick.
 */
public class KNActivity extends BaseActivity implements View.OnClickListener, CarouselView.CarouselScrollListener, AdapterView.OnItemClickListener {

    private ImageView mTuichuKN;
    private TextView mXuefenKN;
    private TextView mZhutiKN;
    private CarouselView mCarousel;
    private HorizontalListView mDybt;
    private TextView mFbtKN;
    private TextView mZbtKN;
    private ImageView mDanyuan;
    /**
     * Units from the latest units response; each successful response replaces it and feeds a new
     * KNAdapter.
     */
    private List<UnitBean> unitList;
    private FrameLayout mFl;
    private String userName;
    /**
     * Points of the subject chosen by the KN preference, in query order; a carousel position
     * indexes straight into this list, so page i and lsKN.get(i) must stay in step.
     */
    private List<KNPointDb> lsKN;
    /**
     * All stored login records; the last entry is used as the current user for the token, the
     * integral and the mobile-network setting.
     */
    private List<LoginBeanDb> ls;
    private Context mContext;
    private View child;
    private RelativeLayout parent;
    private ImageView mKnImage;
    private ImageView mSuo;
    private TextView mXiaohao;
    /**
     * Ids of bought points as strings, read from the jihe preferences; being static it outlives
     * this activity instance, and each successful purchase adds an id and saves the whole set
     * again.
     */
    private static Set<String> set;
    /**
     * Subject id from the KN preferences; when it is 0 no points are queried and lsKN stays
     * unassigned.
     */
    private int value;
    private ImageView mKnImageChild;
    private SweetAlertDialog sad;
    private TextView mZys;
    private TextView mYs;
    private ImageView mKnbeijing;
    private ImageView mGuide7;

    private ImageView mZhegai3y;
    private ImageView mZhegai3z;
    private ImageView mZhegai3x;
    private ImageView mZhegai3s;

    /**
     * True while the guide requested by the knguide extra is running; cleared on the first
     * carousel tap so the second guide step is hidden only once.
     */
    private boolean knFirst;
    private ImageView mGuide5;
    private ImageView mGuide6;
    private ImageView mOl2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Page tracking for this activity starts here and is ended only on the two paths that
        // launch Ar.
        TCAgent.onPageStart(this, "KNActivity");

        setContentView(R.layout.activity_kn);
        knFirst = getIntent().getBooleanExtra("knguide", false);

        set = SPUtils.getInstance("jihe").getStringSet("set");

        mContext = this;
        userName = SPUtils.getInstance().getString("userName");
        // The token lives in a preferences file named after the user, so userName has to be read
        // first.
        tokenSP = SPUtils.getInstance(userName).getString("token");
        value = SPUtils.getInstance("KN").getInt("value");
        LogUtils.e(value);

        if (value != 0) {
            // Filters points by subject id; the order of this list fixes the order of the carousel
            // pages.
            lsKN = MyApplication.getDaoInstant().getKNPointDbDao().queryBuilder().where(KNPointDbDao.Properties.SubjectId.eq(value)).build().list();
        }

        ls = MyApplication.getDaoInstant().getLoginBeanDbDao().queryBuilder().list();
        initView();
        // Without the guide extra every guide overlay starts hidden; with it they stay as laid out
        // until ol2 or a carousel tap hides them.
        if (!knFirst) {
            mKnbeijing.setVisibility(View.GONE);
            mGuide5.setVisibility(View.GONE);
            mGuide6.setVisibility(View.GONE);
            mOl2.setVisibility(View.GONE);
            mZhegai3s.setVisibility(View.GONE);
            mZhegai3x.setVisibility(View.GONE);
            mZhegai3z.setVisibility(View.GONE);
            mZhegai3y.setVisibility(View.GONE);

        }
    }

    private void initView() {
        mCarousel = (CarouselView) this.findViewById(R.id.carousel);
        // Builds one page per point, each inflated without a parent and appended to the carousel,
        // so page i shows lsKN.get(i).
        for (int i = 0; i <= lsKN.size() - 1; i++) {
            String url = lsKN.get(i).getKnowledgePointImage();
            // parent, child, mKnImage, mXiaohao and mSuo are fields reassigned on every pass, so
            // after the loop they hold only the views of the last page.
            parent = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.item_carousel, null);
            child = parent.findViewById(R.id.rea);
            mKnImage = (ImageView) parent.findViewById(R.id.kn_item);
            mXiaohao = (TextView) parent.findViewById(R.id.xiaohao);
            mXiaohao.setText(String.valueOf(lsKN.get(i).getIntegral()));
            mSuo = (ImageView) parent.findViewById(R.id.suo);
            // A bought id hides both the lock icon and the cost label; pages of unbought points
            // keep both visible.
            if (set.contains(lsKN.get(i).getKnowledgePointId().toString())) {
                mSuo.setVisibility(View.GONE);
                mXiaohao.setVisibility(View.GONE);

            }
                // The placeholder stays until Glide finishes loading the point image from its URL.
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.placeholder(R.drawable.loading_picture);
                Glide.with(this).load(url).apply(requestOptions).into(mKnImage);
            mCarousel.addView(parent);
        }
        // The carousel is notified once after all pages are added, and only then is the scroll
        // listener attached.
        mCarousel.notifyDataSetChanged();
        mCarousel.setCarouselScrollListener(this);

        mTuichuKN = (ImageView) this.findViewById(R.id.tuichuKN);
        mXuefenKN = (TextView) this.findViewById(R.id.xuefenKN);
        mZhutiKN = (TextView) this.findViewById(R.id.zhutiKN);
        // The unit name is taken from the last point and the headline texts from the first, so
        // this relies on lsKN holding at least one point.
        mZhutiKN.setText(lsKN.get(lsKN.size() - 1).getUnitName());
        mFbtKN = (TextView) this.findViewById(R.id.fbtKN);
        mZbtKN = (TextView) this.findViewById(R.id.zbtKN);
        mDanyuan = (ImageView) this.findViewById(R.id.danyuan);

        mDanyuan.setOnClickListener(this);
        mZys = (TextView) this.findViewById(R.id.zys);
        mYs = (TextView) this.findViewById(R.id.ys);
        // Total page count; mYs holds the current 1-based page and is set in onPositionChanged.
        mZys.setText(String.valueOf(lsKN.size()));
        mZbtKN.setText(lsKN.get(0).getKnowledgePointName());
        mFbtKN.setText(lsKN.get(0).getKnowledgePointRemark());


        mTuichuKN.setOnClickListener(this);
        mFl = (FrameLayout) this.findViewById(R.id.fl);
        mFl.setOnClickListener(this);
        mDybt = (HorizontalListView) this.findViewById(R.id.dybt);
        mDybt.setOnItemClickListener(this);
        mKnbeijing = (ImageView) this.findViewById(R.id.knbeijing);
        mGuide5 = (ImageView) this.findViewById(R.id.guide5);
        mGuide6 = (ImageView) this.findViewById(R.id.guide6);
        mOl2 = (ImageView) this.findViewById(R.id.ol2);
        mZhegai3s = (ImageView) this.findViewById(R.id.zhegai3s);
        mZhegai3x = (ImageView) this.findViewById(R.id.zhegai3x);
        mZhegai3z = (ImageView) this.findViewById(R.id.zhegai3z);
        mZhegai3y = (ImageView) this.findViewById(R.id.zhegai3y);
        mGuide7 = (ImageView) this.findViewById(R.id.guide7);

        // Every guide overlay sends taps to onClick, but only ol2 has a case there, so taps on the
        // others are consumed and do nothing.
        mKnbeijing.setOnClickListener(this);
        mGuide5.setOnClickListener(this);
        mGuide6.setOnClickListener(this);
        mOl2.setOnClickListener(this);
        mZhegai3s.setOnClickListener(this);
        mZhegai3x.setOnClickListener(this);
        mZhegai3z.setOnClickListener(this);
        mZhegai3y.setOnClickListener(this);
        mGuide7.setOnClickListener(this);




    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on each resume, so the shown integral follows whatever the last stored login record
        // holds at that moment.
        mXuefenKN.setText(String.valueOf(ls.get(ls.size() - 1).getIntegralNow()));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tuichuKN://点击退出按钮
                TCAgent.onPageStart(this, "退出知识点");
                TCAgent.onPageEnd(this, "退出知识点");
                finish();

                break;
            case R.id.danyuan://点击单元按钮
                TCAgent.onPageStart(this, "知识点单元按钮");
                TCAgent.onPageEnd(this, "知识点单元按钮");
                // The list is fetched asynchronously while mFl is shown at once, so the panel can
                // appear before its adapter is set; a failed or unsuccessful request keeps
                // whatever adapter was there before.
                RetrofitManager.getInstance().createReq(CommonApi.class).units(1, 1, ls.get(ls.size() - 1).getToken(), 1).enqueue(new Callback<List<UnitBean>>() {
                    @Override
                    public void onResponse(Call<List<UnitBean>> call, Response<List<UnitBean>> response) {
                        if (response.isSuccessful()) {
                            unitList = response.body();
                            KNAdapter knAdapter = new KNAdapter(KNActivity.this, unitList);
                            mDybt.setAdapter(knAdapter);
                        }
                    }

                    @Override
                    public void onFailure(Call<List<UnitBean>> call, Throwable t) {

                    }
                });
                mFl.setVisibility(View.VISIBLE);
                break;
            case R.id.fl:
                // Tapping the panel background hides the unit list again.
                mFl.setVisibility(View.GONE);
                break;
            case R.id.ol2:
                // Advances the guide: the first step's overlays go and the four masks plus guide7
                // appear; onPositionClicked removes these on the first carousel tap.
                mKnbeijing.setVisibility(View.GONE);
                mGuide5.setVisibility(View.GONE);
                mGuide6.setVisibility(View.GONE);
                mOl2.setVisibility(View.GONE);
                mZhegai3s.setVisibility(View.VISIBLE);
                mZhegai3x.setVisibility(View.VISIBLE);
                mZhegai3z.setVisibility(View.VISIBLE);
                mZhegai3y.setVisibility(View.VISIBLE);
                mGuide7.setVisibility(View.VISIBLE);

                break;

        }
    }

    @Override
    public void onPositionChanged(final int position) {

        // Positions are 0-based; the + operators bind left to right, so position 0 gives (0 + 1) +
        // "" = "1".
        mYs.setText(position + 1 + "");
        mZbtKN.setText(lsKN.get(position).getKnowledgePointName());
        mFbtKN.setText(lsKN.get(position).getKnowledgePointRemark());
    }

    @Override
    public void onPositionClicked(final int position) {
        // Ends the guide on the first tap and clears knFirst, so later taps skip this block.
        if(knFirst){
            mZhegai3s.setVisibility(View.GONE);
            mZhegai3x.setVisibility(View.GONE);
            mZhegai3z.setVisibility(View.GONE);
            mZhegai3y.setVisibility(View.GONE);
            mGuide7.setVisibility(View.GONE);
            knFirst=false;
        }
        TCAgent.onPageStart(this, "知识点点击:" + lsKN.get(position).getKnowledgePointName());
        TCAgent.onPageEnd(this, "知识点点击:" + lsKN.get(position).getKnowledgePointName());

        // Bought points take the download or launch path; all others open the purchase dialog.
        if (set.contains(lsKN.get(position).getKnowledgePointId().toString())) {
            // The local scene file whose MD5 decides between download and launch; it lies in the
            // myfile folder that writeResponseBodyToDisk unzips into.
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "myfile" + File.separator + lsKN.get(position).getAndroidFileName() + ".unity3d");
            try {
                md5 = MD5Utils.getFileMD5String(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A null digest goes straight to a download without asking the server.
            if (md5 == null) {
                /*下载*/
                RetrofitManager.getInstance().createReq(CommonApi.class).downFile("http://203.0.113.10:8091/aplusPhone/file/downFile?fileType=2&id=" + (lsKN.get(position).getAndroidId()) + "&token=" + ls.get(ls.size() - 1).getToken()).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                        if (response.isSuccessful()) {
                            ToastUtils.showShort("下载中，请等待");
                            // writeResponseBodyToDisk saves, unzips and launches Ar itself; the
                            // toast appears before the write begins.
                            writeResponseBodyToDisk(response.body(), lsKN.get(position).getAndroidFileName());
                        } else {
                            try {
                                // Error bodies are handed to MyApplication.errorBody; a failure of
                                // the call itself is ignored.
                                MyApplication.errorBody(response.errorBody().string());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {


                    }
                });

            } else {
                /*MD5校验*/
                RetrofitManager.getInstance().createReq(CommonApi.class).MD5(2, md5, ls.get(ls.size() - 1).getToken(), lsKN.get(position).getKnowledgePointId().intValue()).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // A 304 means the sent digest is current and the scene opens; any other
                        // code, error codes included, triggers a fresh download of the package.
                        if (response.code() != 304) {
                            RetrofitManager.getInstance().createReq(CommonApi.class).downFile("http://203.0.113.10:8091/aplusPhone/file/downFile?fileType=2&id=" + lsKN.get(position).getAndroidId() + "&token=" + ls.get(ls.size() - 1).getToken()).enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                                    if (response.isSuccessful()) {
                                        ToastUtils.showShort("下载中，请等待");
                                        writeResponseBodyToDisk(response.body(), lsKN.get(position).getAndroidFileName());
                                    } else {
                                        try {
                                            MyApplication.errorBody(response.errorBody().string());
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                }

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {

                                }
                            });
                        } else {
                            // Ar reads the scene to open from the Unity preferences, so both keys
                            // are written before it is started; this activity then finishes and
                            // ends its page tracking.
                            SPUtils.getInstance("Unity").put("EnterType", "Scene");
                            SPUtils.getInstance("Unity").put("SceneName", lsKN.get(position).getAndroidFileName());
                            startActivity(new Intent(mContext, Ar.class));
                            finish();
                            TCAgent.onPageEnd(KNActivity.this, "KNActivity");


                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        ToastUtils.showShort("校验失败");
                    }
                });
            }
        } else {
            // Purchase dialog: confirm sends the buy request, cancel only logs the event and
            // closes the dialog.
            final SweetAlertDialog pDialog = new SweetAlertDialog(KNActivity.this, SweetAlertDialog.WARNING_TYPE);
            pDialog.setTitleText("要购买吗？");
            pDialog.setContentText("剁手也要啊！！！");
            pDialog.setCancelable(true);
            pDialog.setCancelText("去凑钱");
            pDialog.setConfirmText("买买买");
            pDialog.showCancelButton(true);
            pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    TCAgent.onPageStart(mContext, "买买买");
                    TCAgent.onPageEnd(mContext, "买买买");
                    RetrofitManager.getInstance().createReq(CommonApi.class).buyKnowledgePoints(lsKN.get(position).getKnowledgePointId(), ls.get(ls.size() - 1).getToken()).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (response.isSuccessful()) {
                                pDialog.dismiss();
                                // Adding the id to the static set and persisting it makes this
                                // screen and later visits treat the point as bought.
                                set.add(lsKN.get(position).getKnowledgePointId().toString());
                                SPUtils.getInstance("jihe").put("set", set);
                                // The views of the bought point, not of the last one inflated.
                                parent = (RelativeLayout) mCarousel.mCarouselItems.get(position);
                                child = parent.findViewById(R.id.rea);
                                mXiaohao = (TextView) parent.findViewById(R.id.xiaohao);
                                mSuo = (ImageView) parent.findViewById(R.id.suo);
                                //添加前清空原有集合
                                mCarousel.mCarouselItems.clear();
                                mXiaohao.setVisibility(View.GONE);
                                mSuo.setVisibility(View.GONE);

                                mKnImageChild = (ImageView) parent.findViewById(R.id.kn_item);
                                String url = lsKN.get(position).getKnowledgePointImage();
                                Glide.with(mContext).load(url).into(mKnImageChild);
                                parent.removeView(child);
                                mCarousel.addView(child);
                                mCarousel.notifyDataSetChanged();


                                // getNetState returns true only when a mobile-data download is
                                // barred, so the download runs on Wi-Fi, on permitted mobile data,
                                // and also when no network is active.
                                if (!getNetState()) {
                                    // An empty Android id means there is no package to fetch, so
                                    // the purchase ends with the pre-order toast and nothing is
                                    // downloaded.
                                    if (lsKN.get(position).getAndroidId().isEmpty()) {
                                        ToastUtils.showShort("预购成功，时间一到，马上拥有！");
                                    } else {
                                        ToastUtils.showShort("购买成功，下载中！！！");
                                        // The progress dialog has no buttons and is not dismissed
                                        // in this class; writeResponseBodyToDisk finishes the
                                        // activity once the package is written.
                                        sad = new SweetAlertDialog(KNActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                                        sad.setTitleText("DownLoading");
                                        sad.showCancelButton(false);
                                        sad.setCancelClickListener(null);
                                        sad.setConfirmClickListener(null);
                                        sad.show();
                                        RetrofitManager.getInstance().createReq(CommonApi.class).downFile("http://203.0.113.10:8091/aplusPhone/file/downFile?fileType=2&id=" + lsKN.get(position).getAndroidId() + "&token=" + ls.get(ls.size() - 1).getToken()).enqueue(new Callback<ResponseBody>() {
                                            @Override
                                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                                if (response.isSuccessful()) {
                                                    writeResponseBodyToDisk(response.body(), lsKN.get(position).getAndroidFileName());
                                                } else {
                                                    try {
                                                        MyApplication.errorBody(response.errorBody().string());
                                                    } catch (IOException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<ResponseBody> call, Throwable t) {

                                            }
                                        });
                                    }
                                }
                            } else {
                                try {
                                    MyApplication.errorBody(response.errorBody().string());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            // A failed buy call only shows the call's string form as a toast; the
                            // dialog stays open.
                            ToastUtils.showShort(call.toString());
                        }
                    });
                }
            });
            pDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    TCAgent.onPageStart(mContext, "去凑钱");
                    TCAgent.onPageEnd(mContext, "去凑钱");
                    pDialog.cancel();
                }
            });
            pDialog.show();

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    private String md5;
    /**
     * Token read from the per-user preferences in onCreate; the requests in this class take theirs
     * from the last login record instead.
     */
    private String tokenSP;


    /**
     * Returns true only when the active network is connected, is mobile, and the current user's
     * mobileNet setting is 0, showing a toast in that case; every other case, including no active
     * network, returns false.
     */
    private boolean getNetState() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = conMgr.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            boolean isMobile = activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
            if (ls.get(ls.size() - 1).getMobileNet() == 0 && isMobile) {
                ToastUtils.showShort("购买成功，蛋素移动网络不让下。请去个人设置页面打开，或者连接WIFI");
                return true;
            }
        }

        return false;
    }

    /**
     * Extracts every entry of zipFile under targetDir, which must end with a separator because
     * entry names are appended to it directly.
     */
    private static void Unzip(String zipFile, String targetDir) {
        ToastUtils.showShort("下载完成开始解压");
        int BUFFER = 4096;
        String strEntry;
        try {
            BufferedOutputStream dest;
            FileInputStream fis = new FileInputStream(zipFile);
            ZipInputStream zis = new ZipInputStream(
                    new BufferedInputStream(fis));
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                try {
                    int count;
                    byte data[] = new byte[BUFFER];
                    strEntry = entry.getName();
                    // For example targetDir "/sd/myfile/" and entry "a/b.unity3d" give
                    // "/sd/myfile/a/b.unity3d".
                    File entryFile = new File(targetDir + strEntry);
                    // skip entries that would be extracted outside the target directory
                    if (!entryFile.getCanonicalPath().startsWith(new File(targetDir).getCanonicalPath() + File.separator)) {
                        continue;
                    }
                    // Parent folders of nested entries are created as needed before the file is
                    // opened.
                    File entryDir = new File(entryFile.getParent());
                    if (!entryDir.exists()) {
                        entryDir.mkdirs();
                    }
                    FileOutputStream fos = new FileOutputStream(entryFile);
                    dest = new BufferedOutputStream(fos,
                            BUFFER);
                    // zis.read returns -1 at the end of the current entry, not of the archive, so
                    // each inner loop copies exactly one entry.
                    while ((count = zis.read(data, 0, BUFFER))
                            != -1) {
                        dest.write(data, 0, count);
                    }
                    dest.flush();
                    dest.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            zis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Streams the body to myfile/<filename>.zip in 4096-byte chunks and returns true on a complete
     * write; the unzip and the Ar launch run in the finally block, before that return value
     * reaches the caller.
     */
    private boolean writeResponseBodyToDisk(ResponseBody body, String filename) {

        try {
            File zipFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "myfile" + File.separator + filename + ".zip");
            File fileDir = zipFile.getParentFile();
            // Creates the myfile folder on first use so the FileOutputStream below can open the
            // archive.
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            InputStream inputStream = null;
            OutputStream outputStream = null;
            boolean written = false;

            try {
                byte[] fileReader = new byte[4096];

                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(zipFile);

                while (true) {
                    int read = inputStream.read(fileReader);

                    if (read == -1) {
                        break;
                    }

                    outputStream.write(fileReader, 0, read);

                    fileSizeDownloaded += read;
                }

                outputStream.flush();
                // Set only after the last chunk is written and flushed, so an exception mid-stream
                // leaves it false and skips the unzip below.
                written = true;

                return true;
            } catch (Exception e) {
                return false;
            } finally {
                // Both streams are closed before unzipping; if a close throws, the rest of this
                // block is skipped and the outer catch returns false.
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }

                // Only a whole package is unzipped and opened.
                if (written) {
                    // Extracts into myfile with the trailing separator Unzip needs, then stores
                    // the scene name for Ar, starts it and finishes this activity.
                    Unzip(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "myfile" + File.separator + filename + ".zip", Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "myfile" + File.separator);
                    LogUtils.e(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "myfile" + File.separator);
                    SPUtils.getInstance("Unity").put("EnterType", "Scene");
                    SPUtils.getInstance("Unity").put("SceneName", filename);
                    startActivity(new Intent(this, Ar.class));

                    finish();
                    TCAgent.onPageEnd(KNActivity.this, "KNActivity");
                }

            }
        } catch (IOException e) {
            return false;
        }
    }
}
