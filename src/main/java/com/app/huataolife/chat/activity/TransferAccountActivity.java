/*
 * Lets the user send money to one chat friend. launch passes the friend id and a source type
 * through Intent extras; initView reads them, fetches the friend's profile and wires a custom
 * numeric keypad that edits the amount field in place of the system keyboard. The keypad listener
 * keeps the amount a plain decimal with at most two fraction digits and no leading zero. Pressing
 * transfer runs confirmTransfer, which checks the amount against the cached account balance and
 * opens a payment-password dialog. Its confirm callback calls sendTransfer, which posts the
 * request and, on success, may send a chat transfer message, opens the result screen, broadcasts a
 * MessageEvent and closes.
 */
package com.app.huataolife.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.common.utils.LogUtils;
import com.app.common.utils.ToastUtils;
import com.app.huataolife.R;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.dialog.DealPasswordDialogFragment;
import com.app.huataolife.pojo.ht.FriendsBean;
import com.app.huataolife.pojo.ht.UserAccountBean;
import com.app.huataolife.pojo.ht.chat.TransferBillInfo;
import com.app.huataolife.pojo.ht.request.chat.TransferRequest;
import com.app.huataolife.view.ClearEditText;
import com.app.huataolife.view.pwd.widget.VirtualKeyboardView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import lib.app.core.UserManager;
import lib.app.core.UserManager2;
import com.app.huataolife.event.MessageEvent;
import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;
import lib.app.core.util.ImageLoader;
import lib.app.core.util.KeyboardUtils;
import lib.app.core.util.net.ApiCallback;
import app.calvirel.chat.rongyun.RongYunManager;
import app.redpacket.LoginManager;
import com.gyf.immersionbar.ImmersionBar;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.rong.imlib.RongIMClient;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 转账
 */
public class TransferAccountActivity extends BaseActivity {


