package cn.jaldera.vod.base;

import android.view.View;

import org.jetbrains.annotations.Nullable;

/**
 * Base of the screens that name their layout with getLayoutResID.
 */
public abstract class BaseActivity extends com.lh.project.core.base.BaseActivity {
    public abstract int getLayoutResID();

    @Override
    public int getLayoutId() {
        return getLayoutResID();
    }

    public void clearViewCache() {
    }

    @Nullable
    public View findCachedView(int id) {
        return findViewById(id);
    }

    @Override
    public void initView() {
    }
}
