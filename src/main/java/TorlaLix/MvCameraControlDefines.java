package TorlaLix;

import java.util.ArrayList;

// ch:相机接口类型 | en:Camera interface types
public class MvCameraControlDefines {
    // ch:状态码 | en:Status codes
    public static final int MV_OK = 0, MV_E_HANDLE = -1, MV_E_SUPPORT = -2, MV_E_CALLORDER = -3, MV_E_PARAMETER = -4,
            MV_E_NODATA = -5, MV_E_ACCESS_DENIED = -6, MV_E_NOENOUGH_BUF = -7;
    // ch:传输层与设备类型 | en:Transports and device types
    public static final int MV_GIGE_DEVICE = 1, MV_USB_DEVICE = 2, MV_AREA_SCAN = 1, MV_LINE_SCAN = 2;
    // ch:访问模式 | en:Access modes
    public static final int MV_ACCESS_Exclusive = 1, MV_ACCESS_Control = 2, MV_ACCESS_Monitor = 3;
    // ch:异常与发现模式 | en:Exception and discovery modes
    public static final int MV_EXCEPTION_DEV_DISCONNECT = 1, MV_DISCOVERY_ALL = 0, MV_DISCOVERY_SUBNET = 1;
    // ch:设备句柄 | en:Device handle
    public static class Handle { public long handle; }
    // ch:设备信息 | en:Device information
    public static class MV_CC_DEVICE_INFO { public int transportLayerType, deviceType, currentIp, netMask, defaultGateway; public String manufacturerName, modelName, serialNumber, userDefinedName; public MVCC_IP_CONFIG ipConfig; }
    // ch:帧信息 | en:Frame information
    public static class MV_FRAME_OUT_INFO { public int width, height, frameNum, frameLen; public MvGvspPixelType pixelType; }
    // ch:图像帧 | en:Frame
    public static class MV_FRAME_OUT { public byte[] buffer; public MV_FRAME_OUT_INFO frameInfo; }
    // ch:事件信息 | en:Event information
    public static class MV_EVENT_OUT_INFO { public String eventName; public long blockId; }
    // ch:文件存取 | en:File access
    public static class MV_CC_FILE_ACCESS { public String userFileName, devFileName; }
    // ch:缓存文件存取 | en:Buffer file access
    public static class MV_CC_FILE_ACCESS_EX { public byte[] userFileBuf; public int fileLen; public String devFileName; }
    // ch:文件存取进度 | en:File access progress
    public static class MV_CC_FILE_ACCESS_PROGRESS { public long completed, total; }
    // ch:像素转换参数 | en:Conversion parameters
    public static class MV_CC_PIXEL_CONVERT_PARAM_EX { public int width, height; public MvGvspPixelType srcPixelType, dstPixelType; public byte[] srcData, dstBuffer; public int dstLen; }
    // ch:保存图像参数 | en:Save image parameters
    public static class MV_SAVE_IMAGE_PARAM_EX3 { public int width, height; public MvGvspPixelType pixelType; public byte[] data, imageBuffer; public int imageLen; public MV_SAVE_IMAGE_TYPE imageType; }
    // ch:保存文件参数 | en:Save file parameters
    public static class MV_SAVE_IMAGE_TO_FILE_PARAM_EX { public int width, height; public MvGvspPixelType pixelType; public byte[] data; public MV_SAVE_IMAGE_TYPE imageType; public String imagePath; }
    // ch:图像旋转参数 | en:Rotate image parameters
    public static class MV_CC_ROTATE_IMAGE_PARAM { public int width, height; public MvGvspPixelType pixelType; public byte[] srcData, dstBuf; public int dstLen; public MV_IMG_ROTATION_ANGLE rotationAngle; }
    // ch:图像翻转参数 | en:Flip image parameters
    public static class MV_CC_FLIP_IMAGE_PARAM { public int width, height; public MvGvspPixelType pixelType; public byte[] srcData, dstBuf; public int dstLen; public MV_IMG_FLIP_TYPE flipType; }
    // ch:Gamma参数 | en:Gamma parameters
    public static class MV_CC_GAMMA_PARAM { public float gammaValue; public byte[] gammaCurve; }
    // ch:版本信息 | en:Versions
    public static class MV_ALL_MATCH_INFO { public String xmlVersion, firmwareVersion, chipVersion; }
    // ch:网络传输信息 | en:Net transfer info
    public static class MV_NETTRANS_INFO { public long receivedDataSize; public int netRecvFrameCount, throwFrameCount; }
    // ch:Int节点值 | en:Int node value
    public static class MVCC_INTVALUE { public long curValue, max, min, inc; }
    // ch:Float节点值 | en:Float node value
    public static class MVCC_FLOATVALUE { public float curValue, max, min; }
    // ch:Enum节点值 | en:Enum node value
    public static class MVCC_ENUMVALUE { public int curValue, supportedNum; public int[] supportValue; }
    // ch:String节点值 | en:String node value
    public static class MVCC_STRINGVALUE { public String curValue; public long maxLength; }
    // ch:枚举条目 | en:Enum entry
    public static class MVCC_ENUMENTRY { public int value; public String symbolic; }
    // ch:动作命令 | en:Action command
    public static class MV_ACTION_CMD_INFO { public int deviceKey, groupKey, groupMask; }
    // ch:动作命令结果 | en:Action command result
    public static class MV_ACTION_CMD_RESULT { public String deviceAddress; public int status; }
    // ch:动作命令结果列表 | en:Action command results
    public static class MV_ACTION_CMD_RESULT_LIST { public ArrayList<MV_ACTION_CMD_RESULT> results; }
    // ch:Int输出值 | en:Int output value
    public static class MV_INT { public int value; }
    // ch:Bool输出值 | en:Bool output value
    public static class MV_BOOL { public boolean value; }
    // ch:像素格式 | en:Pixel format (PFNC)
    public enum MvGvspPixelType {
        Mono8(0x01080001), BayerRG8(0x01080009), RGB8(0x02180014), BGR8(0x02180015);
        public final int value;
        MvGvspPixelType(int value) { this.value = value; }
    }
    // ch:节点接口类型 | en:Node interface type
    public enum MV_XML_InterfaceType { IInteger, IFloat, IEnumeration, IBoolean, IString, ICommand }
    // ch:节点访问模式 | en:Node access mode
    public enum MV_XML_AccessMode { NI, NA, WO, RO, RW }
    // ch:IP配置方式 | en:IP configuration mode
    public enum MVCC_IP_CONFIG { Static, DHCP, LLA }
    // ch:抓图策略 | en:Grab strategy
    public enum MV_GRAB_STRATEGY { OneByOne, LatestImagesOnly, LatestImages, UpcomingImage }
    // ch:保存图像格式 | en:Saved image format
    public enum MV_SAVE_IMAGE_TYPE { Bmp }
    // ch:旋转角度 | en:Rotation angle
    public enum MV_IMG_ROTATION_ANGLE { Rotate90, Rotate180, Rotate270 }
    // ch:翻转方向 | en:Flip direction
    public enum MV_IMG_FLIP_TYPE { Vertical, Horizontal }
    // ch:图像回调 | en:Image callback
    public interface ImageCallBack extends CameraImageCallBack {}
    // ch:异常回调 | en:Exception callback
    public interface ExceptionCallBack extends CameraExceptionCallBack {}
    // ch:单个事件回调 | en:Single event callback
    public interface EventCallBack extends CameraEventCallBack {}
    // ch:所有事件回调 | en:All events callback
    public interface AllEventCallBack extends CameraAllEventCallBack {}
}
