package TorlaLix;

// ch:异常回调接口 | en:Exception callback interface
public interface CameraExceptionCallBack {
    int OnExceptionCallBack(int msgType);
}
