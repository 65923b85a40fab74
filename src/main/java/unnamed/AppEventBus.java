/*
 * Keeps one MutableLiveData per string key, created on first request and never removed, so all
 * callers of the same key share one channel.
 */
package unnamed;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;

/**
 * An in-app event bus: one LiveData channel per event key; post delivers to its observers.
 */
public class AppEventBus {

    private static final Map<String, MutableLiveData<Object>> CHANNELS = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static synchronized <T> MutableLiveData<T> get(String key, Class<T> type) {
        MutableLiveData<Object> channel = CHANNELS.get(key);
        if (channel == null) {
            channel = new MutableLiveData<>();
            CHANNELS.put(key, channel);
        }
        // The Class argument is not used, so one key asked for with two types yields the same
        // channel.
        return (MutableLiveData<T>) channel;
    }

    public static <T> void post(String key, Class<T> type, T value) {
        MutableLiveData<T> channel = get(key, type);
        // setValue works only on the main thread; postValue delivers later on it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            channel.setValue(value);
        } else {
            channel.postValue(value);
        }
    }
}
