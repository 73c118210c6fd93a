/*
 * React Native view group that asks again for window insets each time it is attached, after
 * handing itself and a MapState built with 13 to j0_2.m. Its StateWrapper is stored in a plain
 * field with a getter and setter pair.
 */
package app.safeareaview;

import android.view.ViewGroup;

import com.facebook.react.uimanager.StateWrapper;
import com.facebook.react.uimanager.ThemedReactContext;

import java.util.WeakHashMap;

import p0.j0_2;
import p0.r0;

import state.MapState;

public final class ReactSafeAreaView extends ViewGroup {

    public final ThemedReactContext reactContext;
    public StateWrapper stateWrapper;

    public ReactSafeAreaView(ThemedReactContext c) {
        super(c);
        reactContext = c;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        MapState listener = new MapState(this, 13);
        WeakHashMap viewMap = r0.a;
        j0_2.m(this, listener);

        // Asks the framework to dispatch window insets again, so they are delivered after
        // attaching.
        requestApplyInsets();
    }

    /**
     * Left empty, so this view does not position any children itself.
     */
    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {}

    public final ThemedReactContext getReactContext() {
        return reactContext;
    }

    public final StateWrapper getStateWrapper$ReactAndroid_release() {
        return stateWrapper;
    }

    public final void setStateWrapper$ReactAndroid_release(
            StateWrapper stateWrapper) {
        this.stateWrapper = stateWrapper;
    }
}
