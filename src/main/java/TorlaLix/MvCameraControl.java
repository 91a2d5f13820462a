package TorlaLix;

import java.io.File;
import java.util.ArrayList;

/**
 * 相机JNI接口
 *
 */
public class MvCameraControl {
    // ch:加载lib库 | en:Loading the library
    static {
        // Runs once, when the class is first initialised. A failed load throws
        // UnsatisfiedLinkError. That is an Error, so it propagates as is, and later uses of the
        // class then fail with NoClassDefFoundError. Every native below depends on this load
        // succeeding.
        String os = System.getProperty("os.name");
        String arch = System.getProperty("os.arch");
        // The length check keeps substring(0, 7) from throwing on an OS name shorter than 7
        // characters. The prefix test ignores case, so any name starting with "Windows" (for
        // example "Windows 10" or "Windows Server 2019") takes this branch.
        if (os.length() >= 7 && os.substring(0, 7).equalsIgnoreCase("Windows")) {
            // Windows OS
            if (arch.equalsIgnoreCase("x86") || arch.equalsIgnoreCase("arm") || arch.equalsIgnoreCase("ia32") || arch.equalsIgnoreCase("ia_32")) {
                // 32bit
                String root = System.getenv("CommonProgramFiles");
                // System.load needs an absolute file path, not a bare library name, so the full
                // directory and file name are spelled out here.
                String path = root + "\\" + "MVS" + "\\" + "Runtime" + "\\" + "Win32_i86" + "\\" + "TorlaLix.dll";
                File file = new File(path);
                // The VisionEye location is tried only when the MVS file is absent. Its existence
                // is not checked, so if neither file is present, System.load reports the failure
                // for the VisionEye path.
                if(!file.exists()){
                    path = root + "\\" + "VisionEye" + "\\" + "Runtime" + "\\" + "Win32_i86" + "\\" + "TorlaLix.dll";
                }
                // Only the JVM architectures listed above reach a load call. On Windows, any other
                // os.arch value loads nothing, and the first native call then throws
                // UnsatisfiedLinkError.
                System.load(path);
            } else if (arch.equalsIgnoreCase("amd64") || arch.equalsIgnoreCase("x86_64")) {
                // 64bit
                String root = System.getenv("CommonProgramFiles(x86)");
                // The 64-bit runtime is looked up under the root named by CommonProgramFiles(x86),
                // not CommonProgramFiles. The same null-root and fallback rules as the 32-bit
                // branch apply.
                String path = root + "\\" + "MVS" + "\\" + "Runtime" + "\\" + "Win64_x64" + "\\" + "TorlaLix.dll";
                File file = new File(path);
                // The fallback applies in the same order as the 32-bit branch: MVS first, then
                // VisionEye, with no second existence check.
                if(!file.exists()){
                    path = root + "\\" + "VisionEye" + "\\" + "Runtime" + "\\" + "Win64_x64" + "\\" + "TorlaLix.dll";
                }
                // The 32-bit and 64-bit branches differ only in the environment variable and in
                // the Win32_i86 or Win64_x64 folder. Keep both in step when changing either one.
                System.load(path);
            }
        } else {
            // Non-Windows OS
            System.loadLibrary("TorlaLix");
        }
    }

    private static final String strFileName = "[LIB_INFO]FileName: MvCameraControl.class";
    private static final String strVersion = "[LIB_INFO]Version: 4.6.1.3";
    private static final String strDescription = "[LIB_INFO]Description: Baseline Build20250820";

    // ch:获取SDK版本 | en:Get SDK Version
    public static native String MV_CC_GetSDKVersion();

    // ch:枚举传输层 | en:Enumerate transport layer
    public static native int MV_CC_EnumerateTls();

    // ch:枚举设备 | en:Enumerate device
    public static native ArrayList<MvCameraControlDefines.MV_CC_DEVICE_INFO> MV_CC_EnumDevices(int nTLayerType) throws CameraControlException;

