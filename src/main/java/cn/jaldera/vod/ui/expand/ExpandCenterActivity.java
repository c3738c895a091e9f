package cn.jaldera.vod.ui.expand;

import cn.jaldera.vod.R;
import cn.jaldera.vod.base.BaseActivity;

/**
 * The expand (promotion) center: a page under its title.
 */
public final class ExpandCenterActivity extends BaseActivity {
    @Override
    public int getLayoutResID() {
        return R.layout.activity_expand_center;
    }

    @Override
    public void initView() {
        getWrapper().getTopBar().showBack();
    }
}
