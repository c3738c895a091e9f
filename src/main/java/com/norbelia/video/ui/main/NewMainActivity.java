/*
 * Hosts the main screen, where four tab fragments share the fl_content container and the bottom
 * bar bbl chooses among them. fragmentMap, keyed by the INDEX_ constants, holds each fragment once
 * it exists. showFragment hides all of them, then shift either shows the chosen fragment or
 * creates and adds it on first use. onSaveInstanceState writes the created fragments into the
 * bundle under keys "0" to "3", and onRecover reads them back into fragmentMap before super runs,
 * so a recreated activity shows those fragments instead of adding new ones. The activity also
 * checks for an app update in initData and asks for a second back press before leaving.
 */
package com.norbelia.video.ui.main;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.jaldera.vod.R;
import cn.jaldera.vod.bean.AppUpdateBean;
import cn.jaldera.vod.bean.LogoutBean;
import cn.jaldera.vod.bean.StartBean;
import cn.jaldera.vod.ui.widget.AppUpdateDialog;
import cn.jaldera.vod.ui.widget.NoticeDialog2;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lh.project.core.base.BaseFragment;
import com.lh.project.core.widget.bottombar.BottomBarItem;
import com.lh.project.core.widget.bottombar.BottomBarLayout;
import com.norbelia.video.base.BaseMobclickActivity;
import com.norbelia.video.ui.main.fragment.CalendarVideoFragment;
import com.norbelia.video.ui.main.fragment.NewHomeFragment;
import com.norbelia.video.ui.main.fragment.NewMineFragment;
import com.norbelia.video.ui.main.fragment.NewSpecialFragment;

import cn.jaldera.vod.utils.AppStore;

