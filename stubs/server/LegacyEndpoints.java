/*
 * Stand-in server endpoints (see StubServer) for the legacy screens' API (com.ixroria.api.ApiRequest posts
 * each request's fields as a form to legacy/<ApiUrls name>). Data comes from data/legacy.json:
 * "page_info" is the page table (legacy/PAGE_INFO); "accounts" are the members, each with its login
 * password, its "customer" block (legacy/LOGIN_CSP) and one block per query it answers. legacy/LOGIN_CSP
 * checks the number and password; legacy/UPDATE_PASSWORD checks the old password and keeps the new one
 * (state "legacy.passwords"); legacy/CHECK_USER_BY_ROCID_MSISDN checks a number against its holder's ID
 * number ("rocid"), after which legacy/UPDATE_MEMBER_PASSWORD_BY_MSISDN sets that number's password; the
 * voice tariff change offers the member's "changeable_voice" plans, takes a change confirmed with the
 * member's password as the ordered plan (from the first of next month) and lists the changes made
 * (state "legacy.ordered", "legacy.tariffRecords"); each query of "queries" answers the block of the member whose number the
 * request's "msisdn" field names; each answer of "public" (the same for everyone: news, stores...) is
 * served as it is; each switch of "switches" (its query and its update) answers the
 * member's setting ("function_status", "Y" or "N") and keeps what the update's "functionStatus" sets, an update
 * sent with a confirmation ("wmPassword") only when it is the member's password or ID number (state "legacy.switches"); legacy/ABROAD_STATUS_UPDATE (a travel scenario) keeps each setting it sends, its
 * "roming" as the roaming switch's. legacy/FUNCTION_MEMO answers the memo ("memos") of the page its memoId names;
 * a repair number's progress comes from "repairs"; the problem types ("problems") are offered, each problem
 * reported is kept among its number's records (state "legacy.comments"), listed ten a page; the nearby stores
 * are the stores of the store table within its search range of the position sent, nearest first; a member's
 * store reservations come from the account and those LegacyMemberServicesEndpoints keeps (state "legacy.storeReservations"), less
 * those cancelled (state "legacy.cancelled"); ID-number login
 * asks "id_view_questions" and is turned on by the account's "id_view_answers" (state "legacy.idView"); a
 * member's reminder messages come from the account's "remind_messages", read and deleted ones kept (state
 * "legacy.reminders"); the repair centers are "repair_stations"; a member's add-on data offers come from the
 * account's "add_purchase_info", the orders kept as records (state "legacy.purchases"); a prepaid member's data
 * offers come from "prepaid_add_purchase", an order paid from the balance and kept as a record
 * (state "legacy.balances", "legacy.prepaidRecords"); legacy/NETWORK_TYPE tells whether a number is on the network
 * (its prefix among "on_net_prefixes"), each lookup kept (state "legacy.numberLookups"); legacy/COMPLETE_CHAT_URL
 * keeps the online chat its logSeq names as ended (state "legacy.completedChats").
 * A failed check is answered with an error status and the server's message in
 * "process_result".
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LegacyEndpoints implements Endpoints {

    @Override
    public void register(StubServer server) {
        server.on("POST", "legacy/PAGE_INFO", request -> {
            JsonObject content = new JsonObject();
            content.add("page_info", data(server).get("page_info").deepCopy());
            JsonObject answer = ok("");
            answer.add("page_content_info", content);
            return StubServer.Response.json(answer);
        });
        server.on("POST", "legacy/LOGIN_CSP", request -> {
            JsonObject account = account(server, request.field("username"));
            if (account == null || !password(server, account).equals(request.field("password"))) {
                return StubServer.Response.json(401, fail("E0101", "門號或密碼錯誤"));
            }
            JsonObject answer = ok("");
            answer.add("customer", account.get("customer").deepCopy());
            return StubServer.Response.json(answer);
        });
        server.on("POST", "legacy/UPDATE_PASSWORD", request -> {
            JsonObject account = account(server, request.field("msisdn"));
            if (account == null || !password(server, account).equals(request.field("password"))) {
                return StubServer.Response.json(401, fail("E0102", "原密碼錯誤"));
            }
            passwords(server).put(request.field("msisdn"), request.field("newPassword"));
            return StubServer.Response.json(ok("密碼變更成功"));
        });
        server.on("POST", "legacy/inqueryChangeableVoiceTariffUrl", request -> {
            JsonObject account = account(server, request.field("msisdn"));
            if (account == null) return StubServer.Response.json(404, fail("E0404", "查無資料"));
            JsonObject info = new JsonObject();
            info.add("rateplans", account.get("changeable_voice").deepCopy());
            JsonObject answer = ok("");
            answer.add("rateplan_info", info);
            return StubServer.Response.json(answer);
        });
        server.on("POST", "legacy/inqueryOrderedVoiceTariffUrl", request -> {
            JsonObject ordered = ordered(server).get(request.field("msisdn"));
            JsonObject future = new JsonObject();
            // the ordered plan travels as JSON text; none is the empty string
            future.addProperty("rateplan", ordered == null ? "" : ordered.toString());
            JsonObject answer = ok("");
            answer.add("future_rateplan", future);
            return StubServer.Response.json(answer);
        });
        server.on("POST", "legacy/changeVoiceTariffUrl", request -> {
            String msisdn = request.field("msisdn");
            JsonObject account = account(server, msisdn);
            if (account == null || !password(server, account).equals(request.field("wmPassword"))) {
                return StubServer.Response.json(401, fail("E0105", "密碼錯誤"));
            }
            JsonObject plan = null;
            for (JsonElement each : account.getAsJsonArray("changeable_voice")) {
                if (each.getAsJsonObject().get("offer_code").getAsString().equals(request.field("newRatePlanCode"))) plan = each.getAsJsonObject();
            }
            if (plan == null) return StubServer.Response.json(400, fail("E0106", "無此資費"));
            String from = java.time.LocalDate.now().plusMonths(1).withDayOfMonth(1).format(java.time.format.DateTimeFormatter.ofPattern("yyyy/MM/dd"));
            JsonObject ordered = new JsonObject();
            ordered.addProperty("effective_date", from);
            ordered.addProperty("offer_code", plan.get("offer_code").getAsString());
            ordered.addProperty("rate_description", "");
            ordered.addProperty("rate_name", plan.get("rate_name").getAsString());
            ordered(server).put(msisdn, ordered);
            JsonObject record = new JsonObject();
            record.addProperty("effective_date", from);
            record.addProperty("rate_name", plan.get("rate_name").getAsString());
            record.addProperty("rate_type", "語音");
            records(server).computeIfAbsent(msisdn, k -> new JsonArray()).add(record);
            return StubServer.Response.json(ok("資費異動申請完成，將於" + from + "生效"));
        });
        server.on("POST", "legacy/inqueryVoiceMessageTariffChangeRecordUrl", request -> {
            JsonObject info = new JsonObject();
            JsonArray made = records(server).get(request.field("msisdn"));
            info.add("rateplans", made == null ? new JsonArray() : made.deepCopy());
            JsonObject answer = ok("");
            answer.add("rateplan_info", info);
            return StubServer.Response.json(answer);
        });
        server.on("POST", "legacy/CHECK_USER_BY_ROCID_MSISDN", request -> {
            JsonObject account = account(server, request.field("msisdn"));
            if (account == null || !account.get("rocid").getAsString().equalsIgnoreCase(String.valueOf(request.field("rocid")))) {
                return StubServer.Response.json(403, fail("E0103", "門號與身分證字號不符"));
            }
            verified(server).put(request.field("msisdn"), Boolean.TRUE);
            return StubServer.Response.json(ok("身分驗證成功"));
        });
        server.on("POST", "legacy/UPDATE_MEMBER_PASSWORD_BY_MSISDN", request -> {
            String msisdn = request.field("msisdn");
            if (msisdn == null || verified(server).remove(msisdn) == null || request.field("newPassword") == null) {
                return StubServer.Response.json(403, fail("E0104", "請先完成身分驗證"));
            }
            passwords(server).put(msisdn, request.field("newPassword"));
            return StubServer.Response.json(ok("登入密碼設定完成"));
        });
        // whether the number asked about is on the operator's network (its prefix among "on_net_prefixes"); each lookup is kept
        server.on("POST", "legacy/NETWORK_TYPE", request -> {
            String number = request.field("msisdn");
            if (number == null || !number.matches("09\\d{8}")) return StubServer.Response.json(400, fail("E0400", "門號格式錯誤"));
            boolean onNet = false;
            for (JsonElement prefix : data(server).getAsJsonArray("on_net_prefixes")) onNet |= number.startsWith(prefix.getAsString());
            lookups(server).add(number);
            JsonObject info = new JsonObject();
            info.addProperty("msisdn", number);
            info.addProperty("network_type", onNet ? "網內" : "網外");
            JsonObject answer = ok(onNet ? "此門號為網內門號" : "此門號為網外門號");
            answer.add("network_type_info", info);
            return StubServer.Response.json(answer);
        });
        // the online chat the request's logSeq names has ended: kept among the completed chats
        server.on("POST", "legacy/COMPLETE_CHAT_URL", request -> {
            String chat = request.field("logSeq");
            if (chat == null || chat.isEmpty()) return StubServer.Response.json(400, fail("E0400", "資料不完整"));
            completedChats(server).add(chat);
            return StubServer.Response.json(ok(""));
        });
        for (Map.Entry<String, JsonElement> each : data(server).getAsJsonObject("public").entrySet()) {
            String name = each.getKey();
            server.on("POST", "legacy/" + name, request -> {
                JsonObject answer = ok("");
                for (Map.Entry<String, JsonElement> block : data(server).getAsJsonObject("public").getAsJsonObject(name).entrySet()) {
                    answer.add(block.getKey(), block.getValue().deepCopy());
                }
                return StubServer.Response.json(answer);
            });
        }
        for (Map.Entry<String, JsonElement> each : data(server).getAsJsonObject("switches").entrySet()) {
            registerSwitch(server, each.getKey(), each.getValue().getAsString());
        }
        // a travel scenario sets several of the member's settings at once; its roaming setting is the roaming switch's
        server.on("POST", "legacy/ABROAD_STATUS_UPDATE", request -> {
            String msisdn = request.field("msisdn");
            if (account(server, msisdn) == null) return StubServer.Response.json(404, fail("E0404", "查無資料"));
            String[][] settings = {{"voiceMail", "voiceMail"}, {"mobileInternet", "mobileInternet"}, {"idd", "idd"}, {"roming", "ROMING_STATUS_QUERY"}};
            for (String[] setting : settings) {
                String value = request.field(setting[0]);
                if (value != null && !("Y".equals(value) || "N".equals(value))) return StubServer.Response.json(400, fail("E0400", "設定失敗"));
            }
            for (String[] setting : settings) {
                String value = request.field(setting[0]);
                if (value != null) switches(server).put(msisdn + "/" + setting[1], value);
            }
            return StubServer.Response.json(ok("「" + request.field("scenario") + "」設定完成"));
        });
        // the memo of the page the request's memoId names (its class name); a page without one has an empty memo
        server.on("POST", "legacy/FUNCTION_MEMO", request -> {
            JsonObject memos = data(server).getAsJsonObject("memos");
            String page = request.field("memoId");
            JsonObject memo = new JsonObject();
            for (String field : new String[] {"service_content", "service_is_popup", "memo_content", "memo_is_popup"}) memo.addProperty(field, "");
            JsonObject answer = ok("");
            answer.add("memo_content_info", page != null && memos.has(page) ? memos.get(page).deepCopy() : memo);
            return StubServer.Response.json(answer);
        });
        // a repair's progress by its repair number; an unknown number has none (an empty block)
        server.on("POST", "legacy/QUERY_REPAIR_PROGRESS_INFO_URL", request -> {
            JsonObject repairs = data(server).getAsJsonObject("repairs");
            String number = request.field("repairNum");
            JsonObject answer = ok("");
            answer.add("repair_progress_info", number != null && repairs.has(number) ? repairs.get(number).deepCopy() : new JsonObject());
            return StubServer.Response.json(answer);
        });
        server.on("POST", "legacy/QUERY_COMMON_PROBLEM_LIST_URL", request -> {
            JsonObject info = new JsonObject();
            info.add("problems", data(server).get("problems").deepCopy());
            JsonObject answer = ok("");
            answer.add("problem_info", info);
            return StubServer.Response.json(answer);
        });
        // a reported problem is kept, newest first, among the records of the number it names
        server.on("POST", "legacy/COMMENT_COMMON_PROBLEM_URL", request -> {
            String msisdn = request.field("msisdn");
            String description = request.field("problemDescription");
            if (msisdn == null || msisdn.isEmpty() || description == null || description.trim().isEmpty()) {
                return StubServer.Response.json(400, fail("E0400", "資料不完整"));
            }
            String category = request.field("problemListDescription");
            JsonObject record = new JsonObject();
            record.addProperty("comment_date", java.time.LocalDate.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy/MM/dd")));
            record.addProperty("comment_description", description);
            record.addProperty("comment_status", "處理中");
            record.addProperty("occure_location", request.field("address") == null ? "" : request.field("address"));
            record.addProperty("problem_description", category != null ? category : String.valueOf(request.field("problemTypesDescription")));
            JsonArray records = comments(server).computeIfAbsent(msisdn, k -> new JsonArray());
            synchronized (records) {
                JsonArray newer = new JsonArray();
                newer.add(record);
                newer.addAll(records);
                comments(server).put(msisdn, newer);
            }
            return StubServer.Response.json(ok("感謝您的反應，我們將儘速處理"));
        });
        // the number's reported problems, ten a page (pages count from 1)
        server.on("POST", "legacy/INQUERY_COMMUNICATION_URL", request -> {
            JsonArray records = comments(server).getOrDefault(String.valueOf(request.field("msisdn")), new JsonArray());
            int page;
            try {
                page = Math.max(1, Integer.parseInt(request.field("page")));
            } catch (RuntimeException e) {
                page = 1;
            }
            JsonArray shown = new JsonArray();
            for (int i = (page - 1) * 10; i < Math.min(records.size(), page * 10); i++) shown.add(records.get(i).deepCopy());
            JsonObject info = new JsonObject();
            info.add("problem_records", shown);
            info.addProperty("has_more", records.size() > page * 10 ? "1" : "0");
            JsonObject answer = ok("");
            answer.add("problem_record_info", info);
            return StubServer.Response.json(answer);
        });
        // the stores within the search range of the position sent, nearest first, with their distance in km
        server.on("POST", "legacy/QUERY_STORE_LOCATION_URL", request -> {
            double latitude, longitude;
            try {
                latitude = Double.parseDouble(request.field("latitude"));
                longitude = Double.parseDouble(request.field("longitude"));
            } catch (RuntimeException e) {
                return StubServer.Response.json(400, fail("E0400", "無法取得位置"));
            }
            JsonObject all = data(server).getAsJsonObject("public").getAsJsonObject("RENEW_STORE_INFO_URL").getAsJsonObject("store_info");
            double range = Double.parseDouble(all.get("search_range").getAsString());
            java.util.List<JsonObject> near = new java.util.ArrayList<>();
            for (JsonElement each : all.getAsJsonArray("stores")) {
                JsonObject store = each.getAsJsonObject().deepCopy();
                double km = distance(latitude, longitude, Double.parseDouble(store.get("store_latitude").getAsString()), Double.parseDouble(store.get("store_longitude").getAsString()));
                if (km > range) continue;
                store.addProperty("distance", String.format(java.util.Locale.ROOT, "%.1f", km));
                near.add(store);
            }
            near.sort(java.util.Comparator.comparingDouble(store -> Double.parseDouble(store.get("distance").getAsString())));
            JsonObject info = all.deepCopy();
            JsonArray stores = new JsonArray();
            near.forEach(stores::add);
            info.add("stores", stores);
            JsonObject answer = ok("");
            answer.add("store_info", info);
            return StubServer.Response.json(answer);
        });
        // the member's store service reservations, less the ones cancelled
        server.on("POST", "legacy/INQUERY_STORE_SERVICE_RESERVATION_URL", request -> {
            JsonObject account = account(server, request.field("msisdn"));
            if (account == null) return StubServer.Response.json(404, fail("E0404", "查無資料"));
            JsonArray kept = new JsonArray();
            if (account.has("store_service_reservations")) {
                for (JsonElement each : account.getAsJsonArray("store_service_reservations")) {
                    String id = each.getAsJsonObject().getAsJsonObject("reservation").get("id").getAsString();
                    if (!cancelled(server).containsKey(request.field("msisdn") + "/" + id)) kept.add(each.deepCopy());
                }
            }
            // and those made through legacy/APPLY_STORE_SERVICE_RESERVATION_URL (LegacyMemberServicesEndpoints)
            for (JsonElement each : applied(server, request.field("msisdn"))) {
                if (!cancelled(server).containsKey(request.field("msisdn") + "/" + each.getAsJsonObject().getAsJsonObject("reservation").get("id").getAsString())) kept.add(each.deepCopy());
            }
            JsonObject info = new JsonObject();
            info.add("store_service_reservations", kept);
            JsonObject answer = ok("");
            answer.add("store_service_reservation_info", info);
            return StubServer.Response.json(answer);
        });
        server.on("POST", "legacy/CANCEL_STORE_SERVICE_RESERVATION_URL", request -> {
            JsonObject account = account(server, request.field("msisdn"));
            boolean found = false;
            if (account != null && account.has("store_service_reservations")) {
                for (JsonElement each : account.getAsJsonArray("store_service_reservations")) {
                    found |= each.getAsJsonObject().getAsJsonObject("reservation").get("id").getAsString().equals(request.field("id"));
                }
            }
            for (JsonElement each : applied(server, request.field("msisdn"))) {
                found |= each.getAsJsonObject().getAsJsonObject("reservation").get("id").getAsString().equals(request.field("id"));
            }
            if (!found) return StubServer.Response.json(404, fail("E0404", "查無此預約"));
            cancelled(server).put(request.field("msisdn") + "/" + request.field("id"), Boolean.TRUE);
            return StubServer.Response.json(ok("預約已取消"));
        });
        // ID-number login: its setting ("1" on, "0" off), the member's check questions, and turning it on
        // with the right answers (the account's "id_view_answers", by question) or off
        server.on("POST", "legacy/QUERY_ID_VIEW_SETTING", request -> {
            if (account(server, request.field("msisdn")) == null) return StubServer.Response.json(404, fail("E0404", "查無資料"));
            JsonObject info = new JsonObject();
            info.addProperty("i_d_view_status", idView(server).getOrDefault(request.field("msisdn"), "0"));
            JsonObject answer = ok("");
            answer.add("idview_info", info);
            return StubServer.Response.json(answer);
        });
        server.on("POST", "legacy/QUERY_RANDOM_QUESTION", request -> {
            if (account(server, request.field("msisdn")) == null) return StubServer.Response.json(404, fail("E0404", "查無資料"));
            JsonObject info = new JsonObject();
            info.add("question_contents", data(server).get("id_view_questions").deepCopy());
            JsonObject answer = ok("");
            answer.add("question_info", info);
            return StubServer.Response.json(answer);
        });
        server.on("POST", "legacy/APPLY_ID_VIEW_SETTING", request -> {
            JsonObject account = account(server, request.field("msisdn"));
            if (account == null || !account.has("id_view_answers")) return StubServer.Response.json(404, fail("E0404", "查無資料"));
            JsonObject expected = account.getAsJsonObject("id_view_answers");
            int right = 0;
            try {
                for (JsonElement each : com.google.gson.JsonParser.parseString(request.field("answerInfo")).getAsJsonObject().getAsJsonArray("answerContents")) {
                    JsonObject given = each.getAsJsonObject();
                    String oid = given.get("questionOid").getAsString();
                    if (expected.has(oid) && expected.get(oid).getAsString().equalsIgnoreCase(given.get("answer").getAsString().trim())) right++;
                }
            } catch (RuntimeException e) {
                return StubServer.Response.json(400, fail("E0400", "資料格式錯誤"));
            }
            if (right < expected.size()) return StubServer.Response.json(403, fail("E0107", "驗證資料不符"));
            idView(server).put(request.field("msisdn"), "1");
            return StubServer.Response.json(ok("身分證號登入設定完成"));
        });
        server.on("POST", "legacy/DELETE_ID_VIEW_SETTING", request -> {
            if (account(server, request.field("msisdn")) == null) return StubServer.Response.json(404, fail("E0404", "查無資料"));
            idView(server).put(request.field("msisdn"), "0");
            return StubServer.Response.json(ok("身分證號登入已取消"));
        });
        // the member's reminder messages ("remind_messages"), less those deleted; reading one marks it read
        server.on("POST", "legacy/QUERY_REMIND_MESSAGE_LIST", request -> {
            JsonObject info = new JsonObject();
            info.add("remind_messages", reminders(server, request.field("msisdn")));
            JsonObject answer = ok("");
            answer.add("remind_message_list_info", info);
            return StubServer.Response.json(answer);
        });
        server.on("POST", "legacy/QUERY_REMIND_MESSAGE_COUNT", request -> {
            int unread = 0;
            for (JsonElement each : reminders(server, request.field("msisdn"))) {
                if ("N".equals(each.getAsJsonObject().get("is_read").getAsString())) unread++;
            }
            JsonObject info = new JsonObject();
            info.addProperty("count", String.valueOf(unread));
            JsonObject answer = ok("");
            answer.add("remind_message_count_info", info);
            return StubServer.Response.json(answer);
        });
        server.on("POST", "legacy/QUERY_REMIND_MESSAGE_DETAIL", request -> {
            for (JsonElement each : reminders(server, request.field("msisdn"))) {
                JsonObject message = each.getAsJsonObject();
                if (!message.get("id").getAsString().equals(request.field("id"))) continue;
                boolean valid = "Y".equals(message.get("is_valid").getAsString());
                readOrDeleted(server).put(request.field("msisdn") + "/read/" + request.field("id"), Boolean.TRUE);
                message.addProperty("is_read", "Y");
                JsonObject info = new JsonObject();
                info.add("remind_message", message);
                JsonObject answer = ok(valid ? "" : "此訊息已過期");
                answer.add("remind_message_detail_info", info);
                return StubServer.Response.json(answer);
            }
            return StubServer.Response.json(404, fail("E0404", "查無此訊息"));
        });
        // one message, or several (their ids joined by commas)
        server.on("POST", "legacy/DELETE_REMIND_MESSAGE", request -> {
            String ids = request.field("id");
            if (ids == null || account(server, request.field("msisdn")) == null) return StubServer.Response.json(404, fail("E0404", "查無資料"));
            for (String id : ids.split(",")) readOrDeleted(server).put(request.field("msisdn") + "/deleted/" + id.trim(), Boolean.TRUE);
            return StubServer.Response.json(ok("訊息已刪除"));
        });
        server.on("POST", "legacy/QUERY_REPAIR_CENTER_URL", request -> {
            JsonObject answer = ok("");
            answer.add("repair_station_info", data(server).get("repair_stations").deepCopy());
            return StubServer.Response.json(answer);
        });
        // add-on data: the member's offers ("add_purchase_info"); an order, confirmed with the credential the
        // app asks for (the login password for password type wmPw, else the ID number), is kept as a record
        server.on("POST", "legacy/QUERY_ADD_PURCHASE_INFO", request -> {
            JsonObject account = account(server, request.field("msisdn"));
            if (account == null || !account.has("add_purchase_info")) return StubServer.Response.json(404, fail("E0404", "查無資料"));
            JsonObject answer = ok("");
            answer.add("add_purchase_info", account.get("add_purchase_info").deepCopy());
            return StubServer.Response.json(answer);
        });
        server.on("POST", "legacy/UPDATE_ADD_PURCHASE", request -> {
            String msisdn = request.field("msisdn");
            JsonObject account = account(server, msisdn);
            if (account == null || !account.has("add_purchase_info")) return StubServer.Response.json(404, fail("E0404", "查無資料"));
            boolean byPassword = "wmPw".equals(account.getAsJsonObject("customer").get("password_type").getAsString());
            String expected = byPassword ? password(server, account) : account.get("rocid").getAsString();
            if (!expected.equalsIgnoreCase(String.valueOf(request.field("wmPassword")))) {
                return StubServer.Response.json(401, fail("E0105", byPassword ? "密碼錯誤" : "身分證字號錯誤"));
            }
            JsonObject offer = null;
            for (JsonElement each : account.getAsJsonObject("add_purchase_info").getAsJsonArray("add_purchase_contents")) {
                if (each.getAsJsonObject().get("add_offer").getAsString().equals(request.field("addOffer"))) offer = each.getAsJsonObject();
            }
            if (offer == null) return StubServer.Response.json(400, fail("E0106", "無此加購方案"));
            java.time.format.DateTimeFormatter day = java.time.format.DateTimeFormatter.ofPattern("yyyy/MM/dd");
            JsonObject record = new JsonObject();
            record.addProperty("add_purchase_date", java.time.LocalDate.now().format(day));
            record.addProperty("add_purchase_name", offer.get("add_offer_name").getAsString());
            record.addProperty("add_purchase_quota", offer.get("quota").getAsString());
            record.addProperty("add_offer_expiration_date", java.time.LocalDate.now().plusDays(offer.get("days").getAsLong()).format(day));
            purchases(server).computeIfAbsent(msisdn, k -> new JsonArray()).add(record);
            JsonObject result = ok("「" + offer.get("add_offer_name").getAsString() + "」加購完成");
            JsonObject answer = new JsonObject();
            answer.add("update_add_purchase", result);
            return StubServer.Response.json(answer);
        });
        server.on("POST", "legacy/QUERY_ADD_PURCHASE_RECORD", request -> {
            JsonArray made = purchases(server).get(String.valueOf(request.field("msisdn")));
            JsonObject info = new JsonObject();
            info.add("add_purchase_records", made == null ? new JsonArray() : made.deepCopy());
            JsonObject answer = ok("");
            answer.add("add_purchase_record_info", info);
            return StubServer.Response.json(answer);
        });
        // prepaid data: the member's offers ("prepaid_add_purchase") and balance; an order, confirmed with the
        // credential the app asks for, is paid from the balance and kept as a record
        server.on("POST", "legacy/QUERY_ADD_PURCHASE_PREPAID_INFO", request -> {
            String msisdn = request.field("msisdn");
            JsonObject account = account(server, msisdn);
            if (account == null || !account.has("prepaid_add_purchase")) return StubServer.Response.json(404, fail("E0404", "查無資料"));
            JsonObject info = account.getAsJsonObject("prepaid_add_purchase").deepCopy();
            info.addProperty("available_account", String.valueOf(balance(server, account)));
            JsonObject answer = ok("");
            answer.add("prepaid_add_purchase_3g_info", info);
            return StubServer.Response.json(answer);
        });
        server.on("POST", "legacy/UPDATE_ADD_PURCHASE_PREPAID", request -> {
            String msisdn = request.field("msisdn");
            JsonObject account = account(server, msisdn);
            if (account == null || !account.has("prepaid_add_purchase")) return StubServer.Response.json(404, fail("E0404", "查無資料"));
            boolean byPassword = "wmPw".equals(account.getAsJsonObject("customer").get("password_type").getAsString());
            String expected = byPassword ? password(server, account) : account.get("rocid").getAsString();
            if (!expected.equalsIgnoreCase(String.valueOf(request.field("wmPassword")))) {
                return StubServer.Response.json(401, fail("E0105", byPassword ? "密碼錯誤" : "身分證字號錯誤"));
            }
            JsonObject offer = null;
            for (JsonElement each : account.getAsJsonObject("prepaid_add_purchase").getAsJsonArray("prepaid_add_purchase_contents")) {
                if (each.getAsJsonObject().get("add_offer").getAsString().equals(request.field("addOffer"))) offer = each.getAsJsonObject();
            }
            if (offer == null) return StubServer.Response.json(400, fail("E0106", "無此加購方案"));
            int price = Integer.parseInt(offer.get("add_price").getAsString());
            int left = balance(server, account);
            if (price > left) return StubServer.Response.json(402, fail("E0108", "餘額不足"));
            balances(server).put(msisdn, left - price);
            JsonObject record = new JsonObject();
            record.addProperty("purchase_date", java.time.LocalDate.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy/MM/dd")));
            record.addProperty("purchase_name", offer.get("add_offer_name").getAsString());
            record.addProperty("purchase_price", String.valueOf(price));
            prepaidRecords(server).computeIfAbsent(msisdn, k -> new JsonArray()).add(record);
            return StubServer.Response.json(ok("「" + offer.get("add_offer_name").getAsString() + "」加購完成，餘額" + (left - price) + "元"));
        });
        server.on("POST", "legacy/QUERY_APPLY_RECORD", request -> {
            JsonArray made = prepaidRecords(server).get(String.valueOf(request.field("msisdn")));
            JsonObject info = new JsonObject();
            info.add("purchase_prepaid_data_records", made == null ? new JsonArray() : made.deepCopy());
            JsonObject answer = ok("");
            answer.add("purchase_3g_prepaid_data_record", info);
            return StubServer.Response.json(answer);
        });
        for (Map.Entry<String, JsonElement> query : data(server).getAsJsonObject("queries").entrySet()) {
            String block = query.getValue().getAsString();
            server.on("POST", "legacy/" + query.getKey(), request -> {
                JsonObject account = account(server, request.field("msisdn"));
                if (account == null || !account.has(block)) {
                    return StubServer.Response.json(404, fail("E0404", "查無資料"));
                }
                JsonObject answer = ok("");
                answer.add(block, account.get(block).deepCopy());
                return StubServer.Response.json(answer);
            });
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> switches(StubServer server) {
        return (Map<String, String>) server.state.computeIfAbsent("legacy.switches", k -> new ConcurrentHashMap<String, String>());
    }

    private static void registerSwitch(StubServer server, String query, String update) {
        server.on("POST", "legacy/" + query, request -> {
            JsonObject account = account(server, request.field("msisdn"));
            if (account == null) return StubServer.Response.json(404, fail("E0404", "查無資料"));
            String kept = switches(server).get(request.field("msisdn") + "/" + query);
            JsonObject status = new JsonObject();
            status.addProperty("function_status", kept != null ? kept : account.getAsJsonObject("switches").get(query).getAsString());
            JsonObject answer = ok("");
            answer.add("function_status", status);
            return StubServer.Response.json(answer);
        });
        server.on("POST", "legacy/" + update, request -> {
            String value = request.field("functionStatus");
            if (account(server, request.field("msisdn")) == null || !("Y".equals(value) || "N".equals(value))) {
                return StubServer.Response.json(400, fail("E0400", "設定失敗"));
            }
            // an update confirmed with the typed password or ID number (the call filter's) takes the member's own
            String secret = request.field("wmPassword");
            JsonObject account = account(server, request.field("msisdn"));
            if (secret != null && !(secret.equals(password(server, account)) || secret.equalsIgnoreCase(account.get("rocid").getAsString()))) {
                return StubServer.Response.json(401, fail("E0105", "密碼或身分證字號錯誤"));
            }
            switches(server).put(request.field("msisdn") + "/" + query, value);
            // the result inside the block named after the operation, where the update's readers look for it
            JsonObject answer = new JsonObject();
            answer.add(update.toLowerCase(), ok("Y".equals(value) ? "已開啟" : "已關閉"));
            return StubServer.Response.json(answer);
        });
    }

    @SuppressWarnings("unchecked")
    private static java.util.List<String> lookups(StubServer server) {
        return (java.util.List<String>) server.state.computeIfAbsent("legacy.numberLookups", k -> new java.util.concurrent.CopyOnWriteArrayList<String>());
    }

    @SuppressWarnings("unchecked")
    private static java.util.List<String> completedChats(StubServer server) {
        return (java.util.List<String>) server.state.computeIfAbsent("legacy.completedChats", k -> new java.util.concurrent.CopyOnWriteArrayList<String>());
    }

    private static JsonObject data(StubServer server) {
        return server.json("legacy.json").getAsJsonObject();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> passwords(StubServer server) {
        return (Map<String, String>) server.state.computeIfAbsent("legacy.passwords", k -> new ConcurrentHashMap<String, String>());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, JsonObject> ordered(StubServer server) {
        return (Map<String, JsonObject>) server.state.computeIfAbsent("legacy.ordered", k -> new ConcurrentHashMap<String, JsonObject>());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, JsonArray> records(StubServer server) {
        return (Map<String, JsonArray>) server.state.computeIfAbsent("legacy.tariffRecords", k -> new ConcurrentHashMap<String, JsonArray>());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, JsonArray> comments(StubServer server) {
        return (Map<String, JsonArray>) server.state.computeIfAbsent("legacy.comments", k -> new ConcurrentHashMap<String, JsonArray>());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Boolean> cancelled(StubServer server) {
        return (Map<String, Boolean>) server.state.computeIfAbsent("legacy.cancelled", k -> new ConcurrentHashMap<String, Boolean>());
    }

    @SuppressWarnings("unchecked")
    private static JsonArray applied(StubServer server, String msisdn) {
        return ((Map<String, JsonArray>) server.state.computeIfAbsent("legacy.storeReservations", k -> new ConcurrentHashMap<String, JsonArray>()))
            .getOrDefault(String.valueOf(msisdn), new JsonArray());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> idView(StubServer server) {
        return (Map<String, String>) server.state.computeIfAbsent("legacy.idView", k -> new ConcurrentHashMap<String, String>());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Boolean> readOrDeleted(StubServer server) {
        return (Map<String, Boolean>) server.state.computeIfAbsent("legacy.reminders", k -> new ConcurrentHashMap<String, Boolean>());
    }

    /** The member's reminder messages as they stand: without the deleted ones, the read ones marked read. */
    private static JsonArray reminders(StubServer server, String msisdn) {
        JsonArray shown = new JsonArray();
        JsonObject account = account(server, msisdn);
        if (account == null || !account.has("remind_messages")) return shown;
        for (JsonElement each : account.getAsJsonArray("remind_messages")) {
            JsonObject message = each.getAsJsonObject().deepCopy();
            String id = message.get("id").getAsString();
            if (readOrDeleted(server).containsKey(msisdn + "/deleted/" + id)) continue;
            if (readOrDeleted(server).containsKey(msisdn + "/read/" + id)) message.addProperty("is_read", "Y");
            shown.add(message);
        }
        return shown;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, JsonArray> purchases(StubServer server) {
        return (Map<String, JsonArray>) server.state.computeIfAbsent("legacy.purchases", k -> new ConcurrentHashMap<String, JsonArray>());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Integer> balances(StubServer server) {
        return (Map<String, Integer>) server.state.computeIfAbsent("legacy.balances", k -> new ConcurrentHashMap<String, Integer>());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, JsonArray> prepaidRecords(StubServer server) {
        return (Map<String, JsonArray>) server.state.computeIfAbsent("legacy.prepaidRecords", k -> new ConcurrentHashMap<String, JsonArray>());
    }

    /** A prepaid member's balance as it stands: the balance block's, less what was spent. */
    private static int balance(StubServer server, JsonObject account) {
        Integer spent = balances(server).get(account.getAsJsonObject("customer").get("msisdn").getAsString());
        return spent != null ? spent : Integer.parseInt(account.getAsJsonObject("balance_prepaid_info").get("available_account").getAsString());
    }

    /** Great-circle distance in km. */
    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Boolean> verified(StubServer server) {
        return (Map<String, Boolean>) server.state.computeIfAbsent("legacy.verified", k -> new ConcurrentHashMap<String, Boolean>());
    }

    static String password(StubServer server, JsonObject account) {
        String changed = passwords(server).get(account.getAsJsonObject("customer").get("msisdn").getAsString());
        return changed != null ? changed : account.get("password").getAsString();
    }

    static JsonObject account(StubServer server, String msisdn) {
        for (JsonElement each : data(server).getAsJsonArray("accounts")) {
            JsonObject account = each.getAsJsonObject();
            if (account.getAsJsonObject("customer").get("msisdn").getAsString().equals(msisdn)) return account;
        }
        return null;
    }

    private static JsonObject ok(String message) {
        return result("00000", message);
    }

    private static JsonObject fail(String code, String message) {
        return result(code, message);
    }

    static JsonObject result(String code, String message) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("message", message);
        JsonObject answer = new JsonObject();
        answer.add("process_result", result);
        return answer;
    }
}
