/*
 * Stand-in server endpoints (see StubServer) for more of the legacy pages' calls, posted as forms like the other
 * legacy/<ApiUrls name> calls. The members are those of data/legacy.json (their passwords as LegacyEndpoints keeps
 * them); what else a member has comes from data/legacy-member-services.json "members" by number. A confirmation (wmPassword) is the
 * member's password or ID number. A failed check is answered with an error status and the server's message in
 * "process_result".
 * - 4G prepaid: the balance (QUERY_4G_PREPAID_INFO), top-ups (QUERY_4G_PREPAID_RECORD), the data offers
 *   (QUERY_4G_ADD_PURCHASE_PREPAID_INFO); an offer confirmed is paid from the balance and kept as a record
 *   (UPDATE_4G_ADD_PURCHASE_PREPAID, QUERY_4G_APPLY_RECORD; state "legacy.memberServices.balances", "legacy.memberServices.records").
 * - Barcode pay: the bill's payment data (QUERY_PAYMENT_INFO_BY_MSISDN) and its barcodes (QUERY_BARCODE_BY_MSISDN),
 *   built from the member's bill.
 * - Voice mail, IDD and mobile internet switches (QUERY_/UPDATE_VOICE_MAIL_STATUS, _IDD_STATUS,
 *   _MOBILE_INTERNET_STATUS): kept with the settings a travel scenario makes (state "legacy.switches"); the 900
 *   ringback tones (QUERY_/UPDATE_RINGTONE900_STATUS): the one installed is kept (state "legacy.memberServices.ringtones").
 * - Tariffs: the current plans (inqueryCurrentTariffUrl, the member's voice and data plans); the data tariff change
 *   (inqueryChangeableDataTariffUrl, inqueryOrderedDataTariffUrl, changeDataTariffUrl, inqueryDataTariffChangeRecordUrl)
 *   and the 4G plan change (queryChangeableRateUrl, updateChangeableRateUrl, queryChangeableRateListUrl): a change
 *   ordered takes effect the first of next month and is kept as ordered and among the records
 *   (state "legacy.memberServices.ordered", "legacy.memberServices.tariffRecords").
 * - Promotions: the member's promotion list (PROMOTION_LIST) with the sign-ups (UPDATE_REGISTRY_EVENT, state
 *   "legacy.memberServices.registrations") and gifts taken (JOIN_PRESENT, BIRTHDAY_PRESENT, NON_VIP_PRESENT, state "legacy.memberServices.gifts")
 *   kept; a coupon promotion's coupon (COUPON), its serial number kept (state "legacy.memberServices.coupons").
 * - Free courses: a sign-up (APPLY_FREE_SESSION_RESERVATION) within the session's quota, a number's sign-ups
 *   (INQUERY_FREE_SESSION_RESERVATION_URL) and their cancelling (CANCEL_FREE_SESSION_RESERVATION_URL)
 *   (state "legacy.memberServices.sessions").
 * - Store services: a store's services and free times of the coming days (QUERY_AVAILABLE_STORE_SERVICE_URL); a
 *   reservation (APPLY_STORE_SERVICE_RESERVATION_URL) takes its time and is listed with the member's
 *   reservations (state "legacy.storeReservations", read by LegacyEndpoints).
 * - A pushed message's detail (QUERY_COMMON_MESSAGE_DETAIL) by its id.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LegacyMemberServicesEndpoints implements Endpoints {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy/MM/dd");
    /** The stores' days are Taiwan's (the reservation page turns the app's default zone to it). */
    private static final java.time.ZoneId STORES_ZONE = java.time.ZoneId.of("Asia/Taipei");

    @Override
    public void register(StubServer server) {
        prepaid4G(server);
        barcodes(server);
        switches(server);
        tariffs(server);
        promotions(server);
        courses(server);
        storeServices(server);
        server.on("POST", "legacy/QUERY_COMMON_MESSAGE_DETAIL", request -> {
            for (JsonElement each : data(server).getAsJsonArray("common_messages")) {
                JsonObject message = each.getAsJsonObject();
                if (!message.get("id").getAsString().equals(request.field("id"))) continue;
                JsonObject info = new JsonObject();
                info.add("common_message", message.deepCopy());
                JsonObject answer = ok("Y".equals(message.get("is_valid").getAsString()) ? "" : "此訊息已過期");
                answer.add("common_message_detail_info", info);
                return StubServer.Response.json(answer);
            }
            return StubServer.Response.json(404, fail("E0404", "查無此訊息"));
        });
    }

    private void prepaid4G(StubServer server) {
        server.on("POST", "legacy/QUERY_4G_PREPAID_INFO", request -> {
            JsonObject member = member(server, request.field("msisdn"));
            if (member == null || !member.has("balance_prepaid_info_4g")) return notFound();
            JsonObject info = member.getAsJsonObject("balance_prepaid_info_4g").deepCopy();
            info.addProperty("available_account", String.valueOf(balance(server, request.field("msisdn"), member)));
            return answer("balance_prepaid_info_4g", info);
        });
        server.on("POST", "legacy/QUERY_4G_PREPAID_RECORD", request -> {
            JsonObject member = member(server, request.field("msisdn"));
            if (member == null || !member.has("prepaid_record_info_4g")) return notFound();
            return answer("prepaid_record_info_4g", member.get("prepaid_record_info_4g").deepCopy());
        });
        server.on("POST", "legacy/QUERY_4G_ADD_PURCHASE_PREPAID_INFO", request -> {
            JsonObject member = member(server, request.field("msisdn"));
            if (member == null || !member.has("prepaid_add_purchase_4g")) return notFound();
            JsonObject info = member.getAsJsonObject("prepaid_add_purchase_4g").deepCopy();
            info.addProperty("available_account", String.valueOf(balance(server, request.field("msisdn"), member)));
            return answer("prepaid_add_purchase_4g_info", info);
        });
        server.on("POST", "legacy/UPDATE_4G_ADD_PURCHASE_PREPAID", request -> {
            String msisdn = request.field("msisdn");
            JsonObject member = member(server, msisdn);
            if (member == null || !member.has("prepaid_add_purchase_4g")) return notFound();
            if (!confirms(server, msisdn, request.field("wmPassword"))) return StubServer.Response.json(401, fail("E0105", "密碼或身分證字號錯誤"));
            JsonObject offer = find(member.getAsJsonObject("prepaid_add_purchase_4g").getAsJsonArray("prepaid_add_purchase_contents"), "add_offer", request.field("addOffer"));
            if (offer == null) return StubServer.Response.json(400, fail("E0106", "無此加購方案"));
            int price = Integer.parseInt(offer.get("add_price").getAsString());
            int left = balance(server, msisdn, member);
            if (price > left) return StubServer.Response.json(402, fail("E0108", "餘額不足"));
            this.<Integer>state(server, "legacy.memberServices.balances").put(msisdn, left - price);
            JsonObject record = new JsonObject();
            record.addProperty("purchase_date", LocalDate.now().format(DAY));
            record.addProperty("purchase_name", offer.get("add_offer_name").getAsString());
            record.addProperty("purchase_price", String.valueOf(price));
            list(server, "legacy.memberServices.records", msisdn).add(record);
            return StubServer.Response.json(ok("「" + offer.get("add_offer_name").getAsString() + "」加購完成，餘額" + (left - price) + "元"));
        });
        server.on("POST", "legacy/QUERY_4G_APPLY_RECORD", request -> {
            if (member(server, request.field("msisdn")) == null) return notFound();
            JsonObject info = new JsonObject();
            info.add("purchase_prepaid_data_records", list(server, "legacy.memberServices.records", request.field("msisdn")).deepCopy());
            return answer("purchase_4g_prepaid_data_record", info);
        });
    }

    private void barcodes(StubServer server) {
        server.on("POST", "legacy/QUERY_PAYMENT_INFO_BY_MSISDN", request -> {
            JsonObject account = account(server, request.field("msisdn"));
            if (account == null || !account.has("bill")) return notFound();
            JsonObject bill = account.getAsJsonObject("bill");
            JsonObject info = new JsonObject();
            info.addProperty("msisdn", request.field("msisdn"));
            info.addProperty("roc_id", account.get("rocid").getAsString());
            info.add("due_date", bill.get("due_date"));
            info.add("bill_date", bill.get("bill_date"));
            info.add("total_amount", bill.get("total_amount"));
            return answer("payment_by_msisdn_info", info);
        });
        server.on("POST", "legacy/QUERY_BARCODE_BY_MSISDN", request -> {
            JsonObject account = account(server, request.field("msisdn"));
            if (account == null || !account.has("bill")) return notFound();
            JsonObject bill = account.getAsJsonObject("bill");
            String due = bill.get("due_date").getAsString().replace("/", "").substring(2);
            String amount = String.format("%09d", Integer.parseInt(bill.get("total_amount").getAsString()));
            String accountId = account.getAsJsonObject("customer").get("account_id").getAsString();
            JsonObject store = new JsonObject();
            store.addProperty("due_date_bar_code", due + "6N1");
            store.addProperty("user_num_bar_code", String.format("%16s", accountId).replace(' ', '0'));
            store.addProperty("amount_bar_code", due.substring(2) + "00" + amount);
            JsonObject fet = new JsonObject();
            fet.addProperty("fet_bar_code", "FET" + accountId + amount);
            JsonObject info = new JsonObject();
            info.add("con_store_bar_code_info", store);
            info.add("fet_bar_code_info", fet);
            return answer("barcode_by_msisdn_info", info);
        });
    }

    private void switches(StubServer server) {
        String[][] onOff = {{"QUERY_VOICE_MAIL_STATUS", "UPDATE_VOICE_MAIL_STATUS", "voiceMail"}, {"QUERY_IDD_STATUS", "UPDATE_IDD_STATUS", "idd"},
            {"QUERY_MOBILE_INTERNET_STATUS", "UPDATE_MOBILE_INTERNET_STATUS", "mobileInternet"}};
        for (String[] each : onOff) {
            server.on("POST", "legacy/" + each[0], request -> {
                String msisdn = request.field("msisdn");
                if (account(server, msisdn) == null) return notFound();
                JsonObject status = new JsonObject();
                if (!"mobileInternet".equals(each[2])) {
                    status.addProperty("function_status", setting(server, msisdn, each[2]));
                    return answer("function_status", status);
                }
                status.addProperty("mobile_internet_status", setting(server, msisdn, each[2]));
                for (Map.Entry<String, JsonElement> wording : data(server).getAsJsonObject("mobile_net_wording").entrySet()) status.add(wording.getKey(), wording.getValue());
                return answer("mobile_net_info", status);
            });
            server.on("POST", "legacy/" + each[1], request -> {
                String msisdn = request.field("msisdn");
                String value = request.field("functionStatus");
                if (account(server, msisdn) == null || !("Y".equals(value) || "N".equals(value))) return StubServer.Response.json(400, fail("E0400", "設定失敗"));
                if (request.field("wmPassword") != null && !confirms(server, msisdn, request.field("wmPassword"))) {
                    return StubServer.Response.json(401, fail("E0105", "密碼或身分證字號錯誤"));
                }
                this.<String>state(server, "legacy.switches").put(msisdn + "/" + each[2], value);
                JsonObject answer = new JsonObject();
                answer.add(each[1].toLowerCase(), ok("Y".equals(value) ? "已開啟" : "已關閉"));
                return StubServer.Response.json(answer);
            });
        }
        server.on("POST", "legacy/QUERY_RINGTONE900_STATUS", request -> {
            String msisdn = request.field("msisdn");
            if (account(server, msisdn) == null) return notFound();
            String installed = this.<String>state(server, "legacy.memberServices.ringtones").getOrDefault(msisdn, "");
            JsonArray tones = data(server).getAsJsonArray("ring_bell_tones").deepCopy();
            for (JsonElement tone : tones) {
                tone.getAsJsonObject().addProperty("install_status", tone.getAsJsonObject().get("offer_code").getAsString().equals(installed) ? "1" : "0");
            }
            JsonObject info = new JsonObject();
            info.add("ring_bell_tones", tones);
            info.add("memo_content_info", data(server).get("rbt_memo").deepCopy());
            return answer("rbt_info", info);
        });
        server.on("POST", "legacy/UPDATE_RINGTONE900_STATUS", request -> {
            String msisdn = request.field("msisdn");
            if (account(server, msisdn) == null) return notFound();
            if (!confirms(server, msisdn, request.field("wmPassword"))) return StubServer.Response.json(401, fail("E0105", "密碼或身分證字號錯誤"));
            JsonObject tone = find(data(server).getAsJsonArray("ring_bell_tones"), "offer_code", request.field("offerCode"));
            if (tone == null) return StubServer.Response.json(400, fail("E0106", "無此服務"));
            String name = tone.get("offer_name").getAsString();
            if ("A".equals(request.field("actionType"))) {
                this.<String>state(server, "legacy.memberServices.ringtones").put(msisdn, tone.get("offer_code").getAsString());
            } else if (!this.<String>state(server, "legacy.memberServices.ringtones").remove(msisdn, tone.get("offer_code").getAsString())) {
                return StubServer.Response.json(400, fail("E0106", "尚未申裝此服務"));
            }
            JsonObject answer = new JsonObject();
            answer.add("update_rbt_status", ok("「" + name + "」" + ("A".equals(request.field("actionType")) ? "申裝完成" : "已取消")));
            return StubServer.Response.json(answer);
        });
    }

    private void tariffs(StubServer server) {
        server.on("POST", "legacy/inqueryCurrentTariffUrl", request -> {
            JsonObject account = account(server, request.field("msisdn"));
            if (account == null) return notFound();
            JsonArray plans = new JsonArray();
            String[][] kinds = {{"voice_rateplan", "01"}, {"data_rateplan", "02"}};
            for (String[] kind : kinds) {
                JsonObject plan = account.getAsJsonObject("customer").getAsJsonObject(kind[0]).deepCopy();
                plan.addProperty("rate_type", kind[1]);
                plans.add(plan);
            }
            JsonObject info = new JsonObject();
            info.add("rateplan", plans);
            return answer("current_rateplan", info);
        });
        server.on("POST", "legacy/inqueryChangeableDataTariffUrl", request -> {
            JsonObject member = member(server, request.field("msisdn"));
            if (member == null || !member.has("changeable_data")) return notFound();
            JsonObject info = new JsonObject();
            info.add("rateplans", member.get("changeable_data").deepCopy());
            return answer("rateplan_info", info);
        });
        server.on("POST", "legacy/inqueryOrderedDataTariffUrl", request -> {
            JsonArray ordered = list(server, "legacy.memberServices.ordered", request.field("msisdn") + "/data");
            JsonObject future = new JsonObject();
            // the ordered plan travels as JSON text; none is the empty string
            future.addProperty("rateplan", ordered.size() == 0 ? "" : ordered.get(ordered.size() - 1).toString());
            return answer("future_rateplan", future);
        });
        server.on("POST", "legacy/changeDataTariffUrl", request -> {
            String msisdn = request.field("msisdn");
            JsonObject member = member(server, msisdn);
            if (member == null || !member.has("changeable_data")) return notFound();
            if (!confirms(server, msisdn, request.field("wmPassword"))) return StubServer.Response.json(401, fail("E0105", "密碼或身分證字號錯誤"));
            JsonObject plan = find(member.getAsJsonArray("changeable_data"), "offer_code", request.field("addvalueOfferCodes"));
            if (plan == null) return StubServer.Response.json(400, fail("E0106", "無此資費"));
            return StubServer.Response.json(ok("資費異動申請完成，將於" + order(server, msisdn, "/data", plan, "02") + "生效"));
        });
        server.on("POST", "legacy/inqueryDataTariffChangeRecordUrl", request -> {
            JsonObject info = new JsonObject();
            info.add("rateplans", list(server, "legacy.memberServices.tariffRecords", request.field("msisdn") + "/data").deepCopy());
            return answer("rateplan_info", info);
        });
        server.on("POST", "legacy/queryChangeableRateUrl", request -> {
            String msisdn = request.field("msisdn");
            JsonObject member = member(server, msisdn);
            if (member == null || !member.has("changeable_rates")) return notFound();
            JsonObject rates = member.getAsJsonObject("changeable_rates");
            JsonObject info = new JsonObject();
            info.add("prior_rateplan_info", list(server, "legacy.memberServices.ordered", msisdn + "/4g").deepCopy());
            info.add("changeable_rateplan_info", rates.get("rateplans").deepCopy());
            info.add("check_higher", rates.get("check_higher"));
            info.add("contract_rate", rates.get("contract_rate"));
            return answer("query_changeable_rate", info);
        });
        server.on("POST", "legacy/updateChangeableRateUrl", request -> {
            String msisdn = request.field("msisdn");
            JsonObject member = member(server, msisdn);
            if (member == null || !member.has("changeable_rates")) return notFound();
            if (!confirms(server, msisdn, request.field("wmPassword"))) return StubServer.Response.json(401, fail("E0105", "密碼或身分證字號錯誤"));
            JsonArray chosen = new JsonArray();
            for (String field : new String[] {"voiceRateplanOfferCode", "dataRateplanOfferCode", "vdRateplanOfferCode"}) {
                if (request.field(field) == null) continue;
                JsonObject plan = find(member.getAsJsonObject("changeable_rates").getAsJsonArray("rateplans"), "offer_code", request.field(field));
                if (plan == null) return StubServer.Response.json(400, fail("E0106", "無此資費"));
                chosen.add(plan);
            }
            if (chosen.size() == 0) return StubServer.Response.json(400, fail("E0106", "請選擇資費"));
            String from = "";
            for (JsonElement plan : chosen) from = order(server, msisdn, "/4g", plan.getAsJsonObject(), plan.getAsJsonObject().get("rate_type").getAsString());
            return StubServer.Response.json(ok("資費異動申請完成，將於" + from + "生效"));
        });
        server.on("POST", "legacy/queryChangeableRateListUrl", request -> {
            JsonObject info = new JsonObject();
            info.add("rateplans", list(server, "legacy.memberServices.tariffRecords", request.field("msisdn") + "/4g").deepCopy());
            return answer("no_change_volume_info", info);
        });
    }

    /** Keeps the plan as ordered from the first of next month and among the records of its kind; the date it takes effect. */
    private String order(StubServer server, String msisdn, String kind, JsonObject plan, String type) {
        String from = LocalDate.now().plusMonths(1).withDayOfMonth(1).format(DAY);
        JsonObject ordered = new JsonObject();
        ordered.addProperty("effective_date", from);
        ordered.add("offer_code", plan.get("offer_code"));
        ordered.addProperty("rate_description", "");
        ordered.add("rate_name", plan.get("rate_name"));
        ordered.addProperty("rate_type", type);
        if (plan.has("rate")) ordered.add("rate", plan.get("rate"));
        list(server, "legacy.memberServices.ordered", msisdn + kind).add(ordered);
        JsonObject record = new JsonObject();
        record.addProperty("effective_date", from);
        record.add("rate_name", plan.get("rate_name"));
        record.addProperty("rate_type", type);
        list(server, "legacy.memberServices.tariffRecords", msisdn + kind).add(record);
        return from;
    }

    private void promotions(StubServer server) {
        server.on("POST", "legacy/PROMOTION_LIST", request -> {
            String msisdn = request.field("msisdn");
            JsonObject account = account(server, msisdn);
            if (account == null || !account.has("query_promotion_info_list")) return notFound();
            JsonObject list = account.getAsJsonObject("query_promotion_info_list").deepCopy();
            for (JsonObject detail : details(list)) {
                String code = detail.get("promotion_code").getAsString();
                for (JsonElement stage : detail.getAsJsonArray("stages")) {
                    String kept = this.<String>state(server, "legacy.memberServices.registrations").get(msisdn + "/" + code + "/" + stage.getAsJsonObject().get("stage_oid").getAsString());
                    if (kept != null) stage.getAsJsonObject().addProperty("registry_status", kept);
                }
                for (JsonElement present : detail.getAsJsonArray("presents")) {
                    if (this.<String>state(server, "legacy.memberServices.gifts").containsKey(msisdn + "/" + present.getAsJsonObject().get("gift_gift_code").getAsString())) {
                        present.getAsJsonObject().addProperty("gift_gift_status", "已兌換");
                    }
                }
            }
            return answer("query_promotion_info_list", list);
        });
        // a stage signed up for ("0") or cancelled ("1"), kept as the stage's registry status
        server.on("POST", "legacy/UPDATE_REGISTRY_EVENT", request -> {
            String msisdn = request.field("msisdn");
            JsonObject account = account(server, msisdn);
            if (account == null || !account.has("query_promotion_info_list")) return notFound();
            for (JsonObject detail : details(account.getAsJsonObject("query_promotion_info_list"))) {
                if (!detail.get("promotion_code").getAsString().equals(request.field("activityOid"))) continue;
                JsonObject stage = find(detail.getAsJsonArray("stages"), "stage_oid", request.field("stageOid"));
                if (stage == null) break;
                String key = msisdn + "/" + request.field("activityOid") + "/" + request.field("stageOid");
                String status = this.<String>state(server, "legacy.memberServices.registrations").getOrDefault(key, stage.get("registry_status").getAsString());
                boolean signUp = "0".equals(request.field("actionType"));
                if (!(signUp ? "0" : "1").equals(status)) return StubServer.Response.json(409, fail("E0109", signUp ? "此場次無法報名" : "尚未報名此場次"));
                this.<String>state(server, "legacy.memberServices.registrations").put(key, signUp ? "1" : "0");
                return StubServer.Response.json(ok((signUp ? "已報名「" : "已取消報名「") + stage.get("stage_name").getAsString() + "」"));
            }
            return StubServer.Response.json(404, fail("E0404", "查無此活動"));
        });
        server.on("POST", "legacy/COUPON", request -> {
            String msisdn = request.field("msisdn");
            JsonObject account = account(server, msisdn);
            String code = request.field("activityOid");
            JsonObject coupon = data(server).getAsJsonObject("coupons").getAsJsonObject(code == null ? "" : code);
            boolean offered = false;
            if (account != null && account.has("query_promotion_info_list")) {
                for (JsonObject detail : details(account.getAsJsonObject("query_promotion_info_list"))) {
                    offered |= detail.get("promotion_code").getAsString().equals(code) && "B".equals(detail.get("activity_type").getAsString());
                }
            }
            if (!offered || coupon == null) return StubServer.Response.json(404, fail("E0404", "查無此優惠券"));
            String serial = this.<String>state(server, "legacy.memberServices.coupons").get(msisdn + "/" + code);
            JsonObject given = coupon.deepCopy();
            given.addProperty("coupon_serial_no", serial != null ? serial : code + msisdn.substring(msisdn.length() - 4) + LocalDate.now().format(DateTimeFormatter.ofPattern("MMdd")));
            this.<String>state(server, "legacy.memberServices.coupons").putIfAbsent(msisdn + "/" + code, given.get("coupon_serial_no").getAsString());
            JsonObject info = new JsonObject();
            info.add("coupon", given);
            JsonObject answer = ok(serial != null ? "您已索取過此優惠券" : "");
            answer.add("coupon_info", info);
            return StubServer.Response.json(answer);
        });
        for (String gift : new String[] {"JOIN_PRESENT", "BIRTHDAY_PRESENT", "NON_VIP_PRESENT"}) {
            server.on("POST", "legacy/" + gift, request -> {
                String msisdn = request.field("msisdn");
                JsonObject account = account(server, msisdn);
                if (account == null || !account.has("query_promotion_info_list")) return notFound();
                for (JsonObject detail : details(account.getAsJsonObject("query_promotion_info_list"))) {
                    JsonObject present = find(detail.getAsJsonArray("presents"), "gift_gift_code", request.field("giftGiftCode"));
                    if (present == null) continue;
                    String key = msisdn + "/" + request.field("giftGiftCode");
                    if (!"可兌換".equals(present.get("gift_gift_status").getAsString()) || this.<String>state(server, "legacy.memberServices.gifts").containsKey(key)) {
                        return StubServer.Response.json(409, fail("E0110", "此贈品已兌換"));
                    }
                    String store = request.field("storeName");
                    this.<String>state(server, "legacy.memberServices.gifts").put(key, store == null ? "" : request.field("ivrcode"));
                    return StubServer.Response.json(ok("「" + present.get("title").getAsString() + "」兌換成功" + (store == null ? "" : "，請至" + store + "領取")));
                }
                return StubServer.Response.json(404, fail("E0404", "查無此贈品"));
            });
        }
    }

    private static java.util.List<JsonObject> details(JsonObject promotionList) {
        java.util.List<JsonObject> all = new java.util.ArrayList<>();
        for (JsonElement main : promotionList.getAsJsonArray("promotion_main_type_list")) {
            for (JsonElement list : main.getAsJsonObject().getAsJsonArray("promotion_lists")) {
                for (JsonElement detail : list.getAsJsonObject().getAsJsonArray("promotion_details")) all.add(detail.getAsJsonObject());
            }
        }
        return all;
    }

    private void courses(StubServer server) {
        server.on("POST", "legacy/APPLY_FREE_SESSION_RESERVATION", request -> {
            String msisdn = request.field("msisdn");
            JsonObject session = session(server, request.field("dataOid"));
            if (session == null) return notFound();
            if (msisdn == null || !msisdn.matches("09\\d{8}") || request.field("name") == null || request.field("name").trim().isEmpty()) {
                return StubServer.Response.json(400, fail("E0400", "資料不完整"));
            }
            synchronized (this) {
                int taken = 0;
                for (Object each : this.<JsonArray>state(server, "legacy.memberServices.sessions").values()) {
                    for (JsonElement id : (JsonArray) each) if (id.getAsString().equals(request.field("dataOid"))) taken++;
                }
                JsonArray mine = list(server, "legacy.memberServices.sessions", msisdn);
                if (mine.contains(session.get("session_id"))) return StubServer.Response.json(409, fail("E0111", "您已報名此課程"));
                if (taken >= Integer.parseInt(session.get("quota").getAsString())) return StubServer.Response.json(409, fail("E0112", "此課程名額已滿"));
                mine.add(session.get("session_id"));
            }
            JsonObject info = new JsonObject();
            JsonArray reservations = new JsonArray();
            reservations.add(session.deepCopy());
            info.add("free_session_reservations", reservations);
            JsonObject answer = ok("「" + session.get("topic").getAsString() + "」報名完成");
            answer.add("free_session_reservation_info", info);
            return StubServer.Response.json(answer);
        });
        server.on("POST", "legacy/INQUERY_FREE_SESSION_RESERVATION_URL", request -> {
            JsonArray reservations = new JsonArray();
            for (JsonElement id : list(server, "legacy.memberServices.sessions", String.valueOf(request.field("msisdn")))) reservations.add(session(server, id.getAsString()).deepCopy());
            JsonObject info = new JsonObject();
            info.add("free_session_reservations", reservations);
            return answer("free_session_reservation_info", info);
        });
        server.on("POST", "legacy/CANCEL_FREE_SESSION_RESERVATION_URL", request -> {
            JsonArray mine = list(server, "legacy.memberServices.sessions", String.valueOf(request.field("msisdn")));
            synchronized (this) {
                for (int i = 0; i < mine.size(); i++) {
                    if (mine.get(i).getAsString().equals(request.field("dataOid"))) {
                        mine.remove(i);
                        return StubServer.Response.json(ok("課程報名已取消"));
                    }
                }
            }
            return StubServer.Response.json(404, fail("E0404", "查無此報名"));
        });
    }

    private static JsonObject session(StubServer server, String id) {
        JsonObject sessions = server.json("legacy.json").getAsJsonObject().getAsJsonObject("public").getAsJsonObject("QUERY_FREE_SESSION");
        return find(sessions.getAsJsonObject("free_session_info").getAsJsonArray("free_sessions"), "session_id", id);
    }

    private void storeServices(StubServer server) {
        server.on("POST", "legacy/QUERY_AVAILABLE_STORE_SERVICE_URL", request -> {
            JsonObject services = data(server).getAsJsonObject("store_services");
            String store = String.valueOf(request.field("ivrCode"));
            JsonObject info = new JsonObject();
            JsonArray offered = services.getAsJsonObject("stores").has(store) ? services.getAsJsonObject("stores").getAsJsonArray(store).deepCopy() : new JsonArray();
            info.add("process_result", ok(offered.size() == 0 ? "此門市目前未提供預約服務" : "").get("process_result"));
            info.add("available_services", offered);
            JsonArray times = new JsonArray();
            for (int day = 1; offered.size() > 0 && day <= services.get("days").getAsInt(); day++) {
                String date = LocalDate.now(STORES_ZONE).plusDays(day).format(DAY);
                JsonArray sections = new JsonArray();
                for (JsonElement period : services.getAsJsonArray("periods")) {
                    if (taken(server, store, date, period.getAsString().substring(0, 5))) continue;
                    JsonObject section = new JsonObject();
                    section.add("period", period);
                    sections.add(section);
                }
                JsonObject time = new JsonObject();
                time.addProperty("date", date);
                time.add("sections", sections);
                times.add(time);
            }
            info.add("available_times", times);
            JsonObject answer = new JsonObject();
            answer.add("reservable_info", info);
            return StubServer.Response.json(answer);
        });
        // a reservation of a service the store offers at a free time of the coming days, listed with the member's reservations
        server.on("POST", "legacy/APPLY_STORE_SERVICE_RESERVATION_URL", request -> {
            JsonObject services = data(server).getAsJsonObject("store_services");
            String store = String.valueOf(request.field("ivrCode"));
            JsonObject storeInfo = find(server.json("legacy.json").getAsJsonObject().getAsJsonObject("public").getAsJsonObject("RENEW_STORE_INFO_URL")
                .getAsJsonObject("store_info").getAsJsonArray("stores"), "ivr_code", store);
            JsonObject service = services.getAsJsonObject("stores").has(store) ? find(services.getAsJsonObject("stores").getAsJsonArray(store), "code", request.field("item")) : null;
            String msisdn = request.field("msisdn");
            if (storeInfo == null || service == null || msisdn == null || !msisdn.matches("09\\d{8}")) return StubServer.Response.json(400, fail("E0400", "資料不完整"));
            String date, period = null;
            try {
                date = LocalDate.parse(request.field("date"), DateTimeFormatter.BASIC_ISO_DATE).format(DAY);
            } catch (RuntimeException e) {
                return StubServer.Response.json(400, fail("E0400", "資料不完整"));
            }
            for (JsonElement each : services.getAsJsonArray("periods")) if (each.getAsString().startsWith(String.valueOf(request.field("time")))) period = each.getAsString();
            long ahead = java.time.temporal.ChronoUnit.DAYS.between(LocalDate.now(STORES_ZONE), LocalDate.parse(date, DAY));
            if (period == null || ahead < 1 || ahead > services.get("days").getAsInt()) return StubServer.Response.json(400, fail("E0400", "此時段無法預約"));
            synchronized (this) {
                if (taken(server, store, date, period.substring(0, 5))) return StubServer.Response.json(409, fail("E0113", "此時段已額滿，請選擇其他時段"));
                JsonObject kept = new JsonObject();
                JsonObject where = new JsonObject();
                for (String field : new String[] {"store_address", "store_name", "store_phone", "store_type", "store_city", "store_area", "store_time"}) where.add(field, storeInfo.get(field).deepCopy());
                kept.add("store", where);
                JsonObject reservation = new JsonObject();
                reservation.addProperty("date", date);
                reservation.addProperty("id", id(store, date, period.substring(0, 5)));
                reservation.add("item", service.get("name"));
                reservation.addProperty("time", period);
                kept.add("reservation", reservation);
                list(server, "legacy.storeReservations", msisdn).add(kept);
            }
            return StubServer.Response.json(ok("已預約" + storeInfo.get("store_name").getAsString() + " " + date + " " + period + "「" + service.get("name").getAsString() + "」"));
        });
    }

    /** Whether a kept reservation holds the store at that date and start time (a reservation's id names them). */
    private boolean taken(StubServer server, String store, String date, String start) {
        for (Object each : this.<JsonArray>state(server, "legacy.storeReservations").values()) {
            for (JsonElement kept : (JsonArray) each) {
                if (kept.getAsJsonObject().getAsJsonObject("reservation").get("id").getAsString().equals(id(store, date, start))) return true;
            }
        }
        return false;
    }

    private static String id(String store, String date, String start) {
        return "RS" + store + date.replace("/", "") + String.valueOf(start).replace(":", "");
    }

    private String setting(StubServer server, String msisdn, String name) {
        String kept = this.<String>state(server, "legacy.switches").get(msisdn + "/" + name);
        if (kept != null) return kept;
        JsonObject member = member(server, msisdn);
        return (member != null && member.has("switches") ? member : data(server)).getAsJsonObject("switches").get(name).getAsString();
    }

    private int balance(StubServer server, String msisdn, JsonObject member) {
        Integer left = this.<Integer>state(server, "legacy.memberServices.balances").get(msisdn);
        return left != null ? left : Integer.parseInt(member.getAsJsonObject("balance_prepaid_info_4g").get("available_account").getAsString());
    }

    private static JsonObject find(JsonArray items, String field, String value) {
        for (JsonElement each : items) {
            if (each.getAsJsonObject().get(field).getAsString().equals(value)) return each.getAsJsonObject();
        }
        return null;
    }

    /** Whether the confirmation typed is the member's password (as it stands) or ID number. */
    private static boolean confirms(StubServer server, String msisdn, String secret) {
        JsonObject account = account(server, msisdn);
        if (account == null || secret == null) return false;
        return secret.equals(LegacyEndpoints.password(server, account)) || secret.equalsIgnoreCase(account.get("rocid").getAsString());
    }

    @SuppressWarnings("unchecked")
    private <T> Map<String, T> state(StubServer server, String name) {
        return (Map<String, T>) server.state.computeIfAbsent(name, k -> new ConcurrentHashMap<String, T>());
    }

    private JsonArray list(StubServer server, String name, String key) {
        return this.<JsonArray>state(server, name).computeIfAbsent(key, k -> new JsonArray());
    }

    private static JsonObject data(StubServer server) {
        return server.json("legacy-member-services.json").getAsJsonObject();
    }

    private static JsonObject member(StubServer server, String msisdn) {
        JsonObject members = data(server).getAsJsonObject("members");
        return account(server, msisdn) != null && members.has(msisdn) ? members.getAsJsonObject(msisdn) : null;
    }

    private static JsonObject account(StubServer server, String msisdn) {
        return LegacyEndpoints.account(server, msisdn);
    }

    private static StubServer.Response answer(String block, JsonElement content) {
        JsonObject answer = ok("");
        answer.add(block, content);
        return StubServer.Response.json(answer);
    }

    private static StubServer.Response notFound() {
        return StubServer.Response.json(404, fail("E0404", "查無資料"));
    }

    private static JsonObject ok(String message) {
        return fail("00000", message);
    }

    private static JsonObject fail(String code, String message) {
        return LegacyEndpoints.result(code, message);
    }
}
