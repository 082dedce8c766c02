/*
 * started, task and running are shared under the object's monitor. running marks the span while
 * start executes its task, and setTask waits on it until start's finally block clears it and calls
 * notifyAll. The gate opens once, and a second start returns at once.
 */
package app.sync;

/**
 * 通用一次性任务门控，将「任务注册」与「任务触发」解耦。
 *
 * 调用 setTask 注册任务，调用 start 触发执行。两者的竞态由 synchronized 保证：
 * setTask → start：缓存任务，start 时执行；
 * start → setTask：任务立即执行。
 */
public final class TaskGate {

    public boolean started;
    public Action task;
    public boolean running;

    /** 注册待延迟执行的任务 */
    public final void setTask(Action action) {
        synchronized (this) {
            // Interrupts are swallowed and the loop keeps waiting, so no new task is set while
            // start's task is still running.
            while (running) {
                try {
                    wait();
                } catch (InterruptedException ignored) { /* wait for current execution to finish */ }
            }
            // Registering the same task again is ignored, so it is not executed twice.
            if (task == action) {
                return;
            }
            task = action;
            if (!started) {
                return;
            }
        }
        action.execute();
    }

    /** 触发（标记就绪）并执行已注册的任务 */
    public final void start() {
        Action action;
        synchronized (this) {
            if (started) {
                return;
            }
            started = true;
            running = true;
            action = task;
        }
        // The finally block clears running even if the action throws; otherwise every later
        // setTask would wait forever.
        try {
            if (action != null) {
                action.execute();
            }
        } finally {
            synchronized (this) {
                running = false;
                notifyAll();
            }
        }
    }
}
