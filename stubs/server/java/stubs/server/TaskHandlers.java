package stubs.server;

import com.google.gson.JsonObject;

import stubs.server.StubServer.ApiError;
import stubs.server.StubServer.Call;

/**
 * Task steps the app records (TaskCounter): each type sets its status in the user's appState,
 * which the app data answer then carries.
 */
final class TaskHandlers {

    /** Task type -> the appState status it finishes: 0 new-user share, 1 and 2 daily ad stages. */
    private static final String[] STATUS = {"newTaskStatus", "dailyVideoTaskStatus", "additionalVideoTaskStatus"};

    private TaskHandlers() {
    }

    static void register(StubServer server, Store store) {
        server.on("/userTask/doUserTask", TaskHandlers::doUserTask);
    }

    /** TypeRequest{type}: marks the task finished for the signed-in user; answers TaskBean{type, isFinish}. */
    private static Object doUserTask(Call call) {
        JsonObject user = call.user();
        long type = call.num("type", -1);
        if (type < 0 || type >= STATUS.length) {
            throw new ApiError(400, "任务类型错误");
        }
        Store.part(user, "appState").addProperty(STATUS[(int) type], 1);
        JsonObject task = new JsonObject();
        task.addProperty("type", type);
        task.addProperty("isFinish", 1);
        return task;
    }
}
