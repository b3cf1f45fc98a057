package com.pellebex.aplus;

import android.app.Activity;
import android.app.Application;

import com.pellebex.aplus.greendao.DaoMaster;
import com.pellebex.aplus.greendao.DaoSession;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities, so that a double back on the home screen can finish them all, and
 * the one greenDAO session every screen reads and writes through.
 */
public class MyApplication extends Application {
    private static DaoSession daoSession;
    private List<Activity> activityList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        setupDatabase();
    }

    private void setupDatabase() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "aplus.db");
        DaoMaster daoMaster = new DaoMaster(helper.getWritableDb());
        daoSession = daoMaster.newSession();
    }

    public static DaoSession getDaoInstant() {
        return daoSession;
    }

    /**
     * Shows the text of a server error reply.
     */
    public static void errorBody(String body) {
        ToastUtils.showShort(body);
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    public void clearAllActivity() {
        for (Activity activity : new ArrayList<>(activityList)) {
            activity.finish();
        }
        activityList.clear();
    }
}
