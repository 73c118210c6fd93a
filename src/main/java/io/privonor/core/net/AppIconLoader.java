/*
 * Loads app icons as bitmaps or byte arrays and hands downloaded icons to the local store.
 * fetchIconsAsync queues work on the shared IO executor, and getAndSaveIcons runs the per-package
 * download requests. getIconForPackage tries the icon of an installed package first and falls back
 * to a stored blob, decoding either one into a Bitmap. drawableToBitmap and fileToBytes convert
 * between drawables, image files, bitmaps and PNG bytes. No state is kept between calls apart from
 * the shared log tag.
 */
package io.privonor.core.net;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.pelvotec.component.web.HelperUtil;
import app.dispatch.RunnableDispatch;
import io.privonor.logger.JoeLogger;
import io.privonor.logger.LogTag;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

public abstract class AppIconLoader {
    public static final LogTag tag = LogTags.playtimeTag;

    /**
     * Returns at once; the map and context are passed to a dispatch runnable on the IO executor,
     * so the map should not be changed after the call.
     */
    public static void fetchIconsAsync(Context context, HashMap<String, String> iconUrlMap) {
        ExecutorHolder.ioExecutor.execute(new RunnableDispatch(21, iconUrlMap, context));
    }

    /**
     * Entries whose URL is null, empty or only whitespace are skipped, so a map holding just " "
     * requests nothing and saves an empty map.
     */
    public static void getAndSaveIcons(Map<String, String> iconUrlMap, Context context) {
        HashMap<String, byte[]> iconMap = new HashMap<>();
        try {
            for (String packageName : iconUrlMap.keySet()) {
                String iconUrl = iconUrlMap.get(packageName);
                if (iconUrl != null && !iconUrl.trim().isEmpty()) {
                    // Each download gets its own handler that holds the shared iconMap and the
                    // package name it belongs to.
                    ServiceLocator.INSTANCE.getBackendRequestClient().downloadIcon(context, iconUrl, new IconDownloadErrorHandler(iconMap, packageName));
                }
            }
            // Passes the same map that every download handler received; any exception from the
            // loop or the save is logged and swallowed.
            AppDataStore.Companion.getInstance(context).saveInstallStatsAsync(iconMap);
        } catch (Exception e) {
            HelperUtil.logError(((JoeLogger) LoggerHolder.logger.getValue()).warn("Error in getAndSaveIcons"), new LogTag[]{tag}, e);
        }
    }

    /**
     * A BitmapDrawable that already holds a bitmap returns that very bitmap, so callers must not
     * recycle it while the drawable is in use.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if ((drawable instanceof BitmapDrawable) && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Falls back to 1x1 when either intrinsic size is not positive; for example an intrinsic
        // size of -1 by 48 yields a 1x1 bitmap, while 48x48 yields 48x48.
        int width = 1;
        int height = 1;
        if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            width = drawable.getIntrinsicWidth();
            height = drawable.getIntrinsicHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The drawable is stretched to fill the whole new bitmap before drawing.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Returns the installed package's icon when it exists, otherwise the first stored blob for
     * that package, otherwise null.
     */
    public static Bitmap getIconForPackage(Context context, String packageId) {
        try {
            context.getPackageName();
            return drawableToBitmap(context.getPackageManager().getApplicationIcon(packageId));
        } catch (PackageManager.NameNotFoundException e) {
            JoeLogger.Log log = ((JoeLogger) LoggerHolder.logger.getValue())
                    .warn("getIconForPackage: Could not retrieve icon from installed package");
            log.withTag(tag);
            log.withError(e);
            log.log();
            AppDataStore dataStore = AppDataStore.Companion.getInstance(context);
            // Fall back to the icon stored in the local database
            byte[] imageData = null;
            if (packageId != null) {
                // Uses a bound parameter for the package name, and try-with-resources closes the
                // cursor even when reading fails.
                try (Cursor cursor = dataStore.getDatabase().getValue().getReadableDatabase()
                        .query("PartnerAppIcon", new String[]{"image_data"}, "package_name = ?",
                                new String[]{packageId}, null, null, null)) {
                    // Only the first matching row is read; any other matching rows are ignored.
                    if (cursor != null && cursor.moveToNext()) {
                        imageData = cursor.getBlob(0);
                    }
                } catch (Exception dbError) {
                    HelperUtil.logError(((JoeLogger) LoggerHolder.logger.getValue()).warn("Database operation failed"), new LogTag[]{AppDataStore.Companion.getTag()}, dbError);
                    imageData = null;
                }
            }
            if (imageData == null) {
                return null;
            }
            Bitmap bitmap = null;
            try {
                // decodeByteArray returns null for bytes it cannot decode, so a null result can
                // come from here as well as from the catch.
                return BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
            } catch (Exception e2) {
                HelperUtil.logError(((JoeLogger) LoggerHolder.logger.getValue()).warn("getImage: Could not decode bitmap from byte array"), new LogTag[]{tag}, e2);
                return bitmap;
            }
        }
    }

    /**
     * Returns PNG bytes for an image file, or null when the file cannot be decoded, the encoding
     * yields no bytes or an exception is thrown.
     */
    public static byte[] fileToBytes(File file) {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            // PNG is lossless, so the quality value of 0 does not reduce the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
            byte[] data = stream.toByteArray();
            stream.close();
            if (data.length != 0) {
                return data;
            }
            return null;
        } catch (Exception e) {
            HelperUtil.logError(((JoeLogger) LoggerHolder.logger.getValue()).warn("getBytes: Could not convert bitmap to byte array"), new LogTag[]{tag}, e);
            return null;
        }
    }
}
