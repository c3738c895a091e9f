/*
 * The count lives on the instance. With maxRetries 2 and delaySeconds 3, the first two errors each
 * resubscribe after 3 seconds, and the third is passed on.
 */
package cn.jaldera.vod.network;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

/**
 * For retryWhen: resubscribes after a delay, up to maxRetries times, then hands on the failure.
 */
public final class RetryWithDelay implements Function<Observable<Throwable>, ObservableSource<?>> {
    private final int maxRetries;
    private final int delaySeconds;
    private int retryCount;

    public RetryWithDelay(int maxRetries, int delaySeconds) {
        this.maxRetries = maxRetries;
        this.delaySeconds = delaySeconds;
    }

    @Override
    public ObservableSource<?> apply(@NotNull Observable<Throwable> errors) {
        // A timer emission tells retryWhen to resubscribe, and an error ends the stream with that
        // error. retryCount is shared by every stream using this instance.
        return errors.flatMap(error -> ++retryCount <= maxRetries
                ? Observable.timer(delaySeconds, TimeUnit.SECONDS)
                : Observable.error(error));
    }
}
