package TorlaLix;

// ch:相机调用失败异常 | en:Exception for a failed camera call
public class CameraControlException extends Exception {
    public final int errorCode;

    public CameraControlException(int errorCode) {
        super("error code " + errorCode);
        this.errorCode = errorCode;
    }
}
