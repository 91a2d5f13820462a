/*
 * Enumerates GigE and USB cameras and prints each one's serial, maker and model. It then opens the
 * first camera, grabs one frame with a one-second timeout and writes it to frame.bmp. Each status
 * code is printed but not checked, so later steps still run after a failure.
 */
import static TorlaLix.MvCameraControl.*;
import static TorlaLix.MvCameraControlDefines.*;

// Lists the cameras, opens the first, grabs one frame and saves it as frame.bmp.
public class GrabImage {
    public static void main(String[] args) throws Exception {
        MV_CC_Initialize();
        var cameras = MV_CC_EnumDevices(MV_GIGE_DEVICE | MV_USB_DEVICE);
        for (var d : cameras) System.out.println(d.serialNumber + " " + d.manufacturerName + " " + d.modelName);
        // get(0) throws IndexOutOfBoundsException when enumeration finds no camera.
        Handle h = MV_CC_CreateHandle(cameras.get(0));
        System.out.println("open: " + MV_CC_OpenDevice(h) + ", start: " + MV_CC_StartGrabbing(h));
        var info = new MV_FRAME_OUT_INFO();
        var save = new MV_SAVE_IMAGE_TO_FILE_PARAM_EX();
        // 640 × 480 × 3 gives 921,600 bytes, room for one RGB frame of that size; a larger frame
        // would not fit.
        save.data = new byte[640 * 480 * 3];
        System.out.println("grab: " + MV_CC_GetOneFrameTimeout(h, save.data, info, 1000));
        // The saver reads the raw buffer using the size and pixel format that the grab wrote into
        // info.
        save.width = info.width;
        save.height = info.height;
        save.pixelType = info.pixelType;
        save.imageType = MV_SAVE_IMAGE_TYPE.Bmp;
        save.imagePath = "frame.bmp";
        System.out.println("save frame.bmp: " + MV_CC_SaveImageToFileEx(h, save));
        MV_CC_Finalize();
    }
}
