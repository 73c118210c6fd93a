/*
 * Stand-in server endpoints (see StubServer) for the member tab: the benefits of each member level
 * (CurationApi.getMemberBenefitsProd, curation/prod/memberBenefits; a staging build's
 * curation/dev/memberBenefits), from data/member-tab.json.
 */
package server;

public class MemberTabEndpoints implements Endpoints {

    @Override
    public void register(StubServer server) {
        for (String path : new String[] {"curation/prod/memberBenefits", "curation/dev/memberBenefits"}) {
            server.on("GET", path, r -> StubServer.Response.json(server.json("member-tab.json").getAsJsonObject().get("memberBenefits")));
        }
    }
}
