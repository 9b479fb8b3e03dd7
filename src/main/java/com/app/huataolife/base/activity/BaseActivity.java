package com.app.huataolife.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.app.huataolife.base.EventBusSupport;
import com.app.huataolife.base.presenter.BasePresenter;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import lib.app.core.util.FastClickChecker;

/**
 * Base of the app's screens. onCreate sets the layout from {@link #getLayoutId(Bundle)}, binds
 * the ButterKnife views, registers with EventBus when the class has subscriber methods, sets the
 * status bar, then calls the init hooks. The screens name these hooks in several ways; each
 * spelling is called here.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity {

    /** Fast-click guards under the names the screens call them by. */
    public static class ClickUtils extends FastClickChecker {
    }

    public static class FastClickFilter extends FastClickChecker {
    }

    public final FastClickChecker fastClickChecker = new FastClickChecker();
    public P presenter;
    public final String tag = getClass().getSimpleName();
    public final String TAG = tag;
    public final String logTag = tag;

    private Unbinder unbinder;
    private boolean eventBusRegistered;

    /** A swipe that starts this close to the left edge and ends this far right closes the screen. */
    private static final float SWIPE_EDGE_DP = 24f;
    private float swipeStartX = -1f;
    private float swipeStartY;

    public abstract int getLayoutId(@Nullable Bundle savedInstanceState);

    /** View set-up after the layout is bound. */
    public void initView(@Nullable Bundle savedInstanceState) {
    }

    public void initViews(@Nullable Bundle savedInstanceState) {
    }

    public void initData(@Nullable Bundle savedInstanceState) {
    }

    /**
     * True when the screen lays out under a transparent status bar and places its own status bar
     * view; otherwise the content sits below a white status bar.
     */
    public boolean isImmersive() {
        return false;
    }

    public boolean isImmersionEnabled() {
        return false;
    }

    public boolean isTranslucentStatusBar() {
        return false;
    }

    public boolean useTransparentStatusBar() {
        return false;
    }

    public boolean useStatusBarPadding() {
        return false;
    }

    public boolean shouldShowStatusBar() {
        return false;
    }

    public boolean isStatusBarEnabled() {
        return false;
    }

    public boolean isTopBarVisible() {
        return false;
    }

    /** True lets a swipe from the left edge close the screen. */
    public boolean isSwipeBackEnabled() {
        return false;
    }

    public boolean supportsBackSwipe() {
        return false;
    }

    /** Registers with EventBus; by default when the class has subscriber methods. */
    public boolean useEventBus() {
        return EventBusSupport.hasSubscribers(getClass());
    }

    private boolean immersive() {
        return isImmersive() || isImmersionEnabled() || isTranslucentStatusBar() || useTransparentStatusBar()
                || useStatusBarPadding() || shouldShowStatusBar() || isStatusBarEnabled() || isTopBarVisible();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId(savedInstanceState);
        if (layoutId != 0) {
            setContentView(layoutId);
            unbinder = ButterKnife.bind(this);
        }
        if (immersive()) {
            ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true, 0.2f).init();
        } else {
            ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(android.R.color.white)
                    .statusBarDarkFont(true, 0.2f).init();
        }
        if (useEventBus() && EventBusSupport.hasSubscribers(getClass()) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            eventBusRegistered = true;
        }
        initView(savedInstanceState);
        initViews(savedInstanceState);
        initData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (eventBusRegistered) {
            EventBus.getDefault().unregister(this);
            eventBusRegistered = false;
        }
        if (presenter != null) {
            presenter.detach();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isSwipeBackEnabled() || supportsBackSwipe()) {
            float density = getResources().getDisplayMetrics().density;
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    swipeStartX = ev.getX() <= SWIPE_EDGE_DP * density ? ev.getX() : -1f;
                    swipeStartY = ev.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    if (swipeStartX >= 0) {
                        float dx = ev.getX() - swipeStartX;
                        float dy = Math.abs(ev.getY() - swipeStartY);
                        swipeStartX = -1f;
                        if (dx > getResources().getDisplayMetrics().widthPixels / 3f && dy < dx / 2) {
                            finish();
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    swipeStartX = -1f;
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void showToastRes(int resId) {
        showToast(resId);
    }

    public void showMessage(String message) {
        showToast(message);
    }

    /** Starts the activity, with the bundle as extras when given. */
    public void openActivity(Class<? extends Activity> clazz, @Nullable Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void navigateTo(Class<? extends Activity> clazz, @Nullable Bundle bundle) {
        openActivity(clazz, bundle);
    }

    public void launchActivity(Class<? extends Activity> clazz, @Nullable Bundle bundle) {
        openActivity(clazz, bundle);
    }

    public void startActivityWithBundle(Class<? extends Activity> clazz, @Nullable Bundle bundle) {
        openActivity(clazz, bundle);
    }

    public void startActivity(Class<? extends Activity> clazz, @Nullable Bundle bundle) {
        openActivity(clazz, bundle);
    }
}
