/*
 * Glide RequestManager subclass that hands out GlideRequestBuilder instances from as and keeps its
 * default options as GlideRequestOptions. asDrawable goes through as, so it always yields the
 * subtype, and the other overrides forward and cast.
 */
package app.config;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public final class GlideRequestManager extends RequestManager {
    public GlideRequestManager(Glide glide,
                               Lifecycle lifecycle,
                               RequestManagerTreeNode treeNode,
                               Context context) {
        super(
                glide,
                lifecycle,
                treeNode,
                context
        );
    }

    @Override
    public final <ResourceType> RequestBuilder
        as(Class<ResourceType> resourceClass) {
        // Each call makes a new builder bound to this manager and to the inherited glide and
        // context.
        return new GlideRequestBuilder(
                glide,
                this,
                resourceClass,
                context);
    }

    @Override
    public final RequestBuilder j() {
        return (GlideRequestBuilder) super.j();
    }

    @Override
    public final RequestBuilder asDrawable() {
        // Because Drawable.class is passed through the overridden as, the builder is a
        // GlideRequestBuilder.
        return (GlideRequestBuilder)
                as(Drawable.class);
    }

    @Override
    public final RequestBuilder load(
            Integer resourceId) {
        return (GlideRequestBuilder) super.load(resourceId);
    }

    @Override
    public final RequestBuilder load(String url) {
        return (GlideRequestBuilder) super.load(url);
    }

    @Override
    public final void setRequestOptions(RequestOptions options) {
        // Options of another type are copied into a fresh GlideRequestOptions via applyOptions, so
        // later option calls return the subclass; options already of that type are passed as they
        // are.
        boolean optionsIsGlideRequestOption =
                options instanceof GlideRequestOptions;
        if (optionsIsGlideRequestOption) {
            super.setRequestOptions(options);
        }
        else {
            super.setRequestOptions(
                    new GlideRequestOptions()
                            .applyOptions(options)
            );
        }
    }
}
