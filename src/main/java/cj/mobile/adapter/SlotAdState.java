/*
 * Holds the state that one slot's load, show and event adapters share: the loaded ad object, ids,
 * price, the app's listeners and the loadedFlags map. Its main-thread timeoutHandler settles a
 * load as failed when a message carrying the ad id arrives before any load result has set that
 * id's flag.
 */
package cj.mobile.adapter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import cj.mobile.listener.CJInterstitialListener;
import cj.mobile.listener.CJRewardListener;
import cj.mobile.listener.CJSplashListener;
import cj.mobile.core.AdLoadCallback;
import cj.mobile.core.AdLogger;
import cj.mobile.core.AdReporter;

import com.qumeng.advlib.core.IMultiAdObject;

import java.util.HashMap;
import java.util.Map;

public class SlotAdState {
    /**
     * Set by the load listeners once a load succeeds; it stays null until then.
     */
    public IMultiAdObject adObject;
    public String adId;
    public String adType;
    public String logTag;
    public CJSplashListener splashListener;
    public CJInterstitialListener interstitialListener;
    public CJRewardListener rewardListener;
    /**
     * Maps an ad id, or a scene for rewarded loads, to whether its load has been settled; an entry
     * must exist before any callback reads it, because the stored value is unboxed.
     */
    public Map<String,Boolean> loadedFlags=new HashMap<>();
    public int price;
    public String pageId;
    public String placeId;
    public String appId;
    public boolean serverVerify;
    public AdLoadCallback loadCallback;


    /**
     * Bound to the main looper, so timeout messages are handled on the UI thread; msg.obj must be
     * the ad id as a String.
     */
    public Handler timeoutHandler =new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            String mAdId= (String) msg.obj;
            // If a load result already set the flag, the timeout is ignored; otherwise the timeout
            // sets it, so a later load result is dropped.
            if(loadedFlags.get(mAdId)){
                return false;
            }
            loadedFlags.put(mAdId,true);
            AdLogger.log(logTag,mAdId+"----timeOut");
            AdReporter.report("qm",mAdId,adType,"timeOut");
            // loadCallback must be set before a timeout message is sent, since a timeout always
            // calls it.
            loadCallback.onError("qm",mAdId);
            // Returning false passes the message on to the Handler's own handleMessage, which does
            // nothing in the base Handler.
            return false;
        }
    });
}
