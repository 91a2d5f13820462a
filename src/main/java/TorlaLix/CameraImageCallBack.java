package TorlaLix;

// ch:图像回调接口 | en:Image callback interface
public interface CameraImageCallBack {
    int OnImageCallBack(byte[] data, MvCameraControlDefines.MV_FRAME_OUT_INFO info);
}
