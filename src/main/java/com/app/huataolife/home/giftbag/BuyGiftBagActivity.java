/*
 * Shows a gift-bag purchase screen whose title, description and medal image are chosen from an
 * integer "position" extra. launch puts that extra in the intent, and initView reads it once when
 * the screen is set up. onResume styles the status bar and reports the resume to analytics, and
 * onPause reports the pause. Back closes the screen and submit opens GiftBagShopActivity; both
 * taps first pass through FastClickFilter.
 */
package com.app.huataolife.home.giftbag;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.huataolife.R;
import com.app.huataolife.base.activity.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import lib.app.core.util.DisplayUtils;
import com.gyf.immersionbar.ImmersionBar;

public class BuyGiftBagActivity extends BaseActivity {
    @BindView(R.id.status_bar)
    public View statusBar;
    @BindView(R.id.iv_type)
    public ImageView ivType;
    @BindView(R.id.imgBtn_back)
    public ImageView imgBtnBack;
    @BindView(com.wxcjym.R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_content)
    public TextView tvContent;
    /**
     * Variant read from the launch extra: 1, 2 and 3 select bronze, silver and gold. Any other
     * value, including the default 0, leaves the layout's own texts and image.
     */
    private int position;

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_buy_gift_bag;
    }

    /**
     * Wraps position in a Bundle under the key "position", which is the key initView reads back.
     */
    public static void launch(Activity activity, int position) {
        Intent intent = new Intent(activity, BuyGiftBagActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Sets the back button to 44 by 50 dp, converted to pixels for the current screen density.
        DisplayUtils.setViewSize(imgBtnBack, DisplayUtils.dpToPx(this, 44), DisplayUtils.dpToPx(this, 50));
        // A missing extra reads as 0, which matches none of the branches below.
        position = getIntent().getIntExtra("position", 0);
        if (position == 1) {
            tvTitle.setText("购买铜牌礼包");
            tvContent.setText("下单购买铜牌大礼包");
            ivType.setImageResource(R.mipmap.icon_medal_bg_tp);
        } else if (position == 2) {
            tvTitle.setText("购买银牌礼包");
            tvContent.setText("下单购买银牌大礼包");
            ivType.setImageResource(R.mipmap.icon_medal_bg_yp);
        } else if (position == 3) {
            tvTitle.setText("购买金牌礼包");
            tvContent.setText("下单购买金牌大礼包");
            ivType.setImageResource(R.mipmap.icon_medal_bg_jp);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Dark status-bar icons, with statusBar used as the view that is offset below the system
        // status bar.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f)
                .titleBar(statusBar)
                .init();
        MobclickAgent.onResume(this);
    }

    @OnClick({R.id.imgBtn_back, R.id.tv_submit})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Returns without acting when FastClickFilter reports this tap on the same view id as too
        // fast.
        if (FastClickFilter.isFastClick(id)) return;
        if (id == R.id.imgBtn_back) {
            finish();
        } else if (id == R.id.tv_submit) {
            // Opens the shop list with no extras passed.
            launchActivity(GiftBagShopActivity.class, null);
        }
    }
}
