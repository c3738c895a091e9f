/*
 * Both overloads apply ThreadTransformer and then subscribe the observer; the second also hands
 * the subscription's Disposable to an ObserverManager.
 */
package lib.rx;

import app.net.transformer.ThreadTransformer;

import com.lh.project.core.observer.ObserverManager;

import io.reactivex.Observable;
import io.reactivex.Observer;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class RxHelper {
    private RxHelper() {
    }

    public static final <T> void subscribe(@NotNull Observable<T> observable, @NotNull Observer<? super T> observer) {
        Intrinsics.checkNotNullParameter(observable, "observable");
        Intrinsics.checkNotNullParameter(observer, "observer");
        observable.compose(new ThreadTransformer<T>()).subscribe(observer);
    }

    /**
     * The subscription is held by the owner, so it ends when the owner clears its observers.
     */
    public static final <T> void subscribe(@NotNull ObserverManager owner, @NotNull Observable<T> observable, @NotNull Observer<? super T> observer) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        Intrinsics.checkNotNullParameter(observable, "observable");
        Intrinsics.checkNotNullParameter(observer, "observer");
        // doOnSubscribe runs before the observer's onSubscribe, so the owner holds the Disposable
        // from the start and clearObservers can end the request even before it emits.
        observable.compose(new ThreadTransformer<T>()).doOnSubscribe(owner::addObserver).subscribe(observer);
    }
}
