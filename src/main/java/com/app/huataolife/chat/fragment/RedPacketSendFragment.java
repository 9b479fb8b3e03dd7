/*
 * Provides a form that sends a single red packet to one chat target: cash when amountType is 1,
 * golden beans otherwise. onCreate reads the type and the target id. initData sets the labels,
 * hint and input filter for that type and mirrors the typed amount into tvCash. The send button
 * runs validateAndSend, which checks the amount and the balance and then asks for the trade
 * password. Confirming the password calls sendRedPacket, which works out receiveCondition from the
 * two selection boxes, posts the request and, on success, sends the packet as a Rong IM private
 * message and posts a MessageEvent.
 */
package com.app.huataolife.chat.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.common.utils.LogUtils;
import com.app.common.utils.ToastUtils;
import com.app.huataolife.R;
import com.app.huataolife.base.fragment.BaseFragment;
import com.app.huataolife.dialog.DealPasswordDialogFragment;
import com.app.huataolife.pojo.ht.UserAccountBean;
import com.app.huataolife.pojo.ht.chat.RedPacketInfo;
import com.app.huataolife.pojo.ht.request.chat.RedPacketRequest;
import com.app.huataolife.view.ClearEditText;

import app.redpacket.LoginManager;
import app.calvirel.chat.rongyun.RongYunManager;
import lib.app.core.util.DisplayUtils;
import lib.app.core.util.GoldenBeanInputFilter;
import lib.app.core.util.MoneyInputFilter;
import lib.app.core.UserManager2;
import com.app.huataolife.event.MessageEvent;
import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.rong.imlib.RongIMClient;

import org.greenrobot.eventbus.EventBus;

/**
 * 发送红包
 */

public class RedPacketSendFragment extends BaseFragment {

