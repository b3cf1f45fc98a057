/*
 * Hosts the Unity player inside this app's own layout and shows a loading image over it until
 * closeLoading1 hides it. Quit pauses the player, closes this screen and opens FirstActivity.
 */
package com.pellebex.aplus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pellebex.aplus.R;
import com.bumptech.glide.Glide;
import com.tendcloud.tenddata.TCAgent;
import com.unity3d.player.UnityPlayerActivity;

public class Ar extends UnityPlayerActivity {


    public ImageView mUnityloading;
    /**
     * Holds the most recently created instance so that static callers can reach it.
     */
    public static Ar _act;
    private FrameLayout scan;
    private FrameLayout mLoadingfl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TCAgent.onPageStart(this,"Ar");
        _act = this;
        setContentView(R.layout.activity_ar);
        initView();
        scan = (FrameLayout) findViewById(R.id.scan);

        // setContentView replaced the layout with activity_ar, so the player's view from the
        // superclass is added into the scan frame.
        View view = mUnityPlayer.getView();
        scan.addView(view);
    }

    public void Quit() {
        mUnityPlayer.pause();
        finish();
        TCAgent.onPageEnd(this,"Ar");
        startActivity(new Intent(this, FirstActivity.class));
    }

    private void initView() {
        mUnityloading = (ImageView) findViewById(R.id.unityloading);
        Glide.with(this).load(R.drawable.unity_loading).into(mUnityloading);
        mLoadingfl = (FrameLayout) findViewById(R.id.loadingfl);
    }

    public static void closeLoading() {

    }

    public void closeLoading1() {
        mLoadingfl.setVisibility(View.GONE);
    }
}
