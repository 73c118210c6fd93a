/*
 * Runs a search when the keyboard's search action fires on the activity's search box. It hides the
 * keyboard, passes the trimmed text to the map fragment as its keyword, and logs event 24 with
 * that text.
 */
package mapui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.map.MapEventTracker;
import com.peltarel.mapsdk.fridaywallet.MapActivity;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener
{
    public final MapActivity activity;

    public SearchEditorActionListener(MapActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event)
    {
        if (actionId == EditorInfo.IME_ACTION_SEARCH)
        {
            this.activity.hideKeyboard();
            String text = textView.getText().toString().trim();
            this.activity.mapFragment.setSearchKeyword(text);
            MapEventTracker.trackMapEvent(24, new String[] { text });
            return true;
        }
        // Other actions return false so the editor's default handling still applies.
        return false;
    }
}
