/*
 * Stand-in server endpoint (see StubServer) for the subscriber's services (BillService.queryServices,
 * dsp/crmapi/app/v1/coh/queryServices), which the taxi page (MyContractViewModel.fetchRateContracts)
 * reads to know whether the member's number is on a company network (MVPN: its SUB entity's
 * offerIdentify) and the name of its rate plan: the services of the request's subscriberId from
 * data/taxi.json, only those of the entity types the request includes (includedEntityTypes). An
 * unknown subscriber gets returnCode 4040 and no services.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Arrays;
import java.util.List;

public class TaxiEndpoints implements Endpoints {

    @Override
    public void register(StubServer server) {
        server.on("POST", "dsp/crmapi/app/v1/coh/queryServices", request -> {
            JsonObject query = request.json().getAsJsonObject();
            JsonElement subscriber = query.get("subscriberId");
            JsonElement types = query.get("includedEntityTypes");
            List<String> included = types == null || types.isJsonNull() ? null : Arrays.asList(types.getAsString().split(","));
            JsonElement known = subscriber == null || subscriber.isJsonNull() ? null
                    : server.json("taxi.json").getAsJsonObject().getAsJsonObject("services").get(subscriber.getAsString());
            JsonArray services = new JsonArray();
            if (known != null) {
                for (JsonElement service : known.getAsJsonArray()) {
                    if (included == null || included.contains(service.getAsJsonObject().get("entityType").getAsString())) {
                        services.add(service);
                    }
                }
            }
            JsonObject header = new JsonObject();
            header.addProperty("processName", "queryServices");
            header.addProperty("returnCode", known != null ? "0000" : "4040");
            header.addProperty("returnMesg", known != null ? "OK" : "no data");
            JsonObject body = new JsonObject();
            body.add("returnHeader", header);
            body.add("services", services);
            return StubServer.Response.json(body);
        });
    }
}
