/*
 * Wraps one Glide request in a chain: with binds a RequestManager to the context, load or
 * loadResource creates the request, configure adds centre cropping and into starts loading into
 * the view.
 */
package lib.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Loads images with Glide: with(context).load(..).configure().into(view).
 */
public final class ImageLoader {
    @NotNull
    private final RequestManager manager;
    /**
     * Unset until load or loadResource runs, so configure and into must come after one of them; a
     * second load replaces the earlier request and drops its cropping.
     */
    private RequestBuilder<Drawable> request;

    private ImageLoader(RequestManager manager) {
        this.manager = manager;
    }

    @NotNull
    public static final ImageLoader with(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return new ImageLoader(Glide.with(context));
    }

    @NotNull
    public final ImageLoader loadResource(int resId) {
        request = manager.load(resId);
        return this;
    }

    @NotNull
    public final ImageLoader load(String url) {
        request = manager.load(url);
        return this;
    }

    /**
     * Fills the view, cropping what falls outside.
     */
    @NotNull
    public final ImageLoader configure() {
        request = request.centerCrop();
        return this;
    }

    public final void into(@NotNull ImageView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        request.into(view);
    }
}
