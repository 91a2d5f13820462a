package TorlaLix;

// ch:单个事件回调接口 | en:Single event callback interface
public interface CameraEventCallBack {
    int OnEventCallBack(MvCameraControlDefines.MV_EVENT_OUT_INFO info);
}
