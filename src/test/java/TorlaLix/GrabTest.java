/*
 * Exercises frame delivery and transport: callback versus polled grabbing, buffer ownership, grab
 * strategies, event and exception callbacks, transport settings and statistics, forced IP and
 * action commands. Most tests use software trigger, so a frame exists only after TriggerSoftware,
 * and frame numbers restart at 0 on each StartGrabbing.
 */
package TorlaLix;

import static TorlaLix.MvCameraControl.*;
import static TorlaLix.MvCameraControlDefines.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import java.util.concurrent.*;
import org.junit.jupiter.api.Test;

class GrabTest extends CameraTest {
    @Test
    void callbackGrabbingInFreeRun() throws Exception {
        Handle h = open("UA300001");
        var frames = new LinkedBlockingQueue<Integer>();
        Thread caller = Thread.currentThread();
        MV_CC_SetEnumValueByString(h, "TriggerMode", "Off");
        // The callback records the frame number only if it runs on another thread and data.length
        // equals frameLen; otherwise it records -1.
        ok(MV_CC_RegisterImageCallBack(h, (data, info) -> frames.add(Thread.currentThread() != caller && data.length == info.frameLen ? info.frameNum : -1) ? 0 : 1));
        MV_CC_StartGrabbing(h);
        assertEquals(0, frames.poll(1, TimeUnit.SECONDS));
        // Once an image callback is registered, polling gives MV_E_CALLORDER.
        assertEquals(MV_E_CALLORDER, MV_CC_GetOneFrameTimeout(h, new byte[1 << 20], new MV_FRAME_OUT_INFO(), 100));
    }

    @Test
    void pollingAndBuffers() throws Exception {
        Handle h = triggered("GA100001");
        var info = new MV_FRAME_OUT_INFO();
        var frame = new MV_FRAME_OUT();
        byte[] data = new byte[1 << 20];
        assertEquals(MV_E_CALLORDER, MV_CC_GetOneFrameTimeout(h, data, info, 10));
        MV_CC_StartGrabbing(h);
        assertEquals(MV_E_NODATA, MV_CC_GetOneFrameTimeout(h, data, info, 10));
        MV_CC_SetCommandValue(h, "TriggerSoftware");
        // A 1-byte buffer gives MV_E_NOENOUGH_BUF but leaves the frame queued, so the next poll
        // returns it.
        assertEquals(MV_E_NOENOUGH_BUF, MV_CC_GetOneFrameTimeout(h, new byte[1], info, 10));
        ok(MV_CC_GetOneFrameTimeout(h, data, info, 10));
        MV_CC_SetCommandValue(h, "TriggerSoftware");
        ok(MV_CC_GetImageBuffer(h, frame, 10));
        // The second frame arrives in a buffer the SDK hands out and differs from the first at
        // byte 9; it must be freed only once.
        assertNotEquals(data[9], frame.buffer[9]);
        ok(MV_CC_FreeImageBuffer(h, frame));
        assertEquals(MV_E_CALLORDER, MV_CC_FreeImageBuffer(h, frame));
    }

    @Test
    void grabStrategiesInTriggerMode() throws Exception {
        Handle h = triggered("GA100001");
        // Each run fires 5 triggers. By default only frames 0 to 2 arrive, LatestImagesOnly keeps
        // the last frame, LatestImages with a queue of 2 keeps the last two, and UpcomingImage
        // returns none.
        assertEquals(List.of(0, 1, 2), frames(h, 5));
        MV_CC_SetGrabStrategy(h, MV_GRAB_STRATEGY.LatestImagesOnly);
        assertEquals(List.of(4), frames(h, 5));
        MV_CC_SetGrabStrategy(h, MV_GRAB_STRATEGY.LatestImages);
        MV_CC_SetOutputQueueSize(h, 2);
        assertEquals(List.of(3, 4), frames(h, 5));
        MV_CC_SetGrabStrategy(h, MV_GRAB_STRATEGY.UpcomingImage);
        assertEquals(List.of(), frames(h, 5));
    }

