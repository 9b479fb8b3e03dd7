/*
 * Shows the signed-in user's medals and what the next member level requires. initData fills the
 * title, grade text and card icon from the stored user info, then builds the list and its adapter,
 * then starts two network requests whose results arrive on the main thread in no fixed order. The
 * medals field is shared: loadMedals fills it and hands it to the adapter, and the item click
 * listener reads it to find the medal behind a tapped position. The adapter must exist before
 * loadMedals succeeds, because the success callback calls it directly.
 */
package com.app.huataolife.home.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.app.common.utils.LogUtils;
import com.app.huataolife.R;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.dialog.MedalShareDialogFragment;
import com.app.huataolife.home.adapter.MyMedalAdapter;
import com.app.huataolife.home.giftbag.BuyGiftBagActivity;
import com.app.huataolife.pojo.ht.MedalInfo;
import com.app.huataolife.pojo.ht.TeamRuleInfo;
import com.app.huataolife.pojo.ht.UserInfo;
import com.app.huataolife.pojo.old.request.RequestBaseBean;
import com.app.huataolife.view.TopBarView;
import com.umeng.analytics.MobclickAgent;

import lib.app.core.UserManager;
import lib.app.core.UserManager2;
import lib.app.core.util.NumberUtils;
import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;
import com.gyf.immersionbar.ImmersionBar;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的勋章界面
 */
public class MyMedalActivity extends BaseActivity {


    @BindView(R.id.status_bar)
    public View statusBar;
    @BindView(R.id.top_bar_view)
    public TopBarView topBarView;
    @BindView(R.id.recycler)
    public RecyclerView recycler;
    @BindView(R.id.tv_level_name)
    public TextView nowLevelName;
    @BindView(R.id.tvANum)
    public TextView tvANum;
    @BindView(R.id.tvARequire)
    public TextView tvARequire;
    @BindView(R.id.tvBNum)
    public TextView tvBNum;
    @BindView(R.id.tvBRequire)
    public TextView tvBRequire;
    @BindView(R.id.tvCNum)
    public TextView tvCNum;
    @BindView(R.id.tvCRequire)
    public TextView tvCRequire;
    @BindView(R.id.tvDNum)
    public TextView tvDNum;
    @BindView(R.id.tvDRequire)
    public TextView tvDRequire;
    @BindView(R.id.tv_way)
    public TextView tvWay;
    @BindView(R.id.tv_way2)
    public TextView tvWay2;
    @BindView(R.id.tv_grade)
    public TextView tvGrade;
    @BindView(R.id.iv_type)
    public ImageView ivType;

    /**
     * Stays null until initListener runs. onSuccess in loadMedals and the click listener both use
     * it without a null check.
     */
    private MyMedalAdapter adapter;

    /**
     * onSuccess in loadMedals may reassign this field, not just refill it. The click listener
     * reads the field at click time, so it always sees the list last given to the adapter.
     */
    private List<MedalInfo> medals = new ArrayList<>();

    private int medalLimit = 9;

    /**
     * Set once in initData. When it is null, the title, grade text and icon keep whatever the
     * layout defines.
     */
    public UserInfo userInfo;


    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_my_medal;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The value comes from UserManager2 and may be null, for example when no user is stored.
        // The whole header block is then skipped.
        userInfo = UserManager2.getUserInfo(this);
        if (userInfo != null) {
            topBarView.setTitle(userInfo.getNickname());
            // Member levels 0 to 3 pick the grade text and card icon. Any other level leaves the
            // layout defaults.
            if (userInfo.getMemberLevel() == 0) {
                tvGrade.setText("普通用户");
                ivType.setImageResource(R.mipmap.icon_ht_card_new_grade);
            } else if (userInfo.getMemberLevel() == 1) {
                tvGrade.setText("铜牌合伙人");
                ivType.setImageResource(R.mipmap.icon_ht_card_tong_grade);
            } else if (userInfo.getMemberLevel() == 2) {
                tvGrade.setText("银牌合伙人");
                ivType.setImageResource(R.mipmap.icon_ht_card_yin_grade);
            } else if (userInfo.getMemberLevel() == 3) {
                tvGrade.setText("金牌合伙人");
                ivType.setImageResource(R.mipmap.icon_ht_card_jin_grade);
            }
        }
        // The adapter is created here, before either request starts, because loadMedals calls
        // adapter.setData when it succeeds.
        initListener();//初始化列表

