/*
 * An ObserverManager that also supplies the Context it belongs to.
 */
package com.lh.project.core.observer;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public interface ContextObserverManager extends ObserverManager {
    @NotNull
    Context getContext();
}
