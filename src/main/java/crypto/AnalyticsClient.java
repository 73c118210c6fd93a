package crypto;

import analytics.AnalyticsEventBuilder;
import android.content.Context;
import android.content.SharedPreferences;
import com.google.gson.Gson;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The analytics client: it keeps the install's visitor id, the session id, the user id and the
 * settings (parameters sent with every event, such as the advertising id under 13), and queues
 * events, which its queue posts as JSON to the configured address.
 */
public final class AnalyticsClient {
    static final String PREFS_NAME = "tracker";
    static final int USER_ID = 4;

    private final FETT fett;
    private final BlockingStepRunnable config;
    private final Settings settings = new Settings();
    private final Queue queue = new Queue();
    private final String sessionId = UUID.randomUUID().toString();

    public AnalyticsClient(FETT fett, BlockingStepRunnable config) {
        this.fett = fett;
        this.config = config;
    }

    public SharedPreferences getPreferences() {
        return fett.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public Settings getSettings() {
        return settings;
    }

    public Queue getQueue() {
        return queue;
    }

    public boolean isReleased() {
        return queue.executor.isShutdown();
    }

    /** The per-install id, made on first use and kept in the preferences. */
    public String getVisitorId() {
        SharedPreferences prefs = getPreferences();
        String id = prefs.getString("tracker.visitor.id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("tracker.visitor.id", id).apply();
        }
        return id;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String sessionId() {
        return sessionId;
    }

    public void setUserId(String userId) {
        settings.putString(USER_ID, userId);
    }

    /** The signed-in user's id (the business partner id); empty when no one is signed in. */
    public String getId() {
        String id = settings.getString(USER_ID);
        return id == null ? "" : id;
    }

    public String getBpId() {
        return getId();
    }

    public String getBpid() {
        return getId();
    }

    /** Queues the event with the settings and ids, and starts sending. */
    public void send(AnalyticsEventBuilder event) {
        Map<Integer, String> values = new java.util.LinkedHashMap<>(settings.values());
        values.putAll(event.getValues());
        values.put(1, getVisitorId());
        values.put(2, sessionId);
        queue.add(values);
        queue.flush();
    }

    /** The settings sent with every event, by parameter number, kept in the preferences. */
    public final class Settings {
        public void putString(int key, String value) {
            getPreferences().edit().putString("tracker.setting." + key, value).apply();
        }

        public String getString(int key) {
            return getPreferences().getString("tracker.setting." + key, null);
        }

        Map<Integer, String> values() {
            Map<Integer, String> values = new java.util.LinkedHashMap<>();
            for (Map.Entry<String, ?> entry : getPreferences().getAll().entrySet()) {
                if (entry.getKey().startsWith("tracker.setting.") && entry.getValue() != null) {
                    values.put(Integer.parseInt(entry.getKey().substring(16)), entry.getValue().toString());
                }
            }
            return values;
        }
    }

    /** Events waiting to be sent; a failed post keeps them for the next flush. */
    public final class Queue {
        final ExecutorService executor = Executors.newSingleThreadExecutor();
        private final List<Map<Integer, String>> pending = new ArrayList<>();

        synchronized void add(Map<Integer, String> event) {
            pending.add(event);
        }

        public synchronized List<Map<Integer, String>> getPending() {
            return new ArrayList<>(pending);
        }

        public void flush() {
            executor.execute(this::post);
        }

        private void post() {
            List<Map<Integer, String>> events;
            synchronized (this) {
                if (pending.isEmpty() || config.getBaseUrl() == null) return;
                events = new ArrayList<>(pending);
            }
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(config.getBaseUrl() + "analytics/events").openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(new Gson().toJson(events).getBytes(StandardCharsets.UTF_8));
                }
                if (connection.getResponseCode() / 100 == 2) {
                    synchronized (this) {
                        pending.removeAll(events);
                    }
                }
            } catch (IOException e) {
                // Kept for the next flush.
            } finally {
                if (connection != null) connection.disconnect();
            }
        }
    }
}
