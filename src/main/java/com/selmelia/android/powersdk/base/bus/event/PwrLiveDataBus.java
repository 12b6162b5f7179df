/*
 * A single instance maps each event name to a MutableLiveData created on first use; entries are
 * never removed, so the same key always returns the same object.
 */
package com.selmelia.android.powersdk.base.bus.event;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide events keyed by name: with(key) gives the LiveData to observe, post(key, value)
 * delivers a value to its observers.
 */
public class PwrLiveDataBus {

    private static final PwrLiveDataBus INSTANCE = new PwrLiveDataBus();

    private final Map<String, MutableLiveData<Object>> bus = new HashMap<>();

    private PwrLiveDataBus() {
    }

    public static PwrLiveDataBus get() {
        return INSTANCE;
    }

    /**
     * Synchronized so concurrent first calls for one key share a single LiveData instead of each
     * creating one.
     */
    public synchronized MutableLiveData<Object> with(String key) {
        MutableLiveData<Object> liveData = bus.get(key);
        if (liveData == null) {
            liveData = new MutableLiveData<>();
            bus.put(key, liveData);
        }
        return liveData;
    }

    public void post(String key, Object value) {
        // setValue must run on the main thread and delivers at once; elsewhere postValue defers
        // delivery, and posts made before it runs keep only the last value.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            with(key).setValue(value);
        } else {
            with(key).postValue(value);
        }
    }
}
