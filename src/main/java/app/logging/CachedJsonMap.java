package app.logging;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.Map;

/**
 * Hashcode needs to be overrided.
 * <p>
 * toString and getCachedMap are synchronized to ensure the cache is set properly.
 */
public class CachedJsonMap {
    private transient TypeAdapter<Map<String, Object>> adapter;
    private transient Map<String, Object> jsonMap;
    private transient int lastHashCode = 0;
    private transient int lastMapHashCode = 0;
    private transient Gson gson;
    private transient String jsonString;

    /**
     * With the default identity hashCode the cache never goes stale, so field changes do not show.
     */
    private synchronized String cachedToString() {
        initGsonIfNull();
        //Cache.
        if (jsonString == null) {
            // Every field here is transient, so only subclass fields are serialized.
            jsonString = gson.toJson(this);
            lastHashCode = hashCode();
        } else {
            final int currentHashCode = hashCode();

            if (lastHashCode != currentHashCode) {
                jsonString = gson.toJson(this);
                lastHashCode = currentHashCode;
            }
        }

        return jsonString;
    }

    private void initAdapterIfNull() {
        initGsonIfNull();
        if (adapter == null) {
            adapter = gson.getAdapter(new TypeToken<Map<String, Object>>() {
            });
        }
    }

    private void initGsonIfNull() {
        if (gson == null) {
            gson = new Gson();
        }
    }

    /**
     * Tracks its own hash code, apart from cachedToString; the inner call refreshes the string, and the map is
     * then rebuilt from the fresh string.
     */
    public synchronized Map<String, Object> getCachedMap() throws IOException {
        initAdapterIfNull();

        //Cache.
        if (jsonMap == null) {
            jsonMap = adapter.fromJson(cachedToString());
            lastMapHashCode = hashCode();
        } else {
            final int currentHashCode = hashCode();

            if (lastMapHashCode != currentHashCode) {
                jsonMap = adapter.fromJson(cachedToString());
                lastMapHashCode = currentHashCode;
            }
        }

        return jsonMap;
    }

    @Override
    public String toString() {
        return cachedToString();
    }
}
