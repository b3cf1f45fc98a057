/*
 * Shows five share buttons and, when one is tapped, opens the OnekeyShare dialog for the matching
 * platform with a fixed title, text, link and image. The fragment is both the click listener for
 * the buttons and the share callback. onCreateView loads the stored login rows for the user name
 * kept in SPUtils. When a share completes, the last of those rows supplies the token for a
 * jifenShare request, and the points the server returns are added to the user's stored total.
 */
package com.pellebex.aplus.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.pellebex.aplus.MyApplication;
import com.pellebex.aplus.R;
import com.pellebex.aplus.constant.ConstantState;
import com.pellebex.aplus.databean.LoginBeanDb;
import com.pellebex.aplus.greendao.LoginBeanDbDao;
import com.pellebex.aplus.netbean.ShareBean;
import com.pellebex.aplus.retrofit.CommonApi;
import com.pellebex.aplus.retrofit.RetrofitManager;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 分享页面
 */

public class ShareFragment extends Fragment implements View.OnClickListener, PlatformActionListener {
    private View view;
    private ImageView mKj;
    private ImageView mPyq;
    private ImageView mWx;
    private ImageView mQQ;
    private ImageView mWb;
    private String userName;
    /**
     * Login rows whose UserName equals userName, read once when the view is created. onComplete
     * takes the token from the last entry, so the list must hold at least one row before a share
     * finishes.
     */
    private List<LoginBeanDb> ls;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container, since the fragment manager
        // adds the returned view itself.
        view = inflater.inflate(R.layout.fragment_share, container, false);
        userName = SPUtils.getInstance().getString("userName");
        // The query runs on the calling thread. The list it returns is not refreshed later, even
        // though onComplete re-queries the database for the row it updates.
        ls = MyApplication.getDaoInstant().getLoginBeanDbDao().queryBuilder()
                .where(LoginBeanDbDao.Properties.UserName.eq(userName)).build().list();
        initView();
        return view;
    }

    /**
     * Binds the five platform buttons and routes all of their clicks to onClick. It depends on
     * view having been inflated first.
     */
    private void initView() {
        mWx = (ImageView) view.findViewById(R.id.wx);
        mQQ = (ImageView) view.findViewById(R.id.QQ);
        mKj = (ImageView) view.findViewById(R.id.kj);
        mPyq = (ImageView) view.findViewById(R.id.pyq);
        mWb = (ImageView) view.findViewById(R.id.wb);
        mWx.setOnClickListener(this);
        mQQ.setOnClickListener(this);
        mKj.setOnClickListener(this);
        mPyq.setOnClickListener(this);
        mWb.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each case records an analytics page start and end with the same label back to back, then
        // calls showShare with that platform's NAME constant. Ids outside the five buttons are
        // ignored.
        switch (view.getId()) {

            case R.id.wx://微信
                TCAgent.onPageStart(getContext(), "分享:微信分享");
                TCAgent.onPageEnd(getContext(), "分享:微信分享");
                showShare(Wechat.NAME);
                break;
            case R.id.kj://空间
                TCAgent.onPageStart(getContext(), "分享:QQ空间分享");
                TCAgent.onPageEnd(getContext(), "分享:QQ空间分享");
                showShare(QZone.NAME);
                break;
            case R.id.QQ://QQ
                TCAgent.onPageStart(getContext(), "分享:QQ分享");
                TCAgent.onPageEnd(getContext(), "分享:QQ分享");
                showShare(QQ.NAME);
                break;
            case R.id.pyq://朋友圈
                TCAgent.onPageStart(getContext(), "分享:朋友圈分享");
                TCAgent.onPageEnd(getContext(), "分享:朋友圈分享");
                showShare(WechatMoments.NAME);
                break;
            case R.id.wb://微博
                TCAgent.onPageStart(getContext(), "分享:微博分享");
                TCAgent.onPageEnd(getContext(), "分享:微博分享");
                showShare(SinaWeibo.NAME);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a one-platform OnekeyShare request and shows it with this fragment as callback. The
     * SinaWeibo case differs from the others only in that it never calls setUrl.
     */
    public void showShare(String name) {
        // 新浪微博不设置url
        if (name.equals(SinaWeibo.NAME)) {
            // The Weibo branch returns early so the general setup below, which adds setUrl, is
            // skipped.
            OnekeyShare oks = new OnekeyShare();
            oks.setTitleUrl("http://t.cn/R9ECLCo");
            oks.setText("我只用了2分钟学完45分钟课程，快来和我一起玩转4D课堂，轻松快乐做学霸。http://t.cn/R9ECLCo");
            oks.setTitle("这么神奇的APP");
            //分享图片url
            oks.setImageUrl("http://images.example/2017/6/26/_j4dj5osz_235214.png?imageView2/1/w/500/h/500");
            oks.setPlatform(name);
            oks.setCallback(this);
            oks.show(getContext());
            return;
        }
        // 其他平台
        OnekeyShare oks = new OnekeyShare();
        // 标题链接
        oks.setTitleUrl("http://t.cn/R9ECLCo");
        // text是分享文本，所有平台都需要这个字段
        oks.setText("我只用了2分钟学完45分钟课程，快来和我一起玩转4D课堂，轻松快乐做学霸。http://t.cn/R9ECLCo");
        // title标题，微信、QQ和QQ空间等平台使用
        oks.setTitle("这么神奇的APP");
        // url仅在微信（包括好友和朋友圈）中使用
        oks.setUrl("http://t.cn/R9ECLCo");
        //分享图片url
        oks.setImageUrl("http://images.example/2017/6/26/_j4dj5osz_235214.png?imageView2/1/w/500/h/500");
        // setPlatform sends the share straight to the named platform. setCallback routes its
        // outcome to onComplete, onError or onCancel below.
        oks.setPlatform(name);
        oks.setCallback(this);
        oks.show(getContext());
    }


    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Every completed share on any of the five platforms sends a jifenShare request with the
        // token from the last loaded login row and the two fixed arguments 1 and 1. The server's
        // reply decides how many points are granted.
        RetrofitManager.getInstance().createReq(CommonApi.class)
                .jifenShare(ls.get(ls.size() - 1).getToken(), 1, 1)
                .enqueue(new Callback<ShareBean>() {
                    @Override
                    public void onResponse(Call<ShareBean> call, Response<ShareBean> response) {
                        // A non-2xx response changes nothing. Only successful replies reach the
                        // database update below.
                        if (response.isSuccessful()) {
                            // The row is read again here rather than taken from ls, so the
                            // addition starts from the currently stored total.
                            LoginBeanDb unique = MyApplication.getDaoInstant().getLoginBeanDbDao().queryBuilder()
                                    .where(LoginBeanDbDao.Properties.UserName.eq(userName)).build().unique();
                            if (unique != null) {
                                int integralNow = unique.getIntegralNow();
                                // This adds the returned points to the stored total. For example,
                                // a stored 120 and a reply of 5 write back 125, and a reply of 0
                                // writes 120 unchanged.
                                unique.setIntegralNow(integralNow + response.body().getIntegral());
                                MyApplication.getDaoInstant().getLoginBeanDbDao().update(unique);
                                // The toast and the SHARESUCCESS message are only produced when
                                // the reply grants a non-zero amount.
                                if (response.body().getIntegral()!=0){
                                    ToastUtils.showShort("奖励积分" + response.body().getIntegral());
                                    // The message goes to a Handler created on the spot on the
                                    // current thread's looper.
                                    new Handler().sendEmptyMessage(ConstantState.SHARESUCCESS);
                                }
                            }
                        }
                    }

                    // A network failure of the points request is ignored, so the stored total is
                    // left as it was.
                    @Override
                    public void onFailure(Call<ShareBean> call, Throwable throwable) {

                    }
                });
    }

    /**
     * Share errors produce no points request and no message.
     */
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

    }

    /**
     * A cancelled share likewise leaves points untouched.
     */
    @Override
    public void onCancel(Platform platform, int i) {
    }
}
