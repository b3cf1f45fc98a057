/*
 * Registers every activity that extends it with MyApplication in onCreate and removes it in
 * onDestroy, so quitActivity can have the application close all tracked activities at once.
 */
package com.pellebex.aplus.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.pellebex.aplus.MyApplication;

public class BaseActivity extends AppCompatActivity {
    private MyApplication mApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApplication = (MyApplication) getApplication();
        mApplication.addActivity(this);
    }

    public void quitActivity() {
        mApplication.clearAllActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mApplication.removeActivity(this);
    }

}
