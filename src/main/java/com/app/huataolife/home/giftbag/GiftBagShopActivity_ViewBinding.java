/*
 * Connects GiftBagShopActivity's annotated fields and its back-button handler to views in its
 * layout, and releases them again. The constructor finds each required view by id, casts it to the
 * field's type, and routes back-button clicks through a debouncing listener to onViewClicked.
 * unbind nulls every field and detaches that listener. After unbind, fields such as swipeList and
 * asBanner are null, which is why the activity's late network callbacks check them before use.
 */
package com.app.huataolife.home.giftbag;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.huataolife.R;
import com.app.huataolife.view.AspectRatioView;
import com.app.huataolife.view.FixRecyclerView;
import com.app.huataolife.view.transformers.TransformersLayout;
import com.app.huataolife.view.widget.SwipeRefreshLayout;
import com.youth.banner.Banner;

public class GiftBagShopActivity_ViewBinding implements Unbinder {
  private GiftBagShopActivity target;

  /**
   * Only the back button gets a click listener, so it is the only view kept for unbind to detach.
   */
  private View ivBackView;

  @UiThread
  public GiftBagShopActivity_ViewBinding(GiftBagShopActivity target) {
    // The window's decor view is the search root, so every view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiftBagShopActivity_ViewBinding(final GiftBagShopActivity target, View source) {
    this.target = target;

    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    View view;
    // One lookup serves both the field and the click binding of the back button.
    view = Utils.findRequiredView(source, com.wxcjym.R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, com.wxcjym.R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.asBanner = Utils.findRequiredViewAsType(source, R.id.as_banner, "field 'asBanner'", AspectRatioView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.fvGoods = Utils.findRequiredViewAsType(source, R.id.fv_goods, "field 'fvGoods'", FixRecyclerView.class);
    target.swipeList = Utils.findRequiredViewAsType(source, R.id.swipeList, "field 'swipeList'", SwipeRefreshLayout.class);
    target.transformers = Utils.findRequiredViewAsType(source, R.id.transformers, "field 'transformers'", TransformersLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftBagShopActivity target = this.target;
    // target is cleared by the first unbind, so a second call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.ivBack = null;
    target.asBanner = null;
    target.banner = null;
    target.fvGoods = null;
    target.swipeList = null;
    target.transformers = null;

    // Detaches the debouncing listener so it no longer calls back into the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
