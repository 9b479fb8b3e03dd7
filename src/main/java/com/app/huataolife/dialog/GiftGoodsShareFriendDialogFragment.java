package com.app.huataolife.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.common.utils.ToastUtils;
import com.app.huataolife.R;
import com.app.huataolife.event.GiftGoodsEvent;
import com.app.huataolife.pojo.ht.FriendsBean;
import com.app.huataolife.pojo.ht.GiftBagGoodsInfo;

import app.calvirel.chat.rongyun.RongYunManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Confirms sharing one gift-bag goods item to the friends picked on GiftContactActivity: lists the
 * friends and the goods, takes an optional message, and on send hands the goods card (and the
 * message, when one is typed) to RongYunManager, which sends it to each friend in turn. A
 * GiftGoodsEvent then closes the contact screen and the share dialog.
 */
public class GiftGoodsShareFriendDialogFragment extends BaseDialogFragment {
    private GiftBagGoodsInfo goodsInfo;
    private ArrayList<FriendsBean> friends = new ArrayList<>();

    public GiftGoodsShareFriendDialogFragment() {
    }

    public GiftGoodsShareFriendDialogFragment(GiftBagGoodsInfo goodsInfo, ArrayList<FriendsBean> friends) {
        this.goodsInfo = goodsInfo;
        // A copy, since the contact screen keeps changing its selection list.
        this.friends = new ArrayList<>(friends);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View view = inflater.inflate(R.layout.dialog_fragment_common, container, false);
        TextView title = view.findViewById(R.id.tv_title);
        TextView content = view.findViewById(R.id.tv_content);
        EditText message = view.findViewById(R.id.et_content);
        TextView cancel = view.findViewById(R.id.tv_cancel);
        TextView send = view.findViewById(R.id.tv_confirm);

        title.setText("发送给：");
        StringBuilder text = new StringBuilder();
        for (FriendsBean friend : friends) {
            if (text.length() > 0) {
                text.append("、");
            }
            text.append(TextUtils.isEmpty(friend.getRemarks()) ? friend.getNickname() : friend.getRemarks());
        }
        if (goodsInfo != null) {
            text.append("\n[礼包商品] ").append(goodsInfo.getName());
            if (!TextUtils.isEmpty(goodsInfo.getPrice())) {
                text.append("  ¥").append(goodsInfo.getPrice());
            }
        }
        content.setText(text);
        message.setHint("给朋友留言");
        cancel.setText("取消");
        send.setText("发送");
        cancel.setOnClickListener(v -> dismiss());
        send.setOnClickListener(v -> send(message.getText().toString().trim()));
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void send(String message) {
        // The goods are missing when the share screen was opened before the detail had loaded.
        if (goodsInfo == null || friends.isEmpty()) {
            ToastUtils.showToastShort(requireActivity(), "分享失败，请稍后重试");
            dismiss();
            return;
        }
        RongYunManager.getInstance().scheduleGiftBagSend(friends, goodsInfo.getName(), goodsInfo.getImage(),
                goodsInfo.getPrice(), String.valueOf(goodsInfo.getId()), "", message);
        ToastUtils.showToastShort(requireActivity(), "已发送");
        EventBus.getDefault().post(new GiftGoodsEvent());
        dismiss();
    }
}