    // ch:通过厂商名枚举设备 | en:Enumerate device by vendor name
    public static native ArrayList<MvCameraControlDefines.MV_CC_DEVICE_INFO> MV_CC_EnumDevicesEx(int nTLayerType, String pchVendorName) throws CameraControlException;

    // ch:通过厂商名、设备类型枚举设备 | en:Enumerate device by vendor name, device type
    public static native ArrayList<MvCameraControlDefines.MV_CC_DEVICE_INFO> MV_CC_EnumDevicesEx2(int nTLayerType, String pchVendorName, int nDeviceType) throws CameraControlException;

    // ch:判断设备是否可访问 | en:Is the device accessible
    public static native boolean MV_CC_IsDeviceAccessible(MvCameraControlDefines.MV_CC_DEVICE_INFO pstDevInfo, int nAccessMode);

    // ch:创建句柄 | en:Create handle
    public static native MvCameraControlDefines.Handle MV_CC_CreateHandle(MvCameraControlDefines.MV_CC_DEVICE_INFO pstDevInfo) throws CameraControlException;

    /**
     * An overload of MV_CC_CreateHandle with an extra sdkLog flag. The one-argument form above
     * does not take this flag.
     */
    public static native MvCameraControlDefines.Handle MV_CC_CreateHandle(MvCameraControlDefines.MV_CC_DEVICE_INFO pstDevInfo, boolean sdkLog) throws CameraControlException;

    // ch:销毁句柄 | en:Destroy handle
    public static native int MV_CC_DestroyHandle(MvCameraControlDefines.Handle sdkHandle);

    // ch:打开设备 | en:Open device
    public static native int MV_CC_OpenDevice(MvCameraControlDefines.Handle sdkHandle);

    /**
     * An overload that takes an explicit access mode and a short extra argument. The one-argument
     * form above passes neither value.
     */
    public static native int MV_CC_OpenDevice(MvCameraControlDefines.Handle sdkHandle, int accessMode, short sub);

    // ch:关闭设备 | en:Close device
    public static native int MV_CC_CloseDevice(MvCameraControlDefines.Handle sdkHandle);

    // ch:注册图像数据回调 | en:Register Image Data CallBack
    public static native int MV_CC_RegisterImageCallBack(MvCameraControlDefines.Handle sdkHandle, CameraImageCallBack cbOutput);
    /**
     * The same registration, but it accepts the MvCameraControlDefines.ImageCallBack type. Java
     * picks between the two overloads at compile time from the argument's static type.
     */
    public static native int MV_CC_RegisterImageCallBack(MvCameraControlDefines.Handle sdkHandle, MvCameraControlDefines.ImageCallBack cbOutput);

    // ch:开启抓图  | en:Start grabbing
    public static native int MV_CC_StartGrabbing(MvCameraControlDefines.Handle sdkHandle);

    // ch:停止抓图 | en:Stop grabbing
    public static native int MV_CC_StopGrabbing(MvCameraControlDefines.Handle sdkHandle);

    // ch:获取一帧图像 | en:Get one frame initiatively
    public static native int MV_CC_GetOneFrameTimeout(MvCameraControlDefines.Handle sdkHandle,
                                                      byte[] pData,
                                                      MvCameraControlDefines.MV_FRAME_OUT_INFO pstFrameInfo,
                                                      int nMsec);

    // ch:设置图像缓存节点个数 | en:Set Image Buffer Node Number
    public static native int MV_CC_SetImageNodeNum(MvCameraControlDefines.Handle sdkHandle, int nNum);


    // ch:注册消息异常回调 | en:Register Message Exception CallBack
    public static native int MV_CC_RegisterExceptionCallBack(MvCameraControlDefines.Handle sdkHandle, CameraExceptionCallBack cbException);
    /**
     * The same registration, but it accepts MvCameraControlDefines.ExceptionCallBack. The overload
     * is chosen from the argument's static type, as with the image callback.
     */
    public static native int MV_CC_RegisterExceptionCallBack(MvCameraControlDefines.Handle sdkHandle, MvCameraControlDefines.ExceptionCallBack cbException);

    // ch:获取最佳包大小 | en:Get Optimal Packet Size
    public static native int MV_CC_GetOptimalPacketSize(MvCameraControlDefines.Handle sdkHandle);

