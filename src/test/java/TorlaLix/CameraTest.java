/*
 * Base for the camera tests: JUnit runs MV_CC_Initialize before every test and MV_CC_Finalize
 * after it. The helpers build a device description from a serial, open a handle, switch a camera
 * to software trigger, and trigger and drain frames.
 */
package TorlaLix;

import static TorlaLix.MvCameraControl.*;
import static TorlaLix.MvCameraControlDefines.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.*;
import org.junit.jupiter.api.*;

// Tests run between Initialize and Finalize; cameras keep their state, so tests set what they need.
abstract class CameraTest {
    @BeforeEach
    void initialize() { ok(MV_CC_Initialize()); }

    @AfterEach
    void finish() { MV_CC_Finalize(); }

    static void ok(int code) { assertEquals(MV_OK, code); }

    /**
     * The fixtures identify a camera by serial alone; every other field keeps its default.
     */
    static MV_CC_DEVICE_INFO device(String serial) {
        var d = new MV_CC_DEVICE_INFO();
        d.serialNumber = serial;
        return d;
    }

    static Handle open(String serial, int... mode) throws CameraControlException {
        Handle h = MV_CC_CreateHandle(device(serial));
        // With no mode given, the one-argument open is used; otherwise only the first mode is
        // passed and any further modes are ignored.
        ok(mode.length == 0 ? MV_CC_OpenDevice(h) : MV_CC_OpenDevice(h, mode[0], (short) 0));
        return h;
    }

    static Handle triggered(String serial) throws CameraControlException {
        Handle h = open(serial);
        MV_CC_SetEnumValueByString(h, "TriggerMode", "On");
        return h;
    }

    static List<Integer> frames(Handle h, int triggers) {
        MV_CC_StartGrabbing(h);
        for (int i = 0; i < triggers; i++) MV_CC_SetCommandValue(h, "TriggerSoftware");
        // Drains with a 20 ms timeout and a fresh 1 MiB buffer per call, and stops at the first
        // non-OK code, so the list holds the delivered frame numbers in order.
        var got = new ArrayList<Integer>();
        var info = new MV_FRAME_OUT_INFO();
        while (MV_CC_GetOneFrameTimeout(h, new byte[1 << 20], info, 20) == MV_OK) got.add(info.frameNum);
        MV_CC_StopGrabbing(h);
        return got;
    }
}
