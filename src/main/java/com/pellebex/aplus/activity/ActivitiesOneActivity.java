/*
 * Shows three image entries, each marked with a dot badge, that open ActivitiesTwoActivity with an
 * "xinhao" extra of 1, 2 or 3 to choose which activity type it lists. Tapping an entry logs a
 * TalkingData page visit as an immediate start/end pair and hides that entry's badge. The back
 * image logs the end of this page and closes it.
 */
package com.pellebex.aplus.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.pellebex.aplus.R;
import com.blankj.utilcode.util.SPUtils;
import com.tendcloud.tenddata.TCAgent;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class ActivitiesOneActivity extends BaseActivity implements View.OnClickListener{

    private Context mContext;
    private ImageView mFanhui;
    private ImageView mIm1;
    private ImageView mIm2;
    private ImageView mIm3;
    private Badge badge1;
    private Badge badge2;
    private Badge badge3;
    private String userName;
    private String tokenSP;
    private String timeSP;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;
        // Page start is logged here; the matching onPageEnd runs only in onClick, when the back
        // image is tapped.
        TCAgent.onPageStart(this,"活动一级页面");
        setContentView(R.layout.activity_activities_one);
        initView();

    }

    private void initView() {
        //token和时间从SharedPreferences
        userName = SPUtils.getInstance().getString("userName");
        // The user name from the default preferences store picks the per-user store that holds
        // token and time, so the user name must be saved before this screen opens.
        tokenSP = SPUtils.getInstance(userName).getString("token");
        timeSP =SPUtils.getInstance(userName).getString("time","");


        mFanhui = (ImageView) findViewById(R.id.fanhui);
        mIm1 = (ImageView) findViewById(R.id.im2);
        mIm2 = (ImageView) findViewById(R.id.im1);
        mIm3 = (ImageView) findViewById(R.id.im3);


        // A badge number of -1 makes QBadgeView draw a dot with no number; hide(false) in the
        // click handlers removes it without animation.
        badge1 = new QBadgeView(this).bindTarget(mIm1).setBadgeNumber(-1);
        badge2 = new QBadgeView(this).bindTarget(mIm2).setBadgeNumber(-1);
        badge3 = new QBadgeView(this).bindTarget(mIm3).setBadgeNumber(-1);


        mFanhui.setOnClickListener(this);
        //跳转
        mIm1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Extra 1 here, and 2 and 3 below, become ActivityTypeId filters in
                // ActivitiesTwoActivity; the start/end pair after it records the tap as a
                // zero-length page visit.
                startActivity(new Intent(ActivitiesOneActivity.this,ActivitiesTwoActivity.class).putExtra("xinhao",1));
                TCAgent.onPageStart(mContext,"长知识");
                TCAgent.onPageEnd(mContext,"长知识");
                badge1.hide(false);
            }
        });
        mIm2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ActivitiesOneActivity.this,ActivitiesTwoActivity.class).putExtra("xinhao",2));
                TCAgent.onPageStart(mContext,"搞事情");
                TCAgent.onPageEnd(mContext,"搞事情");
                badge2.hide(false);
            }
        });
        mIm3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ActivitiesOneActivity.this,ActivitiesTwoActivity.class).putExtra("xinhao",3));
                TCAgent.onPageStart(mContext,"同学会");
                TCAgent.onPageEnd(mContext,"同学会");
                badge3.hide(false);
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fanhui:
                TCAgent.onPageEnd(this,"活动一级页面");
                finish();
                break;
        }
    }
}
