package app.lib.core.util.task;

import com.app.common.utils.LogUtils;
import com.app.core.event.ShareEvent;
import com.app.huataolife.pojo.ht.TaskBean;
import com.app.huataolife.pojo.ht.request.TypeRequest;

import org.greenrobot.eventbus.EventBus;

import core.app.common.event.TaskEvent;
import core.app.common.event.TaskEventCode;

import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;

/**
 * Records a finished task step with the server and tells the screens: type 0 the new-user
 * share task, 1 the fifth and 2 the seventh daily ad. Once the server has recorded it, a
 * ShareEvent(type, isFinish) is posted, where isFinish is 1 when the server counts the task as
 * finished, and then TaskEvent(TASK_UPDATED). A failed call posts nothing.
 */
public final class TaskCounter {

    private static final String TAG = "TaskCounter";

    private TaskCounter() {
    }

    public static void record(final int type) {
        TypeRequest request = new TypeRequest();
        request.setType(type);
        ApiClient.getInstance().getHomeService().doUserTask(request)
                .compose(RxSchedulers.<TaskBean>ioToMain())
                .subscribe(new ApiObserver<TaskBean>(false) {
                    @Override
                    public void onSuccess(TaskBean task) {
                        EventBus.getDefault().post(new ShareEvent(type, task == null ? 0 : task.getIsFinish()));
                        // The task list and the reward changed: the home page reloads both.
                        EventBus.getDefault().post(new TaskEvent(TaskEventCode.TASK_UPDATED));
                    }

                    @Override
                    public void onFailure(String msg, String code) {
                        LogUtils.e(TAG, "record " + type + " failed: " + code + " " + msg);
                    }
                });
    }
}
