/*
 * Shows the logged-in user's profile (avatar, nickname, sex, bound mobile number and points) and
 * sends edits to the server. onCreateView reads the user name and per-user values from
 * SharedPreferences and loads that user's greenDAO rows into ls; every later read takes the last
 * row of that list. Clicks open a gallery picker or one of three CenterDialogs. Picker results
 * come back in onActivityResult under request code 188, and dialog clicks come back in
 * OnCenterItemClick. Each edit goes out through Retrofit, and only a successful response updates
 * the matching DB row, looked up again by user name, and the on-screen text.
 */
package com.pellebex.aplus.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellebex.aplus.MyApplication;
import com.pellebex.aplus.R;
import com.pellebex.aplus.customview.CenterDialog;
import com.pellebex.aplus.databean.LoginBeanDb;
import com.pellebex.aplus.greendao.LoginBeanDbDao;
import com.pellebex.aplus.netbean.BindingBean;
import com.pellebex.aplus.netbean.IconBean;
import com.pellebex.aplus.retrofit.CommonApi;
import com.pellebex.aplus.retrofit.RetrofitManager;
import com.pellebex.aplus.utils.MyCountDownTimer;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tendcloud.tenddata.TCAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the click listener for its own views and as the item listener for all three dialogs,
 * so ids from both sources are handled here.
 */
public class PersonalFragment extends Fragment implements View.OnClickListener, CenterDialog.OnCenterItemClickListener {
    private CircleImageView mProfileImage;
    private String mAvatarUrl;
    private TextView mSex;
    private Dialog dialog;
    private TextView mSznc;
    private String avatarIdSP;
    /**
     * tokenSP is used only by the avatar upload; every other request takes its token from the last
     * row of ls.
     */
    private String nickNameSP, tokenSP;
    private int integralNowSP;
    private TextView mWeishezhi;
    private TextView textView, mWeibangding;
    private TextView mDianhua;
    /**
     * Mobile number typed into the binding dialog. It is captured when a code is requested and
     * sent again, unchanged, when the code is confirmed.
     */
    private String sj;
    private String ranNum;
    /**
     * Rows for the current user, queried once in onCreateView and never re-queried here after the
     * DB is updated.
     */
    private List<LoginBeanDb> ls;
    private CenterDialog nickNameDialog, yzmDialog, sexDialog;
    private String s;
    private Button fsyzm;
    private EditText bdsj, yzm, editText;

