package app.redpacket;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.app.common.utils.ToastUtils;
import com.app.huataolife.R;
import com.app.huataolife.event.CommentEvent;
import com.app.huataolife.event.DeleteEvent;
import com.app.huataolife.event.FollowEvent;
import com.app.huataolife.find.activity.ComplaintActivity;
import com.app.huataolife.find.adapter.MyFansAdapter;
import com.app.huataolife.pojo.ht.DynamicInfo;
import com.app.huataolife.pojo.ht.FansInfo;
import com.app.huataolife.pojo.ht.request.find.DeleteRequest;
import com.app.huataolife.pojo.ht.request.find.FollowRequest;
import com.app.huataolife.pojo.ht.request.find.ThumbsRequest;

import org.greenrobot.eventbus.EventBus;

import app.ui.DialogHelper;
import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;
import lib.app.core.util.ActivityStackManager;
import lib.app.core.util.AppContext;

/**
 * The moment actions the find screens share: like, follow, delete and the action sheets. Each
 * result is told to the screens by an event: CommentEvent for a changed moment (likes),
 * FollowEvent for a changed follow state, DeleteEvent for a deleted moment. Failures show the
 * server's message.
 */
public final class DynamicActionHelper {
    /** ComplaintActivity's type for a reported moment. */
    private static final int COMPLAINT_MOMENT = 3;
    private static final DynamicActionHelper INSTANCE = new DynamicActionHelper();

    private DynamicActionHelper() {
    }

    public static DynamicActionHelper getInstance() {
        return INSTANCE;
    }

    /** type 1 likes the moment, 0 takes the like back; the updated moment goes out in a CommentEvent. */
    @SuppressLint({"CheckResult", "AutoDispose"})
    public void changeLike(final int type, final DynamicInfo info) {
        ThumbsRequest request = new ThumbsRequest();
        request.setType(type);
        request.setFriendMomentsId(info.getId());
        ApiClient.getInstance().getApi().likeMoment(request)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiObserver<Object>(false) {
                    @Override
                    public void onSuccess(Object data) {
                        info.setIsLike(type);
                        info.setLikeNumber(Math.max(0, info.getLikeNumber() + (type == 1 ? 1 : -1)));
                        EventBus.getDefault().post(new CommentEvent(info, -1));
                    }

                    @Override
                    public void onFailure(String errorMsg, String errCode) {
                        ToastUtils.showToastShort(AppContext.getContext(), errorMsg);
                    }
                });
    }

    /**
     * Follows the moment's author, or stops following when already followed (status 1); the
     * moment with its new status goes out in a FollowEvent.
     */
    @SuppressLint({"CheckResult", "AutoDispose"})
    public void changeFollow(final Activity activity, final DynamicInfo info, int position) {
        if (info == null) {
            return;
        }
        final int type = info.getStatus() != null && info.getStatus() == 1 ? 0 : 1;
        FollowRequest request = new FollowRequest();
        request.setUserId(info.getHtUserId());
        request.setType(type);
        ApiClient.getInstance().getApi().followUser(request)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiObserver<Object>(false) {
                    @Override
                    public void onSuccess(Object data) {
                        info.setStatus(type);
                        ToastUtils.showToastShort(activity, type == 1 ? "关注成功" : "已取消关注");
                        EventBus.getDefault().post(new FollowEvent(info));
                    }

                    @Override
                    public void onFailure(String errorMsg, String errCode) {
                        ToastUtils.showToastShort(activity, errorMsg);
                    }
                });
    }

    /**
     * The follow button of a fans (type 2) or follows (type 1) list: status 0 follows the user,
     * any other status stops following. On success the row's status is updated (2 when a fan is
     * followed back) and the list screen, when it implements MyFansAdapter.OnFollowClickListener,
     * is told.
     */
    @SuppressLint({"CheckResult", "AutoDispose"})
    public void follow(final Context context, final FansInfo fansInfo, final int position, final int type) {
        final int followType = fansInfo.getStatus() == 0 ? 1 : 0;
        FollowRequest request = new FollowRequest();
        request.setUserId(fansInfo.getHtUserId());
        request.setType(followType);
        ApiClient.getInstance().getApi().followUser(request)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiObserver<Object>(false) {
                    @Override
                    public void onSuccess(Object data) {
                        fansInfo.setStatus(followType == 0 ? 0 : (type == 2 ? 2 : 1));
                        if (context instanceof MyFansAdapter.OnFollowClickListener) {
                            ((MyFansAdapter.OnFollowClickListener) context).onFollowClick(fansInfo, position);
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg, String errCode) {
                        ToastUtils.showToastShort(context, errorMsg);
                    }
                });
    }

    /** The author's sheet on the screen in front: 删除, confirmed, deletes the moment (DeleteEvent). */
    public void showOwnActions(final DynamicInfo info, int position) {
        final Activity activity = ActivityStackManager.getInstance().getTopActivity();
        if (activity == null) {
            return;
        }
        new DialogHelper().showFollowOrDeleteDialog(activity, 2, new DialogHelper.IntCallback() {
            @Override
            public void onResult(int result) {
                if (result == 0) {
                    new DialogHelper().showConfirmDialog(activity, "提示", "确定删除这条动态吗？", "取消", "删除",
                            Gravity.CENTER, new DialogHelper.IntCallback() {
                                @Override
                                public void onResult(int confirm) {
                                    if (confirm == 1) {
                                        delete(activity, info);
                                    }
                                }
                            });
                }
            }
        });
    }

    /** Another user's sheet: 关注/取消关注 (changeFollow) and 举报 (ComplaintActivity). */
    public Dialog showOtherActions(final Activity activity, final DynamicInfo info, final int position) {
        int type = info.getStatus() != null && info.getStatus() == 1 ? 1 : 0;
        Dialog dialog = new DialogHelper().showFollowOrDeleteDialog(activity, type, new DialogHelper.IntCallback() {
            @Override
            public void onResult(int result) {
                if (result == 0) {
                    changeFollow(activity, info, position);
                } else if (result == 1) {
                    ComplaintActivity.start(activity, COMPLAINT_MOMENT, String.valueOf(info.getId()), info.getNickname());
                }
            }
        });
        TextView complain = dialog.findViewById(R.id.tv_mid);
        complain.setText("举报");
        return dialog;
    }

    @SuppressLint({"CheckResult", "AutoDispose"})
    private void delete(final Activity activity, final DynamicInfo info) {
        DeleteRequest request = new DeleteRequest();
        request.setFriendMomentsId(info.getId());
        ApiClient.getInstance().getApi().deleteMoment(request)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiObserver<Object>(false) {
                    @Override
                    public void onSuccess(Object data) {
                        ToastUtils.showToastShort(activity, "删除成功");
                        EventBus.getDefault().post(new DeleteEvent(info));
                    }

                    @Override
                    public void onFailure(String errorMsg, String errCode) {
                        ToastUtils.showToastShort(activity, errorMsg);
                    }
                });
    }
}
