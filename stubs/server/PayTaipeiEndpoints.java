/*
 * Stand-in server endpoint (see StubServer) for the PayTaipei main page: its fee menu
 * (sys/v1/payTaipeiMenuItem, SysService.getPayTaipeiMenuItems), one card per fee kind, answered
 * from data/paytaipei-menu.json.
 */
package server;

public class PayTaipeiEndpoints implements Endpoints {

    @Override
    public void register(StubServer server) {
        server.on("GET", "sys/v1/payTaipeiMenuItem", request -> StubServer.Response.json(server.json("paytaipei-menu.json")));
    }
}
