/*
 * Part of the stand-in server (see StubServer): a set of endpoints. Each class in package "server"
 * that implements it (with a no-argument constructor) is registered when the server starts.
 */
package server;

public interface Endpoints {
    void register(StubServer server);
}
