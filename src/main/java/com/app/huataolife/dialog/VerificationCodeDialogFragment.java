/*
 * Shows the current user's masked phone number, asks the server for an SMS code, and runs a
 * 60-second resend countdown on the send button. Confirm passes the typed code either to a
 * ConfirmListener or, when none is set, to a card-package request whose result is reported through
 * EventBus events. onViewCreated reads the user that requestVerificationCode later uses for the
 * phone number, and onDestroy disposes the countdown that startCountDown creates. Which confirm
 * path runs depends on the constructor or setter used before the tap.
 */
package com.app.huataolife.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.common.utils.ToastUtils;
import com.app.huataolife.HuaTaoApplication;
import com.app.huataolife.R;
import com.app.huataolife.event.DuiKaBaoEvent;
import com.app.huataolife.pojo.ht.UserInfo;
import com.app.huataolife.pojo.ht.request.card.DuiCardRequest;
import com.app.huataolife.pojo.ht.request.user.CodeRequest;
import com.app.huataolife.pojo.old.user.VfCodeBean;
import com.app.huataolife.view.ClearEditText;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import lib.app.core.util.FastClickChecker;
import lib.app.core.util.KeyboardUtils;
import lib.app.core.util.MaskUtils;
import lib.app.core.UserManager2;
import com.app.huataolife.event.MessageEvent;
import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 验证码的弹窗
 */
public class VerificationCodeDialogFragment extends BaseDialogFragment {
    @BindView(R.id.tv_phone)
    public TextView tvPhone;
    @BindView(R.id.et_code)
    public ClearEditText etCode;
    @BindView(R.id.tv_send)
    public TextView tvSend;
    @BindView(R.id.tv_confirm)
    public TextView tvConfirm;
    @BindView(R.id.tv_cancel)
    public ImageView tvCancel;
    /**
     * Null until onViewCreated runs, and stays null when no user is signed in.
     */
    private UserInfo userInfo;
    private int cardPackageType;
    private String cardNo;
    /**
     * Set on each send tap and disposed in onDestroy.
     */
    private Disposable countDownDisposable;
    /**
     * When non-null, confirm goes to this listener instead of submitDuiCard, and the dialog does
     * not dismiss itself on that path.
     */
    private ConfirmListener confirmListener;

    /**
     * With this constructor and no later setConfirmListener call, confirm submits a card request
     * with cardPackageType 0 and a null cardNo.
     */
    public VerificationCodeDialogFragment() {
    }

    /**
     * Only this constructor sets cardPackageType and cardNo. The others leave them at 0 and null.
     */
    public VerificationCodeDialogFragment(int cardPackageType, String cardNo) {
        this.cardPackageType = cardPackageType;
        this.cardNo = cardNo;
    }

