/*
 * Connects GiftGoodsShareDialogFragment's public view fields and its onViewClicked handler to a
 * root view, and undoes that connection in unbind. The constructor looks up every field by id,
 * failing through Utils.findRequiredView or findRequiredViewAsType with the quoted field
 * description when a view is missing or of the wrong type. The six clickable views are also kept
 * in this object so unbind can detach their listeners after the fragment's fields are cleared to
 * null.
 */
package com.app.huataolife.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.huataolife.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class GiftGoodsShareDialogFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null to detect a second call.
   */
  private GiftGoodsShareDialogFragment target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View llPicClickView;
  private View htFriendClickView;
  private View weixinFriendClickView;
  private View weixinCircleClickView;
  private View savePictureClickView;
  private View llRootClickView;

  /**
   * Must run on the UI thread; source is the layout inflated in onCreateView and passed to
   * ButterKnife.bind.
   */
  @UiThread
  public GiftGoodsShareDialogFragment_ViewBinding(final GiftGoodsShareDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.ivBg = Utils
        .findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.ivIcon = Utils
        .findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    // tvTitle is looked up with the id from com.wxcjym.R rather than the app's own R, matching its
    // @BindView declaration.
    target.tvTitle = Utils
        .findRequiredViewAsType(source, com.wxcjym.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvType = Utils
        .findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.userIcon = Utils
        .findRequiredViewAsType(source, R.id.userIcon, "field 'userIcon'",
            RoundedImageView.class);
    target.tvUserName = Utils
        .findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.ivType = Utils
        .findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
    target.tvCard = Utils
        .findRequiredViewAsType(source, R.id.tv_card, "field 'tvCard'", ImageView.class);
    target.ivQrCode = Utils
        .findRequiredViewAsType(source, R.id.iv_qr_code, "field 'ivQrCode'", ImageView.class);
    // For click targets the view is found once, cast into the field, remembered for unbind and
    // given a listener; the description names both the field and onViewClicked, so a missing view
    // reports both uses.
    view = Utils.findRequiredView(source, R.id.ll_pic, "field 'llPic' and method 'onViewClicked'");
    target.llPic = Utils.castView(view, R.id.ll_pic, "field 'llPic'", LinearLayout.class);
    llPicClickView = view;
    // Every click listener forwards to the single onViewClicked, which switches on the view id;
    // DebouncingOnClickListener sits in front of the fragment's own FastClickChecker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.htFriend, "field 'htFriend' and method 'onViewClicked'");
    target.htFriend = Utils.castView(view, R.id.htFriend, "field 'htFriend'", LinearLayout.class);
    htFriendClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.weixinFriend, "field 'weixinFriend' and method 'onViewClicked'");
    target.weixinFriend = Utils.castView(view, R.id.weixinFriend, "field 'weixinFriend'", LinearLayout.class);
    weixinFriendClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.weixinCircle, "field 'weixinCircle' and method 'onViewClicked'");
    target.weixinCircle = Utils.castView(view, R.id.weixinCircle, "field 'weixinCircle'", LinearLayout.class);
    weixinCircleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.savePicture, "field 'savePicture' and method 'onViewClicked'");
    target.savePicture = Utils.castView(view, R.id.savePicture, "field 'savePicture'", LinearLayout.class);
    savePictureClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_root, "field 'llRoot' and method 'onViewClicked'");
    target.llRoot = Utils.castView(view, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    llRootClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // llCard has no click handler, so it is bound like the plain views.
    target.llCard = Utils
        .findRequiredViewAsType(source, R.id.ll_card, "field 'llCard'", LinearLayout.class);
  }

  /**
   * Throws IllegalStateException on a second call because target is cleared first. Afterwards the
   * fragment's view fields are null, which StoragePermissionConsumer checks on llPic before
   * rendering.
   */
  @Override
  @CallSuper
  public void unbind() {
    GiftGoodsShareDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.ivIcon = null;
    target.tvTitle = null;
    target.tvType = null;
    target.userIcon = null;
    target.tvUserName = null;
    target.ivType = null;
    target.tvCard = null;
    target.ivQrCode = null;
    target.llPic = null;
    target.htFriend = null;
    target.weixinFriend = null;
    target.weixinCircle = null;
    target.savePicture = null;
    target.llRoot = null;
    target.llCard = null;

    // Removing the listeners means the views no longer hold callbacks into the fragment after
    // unbinding.
    llPicClickView.setOnClickListener(null);
    llPicClickView = null;
    htFriendClickView.setOnClickListener(null);
    htFriendClickView = null;
    weixinFriendClickView.setOnClickListener(null);
    weixinFriendClickView = null;
    weixinCircleClickView.setOnClickListener(null);
    weixinCircleClickView = null;
    savePictureClickView.setOnClickListener(null);
    savePictureClickView = null;
    llRootClickView.setOnClickListener(null);
    llRootClickView = null;
  }
}