    // ch:文件存取接口 | en:File Access interface
    public static native int MV_CC_FileAccessWrite(MvCameraControlDefines.Handle sdkHandle, MvCameraControlDefines.MV_CC_FILE_ACCESS pFileAccess);

    // ch:文件存取扩展接口 | en:File Access extended interface
    public static native int MV_CC_FileAccessWriteEx(MvCameraControlDefines.Handle sdkHandle, MvCameraControlDefines.MV_CC_FILE_ACCESS_EX pFileAccess);

    /**
     * The read counterpart of MV_CC_FileAccessWrite. It uses the same MV_CC_FILE_ACCESS structure
     * and returns an int status like the other calls here.
     */
    public static native int MV_CC_FileAccessRead(MvCameraControlDefines.Handle sdkHandle, MvCameraControlDefines.MV_CC_FILE_ACCESS pFileAccess);

    /**
     * The read counterpart of MV_CC_FileAccessWriteEx. It takes the MV_CC_FILE_ACCESS_EX
     * structure, so use it with the Ex write form rather than the plain one.
     */
    public static native int MV_CC_FileAccessReadEx(MvCameraControlDefines.Handle sdkHandle, MvCameraControlDefines.MV_CC_FILE_ACCESS_EX pFileAccess);

    /**
     * Fills the passed progress structure for a file access on this handle. The int return is a
     * status code; the progress values come back in the structure.
     */
    public static native int MV_CC_GetFileAccessProgress(MvCameraControlDefines.Handle sdkHandle, MvCameraControlDefines.MV_CC_FILE_ACCESS_PROGRESS pFileAccessProgress);

    // ch:注册单个事件回调 | en:Register Single Event CallBack
    public static native int MV_CC_RegisterEventCallBack(MvCameraControlDefines.Handle sdkHandle, String pEventName, CameraEventCallBack cbEvent);
    /**
     * The same single-event registration, but it accepts MvCameraControlDefines.EventCallBack. The
     * overload is chosen from the argument's static type at compile time.
     */
    public static native int MV_CC_RegisterEventCallBack(MvCameraControlDefines.Handle sdkHandle, String pEventName, MvCameraControlDefines.EventCallBack cbEvent);

    // ch:注册所有事件回调 | en:Register ALL Event CallBack
    public static native int MV_CC_RegisterAllEventCallBack(MvCameraControlDefines.Handle sdkHandle, CameraAllEventCallBack cbEvent);
    /**
     * The same all-event registration, but it accepts MvCameraControlDefines.AllEventCallBack. The
     * overload is chosen from the argument's static type at compile time.
     */
    public static native int MV_CC_RegisterAllEventCallBack(MvCameraControlDefines.Handle sdkHandle, MvCameraControlDefines.AllEventCallBack cbEvent);

    // ch:设置GigEVision包重传模式并获取当前状态 | en:Set GigEVision packet resend mode and get current status
    // 设置相机重传模式.
    public static native int MV_GIGE_SetResend(MvCameraControlDefines.Handle sdkHandle, int bEnable);

    // 设置相机重传模式并获取重传参数.
    public static native int MV_GIGE_SetResend(MvCameraControlDefines.Handle sdkHandle, int bEnable, int nMaxResendPercent, int nResendTimeout);

    // 设置最大帧重传个数.
    public static native int MV_GIGE_SetResendMaxRetryTimes(MvCameraControlDefines.Handle sdkHandle, int nRetryTimes);

    // 设置重传包超时时间.
    public static native int MV_GIGE_SetResendTimeInterval(MvCameraControlDefines.Handle sdkHandle, int nMillisec);

    // 设置Gvsp超时时间
    public static native int MV_GIGE_SetGvspTimeout(MvCameraControlDefines.Handle sdkHandle, int nMillisec);

    // ch:像素格式转换 | en:Pixel format conversion
    public static native int MV_CC_ConvertPixelTypeEx(MvCameraControlDefines.Handle sdkHandle,
                                                      MvCameraControlDefines.MV_CC_PIXEL_CONVERT_PARAM_EX pstParam);

