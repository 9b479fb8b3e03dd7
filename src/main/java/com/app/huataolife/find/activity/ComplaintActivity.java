/*
 * Reads the target kind, id and optional name from the intent, wires the submit button, and
 * fetches the complaint types, turning each type into a radio button whose tag is its index in
 * types. submit needs a checked button; it maps that button's tag back to a type id and sends the
 * kind, target id, type id and trimmed description. A flag drops further sends while one is in
 * flight, and the screen closes on success.
 */
package com.app.huataolife.find.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.huataolife.R;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.pojo.ht.ComplaintInfo;
import com.app.huataolife.pojo.ht.request.ComplaintRequest;
import com.app.huataolife.pojo.old.request.RequestBaseBean;
import com.app.huataolife.view.TopBarView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;

import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;

/**
 * Reports a group (type 1), a user (type 2) or a moment (type 3): the user picks one of the
 * server's complaint types, may describe it, and submits.
 */
public class ComplaintActivity extends BaseActivity {
    private int type;
    private String targetId;
    /**
     * Kept in radio-button order, because a button's tag is its index here; the list and the group
     * must always be rebuilt together.
     */
    private final List<ComplaintInfo> types = new ArrayList<>();
    private RadioGroup typeGroup;
    private EditText contentView;
    /**
     * True from the moment a request is sent until its reply arrives on either path.
     */
    private boolean submitting;

    /** targetName, when not empty, is shown as what is reported. */
    public static void start(Activity activity, int type, String targetId, String targetName) {
        Intent intent = new Intent(activity, ComplaintActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("targetId", targetId);
        intent.putExtra("targetName", targetName);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_complaint;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Defaults to 0 when the extra is missing, and is sent to the server as is.
        type = getIntent().getIntExtra("type", 0);
        targetId = getIntent().getStringExtra("targetId");
        String targetName = getIntent().getStringExtra("targetName");
        ((TopBarView) findViewById(R.id.top_bar_view)).setTitle("投诉举报");
        TextView targetView = findViewById(R.id.tv_target);
        // When the name is null or empty, the target row keeps whatever visibility the layout
        // gives it.
        if (!TextUtils.isEmpty(targetName)) {
            targetView.setText("举报对象：" + targetName);
            targetView.setVisibility(View.VISIBLE);
        }
        typeGroup = findViewById(R.id.rg_type);
        contentView = findViewById(R.id.et_content);
        findViewById(R.id.tv_submit).setOnClickListener(v -> submit());
        loadTypes();
    }

    @SuppressLint("AutoDispose")
    private void loadTypes() {
        ApiClient.getInstance().getApi().getComplaintTypes(new RequestBaseBean())
                .compose(RxSchedulers.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<List<ComplaintInfo>>(false) {
                    @Override
                    public void onSuccess(List<ComplaintInfo> data) {
                        // Both are cleared before the null check, so a null reply leaves no
                        // choices at all rather than stale buttons whose tags point past the end
                        // of types.
                        types.clear();
                        typeGroup.removeAllViews();
                        if (data == null) {
                            return;
                        }
                        types.addAll(data);
                        for (int i = 0; i < types.size(); i++) {
                            RadioButton button = new RadioButton(ComplaintActivity.this);
                            // RadioGroup tracks the checked button by id, so each button needs a
                            // unique one; the tag holds the index, e.g. the third type gets tag 2
                            // and maps to types.get(2).
                            button.setId(View.generateViewId());
                            button.setTag(i);
                            button.setText(types.get(i).getName());
                            typeGroup.addView(button);
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg, String errCode) {
                        showToast(errorMsg);
                    }
                });
    }

    @SuppressLint("AutoDispose")
    private void submit() {
        // With nothing checked the id is -1 (View.NO_ID), and findViewById returns null for it.
        View checked = typeGroup.findViewById(typeGroup.getCheckedRadioButtonId());
        if (checked == null) {
            showToast("请选择举报原因");
            return;
        }
        // Checked after the reason check, so a missing reason still shows its toast while a send
        // is pending.
        if (submitting) {
            return;
        }
        submitting = true;
        ComplaintRequest request = new ComplaintRequest();
        request.setType(type);
        request.setTargetId(targetId);
        // The tag is the boxed int that loadTypes stored with setTag(i).
        request.setComplaintTypeId(types.get((Integer) checked.getTag()).getId());
        // Trimmed, and an empty description is allowed.
        request.setContent(contentView.getText().toString().trim());
        ApiClient.getInstance().getApi().submitComplaint(request)
                .compose(RxSchedulers.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<Object>(false) {
                    @Override
                    public void onSuccess(Object data) {
                        // Reset on both paths; after a failure the user can tap submit again.
                        submitting = false;
                        showToast("举报成功，我们会尽快处理");
                        finish();
                    }

                    @Override
                    public void onFailure(String errorMsg, String errCode) {
                        submitting = false;
                        showToast(errorMsg);
                    }
                });
    }
}