        // The two requests run independently. Neither waits for the other, and each one updates
        // only its own views.
        loadMedals();//获取勋章列表
        loadTeamRules();//获取晋级条件

    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume in onResume, so the analytics session stops and
        // starts with this screen.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applied again on every resume, so the dark status bar font is restored after returning
        // from another screen.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        MobclickAgent.onResume(this);
    }

    /**
     * 获取勋章列表
     */
    @SuppressLint("AutoDispose")
    private void loadMedals() {
        // ioToMain runs the call off the main thread and delivers the result on it. AutoDispose
        // ends the subscription with the activity lifecycle, so a late response does not reach the
        // adapter once that lifecycle scope has ended.
        ApiClient.getInstance().getApi().getMedals(new RequestBaseBean())
                .compose(RxSchedulers.ioToMain())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<List<MedalInfo>>(false) {
                    @Override
                    public void onSuccess(List<MedalInfo> result) {
                        // A null or empty result keeps the list already shown.
                        if (result != null && result.size() > 0) {
                            // The list is cleared before adding, so the new result replaces the
                            // old one rather than being appended to it.
                            medals.clear();
                            medals.addAll(result);
                            if (UserManager.getConfig() != null) {
                                // When the review status flag is on, at most the first four medals
                                // are shown. For example, 9 medals become 4 and 2 stay 2.
                                if (UserManager.getConfig().getAndroidVersionReviewStatus()) {
                                    // subList returns a view of the list just filled. Assigning it
                                    // to medals means the adapter and the click listener both work
                                    // with the shortened list.
                                    medals = medals.subList(0, Math.min(4, medals.size()));
                                }
                            }
                            // The adapter receives the same list object the click listener
                            // indexes, so a clicked position maps to the medal shown at that
                            // position.
                            adapter.setData(medals);

                        }
                    }

                    // Failures are ignored, and the list keeps its previous contents.
                    @Override
                    public void onFailure(String errorMsg, String errCode) {
                    }
                });
    }


    @SuppressLint("AutoDispose")
    private void loadTeamRules() {
        ApiClient.getInstance().getApi().getTeamRuleInfo(new RequestBaseBean())
                .compose(RxSchedulers.ioToMain())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<TeamRuleInfo>(false) {
                    @Override
                    public void onSuccess(TeamRuleInfo result) {
                        if (result != null) {
                            // If the next level is 4, only the PV route is shown and the second
                            // line is hidden. For levels 1 to 3 the gift pack route comes first
                            // and the PV route goes in the second line.
                            if (result.getNextMemberLevel() == 4) {
                                // For level 4 there is a single route, so the second line is
                                // hidden.
                                tvWay2.setVisibility(View.GONE);
                                tvWay.setText("AB区PV累计达到" + NumberUtils.format(result.getNextApvSilverBean()) + "数据，持有" + result.getNextCardPackageName() + "，"
                                        + result.getNextActivity() + "个活跃点，自动点亮升级。");
                            } else {
                                if (result.getNextMemberLevel() == 1) {
                                    // Levels 1, 2 and 3 all get the same first-route text. Any
                                    // other level below 4 leaves tvWay unchanged, yet tvWay2 is
                                    // still filled.
                                    tvWay.setText("方式一：下单购买金牌礼包，即可点亮；");
                                } else if (result.getNextMemberLevel() == 2) {
                                    tvWay.setText("方式一：下单购买金牌礼包，即可点亮；");
                                } else if (result.getNextMemberLevel() == 3) {
                                    tvWay.setText("方式一：下单购买金牌礼包，即可点亮；");
                                }
                                // Made visible explicitly, so the second route shows whatever
                                // visibility the view had before.
                                tvWay2.setVisibility(View.VISIBLE);
                                tvWay2.setText("方式二：AB区PV累计达到" + NumberUtils.format(result.getNextApvSilverBean()) + "数据，持有" + result.getNextCardPackageName() + "，"
                                        + result.getNextActivity() + "个活跃点，自动点亮升级。");
                            }
                            //下一个等级信息
                            nowLevelName.setText(result.getNextMemberLevelName());
                            // Rows A to D pair the current value with the requirement for the next
                            // level: A PV, B PV, held card package and active points.
                            tvANum.setText(NumberUtils.format(result.getApvSilverBean()));
                            // NumberUtils.format is applied to the PV amounts only. Card package
                            // names are shown as they arrive.
                            tvARequire.setText(NumberUtils.format(result.getNextApvSilverBean()));
                            tvBNum.setText(NumberUtils.format(result.getBpvSilverBean()));
                            tvBRequire.setText(NumberUtils.format(result.getNextBpvSilverBean()));
                            tvCNum.setText(result.getCardPackageName());
                            tvCRequire.setText(result.getNextCardPackageName());
                            // String.valueOf turns the count into text. A bare int passed to
                            // setText would be read as a string resource id.
                            tvDNum.setText(String.valueOf(result.getActivity()));
                            tvDRequire.setText(String.valueOf(result.getNextActivity()));

                        }
                    }

                    @Override
                    public void onFailure(String errorMsg, String errCode) {
                        // On failure the error is only logged. The requirement rows keep their
                        // layout defaults, and no retry happens.
                        LogUtils.e(tag, "errorMsg=" + errorMsg + "; errCode=" + errCode);
                    }
                });
    }

    /**
     * 显示勋章分享弹窗
     */
    private void showShareDialog(MedalInfo info) {
        // A new dialog is built for every lit medal that is tapped, always under the same fragment
        // tag.
        MedalShareDialogFragment fragment = new MedalShareDialogFragment(info);
        fragment.show(getSupportFragmentManager(), "MedalShareDialogFragment");
    }

    /**
     * Sets up a horizontal medal list and its click handling. A lit medal (status 1) opens the
     * share dialog. An unlit medal of type 0 or 3 opens the gift bag purchase page with 3, but
     * only when the config is present and the review flag is off.
     */
    private void initListener() {
        // A horizontal, non-reversed layout, so the first medal appears at the left edge.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recycler.setLayoutManager(linearLayoutManager);
        adapter = new MyMedalAdapter(this);
        recycler.setAdapter(adapter);

        adapter.setOnItemClickListener(new MyMedalAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes medals, the same list that was handed to the adapter.
                if (medals != null && medals.size() > 0) {
                    MedalInfo medalInfo = medals.get(position);
                    if (medalInfo.getStatus() == 1) {
                        showShareDialog(medalInfo);
                    } else {
                        // Only unlit medals of type 0 or 3 react to a click. Unlit medals of any
                        // other type do nothing.
                        if (medalInfo.getType() == 0 || medalInfo.getType() == 3) {
                            if (UserManager.getConfig() != null) {
                                if (!UserManager.getConfig().getAndroidVersionReviewStatus()) {//不是审核状态
                                    // Opens the gift bag purchase page with the argument 3, as
                                    // fixed here, whatever the tapped medal's type is.
                                    BuyGiftBagActivity.launch(MyMedalActivity.this, 3);
                                }
                            }
                        }
                    }

                }
            }
        });
    }


}
