/*
 * Shows a loading indicator, with optional text, and dismisses it.
 */
package com.lh.project.core.base;

import org.jetbrains.annotations.Nullable;

public interface ILoadingView {
    void showLoading();

    void showLoading(@Nullable String loadingText);

    void dismissLoading();
}
