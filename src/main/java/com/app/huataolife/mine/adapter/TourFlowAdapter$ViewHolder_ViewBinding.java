/*
 * Binds TourFlowAdapter.ViewHolder fields to views found by id in the row, and clears them again
 * on unbind.
 */
package com.app.huataolife.mine.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.app.huataolife.R;

public class TourFlowAdapter$ViewHolder_ViewBinding implements Unbinder {
   private TourFlowAdapter.ViewHolder target;

   @UiThread
   public TourFlowAdapter$ViewHolder_ViewBinding(TourFlowAdapter.ViewHolder target, View source) {
      this.target = target;
      target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
      target.cl_root = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'cl_root'", RelativeLayout.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      TourFlowAdapter.ViewHolder target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.tv_content = null;
      target.cl_root = null;
   }
}
