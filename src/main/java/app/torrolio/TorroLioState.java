/*
 * Common base for the load-state markers; it declares no members, so each subclass serves only as
 * a type and a singleton.
 */
package app.torrolio;

public abstract class TorroLioState {
}