    @Test
    void eventsAndDisconnect() throws Exception {
        Handle h = triggered("UA300001");
        var got = new ArrayList<String>();
        MV_CC_RegisterEventCallBack(h, "ExposureEnd", info -> got.add("named " + info.blockId) ? 0 : 1);
        MV_CC_RegisterAllEventCallBack(h, info -> got.add(info.eventName) ? 0 : 1);
        MV_CC_RegisterExceptionCallBack(h, msg -> got.add("exception " + msg) ? 0 : 1);
        assertEquals(MV_E_PARAMETER, MV_CC_EventNotificationOn(h, "Sunrise"));
        ok(MV_CC_EventNotificationOn(h, "ExposureEnd"));
        frames(h, 2);
        MV_CC_EventNotificationOff(h, "ExposureEnd");
        frames(h, 1);
        MV_CC_StartGrabbing(h);
        ok(MV_CC_SetCommandValue(h, "DeviceReset"));
        // Each frame with notification on fires the named callback and then the all-events
        // callback; the frame after notification is turned off adds nothing, and the reset adds
        // the disconnect exception.
        assertEquals(List.of("named 0", "ExposureEnd", "named 1", "ExposureEnd", "exception " + MV_EXCEPTION_DEV_DISCONNECT), got);
        assertFalse(MV_CC_IsDeviceConnected(h));
        MV_CC_CloseDevice(h);
        ok(MV_CC_OpenDevice(h));
        assertEquals(List.of(0), frames(h, 1));
    }

    @Test
    void transportSettingsAndCounts() throws Exception {
        Handle gige = triggered("GA100001"), usb = open("UA300001");
        var v = new MV_INT();
        var n = new MV_NETTRANS_INFO();
        MV_GIGE_SetGvcpTimeout(gige, 600);
        MV_GIGE_GetGvcpTimeoutEx(gige, v);
        assertEquals(600, v.value);
        MV_USB_SetTransferSize(usb, 65536);
        MV_USB_GetTransferSizeEx(usb, v);
        assertEquals(65536, v.value);
        assertEquals(MV_E_SUPPORT, MV_GIGE_SetResend(usb, 1));
        assertEquals(9000 - 28, MV_CC_GetOptimalPacketSize(gige));
        // Five triggers with three frames kept count as 5 received and 2 thrown.
        frames(gige, 5);
        MV_GIGE_GetNetTransInfo(gige, n);
        assertEquals(5, n.netRecvFrameCount);
        assertEquals(2, n.throwFrameCount);
    }

    @Test
    void forcedIpAndIpMode() throws Exception {
        Handle h = MV_CC_CreateHandle(device("GL200001"));
        var info = new MV_CC_DEVICE_INFO();
        // An octet of 300 is rejected; a valid forced IP lets GL200001 open, and its DHCP setting
        // then shows in its device info.
        assertEquals(MV_E_PARAMETER, MV_GIGE_ForceIp(h, "192.0.2.300", "255.255.255.0", "192.0.2.1"));
        ok(MV_GIGE_ForceIp(h, "192.0.2.20", "255.255.255.0", "192.0.2.1"));
        ok(MV_CC_OpenDevice(h));
        ok(MV_GIGE_SetIpConfig(h, MVCC_IP_CONFIG.DHCP));
        MV_CC_GetDeviceInfo(h, info);
        assertEquals(MVCC_IP_CONFIG.DHCP, info.ipConfig);
        MV_CC_CloseDevice(h);
        ok(MV_GIGE_ForceIpEx(h, 0xC6336414, 0xFFFFFF00, 0xC6336401));
        assertFalse(MV_CC_IsDeviceAccessible(device("GL200001"), MV_ACCESS_Monitor));
    }

    @Test
    void actionCommandTriggersFrame() throws Exception {
        Handle h = triggered("GA100001");
        var cmd = new MV_ACTION_CMD_INFO();
        var results = new MV_ACTION_CMD_RESULT_LIST();
        MV_CC_SetIntValue(h, "ActionGroupMask", 6);
        MV_CC_StartGrabbing(h);
        cmd.groupMask = 1;
        // The group mask is 6, so command mask 1 (1 & 6 = 0) reaches no device and gets an empty
        // list. Command mask 2 (2 & 6 = 2) gets a reply and triggers a frame.
        ok(MV_GIGE_IssueActionCommand(cmd, results));
        assertEquals(List.of(), results.results);
        cmd.groupMask = 2;
        MV_GIGE_IssueActionCommand(cmd, results);
        assertEquals("192.0.2.10", results.results.get(0).deviceAddress);
        ok(MV_CC_GetOneFrameTimeout(h, new byte[1 << 20], new MV_FRAME_OUT_INFO(), 10));
    }
}
