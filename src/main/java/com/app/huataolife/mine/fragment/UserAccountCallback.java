/*
 * Takes the user account reloaded after a successful exchange and writes its formatted silver bean
 * total into the fragment's tvDou. Nothing is written when the result is null or when the view has
 * already been unbound.
 */
package com.app.huataolife.mine.fragment;

import android.widget.TextView;

import com.app.huataolife.pojo.ht.UserAccountBean;

import lib.app.core.util.NumberUtils;
import lib.app.core.util.net.ApiCallback;

public class UserAccountCallback extends ApiCallback.ResultCallback<UserAccountBean> {
   public final ExchangeObserver observer;

   public UserAccountCallback(ExchangeObserver observer) {
      this.observer = observer;
   }

   @Override
   public void onResult(UserAccountBean result) {
      if(result != null) {
         TextView tv = this.observer.fragment.tvDou;
         if(tv != null) {
            tv.setText(NumberUtils.formatNumber(result.getTotalSilverBean()));
         }
      }

   }
}
