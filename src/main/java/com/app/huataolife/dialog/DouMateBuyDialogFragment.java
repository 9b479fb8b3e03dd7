/*
 * Shows one bean listing's amount and total price and, when the buyer taps the purchase row,
 * passes that listing's id to a callback. The listing and callback come in through the
 * two-argument constructor, and the callback can also come through the setter. onCreateView
 * inflates and binds the views, onViewCreated fills the texts and wires the clicks, and onStart
 * stretches the window across the screen. With no listing, onViewCreated closes the dialog before
 * it touches any view. The back icon only closes the dialog, while the purchase row calls the
 * listener first and then closes it.
 */
package com.app.huataolife.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.huataolife.pojo.ht.MateDouInfo;
import com.wxcjym.R;

import java.util.Objects;

public class DouMateBuyDialogFragment extends BaseDialogFragment {

    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(com.app.huataolife.R.id.tv_content)
    public TextView tvContent;
    @BindView(com.app.huataolife.R.id.tv_money)
    public TextView tvMoney;
    @BindView(com.app.huataolife.R.id.ll_mate)
    public LinearLayout llMate;
    /**
     * Supplies both the displayed texts and the id sent to the listener, so every branch of
     * onViewCreated past the null check depends on it.
     */
    private MateDouInfo mateInfo;
    private ConfirmListener confirmListener;

    public DouMateBuyDialogFragment() {
    }

    /**
     * Lets a caller attach or replace the callback after construction, before the row is tapped.
     */
    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * Receives the id as text, so a listing whose getId() is 42 arrives as "42".
     */
    public interface ConfirmListener {
        void confirm(String id);
    }

    /**
     * Sets the listing and the callback on the instance. A dialog that the system recreates has
     * neither, and closes in onViewCreated.
     */
    public DouMateBuyDialogFragment(MateDouInfo mateInfo, ConfirmListener confirmListener) {
        this.mateInfo = mateInfo;
        this.confirmListener = confirmListener;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the dialog title bar, so the inflated layout provides all of the visible
        // content.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        // Makes the window background transparent so only the layout's own shape shows; this
        // throws NullPointerException if the dialog or its window does not exist yet.
        Objects.requireNonNull(Objects.requireNonNull(getDialog()).getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(com.app.huataolife.R.layout.dialog_dou_mate_buy, container, false);
        // Fills the four bound view fields, which must be set before onViewCreated reads them.
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            requireActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Full screen width, with height following the layout's content.
            Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mateInfo == null) {
            // The state-loss variant still closes the dialog if the host has already saved its
            // state.
            dismissAllowingStateLoss();
            return;
        }
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
        ivBack.setOnClickListener(v -> onBackClick(v));
        // The unit text is appended directly to the amount, with no space, so 500 beans shows as
        // the number followed by the suffix.
        tvContent.setText(mateInfo.getGoldenBean() + "金豆");
        tvMoney.setText(mateInfo.getTotalTradePrice());
        llMate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener attached the tap still closes the dialog, but nothing is
                // reported.
                if (confirmListener != null) {
                    confirmListener.confirm(String.valueOf(mateInfo.getId()));
                }
                // Closes the dialog after the callback returns, so the listener runs while the
                // fragment is still attached.
                dismiss();
            }
        });
    }

    private void onBackClick(View v) {
        dismiss();
    }


}
