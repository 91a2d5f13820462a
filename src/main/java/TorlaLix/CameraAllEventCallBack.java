package TorlaLix;

// ch:所有事件回调接口 | en:All events callback interface
public interface CameraAllEventCallBack {
    int OnAllEventCallBack(MvCameraControlDefines.MV_EVENT_OUT_INFO info);
}
