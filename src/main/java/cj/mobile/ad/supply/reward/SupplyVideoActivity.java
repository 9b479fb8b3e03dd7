/*
 * Plays a rewarded video ad from a served AdBean and runs its countdown, skip, mute and close
 * controls. onCreate reads the bean and request id from the intent and looks up the AdAction
 * registered under that id in AdRegistry.actions, closing at once if there is none. It then wires
 * the views and starts progressTicker. The ticker runs every 50 ms on the main Handler and derives
 * countdownMs, skipDelayMs and secondsLeft from the play position. It grants the reward through
 * onAction once 15 seconds have played, and completion grants it if that has not happened yet; the
 * completed flag stops a second grant. onPause and onResume stop and restart the ticker and
 * restore the play position.
 */
package cj.mobile.ad.supply.reward;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.Nullable;

import cj.mobile.R;
import cj.mobile.adapter.DownloadTask;
import cj.mobile.adapter.RewardCallback;
import cj.mobile.adapter.RewardHolder;
import cj.mobile.cache.CacheManager;
import cj.mobile.cache.VideoCache;
import cj.mobile.callback.AdAction;
import cj.mobile.common.AdBean;
import cj.mobile.common.AdRegistry;
import cj.mobile.common.AdUtils;
import cj.mobile.core.AdReporter;
import cj.mobile.util.StringUtils2;

import java.util.HashMap;
import java.util.Map;

/**
 * 供应商视频
 */
public class SupplyVideoActivity extends Activity {
    public VideoView videoView;
    public ImageView closeButton;
    public ImageView voiceButton;
    public TextView timeText;
    public TextView skipButton;
    /**
     * Milliseconds still to play before the reward is due; the ticker resets it to 15000 minus the
     * position, so at 9000 ms played it is 6000.
     */
    public int countdownMs = 15*1000;  // 持续时长，ms
    /**
     * onPrepared first stores the full duration in milliseconds here; after that the ticker keeps
     * whole seconds remaining.
     */
    public int secondsLeft = 0;

    public AdBean adBean;
    /**
     * Starts as skipSeconds*1000, and the ticker then subtracts the play position; once it goes
     * negative, timeText is enabled so its skip listener can fire.
     */
    public int skipDelayMs = 0;
    public AdAction adAction;
    public boolean voiceOn =true;
    /**
     * Set on the first reward grant, so neither the ticker nor completion calls onAction again.
     */
    public boolean completed;
    public Activity activity;
    /**
     * When true, onResume restores the position but leaves the video paused.
     */
    public boolean keepPaused;
    public String requestId;
    public String extraValue;  //服务器需要

