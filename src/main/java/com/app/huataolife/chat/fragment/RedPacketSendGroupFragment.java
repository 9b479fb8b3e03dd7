/*
 * Lets a user send a cash or gold-bean red packet into a group chat: either a normal packet of
 * several shares, each worth the entered single amount, or an exclusive packet for one chosen
 * member. onCreate reads amountType and groupId from the arguments. initData then labels the form,
 * installs an input filter and fetches the group size into memberCount. Two text watchers keep the
 * total preview in tvCash current as amount or count change. Tapping send runs
 * validateAndShowPasswordDialog, whose password callback calls sendRedPacket. On server success,
 * sendRedPacket posts the packet message to the group through RongYunManager and posts a
 * MessageEvent on EventBus.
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
import lib.app.core.UserManager;
import app.ui.DialogHelper;
import com.app.core.event.GroupMemberSelectEvent;
import com.app.huataolife.event.MessageEvent;
import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;
import lib.app.core.util.GoldenBeanInputFilter;
import lib.app.core.util.DisplayUtils;
import lib.app.core.util.ImageLoader;
import lib.app.core.util.MoneyInputFilter;
import lib.app.core.util.NumberUtils;
import app.redpacket.LoginManager;
import app.calvirel.chat.rongyun.RongYunManager;
import com.app.huataolife.R;
import com.app.huataolife.base.fragment.BaseFragment;
import com.app.huataolife.chat.activity.SearchMemberActivity;
import com.app.huataolife.dialog.DealPasswordDialogFragment;
import com.app.huataolife.pojo.ht.UserAccountBean;
import com.app.huataolife.pojo.ht.chat.GroupMemberInfo;
import com.app.huataolife.pojo.ht.chat.GroupMemberResponse;
import com.app.huataolife.pojo.ht.chat.RedPacketInfo;
import com.app.huataolife.pojo.ht.request.chat.GroupRequest;
import com.app.huataolife.pojo.ht.request.chat.RedPacketRequest;
import com.app.huataolife.view.ClearEditText;
import com.makeramen.roundedimageview.RoundedImageView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.rong.imlib.RongIMClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The form state lives in the fields below. Several methods overwrite amount and packetCount from
 * the inputs, so their values are only current right after validation.
 */
public class RedPacketSendGroupFragment extends BaseFragment {

