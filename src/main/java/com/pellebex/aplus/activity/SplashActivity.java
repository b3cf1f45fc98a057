/*
 * Shows a progress dialog at launch while asking the server, through the Retrofit CHECKUPDATE
 * call, whether a message must be shown. A successful reply with a non-empty message turns the
 * dialog into a warning with that text, and the screen stays where it is. Any other reply, and any
 * network failure, dismisses the dialog and, two seconds later, opens MainActivity, records the
 * page end with TCAgent and finishes. The handler field holds that delayed task so that onDestroy
 * can cancel it.
 */
package com.pellebex.aplus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;
import android.widget.VideoView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.pellebex.aplus.R;
import com.pellebex.aplus.netbean.BreakBean;
import com.pellebex.aplus.retrofit.CommonApi;
import com.pellebex.aplus.retrofit.RetrofitManager;
import com.tendcloud.tenddata.TCAgent;

import retrofit2.Call;
import retrofit2.Response;

/**第一个启动页面
 */
public class SplashActivity extends BaseActivity {

    private Runnable runnable;
    /**
     * Stays null until the server call returns; it is created inside the callback, which Retrofit
     * runs on the main thread on Android, so the delayed task runs there too.
     */
    private Handler handler;
    private Platform qcookie;
    private Platform wcookie;
    private SweetAlertDialog waitDialog;
    private TextView mT1;
    private TextView mT2;
    private TextView mT3;
    private VideoView mVideoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        TCAgent.onPageStart( this,"闪屏页面" );
        setContentView(R.layout.activity_splash);
        qcookie = ShareSDK.getPlatform(QQ.NAME);
        wcookie = ShareSDK.getPlatform(Wechat.NAME);

        waitDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        waitDialog.setTitleText("正在翻开书本");
        waitDialog.setCanceledOnTouchOutside(false);

        waitDialog.show();


        RetrofitManager.getInstance().createReq(CommonApi.class)
                .CHECKUPDATE()
                .enqueue( new retrofit2.Callback<BreakBean>() {
                    @Override
                    public void onResponse(Call<BreakBean> call, Response<BreakBean> response) {
                        // Both parts must hold: an HTTP error or an empty message falls to the
                        // else branch and proceeds, so a 500 reply, for example, moves on to
                        // MainActivity after 2000 ms.
                        if (response.isSuccessful()&&!response.body().getMessage().isEmpty()) {

                            waitDialog.changeAlertType(SweetAlertDialog.WARNING_TYPE);
                            waitDialog.setContentText(response.body().getMessage());
                        }else {
                            waitDialog.dismiss();
                            handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                                    startActivity(intent);
                                    TCAgent.onPageEnd( SplashActivity.this,"闪屏页面" );
                                    finish();
                                }
                            },2000);
                        }
                    }

                    @Override
                    public void onFailure(Call<BreakBean> call, Throwable t) {
                        // A failed request, such as one with no network, is handled like a reply
                        // without a message.
                        waitDialog.dismiss();
                        handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                                startActivity(intent);
                                TCAgent.onPageEnd( SplashActivity.this,"闪屏页面" );
                                finish();
                            }
                        },2000);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen left before the delay ends opens no login screen.
        if (handler != null) {
            // Passing null removes every pending runnable and message on this handler, including
            // the delayed launch.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
