package com.bumptech.glide.request;

/**
 * Stand-in for Glide's RequestOptions (Glide 4.16 is not served here): options kept apart from a
 * request, applied to each request a manager starts. It extends the raw type, as the app's own
 * subclass overrides the shrunk members with their raw return type.
 */
@SuppressWarnings("rawtypes")
public class RequestOptions extends BaseRequestOptions {
}
