/*
 * Checks SDK and device behaviour against the fixture cameras: lifecycle and logging, filtered
 * discovery, access modes, library selection per platform, typed node access, node caching,
 * feature files, device files and memory, and firmware upgrade. Two tests close and reopen a
 * handle to show that written data persists on the device.
 */
package TorlaLix;

import static TorlaLix.MvCameraControl.*;
import static TorlaLix.MvCameraControlDefines.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import java.util.*;
import org.junit.jupiter.api.Test;

class DeviceTest extends CameraTest {
    @Test
    void sdkLifecycleAndLog() throws Exception {
        MV_CC_Finalize();
        // Once Finalize has run, enumeration reports the state by throwing rather than by
        // returning a code.
        assertThrows(CameraControlException.class, () -> MV_CC_EnumDevices(3));
        MV_CC_Initialize();
        assertFalse(MV_CC_GetSDKVersion().isEmpty());
        Path dir = Files.createTempDirectory("log");
        ok(MV_CC_SetSDKLogPath(dir.toString()));
        // The handle made with false is expected to write nothing, since the log holds only the
        // open of UA300001 with status 0.
        MV_CC_OpenDevice(MV_CC_CreateHandle(device("GA100001"), false));
        Handle h = open("UA300001");
        assertEquals(List.of("UA300001 MV_CC_OpenDevice 0"), Files.readAllLines(dir.resolve("TorlaLix.log")));
        MV_CC_Finalize();
        // Finalize invalidates handles made before it, so reopening h gives MV_E_HANDLE.
        assertEquals(MV_E_HANDLE, MV_CC_OpenDevice(h));
    }

    @Test
    void discoveryWithFilters() throws Exception {
        assertEquals(3, MV_CC_EnumDevices(MV_CC_EnumerateTls()).size());
        // Filtering by manufacturer and line-scan type narrows the result to GL200001; a null
        // manufacturer is rejected by throwing.
        assertEquals("GL200001", MV_CC_EnumDevicesEx2(3, "Acme Vision", MV_LINE_SCAN).get(0).serialNumber);
        assertThrows(CameraControlException.class, () -> MV_CC_EnumDevicesEx(3, null));
        // In subnet-only mode the same query finds one camera; the test restores MV_DISCOVERY_ALL
        // before it ends.
        MV_GIGE_SetDiscoveryMode(MV_DISCOVERY_SUBNET);
        assertEquals(1, MV_CC_EnumDevicesEx(3, "Acme Vision").size());
        MV_GIGE_SetDiscoveryMode(MV_DISCOVERY_ALL);
    }

    @Test
    void connectionAndAccessModes() throws Exception {
        Handle first = open("GA100001", MV_ACCESS_Control), second = MV_CC_CreateHandle(device("GA100001"));
        // While the first handle holds control access, a default open of a second handle is
        // denied, but a monitor open succeeds.
        assertEquals(MV_E_ACCESS_DENIED, MV_CC_OpenDevice(second));
        ok(MV_CC_OpenDevice(second, MV_ACCESS_Monitor, (short) 0));
        assertTrue(MV_CC_IsDeviceConnected(second));
        assertEquals(MV_E_ACCESS_DENIED, MV_CC_OpenDevice(MV_CC_CreateHandle(device("GL200001"))));
        ok(MV_CC_DestroyHandle(first));
        assertEquals(MV_E_HANDLE, MV_CC_CloseDevice(first));
    }

    /**
     * Entry point for the child JVMs that loaderBranches starts; the version call is its only
     * work.
     */
    public static void main(String[] args) { MV_CC_GetSDKVersion(); }

