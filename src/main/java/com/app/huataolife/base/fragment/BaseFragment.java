package com.app.huataolife.base.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.app.huataolife.base.EventBusSupport;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import lib.app.core.util.FastClickChecker;

/**
 * Base of the app's fragments. The content view comes from whichever of
 * {@link #createContentView}, {@link #createView} or {@link #onCreateContentView} the fragment
 * implements; it is ButterKnife-bound, the fragment is registered with EventBus when it has
 * subscriber methods, and then the init hooks run (at the first resume when
 * {@link #isLazyLoad()}).
 */
public abstract class BaseFragment extends Fragment {

    /** Fast-click guards under the names the fragments call them by. */
    public static class ClickUtils extends FastClickChecker {
    }

    public static class FastClickUtils extends FastClickChecker {
    }

    public static class ClickGuard extends FastClickChecker {
    }

    public final String tag = getClass().getSimpleName();
    public final String logTag = tag;
    public final String TAG = tag;

    private Unbinder unbinder;
    private boolean eventBusRegistered;
    private boolean initPending;
    private Bundle initState;

    @Nullable
    public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                  @Nullable Bundle savedInstanceState) {
        return null;
    }

    @Nullable
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
        return null;
    }

    @Nullable
    public View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                    @Nullable Bundle savedInstanceState) {
        return null;
    }

    public void initView(@Nullable Bundle savedInstanceState) {
    }

    public void initData(@Nullable Bundle savedInstanceState) {
    }

    /** True defers the init hooks to the first resume. */
    public boolean isLazyLoad() {
        return false;
    }

    /** True when the fragment draws under the status bar and places its own status bar view. */
    public boolean isImmersive() {
        return false;
    }

    public boolean isStatusBarEnabled() {
        return false;
    }

    /** Registers with EventBus; by default when the class has subscriber methods. */
    public boolean useEventBus() {
        return EventBusSupport.hasSubscribers(getClass());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = createContentView(inflater, container, savedInstanceState);
        if (view == null) {
            view = createView(inflater, container, savedInstanceState);
        }
        if (view == null) {
            view = onCreateContentView(inflater, container, savedInstanceState);
        }
        if (view != null) {
            unbinder = ButterKnife.bind(this, view);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!eventBusRegistered && useEventBus() && EventBusSupport.hasSubscribers(getClass())
                && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            eventBusRegistered = true;
        }
        if (isLazyLoad()) {
            initPending = true;
            initState = savedInstanceState;
        } else {
            runInit(savedInstanceState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (initPending) {
            initPending = false;
            runInit(initState);
        }
    }

    private void runInit(@Nullable Bundle savedInstanceState) {
        initView(savedInstanceState);
        initData(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        if (eventBusRegistered) {
            EventBus.getDefault().unregister(this);
            eventBusRegistered = false;
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    public void showToast(String message) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToast(int resId) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
        }
    }

    public void showMessage(String message) {
        showToast(message);
    }

    /** Starts the activity, with the bundle as extras when given. */
    public void openActivity(Class<? extends Activity> clazz, @Nullable Bundle bundle) {
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void launchActivity(Class<? extends Activity> clazz, @Nullable Bundle bundle) {
        openActivity(clazz, bundle);
    }
}
