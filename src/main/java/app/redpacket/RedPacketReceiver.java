/*
 * Gates and performs the claiming of a chat red packet. receivePacket checks the message's status
 * code against the current user's daily video task and member level, then requestReceive asks the
 * server which kind of claim applies, and its receiveType picks a result dialog. That dialog's
 * claim button leads to claimPacketBalance or claimPacketOnline depending on the message's group
 * type. A successful claim passes the server's RedPacketInfo to the caller's callback, opens the
 * detail screen and posts a MessageEvent. One lazily created instance is shared, and it keeps no
 * other state.
 */
package app.redpacket;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.app.common.utils.ToastUtils;
import com.app.huataolife.HuaTaoApplication;
import com.app.huataolife.chat.activity.RedPacketGetDetailActivity;
import com.app.huataolife.chat.message.RedPacketMessage;
import com.app.huataolife.home.activity.DailyTaskActivity;
import com.app.huataolife.pojo.ht.UserInfo;
import com.app.huataolife.pojo.ht.chat.RedPacketInfo;
import com.app.huataolife.pojo.ht.request.chat.RedPacketGetRequest;

import lib.app.core.util.AppContext;
import lib.app.core.util.ActivityStackManager;
import lib.app.core.util.net.ApiCallback;
import app.calvirel.chat.rongyun.RongYunManager;
import lib.app.core.UserManager;
import lib.app.core.UserManager2;
import app.ui.AppListChecker;
import app.ui.DialogHelper;
import com.app.huataolife.event.MessageEvent;
import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;

import org.greenrobot.eventbus.EventBus;

/**
 * 红包领取处理类
 */

public class RedPacketReceiver {
    /**
     * Created on the first getInstance call and reused afterwards; it is the only field of the
     * class.
     */
    private static RedPacketReceiver instance;

    public static RedPacketReceiver getInstance() {
        if (instance == null) {
            instance = new RedPacketReceiver();
        }
        return instance;
    }

    /**
     * Status rules: null or empty claims directly, "0" claims directly, "1" needs the daily video
     * task, "2" needs member level 3, and "3" needs both. Any other non-empty value does nothing,
     * with no toast, no dialog and no callback.
     */
    public void receivePacket(final RedPacketMessage message, final String groupId, final String senderId,ApiCallback.ResultCallback<RedPacketInfo> callback) {

        //每日任务 和 金牌合伙人 领取限制
        if (!TextUtils.isEmpty(message.getStatus())) {  //不为空状态存在
            if (message.getStatus().equals("0")) {  //0 直接领取 1为签到任务 2为金牌合伙人 3 两者皆需
                requestReceive(message, groupId, senderId, callback);
            } else if (message.getStatus().equals("1")) {
                boolean hasTask = hasDailyVideoTask();
                if (hasTask) {
                    requestReceive(message, groupId, senderId, callback);
                } else {
                    showUnfinishedTaskDialog();
                }
            } else if (message.getStatus().equals("2")) {   //2 为金牌合伙人
                boolean isLevelThreeMember = isLevelThreeMember();
                if (isLevelThreeMember) {
                    requestReceive(message, groupId, senderId, callback);
                } else {   //提示非会员不能领取
                    ToastUtils.showToastShort(HuaTaoApplication.getAppContext(),"该红包限定金牌合伙人领取");
                }
            } else if (message.getStatus().equals("3")) {   //3 需同时满足
                // Both checks run before branching, and a missing task wins over the level check.
                // For example, level 2 with the task done ends at the partner-only toast, while
                // level 1 without the task shows only the task dialog.
                boolean hasDayTask = hasDailyVideoTask();
                boolean isLevelThree = isLevelThreeMember();
                if (hasDayTask && isLevelThree) {
                    requestReceive(message, groupId, senderId, callback);
                } else if (!hasDayTask && isLevelThree) {
                    showUnfinishedTaskDialog();
                } else if (hasDayTask && !isLevelThree) {
                    ToastUtils.showToastShort(HuaTaoApplication.getAppContext(),"该红包限定金牌合伙人领取");
                } else {
                    showUnfinishedTaskDialog();
                }
            }
        } else {
            requestReceive(message, groupId, senderId, callback);
        }
    }

