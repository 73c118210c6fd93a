package app.frame;

/**
 * The size and rotation of one camera frame, kept with its NV21 bytes until the barcode processor
 * (BarcodeProcessorConfig) takes it.
 */
public final class FrameInfo {
    public final int width;
    public final int height;
    /** Clockwise rotation in degrees (0, 90, 180 or 270). */
    public final int rotation;

    public FrameInfo(int width, int height, int rotation) {
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }
}
