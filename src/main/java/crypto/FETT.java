package crypto;

import android.content.Context;

/** The analytics SDK's shared instance: it holds the application context that its clients work in. */
public final class FETT {
    private static FETT instance;

    private final Context context;

    private FETT(Context context) {
        this.context = context;
    }

    public static synchronized FETT getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new FETT(app);
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }
}
