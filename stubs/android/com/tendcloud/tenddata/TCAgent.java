/*
 * Unlike TalkingData, nothing is counted or sent anywhere, and contexts are ignored.
 */
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for TalkingData's analytics service: each event is logged (tag TCAgent).
 */
public class TCAgent {
    private static final String TAG = "TCAgent";

    public static void onPageStart(Context context, String page) {
        Log.i(TAG, "page start: " + page);
    }

    public static void onPageEnd(Context context, String page) {
        Log.i(TAG, "page end: " + page);
    }

    public static void onLogin(String accountId, TDAccount.AccountType type, String name) {
        Log.i(TAG, "login: " + accountId + " " + type + " " + name);
    }

    public static void onError(Context context, Throwable throwable) {
        Log.e(TAG, "error", throwable);
    }
}
