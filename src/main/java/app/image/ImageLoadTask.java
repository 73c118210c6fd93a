package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import app.barcode.OptionsRequest;

import callback.ApplyListener;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Loads one store photo off the main thread with the request's settings ("Method",
 * "Authorization") and puts it into the target view; the listener, when set, is told once the
 * photo is shown. A photo that cannot be had leaves the view's placeholder.
 */
public final class ImageLoadTask extends AsyncTask<OptionsRequest, Void, Bitmap> {
    public final ImageView target;
    public ApplyListener listener;

    public ImageLoadTask(ImageView target) {
        this.target = target;
    }

    @Override
    protected Bitmap doInBackground(OptionsRequest... requests) {
        if (requests == null || requests.length == 0 || requests[0].url == null) {
            return null;
        }
        OptionsRequest request = requests[0];
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            Map<String, String> headers = request.headers;
            if (headers != null) {
                if (headers.get("Method") != null) {
                    connection.setRequestMethod(headers.get("Method"));
                }
                connection.setRequestProperty("Authorization", headers.get("Authorization"));
            }
            if (connection.getResponseCode() != 200) {
                return null;
            }
            try (InputStream stream = connection.getInputStream()) {
                return BitmapFactory.decodeStream(stream);
            }
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        target.setImageBitmap(bitmap);
        if (listener != null) {
            listener.onImageLoaded();
        }
    }
}
