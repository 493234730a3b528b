package com.galbetor.student.Utils;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.galbetor.faculty.Utils.ConnectivityReceiver;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Application class (the manifest's android:name). Holds the one Volley queue every screen posts
 * to, and hands the connectivity listener to ConnectivityReceiver.
 */
public class AppController extends Application {

    public static final String TAG = AppController.class.getSimpleName();

    private RequestQueue mRequestQueue;

    private static AppController mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance() returns null until this line has run.
        mInstance = this;
        // Manifest receivers for CONNECTIVITY_CHANGE are not delivered from API 24 on, so the
        // receiver is registered here for the life of the process.
        registerReceiver(new ConnectivityReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    /**
     * Built on first use. When the system property campushub.url is set (e.g.
     * http://127.0.0.1:8080/), every request goes to that scheme, host and port, keeping its own
     * path and query; unset, every URL is used as written.
     */
    private RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            final String campushubUrl = System.getProperty("campushub.url");
            HurlStack stack;
            if (campushubUrl == null) {
                stack = new HurlStack();
            } else {
                stack = new HurlStack(new HurlStack.UrlRewriter() {
                    @Override
                    public String rewriteUrl(String originalUrl) {
                        try {
                            // The base is parsed again on every request. A malformed campushub.url
                            // makes every rewrite fall back to the URL as written.
                            URL base = new URL(campushubUrl);
                            URL original = new URL(originalUrl);
                            // getFile() is the path together with the query string.
                            return new URL(base.getProtocol(), base.getHost(), base.getPort(), original.getFile()).toString();
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                            return originalUrl;
                        }
                    }
                });
            }
            // The property is read only when the queue is first built, so it must be set before
            // the first request is queued. Later changes are not seen.
            mRequestQueue = Volley.newRequestQueue(getApplicationContext(), stack);
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // The tag lets a caller cancel this screen's requests together with cancelAll(tag).
        req.setTag(tag);
        getRequestQueue().add(req);
    }

    public void setConnectivityListener(ConnectivityReceiver.ConnectivityReceiverListener listener) {
        // The listener is a static field, so there is one listener at a time and each call
        // replaces the last.
        ConnectivityReceiver.connectivityReceiverListener = listener;
    }
}