    // ch:保存图像 | en:Save image
    public static native int MV_CC_SaveImageEx3(MvCameraControlDefines.Handle sdkHandle,
                                                MvCameraControlDefines.MV_SAVE_IMAGE_PARAM_EX3 pstParam);

    // ch:将Image数据保存成文件 | en:Save File
    public static native int MV_CC_SaveImageToFileEx(MvCameraControlDefines.Handle sdkHandle,
                                                     MvCameraControlDefines.MV_SAVE_IMAGE_TO_FILE_PARAM_EX pstParam);

    //ch:保存特征文件 | en:Feature save
    public static native int MV_CC_FeatureSave(MvCameraControlDefines.Handle sdkHandle,
                                               String pFilePathName);

    //ch:读取特征文件 | en:Feature load
    public static native int MV_CC_FeatureLoad(MvCameraControlDefines.Handle sdkHandle,
                                               String pFilePathName);


    //ch:获取GenICam节点与文件版本与芯片版本信息 | en:Get GenICam node, file version and chip version information
    public static native int MV_CC_GetAllMatchInfo(MvCameraControlDefines.Handle sdkHandle,
                                                   MvCameraControlDefines.MV_ALL_MATCH_INFO pstMatchInfo);

    //ch:获取网络传输信息 | en:Get network transmission information
    public static native int MV_GIGE_GetNetTransInfo(MvCameraControlDefines.Handle sdkHandle,
                                                     MvCameraControlDefines.MV_NETTRANS_INFO pstNetTransInfo);

    // ch:获取指定节点的接口类型 | en:Get the interface type of a node
    public static native MvCameraControlDefines.MV_XML_InterfaceType MV_XML_GetNodeInterfaceType(MvCameraControlDefines.Handle sdkHandle,
                                                                                                 String strNodeName) throws CameraControlException;

    // ch:设置Int型节点的值 | en:Set the value of the Int node
    public static native int MV_CC_SetIntValue(MvCameraControlDefines.Handle sdkHandle,
                                               String strKey,
                                               long nValue);

    //ch:获取Int型节点的值 | en:Get the value of the Int node
    public static native int MV_CC_GetIntValue(MvCameraControlDefines.Handle sdkHandle,
                                               String strKey,
                                               MvCameraControlDefines.MVCC_INTVALUE pstIntValue);


    //ch:获取Enum型节点的值 | en:Get the value of the Enum node
    public static native int MV_CC_GetEnumValue(MvCameraControlDefines.Handle sdkHandle,
                                                String strKey,
                                                MvCameraControlDefines.MVCC_ENUMVALUE pstEnumValue);


    //ch:设置Enum型节点的值 | en:Set the value of the Enum node
    public static native int MV_CC_SetEnumValue(MvCameraControlDefines.Handle sdkHandle,
                                                String strKey,
                                                int nValue);

    //ch:根据字符串设置Enum型节点的值 | en:Set the value of the Enum node from string
    public static native int MV_CC_SetEnumValueByString(MvCameraControlDefines.Handle sdkHandle,
                                                        String strKey,
                                                        String sValue);

    //ch:获取Float型节点的值 | en:Get the value of the Float node
    public static native int MV_CC_GetFloatValue(MvCameraControlDefines.Handle sdkHandle,
                                                 String strKey,
                                                 MvCameraControlDefines.MVCC_FLOATVALUE pstFloatValue);


    // ch:设置Float型节点的值 | en:Set the value of the Float node
    public static native int MV_CC_SetFloatValue(MvCameraControlDefines.Handle sdkHandle,
                                                 String strKey,
                                                 float fValue);


    // ch:设置Bool型节点的值 | en:Set the value of the Bool node
    public static native int MV_CC_SetBoolValue(MvCameraControlDefines.Handle sdkHandle,
                                                String strKey,
                                                boolean bValue);

    //ch:获取String型节点的值 | en:Get the value of the String node
    public static native int MV_CC_GetStringValue(MvCameraControlDefines.Handle sdkHandle,
                                                  String strKey,
                                                  MvCameraControlDefines.MVCC_STRINGVALUE pstStringValue);


