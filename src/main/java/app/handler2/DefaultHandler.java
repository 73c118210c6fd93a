/*
 * Context element stored under the job key that also acts as a Result; its volatile field starts
 * out pointing at itself.
 */
package app.handler2;

import context.BaseContextElement;
import context.Result;
import jobs.JobKey;

public final class DefaultHandler extends BaseContextElement implements Result {

    private volatile Object _preHandler;

    public DefaultHandler() {
        super(JobKey.KEY);
        this._preHandler = this;
    }
}
