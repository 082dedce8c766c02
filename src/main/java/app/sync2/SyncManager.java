/*
 * Holds the single sync session: the handler, the timedOut and finished flags, and one
 * DialSyncTask per step. start resets the flags, registers commandCallback with WatchDataHandler,
 * creates the handler and schedules the ten-minute overall timeout plus the first step. The tasks
 * report progress through sendProgress and end through finishSync, which cancels the scheduled
 * tasks and publishes the result event.
 */
package app.sync2;

import android.os.Handler;
import android.os.Looper;

import app.sleep.DispatchHandler;
import app.bralazo.listeners.SwitchingBooleanCallback;
import com.wellevo.bralazo.event.SppDataEvent;
import transfer.ChunkedDataSender;
import org.greenrobot.eventbus.EventBus;

/**
 * 管理手表表盘同步过程的核心类。
 * 使用单例模式确保全局只有一个实例。
 * 维护多个定时任务和状态变量来控制同步流程的不同阶段。
 */
public final class SyncManager {
    /**
     * 日志标签，用于标识当前类的日志输出
     */
    public final String tag = SyncManager.class.getSimpleName();

    /**
     * 指令回调处理器，启动同步时设置到 WatchDataHandler 上。
     */
    public final DispatchHandler commandCallback = new DispatchHandler(11, this);

    /**
     * volatile is needed for the double-checked locking in getInstance, so a thread that skips the
     * lock still sees a fully built instance.
     */
    public static volatile SyncManager instance;

    /**
     * 主线程 Handler，用于调度同步过程中的各个任务。
     */
    public Handler handler;

    /**
     * Set by the abort branches of DialSyncTask (modes 0 to 2) and cleared by start.
     */
    public boolean timedOut;

    /**
     * true until start sets it false; finishSync then stores its result here.
     */
    public boolean finished = true;

    /** 定时器任务，用于处理超时总控制 */
    public final DialSyncTask commandTimeoutTask = new DialSyncTask(this, 0);

    /** 定时器任务，用于处理单个命令超时 */
    public final DialSyncTask singleCommandTimeoutTask = new DialSyncTask(this, 1);

    /** 任务，用于处理手动结束下载操作 */
    public final DialSyncTask endDownloadTask = new DialSyncTask(this, 2);

    public final DialSyncTask pollTask = new DialSyncTask(this, 3);
    public final DialSyncTask sendBlockTask = new DialSyncTask(this, 4);
    public final SwitchingBooleanCallback ackTask = new SwitchingBooleanCallback(2, this);
    public final DialSyncTask dataTask = new DialSyncTask(this, 5);
    /**
     * Mode 6 falls to DialSyncTask's default branch, which sends simple packet 0.
     */
    public final DialSyncTask retryTask = new DialSyncTask(this, 6);

    /**
     * 获取类的唯一实例
     * 使用双重检查锁定（Double-Checked Locking）实现单例模式
     */
    public static SyncManager getInstance() {
        if (instance == null) {
            // 同步块：确保多线程环境下的线程安全，避免多次创建实例
            synchronized (SyncManager.class) {
                if (instance == null) {
                    // 创建一个新的单例实例
                    instance = new SyncManager();
                }
            }
        }
        return instance;
    }

    /**
     * 启动同步过程
     * 设置回调处理器，并启动内部定时任务
     */
    public final void start() {
        // 发送进度为2
        SyncManager.sendProgress(2);

        // 重置完成和超时状态
        this.finished = false;
        this.timedOut = false;

        // 设置回调监听器的回调处理器
        WatchDataHandler.getInstance().taskHolder = this.commandCallback;

        // 初始化消息处理器
        this.handler = new Handler(Looper.getMainLooper()); // 创建主线程Looper的Handler
        // 设置轮询任务的延迟时间
        handler.postDelayed(this.commandTimeoutTask, 600000L); // 超时总控制
        // 600000 ms is ten minutes; the handler must exist before these posts, and pollTask (mode
        // 3) sends the total file size 10 ms later.
        handler.postDelayed(this.pollTask, 10L);
    }

    /**
     * 发送同步进度事件
     * 向事件总线发布进度更新信息
     */
    public static void sendProgress(int progress) {
        // The total field is queueSize + 3: with queueSize 5 the event carries a total of 8
        // alongside the given progress.
        EventBus.getDefault().post(new SppDataEvent(1008,
                ChunkedDataSender.getInstance().queueSize + 3, progress));
    }

    /**
     * 结束同步过程
     * 记录结果，移除定时任务，并发布最终结果事件
     */
    public static void finishSync(SyncManager owner, boolean result, int code) {
        owner.finished = result;

        // Removes all posted step tasks and both timeouts; endDownloadTask and ackTask are not in
        // that list.
        owner.removeCallbacks();

        // 向事件总线发布同步最终结果（同步成功/失败）的事件
        EventBus.getDefault().post(new SppDataEvent(1007, code, result));
    }

    /**
     * 移除定时任务的回调
     */
    public final void removeCallbacks() {
        // handler is only created in start, so calls before the first start do nothing.
        if (this.handler == null) {
            return;
        }

        this.handler.removeCallbacks(this.pollTask);              // 移除轮询任务
        this.handler.removeCallbacks(this.sendBlockTask);       // 移除发送数据块任务
        this.handler.removeCallbacks(this.dataTask);    // 移除数据块确认任务
        this.handler.removeCallbacks(this.retryTask);   // 移除 retryTask
        this.handler.removeCallbacks(this.singleCommandTimeoutTask); // 移除单个命令的超时任务
        this.handler.removeCallbacks(this.commandTimeoutTask);   // 移除总超时任务
    }
}