    // ch:设置String型节点的值 | en:Set the value of the String node
    public static native int MV_CC_SetStringValue(MvCameraControlDefines.Handle sdkHandle,
                                                  String strKey,
                                                  String sValue);


    // ch:向Command型节点发送执行命令 | en:Send the excute command to the Command node
    public static native int MV_CC_SetCommandValue(MvCameraControlDefines.Handle sdkHandle,
                                                   String strKey);


    // ch:强制设置GigE相机IP地址，包括IP地址，子网掩码和网关 | en:Set IP forcly, including the IP, SubMask and gateway.
    public static native int MV_GIGE_ForceIp(MvCameraControlDefines.Handle sdkHandle,
                                             String strIP,
                                             String strSubMask,
                                             String strGateWay);


    // ch:设置GigE设备的IP信息 | en:Set GigE device’s IP information
    public static native int MV_GIGE_SetIpConfig(MvCameraControlDefines.Handle sdkHandle,
                                                 MvCameraControlDefines.MVCC_IP_CONFIG nType);


    // ch:获取设备的信息 | en:GeT the infomation of the device
    public static native int MV_CC_GetDeviceInfo(MvCameraControlDefines.Handle sdkHandle,
                                                 MvCameraControlDefines.MV_CC_DEVICE_INFO pstDevInfo);


    // ch:获取指定节点的访问模式 | en:Get the access mode of the node
    public static native MvCameraControlDefines.MV_XML_AccessMode MV_XML_GetNodeAccessMode(MvCameraControlDefines.Handle sdkHandle,
                                                                                            String strNodeName) throws CameraControlException;

    //ch:本地升级 | en:Local upgrade
    public static native int MV_CC_LocalUpgrade(MvCameraControlDefines.Handle sdkHandle,
                                                String strFilePathName);


    // ch:判断设备是否已经连接 | en:Is the device connected
    public static native boolean MV_CC_IsDeviceConnected(MvCameraControlDefines.Handle sdkHandle);


    // ch:主动获取一帧图像数据 | en:Get one frame initiatively
    public static native int MV_CC_GetImageBuffer(MvCameraControlDefines.Handle sdkHandle,
                                                  MvCameraControlDefines.MV_FRAME_OUT pFrame,
                                                  long nMsec);


    // ch:释放图像缓存 | en:Free image buffer
    public static native int MV_CC_FreeImageBuffer(MvCameraControlDefines.Handle sdkHandle,
                                                   MvCameraControlDefines.MV_FRAME_OUT pFrame);

    // ch:清除图像缓存 | en:Clear image buffer
    public static native int MV_CC_ClearImageBuffer(MvCameraControlDefines.Handle sdkHandle);

    // ch:读内存 | en:Get Memory
    public static native int MV_CC_ReadMemory(MvCameraControlDefines.Handle sdkHandle,
                                               byte []pBuffer,
                                               long nAddress,
                                               long nLength);

    // ch:写内存 | en:Write Memory
    public static native int MV_CC_WriteMemory(MvCameraControlDefines.Handle sdkHandle,
                                                byte[] pBuffer,
                                                long nAddress,
                                                long nLength);

    // ch:设置设备Gvcp超时时间
    public static native int MV_GIGE_SetGvcpTimeout(MvCameraControlDefines.Handle sdkHandle, int nMillisec);

    // ch:设置设备Gvcp重传次数
    public static native int MV_GIGE_SetRetryGvcpTimes(MvCameraControlDefines.Handle sdkHandle, int nRetryGvcpTimes);

    //ch:发送Action Command | en:Issue Action Command
    public static native int MV_GIGE_IssueActionCommand(MvCameraControlDefines.MV_ACTION_CMD_INFO pActionCmdInfo,
                                                        MvCameraControlDefines.MV_ACTION_CMD_RESULT_LIST pActionCmdResults);

    //ch:设置枚举超时时间 | en:Set timeout for enumerating
    public static native int MV_GIGE_SetEnumDevTimeout(int nMilTimeout);

