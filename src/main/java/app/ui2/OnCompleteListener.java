package app.ui2;

/**
 * 定义了一个接口 OnCompleteListener，包含一个 onComplete 方法。
 * 用于监听某项任务或操作的完成情况。
 */
public abstract interface OnCompleteListener {
    /**
     * 表示某项任务或操作已经完成的回调方法。
     */
    void onComplete();
}
