/*
 * Runs the settings screen: it reads the user name and login type from shared preferences, loads
 * that user's local login rows through greenDAO, and takes the last row as the source of the
 * server token and the mobile-data flag. Every click reaches onClick. The binding rows authorize
 * QQ or WeChat through ShareSDK, send a binding request, then update the stored row and the
 * bound-state views. The data switch changes the flag on the server before changing it locally.
 * Logout clears saved preferences and restarts at MainActivity. The clear-cache row opens a
 * CenterDialog, and its confirm button deletes a folder tree through deleteDirectory.
 */
package com.pellebex.aplus.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
import com.pellebex.aplus.activity.FirstActivity;
import com.pellebex.aplus.activity.MainActivity;
import com.pellebex.aplus.customview.CenterDialog;
import com.pellebex.aplus.databean.LoginBeanDb;
import com.pellebex.aplus.greendao.LoginBeanDbDao;
import com.pellebex.aplus.netbean.BindingBean;
import com.pellebex.aplus.retrofit.CommonApi;
import com.pellebex.aplus.retrofit.RetrofitManager;
import com.pellebex.aplus.utils.DataCleanManager;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingFragment extends Fragment implements View.OnClickListener, CenterDialog.OnCenterItemClickListener {

    /**
     * Root view inflated in onCreateView; initView finds every child through it, so it must be set
     * before initView runs.
     */
    private View view;
    private TextView mQchc;
    private TextView textView;
    /**
     * Cache size text from DataCleanManager, shown in the clear-cache dialog.
     */
    private String huancun;
    private TextView mTcdl;
    private TextView mSyll;
    private CenterDialog centerDialog;
    private CheckBox mTurn;
    private TextView mBdQQ;
    private TextView mBdweixin;
    /**
     * QQ and WeChat platforms fetched when the view is created; they are used only to drop the
     * authorization after the server refuses a binding.
     */
    private Platform qq;
    private Platform wx;
    private String userName;
    /**
     * Login rows for userName, queried once in initView; each click handler reads the last element
     * as the current account, so the list needs at least one row.
     */
    private List<LoginBeanDb> ls;
    private View mQbdx;
    private TextView mYbdQQ;
    private ImageView mYbdQQen;
    private View mWbdx;
    private TextView mYbdwx;
    private ImageView mYbdwxen;
    /**
     * Login type read from the "logintype" preferences; initView uses it to choose which bound
     * label is shown (1, 2 or 3).
     */
    private int loginType;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // userName and loginType are read before initView, because the database query and the
        // bound-state branch there depend on them.
        view = inflater.inflate(R.layout.fragment_setting, container, false);
        userName = SPUtils.getInstance().getString("userName");
        loginType = SPUtils.getInstance("logintype").getInt("login");
        qq = ShareSDK.getPlatform(QQ.NAME);
        wx = ShareSDK.getPlatform(Wechat.NAME);
        initView();
        return view;
    }

    private void initView() {
        // Logout, clear-cache and data-label rows all route their clicks to onClick in this
        // fragment.
        mQchc = (TextView) view.findViewById(R.id.qchc);
        mTcdl = (TextView) view.findViewById(R.id.tcdl);
        mTcdl.setOnClickListener(this);
        mQchc.setOnClickListener(this);
        mSyll = (TextView) view.findViewById(R.id.syll);
        mSyll.setOnClickListener(this);

        mBdQQ = (TextView) view.findViewById(R.id.bdQQ);
        mBdweixin = (TextView) view.findViewById(R.id.bdweixin);
        mBdQQ.setOnClickListener(this);
        mBdweixin.setOnClickListener(this);

        //弹出框
        centerDialog = new CenterDialog(getContext(), R.layout.dialog_qchc,
                new int[]{R.id.qrqc, R.id.wzxx, R.id.close});
        // Clicks on the three ids passed above are delivered to OnCenterItemClick.
        centerDialog.setOnCenterItemClickListener(this);
        //流量开关
        mTurn = (CheckBox) view.findViewById(R.id.turn);
        mTurn.setOnClickListener(this);
        //流量开启状态
        ls = MyApplication.getDaoInstant()
                .getLoginBeanDbDao()
                .queryBuilder()
                .where(LoginBeanDbDao.Properties.UserName.eq(userName))
                .list();
        // The switch starts checked only when the newest row's flag is 1; any other value leaves
        // the layout's default state.
        if (ls.get(ls.size() - 1).getMobileNet() == 1) {
            mTurn.setChecked(true);
        }
        //绑定状态查询
        mQbdx = view.findViewById(R.id.qbdx);
        mYbdQQ = (TextView) view.findViewById(R.id.ybdQQ);
        mYbdQQen = (ImageView) view.findViewById(R.id.ybdQQen);
        mWbdx = view.findViewById(R.id.wbdx);
        mYbdwx = (TextView) view.findViewById(R.id.ybdwx);
        mYbdwxen = (ImageView) view.findViewById(R.id.ybdwxen);

        // Type 1 gives the same look as a finished QQ binding: the QQ bound label stays visible
        // and recoloured, the WeChat label is hidden, and both bind rows stop taking clicks.
        if (loginType == 1) {
            mQbdx.setBackgroundColor(Color.parseColor("#313333"));
            mYbdQQ.setTextColor(Color.parseColor("#313333"));
            mYbdQQen.setVisibility(View.INVISIBLE);
            mWbdx.setBackgroundColor(Color.parseColor("#313333"));
            mYbdwx.setVisibility(View.INVISIBLE);
            mYbdwxen.setVisibility(View.INVISIBLE);
            mBdQQ.setTextColor(Color.parseColor("#313333"));
            mBdQQ.setClickable(false);
            mBdweixin.setTextColor(Color.parseColor("#313333"));
            mBdweixin.setClickable(false);
        } else if (loginType == 2) {
            mQbdx.setBackgroundColor(Color.parseColor("#313333"));
            mYbdQQ.setVisibility(View.INVISIBLE);
            mYbdQQen.setVisibility(View.INVISIBLE);
            mWbdx.setBackgroundColor(Color.parseColor("#313333"));
            mYbdwx.setTextColor(Color.parseColor("#313333"));
            mYbdwxen.setVisibility(View.INVISIBLE);
            mBdQQ.setTextColor(Color.parseColor("#313333"));
            mBdQQ.setClickable(false);
            mBdweixin.setTextColor(Color.parseColor("#313333"));
            mBdweixin.setClickable(false);
        } else if (loginType == 3) {
            mYbdQQ.setVisibility(View.INVISIBLE);
            mYbdwx.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bdQQ:
                // Start and end are logged back to back, so each click counts as one page visit in
                // TalkingData.
                TCAgent.onPageStart(getContext(), "设置:绑定QQ");
                TCAgent.onPageEnd(getContext(), "设置:绑定QQ");
                // Not cancelable, so the dialog is closed only by one of the listener or network
                // callbacks below.
                final SweetAlertDialog qDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE);
                qDialog.setCancelable(false);
                qDialog.setTitleText("正在连接QQ");
                qDialog.show();
                // The listener is set before showUser, because showUser starts the request whose
                // result is delivered to it.
                final Platform QQpf = ShareSDK.getPlatform(QQ.NAME);
                QQpf.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(final Platform platform, final int i, HashMap<String, Object> hashMap) {
                        platform.getDb().exportData();
                        // Only a user-info result goes on to the server binding, since that is
                        // when the platform database holds the token and user id.
                        if (i == Platform.ACTION_USER_INFOR) {
                            final PlatformDb platDB = platform.getDb();
                            LogUtils.e("1" + platDB.getUserId());
                            //绑定QQ
                            RetrofitManager.getInstance().createReq(CommonApi.class)
                                    .binding(ls.get(ls.size() - 1).getToken(), platDB.getToken(), 1, platDB.getUserId())
                                    .enqueue(new Callback<BindingBean>() {
                                        @Override
                                        public void onResponse(Call<BindingBean> call, Response<BindingBean> response) {
                                            if (response.isSuccessful()) {
                                                // The row is queried again instead of reusing ls, so
                                                // the update writes the current stored copy of this
                                                // user's row.
                                                LoginBeanDb findDb = MyApplication.getDaoInstant()
                                                        .getLoginBeanDbDao()
                                                        .queryBuilder()
                                                        .where(LoginBeanDbDao.Properties.UserName.eq(userName))
                                                        .build().unique();
                                                if (findDb != null) {
                                                    //更新数据库
                                                    findDb.setAvatarId(platDB.getUserIcon());
                                                    findDb.setLoginType(1);
                                                    int integralNow = findDb.getIntegralNow();
                                                    // Points returned by the server are added to the
                                                    // stored total; for example, 20 stored plus 5
                                                    // returned saves 25.
                                                    findDb.setIntegralNow(integralNow + response.body().getIntegral());
                                                    MyApplication.getDaoInstant().getLoginBeanDbDao().update(findDb);
                                                    qDialog.dismiss();
                                                    ToastUtils.showShort("绑定成功增加" + response.body().getIntegral() + "积分");
                                                    //改为已绑定
                                                    mQbdx.setBackgroundColor(Color.parseColor("#313333"));
                                                    mYbdQQ.setVisibility(View.VISIBLE);
                                                    mYbdQQ.setTextColor(Color.parseColor("#313333"));
                                                    mYbdQQen.setVisibility(View.INVISIBLE);
                                                    mWbdx.setBackgroundColor(Color.parseColor("#313333"));
                                                    mYbdwx.setVisibility(View.INVISIBLE);
                                                    mYbdwxen.setVisibility(View.INVISIBLE);
                                                    mBdQQ.setTextColor(Color.parseColor("#313333"));
                                                    mBdweixin.setTextColor(Color.parseColor("#313333"));
                                                    mBdQQ.setClickable(false);
                                                    mBdweixin.setClickable(false);
                                                }
                                            } else {
                                                // When the server refuses, its error body goes to
                                                // MyApplication.errorBody, and the QQ authorization
                                                // is removed so the next try authorizes again.
                                                qDialog.dismiss();
                                                //去掉授权
                                                try {
                                                    MyApplication.errorBody(response.errorBody().string());
                                                    qq.removeAccount(true);
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<BindingBean> call, Throwable t) {
                                            // On a network failure the dialog is closed but the
                                            // platform authorization is kept.
                                            ToastUtils.showShort("网络有问题啊");
                                            qDialog.dismiss();
                                        }
                                    });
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
                // Starts QQ authorization and the user-info fetch; every result arrives through
                // the listener set above.
                QQpf.showUser(null);
                break;
            case R.id.bdweixin:
                TCAgent.onPageStart(getContext(), "设置:绑定微信");
                TCAgent.onPageEnd(getContext(), "设置:绑定微信");
                final SweetAlertDialog wDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE);
                // The WeChat path recolours the progress bar; the rest of the flow matches the QQ
                // case with type code 2.
                wDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                wDialog.setCancelable(false);
                wDialog.setTitleText("正在连接微信");
                wDialog.show();
                final Platform WXpf = ShareSDK.getPlatform(Wechat.NAME);
                WXpf.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(final Platform platform, int i, HashMap<String, Object> hashMap) {
                        platform.getDb().exportData();
                        if (i == Platform.ACTION_USER_INFOR) {
                            final PlatformDb platDB = platform.getDb();
                            LogUtils.e("1" + platDB.getUserId());
                            //绑定微信
                            RetrofitManager.getInstance().createReq(CommonApi.class)
                                    .binding(ls.get(ls.size() - 1).getToken(), platDB.getToken(), 2, platDB.getUserId())
                                    .enqueue(new Callback<BindingBean>() {
                                        @Override
                                        public void onResponse(Call<BindingBean> call, Response<BindingBean> response) {
                                            if (response.isSuccessful()) {
                                                LoginBeanDb findDb = MyApplication.getDaoInstant()
                                                        .getLoginBeanDbDao()
                                                        .queryBuilder()
                                                        .where(LoginBeanDbDao.Properties.UserName.eq(userName))
                                                        .build().unique();
                                                if (findDb != null) {
                                                    //更新数据库
                                                    findDb.setAvatarId(platDB.getUserIcon());
                                                    // Stores type 2 in the local row; the shown state is
                                                    // rebuilt from the preferences value, not from this
                                                    // field.
                                                    findDb.setLoginType(2);
                                                    int integralNow = findDb.getIntegralNow();
                                                    findDb.setIntegralNow(integralNow + response.body().getIntegral());
                                                    MyApplication.getDaoInstant().getLoginBeanDbDao().update(findDb);
                                                    wDialog.dismiss();
                                                    ToastUtils.showShort("绑定成功增加" + response.body().getIntegral() + "积分");
                                                    //改为已绑定
                                                    mQbdx.setBackgroundColor(Color.parseColor("#313333"));
                                                    mYbdQQ.setVisibility(View.INVISIBLE);
                                                    mYbdQQen.setVisibility(View.INVISIBLE);
                                                    mWbdx.setBackgroundColor(Color.parseColor("#313333"));
                                                    mYbdwx.setVisibility(View.VISIBLE);
                                                    mYbdwx.setTextColor(Color.parseColor("#313333"));
                                                    mYbdwxen.setVisibility(View.INVISIBLE);
                                                    mBdQQ.setTextColor(Color.parseColor("#313333"));
                                                    mBdweixin.setTextColor(Color.parseColor("#313333"));
                                                    mBdQQ.setClickable(false);
                                                    mBdweixin.setClickable(false);
                                                }
                                            } else {
                                                wDialog.dismiss();
                                                try {
                                                    MyApplication.errorBody(response.errorBody().string());
                                                    // Drops the WeChat authorization after a refusal, as
                                                    // the QQ path does for QQ.
                                                    wx.removeAccount(true);
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<BindingBean> call, Throwable t) {
                                            ToastUtils.showShort("网络有问题啊");
                                            wDialog.dismiss();
                                        }
                                    });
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
            case R.id.qchc:
                TCAgent.onPageStart(getContext(), "设置:清除课程");
                TCAgent.onPageEnd(getContext(), "设置:清除课程");
                // The dialog is shown first and the size text filled in afterwards; if reading the
                // size throws, the dialog still shows its layout text.
                centerDialog.show();
                try {
                    huancun = DataCleanManager.getTotalCacheSize(getActivity());
                    textView = (TextView) centerDialog.findViewById(R.id.hcdx);
                    textView.setText(huancun);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.syll:
            // The data label and the checkbox share one handler, so tapping either one sends the
            // same toggle request.
            case R.id.turn:
                TCAgent.onPageStart(getContext(), "设置:流量开关");
                TCAgent.onPageEnd(getContext(), "设置:流量开关");
                //查数据库，修改状态
                final int i = ls.get(ls.size() - 1).getMobileNet();
                RetrofitManager.getInstance().createReq(CommonApi.class)
                        .chooseNet(ls.get(ls.size() - 1).getToken(), (i + 1) % 2)
                        .enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                // The local flag and the checkbox follow the server: a refusal
                                // shows its error body and puts the checkbox back.
                                LoginBeanDb findDb = MyApplication.getDaoInstant()
                                        .getLoginBeanDbDao()
                                        .queryBuilder()
                                        .where(LoginBeanDbDao.Properties.UserName.eq(userName))
                                        .build()
                                        .unique();
                                // The local row and the checkbox change only when the server
                                // accepts and the row exists; otherwise the else branch runs.
                                if (response.isSuccessful() && findDb != null) {
                                    // The row text changes no checkbox by itself, so it is set here.
                                    findDb.setMobileNet((i + 1) % 2);
                                    MyApplication.getDaoInstant().getLoginBeanDbDao().update(findDb);
                                    mTurn.setChecked((i + 1) % 2 == 1);
                                    ToastUtils.showShort("修改成功");
                                } else {
                                    // The checkbox goes back to the captured flag, which undoes
                                    // the check change a tap on it has already made.
                                    mTurn.setChecked(i == 1);
                                    try {
                                        MyApplication.errorBody(response.errorBody().string());
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                // A network failure also restores the checkbox from the captured
                                // flag; the database is not touched.
                                mTurn.setChecked(i == 1);
                                ToastUtils.showShort("请求失败");
                            }
                        });
                break;
            case R.id.tcdl:
                //请求退出登录
                RetrofitManager.getInstance()
                        .createReq(CommonApi.class)
                        .loginOut(ls.get(ls.size() - 1).getToken())
                        .enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                                //清空登录信息并回到MainActivity
                                Set<String> setNull = new HashSet<>();
                                SPUtils.getInstance("jihe").put("set", setNull);
                                SPUtils.getInstance("QQToken").put("QQToken", "");
                                SPUtils.getInstance("QQId").put("QQId", "");
                                SPUtils.getInstance("WXToken").put("WXToken", "");
                                SPUtils.getInstance("WXId").put("WXId", "");
                                // MainActivity is started before the static FirstActivity instance
                                // and this fragment's activity are finished.
                                startActivity(new Intent(getActivity(), MainActivity.class));
                                FirstActivity.mActivity.finish();
                                getActivity().finish();
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                ToastUtils.showShort("请求失败");
                            }
                        });
                break;
        }
    }

    //dialog点击事件
    @Override
    public void OnCenterItemClick(CenterDialog dialog, View view) {
        // Confirm deletes the folder and then closes the dialog; the other handled button only
        // closes it.
        switch (view.getId()) {
            case R.id.qrqc:
                //删除缓存文件夹
                try {
                    // The target is the "myfile" folder at the root of external storage, with a
                    // trailing separator.
                    String s = Environment.getExternalStorageDirectory().getAbsolutePath()
                            + File.separator + "myfile" + File.separator;
                    boolean b = deleteDirectory(s);
                    // The toast shows the deletion result as the text true or false.
                    ToastUtils.showShort(b + "");
                    // When deletion throws, this dismiss is skipped and the dialog stays open.
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.wzxx:
                dialog.dismiss();
                break;
        }

    }

    //删除文件夹和文件夹里面的文件
    public boolean deleteDirectory(String filePath) {
        // Holds the result of the last child deletion; the loop stops at the first false.
        boolean flag;

        // Adds a trailing separator so paths with or without one are handled the same way.
        if (!filePath.endsWith(File.separator)) {
            filePath = filePath + File.separator;
        }
        File dirFile = new File(filePath);
        // A missing path, or a path that is a plain file, returns false and deletes nothing.
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        flag = true;
        File[] files = dirFile.listFiles();
        // Depth first: files are deleted directly and subfolders through recursion; for a folder
        // holding a.txt and sub/b.txt, a.txt goes, then b.txt, then sub.
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                flag = FileUtils.delete(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            } else {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            }
        }
        // After any failed child the folder itself is kept, and false is returned even if earlier
        // children were already removed.
        if (!flag) {
            return false;
        }
        // The folder is deleted only after it has been emptied, because File.delete fails on a
        // folder that still has entries.
        if (dirFile.delete()) {
            return true;
        } else {
            return false;
        }
    }
}
