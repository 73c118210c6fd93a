/*
 * Glide RequestOptions subclass whose overrides return GlideRequestOptions, so option calls chain
 * on this type; most forward to the same superclass method and cast. GlideRequestManager builds
 * one through applyOptions to wrap options of another type. D goes through A with true, clone goes
 * through e_3, h stores through w, and l sets the flag o directly.
 */
package app.config;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class GlideRequestOptions extends RequestOptions {

    @Override
    public final BaseRequestOptions D(BitmapTransformation transformation) {
        // Passes true with the transformation to A instead of calling the superclass D, as
        // GlideRequestBuilder.D also does.
        return (GlideRequestOptions) A(transformation, true);
    }

    @Override
    public final BaseRequestOptions F() {
        return (GlideRequestOptions) super.F();
    }

    public final GlideRequestOptions applyOptions(RequestOptions options) {
        // Merges the given options into this instance through super.a and returns it already typed
        // as GlideRequestOptions, so the caller needs no cast.
        return (GlideRequestOptions) super.a(options);
    }

    @Override
    public final BaseRequestOptions a(BaseRequestOptions options) {
        // Makes the same superclass call as applyOptions, but with the wider BaseRequestOptions
        // parameter and return type.
        return (GlideRequestOptions) super.a(options);
    }

    @Override
    public final BaseRequestOptions b() {
        return (GlideRequestOptions) super.b();
    }

    @Override
    public final Object clone() {
        // clone delegates to super.e_3, so clone and e_3 both return what e_3 produces, cast to
        // this type.
        return (GlideRequestOptions) super.e_3();
    }

    @Override
    public final BaseRequestOptions e_3() {
        return (GlideRequestOptions) super.e_3();
    }

    @Override
    public final BaseRequestOptions f(Class resourceClass) {
        return (GlideRequestOptions) super.f(resourceClass);
    }

    @Override
    public final BaseRequestOptions g(DiskCacheStrategy setting) {
        return (GlideRequestOptions) super.g(setting);
    }

    @Override
    public final BaseRequestOptions h(DownsampleStrategy strategy) {
        // Stores the strategy under the fixed option key DownsampleStrategy.OPTION rather than calling the
        // superclass
        // method.
        return (GlideRequestOptions) w(DownsampleStrategy.OPTION, strategy);
    }

    @Override
    public final BaseRequestOptions i(int value) {
        return (GlideRequestOptions) super.i(value);
    }

    @Override
    public final BaseRequestOptions l() {
        // Sets the inherited flag o and returns this without a superclass call, matching
        // GlideRequestBuilder.l.
        o = true;
        return this;
    }

    @Override
    public final BaseRequestOptions m() {
        return (GlideRequestOptions) super.m();
    }

    @Override
    public final BaseRequestOptions n() {
        return (GlideRequestOptions) super.n();
    }

    @Override
    public final BaseRequestOptions o() {
        return (GlideRequestOptions) super.o();
    }

    @Override
    public final BaseRequestOptions r(int width, int height) {
        return (GlideRequestOptions) super.r(width, height);
    }

    @Override
    public final BaseRequestOptions s(int value) {
        return (GlideRequestOptions) super.s(value);
    }

    @Override
    public final BaseRequestOptions t() {
        return (GlideRequestOptions) super.t();
    }

    @Override
    public final BaseRequestOptions w(Option option, DownsampleStrategy value) {
        // h calls this override, so changing w here also changes how h stores the strategy.
        return (GlideRequestOptions) super.w(option, value);
    }

    @Override
    public final BaseRequestOptions x(Key key) {
        return (GlideRequestOptions) super.x(key);
    }

    @Override
    public final BaseRequestOptions y() {
        return (GlideRequestOptions) super.y();
    }

    @Override
    public final BaseRequestOptions z() {
        return (GlideRequestOptions) super.z();
    }
}