    /**
     * First claim request; the server's receiveType picks the next step. Type 1 opens the claim
     * dialog and hands on the callback, so the later real claim reports to it. Every other type
     * calls the callback at once with this response, and types 3, 4 and 5 then show dialogs 2, 4
     * and 3 without a callback.
     */
    @SuppressLint({"CheckResult", "AutoDispose"})
    public void requestReceive(final RedPacketMessage message, final String groupId, final String senderId,ApiCallback.ResultCallback<RedPacketInfo> callback) {
        //先领取
        RedPacketGetRequest request = new RedPacketGetRequest();
        // The message id must parse as a long; a null or non-numeric id throws before any request
        // is sent.
        request.redPacketId = Long.parseLong(message.getId());
        // When no user is cached, htUserId keeps its default value; otherwise the cached user is
        // read a second time for its id.
        if(UserManager2.getUserInfo(HuaTaoApplication.getInstance())!= null){
            request.htUserId = UserManager2.getUserInfo(HuaTaoApplication.getInstance()).getId();
        }
        ApiClient.getInstance().getChatApi().receiveRedPacket(request).compose(RxSchedulers.<RedPacketInfo>ioToMain())
                .subscribe(new ApiObserver<RedPacketInfo>(false) {
            @Override
            public void onError(String message, String code) {
                // The server's message is shown as a toast; the callback is not called on errors.
                ToastUtils.showToastShort(HuaTaoApplication.getAppContext(),message);
            }

            @Override
            public void onSuccess(RedPacketInfo obj) {
                if (obj != null) {
                    // The response must carry a receiveType, because it is unboxed here without a
                    // null check.
                    if (obj.getReceiveType().intValue() == 1) {
                        showReceiveDialog(1, message, groupId, senderId,callback);
                    } else {
                        if (callback != null) {
                            callback.onResult(obj);
                        }
                        // Mapping to showReceiveDialog types: receiveType 3 gives dialog 2 (over
                        // 24 hours), 4 gives 4 (all taken), 5 gives 3 (single recipient only).
                        // Other values get only the callback.
                        if (obj.getReceiveType().intValue() == 3) {
                            showReceiveDialog(2,  message, groupId, senderId,null);
                        } else if (obj.getReceiveType().intValue() == 4) {
                            showReceiveDialog(4,  message, groupId, senderId,null);
                        } else if (obj.getReceiveType().intValue() == 5) {
                            showReceiveDialog(3,  message, groupId, senderId,null);
                        }
                    }
                }
            }
        });
    }
    /**
     * 显示未完成每日任务
     * **/
    public void  showUnfinishedTaskDialog(){
        // A dialog result of 1 opens the task screen; any other result just closes the dialog.
        new AppListChecker().showTaskReminderDialog(AppContext.getContext(), "您未完成任务，暂不可领取", "", "前往任务广场", new DialogHelper.IntCallback() {
            @Override
            public void onResult(int result) {
                if (result == 1) {
                    DailyTaskActivity.launch(AppContext.getContext(), -1);
                }
            }
        });
    }

    /**
     * 判断是否为三级会员
     * **/
    public boolean isLevelThreeMember(){
        // False when no user is cached; only a memberLevel of exactly 3 counts.
        boolean result = false;
        UserInfo userInfo = UserManager2.getUserInfo(HuaTaoApplication.getInstance());
        if(userInfo != null){
            if(userInfo.getMemberLevel() == 3){
               result = true;
            }else{
                result = false;
            }
        }
        return result;
    }

    /**
     * 判断是否完成每日一视频任务
     * **/
    public boolean  hasDailyVideoTask(){
        // False when no task info is cached; true only when dailyVideoTaskStatus is 1. The task
        // info is fetched twice.
        boolean result = false;
        if(UserManager.getTaskInfo()!=null){
           if(UserManager.getTaskInfo().dailyVideoTaskStatus == 1){
               result = true;
           }else{
               result = false;
           }
        }
        return result;
    }
    /**
     * Claim path for group types "2" and "3". It builds the same request as requestReceive but
     * calls claimRedPacketOnline, and on a non-null result it reports to the callback, opens the
     * detail screen and posts a MessageEvent on the default EventBus.
     */
    @SuppressLint({"CheckResult", "AutoDispose"})
    public void claimPacketOnline(final RedPacketMessage message, final String senderId,ApiCallback.ResultCallback<RedPacketInfo> callback) {
        RedPacketGetRequest request = new RedPacketGetRequest();
        request.redPacketId = Long.parseLong(message.getId());
        if(UserManager2.getUserInfo(HuaTaoApplication.getInstance())!= null){
            request.htUserId = UserManager2.getUserInfo(HuaTaoApplication.getInstance()).getId();
        }
        ApiClient.getInstance().getChatApi().claimRedPacketOnline(request).compose(RxSchedulers.<RedPacketInfo>ioToMain()).subscribe(new ApiObserver<RedPacketInfo>(false) {
            @Override
            public void onError(String message, String code) {
                ToastUtils.showToastShort(HuaTaoApplication.getAppContext(),message);
            }
            @Override
            public void onSuccess(RedPacketInfo obj) {
                if (obj != null) {
                    if (callback != null) {
                        callback.onResult(obj);
                    }
                    openDetail(message, senderId);
                    EventBus.getDefault().post(new MessageEvent());
                }
            }
        });
    }

