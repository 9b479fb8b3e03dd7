/*
 * Binds each GoodsOrderBean to one order row. The item type picks a red-packet label and whether a
 * doubled amount shows; the order image, title, pay time, order id and price follow. Commission
 * and predicted points are shown or hidden by their values and the order type, and the state picks
 * the status text and which time is shown. Resources and the clipboard use the application context
 * from AppContext, not the row's. The copy button puts the trade id on the clipboard and shows a
 * toast.
 */
package com.app.huataolife.mine.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.app.huataolife.R;
import com.app.huataolife.pojo.old.GoodsOrderBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import base.common.core.Constants;
import lib.app.core.util.AppContext;
import lib.app.core.util.AppHelper;
import lib.app.core.util.ImageLoader;
import lib.app.core.util.KeyboardUtils;

import java.util.List;

public class WillToAccountAdapter extends BaseQuickAdapter<GoodsOrderBean, BaseViewHolder> {

    public WillToAccountAdapter(List<GoodsOrderBean> data) {
        // Every row uses the same layout.
        super(R.layout.item_list_my_goods_order, data);
    }

    @Override
    public void convert(BaseViewHolder holder, GoodsOrderBean item) {
        ImageView mall_tag = holder.getView(R.id.tv_mall_tag);
        TextView tv_time = holder.getView(R.id.tv_time);
        TextView tv_type = holder.getView(R.id.tv_type);
        ImageView iv_icon = holder.getView(R.id.iv_icon);
        TextView tv_title = holder.getView(com.wxcjym.R.id.tv_title);

        TextView tv_order = holder.getView(R.id.tv_order);
        TextView tv_cope = holder.getView(R.id.tv_cope);
        TextView tv_date = holder.getView(R.id.tv_date);
        TextView tv_money = holder.getView(R.id.tv_money);
        TextView tv_earn = holder.getView(R.id.tv_earn);
        TextView tv_point = holder.getView(R.id.tv_point);
        LinearLayout ll_point = holder.getView(R.id.ll_point);
        TextView tv_buy = holder.getView(R.id.tv_buy);
        TextView tv_share = holder.getView(R.id.tv_share);
        ImageView iv_icon_share = holder.getView(R.id.iv_icon_share);
        LinearLayout ll_bottom = holder.getView(R.id.ll_bottom);
        TextView tv_label = holder.getView(R.id.tv_label);
        LinearLayout ll_double = holder.getView(R.id.ll_double);
        TextView tv_double = holder.getView(R.id.tv_double);

        TextView tv_point_label = holder.getView(R.id.tv_point_label);

        // Fixed label, set on every bind because rows are reused.
        tv_point_label.setText("即将到账积分");


        //红包显示
        if (item.getItemType() == 1) {//，新人免单

            ll_double.setVisibility(View.INVISIBLE);
            tv_label.setVisibility(View.VISIBLE);
            tv_label.setText("新人免单");
            tv_label.setBackground(ContextCompat.getDrawable(AppContext.getContext(), R.drawable.shape_main_color_round_2dp_bg));

        } else if (item.getItemType() == 2) {//2，翻倍红包
            ll_double.setVisibility(View.VISIBLE);
            // Amount is shown as "¥" plus the raw value, e.g. "¥12.5".
            tv_double.setText("¥" + item.getDoubleWalletAmount());
            tv_label.setVisibility(View.VISIBLE);
            tv_label.setText("翻倍红包");
            tv_label.setBackground(ContextCompat.getDrawable(AppContext.getContext(), R.drawable.shape_red_color_round_2dp_bg));

        } else if (item.getItemType() == 3) {
            ll_double.setVisibility(View.VISIBLE);
            tv_double.setText("¥" + item.getDoubleWalletAmount());
            tv_label.setVisibility(View.VISIBLE);
            tv_label.setText("购物红包");
            tv_label.setBackground(ContextCompat.getDrawable(AppContext.getContext(), R.drawable.shape_red_dark_color_round_2dp_bg));

        } else {
            tv_label.setVisibility(View.GONE);
            ll_double.setVisibility(View.INVISIBLE);
        }


        ImageLoader.loadImage(AppContext.getContext(), iv_icon, item.getItemImg());

        tv_title.setText(item.getItemTitle());
        tv_time.setText(item.getPayTime());
        tv_order.setText("订单号:" + item.getTradeId());
        tv_money.setText("¥" + item.getOrderPrice());

        // Parsed numerically, so both "0" and "0.00" hide the commission; a null commission throws
        // NullPointerException and a non-numeric one NumberFormatException.
        if (Double.parseDouble(item.getCommission()) == 0) {
            tv_earn.setVisibility(View.GONE);
        } else {
            tv_earn.setVisibility(View.VISIBLE);
        }
        // Text is set even when the view is hidden.
        tv_earn.setText(AppContext.getContext().getString(R.string.goods_commission, item.getCommission()));


        // Type 3 orders never show points, whatever the predicted value.
        if (item.getType() == 3) {
            tv_point.setVisibility(View.GONE);
            ll_point.setVisibility(View.GONE);
        } else {
            // A predicted point value of 0 hides the points row; any other value is shown through
            // the goods_point string.
            if (item.getPredictPoint() == 0) {
                tv_point.setVisibility(View.GONE);
                ll_point.setVisibility(View.GONE);
            } else {
                ll_point.setVisibility(View.VISIBLE);
                tv_point.setVisibility(View.VISIBLE);
                tv_point.setText(AppContext.getContext().getString(R.string.goods_point, String.valueOf(item.getPredictPoint())));
            }

        }

        // States 1 and 4 hide the date but keep its space; any other state leaves tv_type and
        // tv_date unchanged.
        if (item.getState() == 1) {
            tv_type.setText("已付款");
            tv_date.setVisibility(View.INVISIBLE);
        } else if (item.getState() == 2) {
            tv_type.setText("已结算");
            tv_date.setVisibility(View.VISIBLE);

            // A settled order prefers the receiving time and falls back to the settle time when
            // that is empty or null.
            if (!TextUtils.isEmpty(item.getReceivingTime())) {
                tv_date.setText("结算时间：" + item.getReceivingTime());
            } else {
                tv_date.setText("结算时间：" + item.getSettleTime());
            }
        } else if (item.getState() == 3) {
            tv_type.setText("已到账");
            tv_date.setVisibility(View.VISIBLE);
            tv_date.setText("到账时间：" + item.getReceivingTime());

        } else if (item.getState() == 4) {
            tv_type.setText("已失效");
            tv_date.setVisibility(View.INVISIBLE);
        }

        // Copies the raw trade id without the "订单号:" prefix.
        tv_cope.setOnClickListener(v -> {
            AppHelper.copyToClipboard(AppContext.getContext(), item.getTradeId());
            KeyboardUtils.showToast(AppContext.getContext(), "已复制到粘贴版");
        });

        tv_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!item.getPlatform().equals(Constants.NO_DETAIL_PLATFORM)) {
                    item.getPlatform().equals(Constants.NO_DETAIL_PLATFORM_OTHER);
                }
            }
        });


    }
}
