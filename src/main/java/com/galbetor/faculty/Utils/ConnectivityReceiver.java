package com.galbetor.faculty.Utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galbetor.student.Utils.AppController;

/**
 * Answers "is there a network now?" for every screen, and passes connectivity changes to the one
 * listener AppController.setConnectivityListener last set. AppController registers it for
 * CONNECTIVITY_CHANGE.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * Static and single: a newly set listener replaces the previous one, and only the latest
     * receives changes.
     */
    public static ConnectivityReceiverListener connectivityReceiverListener;

    public ConnectivityReceiver() {
        super();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is null when there is no network at all, hence the null check. Being connected does
        // not prove internet access.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();

        // The broadcast is sticky, so it also arrives at registration, before any screen has set
        // a listener.
        if (connectivityReceiverListener != null) {
            connectivityReceiverListener.onNetworkConnectionChanged(isConnected);
        }
    }

    /**
     * Reads the current state directly, so it works before any broadcast has arrived. It relies on
     * AppController already being created.
     */
    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) AppController.getInstance().getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public interface ConnectivityReceiverListener {
        void onNetworkConnectionChanged(boolean isConnected);
    }
}
