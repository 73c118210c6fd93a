package notification;

import android.content.Context;

import java.util.Arrays;

/**
 * Stand-in for the push-registration hub's client (the notification hub service that pushes reach
 * the device through; no registry serves its client). RegistrationCoroutine registers the device's
 * messaging token under the stored users' tags with it. No hub answers here: {@link #register} registers
 * nothing remote, it keeps the last token and tags on this client.
 */
public final class NotificationHubClient {
    private final Context context;
    private String token;
    private String[] tags = new String[0];

    public NotificationHubClient(Context context) {
        this.context = context;
    }

    /** Registers {@code token} under {@code tags}: here only kept as this client's registration. */
    public void register(String token, String... tags) {
        this.token = token;
        this.tags = Arrays.copyOf(tags, tags.length);
    }

    public Context getContext() {
        return context;
    }

    public String getToken() {
        return token;
    }

    public String[] getTags() {
        return Arrays.copyOf(tags, tags.length);
    }
}
