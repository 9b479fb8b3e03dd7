/*
 * Shows one unread badge per message type and opens each type's list over the rows. initView wires
 * each row to openList by its index in rowIds. That index is also the type number given to the
 * list and the index into numIds, so the two arrays must stay in the same order. loadCounts asks
 * the server for the counts at start and again on each MessageRefreshEvent, and redraws every
 * badge each time.
 */
package com.app.huataolife.home.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.app.core.event.MessageRefreshEvent;
import com.app.huataolife.R;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.home.fragment.MsgSystemFragment;
import com.app.huataolife.home.fragment.MsgTravelFragment;
import com.app.huataolife.pojo.ht.MessageTypeInfo;
import com.app.huataolife.pojo.old.request.RequestBaseBean;
import com.app.huataolife.view.TopBarView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;

/**
 * 消息中心: one row per message type (announcements 0, earnings 1, system 2, travel 3) with its
 * unread count. A row opens that type's list over this screen (MsgSystemFragment, or
 * MsgTravelFragment for travel); back closes the list. A list marks its type read when it opens,
 * which posts MessageRefreshEvent, and the counts reload.
 */
public class MessageCenterActivity extends BaseActivity {
    /**
     * Only this index opens MsgTravelFragment; every other index opens MsgSystemFragment.
     */
    public static final int TYPE_TRAVEL = 3;

    private final int[] rowIds = {R.id.rl_announcement, R.id.rl_earning, R.id.rl_system, R.id.rl_travel};
    private final int[] numIds = {R.id.tv_announcement_num, R.id.tv_earning_num, R.id.tv_system_num, R.id.tv_travel_num};

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_message_center;
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        ((TopBarView) findViewById(R.id.top_bar_view)).setTitle(getString(R.string.home_msg_center));
        for (int type = 0; type < rowIds.length; type++) {
            final int rowType = type;
            findViewById(rowIds[type]).setOnClickListener(v -> {
                // A tap that the fast-click check rejects opens nothing, so a double tap does not
                // stack two copies of a list.
                if (!fastClickChecker.isFastClick(v.getId())) {
                    openList(rowType);
                }
            });
        }
        // The rows hide while a list is shown, so taps on the list never reach them.
        getSupportFragmentManager().addOnBackStackChangedListener(() ->
                findViewById(R.id.ll_types).setVisibility(
                        getSupportFragmentManager().getBackStackEntryCount() > 0 ? View.INVISIBLE : View.VISIBLE));
        loadCounts();
    }

    /** Shows the list of one message type over the rows; back returns to the rows. */
    private void openList(int type) {
        Fragment fragment = type == TYPE_TRAVEL ? new MsgTravelFragment() : new MsgSystemFragment();
        Bundle args = new Bundle();
        // The list gets its type as the "type" argument, which is the same index as its row in
        // rowIds.
        args.putInt("type", type);
        fragment.setArguments(args);
        // The list is added over the rows instead of replacing them, and goes on the back stack.
        // Back pops it, and the back-stack listener then shows the rows again.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_message, fragment)
                .addToBackStack(null)
                .commit();
    }

    @SuppressLint("AutoDispose")
    private void loadCounts() {
        // AutoDispose ties the request to this activity's lifecycle, so an answer that arrives
        // after the activity is destroyed is dropped.
        ApiClient.getInstance().getApi().getMessageTypes(new RequestBaseBean())
                .compose(RxSchedulers.ioToMain())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<List<MessageTypeInfo>>(false) {
                    @Override
                    public void onSuccess(List<MessageTypeInfo> types) {
                        // All badges hide first, so a type that is missing from the answer, or has
                        // zero unread, shows no badge instead of an old count.
                        for (int id : numIds) {
                            findViewById(id).setVisibility(View.GONE);
                        }
                        if (types == null) {
                            return;
                        }
                        for (MessageTypeInfo info : types) {
                            // Types outside 0 to 3 have no badge, so they are ignored, and so are
                            // counts of zero or less.
                            if (info.getType() >= 0 && info.getType() < numIds.length && info.getMessageNumber() > 0) {
                                TextView num = findViewById(numIds[info.getType()]);
                                // Counts above 99 show as "99": for example, 150 shows 99 and 7
                                // shows 7.
                                num.setText(info.getMessageNumber() > 99 ? "99" : String.valueOf(info.getMessageNumber()));
                                num.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg, String errCode) {
                        showToast(errorMsg);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageRefreshEvent event) {
        // Each event reloads every count, not only the count of the type that was read.
        loadCounts();
    }
}