    //ch:设置完整帧获取的超时时间 | en:Sets the timeout interval for getting a complete frame
    public static native int MV_USB_SetSyncTimeOut(MvCameraControlDefines.Handle sdkHandle, int nMilTimeout);

    //ch:设置Gamma值 | en:Set the Gamma Value
    public static native int MV_CC_SetGammaValue(MvCameraControlDefines.Handle sdkHandle, MvCameraControlDefines.MvGvspPixelType enPixelType, float fGammaValue);

    //ch:刷新节点 | en:Invalidate Nodes
    public static native int MV_CC_InvalidateNodes(MvCameraControlDefines.Handle sdkHandle);

    //ch:强制设置GigE相机IP地址 | en:Force to set GigE Camera IP
    public static native int MV_GIGE_ForceIpEx(MvCameraControlDefines.Handle sdkHandle, int IP, int subNetMask, int DefaultGateWay);

    //ch:设置U3V的Transfer Size | en:Set the Transfer Size of U3V
    public static native int MV_USB_SetTransferSize(MvCameraControlDefines.Handle sdkHandle, int nTransferSize);

    //ch:设置U3V的Transfer Ways | en:Set the Transfer Ways of U3V
    public static native int MV_USB_SetTransferWays(MvCameraControlDefines.Handle sdkHandle, int nReceiveThreadCount);

    //ch:设置U3V网络设备EventNode数量 | en:Set the number of Event Nodes for U3V Devices
    public static native int MV_USB_SetEventNodeNum(MvCameraControlDefines.Handle sdkHandle,
                                                    int nEventNodeNum);

    //ch:设置是否启用bayer cvt的Filter | en:Set Filter
    public static native int MV_CC_SetBayerFilterEnable(MvCameraControlDefines.Handle sdkHandle, boolean bFilterEnable);

   //ch:设置bayer利用亮度信息的比例 | en:Set Brightness
    public static native int MV_CC_SetBayerGammaValue(MvCameraControlDefines.Handle sdkHandle, float fBayerGammaValue);

    //ch:设置bayer利用Gamma的Lut | en:Set Lut of Gamma
    public static native int MV_CC_SetBayerGammaParam(MvCameraControlDefines.Handle sdkHandle, MvCameraControlDefines.MV_CC_GAMMA_PARAM pstGammaParam);

   //ch:设置抓图策略 | en:Set Grab Strategy
    public static native int MV_CC_SetGrabStrategy(MvCameraControlDefines.Handle sdkHandle, MvCameraControlDefines.MV_GRAB_STRATEGY enGrabStrategy);

    //ch:设置输出队列最大缓存的个数 | en:Set Output Queue Size
    public static native int MV_CC_SetOutputQueueSize(MvCameraControlDefines.Handle sdkHandle, int nOutputQueueSize);

    //ch:设置GigE和Cameralink设备枚举类型 | en:Set GigE and Cameralink Device Enumeration Type
    public static native int MV_GIGE_SetDiscoveryMode(int nDiscoveryMode);

    //ch:通过Symbolic值获取条目泛型 | en:Get Enumeration Generic Entry by Symbolic
    public static native int MV_CC_GetEnumEntrySymbolic(MvCameraControlDefines.Handle sdkHandle, String strKey, MvCameraControlDefines.MVCC_ENUMENTRY pstEnumEntry);

    //ch:初始化SDK | en:Initialize SDK
    public static native int MV_CC_Initialize();

    //ch:反初始化SDK | en:Finalize SDK
    public static native int MV_CC_Finalize();


    //ch:旋转图像 | en:Rotate image
    public static native int MV_CC_RotateImage(MvCameraControlDefines.Handle sdkHandle, MvCameraControlDefines.MV_CC_ROTATE_IMAGE_PARAM pstRotateParam);


    //ch:反转图像 | en:Flip image
    public static native int MV_CC_FlipImage(MvCameraControlDefines.Handle sdkHandle, MvCameraControlDefines.MV_CC_FLIP_IMAGE_PARAM pstFilpParam);

