/*
 * Stand-in server endpoints (see StubServer) for the member tab: the benefits of each member level
 * (CurationApi.getMemberBenefitsProd, curation/prod/memberBenefits; a staging build's
 * curation/dev/memberBenefits), from data/member-tab.json; and the birthday gift's claim check
 * (dsp/super-app/birthdayCoupon) of the signed-in member.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.Year;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class MemberTabEndpoints implements Endpoints {

    @Override
    public void register(StubServer server) {
        for (String path : new String[] {"curation/prod/memberBenefits", "curation/dev/memberBenefits"}) {
            server.on("GET", path, r -> StubServer.Response.json(server.json("member-tab.json").getAsJsonObject().get("memberBenefits")));
        }
        server.on("POST", "dsp/super-app/birthdayCoupon", r -> birthdayCoupon(server, r));
    }

    /**
     * The gifts taken, "userId:yyyyMM" by the gift's month: a gift is taken on a web page outside the app
     * (ServiceType.CLAIM_BIRTHDAY, not rebuilt), and what stands for that page (here the test) puts it here.
     */
    @SuppressWarnings("unchecked")
    static Set<String> claimedGifts(StubServer server) {
        return (Set<String>) server.state.computeIfAbsent("birthday.claimed", k -> ConcurrentHashMap.<String>newKeySet());
    }

    /**
     * The signed-in member's gift of this year's month of the body's birthMonth (the birth's yyyyMM): CLAIMED once
     * taken (a birthday e-coupon of data/tickets.json received that month, or a gift of claimedGifts), else
     * NOT_CLAIMED; 401 without a known token, 400 without a month.
     */
    private static StubServer.Response birthdayCoupon(StubServer server, StubServer.Request request) {
        JsonObject body = new JsonObject();
        JsonObject account = StartEndpoints.accountOf(server, request.header("Authorization"));
        JsonElement birthMonth = request.json().getAsJsonObject().get("birthMonth");
        if (account == null || birthMonth == null || birthMonth.isJsonNull() || birthMonth.getAsString().length() != 6) {
            body.addProperty("status", account == null ? 401 : 400);
            body.addProperty("message", account == null ? "invalid token" : "no birth month");
            return StubServer.Response.json(account == null ? 401 : 400, body);
        }
        String userId = account.get("userId").getAsString();
        String month = Year.now() + birthMonth.getAsString().substring(4);
        boolean taken = claimedGifts(server).contains(userId + ":" + month);
        JsonElement coupons = TicketsEndpoints.account(server, userId).get("ecoupons");
        for (JsonElement coupon : coupons == null ? new JsonArray() : coupons.getAsJsonArray()) {
            JsonObject gift = coupon.getAsJsonObject();
            if ("birthday".equals(gift.get("ecoupon_type").getAsString()) && gift.has("received_time")
                    && gift.get("received_time").getAsString().replace("-", "").startsWith(month)) taken = true;
        }
        JsonObject result = new JsonObject();
        result.addProperty("claimStatus", taken ? "CLAIMED" : "NOT_CLAIMED");
        body.addProperty("status", 200);
        body.addProperty("message", "OK");
        body.add("result", result);
        return StubServer.Response.json(body);
    }
}
