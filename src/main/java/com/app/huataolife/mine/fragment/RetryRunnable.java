/*
 * When run, reopens the fragment's password dialog for the card type and card name stored in the
 * given ExchangeObserver.
 */
package com.app.huataolife.mine.fragment;

public class RetryRunnable implements Runnable {
   public final ExchangeObserver observer;

   public RetryRunnable(ExchangeObserver observer) {
      this.observer = observer;
   }

   @Override
   public void run() {
      CardPackageSquareFragment.promptPassword(this.observer.fragment, this.observer.cardPackageType, this.observer.cardName);
   }
}