    /**
     * Created the first time the binding dialog opens and kept until onDestroyView, so reopening
     * the dialog reuses the same timer.
     */
    private MyCountDownTimer myCountDownTimer;
    private View view;
    private TextView mXuefen;
    private String userName;
    /**
     * Message code posted after a nickname change succeeds.
     */
    private static final int NCOK = 1;
    private Message msg;
    /**
     * A Handler built without a Looper binds to the thread that creates the fragment, so
     * handleMessage runs on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // On NCOK the points text is refreshed from the last row of ls.
            if (msg.what == NCOK) {
                mXuefen.setText(String.valueOf(ls.get(ls.size() - 1).getIntegralNow()));
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_personal, container, false);
        // The user name comes from the default store and names the per-user store used by the next
        // four reads. The nickname falls back to 请设置昵称 when none is stored.
        userName = SPUtils.getInstance().getString("userName");
        tokenSP = SPUtils.getInstance(userName).getString("token");
        avatarIdSP = SPUtils.getInstance(userName).getString("avatarId");
        nickNameSP = SPUtils.getInstance(userName).getString("nickName", "请设置昵称");
        integralNowSP = SPUtils.getInstance(userName).getInt("integralNow");
        // Every later ls.get(ls.size() - 1) assumes this query returns at least one row for
        // userName.
        ls = MyApplication.getDaoInstant().getLoginBeanDbDao().queryBuilder().where(LoginBeanDbDao.Properties.UserName.eq(userName)).list();

        // initView assigns the views, so it has to run before the listeners below are set on them.
        initView();
        mSznc.setOnClickListener(this);
        mSex.setOnClickListener(this);
        mWeishezhi.setOnClickListener(this);
        mDianhua.setOnClickListener(this);
        mWeibangding.setOnClickListener(this);
        return view;
    }


    private void initView() {
        //昵称
        mSznc = view.findViewById(R.id.sznc);
        //性别
        mSex = view.findViewById(R.id.sex);
        mWeishezhi = view.findViewById(R.id.weishezhi);
        mDianhua = view.findViewById(R.id.dianhua);
        mWeibangding = view.findViewById(R.id.weibangding);
        // A null nickname leaves the layout's own text in place.
        if (ls.get(ls.size() - 1).getNickName() != null) {
            mSznc.setText(ls.get(ls.size() - 1).getNickName());
        }
        mProfileImage = (CircleImageView) view.findViewById(R.id.profile_image);
        // The three dialogs are built once per view and share this fragment as their listener.
        nickNameDialog = new CenterDialog(getContext(), R.layout.dialog_szxnc, new int[]{R.id.txt2, R.id.qd2, R.id.close2});
        nickNameDialog.setOnCenterItemClickListener(this);
        yzmDialog = new CenterDialog(getContext(), R.layout.dialog_binding_mobile, new int[]{R.id.close3, R.id.qd3, R.id.bdsj, R.id.yzm, R.id.fsyzm});
        yzmDialog.setOnCenterItemClickListener(this);
        sexDialog = new CenterDialog(getContext(), R.layout.dialog_choose_sex, new int[]{R.id.sex_box_close, R.id.male, R.id.female});
        sexDialog.setOnCenterItemClickListener(this);
        // Avatar source order: a stored avatarId loads the file from the server using the row's
        // token. Otherwise loginType 1 loads the "QQ" entry and loginType 2 the "WX" entry of the
        // "icon" store. Any other loginType without an avatarId keeps the layout image.
        if (ls.get(ls.size() - 1).getAvatarId() != null) {
            // 下载用户头像：fileType 1 为用户头像，id 为上传头像返回的文件ID
            Glide.with(this).load("http://203.0.113.10:8091/aplusPhone/file/downFile?fileType=1&id=" + ls.get(ls.size() - 1).getAvatarId() + "&token=" + ls.get(ls.size() - 1).getToken()).into(mProfileImage);
        } else if (ls.get(ls.size() - 1).getLoginType() == 1) {
            Glide.with(this).load(SPUtils.getInstance("icon").getString("QQ")).into(mProfileImage);
        } else if (ls.get(ls.size() - 1).getLoginType() == 2) {
            Glide.with(this).load(SPUtils.getInstance("icon").getString("WX")).into(mProfileImage);
        }
        mProfileImage.setOnClickListener(this);
        mXuefen = (TextView) view.findViewById(R.id.xuefen);
        // The int points value is joined with "" to make it text.
        mXuefen.setText(ls.get(ls.size() - 1).getIntegralNow() + "");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the fragment. Sex 1 shows 男, 2 shows 女, and any other value, for
        // example 0, shows 未设置.
        if (ls.get(ls.size() - 1).getSex() == 1) {
            mWeishezhi.setText("男");
        } else if (ls.get(ls.size() - 1).getSex() == 2) {
            mWeishezhi.setText("女");
        } else {
            mWeishezhi.setText("未设置");
        }

        // With no mobile stored, both the points and the mobile views keep what they showed
        // before.
        if (ls.get(ls.size() - 1).getMobile() != null) {
            mXuefen.setText(ls.get(ls.size() - 1).getIntegralNow() + "");
            mWeibangding.setText(ls.get(ls.size() - 1).getMobile());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The countdown goes with the button of the dialog this view made.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
            myCountDownTimer = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //点击头像设置头像
            case R.id.profile_image:
                TCAgent.onPageStart(getContext(), "个人:头像设置");
                TCAgent.onPageEnd(getContext(), "个人:头像设置");
                // forResult(188) pairs with case 188 in onActivityResult. A minimum and maximum of
                // 1 ask for exactly one image, cropped at a 1:1 ratio with a circular dimmed
                // layer.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())// 只选图片
                        .maxSelectNum(1)// 最大图片选择数量 int
                        .minSelectNum(1)// 最小选择数量 int
                        .imageSpanCount(4)// 每行显示个数 int
                        .selectionMode(2)// 选择模式
                        .previewImage(true)// 是否可预览图片 true or false
                        .previewVideo(false)// 是否可预览视频 true or false
                        .enablePreviewAudio(false) // 是否可播放音频 true or false
                        .compressGrade(1)// 压缩档次
                        .isCamera(false)// 是否显示拍照按钮 true or false
                        .isZoomAnim(true)// 图片列表点击 缩放效果
                        .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
                        .enableCrop(true)// 是否裁剪 true or false
                        .compress(false)// 是否压缩 true or false
                        .compressMode(2)// 压缩方式
                        .glideOverride(100, 100)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                        .withAspectRatio(1, 1)// int 裁剪比例
                        .hideBottomControls(false)// 是否隐藏uCrop工具栏 true or false
                        .isGif(false)// 是否显示gif图片 true or false
                        .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                        .circleDimmedLayer(true)// 是否圆形裁剪 true or false
                        .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                        .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                        .openClickSound(false)// 是否开启点击声音 true or false
                        .previewEggs(false)// 预览图片时 是否增强左右滑动图片体验 true or false
                        .cropCompressQuality(90)// 裁剪压缩质量 int
                        .rotateEnabled(true) // 裁剪是否可旋转图片 true or false
                        .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                        .forResult(188);//结果回调onActivityResult code
                break;
            //点击变更手机号(绑定)
            case R.id.dianhua:
            // The label and the value view both open the binding dialog.
            case R.id.weibangding:
                TCAgent.onPageStart(getContext(),"个人:绑定电话");
                TCAgent.onPageEnd(getContext(),"个人:绑定电话");
                yzmDialog.show();
                // The input and the button are looked up on the dialog after show(); fsyzm is
                // handed to the timer, and bdsj is read again on each send click.
                bdsj = (EditText) yzmDialog.findViewById(R.id.bdsj);
                fsyzm = (Button) yzmDialog.findViewById(R.id.fsyzm);
                // Only the first opening builds the timer; later openings keep the existing one.
                if (myCountDownTimer == null) {
                    myCountDownTimer = new MyCountDownTimer(60000, 1000, fsyzm);
                }
                // Read as the dialog opens; the send-code click reads it again before use.
                sj = bdsj.getText().toString();
                break;
            case R.id.sznc:
                TCAgent.onPageStart(getContext(),"个人:设置昵称");
                TCAgent.onPageEnd(getContext(),"个人:设置昵称");
                nickNameDialog.show();
                break;
            //点击性别
            case R.id.sex:
            // The label and the value view both open the sex dialog.
            case R.id.weishezhi:
                TCAgent.onPageStart(getContext(),"个人:设置性别");
                TCAgent.onPageEnd(getContext(),"个人:设置性别");
                sexDialog.show();
                // The two icons swap drawables by stored sex. Because the dialog is reused, a
                // stored sex that is neither 1 nor 2 leaves whatever images it showed last.
                ImageView nan = (ImageView) sexDialog.findViewById(R.id.male);
                ImageView nv = (ImageView) sexDialog.findViewById(R.id.female);
                if (ls.get(ls.size() - 1).getSex() == 1) {
                    nv.setImageResource(R.drawable.woman);
                    nan.setImageResource(R.drawable.male);
                } else if (ls.get(ls.size() - 1).getSex() == 2) {
                    nv.setImageResource(R.drawable.female);
                    nan.setImageResource(R.drawable.man);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks fall through without any action.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                //选择头像
                case 188:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Only a cropped result goes on to preview and upload; an uncropped one is
                    // ignored.
                    if (selectList.get(0).isCut()) {
                        // The preview is shown before the upload starts, so it stays even if the
                        // upload fails.
                        Glide.with(this).load(selectList.get(0).getCutPath()).into(mProfileImage);
                        String cutPath = selectList.get(0).getCutPath();
                        // The crop path goes into the default store, not the per-user one.
                        SPUtils.getInstance().put("avatar", cutPath);
                        File file = new File(selectList.get(0).getCutPath());
                        // The multipart request carries the token and an empty avatarId as text
                        // parts and the image file under the part name "upfile".
                        RequestBody tokenBody = RequestBody.create(MediaType.parse("text/plain"), tokenSP);
                        RequestBody avatarIdBody = RequestBody.create(MediaType.parse("text/plain"), "");
                        RequestBody photo = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        MultipartBody.Part avatarBody = MultipartBody.Part.createFormData("upfile", file.getName(), photo);
                        RetrofitManager.getInstance().createReq(CommonApi.class).uploadMemberIcon(avatarBody, tokenBody, avatarIdBody).enqueue(new Callback<IconBean>() {
                            @Override
                            public void onResponse(Call<IconBean> call, Response<IconBean> response) {
                                if (response.isSuccessful()) {
                                    // unique() expects at most one row for the user name: greenDAO
                                    // throws if several match, and returns null if none do, in
                                    // which case nothing is stored. The stored file id is what
                                    // initView later uses to fetch the avatar.
                                    LoginBeanDb findDb = MyApplication.getDaoInstant().getLoginBeanDbDao().queryBuilder().where(LoginBeanDbDao.Properties.UserName.eq(userName)).build().unique();
                                    if (findDb != null) {
                                        findDb.setAvatarId(response.body().getFileId());
                                        MyApplication.getDaoInstant().getLoginBeanDbDao().update(findDb);
                                    }
                                } else {
                                    // A non-2xx reply is shown as its bare HTTP status code.
                                    ToastUtils.showShort(String.valueOf(response.code()));
                                }
                            }

                            @Override
                            public void onFailure(Call<IconBean> call, Throwable t) {
                                ToastUtils.showShort("上传惜败");
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void OnCenterItemClick(CenterDialog dialog, View view) {
        // Clicks from all three dialogs land here; dialog is the one that was clicked, so each
        // case dismisses the right dialog.
        switch (view.getId()) {
            case R.id.close3:
                dialog.dismiss();
                break;
            case R.id.fsyzm:
                // An empty field or a number that fails isMobileSimple only shows a toast. A valid
                // number starts the countdown and requests a code for purpose "bindMobile".
                sj = bdsj.getText().toString();
                if (sj.isEmpty()) {
                    ToastUtils.showShort("号码不能没得!!!");
                } else if (!RegexUtils.isMobileSimple(sj)) {
                    ToastUtils.showShort("请输入正确的手机号码");
                } else {
                    // The countdown starts before the request is sent, so it runs even when the
                    // request later fails.
                    myCountDownTimer.start();
                    // The reply body is not read; only a network failure is reported.
                    RetrofitManager.getInstance().createReq(CommonApi.class).shortMessage(ls.get(ls.size() - 1).getToken(), "bindMobile", sj).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            ToastUtils.showShort("请求失败");
                        }
                    });
                }
                break;
            case R.id.qd3:
                // The code is read at confirm time, but the number sent is sj from the last send
                // click, so edits to the number field after sending are not bound.
                yzm = (EditText) dialog.findViewById(R.id.yzm);
                ranNum = yzm.getText().toString();
                RetrofitManager.getInstance().createReq(CommonApi.class).chooseMobile(ls.get(ls.size() - 1).getToken(), sj, ranNum).enqueue(new Callback<BindingBean>() {
                    @Override
                    public void onResponse(Call<BindingBean> call, Response<BindingBean> response) {
                        if (response.isSuccessful()) {
                            // Points returned for binding are added to the stored total: with 10
                            // stored and 5 returned, 15 is saved. The toast appears only when the
                            // award is nonzero.
                            int xuefen = response.body().getIntegral();
                            LoginBeanDb findDb = MyApplication.getDaoInstant().getLoginBeanDbDao().queryBuilder().where(LoginBeanDbDao.Properties.UserName.eq(userName)).build().unique();
                            if (findDb != null) {
                                findDb.setMobile(sj);
                                findDb.setIntegralNow(ls.get(ls.size() - 1).getIntegralNow() + xuefen);
                                MyApplication.getDaoInstant().getLoginBeanDbDao().update(findDb);
                                mXuefen.setText(String.valueOf(ls.get(ls.size() - 1).getIntegralNow()));
                                if (xuefen != 0) {
                                    ToastUtils.showShort("绑定成功，获取积分" + xuefen);
                                }
                                mWeibangding.setText(sj);
                            }
                            // A successful reply closes the dialog even when no row matched. An
                            // error reply leaves it open for another try.
                            dialog.dismiss();
                        } else {
                            try {
                                // Reading the error body can throw IOException, which is only
                                // printed.
                                MyApplication.errorBody(response.errorBody().string());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BindingBean> call, Throwable t) {
                        ToastUtils.showShort("没网");
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.sex_box_close:
                dialog.dismiss();
                break;
            case R.id.male:
                // Sex code 1 is sent. The dialog closes right after the request is queued, and the
                // text changes only if the reply succeeds and a row is found.
                RetrofitManager.getInstance().createReq(CommonApi.class).chooseSex(ls.get(ls.size() - 1).getToken(), 1).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            LoginBeanDb findDb = MyApplication.getDaoInstant().getLoginBeanDbDao().queryBuilder().where(LoginBeanDbDao.Properties.UserName.eq(userName)).build().unique();
                            if (findDb != null) {
                                findDb.setSex(1);
                                MyApplication.getDaoInstant().getLoginBeanDbDao().update(findDb);
                                mWeishezhi.setText("男");
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        ToastUtils.showShort("请求失败");
                    }
                });
                // Closes without waiting for the reply, so a failed request only leaves a toast
                // behind.
                dialog.dismiss();
                break;
            case R.id.female:
                // Same flow as the male case, with code 2 and the text 女.
                RetrofitManager.getInstance().createReq(CommonApi.class).chooseSex(ls.get(ls.size() - 1).getToken(), 2).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            LoginBeanDb findDb = MyApplication.getDaoInstant().getLoginBeanDbDao().queryBuilder().where(LoginBeanDbDao.Properties.UserName.eq(userName)).build().unique();
                            if (findDb != null) {
                                findDb.setSex(2);
                                MyApplication.getDaoInstant().getLoginBeanDbDao().update(findDb);
                                mWeishezhi.setText("女");
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        ToastUtils.showShort("请求失败");
                    }
                });
                dialog.dismiss();
                break;
            case R.id.close2:
                dialog.dismiss();
                break;
            case R.id.qd2:
                // The nickname is read from the dialog's text field each time confirm is clicked.
                editText = dialog.findViewById(R.id.txt2);
                s = editText.getText().toString();
                // TextUtils.isEmpty rejects an empty nickname locally, and the dialog stays open.
                if (!TextUtils.isEmpty(s)) {
                    RetrofitManager.getInstance().createReq(CommonApi.class).chooseNickName(ls.get(ls.size() - 1).getToken(), s).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (response.isSuccessful()) {
                                LoginBeanDb findDb = MyApplication.getDaoInstant().getLoginBeanDbDao().queryBuilder().where(LoginBeanDbDao.Properties.UserName.eq(userName)).build().unique();
                                if (findDb != null) {
                                    findDb.setNickName(s);
                                    MyApplication.getDaoInstant().getLoginBeanDbDao().update(findDb);
                                    mSznc.setText(s);
                                    // After the row is saved, NCOK is posted so the handler
                                    // refreshes the points text on a later pass of the message
                                    // loop.
                                    msg = new Message();
                                    msg.what = NCOK;
                                    msg.obj = s;
                                    handler.sendMessage(msg);
                                    // The dialog closes only when a row was found; a success reply
                                    // with no matching row leaves it open.
                                    dialog.dismiss();
                                }

                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            ToastUtils.showShort("请求失败");
                            // A network failure shows a toast and closes the dialog.
                            dialog.dismiss();
                        }
                    });
                } else {
                    ToastUtils.showShort("名称不能不写，德玛西亚！");
                }
                break;
        }
    }
}