    //ch:设置BayerDemosaic的插值算法类型 | en:Set BayerDemosaic Interpolation Algorithm Type
    public static native int MV_CC_SetBayerCvtQuality(MvCameraControlDefines.Handle sdkHandle, long BayerCvtQuality);


    //ch:打开事件消息 | en:Turn on event message
    public static native int MV_CC_EventNotificationOn(MvCameraControlDefines.Handle sdkHandle, String strEventName);

    //ch:关闭事件消息 | en:Turn off event message
    public static native int MV_CC_EventNotificationOff(MvCameraControlDefines.Handle sdkHandle, String strEventName);

    //ch:获取最大帧重传个数 | en:Get the maximum number of frame retransmissions
    public static native int MV_GIGE_GetResendMaxRetryTimesEx(MvCameraControlDefines.Handle handle, MvCameraControlDefines.MV_INT nValue);

    //ch:获取重传包超时时间 | en:Get Retransmission Package Timeout Time
    public static native int MV_GIGE_GetResendTimeIntervalEx(MvCameraControlDefines.Handle handle, MvCameraControlDefines.MV_INT nValue);

    //ch:获取Gvsp超时时间 | en:Get Gvsp timeout time
    public static native int MV_GIGE_GetGvspTimeoutEx(MvCameraControlDefines.Handle handle, MvCameraControlDefines.MV_INT nValue);

    //ch:获取GenICam XML | en:Get GenICam XML
    public static native String MV_XML_GetGenICamXMLEx(MvCameraControlDefines.Handle handle) throws CameraControlException;

    //ch:获取升级进度 | en:Get upgrade progress
    public static native int MV_CC_GetUpgradeProcessEx(MvCameraControlDefines.Handle handle, MvCameraControlDefines.MV_INT nValue);

    //ch:获取设备Gvcp超时时间 | en:Get the Gvcp timeout time of the device
    public static native int MV_GIGE_GetGvcpTimeoutEx(MvCameraControlDefines.Handle handle, MvCameraControlDefines.MV_INT nValue);

    //ch:获取设备Gvcp重传次数 | en:Get the number of Gvcp retransmissions of the device
    public static native int MV_GIGE_GetRetryGvcpTimesEx(MvCameraControlDefines.Handle handle, MvCameraControlDefines.MV_INT nValue);

    //ch:获取完整帧获取的超时时间 | en:Obtain the timeout interval for obtaining complete frames
    public static native int MV_USB_GetSyncTimeOutEx(MvCameraControlDefines.Handle handle, MvCameraControlDefines.MV_INT nValue);

    //ch:获取缓存中有效的图像个数 | en:Get the number of valid images in the cache
    public static native int MV_CC_GetValidImageNumEx(MvCameraControlDefines.Handle handle, MvCameraControlDefines.MV_INT nValue);

    //ch:获取U3V的Transfer Size | en:Obtain Transfer Size of U3V
    public static native int MV_USB_GetTransferSizeEx(MvCameraControlDefines.Handle handle, MvCameraControlDefines.MV_INT nValue);

    //ch:获取U3V的Transfer Ways | en:Obtain the Transfer Ways of U3V
    public static native int MV_USB_GetTransferWaysEx(MvCameraControlDefines.Handle handle, MvCameraControlDefines.MV_INT nValue);

    //ch:获取Bool型节点的值 | en:Obtain the value of the Bool type node
    public static native int MV_CC_GetBoolValueEx(MvCameraControlDefines.Handle handle, String strKey, MvCameraControlDefines.MV_BOOL nValue);

    //ch:设置SDK Log目录 | en:Set SDK Log Directory
    public static native int MV_CC_SetSDKLogPath(String strSDKLogPath);

    //ch:主动获取一帧图像数据 | en: Get one frame initiatively
    public static native int MV_CC_GetBitmapTimeout(MvCameraControlDefines.Handle sdkHandle,
                                                                  byte[] pData,
                                                                  MvCameraControlDefines.MV_FRAME_OUT_INFO pstFrameInfo,
                                                                  int nMsec);

}
