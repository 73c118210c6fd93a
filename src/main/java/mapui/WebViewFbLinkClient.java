/*
 * Returns true for URLs with the "fb:" prefix, so the WebView skips them, and false otherwise, so
 * the WebView loads them itself.
 */
package mapui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class WebViewFbLinkClient extends WebViewClient
{
    // Swallows "fb:" links instead of loading them
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        if (url.startsWith("fb:"))
        {
            return true;
        }
        return false;
    }
}