    @BindView(R.id.et_content)
    public ClearEditText etContent;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.et_money)
    public ClearEditText etMoney;
    @BindView(R.id.chat_switch)
    public ImageView chatSwitch;
    @BindView(R.id.ll_item)
    public LinearLayout llItem;
    @BindView(R.id.checkbox)
    public ImageView checkbox;
    @BindView(R.id.checkbox2)
    public CheckBox checkbox2;
    @BindView(R.id.tv_send)
    public TextView tvSend;
    @BindView(R.id.tv_cash)
    public TextView tvCash;

    /**
     * 红包类型 1：现金红包，其他：金豆红包
     */
    private int amountType = 1;
    /**
     * 金额
     */
    private String singleAmount = "";
    /**
     * 个数
     */
    private String packetNum = "1";
    /**
     * 领取条件，由两个勾选框组合得出（0~3）
     */
    private int receiveCondition = 0;
    /**
     * Used both as the IM conversation target and, parsed as a long, as the appointUserId of the
     * request.
     */
    private String targetId;

    public RedPacketSendFragment() {
    }

    /**
     * The type is stored under the key "position"; onCreate falls back to 1 (cash) when the key is
     * missing.
     */
    public static RedPacketSendFragment newInstance(int amountType, String targetId) {
        RedPacketSendFragment fragment = new RedPacketSendFragment();
        Bundle args = new Bundle();
        args.putInt("position", amountType);
        args.putString("targetId", targetId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initViews();
        // Cash input gets MoneyInputFilter and any other type gets GoldenBeanInputFilter;
        // setFilters replaces any filters set earlier.
        if (amountType == 1) {
            InputFilter[] filters = {new MoneyInputFilter()};
            etMoney.setFilters(filters);
        } else {
            InputFilter[] filters = {new GoldenBeanInputFilter()};
            etMoney.setFilters(filters);
        }
    }

    @Override
    public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_red_packet_send, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            amountType = getArguments().getInt("position", 1);
            targetId = getArguments().getString("targetId");
        }
    }

    @OnClick({R.id.chat_switch, R.id.tv_send, R.id.checkbox, R.id.checkbox2})
    @SuppressLint("NonConstantResourceId")
    public void onViewClicked(View view) {
        // The two boxes toggle their selected state, not a checked state, and sendRedPacket reads
        // isSelected. They bypass the fast-click check, which guards only the switch and the send
        // button.
        if (view.getId() == R.id.checkbox) {
            checkbox.setSelected(!checkbox.isSelected());
        } else if (view.getId() == R.id.checkbox2) {
            checkbox2.setSelected(!checkbox2.isSelected());
        } else if (ClickUtils.isFastClick(view.getId())) {
            return;
        } else if (view.getId() == R.id.chat_switch) {
            chatSwitch.setSelected(!chatSwitch.isSelected());
            // Turning the switch on preselects the first condition. Turning it off hides the
            // row and clears both selections and receiveCondition.
            if (chatSwitch.isSelected()) {
                llItem.setVisibility(View.VISIBLE);
                checkbox.setSelected(true);
            } else {
                llItem.setVisibility(View.GONE);
                checkbox.setSelected(false);
                checkbox2.setSelected(false);
                receiveCondition = 0;
            }
        } else if (view.getId() == R.id.tv_send) {
            validateAndSend();
        }
    }

    private void initViews() {
        // Both selection boxes are sized to 30dp squares.
        DisplayUtils.setViewSize(checkbox, DisplayUtils.dp2px(requireActivity(), 30.0F),
                DisplayUtils.dp2px(requireActivity(), 30.0F));
        DisplayUtils.setViewSize(checkbox2, DisplayUtils.dp2px(requireActivity(), 30.0F),
                DisplayUtils.dp2px(requireActivity(), 30.0F));
        if (amountType == 1) {
            tvName.setText("金额");
            etMoney.setHint(getString(R.string.chat_red_packet_et_money));
            tvCash.setText("¥0.00");
            tvSend.setText("塞钱进红包");
        } else {
            tvName.setText("金豆数");
            etMoney.setHint(getString(R.string.chat_red_packet_et_dou));
            tvCash.setText("0.00");
            tvSend.setText("塞金豆进红包");
        }
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A lone "¥" is cleared. setText then runs this watcher again with empty text,
                // which resets tvCash to zero.
                String input = editable.toString();
                if (!TextUtils.isEmpty(input)) {
                    if (input.equals("¥")) {
                        etMoney.setText("");
                        return;
                    }
                    // The "¥" sign is removed before display and comparison. For example, input
                    // "¥12.5" with cash type shows "¥12.5" in tvCash, and the same input with the
                    // golden bean type shows "12.5".
                    String inputEdited = input.replaceAll("¥",
                    "").trim();
                    if (amountType == 1) {
                        tvCash.setText("¥" + inputEdited);
                    } else {
                        tvCash.setText(inputEdited);
                    }
                    if (!TextUtils.isEmpty(inputEdited)) {
                        // Over 200 only shows a warning while typing; the text is left as it is,
                        // and validateAndSend is what blocks sending.
                        if (Double.parseDouble(inputEdited) > 200) {
                            ToastUtils.showToastShort(requireActivity(), "单个红包金额上限200");
                        }
                    }
                } else {
                    if (amountType == 1) {
                        tvCash.setText("¥0.00");
                    } else {
                        tvCash.setText("0.00");
                    }
                }
            }
        });
    }

    /**
     * 验证并发送
     */
    private void validateAndSend() {
        // The field keeps the validated amount, which sendRedPacket and its success callback read
        // later.
        singleAmount = etMoney.getText().toString().trim();
        if (TextUtils.isEmpty(singleAmount)) {
            if (amountType == 1) {
                ToastUtils.showToastShort(requireActivity(), "请输入红包金额");
            } else {
                ToastUtils.showToastShort(requireActivity(), "请输入金豆数");
            }
            return;
        }
        singleAmount = singleAmount.replaceAll("¥", "").trim();
        // For example, "0" or "0.00" stops here.
        if (Double.parseDouble(singleAmount) <= 0) {
            ToastUtils.showToastShort(requireActivity(), "请输入大于0的金额");
            return;
        }
        // Without account data the method returns with no message.
        UserAccountBean accountBean = UserManager2.getAccountBean();
        if (accountBean != null) {
            // The 200 limit is checked before the balance, so an amount of 300 with a sufficient
            // balance still gets the limit message.
            if (Double.parseDouble(singleAmount) > 200) {
                ToastUtils.showToastShort(requireActivity(), "单个红包金额上限200");
                return;
            }
            String body = "现金红包";
            if (amountType == 1) {
                body = "现金红包";
                // For example, 50 against a total amount of "30.00" shows the insufficient balance
                // message and stops.
                if (Double.parseDouble(singleAmount) > Double.parseDouble(accountBean.getTotalAmount())) {
                    ToastUtils.showToastShort(requireActivity(), "您的账户余额不足");
                    return;
                }
            } else {
                body = "金豆红包";
                if (Double.parseDouble(singleAmount) > Double.parseDouble(accountBean.getGoldenBean())) {
                    ToastUtils.showToastShort(requireActivity(), "您的账户金豆不足");
                    return;
                }
            }
            // The password dialog opens only when LoginManager reports a login; otherwise nothing
            // is shown.
            if (LoginManager.getInstance().isLoggedIn()) {
                DealPasswordDialogFragment dialog = new DealPasswordDialogFragment(body, singleAmount, packetNum, amountType, new DealPasswordDialogFragment.PasswordCallback() {
                    @Override
                    public void confirm(String tradePassword) {
                        // The request is sent only while the IM client is connected, because a
                        // successful request is followed by an IM message.
                        if (RongIMClient.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                            sendRedPacket(tradePassword);
                        } else {
                          ToastUtils.showToastShort(requireActivity(), "您已掉线，请重新登录...");
                        }
                    }

                    @Override
                    public void cancel() {
                    }
                });
                // The dialog is shown through the child fragment manager, so it belongs to this
                // fragment.
                dialog.show(getChildFragmentManager(), "SendPasswordDialogFragment");
            }
        }
    }

    /**
     * 请求服务器
     */
    private void sendRedPacket(String tradePassword) {
        // An empty blessing text is replaced with the default string resource.
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            content = getString(R.string.chat_red_packet_et_content);
        }
        // title is a separate local that the success callback below can read.
        String title = content;
        // First box only gives 1, second only 2, both 3, neither 0.
        if (checkbox.isSelected() && !checkbox2.isSelected()) {
            receiveCondition = 1;
        } else if (!checkbox.isSelected() && checkbox2.isSelected()) {
            receiveCondition = 2;
        } else if (checkbox.isSelected() && checkbox2.isSelected()) {
            receiveCondition = 3;
        } else {
            receiveCondition = 0;
        }

        RedPacketRequest redPacketRequest = new RedPacketRequest();
        redPacketRequest.title = content;
        redPacketRequest.singleAmount = singleAmount;
        redPacketRequest.receiveCondition = receiveCondition;
        redPacketRequest.tradePassword = tradePassword;
        redPacketRequest.amountType = amountType;
        redPacketRequest.num = packetNum;
        // targetId must be a decimal number; otherwise Long.parseLong throws NumberFormatException
        // before any request is made.
        redPacketRequest.appointUserId = Long.parseLong(targetId);

        ApiClient.getInstance().getService().sendRedPacket(redPacketRequest)
                .compose(RxSchedulers.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<RedPacketInfo>(false) {
                               @Override
                               public void onError(String errorMsg, String errorCode) {
                                   // The server message is logged with its code and shown to the
                                   // user; the form keeps its input.
                                   LogUtils.e(TAG, "errorMsg=" + errorMsg + "; " +
                                           "errCode=" + errorCode);
                                   showToast(errorMsg);
                               }

                               @Override
                               public void onSuccess(RedPacketInfo redPacketInfo) {
                                   if (redPacketInfo != null) {
                                       // The IM message carries the validated amount, the server's
                                       // packet id, the title and the receiveCondition worked out
                                       // above. A null result sends nothing.
                                       RongYunManager.getInstance()
                                               .sendRedPacketToPrivate(targetId,
                                                       singleAmount,
                                                       String.valueOf(redPacketInfo.getId()),
                                                       title,
                                                       receiveCondition + "",
                                                       "1",
                                                       "", String.valueOf(redPacketRequest.amountType),
                                                       null);
                                       // The MessageEvent is posted after the IM send call has
                                       // been made.
                                       EventBus.getDefault().post(new MessageEvent());
                                   }
                               }
                           }
                );
    }
}
