/*
 * Tests small helpers: CroppedLuminanceSource, a ZXing luminance source over a window of a
 * greyscale frame, plus DisplayUtils.dp2px and ArgChecks.illegalArgument. The crop test paints a
 * QR code into a larger grey frame. It then checks that decoding, row reads, the matrix and the
 * rendered bitmap all see only the window.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class SmallPiecesTest {

    @Test
    public void qrCodeDecodesThroughTheCrop() throws Exception {
        BitMatrix code = new QRCodeWriter().encode("hello crop", BarcodeFormat.QR_CODE, 100, 100);
        // The frame is 160 by 140 pixels of grey 0x40, with the 100 by 100 code placed at left 40
        // and top 30, the same window as the crop below.
        int width = 160;
        byte[] frame = new byte[width * 140];
        Arrays.fill(frame, (byte) 0x40);
        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 100; x++) {
                // Dark modules become luminance 0 and light ones 255.
                frame[(y + 30) * width + x + 40] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        CroppedLuminanceSource source = new CroppedLuminanceSource(frame, width, 140, 40, 30, 100, 100);
        assertEquals("hello crop", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
        // Row 0 of the crop is frame bytes 30*160+40 up to 30*160+140, that is 4840 to 4940.
        assertArrayEquals(Arrays.copyOfRange(frame, 30 * width + 40, 30 * width + 140), source.getRow(0, null));
        // getMatrix is row-major with the crop width as its stride, so row 99, column 5 is index
        // 9905.
        assertEquals(source.getRow(99, null)[5], source.getMatrix()[99 * 100 + 5]);
        Bitmap bitmap = source.renderCroppedBitmap();
        int grey = frame[30 * width + 40] & 255;
        // The & 255 turns the signed byte into 0 to 255. The bitmap pixel is that grey copied into
        // red, green and blue under full alpha.
        assertEquals(0xFF000000 | grey << 16 | grey << 8 | grey, bitmap.getPixel(0, 0));
    }

    @Test
    public void fullFrameMatrixIsTheFrame() {
        byte[] frame = new byte[12];
        // A crop that covers the whole frame returns the very same array, not a copy.
        assertSame(frame, new CroppedLuminanceSource(frame, 4, 3, 0, 0, 4, 3).getMatrix());
    }

    @Test
    public void rejectsCropOutsideTheFrameAndRowOutsideTheCrop() {
        byte[] frame = new byte[12];
        // Left 1 plus width 4 runs past the frame width of 4.
        assertThrows(IllegalArgumentException.class, () -> new CroppedLuminanceSource(frame, 4, 3, 1, 0, 4, 3));
        CroppedLuminanceSource source = new CroppedLuminanceSource(frame, 4, 3, 0, 0, 2, 2);
        // Rows run from 0 to height minus one, so row 2 of a crop two rows high is rejected.
        assertThrows(IllegalArgumentException.class, () -> source.getRow(2, null));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void dp2pxUsesTheDensity() {
        // xhdpi means density 2, so 10.4 dp is 20.8 px, and the expected 21 shows the result is
        // not truncated to 20.
        assertEquals(21, DisplayUtils.dp2px(RuntimeEnvironment.getApplication(), 10.4));
    }

    @Test
    public void illegalArgumentFormatsItsMessage() {
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> ArgChecks.illegalArgument("bad %s: %d", "size", 3));
        // The template and its arguments are combined as String.format would combine them.
        assertEquals("bad size: 3", e.getMessage());
    }
}
