/*
 * Adapts the rewarded video callbacks of the SDK tagged "zy" to a CJRewardListener for an AdSlot2
 * holder. Load success and failure are deduplicated through holder.loadedFlags, keyed here by
 * scene rather than adId. Besides passing events on, it sends a signed report built from adId,
 * adType, a timestamp in seconds and holder.placeId. When holder.serverVerifyEnabled is true this
 * report goes out after the ad is shown; when it is false it goes out when the reward is granted.
 * In both cases it is sent only if placeId is non-empty.
 */
package cj.mobile.adapter;

import android.content.Context;

import cj.mobile.listener.CJRewardListener;
import cj.mobile.crypto.CryptoUtils;
import cj.mobile.core.AdConfig;
import cj.mobile.core.AdLoadCallback;
import cj.mobile.core.AdLogger;
import cj.mobile.core.AdReporter;
import cj.mobile.util.StringUtils2;

import com.octopus.group.RewardedVideoAdListener;

public class OctopusRewardedVideoListener implements RewardedVideoAdListener{

    public final AdSlot2 holder;
    public final String adId;
    public final String adType;
    public final CJRewardListener listener;
    public final AdLoadCallback loadCallback;
    public final Context context;
    public final String scene;
    public OctopusRewardedVideoListener(AdSlot2 holder, String adId, String adType, Context context, CJRewardListener listener, String scene, AdLoadCallback loadCallback) {
        this.holder = holder;
        this.adId = adId;
        this.adType = adType;
        this.context = context;
        this.listener = listener;
        this.scene = scene;
        this.loadCallback = loadCallback;
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // The key is scene, so loadedFlags must already hold an entry for scene; a missing key
        // unboxes null and throws.
        if(holder.loadedFlags.get(scene)){
            return;
        }
        holder.loadedFlags.put(scene,true);
        AdReporter.report("zy",holder.price,scene,adType);
        loadCallback.onLoaded("zy",scene,holder.price);
        listener.onLoad();
    }

    @Override
    public void onRewardedVideoAdShown() {
        AdReporter.report(context,adId,"zy",scene,holder.price,holder.placeId,adType);
        listener.onShow();
        // With serverVerifyEnabled the signed report is tied to showing, and onRewarded skips it,
        // so each setting sends the report from only one place.
        if(holder.serverVerifyEnabled){
            if(holder.placeId==null||holder.placeId.equals("")){
                return;
            }
            // The report runs on a new thread, so the one-second sleep does not block the
            // callback's thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // An interrupt only cuts the wait short; the report is still sent.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {

                    }
                    // Seconds since the epoch, with milliseconds dropped: 12345678 ms gives 12345.
                    long timeStamp=System.currentTimeMillis()/1000;
                    // The signed text is adId, adType, timestamp and placeId joined with no
                    // separator; for example "a1", "b2", 12345 and "p9" give "a1b212345p9".
                    String sign = StringUtils2.sign(new StringBuilder().append(adId).append(adType).append(timeStamp).append(holder.placeId));
                    AdReporter r=new AdReporter();
                    r.report(context,timeStamp,adId, holder.placeId,holder.pageId,adType,sign);
                }
            }).start();
        }
    }

    @Override
    public void onRewardedVideoClick() {
        listener.onClick();
    }

    @Override
    public void onRewardedVideoAdClosed() {
        listener.onClose();
    }

    @Override
    public void onRewarded() {
        // Without server verify, the report is sent here at reward time, on the callback's thread
        // and with no delay.
        if(!holder.serverVerifyEnabled){
            if(holder.placeId!=null&&!holder.placeId.equals("")){
                long timeStamp=System.currentTimeMillis()/1000;
                String sign=StringUtils2.sign(new StringBuilder().append(adId).append(adType).append(timeStamp).append(holder.placeId));
                AdReporter r=new AdReporter();
                r.report(context,timeStamp,adId, holder.placeId,holder.pageId,adType,sign);
            }
        }
        // The reward always reaches the listener, whether or not a report was sent, as
        // CryptoUtils.encrypt applied to adType joined with AdConfig's reward suffix.
        listener.onReward(CryptoUtils.encrypt(adType+ AdConfig.getRewardSuffix()));
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        if(holder.loadedFlags.get(scene)){
            return;
        }
        holder.loadedFlags.put(scene,true);
        AdReporter.report("zy",scene,adType,i);
        AdLogger.log("reward",""+scene+"-"+i);
        // Only loadCallback hears of a failure, under the scene key; the listener is not told.
        loadCallback.onError("zy",scene);
    }

}
