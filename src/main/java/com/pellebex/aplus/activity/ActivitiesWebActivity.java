/*
 * Loads the URL passed in the "WEB" extra into an AgentWeb view that fills the webll layout. It
 * exposes AndroidInterface to the page's JavaScript under the name "android". Through it the page
 * can copy text to the clipboard, open a share panel with a given link, or close this screen. Each
 * such call is posted to a main-thread Handler, because JavaScript-interface methods are invoked
 * on a WebView background thread rather than the UI thread.
 */
package com.pellebex.aplus.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.pellebex.aplus.R;
import com.just.library.AgentWeb;
import com.just.library.ChromeClientCallbackManager;
import com.tendcloud.tenddata.TCAgent;

public class ActivitiesWebActivity extends BaseActivity implements ChromeClientCallbackManager.ReceivedTitleCallback {


    private LinearLayout mLinearLayout;
    private String webUrl;
    private AgentWeb mAgent;
    private Context mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        TCAgent.onPageStart(this,"活动网页");
        setContentView(R.layout.webview);

        webUrl = getIntent().getStringExtra("WEB");
        initView();
    }

    private void initView() {
        mLinearLayout = (LinearLayout) findViewById(R.id.webll);
        mAgent = AgentWeb.with(this)
                .setAgentWebParent(mLinearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .defaultProgressBarColor()
                .setReceivedTitleCallback(this)
                .createAgentWeb()
                .ready()
                .go(webUrl);
        // The page reaches this object's @JavascriptInterface methods as android.copy(...),
        // android.share(...) and android.back().
        mAgent.getJsInterfaceHolder().addJavaObject("android", new AndroidInterface(mAgent, this));

    }

    /**
     * Required by ReceivedTitleCallback, which is registered through
     * setReceivedTitleCallback(this); the received titles are ignored.
     */
    @Override
    public void onReceivedTitle(WebView view, String title) {

    }


    public class AndroidInterface {

        /**
         * Bound to the main looper, so the clipboard, toast, share and finish() calls run on the
         * UI thread.
         */
        private Handler deliver = new Handler(Looper.getMainLooper());
        private AgentWeb agent;
        private Context context;

        public AndroidInterface(AgentWeb agent, Context context) {
            this.agent = agent;
            this.context = context;
        }

        @JavascriptInterface
        public void copy(final String msg) {
            TCAgent.onPageStart(mContext,"复制QQ群");
            TCAgent.onPageEnd(mContext,"复制QQ群");
            deliver.post(new Runnable() {
                @Override
                public void run() {
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // 将文本内容放到系统剪贴板里。
                    cm.setPrimaryClip(ClipData.newPlainText("QQqun", msg));
                    Toast.makeText(ActivitiesWebActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
                }
            });
        }

        @JavascriptInterface
        public void share(final String msg) {
            TCAgent.onPageStart(mContext,"活动网页分享");
            TCAgent.onPageEnd(mContext,"活动网页分享");

            deliver.post(new Runnable() {
                @Override
                public void run() {
                    showShare(msg);
                }
            });

        }

        @JavascriptInterface
        public void back() {
            deliver.post(new Runnable() {
                @Override
                public void run() {
                    // Closing from the page is the only path here that logs this screen's page
                    // end.
                    finish();
                    TCAgent.onPageEnd(ActivitiesWebActivity.this,"活动网页");
                }
            });

        }
    }

    /**
     * Builds the share panel with a fixed title, text and image; only the title link comes from
     * the page.
     */
    private void showShare(String msg) {
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle("这么神奇的APP");
        oks.setTitleUrl(msg);
        oks.setText("我只用了2分钟学完45分钟课程，快来和我一起玩转4D课堂，轻松快乐做学霸。http://t.cn/R9ECLCo");
        oks.setTitle("这么神奇的APP");
        oks.setImageUrl("http://images.example/2017/6/26/_j4dj5osz_235214.png?imageView2/1/w/500/h/500");
        oks.show(this);
    }

    @Override
    protected void onDestroy() {
        // The web cache is cleared each time this screen is destroyed, before super.onDestroy().
        mAgent.clearWebCache();
        super.onDestroy();
    }

}