import app.net.business.HttpObserver;
import app.net.business.LifecycleObservable;
import app.api.ApiUtilsKt;
import lib.shared.core.util.VersionUtil;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NewMainActivity extends BaseMobclickActivity {

    @NotNull
    public static final Companion Companion = new Companion(null);
    /**
     * Tab positions. They serve as the fragmentMap keys and as the values passed to showFragment,
     * and as the strings "0" to "3" they are the bundle keys used to save and restore fragments.
     */
    public static final int INDEX_HOME = 0;
    public static final int INDEX_CALENDAR = 1;
    public static final int INDEX_SPECIAL = 2;
    public static final int INDEX_MINE = 3;


    /**
     * The tab shown last; onKeyDown reads it to decide whether the home fragment gets the first
     * chance at the back key.
     */
    private int currentIndex;
    @NotNull
    public Map<Integer,View> viewCache = new LinkedHashMap<>();
    /**
     * Holds at most one fragment per tab index. An entry is added only when that fragment is first
     * created or restored.
     */
    @NotNull
    private final Map<Integer, Fragment> fragmentMap = new LinkedHashMap<>();
    private int initialIndex;
    private int pendingIndex;
    private long startTime;
    @NotNull
    private String title = "";
    /**
     * Time of the back press that last showed the exit toast. Because it starts at 0, the first
     * press always shows the toast.
     */
    private long lastBackPressTime;


    /**
     * Static entry point that lets the bottom bar listener reach the private showFragment.
     */
    public static final void selectFragment(NewMainActivity activity, int index) {

        activity.showFragment(index);
    }


    @Override
    public void clearViewCache() {
        viewCache.clear();
    }
    @Nullable
    @Override
    public View findCachedView(int resId) {
        // Returns the cached view, or else calls findViewById and caches the result only when it
        // is non-null, so a missing id is looked up again each time.
        View view = viewCache.get(resId);
        if (view == null) {
            view = findViewById(resId);
            if (view != null) {
                viewCache.put(resId, view);
            }
        }
        return view;
    }

    private final void checkVersion() {
        // The server receives the version name with a "v" prefix, while the comparison below uses
        // the bare name.
        String version = "v" + AppUtils.getAppVersionName();
        LifecycleObservable.request(ApiUtilsKt.withLifecycle(ApiUtilsKt.getVodApi().checkUpdate(version,"1"), this), new HttpObserver<AppUpdateBean>(null, 1, null) {
            @Override
            public void onSucceed(@Nullable AppUpdateBean data) {
                if (data != null) {
                    // Only non-null data is handled. A negative result from
                    // VersionUtil.compare(installed, server) opens AppUpdateDialog; zero or a
                    // positive result shows nothing.
                    int compare = VersionUtil.compare(AppUtils.getAppVersionName(), data.getVersion());
                    if (compare < 0) {
                        new AppUpdateDialog(NewMainActivity.this.getActivity(), data).show();
                    }
                }
            }
        }, false, 2, null);
    }

    private final void hideAll() {
        // Each fragment is hidden in its own committed transaction, and the do-while skips keys
        // whose value is null.
        Iterator<Integer> iterator = this.fragmentMap.keySet().iterator();
        while(true) {
            Integer key;
            do {
                if (!iterator.hasNext()) {
                    return;
                }
                key = iterator.next();
            } while(this.fragmentMap.get(key) == null);
            FragmentManager fm = this.getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            Fragment fragment = this.fragmentMap.get(key);
            transaction.hide(fragment).commit();
        }
    }

    private final void showFragment(int index) {
        // Every fragment is hidden before shift shows the target, which leaves only one tab
        // visible; shift adds a new fragment without hiding it.
        this.hideAll();
        shift(index);
        // Switching to home calls refreshData on the fragment when it is a NewHomeFragment. Any
        // other tab calls refresh on the wrapper instead.
        if (index == INDEX_HOME) {
            Object current = this.fragmentMap.get(index);
            NewHomeFragment homeFragment = current instanceof NewHomeFragment ? (NewHomeFragment)current : null;
            if (homeFragment != null) {
                homeFragment.refreshData();

            }
        }else{
            getWrapper().refresh();
        }
        this.currentIndex = index;
    }

    private final void shift(int index) {
        // A map miss means the tab has no fragment yet, so one is created, added to fl_content and
        // stored, and later calls only show it. An index outside 0 to 3 throws
        // IllegalStateException after hideAll has already run but before any fragment is added.
        Fragment fragment = this.fragmentMap.get(index);
        if (fragment == null) {
            BaseFragment newFragment;
            switch(index) {
                case INDEX_HOME:
                    newFragment = NewHomeFragment.Companion.newInstance();
                    break;
                case INDEX_CALENDAR:
                    newFragment =  CalendarVideoFragment.Companion.newInstance();
                    break;
                case INDEX_SPECIAL:
                    newFragment = NewSpecialFragment.Companion.newInstance();
                    break;
                case INDEX_MINE:
                    newFragment = NewMineFragment.Companion.newInstance();
                    break;
                default:
                    throw new IllegalStateException("Unexpected value: " + index);

            }
            fragment = newFragment;
            FragmentManager fm = this.getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction()
                    .add(R.id.fl_content,fragment);
            transaction.commit();
            // Storing the fragment here makes the next switch to this tab take the show branch
            // instead of adding a second copy.
            this.fragmentMap.put(index, fragment);
        } else {
            FragmentManager fm = this.getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.show(fragment).commit();
        }
    }
    private final void showNotice() {
        // Each link from the stored StartBean down to its register section is checked for null.
        // NoticeDialog2 opens only when the register status equals "1".
        StartBean startBean = AppStore.getInstance().getStartBean("");
        if (startBean != null) {
                StartBean.Document document = startBean.getDocument();
                if (document != null) {
                    StartBean.Register register = document.getRegister();
                    if (register != null) {
                        if (Intrinsics.areEqual(register.getStatus(), "1")) {
                            NoticeDialog2 noticeDialog = new NoticeDialog2(getActivity(), register.getContent());
                            noticeDialog.show();
                        }
                    }
                }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_v2_main;
    }

    @Override
    public void initListener() {
        super.initListener();
        ((BottomBarLayout)this.findCachedView(R.id.bbl)).setOnItemSelectedListener(new Function3<BottomBarItem, Integer, Integer, Unit>() {
            @Override
            public Unit invoke(BottomBarItem item, Integer position, Integer currentPosition) {
                this.onItemSelected(item, position.intValue(), currentPosition.intValue());

                return Unit.INSTANCE;
            }

            public final void onItemSelected(@Nullable BottomBarItem tab, int position, int newPosition) {
                NewMainActivity.selectFragment(NewMainActivity.this, newPosition);
            }
        });
    }

    @Override
    public void initView() {
        // Sets up the wrapper before the home tab is shown for the first time.
        getWrapper().init();
        showFragment(INDEX_HOME);
    }

    @Override
    public void onRecover(@Nullable Bundle savedInstanceState) {
        // Restores the fragments that onSaveInstanceState stored under the same keys. This runs
        // before super.onRecover, so fragmentMap is already filled, and a later shift shows these
        // fragments rather than creating new ones.
        if(savedInstanceState != null) {
            Fragment fragment = this.getSupportFragmentManager().getFragment(savedInstanceState, "0");
            if (fragment != null) {
                this.fragmentMap.put(INDEX_HOME, fragment);
            }

            fragment = this.getSupportFragmentManager().getFragment(savedInstanceState, "1");
            if (fragment != null) {
                this.fragmentMap.put(INDEX_CALENDAR, fragment);
            }

            fragment = this.getSupportFragmentManager().getFragment(savedInstanceState, "2");
            if (fragment != null) {
                this.fragmentMap.put(INDEX_SPECIAL, fragment);
            }

            fragment = this.getSupportFragmentManager().getFragment(savedInstanceState, "3");
            if (fragment != null) {
                this.fragmentMap.put(INDEX_MINE, fragment);
            }

        }

        super.onRecover(savedInstanceState);
    }

    public final void hideBottomLayout(boolean hide) {
        // Casts without a null check, so the layout must contain bbl.
        BottomBarLayout bottomBar = (BottomBarLayout)this.findCachedView(R.id.bbl);
        // Hiding also frees the bar's space in the layout.
        bottomBar.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initData() {
        super.initData();
        checkVersion();
    }

    @Override
    public void performTopBar() {
    }

    @Override
    public boolean onKeyDown(int keyCode, @Nullable KeyEvent event) {
        boolean handled;
        // While the home fragment can go back, the back key returns false and the activity stays
        // open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.currentIndex == INDEX_HOME) {
                Object current = this.fragmentMap.get(this.currentIndex);
                NewHomeFragment homeFragment = current instanceof NewHomeFragment ? (NewHomeFragment)current : null;
                if (homeFragment != null) {
                    if (homeFragment.canGoBack()) {
                        return false;
                    }
                }
            }

            // Example: with lastBackPressTime at 0, a press at t = 100000 ms differs by more than
            // 5000, so the toast shows and the time is stored. A second press at 103000 ms differs
            // by only 3000 and reaches onBackPressed. A press more than 5 s after the stored time
            // starts the cycle again.
            if (System.currentTimeMillis() - this.lastBackPressTime > 5000L) {
                this.lastBackPressTime = System.currentTimeMillis();
                ToastUtils.showShort("再按一次退出程序", new Object[0]);
                return false;
            }

            super.onBackPressed();
            // Every back-key path returns false; all other keys go to the superclass.
            handled = false;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    @Override
    public void onSaveInstanceState(@NotNull Bundle outState) {
        // Only fragments that were created are written, each under the string form of its index.
        // super runs after all of them are stored.
        Fragment fragment = this.fragmentMap.get(INDEX_HOME);
        if (fragment != null) {
            this.getSupportFragmentManager().putFragment(outState, "0", fragment);
        }

        fragment = this.fragmentMap.get(INDEX_CALENDAR);
        if (fragment != null) {
            this.getSupportFragmentManager().putFragment(outState, "1", fragment);
        }

        fragment = this.fragmentMap.get(INDEX_SPECIAL);
        if (fragment != null) {
            this.getSupportFragmentManager().putFragment(outState, "2", fragment);
        }

        fragment = this.fragmentMap.get(INDEX_MINE);

        if (fragment != null) {
            this.getSupportFragmentManager().putFragment(outState, "3", fragment);
        }

        super.onSaveInstanceState(outState);
    }

    /**
     * Holds no members. The public constructor that takes a DefaultConstructorMarker only
     * delegates to the private one, and the static Companion field is built with it.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Receives LogoutBean events from the bus but takes no action on them.
     */
    @Subscribe
    public final void onLogoutEvent(@NotNull LogoutBean event) {
    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }
}
