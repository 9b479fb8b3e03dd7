/*
 * Holder for one navigation menu item. initView finds the icon and the label once, and bindData
 * restyles them for each item. Because the holder's views are reused, every style is set in both
 * the selected and the unselected branch, which undoes whatever the previous item showed.
 */
package com.app.huataolife.home.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.app.huataolife.R;
import com.app.huataolife.pojo.ht.NavInfo;
import com.app.huataolife.view.transformers.holder.Holder;

import lib.app.core.util.AppContext;
import lib.app.core.util.ImageLoader;

import java.util.List;

public class NavAdapterViewHolder extends Holder<NavInfo> {
    private TextView tvText;
    private ImageView ivIcon;

    public NavAdapterViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void initView(View itemView) {
        ivIcon = itemView.findViewById(R.id.iv_menu_icon);
        tvText = itemView.findViewById(R.id.tv_menu_text);
    }

    @Override
    public void bindData(Context context, List<NavInfo> list, @Nullable NavInfo item, int position) {
        // A null item leaves the views as they were last bound.
        if (item == null) {
            return;
        }
        boolean isSelect = item.isSelect();
        // A selected item gets the rounded drawable background and white fake-bold text; any other
        // item loses the background and gets the dark color without bold.
        if (isSelect) {
            tvText.setBackground(ContextCompat.getDrawable(AppContext.getContext(), R.drawable.bg_ff5d38_round_20dp));
            tvText.setTextColor(ContextCompat.getColor(AppContext.getContext(), R.color.color_white));
            tvText.getPaint().setFakeBoldText(true);
        } else {
            tvText.setBackground(null);
            tvText.setTextColor(ContextCompat.getColor(AppContext.getContext(), R.color.color_303133));
            tvText.getPaint().setFakeBoldText(false);
        }
        String name = item.getName();
        tvText.setText(name);
        String icon = item.getImage();
        // The icon is loaded with the application context from AppContext, not the context passed
        // to bindData.
        ImageLoader.loadImage(AppContext.getContext(), ivIcon, icon);
    }
}
