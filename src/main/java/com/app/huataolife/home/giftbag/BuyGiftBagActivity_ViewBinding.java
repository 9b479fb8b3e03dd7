/*
 * Connects BuyGiftBagActivity's annotated fields and its click handler to views in its layout, and
 * releases them again. The constructor finds each required view by id, casts it where the field
 * needs a type, and routes clicks on back and submit through debouncing listeners to
 * onViewClicked. unbind nulls every field, detaches both listeners, and throws if it is called a
 * second time.
 */
package com.app.huataolife.home.giftbag;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.huataolife.R;

public class BuyGiftBagActivity_ViewBinding implements Unbinder {
  private BuyGiftBagActivity target;

  /**
   * Listener-holding views are kept here so that unbind can detach their click listeners.
   */
  private View imgBtnBackView;

  private View submitView;

  @UiThread
  public BuyGiftBagActivity_ViewBinding(BuyGiftBagActivity target) {
    // The window's decor view is the search root, so every view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyGiftBagActivity_ViewBinding(final BuyGiftBagActivity target, View source) {
    this.target = target;

    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
    View view;
    // The back button is both a field and a click source, so it is looked up once and used for
    // both.
    view = Utils.findRequiredView(source, R.id.imgBtn_back, "field 'imgBtnBack' and method 'onViewClicked'");
    target.imgBtnBack = Utils.castView(view, R.id.imgBtn_back, "field 'imgBtnBack'", ImageView.class);
    imgBtnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, com.wxcjym.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // Submit has only a click binding and no field, so its view is held solely in submitView.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyGiftBagActivity target = this.target;
    // target is cleared by the first unbind, so a second call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.ivType = null;
    target.imgBtnBack = null;
    target.tvTitle = null;
    target.tvContent = null;

    imgBtnBackView.setOnClickListener(null);
    imgBtnBackView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
