/*
 * Event that runs a callback held only weakly, so the callback is not kept alive; once it has been
 * collected, handle does nothing.
 */
package permission.state;

import java.lang.ref.WeakReference;

import events.Event2;
import functions.Function0;

public final class EventHandler implements Event2 {
    public final WeakReference ref;

    public EventHandler(WeakReference weakReference) {
        this.ref = weakReference;
    }

    @Override // events.Event2
    public final void handle() {
        Function0 function0 = (Function0) this.ref.get();
        if (function0 != null) {
            function0.invoke();
        }
    }
}
