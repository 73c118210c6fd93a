package app.barcode;

/**
 * A store API request waiting in ImageLoader's queue (ashmemPool) for the token: kind 0 the
 * selection options, 1 a store search (keyword travels with it), 2 a store's details, 3 the MRT
 * filter options. The callback is the one the request's result handler is given.
 */
public final class QueuedRequest {
    public final int kind;
    public final OptionsRequest request;
    public final Object callback;
    public final String keyword;

    public QueuedRequest(int kind, OptionsRequest request, Object callback, String keyword) {
        this.kind = kind;
        this.request = request;
        this.callback = callback;
        this.keyword = keyword;
    }
}
