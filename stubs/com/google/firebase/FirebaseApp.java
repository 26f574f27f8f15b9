// Stand-in for Firebase's app object (not served here): the app's Context, and what the other
// Firebase stand-ins share: the content
// server's address (the app's "server" setting) and work done off the main thread whose Task
// completes on the main thread.
package com.google.firebase;

import android.app.AppGlobals;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

public class FirebaseApp {

    /** The app's Context (Android's record of the running application). */
    public static Context context() {
        return AppGlobals.getInitialApplication();
    }

    /** The content server's base address; the default one can't be reached here. */
    public static String server() {
        String server = PreferenceManager.getDefaultSharedPreferences(context()).getString("server", null);
        return server == null ? "https://us-central1-horoscope.example" : server;
    }

    /** Runs work on a background thread; its Task completes on the main thread. */
    public static <T> Task<T> background(Callable<T> work) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                T result = work.call();
                main.post(() -> source.setResult(result));
            } catch (Exception e) {
                main.post(() -> source.setException(e));
            }
        }).start();
        return source.getTask();
    }

    /** The body of GET server/path, or of a POST of the form when there is one; other than 200 throws. */
    public static String fetch(String path, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server() + path).openConnection();
        if (form != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes("UTF-8"));
            }
        }
        int status = connection.getResponseCode();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            byte[] buffer = new byte[8192];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        if (status != 200) {
            throw new IOException("HTTP " + status + " " + body.toString("UTF-8"));
        }
        return body.toString("UTF-8");
    }
}
