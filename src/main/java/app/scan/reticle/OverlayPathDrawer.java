/*
 * Draws a barcode reticle on the camera overlay, with corners that grow as the detected barcode
 * fills more of the frame. Each draw asks ScanUtils for a size progress for the barcode, builds a
 * path inside the inner rect from it, and strokes that path with the base reticle's corner paint.
 */
package app.scan.reticle;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import com.pelvotec.ui.scan.camera.GraphicOverlay;
import com.google.mlkit.vision.barcode.common.Barcode;

import app.scanutil.ScanUtils;

public final class OverlayPathDrawer extends BaseReticle {
    public final Barcode faceBounds;

    public OverlayPathDrawer(GraphicOverlay graphicOverlay, Barcode scanResult) {
        super(graphicOverlay);
        this.faceBounds = scanResult;
    }

    @Override
    public final void draw(Canvas canvas) {
        // The base drawing goes first so the corner path is painted on top of it.
        super.draw(canvas);
        float progress = ScanUtils.sizeProgress(getOverlay(), this.faceBounds);
        Path path = new Path();
        RectF rectF = getInnerRect();
        // Above 0.95 the whole frame is drawn; below it two opposite corners grow with the progress.
        if (progress > 0.95f) {
            path.moveTo(rectF.left, rectF.top);
            path.lineTo(rectF.right, rectF.top);
            path.lineTo(rectF.right, rectF.bottom);
            path.lineTo(rectF.left, rectF.bottom);
            path.close();
        } else {
            // A 200 by 100 rect at progress 0.5 gives a top-left corner with a 50-unit vertical
            // leg and a 100-unit horizontal leg; the bottom-right corner mirrors it.
            path.moveTo(rectF.left, rectF.top + (rectF.height() * progress));
            path.lineTo(rectF.left, rectF.top);
            path.lineTo(rectF.left + (rectF.width() * progress), rectF.top);
            // moveTo starts a separate contour, so the two corners are not joined by a line.
            path.moveTo(rectF.right, rectF.bottom - (rectF.height() * progress));
            path.lineTo(rectF.right, rectF.bottom);
            path.lineTo(rectF.right - (rectF.width() * progress), rectF.bottom);
        }
        // A new Path is built on every draw.
        canvas.drawPath(path, getCornerPaint());
    }
}
