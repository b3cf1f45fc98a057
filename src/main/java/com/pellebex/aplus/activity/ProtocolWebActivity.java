/*
 * Shows one fixed web page in a WebView that AgentWeb builds inside the layout's LinearLayout,
 * with a default progress indicator and this activity as the title callback. onCreate records the
 * page start with TCAgent, sets the layout and then calls initView, which creates the agent, loads
 * the page and registers a JavaScript bridge object. The page can call back, which closes the
 * screen and records the page end, or share, which opens a OnekeyShare panel for the given link.
 * Both bridge calls move to the main thread first, and onDestroy clears the web cache.
 */
package com.pellebex.aplus.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.pellebex.aplus.R;
import com.pellebex.aplus.constant.ConstantHttpUrl;
import com.just.library.AgentWeb;
import com.just.library.ChromeClientCallbackManager;
import com.tendcloud.tenddata.TCAgent;

public class ProtocolWebActivity extends BaseActivity implements ChromeClientCallbackManager.ReceivedTitleCallback {
    /**
     * Built once in initView and used again in onDestroy, so initView must have run before the
     * activity is destroyed.
     */
    private AgentWeb mAgent;
    private LinearLayout mLinearLayout;
    private String webUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TCAgent.onPageStart( this,"协议网页" );
        setContentView( R.layout.webview );

        initView();
    }
    private void initView() {
        mLinearLayout = (LinearLayout) findViewById(R.id.webll);

        mAgent = AgentWeb.with( this )
                .setAgentWebParent( mLinearLayout, new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT ) )
                .useDefaultIndicator()
                .defaultProgressBarColor()
                .setReceivedTitleCallback( this )
                .createAgentWeb()
                .ready()
                .go( "http://app.example:8091/aplusPhone/legal.html" );
        // Scripts in the page reach this object under the name android.
        mAgent.getJsInterfaceHolder().addJavaObject("android",new AndroidInterface( mAgent,this ));
    }


    @Override
    public void onReceivedTitle(WebView view, String title) {

    }

    public class AndroidInterface {
        private  AgentWeb agent;
        private Context context;
        /**
         * Methods marked JavascriptInterface are called on a WebView thread, not the main one, so
         * each posts its work through this main-looper handler.
         */
        private Handler deliver = new Handler( Looper.getMainLooper() );

        public AndroidInterface(AgentWeb agent, Context context) {
            this.agent=agent;
            this.context=context;
        }
        @JavascriptInterface
        public void back(){
            deliver.post( new Runnable() {
                @Override
                public void run() {
                    finish();
                    TCAgent.onPageEnd( ProtocolWebActivity.this,"协议网页");
                }
            } );
        }

        @JavascriptInterface
        public void share(final String msg){
            deliver.post( new Runnable() {
                @Override
                public void run() {
                    showShare( msg );
                }
            } );
        }
    }
    /**
     * The string from the page becomes the title link; the title, text and image are fixed.
     */
    private void  showShare(final String msg) {
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle("这么神奇的APP");
        oks.setTitleUrl(msg);
        oks.setText("我只用了2分钟学完45分钟课程，快来和我一起玩转4D课堂，轻松快乐做学霸");
        oks.setImageUrl(ConstantHttpUrl.APLUSICON);
        oks.show(this);

    }

    @Override
    protected void onDestroy() {
        mAgent.clearWebCache();
        super.onDestroy();
    }
}
