package cn.jaldera.vod.base;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import org.jetbrains.annotations.Nullable;

/**
 * Base of the pages that load their data with initLoad once their view is made.
 */
public abstract class BaseFragment extends com.lh.project.core.base.BaseFragment {
    public abstract void clearViewCache();

    @Nullable
    public abstract View findCachedView(int id);

    @Override
    public void initView() {
        initLoad();
    }

    public void initLoad() {
    }

    @Nullable
    public final AppCompatActivity getHostActivity() {
        return (AppCompatActivity) getActivity();
    }
}