    @Test
    void loaderBranches() throws Exception {
        String[][] cases = {{"Linux", "amd64", "no TorlaLix in"}, {"Windows 10", "amd64", "Win64_x64\\TorlaLix.dll"}, {"Windows 10", "x86", "Win32_i86\\TorlaLix.dll"}};
        for (String[] c : cases) {
            // Each case runs main in a new JVM with an unusable library path and a faked os.name
            // and os.arch. stderr is merged into stdout, and the output must contain the case's
            // expected text.
            Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
                    "-Djava.library.path=/none", "-Dos.name=" + c[0], "-Dos.arch=" + c[1], "TorlaLix.DeviceTest").redirectErrorStream(true).start();
            assertTrue(new String(p.getInputStream().readAllBytes()).contains(c[2]), c[2]);
        }
    }

    @Test
    void typedParametersNodeInfoAndErrors() throws Exception {
        Handle h = open("GA100001", MV_ACCESS_Control);
        var size = new MVCC_INTVALUE();
        MV_CC_SetIntValue(h, "Width", 64);
        MV_CC_SetIntValue(h, "Height", 10);
        MV_CC_SetEnumValueByString(h, "PixelFormat", "RGB8");
        MV_CC_SetStringValue(h, "DeviceUserID", "left");
        MV_CC_GetIntValue(h, "PayloadSize", size);
        // RGB8 uses 3 bytes per pixel, so 64 × 10 × 3 gives a PayloadSize of 1920.
        assertEquals(64 * 10 * 3, size.curValue);
        assertEquals("left", MV_CC_EnumDevices(MV_GIGE_DEVICE).get(0).userDefinedName);
        // An unknown node, a float write to an integer node and a width of 100 each give
        // MV_E_PARAMETER. Writing the read-only PayloadSize, or writing through a monitor handle,
        // gives MV_E_ACCESS_DENIED.
        assertEquals(MV_E_PARAMETER, MV_CC_SetIntValue(h, "Zoom", 1));
        assertEquals(MV_E_PARAMETER, MV_CC_SetFloatValue(h, "Width", 64));
        assertEquals(MV_E_PARAMETER, MV_CC_SetIntValue(h, "Width", 100));
        assertEquals(MV_E_ACCESS_DENIED, MV_CC_SetIntValue(h, "PayloadSize", 8));
        assertEquals(MV_E_ACCESS_DENIED, MV_CC_SetBoolValue(open("GA100001", MV_ACCESS_Monitor), "ReverseX", true));
        assertEquals(MV_XML_InterfaceType.IEnumeration, MV_XML_GetNodeInterfaceType(h, "PixelFormat"));
        assertEquals(MV_XML_AccessMode.NI, MV_XML_GetNodeAccessMode(open("UA300001"), "ActionDeviceKey"));
        assertTrue(MV_XML_GetGenICamXMLEx(h).contains("<Float Name=\"ExposureTime\"/>"));
    }

    @Test
    void nodeCacheAndFeatureFiles() throws Exception {
        Handle ga = open("GA100001"), ua = open("UA300001", MV_ACCESS_Control), reader = open("UA300001", MV_ACCESS_Monitor);
        var v = new MVCC_FLOATVALUE();
        var e = new MVCC_ENUMVALUE();
        MV_CC_SetFloatValue(ua, "Gain", 1);
        MV_CC_GetFloatValue(reader, "Gain", v);
        MV_CC_SetFloatValue(ua, "Gain", 2);
        // The monitor handle keeps its first read of Gain, 1, after the control handle sets 2,
        // until InvalidateNodes clears its cache.
        MV_CC_GetFloatValue(reader, "Gain", v);
        assertEquals(1, v.curValue);
        MV_CC_InvalidateNodes(reader);
        MV_CC_GetFloatValue(reader, "Gain", v);
        assertEquals(2, v.curValue);
        String file = Files.createTempFile("features", ".txt").toString();
        MV_CC_SetEnumValueByString(ga, "PixelFormat", "BGR8");
        // Features saved from GA100001 load onto UA300001, so its PixelFormat becomes BGR8.
        MV_CC_FeatureSave(ga, file);
        MV_CC_FeatureLoad(ua, file);
        MV_CC_GetEnumValue(ua, "PixelFormat", e);
        assertEquals(MvGvspPixelType.BGR8.value, e.curValue);
        assertEquals(MV_E_PARAMETER, MV_CC_FeatureLoad(ua, file + ".missing"));
    }

    @Test
    void deviceFilesAndMemory() throws Exception {
        Handle h = open("UA300001");
        var file = new MV_CC_FILE_ACCESS();
        var ex = new MV_CC_FILE_ACCESS_EX();
        file.userFileName = Files.writeString(Files.createTempFile("user", ".dat"), "calibration").toString();
        file.devFileName = ex.devFileName = "UserData";
        ok(MV_CC_FileAccessWrite(h, file));
        MV_CC_CloseDevice(h);
        MV_CC_OpenDevice(h);
        ex.userFileBuf = new byte[10];
        // The stored file holds 11 bytes, so a 10-byte buffer gives MV_E_NOENOUGH_BUF and an
        // 11-byte buffer fits "calibration" exactly.
        assertEquals(MV_E_NOENOUGH_BUF, MV_CC_FileAccessReadEx(h, ex));
        ex.userFileBuf = new byte[11];
        MV_CC_FileAccessReadEx(h, ex);
        assertEquals("calibration", new String(ex.userFileBuf));
        // fileLen limits the buffered write to its first 5 bytes, so reading the file back gives
        // "calib".
        ex.fileLen = 5;
        MV_CC_FileAccessWriteEx(h, ex);
        MV_CC_FileAccessRead(h, file);
        assertEquals("calib", Files.readString(Path.of(file.userFileName)));
        file.devFileName = "Missing";
        assertEquals(MV_E_PARAMETER, MV_CC_FileAccessRead(h, file));
        byte[] got = new byte[3];
        // Three bytes at 4093 end at 4096 and round-trip; the same read at 4094 would end at 4097
        // and gives MV_E_PARAMETER.
        MV_CC_WriteMemory(h, new byte[] {9, 8, 7}, 4093, 3);
        MV_CC_ReadMemory(h, got, 4093, 3);
        assertArrayEquals(new byte[] {9, 8, 7}, got);
        assertEquals(MV_E_PARAMETER, MV_CC_ReadMemory(h, got, 4094, 3));
    }

    @Test
    void upgradeThenMatchInfo() throws Exception {
        Handle h = open("GA100001");
        var progress = new MV_INT();
        var match = new MV_ALL_MATCH_INFO();
        assertEquals(MV_E_PARAMETER, MV_CC_LocalUpgrade(h, "/no/such/firmware"));
        // The first line of the firmware file, 2.1.0, is reported as the firmware version after a
        // reopen; progress reads 100 once the upgrade returns.
        ok(MV_CC_LocalUpgrade(h, Files.writeString(Files.createTempFile("fw", ".bin"), "2.1.0\nimage").toString()));
        MV_CC_GetUpgradeProcessEx(h, progress);
        assertEquals(100, progress.value);
        MV_CC_CloseDevice(h);
        MV_CC_OpenDevice(h);
        MV_CC_GetAllMatchInfo(h, match);
        assertEquals("2.1.0", match.firmwareVersion);
    }
}
