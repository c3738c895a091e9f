package cn.jaldera.vod.base;

/**
 * Base of the screens that name their layout with getLayoutResID.
 */
public abstract class BaseActivity extends com.lh.project.core.base.BaseActivity {
    public abstract int getLayoutResID();

    @Override
    public int getLayoutId() {
        return getLayoutResID();
    }

    @Override
    public void initView() {
    }
}
