package com.lh.project.core.observer;

import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;

/**
 * Holds a screen's running requests so that they end with it.
 */
public interface ObserverManager {
    boolean addObserver(@NotNull Disposable disposable);

    boolean removeObserver(@NotNull Disposable disposable);

    void clearObservers();
}
