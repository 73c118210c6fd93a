package search;

import android.content.SharedPreferences;
import android.text.TextUtils;

import app.bridge.MrtCheckedListener;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The store search's recent keywords, newest first, kept in the store map's preferences as one
 * newline-joined "search-history" string (StoreManager.searchStores adds to it).
 */
public final class SearchHistory {
    private static SearchHistory instance;

    public ArrayList entries = new ArrayList();

    public static synchronized SearchHistory getInstance() {
        if (instance == null) {
            instance = new SearchHistory();
        }
        return instance;
    }

    public void load() {
        String saved = preferences().getString("search-history", "");
        entries = TextUtils.isEmpty(saved) ? new ArrayList() : new ArrayList(Arrays.asList(saved.split("\n")));
    }

    public void clear() {
        entries.clear();
        preferences().edit().remove("search-history").apply();
    }

    private static SharedPreferences preferences() {
        return (SharedPreferences) MrtCheckedListener.getInstance().preferences;
    }
}
