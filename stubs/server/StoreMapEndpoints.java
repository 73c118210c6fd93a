/*
 * Stand-in server endpoints (see StubServer) for the store map: the store API's token, the
 * filter options, the store search and a store's details. The stores, categories, cities and rail
 * lines come from data/storemap.json; a token is good once this server has issued it.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class StoreMapEndpoints implements Endpoints {

    @Override
    public void register(StubServer server) {
        server.on("POST", "dsp/main/v1/oauth/token", request -> {
            String auth = request.header("Authorization");
            if (auth == null || !auth.startsWith("Basic ") || !"client_credentials".equals(request.field("grant_type"))) {
                return StubServer.Response.status(401, "client credentials required");
            }
            String token = UUID.randomUUID().toString();
            tokens(server).add(token);
            JsonObject body = new JsonObject();
            body.addProperty("access_token", token);
            body.addProperty("token_type", "bearer");
            return StubServer.Response.json(body);
        });
        server.on("POST", "dsp/main/v1/fpmo/options/selectionPkg", request -> {
            if (!authorized(server, request)) return StubServer.Response.status(401, "token required");
            JsonObject query = request.json().getAsJsonObject();
            JsonObject data = data(server);
            JsonObject options = new JsonObject();
            if ("R".equals(text(query, "filterMode"))) {
                options.add("lineList", data.getAsJsonArray("lineList"));
            } else {
                options.add("categoryList", data.getAsJsonArray("categoryList"));
                JsonArray cities = data.getAsJsonArray("cityList").deepCopy();
                // Regions are sent only when asked for.
                if (!"true".equals(text(query, "loadRegion"))) {
                    for (JsonElement city : cities) city.getAsJsonObject().remove("regionList");
                }
                options.add("cityList", cities);
            }
            return answer(options);
        });
        server.on("POST", "dsp/main/v1/fpmo/inquiry/store/list", request -> {
            if (!authorized(server, request)) return StubServer.Response.status(401, "token required");
            JsonObject query = request.json().getAsJsonObject();
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : data(server).getAsJsonArray("stores")) {
                JsonObject store = e.getAsJsonObject();
                if (matches(store, query)) found.add(listEntry(store, query));
            }
            found.sort((a, b) -> Integer.compare(a.get("distances").getAsInt(), b.get("distances").getAsInt()));
            JsonArray list = new JsonArray();
            found.forEach(list::add);
            JsonObject result = new JsonObject();
            result.add("storeList", list);
            return answer(result);
        });
        server.on("POST", "dsp/main/v1/fpmo/inquiry/store/detail", request -> {
            if (!authorized(server, request)) return StubServer.Response.status(401, "token required");
            String storeId = text(request.json().getAsJsonObject(), "storeId");
            for (JsonElement e : data(server).getAsJsonArray("stores")) {
                JsonObject store = e.getAsJsonObject();
                if (store.get("storeId").getAsString().equals(storeId)) {
                    JsonObject detail = store.deepCopy();
                    detail.remove("categoryId");
                    detail.remove("city");
                    detail.remove("region");
                    return answer(detail);
                }
            }
            JsonObject body = new JsonObject();
            body.addProperty("code", "40401");
            body.addProperty("message", "store not found");
            return StubServer.Response.json(body);
        });
    }

    private static JsonObject data(StubServer server) {
        return (JsonObject) server.state.computeIfAbsent("storemap", key -> server.json("storemap.json"));
    }

    @SuppressWarnings("unchecked")
    private static Set<String> tokens(StubServer server) {
        return (Set<String>) server.state.computeIfAbsent("storemap.tokens", key -> ConcurrentHashMap.newKeySet());
    }

    private static boolean authorized(StubServer server, StubServer.Request request) {
        String auth = request.header("Authorization");
        return auth != null && auth.startsWith("Bearer ") && tokens(server).contains(auth.substring(7));
    }

    /** A search's filters: category, city and region, keyword, payment methods (all listed), promoting only, facility, service and owl store. */
    private static boolean matches(JsonObject store, JsonObject query) {
        JsonObject location = query.has("location") ? query.getAsJsonObject("location") : new JsonObject();
        if (!empty(text(query, "categoryId")) && !text(query, "categoryId").equals(text(store, "categoryId"))) return false;
        if (!empty(text(location, "city")) && !text(location, "city").equals(text(store, "city"))) return false;
        if (!empty(text(location, "region")) && !text(location, "region").equals(text(store, "region"))) return false;
        String keyword = text(query, "keyword");
        if (!empty(keyword) && !(text(store, "storeName") + " " + text(store, "address")).contains(keyword)) return false;
        if (!empty(text(query, "paymentMethod"))) {
            List<String> methods = new ArrayList<>();
            for (JsonElement m : store.getAsJsonArray("paymentMethods")) methods.add(text(m.getAsJsonObject(), "paymentMethod"));
            if (!methods.containsAll(Arrays.asList(text(query, "paymentMethod").split(",")))) return false;
        }
        if (query.has("promoting") && query.get("promoting").getAsBoolean() && !store.get("isPromoting").getAsBoolean()) return false;
        if (!hasAll(store, "storeFacilities", "storeFacility", text(query, "storeFacility"))) return false;
        if (!hasAll(store, "storeServices", "storeService", text(query, "storeService"))) return false;
        return !"Y".equals(text(query, "owlStore")) || store.get("owlStore").getAsBoolean();
    }

    /** Whether the store lists every ";"-joined name asked for. */
    private static boolean hasAll(JsonObject store, String list, String key, String wanted) {
        if (empty(wanted)) return true;
        List<String> names = new ArrayList<>();
        for (JsonElement e : store.getAsJsonArray(list)) names.add(text(e.getAsJsonObject(), key));
        return names.containsAll(Arrays.asList(wanted.split(";")));
    }

    /** A store as the search lists it, with its distance in metres from the search's point. */
    private static JsonObject listEntry(JsonObject store, JsonObject query) {
        JsonObject entry = new JsonObject();
        for (String key : new String[]{"storeId", "storeName", "address", "telphone", "latitude", "longitude", "isPromoting",
                "storeFacilities", "storeServices", "businessDays"}) {
            entry.add(key, store.get(key));
        }
        entry.addProperty("storeDescription", text(store, "detail"));
        entry.addProperty("storeIconUrl", "");
        entry.addProperty("brandId", "");
        entry.addProperty("brandName", "");
        entry.addProperty("brandCode", "");
        int metres = 0;
        if (query.has("distLat") && query.has("distLng")) {
            metres = (int) Math.round(distance(query.get("distLat").getAsDouble(), query.get("distLng").getAsDouble(),
                    store.get("latitude").getAsDouble(), store.get("longitude").getAsDouble()));
        }
        entry.addProperty("distances", metres);
        return entry;
    }

    /** Great-circle distance in metres. */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static StubServer.Response answer(JsonObject responseData) {
        JsonObject body = new JsonObject();
        body.addProperty("code", "00000");
        body.addProperty("message", "success");
        body.add("responseData", responseData);
        return StubServer.Response.json(body);
    }

    private static String text(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
