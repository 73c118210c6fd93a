package listener;

import app.binding.LoadingListener;

/** The store detail view's loading listener: holds the screen whose loading indicator it counts on. */
public final class ApplyListener implements LoadingListener {
    public final Object owner;

    public ApplyListener(Object owner) {
        this.owner = owner;
    }
}
