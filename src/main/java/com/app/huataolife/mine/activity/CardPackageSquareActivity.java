/*
 * Reuses the web-page layout as a plain frame: a fixed title, a back button that finishes, and
 * CardPackageSquareFragment placed in fl_container.
 */
package com.app.huataolife.mine.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.huataolife.R;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.mine.fragment.CardPackageSquareFragment;

/**
 * 兑换广场: hosts CardPackageSquareFragment under a back button and title.
 */
public class CardPackageSquareActivity extends BaseActivity {

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_show_web;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_title)).setText("兑换广场");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, and replacing it would lose its state. commitNow attaches it before initView
        // returns.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, new CardPackageSquareFragment())
                    .commitNow();
        }
    }
}
