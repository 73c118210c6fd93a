package app.binding;

/**
 * Marks the store detail view's loading listener (StoreInfoView.setOnLoadingListener), through which
 * the view reaches its screen's loading indicator. It declares no members: the callers cast it to the
 * holder class that implements it.
 */
public interface LoadingListener {
}