    @BindView(R.id.tv_record)
    public TextView tvRecord;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_phone)
    public TextView tvPhone;
    @BindView(R.id.userIcon)
    public RoundedImageView userIcon;
    @BindView(R.id.et_money)
    public ClearEditText textAmount;
    @BindView(R.id.et_mark)
    public ClearEditText etMark;
    @BindView(R.id.virtualKeyboardView)
    public VirtualKeyboardView virtualKeyboardView;
    @BindView(R.id.status_bar)
    public View statusBar;

    /**
     * Key labels of the custom keypad, indexed by grid position; it is assigned at the end of
     * initView and read under the key "name" on every keypad click.
     */
    private ArrayList<Map<String, String>> valueList;
    private GridView gridView;
    /**
     * Payee profile; it stays null until the loadFriend callback arrives, and confirmTransfer does
     * nothing, with no message, while it is null.
     */
    private FriendsBean friend;
    /**
     * Amount as last read by confirmTransfer; sendTransfer sends this stored value rather than
     * reading the field again.
     */
    private String amount = "";
    private String targetId;
    /**
     * Launch source, defaulting to 1 when the extra is absent; only value 1 makes a successful
     * transfer also send a chat message.
     */
    private int fromType;

    /**
     * Fetches the payee asynchronously; the view null checks cover a callback that arrives after
     * unbind has cleared the bound fields.
     */
    private void loadFriend(String targetId) {
        UserManager.getFriendInfo(targetId, new ApiCallback.ResultCallback<FriendsBean>() {
            @Override
            public void onResult(FriendsBean friendsBean) {
                friend = friendsBean;
                if (tvName != null && tvPhone != null && userIcon != null) {
                    tvName.setText("转账给 " + friendsBean.getRealName());
                    tvPhone.setText(friendsBean.getPhone());
                    ImageLoader.loadImage(TransferAccountActivity.this, userIcon, friendsBean.getHeadImage());
                }
            }
        });
    }

    // 隐藏系统软键盘，使用自定义数字键盘输入
    private void setupInputMode() {
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        // On API level 10 or lower the field gets no input type, so no keyboard can type into it;
        // on newer levels the window hides the soft keyboard and showing it on focus is switched
        // off.
        if (currentapiVersion <= 10) {
            textAmount.setInputType(InputType.TYPE_NULL);
        } else {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Class<EditText> cls = EditText.class;
                // setShowSoftInputOnFocus is looked up and called by reflection; if that fails the
                // exception is only printed, and the system keyboard may still open on focus.
                Method setShowSoftInputOnFocus = cls.getMethod(
                        "setShowSoftInputOnFocus", Boolean.TYPE);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(textAmount, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置hint大小
     */

    private void setHintSize(int res) {
        // Long-click and text selection are turned off, so the field offers no copy or paste menu
        // and the keypad stays the only way to change the amount.
        textAmount.setLongClickable(false);
        textAmount.setTextIsSelectable(false);
        SpannableString ss = new SpannableString(getResources().getString(R.string.im_plugin_transfer_input_tip));
        //设置字体大小 true表示单位为dip
        ss.setSpan(new AbsoluteSizeSpan(res, true), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textAmount.setHint(new SpannedString(ss));
    }

    /**
     * Starts the screen with the payee id and source type as extras; FLAG_ACTIVITY_NEW_TASK lets
     * callers pass a non-Activity context.
     */
    public static void launch(Context context, String targetId, int fromType) {
        Intent intent = new Intent(context, TransferAccountActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("targetId", targetId);
        bundle.putInt("fromType", fromType);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // 自定义数字键盘：位置 9 为小数点，11 为删除
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long l) {

            if (position < 11 && position != 9) {
                String s = textAmount.getText().toString().trim() + valueList.get(position).get("name");
                int finalPosition = textAmount.getSelectionStart();
                // The cursor equals the old text length exactly when s is one character longer,
                // that is, when the digit is being appended at the end.
                if (finalPosition == s.length() - 1) {
                    if (s.contains(".")) {
                        int index = s.indexOf(".");
                        // dotAfter counts the dot plus the fraction digits, so a limit of 3 allows
                        // two decimals: "12.3" plus 4 gives "12.34", index 2, length 5, dotAfter
                        // 3, accepted; one more digit makes 4 and is dropped.
                        int dotAfter = s.length() - index;
                        if (dotAfter <= 3) {
                            textAmount.setText(s);
                            Editable ea = textAmount.getText();
                            textAmount.setSelection(ea.length());
                        }
                    } else {
                        String oldStr = textAmount.getText().toString();
                        if (!TextUtils.isEmpty(oldStr)) {
                            if (finalPosition == 0) {
                                if (valueList.get(position).get("name").equals("0")) {
                                    return;
                                }

                            }
                        }
                        // Text that starts with 0 and has no dot has its zero replaced by the
                        // pressed digit, so "0" then 5 shows "5" rather than "05".
                        if (oldStr.startsWith("0")) {
                            oldStr = oldStr.replace("0", valueList.get(position).get("name"));
                            textAmount.setText(oldStr);
                        } else {
                            textAmount.setText(s);
                        }

                        Editable ea = textAmount.getText();
                        textAmount.setSelection(ea.length());
                    }

                } else {
                    // Mid-text input edits the Editable in place instead of resetting the whole
                    // text, so the cursor is not forced to the end.
                    Editable eable = textAmount.getText();
                    String oldStr = eable.toString();
                    int index = oldStr.indexOf(".");
                    if (oldStr.contains(".")) {
                        if (!TextUtils.isEmpty(oldStr)) {
                            // A zero typed before the integer part is refused, since it would
                            // create a leading zero.
                            if (finalPosition == 0 && index != 0) {
                                if (valueList.get(position).get("name").equals("0")) {
                                    return;
                                }
                            }

                        }
                        if (finalPosition <= index) {
                            // In "0.x" a digit typed in the integer part replaces the zero: "0.5"
                            // with 3 pressed becomes "3.5".
                            if (oldStr.startsWith("0.")) {
                                String value = oldStr.replace("0.", valueList.get(position).get("name") + ".");
                                eable.replace(0, eable.length(), value);
                            } else {
                                eable.insert(finalPosition, valueList.get(position).get("name"));
                            }
                        } else {
                            // After the dot a digit is inserted only while fewer than two fraction
                            // digits exist: "1.2" gives 3 - 1 = 2, accepted; "1.23" gives 4 - 1 =
                            // 3, refused.
                            if (oldStr.length() - index < 3) {
                                eable.insert(finalPosition, valueList.get(position).get("name"));
                            }
                        }

                    } else {
                        if (!TextUtils.isEmpty(oldStr)) {
                            if (finalPosition == 0) {
                                if (valueList.get(position).get("name").equals("0")) {
                                    return;
                                }
                            }
                        }
                        if (oldStr.startsWith("0")) {
                            oldStr = oldStr.replace("0", valueList.get(position).get("name"));
                            eable.replace(0, eable.length(), oldStr);
                        } else {
                            eable.insert(finalPosition, valueList.get(position).get("name"));
                        }
                    }
                }
            } else {
                // The decimal point is accepted only while the text has no dot yet.
                if (position == 9) {
                    String oldStr = textAmount.getText().toString().trim();
                    if (!oldStr.contains(".")) {
                        int cursor = textAmount.getSelectionStart();
                        // A dot is appended at the end of a non-empty amount, and an empty field
                        // becomes "0." instead.
                        if (cursor == oldStr.length() && !TextUtils.isEmpty(oldStr)) {
                            String s = oldStr + valueList.get(position).get("name");
                            textAmount.setText(s);
                            Editable ea = textAmount.getText();
                            textAmount.setSelection(ea.length());
                        } else {
                            if (TextUtils.isEmpty(oldStr)) {
                                String str = "0" + valueList.get(position).get("name");
                                textAmount.setText(str);
                                Editable ea = textAmount.getText();
                                textAmount.setSelection(ea.length());
                            } else if (oldStr.length() - cursor <= 2) {
                                textAmount.getText().insert(cursor, valueList.get(position).get("name"));
                            }
                        }

                    }

                }
                // Delete drops the last character when the cursor is at the end and moves the
                // cursor back there; otherwise it removes the character before the cursor. Empty
                // text or a cursor at 0 leaves the field unchanged.
                if (position == 11) {
                    String oldStr = textAmount.getText().toString().trim();
                    if (oldStr.length() > 0) {
                        int cursor = textAmount.getSelectionStart();
                        if (cursor == oldStr.length()) {
                            String s = oldStr.substring(0, oldStr.length() - 1);
                            textAmount.setText(s);
                            Editable ea = textAmount.getText();
                            textAmount.setSelection(ea.length());

                        } else {
                            if (cursor != 0)
                                textAmount.getText().delete(cursor - 1, cursor);
                        }

                    }

                }
            }
        }
    };

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setupInputMode();
        gridView = virtualKeyboardView.getGridView();
        gridView.setOnItemClickListener(itemClickListener);
        targetId = getIntent().getStringExtra("targetId");
        fromType = getIntent().getIntExtra("fromType", 1);
        loadFriend(targetId);
        setHintSize(18);
        // Tapping the amount field shows the custom keypad again, and gaining focus hides any
        // system keyboard that opened anyway.
        textAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                virtualKeyboardView.setFocusable(true);
                virtualKeyboardView.setFocusableInTouchMode(true);
                virtualKeyboardView.setVisibility(View.VISIBLE);
            }
        });
        textAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    KeyboardUtils.hideSoftInput(TransferAccountActivity.this);
                }
            }
        });

        // The listener attached above only reads valueList when a key is clicked, so assigning it
        // after the listener is in place is enough.
        valueList = virtualKeyboardView.getValueList();
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_transfer_account;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The analytics pause and resume calls are paired, so the page session covers only the
        // time this screen is in front.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Status bar styling is applied again on every resume, with dark icons and the statusBar
        // view as its placeholder.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .statusBarView(statusBar)
                .init();
        MobclickAgent.onResume(this);
    }

    @OnClick({com.wxcjym.R.id.iv_back, R.id.tv_transfer, R.id.tv_record})
    public void onViewClicked(View view) {
        int viewId = view.getId();

        // Repeat taps on the same view are dropped when ClickUtils.isFastClick reports one for
        // this id.
        if (ClickUtils.isFastClick(viewId)) {
            return;
        }
        if (viewId == com.wxcjym.R.id.iv_back) {
            finish();
        } else if (viewId == R.id.tv_transfer) {
            confirmTransfer();
        } else if (viewId == R.id.tv_record) {
            TransferUserActivity.start(this);
        }

    }

    /**
     * Reads the remark and amount when transfer is pressed, rejects an empty or non-positive
     * amount, then compares it with the cached account's total amount. A null account, a user not
     * logged in or a payee not yet loaded each end with no message.
     */
    private void confirmTransfer() {
        String remark = etMark.getText().toString().trim();
        amount = textAmount.getText().toString().trim();
        if (TextUtils.isEmpty(amount)) {
            ToastUtils.showToastShort(getApplicationContext(), "请输入转账金额");
            return;
        }
        // The keypad can produce values such as "0.", which Double.parseDouble reads as 0 and
        // which are refused here.
        if (Double.parseDouble(amount) <= 0) {
            ToastUtils.showToastShort(getApplicationContext(), "请输入大于0的金额");
            return;
        }

        UserAccountBean accountBean = UserManager2.getUserAccount();
        if (accountBean != null) {
            if (Double.parseDouble(amount) > Double.parseDouble(accountBean.getTotalAmount())) {
                ToastUtils.showToastShort(getApplicationContext(), "可转账的余额不足");
                return;
            } else {
                if (LoginManager.getInstance().isLogin()) {
                    if (friend == null) {
                        return;
                    }
                    // The payee name and amount go to the password dialog; the remark captured
                    // above reaches sendTransfer only when the user confirms.
                    String finalMoney2 = amount;
                    String title2 = "向" + friend.getRealName() + "转账";
                    new DealPasswordDialogFragment(title2, finalMoney2, "1", 0,
                            new DealPasswordDialogFragment.PasswordCallback() {
                                @Override
                                public void confirm(String pwd) {
                                    // The connection is checked when the password is confirmed,
                                    // not when transfer is pressed; if RongIM is not CONNECTED, a
                                    // re-login prompt is shown and nothing is sent.
                                    if (RongIMClient.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                                        sendTransfer(pwd, remark);
                                    } else {
                                        ToastUtils.showToastShort(getApplicationContext(), "您已掉线，请重新登录...");
                                    }
                                }

                                @Override
                                public void cancel() {
                                }
                            }).show(getSupportFragmentManager(), "SendPasswordDialogFragment");
                }
            }
        }


    }

    /**
     * 转账
     */
    private void sendTransfer(String passwordMd5, final String remark) {
        // Builds a TransferRequest from the payee id, the password returned by the dialog, the
        // remark and the stored amount, with payment type 0.
        ToastUtils.showToastShort(getApplicationContext(), "正在支付...");
        TransferRequest request = new TransferRequest();
        // 收款人
        request.setPayeeId(targetId);
        // 支付密码
        request.setPaymentCode(passwordMd5);
        request.setPaymentType(0);
        // 备注
        request.setRemark(remark);
        // 支付金额
        request.setAmount(amount);

        // RxSchedulers.ioToMain sets the threads for the call, and AutoDispose ties the
        // subscription to this activity's lifecycle, disposing it at the matching end event.
        ApiClient.getInstance()
                .getApiService()
                .transfer(request)
                .compose(RxSchedulers.ioToMain())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<TransferBillInfo>(false) {
                    @Override
                    public void onFailure(String errorMsg, String errCode) {
                        // On failure the error code and message are logged, and the message is
                        // shown as a toast.
                        LogUtils.e(TransferAccountActivity.this.tag, "errorMsg=" + errorMsg + "; errCode=" + errCode);
                        TransferAccountActivity.this.showToast(errorMsg);
                    }

                    @Override
                    public void onSuccess(TransferBillInfo billInfo) {
                        // A null bill or a finishing activity ends here, skipping the chat
                        // message, the result screen and the event.
                        if (null == billInfo) {
                            return;
                        }
                        if (isFinishing()) {
                            return;
                        }

                        // 发送转账消息
                        if (fromType == 1) {
                            // Only launches with fromType 1 post a transfer message into the
                            // conversation with targetId, carrying both names, the amount and both
                            // bill record ids.
                            RongYunManager.getInstance().sendTransferMessage(targetId,
                                    billInfo.getPayeeRealName(),
                                    billInfo.getPayerRealName(),
                                    billInfo.getAmount(),
                                    billInfo.getPayeeBillRecordId(),
                                    billInfo.getPayerBillRecordId(),
                                    null);
                        }

                        TransferResultActivity.start(TransferAccountActivity.this, billInfo);

                        // MessageEvent goes to EventBus subscribers before this screen closes.
                        EventBus.getDefault().post(new MessageEvent());
                        finish();

                    }
                });
    }

}