    /**
     * Same steps as claimPacketOnline except that it calls claimRedPacketBalance; it is used for
     * group type "1".
     */
    @SuppressLint({"CheckResult", "AutoDispose"})
    public void claimPacketBalance(final RedPacketMessage message, final String senderId, ApiCallback.ResultCallback<RedPacketInfo> callback) {
        RedPacketGetRequest request = new RedPacketGetRequest();
        request.redPacketId = Long.parseLong(message.getId());
        if(UserManager2.getUserInfo(HuaTaoApplication.getInstance())!= null){
            request.htUserId = UserManager2.getUserInfo(HuaTaoApplication.getInstance()).getId();
        }
        ApiClient.getInstance().getChatApi().claimRedPacketBalance(request).compose(RxSchedulers.<RedPacketInfo>ioToMain()).subscribe(new ApiObserver<RedPacketInfo>(false) {
            @Override
            public void onError(String message, String code) {
                ToastUtils.showToastShort(HuaTaoApplication.getAppContext(),message);
            }

            @Override
            public void onSuccess(RedPacketInfo obj) {
                if (obj != null) {
                    if (callback != null) {
                        callback.onResult(obj);
                    }
                    openDetail(message, senderId);
                    EventBus.getDefault().post(new MessageEvent());
                }
            }
        });
    }

    /**
     * type: 1领取红包，2超过24小时，3仅指定用户可领取，4手慢了，红包派完了
     */
    public void showReceiveDialog(final int type, final RedPacketMessage message, String groupId, final String senderId, final ApiCallback.ResultCallback<RedPacketInfo> callback) {
        // The title stays empty for type 3 outside group type "3" and for any type not listed.
        String title = "";
        if (type == 1) {
            title = message.getTitle();
        } else if (type == 2) {
            title = "该红包已经超过24小时。如已领取，可在“红包记录”中查看";
        } else if (type == 3) {
            if (message.getGroupType().equals("3")) {
                // The nickname comes from the cached group member entry for the message's
                // groupUserId within groupId, so that lookup must return an entry.
                title = "仅" + RongYunManager.getInstance().getCachedGroupUserInfo(groupId, message.getGroupUserId()).getNickname() + "可领取";
            }
        } else if (type == 4) {
            title = "手慢了，红包派完了";
        }
        // The dialog is attached to the activity currently on top of the stack.
        new AppListChecker().showRedPacketResultDialog(ActivityStackManager.getInstance().getTopActivity(), type, title, senderId, new DialogHelper.IntCallback() {
            @Override
            public void onResult(int result) {
                // Result 1 claims by group type: "1" goes to the balance claim, and "2" or "3" to
                // the online claim; other group types do nothing. Result 2 opens the details
                // without claiming.
                if (result == 1) { //领取
                    if (message.getGroupType().equals("1")) {
                        claimPacketBalance(message, senderId, callback);
                    } else if (message.getGroupType().equals("2")) {
                        claimPacketOnline(message, senderId, callback);
                    } else if (message.getGroupType().equals("3")) {
                        claimPacketOnline(message, senderId, callback);
                    }
                } else if (result == 2) {  //查看红包详情
                    openDetail(message, senderId);
                }
            }
        });
    }

    public void openDetail(RedPacketMessage message, String senderId) {
        // Passes the message's id, title, type and price together with the sender; the constant 2
        // and the final null are passed as they stand.
        RedPacketGetDetailActivity.start(AppContext.getContext(), message.getId(), 2, message.getTitle(), message.getType(), message.getPrice(), senderId,null);
    }
}
