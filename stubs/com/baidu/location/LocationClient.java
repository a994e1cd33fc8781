// Stand-in for the Baidu location SDK's LocationClient (not served by any registry). After start() and after each
// requestLocation() while started, it reports one fix to every registered listener on the main looper. The fix is read
// from the Java system properties location.latitude and location.longitude, defaulting to Hong Kong's Central district.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started = false;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * This stub ignores the options, unlike Baidu's client, which applies them and, for example,
     * repeats fixes when the scan span is positive.
     */
    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        started = true;
        reportFix();
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public void requestLocation() {
        if (started) {
            reportFix();
        }
    }

    private void reportFix() {
        final BDLocation location = new BDLocation(
                Double.parseDouble(System.getProperty("location.latitude", "22.2783")),
                Double.parseDouble(System.getProperty("location.longitude", "114.1747")));
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<BDLocationListener> targets;
                synchronized (listeners) {
                    targets = new ArrayList<BDLocationListener>(listeners);
                }
                for (BDLocationListener listener : targets) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }
}
