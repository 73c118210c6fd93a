/*
 * Stand-in server endpoints (see StubServer) for the daily sign-in prize (member/loginForPrize, which
 * app.prize.PrizeViewModel asks for through ApiHelper.Member.loginForPrize): a member's first call on a
 * day is answered with the prize of data/prize.json ("signIn", result_code 0), later calls that day with
 * "alreadySignedIn" (result_code -1). Members are told apart by the access token that StartEndpoints
 * handed out; the day each member last signed in is kept in state ("prize.signedIn").
 */
package server;

import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PrizeEndpoints implements Endpoints {

    @Override
    public void register(StubServer server) {
        server.on("GET", "member/loginForPrize", request -> loginForPrize(server, request));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> signedIn(StubServer server) {
        return (Map<String, String>) server.state.computeIfAbsent("prize.signedIn", k -> new ConcurrentHashMap<String, String>());
    }

    private static StubServer.Response loginForPrize(StubServer server, StubServer.Request request) {
        JsonObject account = StartEndpoints.accountOf(server, request.header("Authorization"));
        if (account == null) {
            JsonObject error = new JsonObject();
            error.addProperty("error", "invalid_token");
            return StubServer.Response.json(401, error);
        }
        String userId = account.get("userId").getAsString();
        String today = LocalDate.now().toString();
        JsonObject data = server.json("prize.json").getAsJsonObject();
        // Only the first call of the day wins the prize; the day is recorded as it is handed out.
        boolean first = !today.equals(signedIn(server).put(userId, today));
        return StubServer.Response.json(data.getAsJsonObject(first ? "signIn" : "alreadySignedIn").deepCopy());
    }
}
