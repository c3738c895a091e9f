/*
 * Both apply methods do the same thing, one for an Observable used with compose and one for a
 * Single. Subscription, and so the request, runs on the io pool, and items and errors are
 * delivered on the Android main thread.
 */
package app.net.transformer;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Does the work on the io scheduler and hands the results to the main thread.
 */
public final class ThreadTransformer<T> implements ObservableTransformer<T, T>, SingleTransformer<T, T> {
    @NotNull
    @Override
    public ObservableSource<T> apply(@NotNull Observable<T> upstream) {
        Intrinsics.checkNotNullParameter(upstream, "upstream");
        // observeOn only moves what comes after it, so it must come last. subscribeOn sets the
        // thread the upstream subscribes on wherever it sits.
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @NotNull
    @Override
    public SingleSource<T> apply(@NotNull Single<T> upstream) {
        Intrinsics.checkNotNullParameter(upstream, "upstream");
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