    /**
     * cardPackageType and cardNo keep their defaults here, but a non-null listener means
     * submitDuiCard is never reached.
     */
    public VerificationCodeDialogFragment(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * The countdown is not bound to the lifecycle; onDestroy disposes it. While it runs, tvSend is
     * disabled, which keeps a second tap from replacing countDownDisposable.
     */
    @SuppressLint("AutoDispose")
    private void startCountDown() {
        // Emits 0 to 60, the first at once and then one per second. The label counts down from 60
        // (aLong 0) to 0 (aLong 60), then the stream completes about 60 seconds after the tap.
        countDownDisposable = Flowable.intervalRange(0, 61, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        int count = 60 - aLong.intValue();
                        // Ticks come from a timer, not the view, so tvSend may already be gone
                        // when one arrives.
                        if (tvSend != null) {
                            tvSend.setEnabled(false);
                            // The remaining seconds fill the count_down string resource, so the
                            // label reads 60 on the tap, then 59, and so on down to 0.
                            tvSend.setText(getString(R.string.count_down, String.valueOf(count)));
                        }
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (tvSend != null) {
                            tvSend.setEnabled(true);
                            tvSend.setText("重新获取");
                            // Restores the same colours onViewCreated sets, marking the button
                            // usable again.
                            tvSend.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_EF7E1A));
                            tvSend.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_ef7e1a_round_line_1dp));
                        }

                    }
                })
                .subscribe();
    }

    @SuppressLint("AutoDispose")
    private void submitDuiCard(int cardPackageType, String cardNo, String vCode) {
        // Only the package type and the code go into the request. cardNo is used only in the
        // success event.
        DuiCardRequest request = new DuiCardRequest();
        request.setCardPackageType(cardPackageType);
        request.setVerificationCode(vCode);
        // ioToMain lets the callbacks update the UI and dismiss. AutoDispose ends the subscription
        // with the fragment's lifecycle, so a late reply is dropped after the dialog is gone.
        ApiClient.getInstance().getService()
                .buyCardPackage(request)
                .compose(RxSchedulers.ioToMain())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<Object>(false) {
                    @Override
                    public void onError(String err, String code) {
                        // On code "11005" the dialog stays open with a toast so the code can be
                        // re-entered. Any other error is posted as a type-1 DuiKaBaoEvent and
                        // closes the dialog.
                        if (code.equals("11005")) {
                            ToastUtils.showToastShort(HuaTaoApplication.getInstance(), err);
                        } else {
                            EventBus.getDefault().post(new DuiKaBaoEvent(1, err));
                            dismiss();
                        }

                    }

                    @Override
                    public void onSuccess(Object obj) {
                        // On success, a MessageEvent and a type-2 DuiKaBaoEvent carrying cardNo
                        // are posted, then the dialog closes.
                        EventBus.getDefault().post(new MessageEvent());
                        EventBus.getDefault().post(new DuiKaBaoEvent(2, cardNo));
                        dismiss();
                    }
                });
    }

    @SuppressLint("AutoDispose")
    private void requestVerificationCode() {
        CodeRequest request = new CodeRequest();
        // With no current user, the request is sent without a phone number.
        if (userInfo != null) {
            request.setPhone(userInfo.getPhone());
        }


        // Sent with the same thread switching and lifecycle binding as the card request.
        ApiClient.getInstance().getService()
                .sendSmsCode(request)
                .compose(RxSchedulers.ioToMain())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<VfCodeBean>(false) {
                    @Override
                    public void onError(String err, String code) {
                        ToastUtils.showToastShort(HuaTaoApplication.getInstance(), err);
                    }

                    @Override
                    public void onSuccess(VfCodeBean codeBean) {
                        // The returned VfCodeBean is not read. Success only shows a toast.
                        ToastUtils.showToastShort(HuaTaoApplication.getInstance(), getString(R.string.phone_code_success));
                    }
                });
    }

    /**
     * Replaces any listener passed to the constructor. It must be called before the confirm tap to
     * take effect.
     */
    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar, with a Holo light dialog theme as the base.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //去除默认背景/
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View rootView = inflater.inflate(R.layout.dialog_fragment_verification_code, container, false);
        // Binds the @BindView fields and the @OnClick handler. The views stay null until this
        // runs, which is why onViewCreated can use them but onCreate cannot.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Needed because the countdown subscription is not lifecycle-bound.
        if (countDownDisposable != null) {
            countDownDisposable.dispose();
        }
        // The dialog can also close through submitDuiCard's callbacks, which do not hide the
        // keyboard themselves.
        KeyboardUtils.hideKeyboard(getActivity());
    }


    @Override
    public void onStart() {
        super.onStart();
        //自定义dialog宽高
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            requireActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Full screen width, with the height wrapping the content.
            dialog.getWindow().setLayout((int) (WindowManager.LayoutParams.MATCH_PARENT), (int) (WindowManager.LayoutParams.WRAP_CONTENT));

        }
    }

    /**
     * Only these three ids reach onViewClicked, so the default branch is not hit by the bound
     * views.
     */
    @OnClick({R.id.tv_cancel, R.id.tv_send, R.id.tv_confirm})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Debounces repeated taps on the same view id.
        if (new FastClickChecker().isFastClick(id)) {
            return;
        }
        switch (id) {
            case R.id.tv_cancel:
                // The keyboard is hidden before dismiss so the input focus closes together with
                // the dialog.
                KeyboardUtils.hideKeyboard(getActivity());
                dismiss();
                break;
            case R.id.tv_send:
                // The countdown starts before the request answers and runs whether sending
                // succeeds or fails.
                startCountDown();
                // Grey styling while the countdown runs. The orange style returns in the
                // countdown's doOnComplete.
                tvSend.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_909399));
                tvSend.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_a6a6a6_round_line_20dp));
                requestVerificationCode();
                break;
            case R.id.tv_confirm:
                KeyboardUtils.hideKeyboard(getActivity());
                // The code is taken exactly as typed, with no trimming or length check beyond
                // emptiness.
                String vCode = etCode.getText().toString();
                // An empty code is rejected before any request is made.
                if (TextUtils.isEmpty(vCode)) {
                    ToastUtils.showToastShort(HuaTaoApplication.getInstance(), getString(R.string.phone_code_print));
                    return;
                }

                // The listener gets the non-empty code, and closing the dialog is left to it.
                if (confirmListener != null) {
                    confirmListener.confirm(vCode);
                } else {
                    // On this path, the server reply decides whether the dialog stays open for a
                    // new code or closes.
                    submitDuiCard(cardPackageType, cardNo, vCode);
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The user is read once, when the view is created. requestVerificationCode sends this
        // phone.
        userInfo = UserManager2.getCurrentUser(getActivity());
        // The phone is passed through MaskUtils before display, while the request sends the
        // unmasked value.
        if (userInfo != null) {
            tvPhone.setText("当前手机号：" + MaskUtils.mask(userInfo.getPhone()));
        }
        // Initial orange styling shows the send button as active, matching what the countdown
        // restores at its end.
        tvSend.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_EF7E1A));
        tvSend.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_ef7e1a_round_line_1dp));

    }


    /**
     * Called on the main thread from the confirm tap with a non-empty code.
     */
    public interface ConfirmListener {
        void confirm(String code);
    }
}
