/*
 * On the first host resume, it detaches itself from the React context and, while holding the
 * module's monitor, answers every promise queued in pendingOpenURLPromises by calling
 * getInitialURL for each one. It then drops the module's initialURLListener reference and empties
 * the queue.
 */
package elrolin;

import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.modules.intent.IntentModule;

import java.util.Iterator;

public final class IntentLifecycleListener implements LifecycleEventListener{
    public final IntentModule module;

    public IntentLifecycleListener(IntentModule module){
        this.module=module;
    }

    @Override
    public final void onHostResume(){
        // Unregistering first makes the flush run only once, so later resumes do not repeat it.
        this.module.getReactApplicationContext().removeLifecycleEventListener(this);
        IntentModule m=this.module;
        synchronized(m){
            Iterator i=m.pendingOpenURLPromises.iterator();
            while(i.hasNext()){
                Promise promise=(Promise)i.next();
                this.module.getInitialURL(promise);
            }
            this.module.initialURLListener=null;
            m.pendingOpenURLPromises.clear();
        }
    }

    @Override
    public final void onHostPause(){
    }

    @Override
    public final void onHostDestroy(){
    }
}