    public int savedPosition = -1;     //页面暂停时记录视频的播放进度
    public VideoCache videoCache;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cj_sup_video_activity);
        activity=this;
        // The intent must carry the bean, because the next line dereferences it.
        adBean = (AdBean) getIntent().getSerializableExtra("bean");
        skipDelayMs = adBean.skipSeconds * 1000;
        requestId = getIntent().getStringExtra("requestId");
        extraValue = getIntent().getStringExtra("");
        // Without an AdAction for this request no callbacks can be delivered, so the activity
        // finishes before wiring any views.
        Map<String, AdAction> map =AdRegistry.actions;
        if (map!= null){
            adAction = map.get(requestId);
        }
        if (adAction==null){
            this.finish();
            return;
        }
        videoView = findViewById(R.id.video);
        closeButton = findViewById(R.id.iv_close);
        voiceButton = findViewById(R.id.iv_voice);
        timeText = findViewById(R.id.tv_time);
        skipButton = findViewById(R.id.tv_btn);

        // The full-screen click area and the skip button do the same work: open the ad, report the
        // click, notify the listener.
        findViewById(R.id.v_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdUtils.handleClick(activity,adBean);
                report("api/report/click");
                ((RewardCallback)adAction).rewardListener.onClick();
            }
        });
        // Close only notifies and finishes; the button stays hidden until the ticker or completion
        // shows it.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((RewardCallback)adAction).rewardListener.onClose();
                finish();
            }
        });

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdUtils.handleClick(activity,adBean);
                report("api/report/click");
                ((RewardCallback)adAction).rewardListener.onClick();
            }
        });


        voiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(voiceOn)mute();
                else unmute();
            }
        });


        videoCache = CacheManager.getVideoCache(getApplicationContext());
        // Playback streams through the cache's proxy URL for the ad's video rather than from the
        // raw URL.
        videoView.setVideoPath(videoCache.getProxyUrl(adBean.videoUrl));


        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // A null mediaPlayer marks the first preparation, so start, the UI reveal and
                // onVideoStart happen once; any later prepare only replaces the stored player.
                if (mediaPlayer == null){
                    timeText.setVisibility(View.VISIBLE);
                    voiceButton.setVisibility(View.VISIBLE);
                    secondsLeft = mp.getDuration();
                    videoView.requestFocus();
                    videoView.start();
                    // The shown seconds round up, e.g. a 30500 ms duration gives 30500/1000+1 =
                    // 31.
                    timeText.setText(""+(secondsLeft/1000+1));
                    //开始播放回调
                    ((RewardCallback)adAction).rewardListener.onVideoStart();
                }
                mediaPlayer = mp;
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                voiceButton.setVisibility(View.GONE);
                timeText.setVisibility(View.GONE);
                closeButton.setVisibility(View.VISIBLE);
                handler.removeCallbacks(progressTicker);
                // A positive countdownMs means the video ended before 15 s had played, so the
                // reward is granted here instead of by the ticker.
                if (countdownMs > 0 && !completed){
                    //播放完成
                    ((RewardCallback)adAction).onAction();
                    completed =true;
                }
                ((RewardCallback)adAction).rewardListener.onVideoEnd();
            }
        });

        // 定时更新 UI（countdownMs/secondsLeft 等）
        handler.post(progressTicker);

        // The timer text acts as the skip control, but it only gets clicks while enabled, which
        // the ticker allows once skipDelayMs is negative.
        timeText.setOnClickListener(new SkipClickListener(this));


        RewardCallback callback = (RewardCallback) adAction;
        AdReporter.reportShow(callback.activity, callback.posId, "sup", "sup", adBean.price, callback.loader.serverVerify, callback.slotId);
        callback.rewardListener.onShow();
        RewardHolder config = callback.loader;
        // The DownloadTask runs on a new thread only for a verified loader with a non-empty
        // serverVerify value.
        if (config.verified) {
            String extra = config.serverVerify;
            if (extra != null && !extra.equals("")) {
                new Thread(new DownloadTask(callback)).start();
            }
        }

        report("api/report/show");

    }


    public Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            // Worked example: at position 4000 ms with skipSeconds 5 and a 30000 ms video,
            // countdownMs is 11000, skipDelayMs is 1000 and secondsLeft is 27.
            countdownMs = 15*1000-videoView.getCurrentPosition() ;
            skipDelayMs = adBean.skipSeconds*1000-videoView.getCurrentPosition();
            secondsLeft = (videoView.getDuration() - videoView.getCurrentPosition()) / 1000 + 1;

            // The call-to-action button appears only after 3 s of play and only if the bean has
            // button text.
            if (videoView.getCurrentPosition() > 3000 && AdUtils.isNotEmpty(adBean.buttonText)){
                skipButton.setVisibility(View.VISIBLE);
            }else {
                skipButton.setVisibility(View.GONE);
            }

            // Past the 15 s mark the reward is granted once, close is shown and the timer text
            // stays disabled.
            if (countdownMs <= 0) {
                if (!completed){
                    //达到奖励时长
                    ((RewardCallback)adAction).onAction();
                    completed =true;
                }
                closeButton.setVisibility(View.VISIBLE);
                timeText.setText(StringUtils2.newBuilder("").append(secondsLeft).toString());
                timeText.setEnabled(false);
            } else {
                closeButton.setVisibility(View.GONE);
                // Before the 15 s mark the timer text becomes clickable only after the skip delay
                // has passed.
                if (skipDelayMs < 0){
                    timeText.setText(StringUtils2.newBuilder("").append(secondsLeft).toString());
                    timeText.setEnabled(true);
                }else {
                    timeText.setText(StringUtils2.newBuilder("").append(secondsLeft).toString());
                    timeText.setEnabled(false);
                }

            }
            // Reposts itself, so it keeps running until onPause or completion removes it from the
            // handler.
            handler.postDelayed(this, 50);
        }
    };

    /** 静音 */
    public void mute(){
        voiceOn =false;
        voiceButton.setImageResource(R.mipmap.cj_mute);
        // mediaPlayer is set only in onPrepared; the voice button stays hidden until then, which
        // keeps this from running on a null player.
        mediaPlayer.setVolume(0,0);
    }

    /** 非静音 */
    public void unmute(){
        voiceOn =true;
        voiceButton.setImageResource(R.mipmap.cj_voiced);
        mediaPlayer.setVolume(1,1);
    }
    /**
     * Null until the first onPrepared; onPause and onResume also use it to tell whether playback
     * has begun.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Created with the no-argument constructor on the thread that builds the activity, so the
     * ticker runs on the UI thread and may touch views.
     */
    public Handler handler = new Handler();



    /** 屏蔽返回键*/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }



    @Override
    public void onPause() {
        if (mediaPlayer != null) {
            // The position is saved before pausing so onResume can seek back to it.
            savedPosition = videoView.getCurrentPosition();
            videoView.pause();
        }
        handler.removeCallbacks(progressTicker);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mediaPlayer != null) {
            videoView.seekTo(savedPosition);
            if (!keepPaused) videoView.start();
        }
        handler.removeCallbacks(progressTicker);
        // Removing first stops two tickers from running; the restart waits 1 s after resume.
        handler.postDelayed(progressTicker, 1000);

    }



    /**
     * Sends the request id, the extra value and the bean's uid to the given report path through
     * AdReporter.
     */
    public final void report(String url) {
        Map<String, Object> map = new HashMap<>();
        map.put("requestId", requestId);
        map.put("", extraValue);
        map.put("userID", "");
        map.put("uid", adBean.uid);
        map.put("extend", "");
        AdReporter.report(SupplyVideoActivity.this, url, map);
    }
}
