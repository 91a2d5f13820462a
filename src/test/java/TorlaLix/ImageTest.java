/*
 * Checks image operations on handles that are created but never opened: pixel conversion under
 * Bayer, filter and gamma settings, rotation and flip, and BMP encoding to a buffer and to a file.
 * Expected bytes are worked out by hand for tiny images.
 */
package TorlaLix;

import static TorlaLix.MvCameraControl.*;
import static TorlaLix.MvCameraControlDefines.*;
import static TorlaLix.MvCameraControlDefines.MvGvspPixelType.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import javax.imageio.ImageIO;
import org.junit.jupiter.api.Test;

class ImageTest extends CameraTest {
    // Output of a width x 2 conversion, or its error code.
    static byte[] convert(Handle h, MvGvspPixelType from, MvGvspPixelType to, int width, int... src) {
        var p = new MV_CC_PIXEL_CONVERT_PARAM_EX();
        p.width = width;
        p.height = 2;
        p.srcPixelType = from;
        p.dstPixelType = to;
        p.srcData = new byte[src.length];
        for (int i = 0; i < src.length; i++) p.srcData[i] = (byte) src[i];
        // Six bytes per column hold two rows of 3-byte pixels; a failure comes back as one byte
        // holding the status code.
        p.dstBuffer = new byte[6 * width];
        int code = MV_CC_ConvertPixelTypeEx(h, p);
        return code == MV_OK ? p.dstBuffer : new byte[] {(byte) code};
    }

    @Test
    void conversionWithSettings() throws Exception {
        Handle h = MV_CC_CreateHandle(device("UA300001"));
        // In this 2×2 tile every pixel gets red 10 and blue 40, with green taken from its own row:
        // 20 on top and 30 below. Quality 1 blends the greens to 25.
        assertArrayEquals(new byte[] {10, 20, 40, 10, 20, 40, 10, 30, 40, 10, 30, 40}, convert(h, BayerRG8, RGB8, 2, 10, 20, 30, 40));
        MV_CC_SetBayerCvtQuality(h, 1);
        assertEquals(25, convert(h, BayerRG8, RGB8, 2, 10, 20, 30, 40)[1]);
        MV_CC_SetBayerFilterEnable(h, true);
        assertEquals(20, convert(h, BayerRG8, RGB8, 4, 10, 20, 50, 60, 30, 40, 70, 80)[3]);
        assertEquals(18, convert(h, RGB8, Mono8, 1, 10, 20, 30, 0, 0, 0)[0]);
        assertEquals(30, convert(h, RGB8, BGR8, 1, 10, 20, 30, 0, 0, 0)[0]);
        ok(MV_CC_SetGammaValue(h, Mono8, 2));
        // Both gamma checks fit 255·(v/255)^(1/γ), rounded: 64 with γ 2 gives 127.7, so 128, and
        // 30 with γ 0.5 gives 3.5, so 4.
        assertEquals((byte) 128, convert(h, Mono8, RGB8, 1, 64, 0)[0]);
        ok(MV_CC_SetBayerGammaValue(h, 0.5f));
        assertEquals(4, convert(h, BayerRG8, RGB8, 2, 30, 0, 0, 0)[0]);
        assertEquals(MV_E_PARAMETER, MV_CC_SetGammaValue(h, Mono8, 0));
        assertEquals(MV_E_PARAMETER, convert(h, RGB8, RGB8, 1, 1, 2, 3)[0]);
    }

    @Test
    void rotateAndFlip() throws Exception {
        Handle h = MV_CC_CreateHandle(device("UA300001"));
        var r = new MV_CC_ROTATE_IMAGE_PARAM();
        r.width = 3;
        r.height = 2;
        r.pixelType = Mono8;
        r.srcData = new byte[] {1, 2, 3, 4, 5, 6};
        r.dstBuf = new byte[6];
        r.rotationAngle = MV_IMG_ROTATION_ANGLE.Rotate90;
        MV_CC_RotateImage(h, r);
        // Rotating 90° clockwise turns rows 1 2 3 and 4 5 6 into 4 1, 5 2 and 6 3, and sets width
        // to 2.
        assertArrayEquals(new byte[] {4, 1, 5, 2, 6, 3}, r.dstBuf);
        assertEquals(2, r.width);
        var f = new MV_CC_FLIP_IMAGE_PARAM();
        f.width = 1;
        f.height = 2;
        f.pixelType = RGB8;
        f.srcData = r.srcData;
        f.dstBuf = new byte[6];
        f.flipType = MV_IMG_FLIP_TYPE.Vertical;
        MV_CC_FlipImage(h, f);
        assertArrayEquals(new byte[] {4, 5, 6, 1, 2, 3}, f.dstBuf);
    }

    @Test
    void bmpToBufferAndFile() throws Exception {
        Handle h = MV_CC_CreateHandle(device("UA300001"));
        var p = new MV_SAVE_IMAGE_PARAM_EX3();
        var f = new MV_SAVE_IMAGE_TO_FILE_PARAM_EX();
        p.width = f.width = 1;
        p.height = f.height = 2;
        p.pixelType = f.pixelType = RGB8;
        p.data = f.data = new byte[] {1, 2, 3, 4, 5, 6};
        p.imageType = f.imageType = MV_SAVE_IMAGE_TYPE.Bmp;
        p.imageBuffer = new byte[61];
        // A 1×2 RGB8 BMP needs 62 bytes: a 54-byte header plus two 3-byte rows, each padded to 4
        // bytes.
        assertEquals(MV_E_NOENOUGH_BUF, MV_CC_SaveImageEx3(h, p));
        p.imageBuffer = new byte[62];
        ok(MV_CC_SaveImageEx3(h, p));
        // Row 1 decodes to source bytes 4 5 6 and row 0 to 1 2 3, so source row and byte order are
        // kept.
        assertEquals(0x040506, ImageIO.read(new ByteArrayInputStream(p.imageBuffer)).getRGB(0, 1) & 0xFFFFFF);
        f.imagePath = File.createTempFile("image", ".bmp").getPath();
        ok(MV_CC_SaveImageToFileEx(h, f));
        assertEquals(0x010203, ImageIO.read(new File(f.imagePath)).getRGB(0, 0) & 0xFFFFFF);
    }
}
