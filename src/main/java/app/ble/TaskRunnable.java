/*
 * Runs one of many small jobs, chosen by taskId, against a target of the type that id expects; a
 * mismatched pair fails the cast with ClassCastException. Callers build it with an id and a target
 * and post it to a Handler or view. Cases 4, 12, 16 and 19 repost the same instance to loop: a
 * frame-by-frame list scroll, a test progress count, a progress ring and a chart animation. Cases
 * 18 and 20 send a byte buffer over BLE one chunk per run, reposting the task their sender stores.
 * Task 0 is the delayed reconnect that BleConnector.scheduleReconnect posts.
 */
package app.ble;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.v_2;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.s1_2;
import androidx.appcompat.widget.PushQueue;
import androidx.constraintlayout.helper.widget.Carousel;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.core.widget.h_2;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPagerTasks;

import com.wellevo.bralazo.activitys.TestActivity;
import com.wellevo.bralazo.views.DownloadProgressView;
import com.wellevo.bralazo.views.TasksCompletedView;
import com.wellevo.bralazo.views.charts.BaseChartView;
import com.tencent.bugly.proguard.BuglyTasks;
import com.tencent.bugly.proguard.au;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.WeakHashMap;

import org.xutils.x;

import app.camera.SyncManager;
import chart.ChartPoint;
import dialog.DialogButtonClickListener;
import dialog.SelectionListener;
import drawable.LoadingDrawable;
import app.drawer.DrawerDragCallback;
import androidx.drawerlayout.widget.DrawerTasks;
import app.format.CodeCountDownTimer;
import app.format.DialogUtils;
import app.format.SingletonHelper;
import app.format.ViewUtils;
import app.fragments.IndoorStateListener;
import log.Logger;
import indoor.IndoorModuleHolder;
import mine.MessagePushSender;
import progress.ProgressController;
import queue.BlockQueue;
import app.sound.SoundLoader;
import app.sync2.CommandPacketBuilder;
import transfer.ChunkedDataSender;
import app.ui.list.ItemClickListener;
import view.ViewRegistry;

public final class TaskRunnable implements Runnable {
    /**
     * Picks the branch in run and is fixed at construction; ids 0 to 25 have their own cases.
     */
    public final int taskId;
    public final Object target;

