/*
 * A settings screen whose five radio buttons swap fragments into fg_container, with the personal
 * fragment shown first. Each fragment is created once in initfragment and reused on every switch.
 * Tab taps log a TalkingData start/end pair and add the replace to the back stack. onBackPressed
 * finishes the activity directly, so the back key does not pop those back-stack entries.
 */
package com.pellebex.aplus.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.pellebex.aplus.R;
import com.pellebex.aplus.fragment.AboutFragment;
import com.pellebex.aplus.fragment.FeedbackFragment;
import com.pellebex.aplus.fragment.PersonalFragment;
import com.pellebex.aplus.fragment.SettingFragment;
import com.pellebex.aplus.fragment.ShareFragment;
import com.tendcloud.tenddata.TCAgent;

public class PersonalSettingActivity extends BaseActivity implements View.OnClickListener {

    private FragmentTransaction transaction;
    private ImageView mSettingback;
    private RadioButton mPersonal;
    private RadioButton mSetting;
    private RadioButton mAboutA;
    private RadioButton mFeedback;
    private RadioButton mShare;
    private AboutFragment aboutFragment;
    private FeedbackFragment feedbackFragment;
    private PersonalFragment personalFragment;
    private SettingFragment settingFragment;
    private ShareFragment shareFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This page start is matched by onPageEnd in the backbar case and in onBackPressed.
        TCAgent.onPageStart(this, "个人设置页面");
        setContentView(R.layout.activity_personal_setting);
        initView();
        // initfragment must run before the first replace, which needs personalFragment to exist;
        // this initial replace is not added to the back stack.
        initfragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.fg_container, personalFragment).commit();
    }

    private void initfragment() {
        // These five instances serve every later tab switch.
        aboutFragment = new AboutFragment();
        feedbackFragment = new FeedbackFragment();
        personalFragment = new PersonalFragment();
        settingFragment = new SettingFragment();
        shareFragment = new ShareFragment();

    }

    private void initView() {
        mPersonal = (RadioButton) findViewById(R.id.personal);
        mSetting = (RadioButton) findViewById(R.id.setting);
        mAboutA = (RadioButton) findViewById(R.id.aboutA);
        mFeedback = (RadioButton) findViewById(R.id.feedback);
        mShare = (RadioButton) findViewById(R.id.share);
        mSettingback = (ImageView) findViewById(R.id.backbar);
        mPersonal.setOnClickListener(this);
        mSetting.setOnClickListener(this);
        mAboutA.setOnClickListener(this);
        mFeedback.setOnClickListener(this);
        mShare.setOnClickListener(this);
        mSettingback.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backbar:
                // The back image logs its own tap pair, then the end of this page, then closes the
                // screen.
                TCAgent.onPageStart(this, "头像点击：退出");
                TCAgent.onPageEnd(this, "头像点击：退出");
                TCAgent.onPageEnd(this, "个人设置页面");
                finish();
                break;
            case R.id.personal:
                TCAgent.onPageStart(this, "头像点击：个人");
                TCAgent.onPageEnd(this, "头像点击：个人");
                // Each switch reuses the same fragment instance; addToBackStack(null) records the
                // switch without a name.
                getSupportFragmentManager().beginTransaction().replace(R.id.fg_container, personalFragment).addToBackStack(null).commit();
                break;
            case R.id.setting:
                TCAgent.onPageStart(this, "头像点击：设置");
                TCAgent.onPageEnd(this, "头像点击：设置");
                getSupportFragmentManager().beginTransaction().replace(R.id.fg_container, settingFragment).addToBackStack(null).commit();
                break;
            case R.id.aboutA:
                TCAgent.onPageStart(this, "头像点击：小A");
                TCAgent.onPageEnd(this, "头像点击：小A");
                getSupportFragmentManager().beginTransaction().replace(R.id.fg_container, aboutFragment).addToBackStack(null).commit();
                break;
            case R.id.feedback:
                TCAgent.onPageStart(this, "头像点击：反馈");
                TCAgent.onPageEnd(this, "头像点击：反馈");
                getSupportFragmentManager().beginTransaction().replace(R.id.fg_container, feedbackFragment).addToBackStack(null).commit();
                break;
            case R.id.share:
                TCAgent.onPageStart(this, "头像点击：分享");
                TCAgent.onPageEnd(this, "头像点击：分享");
                getSupportFragmentManager().beginTransaction().replace(R.id.fg_container, shareFragment).addToBackStack(null).commit();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called, so the back key always closes this screen instead
        // of returning to an earlier tab, and the page end is logged on this path too.
        finish();
        TCAgent.onPageEnd(this, "个人设置页面");
    }
}
