package com.app.huataolife.support;

import com.app.huataolife.network.BaseResponse;
import com.app.huataolife.pojo.ht.UserInfo;
import com.app.huataolife.pojo.ht.request.user.LoginPhoneRequest;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import lib.app.core.UserManager2;
import lib.app.core.net.ApiClient;
import stubs.server.StubServer;

/**
 * JUnit rule: a fresh backend stand-in on a free 127.0.0.1 port for each test, with the app's
 * base URL setting pointing at it. {@link #signIn} logs a seed user in through the app's own
 * login call and stores it as the login screen does.
 */
public class Backend extends ExternalResource {
    public StubServer server;

    @Override
    protected void before() {
        server = StubServer.start(0);
        String url = "http://127.0.0.1:" + server.port() + "/";
        System.setProperty(ApiClient.BASE_URL_KEY, url);
        System.setProperty("ad.base.url", url);
        // FastClickChecker keeps the last tap in static fields, and Robolectric's clock starts
        // again with each test: start each test with no last tap, as a new process would.
        try {
            java.lang.reflect.Field lastId = lib.app.core.util.FastClickChecker.class.getDeclaredField("lastId");
            lastId.setAccessible(true);
            lastId.setInt(null, -1);
            java.lang.reflect.Field lastTime = lib.app.core.util.FastClickChecker.class.getDeclaredField("lastTime");
            lastTime.setAccessible(true);
            lastTime.setLong(null, Long.MIN_VALUE / 2);
            // A group member load whose answer was still queued when the last test ended never clears this.
            java.lang.reflect.Field requesting = app.calvirel.chat.rongyun.RongYunManager.class.getDeclaredField("requesting");
            requesting.setAccessible(true);
            requesting.setBoolean(app.calvirel.chat.rongyun.RongYunManager.getInstance(), false);
            // Likewise ButterKnife's "tap again" switch, turned back on by a post that such a queue loses.
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    protected void after() {
        server.stop();
        // This test's screens are never destroyed: close them (a chat screen left resumed would go
        // on marking the next test's incoming messages read through the process-wide IM client),
        // drop them from the static list of live activities and from EventBus, as a new process
        // would start without them.
        android.app.Instrumentation instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        for (android.app.Activity activity : new java.util.ArrayList<>(lib.app.core.util.AppContext.activities)) {
            if (activity instanceof androidx.lifecycle.LifecycleOwner) {
                androidx.lifecycle.Lifecycle.State state = ((androidx.lifecycle.LifecycleOwner) activity).getLifecycle().getCurrentState();
                if (state.isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED)) {
                    instrumentation.callActivityOnPause(activity);
                }
                if (state.isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) {
                    instrumentation.callActivityOnStop(activity);
                }
            }
            if (!activity.isDestroyed()) {
                instrumentation.callActivityOnDestroy(activity);
            }
        }
        lib.app.core.util.AppContext.activities.clear();
        org.greenrobot.eventbus.EventBus bus = org.greenrobot.eventbus.EventBus.getDefault();
        bus.removeAllStickyEvents();
        // Robolectric makes a new Application for each test in the same class loader, and
        // HuaTaoApplication.onCreate sets Glide's view tag id, which Glide refuses once a
        // ViewTarget was used: forget that use, as a new process would.
        try {
            java.lang.reflect.Field used = com.bumptech.glide.request.target.ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
            used.setAccessible(true);
            used.setBoolean(null, false);
            java.lang.reflect.Field subscribers = bus.getClass().getDeclaredField("typesBySubscriber");
            subscribers.setAccessible(true);
            for (Object subscriber : new java.util.ArrayList<>(((java.util.Map<?, ?>) subscribers.get(bus)).keySet())) {
                bus.unregister(subscriber);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public UserInfo signIn(String phone, String password) {
        LoginPhoneRequest request = new LoginPhoneRequest();
        request.setPhone(phone);
        request.setPassword(password);
        BaseResponse<UserInfo> response = ApiClient.getInstance().getHomeService().loginByPhone(request).blockingFirst();
        UserInfo user = response.getData();
        UserManager2.saveUserInfo(RuntimeEnvironment.getApplication(), user);
        return user;
    }
}
