package com.app.huataolife.home;

import android.app.Activity;

import com.app.huataolife.support.Ui;

import org.robolectric.Robolectric;

/** Opens a screen as the user does: from the Home tab of HomeActivity, by tapping its rows. */
public final class HomeTab {
    private HomeTab() {
    }

    /** The signed-in user's HomeActivity, on its Home tab. */
    public static HomeActivity start() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Taps the view of the shown screen and starts the screen that tap asked for. */
    public static <T extends Activity> T open(Activity from, int viewId, Class<T> screen) {
        Ui.tap(from.findViewById(viewId));
        return Ui.next(from, screen);
    }
}
