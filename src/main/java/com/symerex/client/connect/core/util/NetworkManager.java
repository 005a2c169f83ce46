/*
 * Keeps the last known connected state and passes changes on to registered listeners. The
 * constructor records the state and registers once for connectivity broadcasts on the application
 * context. Each broadcast makes onConnectivityChanged re-read the state and tell every listener
 * only when it differs from the stored one.
 */
package com.symerex.client.connect.core.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.ui.alert.ErrorType;
import com.symerex.client.util.NetworkUtil;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import app.ui.alert.dialog.AuthError;

/**
 * Watches the device's connectivity and tells listeners when the network comes or goes. One
 * instance for the app (getInstance(); the object graph hands out the same one).
 */
public class NetworkManager {

    /** Told of each change between connected and disconnected. */
    public interface NetworkListener {
        void onNetworkConnected(NetworkUtil.NetworkDetails details);

        void onNetworkDisconnected();
    }

    private static NetworkManager instance;

    private final Context context;
    /**
     * A copy-on-write set: adding the same listener twice keeps one entry, and a listener may
     * remove itself during a notification without disturbing the loop.
     */
    private final Set<NetworkListener> listeners = new CopyOnWriteArraySet<>();
    private Boolean connected;

    public static synchronized NetworkManager getInstance() {
        if (instance == null) {
            // Created on first use from AppManager's context; the synchronized method keeps two
            // threads from building two instances.
            instance = new NetworkManager(AppManager.getContext());
        }
        return instance;
    }

    NetworkManager(Context context) {
        // The application context outlives any activity passed in, so the registered receiver
        // holds no screen.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Seeding the state means a broadcast that repeats it tells no one.
        this.connected = NetworkUtil.isNetworkAvailable(this.context);
        this.context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                onConnectivityChanged();
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void addListener(NetworkListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(NetworkListener listener) {
        listeners.remove(listener);
    }

    public boolean isConnected() {
        return Boolean.TRUE.equals(connected);
    }

    /** Tells the listeners when the state differs from the last one seen. */
    void onConnectivityChanged() {
        boolean now = NetworkUtil.isNetworkAvailable(context);
        if (connected != null && connected == now) {
            return;
        }
        connected = now;
        // The details are read once and handed to every listener; a disconnect carries none.
        NetworkUtil.NetworkDetails details = now ? NetworkUtil.getNetworkInfo(context) : null;
        for (NetworkListener listener : listeners) {
            if (now) {
                listener.onNetworkConnected(details);
            } else {
                listener.onNetworkDisconnected();
            }
        }
    }

    /** The "no network" alert; the callback (may be null) runs when it is dismissed. */
    public static void showNetworkAlert(AuthError.ErrorCallback onDismissed) {
        new AuthError.ErrorDialog(ErrorType.NETWORK_ERROR)
                .onErrorDismissed(onDismissed)
                .show();
    }
}
