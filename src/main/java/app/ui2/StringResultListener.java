package app.ui2;

/**
 * 定义了一个接口 StringResultListener，包含一个 onResult 方法。
 * 该接口用于处理接收到的字符串结果。
 */
public abstract interface StringResultListener {
    /**
     * 处理获取到的结果字符串。
     */
    void onResult(String data);
}
