package app.bridge;

import android.content.Context;

import app.binding.OnCheckedMrtListener;

import com.pelvotec.App;

/**
 * Two roles under one name, as the store map's callers use it: the MRT filter toggle's holder (kind
 * 24, whose owner is the filter screen that FilterCheckListener updates), and the store map's
 * preferences (getInstance().preferences: the saved default location and the search history).
 */
public final class MrtCheckedListener implements OnCheckedMrtListener {
    private static MrtCheckedListener instance;

    public final Object owner;
    public final int kind;
    public Object preferences;

    public MrtCheckedListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    public static synchronized MrtCheckedListener getInstance() {
        if (instance == null) {
            instance = new MrtCheckedListener(null, 0);
            instance.preferences = App.appContext().getSharedPreferences("store-map", Context.MODE_PRIVATE);
        }
        return instance;
    }
}
