package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubs.server.StubServer.Call;

/** App-wide settings: the review flag, app data, banners. */
final class AppHandlers {

    private AppHandlers() {
    }

    static void register(StubServer server, Store store) {
        server.on("/appConfig/reviewStatus", call -> store.object("review"));
        server.on("/appConfig/appData", call -> appData(store, call));
        server.on("/banner/list", call -> banners(store, call));
    }

    /**
     * AppDataResponse: the shared settings, with "{inviteCode}" in URLs filled from the signed-in
     * user, plus that user's task and purchase state (appState).
     */
    private static Object appData(Store store, Call call) {
        JsonObject data = store.object("appData").deepCopy();
        JsonObject user = call.userOrNull();
        String inviteCode = user == null ? "" : Store.text(user, "inviteCode");
        for (String name : data.keySet()) {
            JsonElement value = data.get(name);
            if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()) {
                data.addProperty(name, value.getAsString().replace("{inviteCode}", inviteCode));
            }
        }
        if (user != null) {
            JsonObject state = Store.part(user, "appState");
            for (String name : state.keySet()) {
                data.add(name, state.get(name).deepCopy());
            }
        }
        return data;
    }

    /** TypeRequest{type}: List<PlateBean> of that type, in the data file's order. */
    private static Object banners(Store store, Call call) {
        long type = call.num("type", 0);
        JsonArray list = new JsonArray();
        for (JsonElement e : store.array("banners")) {
            if (e.getAsJsonObject().get("type").getAsLong() == type) {
                list.add(e.deepCopy());
            }
        }
        return list;
    }
}
