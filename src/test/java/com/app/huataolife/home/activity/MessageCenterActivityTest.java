/*
 * Follows the unread-message count from the home page badge into the message center. The badge
 * starts at 5 and the system type at 2. Opening the system type loads its two messages into
 * MsgSystemFragment, hides the type's count and lowers the home badge to 3. Tapping the first
 * message must start the gold-bean records screen with type 3, and back must return to the list of
 * types.
 */
package com.app.huataolife.home.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.huataolife.R;
import com.app.huataolife.home.HomeActivity;
import com.app.huataolife.home.fragment.HomeFragment2;
import com.app.huataolife.home.fragment.MsgSystemFragment;
import com.app.huataolife.mine.activity.MyGoldBeanRecordActivity;
import com.app.huataolife.support.Backend;
import com.app.huataolife.support.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home badge opens the message center; opening a type lists its messages and marks them
 * read, so the center's count and the home badge drop; a gold-bean message opens its records.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void openingSystemMessagesMarksThemRead() {
        backend.signIn("13800000001", "abc123");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The home page fragment is index 0 of HomeActivity's fragments; its tvMsgNum is the
        // badge.
        HomeFragment2 homePage = Ui.fragment(home.getSupportFragmentManager(), HomeFragment2.class, 0);
        Ui.waitFor(() -> "5".equals(homePage.tvMsgNum.getText().toString()));

        Ui.tap(home.findViewById(R.id.rl_msg));
        // The started Intent is checked to be for MessageCenterActivity before that screen is
        // built from it.
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(MessageCenterActivity.class.getName(), open.getComponent().getClassName());
        MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class, open).setup().get();
        TextView systemCount = center.findViewById(R.id.tv_system_num);
        // The system count appears only after the center loads its counts.
        Ui.waitFor(() -> systemCount.getVisibility() == View.VISIBLE);
        assertEquals("2", systemCount.getText().toString());

        Ui.tap(center.findViewById(R.id.rl_system));
        // Tapping a type puts its fragment into fl_message instead of starting a new screen.
        MsgSystemFragment system = (MsgSystemFragment) center.getSupportFragmentManager().findFragmentById(R.id.fl_message);
        RecyclerView list = system.mReUseListView.getListView();
        Ui.waitFor(() -> list.getAdapter().getItemCount() == 2);
        Ui.waitFor(() -> systemCount.getVisibility() == View.GONE);
        // Reading the two system messages removes them from the badge: 5 − 2 = 3.
        Ui.waitFor(() -> "3".equals(homePage.tvMsgNum.getText().toString()));

        // The gold-bean sale notice opens the gold-bean records of its kind.
        Ui.row(list, 0).findViewById(R.id.ll_root).performClick();
        Intent records = shadowOf(center).getNextStartedActivity();
        assertEquals(MyGoldBeanRecordActivity.class.getName(), records.getComponent().getClassName());
        // The -1 default makes this assertion fail if the type extra is missing.
        assertEquals(3, records.getIntExtra("type", -1));

        center.onBackPressed();
        // Back closes the message list inside the center and shows ll_types again, without
        // finishing the center.
        Ui.waitFor(() -> center.findViewById(R.id.ll_types).getVisibility() == View.VISIBLE);
    }
}
