package com.app.core.util.banner;

import android.content.Context;

import com.app.huataolife.home.activity.DailyTaskActivity;
import com.app.huataolife.home.activity.NewTaskActivity;
import com.app.huataolife.home.giftbag.GiftGoodsDetailActivity;
import com.app.huataolife.pojo.old.PlateBean;

/**
 * Opens the screen a banner (PlateBean) points at, by its jumpType: 0 the goods whose id is
 * jumpInfo (nothing when it is 0), 1 the invite poster, 2 the daily task. Other types do nothing.
 */
public final class BannerJumper {

    public static final int JUMP_GOODS = 0;
    public static final int JUMP_INVITE = 1;
    public static final int JUMP_DAILY_TASK = 2;

    private BannerJumper() {
    }

    public static void jump(Context context, PlateBean bean) {
        if (context == null || bean == null) {
            return;
        }
        switch (bean.jumpType) {
            case JUMP_GOODS:
                if (bean.jumpInfo != 0) {
                    GiftGoodsDetailActivity.start2(context, bean.jumpInfo);
                }
                break;
            case JUMP_INVITE:
                // Mode 2 is the invite side of the poster screen.
                NewTaskActivity.start(context, 2);
                break;
            case JUMP_DAILY_TASK:
                // -1 lets the task screen read the new-user task state from the cached config.
                DailyTaskActivity.launch(context, -1);
                break;
            default:
                break;
        }
    }

    public static void openPlate(Context context, PlateBean bean) {
        jump(context, bean);
    }

    public static void handleClick(Context context, PlateBean bean) {
        jump(context, bean);
    }
}
