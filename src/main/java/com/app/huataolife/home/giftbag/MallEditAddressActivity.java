/*
 * Form for creating a shipping address or editing an existing one. When an AddressBean extra is
 * present, initView fills in the fields from it. The region is picked in
 * MallJDAddressDialogFragment. updateAddress takes an AddressEvent of type 1 from the EventBus,
 * then stores the four region parts and shows them joined. Saving checks the input, sends a save
 * request and, on success, posts a RefreshEvent and closes the screen. Every click first goes
 * through a fast-click filter keyed by view id and hides the keyboard.
 */
package com.app.huataolife.home.giftbag;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.common.utils.LogUtils;
import com.app.huataolife.R;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.dialog.MallJDAddressDialogFragment;
import com.app.huataolife.pojo.old.AddressBean;
import com.app.huataolife.pojo.old.request.user.AddressRequest;
import com.app.huataolife.view.ClearEditText;
import com.umeng.analytics.MobclickAgent;

import lib.app.core.util.DisplayUtils;
import lib.app.core.util.KeyboardUtils;
import lib.app.core.util.PhoneUtils;
import lib.app.base.event.AddressEvent;
import com.app.core.event.RefreshEvent;
import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;
import com.gyf.immersionbar.ImmersionBar;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

public class MallEditAddressActivity extends BaseActivity {
    @BindView(R.id.status_bar)
    public View statusBar;
    @BindView(R.id.et_name)
    public ClearEditText etName;
    @BindView(R.id.et_phone)
    public ClearEditText etPhone;
    @BindView(R.id.et_area)
    public TextView etArea;
    @BindView(R.id.iv_choose)
    public ImageView ivChoose;
    @BindView(R.id.et_address)
    public ClearEditText etAddress;

    /**
     * Holds the address being edited, or null when creating one; its id is copied into the request
     * only when it is non-null.
     */
    private AddressBean addressBean;
    /**
     * Filled from the edited address in initView and replaced in updateAddress when a region is
     * picked; they stay null for a new address until a region is picked.
     */
    private String province, city, area, street;

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_edit_address;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        addressBean = (AddressBean) intent.getSerializableExtra("AddressBean");
        if (addressBean != null) {
            etName.setText(addressBean.getName());
            etPhone.setText(addressBean.getPhone());
            province = addressBean.getProvince();
            city = addressBean.getCity();
            area = addressBean.getArea();
            street = addressBean.getStreet();
            // The region text joins the four parts with no separator, so a null part appears as
            // the text "null".
            etArea.setText(addressBean.getProvince() + addressBean.getCity() + addressBean.getArea() + addressBean.getStreet());
            etAddress.setText(addressBean.getDetailAddress());
        }
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    /**
     * Sets the choose icon to 40 by 40 dp, converted to pixels for the current display; onResume
     * calls it each time the screen resumes.
     */
    public void adjustIconSize() {
        int width = DisplayUtils.dp2px(this, 40.0F);
        int height = DisplayUtils.dp2px(this, 40.0F);
        DisplayUtils.setViewSize(ivChoose, width, height);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(false)
                .titleBar(statusBar)
                .init();
        adjustIconSize();
        MobclickAgent.onResume(this);
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.et_area, com.wxcjym.R.id.iv_back, R.id.tv_save, R.id.iv_choose})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        // A tap that FastClickFilter judges too quick for this view id is dropped before the
        // keyboard is hidden or any action runs.
        if (FastClickFilter.isFastClick(viewId)) {
            return;
        }
        KeyboardUtils.hideKeyboard(this);
        switch (viewId) {
            case com.wxcjym.R.id.iv_back:
                finish();
                break;
            // The icon and the region text both open the same region picker dialog.
            case R.id.iv_choose: // 选择收货地址
            case R.id.et_area:
                MallJDAddressDialogFragment dialogFragment = new MallJDAddressDialogFragment();
                dialogFragment.show(getSupportFragmentManager(), "MallAddressDialogFragment");
                break;
            case R.id.tv_save: // 保存
                submitAddress();
                break;
        }
    }

    /**
     * Checks run in this order: name, phone present, phone format, region, detail. Each failing
     * check shows one toast and returns, so only the first failure is reported; for example, an
     * empty name together with a bad phone number reports only the name.
     */
    private void submitAddress() {
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast(getString(R.string.vip_please_input_receive_man));
            return;
        }
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast(getString(R.string.vip_please_input_mobile));
            return;
        }
        if (!PhoneUtils.isValidPhone(phone)) {
            showToastRes(R.string.error_phone_num);
            return;
        }
        // The region check reads the displayed text, not the stored province, city, area and
        // street fields.
        String area = etArea.getText().toString().trim();
        if (TextUtils.isEmpty(area)) {
            showToast(getString(R.string.vip_please_select_region));
            return;
        }
        String detailAddress = etAddress.getText().toString().trim();
        if (TextUtils.isEmpty(detailAddress)) {
            showToast(getString(R.string.vip_please_input_detail_address));
            return;
        }
        AddressRequest request = new AddressRequest();
        request.setName(name);
        request.setPhone(phone);
        request.setArea(area);
        request.setDetailAddress(detailAddress);
        request.setProvince(province);
        request.setCity(city);
        request.setArea(this.area);
        request.setStreet(street);
        request.setState(1);
        if (addressBean != null) {
            request.setId(addressBean.getId()); // 收货地址id
        }
        // The request runs on the schedulers from RxSchedulers and is disposed by AutoDispose
        // along with the activity's lifecycle. onFailure here only logs the message and code, and
        // the form stays open.
        ApiClient.getInstance().getApiService().saveAddress(request)
                .compose(RxSchedulers.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<Object>(false) {
                    @Override
                    public void onFailure(String errorMsg, String errCode) {
                        LogUtils.e(TAG, "errorMsg=" + errorMsg + "; errCode=" + errCode);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        // If the screen is already finishing when the reply arrives, nothing is
                        // posted and finish is not called again.
                        if (!isFinishing()) {
                            // RefreshEvent type 2 is what the order confirm screen reloads its
                            // address on.
                            EventBus.getDefault().post(new RefreshEvent(2));
                            finish();
                        }
                    }
                });
    }

    /**
     * 更新地址
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAddress(AddressEvent event) {
        // Only type 1 events are handled; a null event or any other type leaves the form
        // unchanged.
        if (event != null && event.type == 1) {
            AddressBean addressBean = event.address;
            province = addressBean.getProvince();
            city = addressBean.getCity();
            area = addressBean.getArea();
            street = addressBean.getStreet();
            // Both the stored parts and the shown text are replaced, so the next submitAddress
            // sends the newly picked region.
            etArea.setText(province + city + area + street);
        }
    }
}
