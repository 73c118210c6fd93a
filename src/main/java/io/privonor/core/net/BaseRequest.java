/*
 * Empty abstract base for request types; the int constructor ignores its argument.
 */
package io.privonor.core.net;

public abstract class BaseRequest {

    public BaseRequest() {}

    public BaseRequest(int i) {}
}
