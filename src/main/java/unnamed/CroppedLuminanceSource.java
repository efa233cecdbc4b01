/*
 * Exposes a rectangular window of a larger luminance buffer to ZXing, where the buffer holds one
 * byte per pixel in rows dataWidth long. The constructor rejects windows that overrun the buffer.
 * getMatrix, getRow and renderCroppedBitmap then all index the shared array as (row + top) *
 * dataWidth + left. The array is stored by reference, so later changes to it show through.
 */
package unnamed;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

public final class CroppedLuminanceSource extends LuminanceSource {
    private final byte[] data;
    private final int dataWidth;
    private final int dataHeight;
    private final int left;
    private final int top;

    public CroppedLuminanceSource(byte[] bytes, int dataWidth, int dataHeight, int left, int top, int width, int height) {
        super(width, height);
        // Only the right and bottom edges are checked against the buffer size.
        if (width + left <= dataWidth && height + top <= dataHeight) {
            this.data = bytes;
            this.dataWidth = dataWidth;
            this.dataHeight = dataHeight;
            this.left = left;
            this.top = top;
        } else {
            throw new IllegalArgumentException("Crop rectangle does not fit within image data.");
        }
    }

    @Override
    public byte[] getMatrix() {
        int width = this.getWidth();
        int height = this.getHeight();
        // Because the constructor requires left + width <= dataWidth, a full-size crop implies
        // left and top are 0, so the buffer itself is returned without a copy.
        if (width == this.dataWidth && height == this.dataHeight) {
            return this.data;
        } else {
            int area = width * height;
            byte[] matrix = new byte[area];
            int inputOffset = this.top * this.dataWidth + this.left;
            byte[] yuv = this.data;
            // Rows that span the whole buffer width are contiguous, so one copy is enough; e.g. a
            // 640x200 crop at top 100 of a 640x480 buffer copies 128000 bytes from offset 64000.
            if (width == this.dataWidth) {
                System.arraycopy(yuv, inputOffset, matrix, 0, area);
                return matrix;
            } else {
                // Otherwise each output row is copied on its own, moving the input forward by a
                // full buffer row each time.
                for (int y = 0; y < height; ++y) {
                    int outputOffset = y * width;
                    System.arraycopy(yuv, inputOffset, matrix, outputOffset, width);
                    inputOffset += this.dataWidth;
                }

                return matrix;
            }
        }
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        if (y >= 0 && y < this.getHeight()) {
            int width = this.getWidth();
            // The caller's array is reused when it is large enough; otherwise a new one is
            // allocated and returned.
            if (row == null || row.length < width) {
                row = new byte[width];
            }

            int offset = (y + this.top) * this.dataWidth + this.left;
            System.arraycopy(this.data, offset, row, 0, width);
            return row;
        } else {
            throw new IllegalArgumentException("Requested row is outside the image: " + y);
        }
    }

    public Bitmap renderCroppedBitmap() {
        int width = this.getWidth();
        int height = this.getHeight();
        int[] pixels = new int[width * height];
        byte[] yuv = this.data;
        int inputOffset = this.top * this.dataWidth + this.left;

        for (int y = 0; y < height; ++y) {
            int outputOffset = y * width;

            for (int x = 0; x < width; ++x) {
                // Masking with 255 maps the signed byte into 0..255, so a stored -128 becomes grey
                // 128 and the pixel 0xFF808080.
                int grey = yuv[inputOffset + x] & 255;
                // copy the grey value into the red, green and blue channels
                pixels[outputOffset + x] = 0xFF000000 | grey * 65793;
            }
            inputOffset += this.dataWidth;
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
