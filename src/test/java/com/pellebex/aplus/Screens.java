package com.pellebex.aplus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import aplus.server.AplusServer;

import com.pellebex.aplus.activity.FirstActivity;
import com.pellebex.aplus.activity.MainActivity;
import com.pellebex.aplus.retrofit.RetrofitManager;

import com.blankj.utilcode.util.SPUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Retrofit;

/**
 * The host's part for tests and the launcher: the stub server with the app's HTTP proxy pointed at
 * it, the main looper run until the app has answered, and the activities the app starts brought
 * up as Android would.
 */
public final class Screens {
    public static final ByteArrayOutputStream serverOut = new ByteArrayOutputStream();
    private static AplusServer server;
    private static int port;

    /** Starts the stub server once, points the proxy at it and forgets earlier tests' preferences. */
    public static AplusServer start() throws Exception {
        if (server == null) {
            server = new AplusServer(new File("stubs/server/data"), new PrintStream(serverOut, true, "UTF-8"));
            port = server.start(0);
        }
        proxy(port);
        Field cache = SPUtils.class.getDeclaredField("SP_UTILS_MAP");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        return server;
    }

    public static void proxy(int proxyPort) throws Exception {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(proxyPort));
        // connections still open to the former proxy would be used again
        Field retrofit = RetrofitManager.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        ((OkHttpClient) ((Retrofit) retrofit.get(RetrofitManager.getInstance())).callFactory()).connectionPool().evictAll();
    }

    /** Points the proxy at a closed port: the app's requests fail as with no network. */
    public static void offline() throws Exception {
        try (ServerSocket closed = new ServerSocket(0)) {
            proxy(closed.getLocalPort());
        }
    }

    /** Runs the main looper (and its clock) until the condition holds, for 5 s at most. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 100 && !met; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            met = condition.getAsBoolean();
        }
        return met;
    }

    /** The next activity the app started, asserted of its type, then created and resumed. */
    public static <T extends Activity> T next(Class<T> type) throws InterruptedException {
        Intent intent = nextIntent();
        assertEquals(type.getName(), intent == null ? null : intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static Intent nextIntent() throws InterruptedException {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Logs in as a new guest through the login screen; the home screen it opens. */
    public static FirstActivity loginAsGuest() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.youke).performClick();
        return next(FirstActivity.class);
    }

    /** The text of the latest toast, from Android's or utilcode's toast view. */
    public static String toast() {
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        View view = ShadowToast.getLatestToast().getView();
        return view == null ? ShadowToast.getTextOfLatestToast() : ((TextView) view.findViewById(android.R.id.message)).getText().toString();
    }

    /** Clicks a view of the latest dialog. */
    public static void clickInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /** Whether a picture from the network, not a placeholder, is shown. */
    public static boolean loaded(ImageView view) {
        Drawable drawable = view.getDrawable();
        return drawable != null && !(drawable instanceof ColorDrawable)
                && shadowOf(drawable).getCreatedFromResId() != R.drawable.loading_picture;
    }

    /** The texts of the latest dialog, joined by " | ". */
    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : texts(dialog.getWindow().getDecorView());
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : "";
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String text = texts(group.getChildAt(i));
                if (!text.isEmpty()) {
                    sb.append(sb.length() == 0 ? "" : " | ").append(text);
                }
            }
        }
        return sb.toString();
    }
}
