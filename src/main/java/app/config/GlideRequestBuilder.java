/*
 * Subclass of Glide's RequestBuilder whose overrides keep chained calls on this type: most forward
 * to the same superclass method and cast the result back to GlideRequestBuilder. A few take
 * another route: D goes through A with true, N and load(String) go through Q, a uses H_2, clone
 * and e_3 use J_2, and h stores its strategy through w. GlideRequestManager.as creates instances
 * with the glide, manager, class and context it holds.
 */
package app.config;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

public final class GlideRequestBuilder extends RequestBuilder {
    public GlideRequestBuilder(Glide glide,
                               RequestManager requestManager,
                               Class transcodeClass,
                               Context context) {
        // Arguments pass straight through, and the subclass adds no state of its own.
        super(
                glide,
                requestManager,
                transcodeClass,
                context
        );
    }

    @Override
    public final BaseRequestOptions D(BitmapTransformation transformation) {
        // Passes true with the transformation to A instead of calling the superclass D.
        return (GlideRequestBuilder) A(transformation, true);
    }

    @Override
    public final BaseRequestOptions F() {
        // Each cast only narrows the static type; if the superclass returned a different
        // RequestBuilder, the cast would throw ClassCastException.
        return (GlideRequestBuilder) super.F();
    }

    @Override
    public final RequestBuilder G(RequestListener requestListener) {
        return (GlideRequestBuilder) super.G(requestListener);
    }

    @Override
    public final RequestBuilder H_2(BaseRequestOptions options) {
        return (GlideRequestBuilder) super.H_2(options);
    }

    @Override
    public final RequestBuilder J_2() {
        return (GlideRequestBuilder) super.J_2();
    }

    @Override
    public final RequestBuilder M(RequestListener requestListener) {
        return (GlideRequestBuilder) super.M(requestListener);
    }

    @Override
    public final RequestBuilder N(GlideUrl model) {
        // The URL goes through Q as the model, the same path load(String) uses.
        return (GlideRequestBuilder) Q(model);
    }

    @Override
    public final RequestBuilder load(Integer resourceId) {
        return (GlideRequestBuilder) super.load(resourceId);
    }

    @Override
    public final RequestBuilder load(String string) {
        return (GlideRequestBuilder) Q(string);
    }

    @Override
    public final BaseRequestOptions a(BaseRequestOptions options) {
        // Although named a, this delegates to super.H_2, so a and H_2 apply the given options the
        // same way.
        return (GlideRequestBuilder) super.H_2(options);
    }

    @Override
    public final BaseRequestOptions c() {
        return (GlideRequestBuilder) super.c();
    }

    @Override
    public final Object clone() {
        // clone delegates to super.J_2 rather than super.clone, which is the same call J_2 and e_3
        // make here.
        return (GlideRequestBuilder) super.J_2();
    }

    @Override
    public final BaseRequestOptions d() {
        return (GlideRequestBuilder) super.d();
    }

    @Override
    public final BaseRequestOptions e_3() {
        return (GlideRequestBuilder) super.J_2();
    }

    @Override
    public final BaseRequestOptions f(Class resourceClass) {
        return (GlideRequestBuilder) super.f(resourceClass);
    }

    @Override
    public final BaseRequestOptions g(DiskCacheStrategy setting) {
        return (GlideRequestBuilder) super.g(setting);
    }

    @Override
    public final BaseRequestOptions h(DownsampleStrategy strategy) {
        // Stores the strategy under the fixed option key DownsampleStrategy.OPTION.
        return (GlideRequestBuilder) w(DownsampleStrategy.OPTION, strategy);
    }

    @Override
    public final BaseRequestOptions i(int value) {
        return (GlideRequestBuilder) super.i(value);
    }

    @Override
    public final BaseRequestOptions j() {
        return (GlideRequestBuilder) super.j();
    }

    @Override
    public final BaseRequestOptions l() {
        // Sets the inherited flag o and returns this, with no superclass call and no cast.
        o = true;
        return this;
    }

    @Override
    public final BaseRequestOptions m() {
        return (GlideRequestBuilder) super.m();
    }

    @Override
    public final BaseRequestOptions n() {
        return (GlideRequestBuilder) super.n();
    }

    @Override
    public final BaseRequestOptions o() {
        return (GlideRequestBuilder) super.o();
    }

    @Override
    public final BaseRequestOptions q() {
        // Passes Integer.MIN_VALUE as both width and height to the superclass r.
        return (GlideRequestBuilder) super.r(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    @Override
    public final BaseRequestOptions r(int width, int height) {
        return (GlideRequestBuilder) super.r(width, height);
    }

    @Override
    public final BaseRequestOptions s(int value) {
        return (GlideRequestBuilder) super.s(value);
    }

    @Override
    public final BaseRequestOptions t() {
        return (GlideRequestBuilder) super.t();
    }

    @Override
    public final BaseRequestOptions w(Option option, DownsampleStrategy value) {
        // h calls this override, so any change here also changes how h stores its strategy.
        return (GlideRequestBuilder) super.w(option, value);
    }

    @Override
    public final BaseRequestOptions x(Key key) {
        return (GlideRequestBuilder) super.x(key);
    }

    @Override
    public final BaseRequestOptions y() {
        return (GlideRequestBuilder) super.y();
    }

    @Override
    public final BaseRequestOptions z() {
        return (GlideRequestBuilder) super.z();
    }
}
