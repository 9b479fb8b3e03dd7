/*
 * Handles the result of a card package exchange request for one fragment, card type and card name.
 * On failure it logs the error, and depending on the error code it either shows a toast and
 * reopens the password dialog after a delay or shows a failure dialog; in both cases it then
 * clears the fragment's exchanging flag. On success it clears the flag, shows a success dialog,
 * posts two events and reloads the user account so the bean total can update.
 */
package com.app.huataolife.mine.fragment;

import com.app.common.utils.LogUtils;
import com.app.common.utils.ToastUtils;
import com.app.huataolife.HuaTaoApplication;
import com.app.huataolife.event.DuiKaBaoEvent;

import lib.app.core.UserManager;
import lib.app.core.TaskScheduler;
import com.app.huataolife.event.MessageEvent;
import lib.app.core.net.observer.ApiObserver;

import org.greenrobot.eventbus.EventBus;

public class ExchangeObserver extends ApiObserver<Object> {
   public final CardPackageSquareFragment fragment;
   /**
    * Kept, together with cardName, so that RetryRunnable can reopen the password dialog for the
    * same card.
    */
   public final int cardPackageType;
   public final String cardName;

   public ExchangeObserver(CardPackageSquareFragment fragment, boolean canCancel, int cardPackageType, String cardName) {
      super(canCancel);
      this.fragment = fragment;
      this.cardPackageType = cardPackageType;
      this.cardName = cardName;
   }

   @Override
   public void onFailure(String errorMsg, String errCode) {
      LogUtils.e(CardPackageSquareFragment.getLogTag(this.fragment), "errorMsg=" + errorMsg + "; errCode=" + errCode);
      // Only the error code "22222" leads to a retry, which shows the message as a toast and opens
      // the password dialog again 1000 ms later; any other code shows the failure dialog.
      if(errCode.equals("22222")){
         ToastUtils.showToastShort(HuaTaoApplication.getInstance(),errorMsg);
         TaskScheduler.getInstance().postDelayed(new RetryRunnable(this), 1000);
      }else {
         CardPackageSquareFragment.notifyExchangeFailed(this.fragment, errorMsg);
      }
      // Cleared after both branches, so the password dialog opened by the delayed retry can send a
      // new request.
      CardPackageSquareFragment.setExchanging(this.fragment, false);
   }

   @Override
   public void onSuccess(Object response) {
      CardPackageSquareFragment.setExchanging(this.fragment, false);
      CardPackageSquareFragment.notifyExchangeSuccess(this.fragment, this.cardName);
      EventBus.getDefault().post(new MessageEvent());
      // The DuiKaBaoEvent carries 2 and the card name; a MessageEvent without data is posted
      // first.
      EventBus.getDefault().post(new DuiKaBaoEvent(2,cardName));
      UserManager.loadUserAccount(new UserAccountCallback(this));
   }
}
