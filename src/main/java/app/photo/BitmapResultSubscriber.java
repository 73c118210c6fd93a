/*
 * Hands subclasses a Bitmap taken from a data-source result. It stops when source.f() is false,
 * takes the e field only if image.l() is a ka.d_2, and otherwise passes null to onNewResultImpl.
 * q8.b_2.k(image) runs in finally, even if the subclass throws.
 */
package app.photo;

import android.graphics.Bitmap;

import ka.g_2;

import w8.c_2;
import w8.d_2;

public abstract class BitmapResultSubscriber extends c_2 {
    @Override
    public void onNewResultImpl(d_2 dataSource) {
        w8.b_2 source = (w8.b_2) dataSource;
        if (!source.f()) {
            return;
        }
        q8.b_2 image = (q8.b_2) source.getResult();
        Bitmap bitmap = null;
        if ((image != null) && (image.l() instanceof ka.d_2))
            bitmap = ((g_2) image.l()).e;

        try {
            onNewResultImpl(bitmap);
        } finally {
            q8.b_2.k(image);
        }
    }

    public abstract void onNewResultImpl(Bitmap bitmap);
}