    public TaskRunnable(int i, Object obj) {
        this.taskId = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String[] strArr;
        // z is reused: case 14 sets it for a left drawer, and case 19 sets it when any chart point
        // is still off target.
        boolean z = false;
        Object obj = this.target;
        switch (this.taskId) {
            case 0:
                BleConnector bleConnector = (BleConnector) obj;
                // Retries with the address and flag that connect last stored.
                bleConnector.connect(bleConnector.deviceAddress, bleConnector.autoConnect);
                return;
            case 1:
                try {
                    // With no enabled callback, the dispatcher runs the activity's own fallback,
                    // which is the platform's onBackPressed.
                    ((ComponentActivity) obj).onBackPressed();
                    return;
                } catch (IllegalStateException e) {
                    // Only this exact message is swallowed; any other IllegalStateException
                    // propagates to whatever ran the task.
                    if (TextUtils.equals(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        return;
                    } else {
                        throw e;
                    }
                }
            case 2:
                s1_2 widgetView = (s1_2) obj;
                widgetView.l = null;
                widgetView.drawableStateChanged();
                return;
            case 3:
                ((Toolbar) obj).showOverflowMenu();
                return;
            case 4:
                h_2 scrollHelper = (h_2) obj;
                // Runs only while o is set; clearing o below is what stops the reposting.
                if (scrollHelper.o) {
                    boolean needsReset = scrollHelper.m;
                    androidx.core.widget.a_2 scroller = scrollHelper.a;
                    // When m is set, the timing fields are restamped with the current animation
                    // time, g goes to -1 and h to 0.5, and m is cleared so this happens once.
                    if (needsReset) {
                        scrollHelper.m = false;
                        scroller.getClass();
                        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                        scroller.e = currentAnimationTimeMillis;
                        scroller.g = -1L;
                        scroller.f = currentAnimationTimeMillis;
                        scroller.h = 0.5f;
                    }
                    // Goes on while g is not positive or the current time is within g + i, and e()
                    // returns true; otherwise o is cleared and the task is not posted again.
                    if ((scroller.g <= 0 || AnimationUtils.currentAnimationTimeMillis() <= scroller.g + ((long) scroller.i)) && scrollHelper.e()) {
                        // Action 3 is MotionEvent.ACTION_CANCEL; it goes to c once, when n is set,
                        // and the event is recycled right after.
                        if (scrollHelper.n) {
                            scrollHelper.n = false;
                            long uptimeMillis = SystemClock.uptimeMillis();
                            MotionEvent obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                            scrollHelper.c.onTouchEvent(obtain);
                            obtain.recycle();
                        }
                        if (scroller.f == 0) {
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        }
                        // The factor 4v − 4v² is 0 at v of 0 and 1 and peaks at 1 for v of 0.5: 16
                        // ms elapsed with d of 2 scrolls by 16 × 1 × 2 = 32. f moves to now so the
                        // next frame counts only its own time.
                        long currentAnimationTimeMillis2 = AnimationUtils.currentAnimationTimeMillis();
                        float value = scroller.a(currentAnimationTimeMillis2);
                        long elapsed = currentAnimationTimeMillis2 - scroller.f;
                        scroller.f = currentAnimationTimeMillis2;
                        scrollHelper.q.scrollListBy((int) (elapsed * (value * 4.0f + -4.0f * value * value) * scroller.d));
                        View view = scrollHelper.c;
                        WeakHashMap weakHashMap = ViewRegistry.viewMap;
                        // Reposts this same instance for the next animation frame.
                        view.postOnAnimation(this);
                        return;
                    }
                    scrollHelper.o = false;
                    return;
                }
                return;
            case 5:
                BuglyTasks.c((List) obj);
                return;
            case 6:
                BuglyTasks.a((au) obj);
                return;
            case 7:
                ViewPager viewPager = (ViewPager) obj;
                ViewPagerTasks.setScrollState(viewPager, 0);
                ViewPagerTasks.populate(viewPager);
                return;
            case 8:
                LoadingDrawable loadingDrawable = (LoadingDrawable) obj;
                loadingDrawable.setRunning(true);
                loadingDrawable.invalidateSelf();
                return;
            case 9:
                IndoorModuleHolder indoorModuleHolder = (IndoorModuleHolder) obj;
                // Key 126 is sent only while no music is playing; key 88 follows in both cases.
                if (!((AudioManager) indoorModuleHolder.secondary).isMusicActive()) {
                    indoorModuleHolder.sendKey(126);
                }
                indoorModuleHolder.sendKey(88);
                return;
            case 10:
                ArrayList arrayList = new ArrayList();
                SingletonHelper singletonHelper = SingletonHelper.getInstance();
                Context context = x.app();
                singletonHelper.getClass();
                ArrayList arrayList2 = new ArrayList();
                AssetManager assets = context.getAssets();
                try {
                    strArr = assets.list("alarm");
                } catch (IOException e2) {
                    e2.printStackTrace();
                    strArr = null;
                }
                Logger.debug("c", "assets目录，alarm中文件个数: " + strArr.length + "");
                for (int i = 0; i < strArr.length; i++) {
                    Logger.debug("c", "assets目录，alarm中文件: " + strArr[i].toString());
                    arrayList2.add(strArr[i]);
                }
                SoundLoader soundLoader = (SoundLoader) obj;
                // Files that fail to open are skipped, and the keys stay dense: a listing a, b, c
                // where b fails maps 0 to a and 1 to c.
                Iterator it = arrayList2.iterator();
                while (it.hasNext()) {
                    String str = (String) it.next();
                    try {
                        arrayList.add(soundLoader.context.getAssets().openFd("alarm" + File.separator + str));
                    } catch (IOException e3) {
                        e3.printStackTrace();
                    }
                }
                for (int i2 = 0; i2 < arrayList.size(); i2++) {
                    HashMap hashMap = soundLoader.soundMap;
                    SoundPool soundPool = soundLoader.soundPool;
                    AssetFileDescriptor assetFileDescriptor = (AssetFileDescriptor) arrayList.get(i2);
                    soundLoader.getClass();
                    // Each key is the file's position among the opened files, and each value is
                    // the SoundPool sound id, loaded with priority 1; the descriptor is closed
                    // after load is called.
                    hashMap.put(Integer.valueOf(i2), Integer.valueOf(soundPool.load(assetFileDescriptor, 1)));
                    try {
                        assetFileDescriptor.close();
                    } catch (IOException e4) {
                        e4.printStackTrace();
                    }
                }
                return;
            case 11:
                // the field is only read, which checks the owner for null
                Object ignored = ((v_2) obj).b;
                return;
            case 12:
                TestActivity testActivity = (TestActivity) obj;
                // Reposts every 1000 ms while iStep is 8 or less. Progress is step * 100 /
                // daysRange: step 3 with daysRange 10 gives 30. The division is in float, so a
                // daysRange of 0 gives infinity or NaN rather than an exception.
                if (testActivity.iStep <= 8) {
                    float f2 = ((((float) testActivity.iStep) * 10.0f) / ((float) testActivity.daysRange)) * 10.0f;
                    DownloadProgressView downloadProgressView = DialogUtils.progressView;
                    // A null shared progress view ends the loop without advancing iStep.
                    if (downloadProgressView != null) {
                        downloadProgressView.setProgress(f2);
                        testActivity.iStep++;
                        testActivity.mainHandler.postDelayed(this, 1000);
                        return;
                    }
                    return;
                }
                return;
            case 13:
                ((ProgressController) obj).setProgress(0);
                return;
            case 14:
                DrawerDragCallback drawerDragCallback = (DrawerDragCallback) obj;
                // Gravity 3 is Gravity.LEFT and 5 is Gravity.RIGHT. The target keeps the edge size
                // on screen: a 300-wide left drawer with edge 20 targets a left of -280, and a
                // right drawer in a 1080-wide layout targets 1060.
                int peekDistance = drawerDragCallback.drawerListener.getEdgeSize();
                int gravity = drawerDragCallback.gravity;
                if (gravity == 3) {
                    z = true;
                }
                DrawerLayout drawerLayout = drawerDragCallback.drawerLayout;
                View drawerView;
                int childLeft;
                if (z) {
                    drawerView = DrawerTasks.findDrawerWithGravity(drawerLayout, 3);
                    childLeft = (drawerView != null ? -drawerView.getWidth() : 0) + peekDistance;
                } else {
                    drawerView = DrawerTasks.findDrawerWithGravity(drawerLayout, 5);
                    childLeft = drawerLayout.getWidth() - peekDistance;
                }
                // Slides only a drawer that is still further out than the target and whose lock
                // mode is 0, LOCK_MODE_UNLOCKED; otherwise nothing changes.
                if (drawerView != null && ((z && drawerView.getLeft() < childLeft) || (!z && drawerView.getLeft() > childLeft))
                        && drawerLayout.getDrawerLockMode(drawerView) == 0) {
                    DrawerLayout.LayoutParams drawerParams = (DrawerLayout.LayoutParams) drawerView.getLayoutParams();
                    drawerDragCallback.drawerListener.smoothSlideViewTo(drawerView, childLeft, drawerView.getTop());
                    DrawerTasks.setPeeking(drawerParams, true);
                    drawerLayout.invalidate();
                    // The opposite drawer is closed so the two drawers are not out at once.
                    View otherDrawer = DrawerTasks.findDrawerWithGravity(drawerLayout, gravity == 3 ? 5 : 3);
                    if (otherDrawer != null) {
                        drawerLayout.closeDrawer(otherDrawer);
                    }
                    DrawerTasks.cancelChildViewTouch(drawerLayout);
                    return;
                }
                return;
            case 15:
                ((CodeCountDownTimer) obj).finishListener.onFinish();
                return;
            case 16:
                TasksCompletedView tasksCompletedView = (TasksCompletedView) obj;
                // While animating, progress climbs by 1 every 15 ms. Reaching exactly 100 resets
                // it to 0 and reports true to the listener with no repost; reaching maxProgress
                // first returns without a redraw.
                if (tasksCompletedView.animating) {
                    int i5 = tasksCompletedView.progress;
                    if (i5 == 100) {
                        tasksCompletedView.progress = 0;
                        tasksCompletedView.listener.updateIndoorState(true);
                    } else if (i5 >= tasksCompletedView.maxProgress) {
                        return;
                    } else {
                        tasksCompletedView.progress = i5 + 1;
                        tasksCompletedView.handler.postDelayed(this, 15);
                    }
                } else {
                    // Otherwise progress falls by 2 every 10 ms until it is at or below 0, so an
                    // odd start ends at -1: 5 goes to 3, 1, then -1.
                    int i6 = tasksCompletedView.progress;
                    if (i6 <= 0) {
                        return;
                    }
                    tasksCompletedView.progress = i6 - 2;
                    tasksCompletedView.handler.postDelayed(this, 10);
                }
                tasksCompletedView.postInvalidate();
                return;
            case 17:
                Carousel carousel = (Carousel) obj;
                ((MotionLayout) carousel.getParent()).setProgress(0.0f);
                int index = carousel.getCurrentIndex();
                throw null;
            case 18:
                MessagePushSender messagePushSender = (MessagePushSender) obj;
                messagePushSender.getClass();
                CommandPacketBuilder.getInstance().getClass();
                boolean connected = CommandPacketBuilder.ensureConnected(null);
                TaskRunnable sendTask = (TaskRunnable) messagePushSender.sendTask;
                Handler sendHandler = (Handler) messagePushSender.handler;
                PushQueue state = (PushQueue) messagePushSender.sendState;
                // With no link, both queues are cleared and the pending send is removed, dropping
                // every queued message.
                if (!connected) {
                    ((LinkedList) state.commandIndexes).clear();
                    ((LinkedList) state.texts).clear();
                    sendHandler.removeCallbacks(sendTask);
                    return;
                }
                // packetIndex walks through the current message; stepping past packetCount sets it
                // to -1, which means the message is finished.
                int i7 = state.packetIndex + 1;
                state.packetIndex = i7;
                int count = state.packetCount;
                if (i7 >= count) {
                    state.packetIndex = -1;
                }
                int i8 = state.packetIndex;
                if (i8 < 0) {
                    LinkedList linkedList = (LinkedList) state.texts;
                    // A finished single-packet message whose head text is not "-:-" is put back
                    // with the same command index and the text "-:-", so one closing packet
                    // follows it; any other finished message is dropped. If texts remain, the next
                    // payload is loaded and sending resumes at once.
                    if (count != 1 || TextUtils.equals("-:-", (String) linkedList.getFirst())) {
                        state.dropHead();
                    } else {
                        Integer num = (Integer) ((LinkedList) state.commandIndexes).getFirst();
                        num.intValue();
                        state.dropHead();
                        ((LinkedList) state.commandIndexes).addFirst(num);
                        linkedList.addFirst("-:-");
                    }
                    if (!linkedList.isEmpty()) {
                        messagePushSender.payload = state.loadHead();
                        sendHandler.post(sendTask);
                        return;
                    }
                    return;
                }
                // Packet layout: byte 0 is the command code at the head command index, byte 1 is
                // the packet index or 19, bytes 2 to 14 hold up to 13 payload bytes, and byte 15
                // is the checksum.
                byte[] bArr = new byte[16];
                bArr[0] = ((byte[]) messagePushSender.commandCodes)[((Integer) ((LinkedList) state.commandIndexes).getFirst()).intValue()];
                // A "-:-" entry sends no payload, only the 19 marker.
                if (TextUtils.equals("-:-", (String) ((LinkedList) state.texts).getFirst())) {
                    bArr[1] = (byte) 19;
                } else {
                    bArr[1] = (byte) i8;
                    byte[] bArr2 = (byte[]) messagePushSender.payload;
                    // A 30-byte payload goes out as 13, 13 and 4 bytes: at index 2, (2+1) × 13 =
                    // 39 ≥ 30, so 30 − 26 = 4 bytes are copied, and byte 1 turns to 19 because
                    // packetCount is not 1.
                    int i9 = (i8 + 1) * 13;
                    int length = i9 >= bArr2.length ? bArr2.length - (i8 * 13) : 13;
                    if (i9 >= bArr2.length && state.packetCount != 1) {
                        bArr[1] = (byte) 19;
                    }
                    System.arraycopy(bArr2, i8 * 13, bArr, 2, length);
                }
                // the last byte carries the sum of the packet bytes
                byte b = 0;
                // Byte 15 is still 0 while summing, so the sum covers bytes 0 to 14, wrapped to 8
                // bits by the byte cast.
                for (int i10 = 0; i10 < 16; i10++) {
                    b = (byte) (bArr[i10] + b);
                }
                bArr[15] = (byte) (b & 255);
                StringBuilder hexBuilder = new StringBuilder(16);
                for (int j = 0; j < 16; j++) {
                    hexBuilder.append(String.format("%02X ", Byte.valueOf(bArr[j])));
                }
                Logger.info((String) messagePushSender.tag, "发送：" + hexBuilder.toString(), new Object[0]);
                // A failed write steps packetIndex back, so the next run, 50 ms later, resends the
                // same packet; the task reposts whether or not the write started.
                if (!SyncManager.getInstance().writeGattValue(bArr)) {
                    state.packetIndex--;
                }
                sendHandler.postDelayed(sendTask, 50);
                return;
            case 19:
                BaseChartView baseChartView = (BaseChartView) obj;
                // Each point moves toward its target by radius on each axis per run, and it snaps
                // onto the target once closer than radius: x 0 with target 25 and radius 10 goes
                // to 10, then 25.
                Iterator it2 = baseChartView.pointLists.iterator();
                while (it2.hasNext()) {
                    for (ChartPoint animatedPoint : (ArrayList<ChartPoint>) it2.next()) {
                        int i11 = animatedPoint.x;
                        int i12 = animatedPoint.targetX;
                        int i13 = animatedPoint.radius;
                        if (i11 < i12) {
                            i11 += i13;
                        } else if (i11 > i12) {
                            i11 -= i13;
                        }
                        if (Math.abs(i12 - i11) >= i13) {
                            i12 = i11;
                        }
                        animatedPoint.x = i12;
                        int i14 = animatedPoint.y;
                        int i15 = animatedPoint.targetY;
                        if (i14 < i15) {
                            i14 += i13;
                        } else if (i14 > i15) {
                            i14 -= i13;
                        }
                        if (Math.abs(i15 - i14) >= i13) {
                            i15 = i14;
                        }
                        animatedPoint.y = i15;
                        if (animatedPoint.x != animatedPoint.targetX || i15 != animatedPoint.targetY) {
                            z = true;
                        }
                    }
                }
                // Reposts every 25 ms while any point is off target, and redraws on each run; with
                // radius 0 an off-target point never moves, so the reposting goes on.
                if (z) {
                    baseChartView.postDelayed(this, 25);
                }
                baseChartView.invalidate();
                return;
            case 20:
                ChunkedDataSender chunkedDataSender = (ChunkedDataSender) obj;
                chunkedDataSender.getClass();
                CommandPacketBuilder.getInstance().getClass();
                boolean senderConnected = CommandPacketBuilder.ensureConnected(null);
                TaskRunnable timeoutTask = chunkedDataSender.timeoutTask;
                Handler senderHandler = chunkedDataSender.handler;
                BlockQueue blockQueue = chunkedDataSender.queue;
                // With no link, the queued blocks are cleared and the pending task is removed;
                // callback is not told.
                if (!senderConnected) {
                    blockQueue.items.clear();
                    senderHandler.removeCallbacks(timeoutTask);
                    return;
                }
                // Passing size sets index to -1, meaning every block went out, and callback then
                // receives TRUE.
                int i17 = blockQueue.index + 1;
                blockQueue.index = i17;
                if (i17 >= blockQueue.size) {
                    blockQueue.index = -1;
                }
                int i18 = blockQueue.index;
                if (i18 < 0) {
                    ViewUtils viewUtils = chunkedDataSender.callback;
                    if (viewUtils != null) {
                        viewUtils.notifyResult(Boolean.TRUE);
                        return;
                    }
                    return;
                }
                byte[] pendingData = chunkedDataSender.pending;
                // Blocks are 182 bytes with a shorter tail: 400 bytes go out as 182, 182 and 400 −
                // 364 = 36.
                int i19 = (i18 + 1) * 182;
                int length2 = i19 >= pendingData.length ? pendingData.length - (i18 * 182) : 182;
                byte[] bArr3 = new byte[length2];
                System.arraycopy(pendingData, i18 * 182, bArr3, 0, length2);
                Logger.info(chunkedDataSender.tag, "发送：" + ViewUtils.bytesToHex(bArr3), new Object[0]);
                // A failed write steps index back, so the next run, 10 ms later, resends that
                // block.
                if (!SyncManager.getInstance().bleHolder.writeData(bArr3, true)) {
                    blockQueue.index--;
                }
                senderHandler.postDelayed(timeoutTask, 10);
                return;
            // Ids 21 and 22 both call onRightClick, 23 and 24 both call onOkClick, and 25 calls
            // onLeftClick.
            case 21:
                ((DialogButtonClickListener) obj).listener.onRightClick();
                return;
            case 22:
                ((DialogButtonClickListener) obj).listener.onRightClick();
                return;
            case 23:
                ((DialogButtonClickListener) obj).listener.onOkClick();
                return;
            case 24:
                ((DialogButtonClickListener) obj).listener.onOkClick();
                return;
            case 25:
                ((DialogButtonClickListener) obj).listener.onLeftClick();
                return;
            default:
                // Every other id, whether negative or above 25, lands here and needs an
                // ItemClickListener; a null owner means no selection is sent.
                ItemClickListener itemClickListener = (ItemClickListener) obj;
                SelectionListener selectionListener = (SelectionListener) itemClickListener.owner;
                if (selectionListener != null) {
                    selectionListener.onSelect(itemClickListener.position);
                    return;
                }
                return;
        }
    }

    /**
     * The int argument is ignored; this constructor always builds task 11.
     */
    public TaskRunnable(v_2 owner, int i) {
        this.taskId = 11;
        this.target = owner;
    }
}
