package com.just.library;

import android.webkit.WebView;

/**
 * Small replacement for AgentWeb's callbacks: the page title callback.
 */
public class ChromeClientCallbackManager {
    public interface ReceivedTitleCallback {
        void onReceivedTitle(WebView view, String title);
    }
}