    @BindView(R.id.tv_type)
    public TextView tvType;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.et_money)
    public ClearEditText etMoney;
    @BindView(R.id.et_num)
    public ClearEditText etNum;
    @BindView(R.id.tv_cash)
    public TextView tvCash;
    @BindView(R.id.et_content)
    public ClearEditText etContent;
    @BindView(R.id.chat_switch)
    public ImageView chatSwitch;
    @BindView(R.id.checkbox)
    public ImageView checkbox;
    @BindView(R.id.checkbox2)
    public CheckBox checkbox2;
    @BindView(R.id.ll_item)
    public LinearLayout llItem;
    @BindView(R.id.tv_send)
    public TextView tvSend;
    @BindView(R.id.ll_normal)
    public LinearLayout llNormal;
    @BindView(R.id.ll_sendUser)
    public LinearLayout llSendUser;
    @BindView(R.id.tv_members)
    public TextView tvMembers;
    @BindView(R.id.userIcon)
    public RoundedImageView userIcon;
    @BindView(R.id.send_user)
    public TextView sendUser;
    @BindView(R.id.ll_special)
    public LinearLayout llSpecial;
    /**
     * Read from the "position" argument in onCreate (default 1). Value 1 selects cash labels, the
     * "¥" prefix and MoneyInputFilter; any other value selects gold-bean labels and
     * GoldenBeanInputFilter.
     */
    private int amountType = 1;//金额类型  1现金红包 其余为金豆红包
    /**
     * Single amount with any "¥" removed, stored by validateAndShowPasswordDialog. sendRedPacket
     * reuses it for both the request and the group message.
     */
    private String amount = "";
    /**
     * Packet count as text. It is reread from etNum before each use for normal packets and forced
     * to "1" when the exclusive type is chosen.
     */
    private String packetCount = "1";
    /**
     * Group size from loadMemberCount. It stays 0 until that request succeeds.
     */
    private int memberCount = 0;
    /**
     * Reassigned on every send. With neither condition box selected it is 0.
     */
    private int receiveCondition = 0;

    /**
     * The type dialog switches this between 0 (normal, count taken from etNum) and 1 (exclusive,
     * one packet for appointedUser).
     */
    private int redPacketType = 0;          //0普通红包 1专属红包
    /**
     * Group target id from the arguments; sendRedPacket parses it with Long.parseLong.
     */
    private String groupId;
    /**
     * Member picked for an exclusive packet, set only by onEventMainThread; validation refuses an
     * exclusive send while it is null.
     */
    private GroupMemberInfo appointedUser;

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Sizes both condition boxes to 30dp, sets labels, hint, zero preview and button text for the
     * amount type, then attaches the two preview watchers.
     */
    private void setupViews() {
        DisplayUtils.setViewSize(checkbox, DisplayUtils.dp2px(requireActivity(), 30.0F), DisplayUtils.dp2px(requireActivity(), 30.0F));
        DisplayUtils.setViewSize(checkbox2, DisplayUtils.dp2px(requireActivity(), 30.0F), DisplayUtils.dp2px(requireActivity(), 30.0F));

        if (amountType == 1) {//现金
            tvName.setText("单个金额");
            etMoney.setHint(getString(R.string.chat_red_packet_et_money));
            tvCash.setText("¥0.00");
            tvSend.setText("塞钱进红包");
        } else {
            tvName.setText("单个金豆数");
            etMoney.setHint(getString(R.string.chat_red_packet_et_dou));
            tvCash.setText("0.00");
            tvSend.setText("塞金豆进红包");
        }
        etNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputes the preview when the count changes. An empty count leaves the preview
                // as it is.
                String packetCountStr = s.toString();
                if (!TextUtils.isEmpty(packetCountStr)) {
                    // A count such as "0" only shows a toast and returns, so the preview keeps its
                    // last value.
                    if (Integer.parseInt(packetCountStr) < 1) {
                        ToastUtils.showToastShort(requireActivity(), "请输入大于0的红包个数");
                        return;
                    }

                    String amountStr = etMoney.getText().toString().trim();
                    if (!TextUtils.isEmpty(amountStr)) {
                        // The amount field may carry a "¥" prefix, so it is stripped before
                        // parsing.
                        amountStr = amountStr.replaceAll("¥", "").trim();
                        // For a normal packet the preview is single amount times count, e.g. 2.5
                        // and 4 give the product 10.0, shown after "¥" for cash. An exclusive
                        // packet shows the single amount unchanged.
                        if (redPacketType == 0) {
                            packetCount = etNum.getText().toString().trim();
                            if (!TextUtils.isEmpty(packetCount)) {
                                double amountInt = Double.parseDouble(amountStr);
                                double countExd = NumberUtils.multiply(amountInt, Integer.parseInt(packetCount) * 1.0);
                                if (amountType == 1) {
                                    tvCash.setText("¥" + countExd);
                                } else {
                                    tvCash.setText("" + countExd);
                                }
                            }
                        } else {

                            if (amountType == 1) {
                                tvCash.setText("¥" + amountStr);
                            } else {
                                tvCash.setText("" + amountStr);
                            }

                        }

                        // Going over 200 only warns here; the send path is what actually blocks
                        // it.
                        double amountInt = Double.parseDouble(amountStr);
                        if (amountInt > 200) {
                            ToastUtils.showToastShort(requireActivity(), "单个红包金额上限200");
                        }
                    }

                }
            }
        });
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same preview rule as the count watcher, but driven by the amount. An empty
                // amount resets the preview to 0.00.
                String amountStr = s.toString();
                if (!TextUtils.isEmpty(amountStr)) {
                    // A field holding only "¥" is cleared. That fires this watcher again with
                    // empty text, which takes the zero-preview branch.
                    if (amountStr.equals("¥")) {
                        etMoney.setText("");
                        return;
                    }
                    amountStr = amountStr.replaceAll("¥", "").trim();
                    if (!TextUtils.isEmpty(amountStr)) {
                        if (redPacketType == 0) {
                            packetCount = etNum.getText().toString().trim();
                            if (!TextUtils.isEmpty(packetCount)) {
                                double amountInt = Double.parseDouble(amountStr);
                                double countExd = NumberUtils.multiply(amountInt, Integer.parseInt(packetCount) * 1.0);
                                if (amountType == 1) {
                                    tvCash.setText("¥" + countExd);
                                } else {
                                    tvCash.setText("" + countExd);
                                }
                            }
                        } else {
                            if (amountType == 1) {
                                tvCash.setText("¥" + amountStr);
                            } else {
                                tvCash.setText("" + amountStr);
                            }
                        }

                        double amountInt = Double.parseDouble(amountStr);
                        if (amountInt > 200) {
                            ToastUtils.showToastShort(requireActivity(), "单个红包金额上限200");
                        }
                    }

                } else {
                    // The cash preview gets the "¥" prefix and the bean preview gets none,
                    // matching the labels set in setupViews.
                    if (amountType == 1) {
                        tvCash.setText("¥" + "0.00");
                    } else {
                        tvCash.setText("" + "0.00");
                    }
                }

            }
        });

    }

    /**
     * Packs the amount type under "position" and the group id under "targetId"; onCreate reads
     * both keys back.
     */
    public static RedPacketSendGroupFragment newInstance(int position, String targetId) {
        RedPacketSendGroupFragment f = new RedPacketSendGroupFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("targetId", targetId);
        f.setArguments(args);
        return f;
    }

    /**
     * Switching type clears amount and count and swaps the visible rows. The normal row holds the
     * count input; the special row holds the member picker.
     */
    private void showRedPacketTypeDialog() {
        new DialogHelper().showRedPacketSelectDialog(requireActivity(), new DialogHelper.IntCallback() {
            @Override
            public void onResult(int type) {
                if (type == 0) {//普通红包
                    redPacketType = 0;
                    etMoney.setText("");
                    etNum.setText("");
                    tvCash.setText(amountType == 1 ? "¥" + "0.00" : "0.00");
                    tvType.setText("普通红包");
                    llSpecial.setVisibility(View.GONE);
                    llNormal.setVisibility(View.VISIBLE);
                    if (amountType == 1) {
                        tvName.setText("单个金额");
                    } else {
                        tvName.setText("单个金豆数");
                    }

                } else if (type == 1) {//专属红包
                    // An exclusive packet is always a single packet, so the count is fixed before
                    // the count input is hidden.
                    packetCount = "1";
                    redPacketType = 1;
                    tvCash.setText("0.00");
                    etMoney.setText("");
                    etNum.setText("");
                    tvType.setText("专属红包");
                    llSpecial.setVisibility(View.VISIBLE);
                    llNormal.setVisibility(View.GONE);
                    if (amountType == 1) {
                        tvName.setText("金额");
                    } else {
                        tvName.setText("金豆数");
                    }
                }


            }
        });
    }


    /**
     * Handles the condition switch, both condition boxes, the type selector, the member picker row
     * and the send button.
     */
    @OnClick({R.id.chat_switch, R.id.checkbox, R.id.checkbox2, R.id.tv_type, R.id.ll_special, R.id.tv_send})
    @SuppressLint("NonConstantResourceId")
    public void onViewClicked(View view) {
        // The two condition boxes toggle before the fast-click check, so quick repeated taps on
        // them are never dropped.
        if (view.getId() == R.id.checkbox) {
            checkbox.setSelected(!checkbox.isSelected());
            return;
        } else if (view.getId() == R.id.checkbox2) {
            checkbox2.setSelected(!checkbox2.isSelected());
            return;
        }
        // ignore repeated fast clicks
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.chat_switch:
                chatSwitch.setSelected(!chatSwitch.isSelected());
                // Turning the switch on preselects the first condition. Turning it off hides the
                // row and clears both selections.
                if (chatSwitch.isSelected()) {
                    llItem.setVisibility(View.VISIBLE);
                    checkbox.setSelected(true);
                } else {
                    llItem.setVisibility(View.GONE);
                    checkbox.setSelected(false);
                    checkbox2.setSelected(false);
                }
                break;

            case R.id.tv_send:
                validateAndShowPasswordDialog();
                break;

            case R.id.tv_type:
                showRedPacketTypeDialog();
                break;

            // The picker receives amountType, and onEventMainThread accepts only selections whose
            // amountType matches this fragment.
            case R.id.ll_special:
                SearchMemberActivity.start(requireActivity(), groupId, amountType);
                break;


        }
    }

    /**
     * Builds the send request from the validated fields plus the trade password. It runs only from
     * the password dialog's confirm callback.
     */
    private void sendRedPacket(String password) {
        String title = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.chat_red_packet_et_content);
        }

        // Condition code from the two boxes: only the first gives 1, only the second gives 2, and
        // both give 3.
        if (checkbox.isSelected() && !checkbox2.isSelected()) {
            receiveCondition = 1;
        } else if (!checkbox.isSelected() && checkbox2.isSelected()) {
            receiveCondition = 2;
        } else if (checkbox.isSelected() && checkbox2.isSelected()) {
            receiveCondition = 3;
        } else {
            receiveCondition = 0;
        }

        RedPacketRequest request = new RedPacketRequest();

        request.title = title;
        request.singleAmount = amount;
        request.receiveCondition = receiveCondition;
        request.tradePassword = password;
        request.amountType = amountType;
        // groupId must be numeric here, or Long.parseLong throws.
        request.chatGroupId = Long.parseLong(groupId);

        // An exclusive send carries the picked member's id and a count of "1". A normal send
        // rereads the count from etNum.
        if (redPacketType == 1) {
            request.appointUserId = appointedUser.getHtUserId();
            request.num = "1";
        } else {
            packetCount = etNum.getText().toString().trim();
            request.num = packetCount;
        }

        String finalTitle = title;
        ApiClient.getInstance().getChatService().sendRedPacket(request)
                .compose(RxSchedulers.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<RedPacketInfo>(false) {
                    @Override
                    public void onFailure(String errorMsg, String errCode) {
                        LogUtils.e(TAG, "errorMsg=" + errorMsg + "; errCode=" + errCode);
                        showMessage(errorMsg);
                    }

                    @Override
                    public void onSuccess(RedPacketInfo data) {
                        // The group message is posted only after the server returns packet data,
                        // and it carries the server's packet id. A null response posts nothing.
                        if (data != null) {
                            // The normal and exclusive messages differ in the type string passed,
                            // "2" or "3", and only the exclusive one carries the receiver id.
                            if (redPacketType == 0) {//普通红包
                                RongYunManager.getInstance().sendRedPacketToGroup(groupId, amount, String.valueOf(data.getId()),
                                        finalTitle, "" + receiveCondition, "2", "", amountType + "", null);

                            } else {
                                RongYunManager.getInstance().sendRedPacketToGroup(groupId, amount, String.valueOf(data.getId()),
                                        finalTitle, "" + receiveCondition, "3", appointedUser.getHtUserId() + "", amountType + "", null);

                            }
                            // Posted after the group message send call so that any subscribers can
                            // react to the new message.
                            EventBus.getDefault().post(new MessageEvent());
                        }
                    }
                });

    }


    /**
     * Checks run in a fixed order and each failure shows a toast and stops. The order is receiver
     * or count, then amount, then account, then the 200 limit, then balance. Only a login then
     * opens the password dialog.
     */
    private void validateAndShowPasswordDialog() {
        if (redPacketType == 1) {
            if (appointedUser == null) {
                ToastUtils.showToastShort(requireActivity(), "请指定领取人");
                return;
            }

        } else {
            // For normal packets the count must be non-empty and at least 1, and it must not
            // exceed memberCount. While memberCount is still 0, every normal send is refused at
            // the last of these checks.
            packetCount = etNum.getText().toString().trim();
            if (TextUtils.isEmpty(packetCount)) {
                ToastUtils.showToastShort(requireActivity(), "请输入红包个数");
                return;
            }

            int countInt = Integer.parseInt(packetCount);
            if (countInt < 1) {
                ToastUtils.showToastShort(requireActivity(), "请输入大于0的红包个数");
                return;
            }

            if (countInt > memberCount) {
                ToastUtils.showToastShort(requireActivity(), "红包个数不可超过当前群聊人数");
                return;
            }

        }


        amount = etMoney.getText().toString().trim();
        if (TextUtils.isEmpty(amount)) {
            if (amountType == 1) {
                ToastUtils.showToastShort(requireActivity(), "请输入红包金额");
            } else {
                ToastUtils.showToastShort(requireActivity(), "请输入金豆数");
            }
            return;
        }
        // The stripped value is saved in amount, which the dialog and sendRedPacket both use.
        amount = amount.replaceAll("¥", "").trim();
        double amountInt = Double.parseDouble(amount);
        if (amountInt <= 0) {
            ToastUtils.showToastShort(requireActivity(), "请输入大于0的金额");
            return;
        }


        UserAccountBean userAccountBean = UserManager.getUserAccount();
        // Without a cached account the method returns silently, with no toast.
        if (userAccountBean == null) {
            return;
        }

        // The 200 limit applies to the single amount, not the total. For example, 150 × 3 passes
        // this check.
        if (amountInt > 200) {
            ToastUtils.showToastShort(requireActivity(), "单个红包金额上限200");
            return;
        }

        // Total cost checked against the balance: single amount times count for normal packets,
        // the single amount alone for exclusive ones. For example, 50 and 5 give 250.
        double total;
        if (redPacketType == 0) {
            total = NumberUtils.multiply(amountInt, Integer.parseInt(packetCount) * 1.0);
        } else {
            total = amountInt;
        }


        String title;
        if (amountType == 1) {
            // Cash is compared with the account's total amount and beans with its golden-bean
            // count. Both are parsed from strings, and the chosen label becomes the dialog title.
            if (total > Double.parseDouble(userAccountBean.getTotalAmount())) {
                ToastUtils.showToastShort(requireActivity(), "您的账户余额不足");
                return;
            }
            title = "现金红包";
        } else {
            if (total > Double.parseDouble(userAccountBean.getGoldenBean())) {
                ToastUtils.showToastShort(requireActivity(), "您的账户金豆不足");
                return;
            }
            title = "金豆红包";
        }
        // When not logged in, nothing is shown and no send happens.
        if (LoginManager.getInstance().isLoggedIn()) {
            DealPasswordDialogFragment sendRedPacketDialog = new DealPasswordDialogFragment(title, amount, packetCount, amountType, new DealPasswordDialogFragment.PasswordCallback() {
                @Override
                public void confirm(String password) {
                    // The packet is created only while the RongIM connection is CONNECTED.
                    // Otherwise the user is told to log in again, and no server request is made.
                    if (RongIMClient.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                        sendRedPacket(password);
                    } else {
                        ToastUtils.showToastShort(requireActivity(), "您已掉线，请重新登录...");
                    }
                }

                @Override
                public void cancel() {

                }
            });
            sendRedPacketDialog.show(getChildFragmentManager(), "SendPasswordDialogFragment");

        }

    }


    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_red_packet_send_group, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            amountType = getArguments().getInt("position", 1);
            groupId = getArguments().getString("targetId");
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setupViews();
        // The filter follows amountType: cash uses MoneyInputFilter, beans use GoldenBeanInputFilter.
        if (amountType == 1) {
            InputFilter[] filters = {new MoneyInputFilter()};
            etMoney.setFilters(filters);
        } else {
            InputFilter[] filters = {new GoldenBeanInputFilter()};
            etMoney.setFilters(filters);
        }
        loadMemberCount();

    }

    /**
     * Requests the first page of members only to read the total count, so the page size of 10 does
     * not limit memberCount.
     */
    @SuppressLint("AutoDispose")
    public void loadMemberCount() {
        //拉取群组成员数量
        GroupRequest request = new GroupRequest();
        request.pageNum = 1;
        request.pageSize = 10;
        request.setChatGroupId(groupId);
        ApiClient.getInstance().getChatService().getGroupMembers(request)

                .compose(RxSchedulers.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<GroupMemberResponse>(false) {

                    @Override
                    public void onFailure(String errorMsg, String errCode) {

                    }

                    @Override
                    public void onSuccess(GroupMemberResponse data) {
                        if (data != null) {
                            // Both memberCount and the label are set only while tvMembers is
                            // bound. A failed request leaves memberCount unchanged.
                            if (tvMembers != null) {
                                memberCount = data.getTotal();
                                tvMembers.setText("本群共" + data.getTotal() + "人");
                                tvMembers.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupMemberSelectEvent event) {
        // Events for a different amount type are ignored. A matching event stores the member,
        // reveals the receiver row and shows the nickname and avatar.
        if (event != null && amountType == event.amountType) {
            appointedUser = event.member;
            llSendUser.setVisibility(View.VISIBLE);
            sendUser.setText(appointedUser.getNickname());
            ImageLoader.loadImage(requireActivity(), userIcon, appointedUser.getHeadImage());
        }
    }
}
