package app.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.i_2;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.h1;
import androidx.appcompat.widget.r_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji2.text.l_2;
import androidx.emoji2.text.n_2;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.j0_2;
import androidx.recyclerview.widget.x0_2;

import app.barcode.BitMatrix;
import app.barcode.CharacterSetEci;
import app.barcode.DecoderResult;
import app.barcode.StringUtils;
import app.bits.BitSource;
import app.blocks.DataBlock;
import app.calendar.CalendarDate;
import app.calendar.CalendarDelegate;
import kotlin.jvm.internal.Intrinsics;
import app.emoji.MetadataLoaderCallback;
import app.enums.EnumUtils;
import app.errors.ChecksumException;
import app.errors.FormatException;
import app.events.StateListener;
import app.format.DialogUtils;
import app.fragments.DeviceFragment;
import app.holder.MultiTypeHolder;
import log.Logger;
import app.math.CorrectionException;
import app.math.GaloisField;
import app.menu.MenuCallback;
import app.menu.MenuModel;
import app.parser.BitMatrixParser;
import permission.PermissionCallback;
import app.permission.PermissionManager;
import app.qrcode.BitStreamParser;
import app.qrcode.DataMask;
import app.qrcode.DecoderMetaData;
import app.qrcode.FormatInformation;
import app.qrcode.Mode;
import app.qrcode.Version;
import app.sleep.DispatchHandler;
import app.state.StateStore;
import app.bralazo.listeners.CallbackDispatcher;
import app.sync2.WatchSyncManager;
import app.util.MapUtils;

import com.wellevo.library.common.CommonManager;
import com.wellevo.bralazo.R;
import com.wellevo.bralazo.activitys.DeviceActivity;
import com.wellevo.bralazo.activitys.DialListActivity;
import com.wellevo.bralazo.activitys.TestActivity;
import com.haibin.calendarview.BaseWeekView;
import com.haibin.calendarview.CalendarView;
import com.haibin.calendarview.WeekBar;
import com.haibin.calendarview.WeekViewPager;

import dialog.DialogActionListener;
import dialog.DialogHelper;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * One class serves many unrelated roles, chosen by type. The runtime class of target depends on
 * that role, and each method casts target to the class it expects. Calling a method on an instance
 * built for another role fails with a ClassCastException.
 */
public final class ActivityPresenter implements h1, MenuCallback, l_2, PermissionCallback, DialogActionListener, StateListener {
    public static ActivityPresenter instance;

    public final int type;
    public Object target;

    /**
     * Only type 12, type 5 and the default branch set target here. Type 6 leaves it null.
     */
    public ActivityPresenter(int i) {
        type = i;
        switch (i) {
            case 5:
                target = new StateStore(0);
                return;
            case 6:
                return;
            case 12:
                // Wraps a type-4 instance whose target is the QR code field, for use as the
                // Reed-Solomon decoder.
                target = new ActivityPresenter(4, GaloisField.QR_CODE_FIELD);
                return;
            default:
                {
                    // weather condition codes and their icons
                    HashMap map = new HashMap<>();
                    target = map;
                    Integer key999 = 999;
                    // Each call's return value becomes the key for the next call, so moving or
                    // dropping a line shifts every later pair.
                    Integer key100 = MapUtils.putAndNext(R.mipmap.weather_icon_000, map, key999, 100);
                    Integer key101 = MapUtils.putAndNext(R.mipmap.weather_icon_001, map, key100, 101);
                    Integer key102 = MapUtils.putAndNext(R.mipmap.weather_icon_002, map, key101, 102);
                    Integer key103 = MapUtils.putAndNext(R.mipmap.weather_icon_003, map, key102, 103);
                    Integer key104 = MapUtils.putAndNext(R.mipmap.weather_icon_004, map, key103, 104);
                    Integer key150 = MapUtils.putAndNext(R.mipmap.weather_icon_005, map, key104, 150);
                    Integer key151 = MapUtils.putAndNext(R.mipmap.weather_icon_001, map, key150, 151);
                    Integer key152 = MapUtils.putAndNext(R.mipmap.weather_icon_002, map, key151, 152);
                    Integer key153 = MapUtils.putAndNext(R.mipmap.weather_icon_003, map, key152, 153);
                    Integer key154 = MapUtils.putAndNext(R.mipmap.weather_icon_004, map, key153, 154);
                    Integer key300 = MapUtils.putAndNext(R.mipmap.weather_icon_005, map, key154, 300);
                    Integer key301 = MapUtils.putAndNext(R.mipmap.weather_icon_006, map, key300, 301);
                    Integer key302 = MapUtils.putAndNext(R.mipmap.weather_icon_007, map, key301, 302);
                    Integer key303 = MapUtils.putAndNext(R.mipmap.weather_icon_008, map, key302, 303);
                    Integer key304 = MapUtils.putAndNext(R.mipmap.weather_icon_009, map, key303, 304);
                    Integer key305 = MapUtils.putAndNext(R.mipmap.weather_icon_010, map, key304, 305);
                    Integer key306 = MapUtils.putAndNext(R.mipmap.weather_icon_011, map, key305, 306);
                    Integer key307 = MapUtils.putAndNext(R.mipmap.weather_icon_012, map, key306, 307);
                    Integer key308 = MapUtils.putAndNext(R.mipmap.weather_icon_013, map, key307, 308);
                    Integer key309 = MapUtils.putAndNext(R.mipmap.weather_icon_014, map, key308, 309);
                    Integer key310 = MapUtils.putAndNext(R.mipmap.weather_icon_015, map, key309, 310);
                    Integer key311 = MapUtils.putAndNext(R.mipmap.weather_icon_016, map, key310, 311);
                    Integer key312 = MapUtils.putAndNext(R.mipmap.weather_icon_017, map, key311, 312);
                    Integer key313 = MapUtils.putAndNext(R.mipmap.weather_icon_018, map, key312, 313);
                    Integer key314 = MapUtils.putAndNext(R.mipmap.weather_icon_019, map, key313, 314);
                    Integer key315 = MapUtils.putAndNext(R.mipmap.weather_icon_020, map, key314, 315);
                    Integer key316 = MapUtils.putAndNext(R.mipmap.weather_icon_021, map, key315, 316);
                    Integer key317 = MapUtils.putAndNext(R.mipmap.weather_icon_022, map, key316, 317);
                    Integer key318 = MapUtils.putAndNext(R.mipmap.weather_icon_023, map, key317, 318);
                    Integer key350 = MapUtils.putAndNext(R.mipmap.weather_icon_024, map, key318, 350);
                    Integer key351 = MapUtils.putAndNext(R.mipmap.weather_icon_006, map, key350, 351);
                    Integer key399 = MapUtils.putAndNext(R.mipmap.weather_icon_007, map, key351, 399);
                    Integer key400 = MapUtils.putAndNext(R.mipmap.weather_icon_025, map, key399, 400);
                    Integer key401 = MapUtils.putAndNext(R.mipmap.weather_icon_026, map, key400, 401);
                    Integer key402 = MapUtils.putAndNext(R.mipmap.weather_icon_027, map, key401, 402);
                    Integer key403 = MapUtils.putAndNext(R.mipmap.weather_icon_028, map, key402, 403);
                    Integer key404 = MapUtils.putAndNext(R.mipmap.weather_icon_029, map, key403, 404);
                    Integer key405 = MapUtils.putAndNext(R.mipmap.weather_icon_030, map, key404, 405);
                    Integer key406 = MapUtils.putAndNext(R.mipmap.weather_icon_031, map, key405, 406);
                    Integer key407 = MapUtils.putAndNext(R.mipmap.weather_icon_032, map, key406, 407);
                    Integer key408 = MapUtils.putAndNext(R.mipmap.weather_icon_033, map, key407, 408);
                    Integer key409 = MapUtils.putAndNext(R.mipmap.weather_icon_034, map, key408, 409);
                    Integer key410 = MapUtils.putAndNext(R.mipmap.weather_icon_035, map, key409, 410);
                    Integer key456 = MapUtils.putAndNext(R.mipmap.weather_icon_036, map, key410, 456);
                    Integer key457 = MapUtils.putAndNext(R.mipmap.weather_icon_032, map, key456, 457);
                    Integer key499 = MapUtils.putAndNext(R.mipmap.weather_icon_033, map, key457, 499);
                    Integer key500 = MapUtils.putAndNext(R.mipmap.weather_icon_037, map, key499, 500);
                    Integer key501 = MapUtils.putAndNext(R.mipmap.weather_icon_038, map, key500, 501);
                    Integer key502 = MapUtils.putAndNext(R.mipmap.weather_icon_039, map, key501, 502);
                    Integer key503 = MapUtils.putAndNext(R.mipmap.weather_icon_040, map, key502, 503);
                    Integer key504 = MapUtils.putAndNext(R.mipmap.weather_icon_041, map, key503, 504);
                    Integer key507 = MapUtils.putAndNext(R.mipmap.weather_icon_042, map, key504, 507);
                    Integer key508 = MapUtils.putAndNext(R.mipmap.weather_icon_043, map, key507, 508);
                    Integer key509 = MapUtils.putAndNext(R.mipmap.weather_icon_044, map, key508, 509);
                    Integer key510 = MapUtils.putAndNext(R.mipmap.weather_icon_045, map, key509, 510);
                    Integer key511 = MapUtils.putAndNext(R.mipmap.weather_icon_046, map, key510, 511);
                    Integer key512 = MapUtils.putAndNext(R.mipmap.weather_icon_047, map, key511, 512);
                    Integer key513 = MapUtils.putAndNext(R.mipmap.weather_icon_048, map, key512, 513);
                    Integer key514 = MapUtils.putAndNext(R.mipmap.weather_icon_049, map, key513, 514);
                    Integer key515 = MapUtils.putAndNext(R.mipmap.weather_icon_050, map, key514, 515);
                    Integer key900 = MapUtils.putAndNext(R.mipmap.weather_icon_051, map, key515, 900);
                    // The final pair maps 901 to weather_icon_053.
                    map.put(MapUtils.putAndNext(R.mipmap.weather_icon_052, map, key900, 901), R.mipmap.weather_icon_053);
                    return;
                }
        }
    }

    /**
     * The shared instance uses type 0 and so holds the weather icon map.
     */
    public static ActivityPresenter getInstance() {
        if (instance == null) {
            synchronized (ActivityPresenter.class) {
                if (instance == null) {
                    instance = new ActivityPresenter(0);
                }
            }
        }
        return instance;
    }

    private final void resetState() {}

    private final void releaseState() {}

    private final void updateState() {}

    private final void initState() {}

    /**
     * Tries the symbol as read, then once more mirrored. If both attempts fail, the first
     * attempt's exception is rethrown.
     */
    public DecoderResult decode(BitMatrix bitMatrix, Map map) {
        try {
            BitMatrixParser parser = new BitMatrixParser(bitMatrix);
            FormatException formatException = null;
            ChecksumException checksumException = null;
            try {
                // lets the checked exceptions passed on by sneakyThrow be caught
                if (false) {
                    throw (FormatException) null;
                }
                if (false) {
                    throw (ChecksumException) null;
                }
                return decodeMatrix(parser, map);
            } catch (FormatException e) {
                formatException = e;
            } catch (ChecksumException e) {
                checksumException = e;
            }
            // retry with the matrix read mirrored
            try {
                if (false) {
                    throw (FormatException) null;
                }
                if (false) {
                    throw (ChecksumException) null;
                }
                // The first attempt left parser.bitMatrix unmasked, so it is restored before the
                // second read.
                parser.remask();
                // The cached version and format information are cleared so they are read again
                // with mirror set.
                parser.version = null;
                parser.formatInfo = null;
                parser.mirror = true;
                parser.readVersion();
                parser.readFormatInformation();
                // transpose the bit matrix
                int x = 0;
                while (true) {
                    BitMatrix matrix = (BitMatrix) parser.bitMatrix;
                    // Swaps (x, y) with (y, x) only when they differ, using two flips. The
                    // diagonal is never touched. Width and height are assumed equal.
                    if (x >= matrix.width) {
                        break;
                    }
                    int y;
                    int next = y = x + 1;
                    for (; y < matrix.height; y++) {
                        if (matrix.get(x, y) != matrix.get(y, x)) {
                            matrix.flip(y, x);
                            matrix.flip(x, y);
                        }
                    }
                    x = next;
                }
                DecoderResult result = decodeMatrix(parser, map);
                // Attaching metadata marks the result as coming from the mirrored read.
                result.metadata = new DecoderMetaData();
                return result;
            } catch (FormatException | ChecksumException e) {
                // A FormatException from the first attempt takes priority over a
                // ChecksumException.
                if (formatException != null) {
                    throw formatException;
                }
                throw checksumException;
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override // androidx.emoji2.text.l_2
    public void b(MetadataLoaderCallback callback) {
        androidx.emoji2.text.a_2 threadFactory = new androidx.emoji2.text.a_2("EmojiCompatInitializer");
        // The pool has no core threads and at most one worker. The worker ends after 15 seconds
        // idle, so the loader thread does not outlive the work.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque(), threadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        threadPoolExecutor.execute(new n_2(this, callback, threadPoolExecutor, 0));
    }

    @Override // MenuCallback
    public boolean onMenuItemSelected(MenuModel menu, MenuItem menuItem) {
        r_2 listener = ((ActionMenuView) this.target).A;
        if (listener != null) {
            // Iterates a snapshot of the listener list, so a listener added during dispatch is not
            // offered this item. The first listener that handles the item stops the walk.
            Iterator it = ((CopyOnWriteArrayList) ((Toolbar) ((DispatchHandler) listener).target).G.c).iterator();
            do {
                if (!it.hasNext()) {
                    return false;
                }
            } while (!((j0_2) it.next()).a.o(menuItem));
            return true;
        }
        return false;
    }

    @Override
    public void g() {
        int i = this.type;
    }

    @Override
    public void h() {
        int i = this.type;
    }

    @Override // PermissionCallback
    public void onPermissionResult(boolean bl) {
        int i = this.type;
        // Type 7 asks to enable Bluetooth, with request code 0. It only does so when permission
        // was granted and CommonManager has a context.
        if (i == 7) {
            if (bl) {
                CommonManager commonManager = CommonManager.getInstance();
                Activity context = (FragmentActivity) this.target;
                if (commonManager.context != null) {
                    try {
                        context.startActivityForResult(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"), 0);
                    }
                    catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }
            return;
        }
        // Every other type is assumed to wrap a TestActivity. On a grant, it offers the two
        // head-image choices.
        if (bl) {
            int state = TestActivity.DEFAULT_STATE;
            String[] items = new String[2];
            AppCompatActivity activity = (TestActivity) this.target;
            String title = activity.getResources().getString(R.string.userinfo_headimg_type_title);
            Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
            items[0] = activity.getResources().getString(R.string.userinfo_headimg_type_1);
            items[1] = activity.getResources().getString(R.string.userinfo_headimg_type_2);
            DialogHelper.showListDialog(activity, title, items, new CallbackDispatcher(9, activity));
        }
    }

    @Override // MenuCallback
    public void onMenuModeChange(MenuModel menu) {
        MenuCallback callback = ((ActionMenuView) this.target).v;
        if (callback != null) {
            callback.onMenuModeChange(menu);
        }
    }

    @Override // PermissionCallback
    public void onSettingsRequested() {
        // Type 8 clears the device. Every other type is assumed to wrap a DeviceFragment attached
        // to an activity.
        switch (this.type) {
            case 8:
                int i = DeviceActivity.DEFAULT_STATE;
                DeviceActivity deviceActivity = (DeviceActivity) this.target;
                deviceActivity.clearDevice();
                break;
            default:
                PermissionManager permissionManager = PermissionManager.getInstance();
                Context context = ((DeviceFragment) this.target).getActivity();
                Intrinsics.checkNotNull(context);
                Context applicationContext = context.getApplicationContext();
                permissionManager.getClass();
                Intent intent = new Intent();
                // The value is FLAG_ACTIVITY_NEW_TASK. Android requires it when an activity is
                // started from the application context.
                intent.setFlags(268435456);
                intent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
                applicationContext.startActivity(intent);
                break;
        }
    }

    public void onTimeSetSuccess() {
        WatchSyncManager watchSyncManager = (WatchSyncManager) this.target;
        Logger.log(watchSyncManager.tag, "设备时间设置成功");
        // A successful time set cancels the pending keepAliveTask and restarts the retry sequence
        // from zero after 10 ms.
        watchSyncManager.handler.removeCallbacks(watchSyncManager.keepAliveTask);
        Logger.log(watchSyncManager.tag, "onTimeSet  deviceAddress = " + DeviceManager.getInstance().deviceAddress + "，getDeviceType() = " + DeviceInfo.getInstance().deviceType);
        Logger.log(watchSyncManager.tag, "需要获取设备类型");
        watchSyncManager.retryCount = 0;
        watchSyncManager.handler.postDelayed(watchSyncManager.retryTask, 10L);
    }

    public void onUserInfoSetSuccess() {
        WatchSyncManager watchSyncManager = (WatchSyncManager) this.target;
        Logger.log(watchSyncManager.tag, "个人信息设置成功");
        // The user-info timeout is cancelled before the next step is posted, so the two cannot
        // both run.
        watchSyncManager.handler.removeCallbacks(watchSyncManager.userInfoTimeoutTask);
        watchSyncManager.handler.postDelayed(watchSyncManager.userInfoTask, 10L);
    }

    @Override // dialog.DialogActionListener
    public void onAction(Object obj) {
        // obj must be a Throwable, or the cast fails before the dialog is dismissed.
        Intrinsics.checkNotNullParameter((Throwable) obj, "it");
        DialogUtils.dismissDownloadDialog();
        int i = R.string.dialInfo_toast_photo_save_failed;
        Context context = (DialListActivity) this.target;
        DialogUtils.showToast(context, context.getString(i));
    }

    /**
     * Unmasks the symbol in place, reads codewords while skipping function patterns,
     * de-interleaves the blocks, error-corrects each block, then parses the segments.
     * parser.bitMatrix is left unmasked afterwards.
     */
    public DecoderResult decodeMatrix(BitMatrixParser parser, Map map) {
        try {
            Version version = parser.readVersion();
            int ecLevel = parser.readFormatInformation().errorCorrectionLevel;
            FormatInformation formatInfo = parser.readFormatInformation();
            Version readVersion = parser.readVersion();
            int dataMask = EnumUtils.values(8)[formatInfo.dataMask];
            BitMatrix matrix = (BitMatrix) parser.bitMatrix;
            int dimension = matrix.height;
            // remove the data mask
            for (int row = 0; row < dimension; row++) {
                for (int col = 0; col < dimension; col++) {
                    if (DataMask.isMasked(dataMask, row, col)) {
                        matrix.flip(col, row);
                    }
                }
            }
            // function patterns, skipped when reading codewords
            int sizeOffset = readVersion.versionNumber * 4;
            // The symbol side length is 4 * version + 17, so version 1 gives 21 and version 7
            // gives 45.
            int size = sizeOffset + 17;
            BitMatrix functionPattern = new BitMatrix(size, size);
            // The finder patterns, their separators and the format information take 9x9 at the top
            // left, 8x9 at the top right starting at column 4v + 9, and 9x8 at the bottom left.
            functionPattern.setRegion(0, 0, 9, 9);
            int farOffset = sizeOffset + 9;
            functionPattern.setRegion(farOffset, 0, 8, 9);
            functionPattern.setRegion(0, farOffset, 9, 8);
            int[] centers = readVersion.alignmentPatternCenters;
            int centerCount = centers.length;
            for (int x = 0; x < centerCount; x++) {
                int top = centers[x] - 2;
                for (int y = 0; y < centerCount; y++) {
                    // Alignment patterns sit at every pair of centers except the three corners
                    // that overlap finder patterns.
                    if ((x != 0 || y != 0 && y != centerCount - 1) && (x != centerCount - 1 || y != 0)) {
                        functionPattern.setRegion(centers[y] - 2, top, 5, 5);
                    }
                }
            }
            // Timing patterns run along column 6 and row 6, between the finder areas.
            functionPattern.setRegion(6, 9, 1, sizeOffset);
            functionPattern.setRegion(9, 6, sizeOffset, 1);
            // Versions 7 and up carry two 6x3 version-information blocks at offset 4v + 6, which
            // is 34 for version 7.
            if (readVersion.versionNumber > 6) {
                int versionOffset = sizeOffset + 6;
                functionPattern.setRegion(versionOffset, 0, 3, 6);
                functionPattern.setRegion(0, versionOffset, 6, 3);
            }
            int totalCodewords = readVersion.totalCodewords;
            byte[] codewords = new byte[totalCodewords];
            int column;
            int lastIndex = column = dimension - 1;
            int resultOffset = 0;
            int bitsRead = 0;
            int currentByte = 0;
            int readingUp = 1;
            // read column pairs, alternating upwards and downwards
            for (; column > 0; column -= 2) {
                // Column 6 is the vertical timing pattern. Stepping over it shifts every later
                // pair one column left.
                if (column == 6) {
                    column--;
                }
                for (int count = 0; count < dimension; count++) {
                    int row;
                    if (readingUp != 0) {
                        row = lastIndex - count;
                    } else {
                        row = count;
                    }
                    for (int offset = 0; offset < 2; offset++) {
                        int x = column - offset;
                        if (!functionPattern.get(x, row)) {
                            bitsRead++;
                            // Bits enter at the low end, so the first module read becomes the most
                            // significant bit of the codeword.
                            currentByte <<= 1;
                            if (matrix.get(x, row)) {
                                currentByte |= 1;
                            }
                            if (bitsRead == 8) {
                                codewords[resultOffset] = (byte) currentByte;
                                resultOffset++;
                                bitsRead = 0;
                                currentByte = 0;
                            }
                        }
                    }
                }
                readingUp ^= 1;
            }
            // The count of codewords read must exactly match the version's total, or the format is
            // rejected.
            if (resultOffset != totalCodewords) {
                throw FormatException.getInstance();
            }
            // This IllegalArgumentException is raised outside the segment loop's catch, so it is
            // not turned into a FormatException.
            if (totalCodewords != version.totalCodewords) {
                throw new IllegalArgumentException();
            }
            // split the codewords into interleaved blocks
            int ecIndex = EnumUtils.ordinal(ecLevel);
            i_2 ecBlocks = version.ecBlocks[ecIndex];
            x0_2[] blockGroups = (x0_2[]) ecBlocks.b;
            int totalBlocks = 0;
            for (x0_2 group : blockGroups) {
                totalBlocks += group.b;
            }
            DataBlock[] dataBlocks = new DataBlock[totalBlocks];
            int groupCount = blockGroups.length;
            int groupIndex = 0;
            int blockCount = 0;
            int ecCodewords;
            while (true) {
                // ecCodewords is set before the exit test so it holds the per-block
                // error-correction count even when there are no groups.
                ecCodewords = ecBlocks.a;
                if (groupIndex >= groupCount) {
                    break;
                }
                x0_2 group = blockGroups[groupIndex];
                int n = 0;
                while (n < group.b) {
                    int dataCodewords = group.c;
                    byte[] blockCodewords = new byte[ecCodewords + dataCodewords];
                    dataBlocks[blockCount] = new DataBlock(blockCodewords, dataCodewords);
                    n++;
                    blockCount++;
                }
                groupIndex++;
            }
            // Blocks differ in length by at most one data codeword, and the short ones come first.
            // longerStart is the index of the first long block, or totalBlocks when all blocks are
            // the same length.
            int shorterTotal = dataBlocks[0].codewords.length;
            int longerIndex;
            for (longerIndex = totalBlocks - 1; longerIndex >= 0 && dataBlocks[longerIndex].codewords.length != shorterTotal; longerIndex--) {}
            int longerStart = longerIndex + 1;
            int dataIndex = shorterTotal - ecCodewords;
            int rawOffset = 0;
            // Data codewords are interleaved round-robin across all blocks. For two blocks holding
            // 15 and 16 data codewords, the first 30 bytes alternate between them.
            for (int n = 0; n < dataIndex; n++) {
                int block = 0;
                while (block < blockCount) {
                    dataBlocks[block].codewords[n] = codewords[rawOffset];
                    block++;
                    rawOffset++;
                }
            }
            // The extra data codeword that only the longer blocks carry.
            int longerBlock = longerStart;
            while (longerBlock < blockCount) {
                dataBlocks[longerBlock].codewords[dataIndex] = codewords[rawOffset];
                longerBlock++;
                rawOffset++;
            }
            int maxLength = dataBlocks[0].codewords.length;
            for (; dataIndex < maxLength; dataIndex++) {
                int block = 0;
                while (block < blockCount) {
                    // The error-correction codewords come last, round-robin. In the longer blocks
                    // they start one index later, after the extra data codeword.
                    int position = block < longerStart ? dataIndex : dataIndex + 1;
                    dataBlocks[block].codewords[position] = codewords[rawOffset];
                    block++;
                    rawOffset++;
                }
            }
            // error-correct each block and collect the data bytes
            int totalBytes = 0;
            for (int n = 0; n < totalBlocks; n++) {
                totalBytes += dataBlocks[n].numDataCodewords;
            }
            byte[] resultBytes = new byte[totalBytes];
            int errorsCorrected = 0;
            int resultIndex = 0;
            for (int n = 0; n < totalBlocks; n++) {
                DataBlock dataBlock = dataBlocks[n];
                byte[] blockBytes = dataBlock.codewords;
                int numDataCodewords = dataBlock.numDataCodewords;
                int numCodewords = blockBytes.length;
                int[] codewordInts = new int[numCodewords];
                for (int m = 0; m < numCodewords; m++) {
                    // Masking with 0xff makes the codewords unsigned, in 0..255.
                    codewordInts[m] = blockBytes[m] & 0xff;
                }
                int corrected;
                int copied;
                try {
                    // target must be the type-4 presenter built in the type-12 constructor,
                    // because decodeReedSolomon casts its own target to GaloisField. So decode and
                    // decodeMatrix only work on a type-12 instance.
                    corrected = ((ActivityPresenter) this.target).decodeReedSolomon(codewordInts, blockBytes.length - numDataCodewords);
                    copied = 0;
                } catch (CorrectionException e) {
                    throw ChecksumException.getInstance();
                }
                // Only the data part of the corrected block is copied back. The error-correction
                // bytes stay as read.
                for (; copied < numDataCodewords; copied++) {
                    blockBytes[copied] = (byte) codewordInts[copied];
                }
                errorsCorrected += corrected;
                int byteIndex = 0;
                while (byteIndex < numDataCodewords) {
                    resultBytes[resultIndex] = blockBytes[byteIndex];
                    byteIndex++;
                    resultIndex++;
                }
            }
            // parse the segments of the bit stream
            char[] alphanumericChars = BitStreamParser.ALPHANUMERIC_CHARS;
            BitSource bits = new BitSource(resultBytes);
            StringBuilder builder = new StringBuilder(50);
            ArrayList list = new ArrayList<>(1);
            boolean fc1InEffect = false;
            int fc1First = 0;
            int fc1Second = 0;
            int sequenceNumber = -1;
            int parity = -1;
            CharacterSetEci currentEci = null;
            Mode mode;
            try {
                do {
                    // Fewer than 4 bits left is treated as the end of the data, the same as an
                    // explicit terminator.
                    if (bits.available() < 4) {
                        mode = Mode.TERMINATOR;
                    } else {
                        int modeBits = bits.readBits(4);
                        switch (modeBits) {
                            case 0:
                                mode = Mode.TERMINATOR;
                                break;
                            case 1:
                                mode = Mode.NUMERIC;
                                break;
                            case 2:
                                mode = Mode.ALPHANUMERIC;
                                break;
                            case 3:
                                mode = Mode.STRUCTURED_APPEND;
                                break;
                            case 4:
                                mode = Mode.BYTE;
                                break;
                            case 5:
                                mode = Mode.FNC1_FIRST_POSITION;
                                break;
                            case 7:
                                mode = Mode.ECI;
                                break;
                            case 8:
                                mode = Mode.KANJI;
                                break;
                            case 9:
                                mode = Mode.FNC1_SECOND_POSITION;
                                break;
                            case 13:
                                mode = Mode.HANZI;
                                break;
                            default:
                                throw new IllegalArgumentException();
                        }
                    }
                    int[] characterCountBits = mode.characterCountBits;
                    // The ordinals tested below must follow Mode's declaration order: 0
                    // terminator, 1 numeric, 2 alphanumeric, 3 structured append, 4 byte, 5 ECI, 6
                    // kanji, 7 and 8 FNC1 first and second, and 9 Hanzi. Reordering Mode would
                    // misroute segments.
                    int ordinal = mode.ordinal();
                    if (ordinal == 3) {
                        if (bits.available() < 16) {
                            throw FormatException.getInstance();
                        }
                        sequenceNumber = bits.readBits(8);
                        parity = bits.readBits(8);
                    } else if (ordinal == 5) {
                        int firstByte = bits.readBits(8);
                        int value;
                        // The ECI value takes one, two or three bytes, flagged by the leading bits
                        // 0, 10 or 110. For example, bytes 0x81 0x23 give (0x01 << 8) | 0x23 =
                        // 291. An unknown value is a format error.
                        if ((firstByte & 0x80) == 0) {
                            value = firstByte & 0x7f;
                        } else if ((firstByte & 0xc0) == 128) {
                            value = (firstByte & 0x3f) << 8 | bits.readBits(8);
                        } else {
                            if ((firstByte & 0xe0) != 192) {
                                throw FormatException.getInstance();
                            }
                            value = (firstByte & 0x1f) << 16 | bits.readBits(16);
                        }
                        currentEci = CharacterSetEci.getByValue(value);
                        if (currentEci == null) {
                            throw FormatException.getInstance();
                        }
                    } else if (ordinal == 7) {
                        fc1InEffect = true;
                        fc1First = 1;
                    } else if (ordinal == 8) {
                        fc1InEffect = true;
                        fc1Second = 1;
                    } else if (ordinal != 0) {
                        int versionNumber = version.versionNumber;
                        // The width of the character count depends on the version range: 1 to 9,
                        // 10 to 26, or 27 and up.
                        int countIndex = versionNumber <= 9 ? 0 : versionNumber <= 26 ? 1 : 2;
                        if (ordinal == 9) {
                            int subset = bits.readBits(4);
                            int hanziCount = bits.readBits(characterCountBits[countIndex]);
                            // Only subset 1 of Hanzi is decoded into text.
                            if (subset == 1) {
                                BitStreamParser.decodeHanziSegment(bits, builder, hanziCount);
                            }
                        } else {
                            int count = bits.readBits(characterCountBits[countIndex]);
                            int segmentOrdinal = mode.ordinal();
                            if (segmentOrdinal == 1) {
                                BitStreamParser.decodeNumericSegment(bits, builder, count);
                            } else if (segmentOrdinal == 2) {
                                BitStreamParser.decodeAlphanumericSegment(bits, builder, count, fc1InEffect);
                            } else if (segmentOrdinal == 4) {
                                BitStreamParser.decodeByteSegment(bits, builder, count, currentEci, list, map);
                            } else {
                                if (segmentOrdinal != 6) {
                                    throw FormatException.getInstance();
                                }
                                // Kanji: 13 bits per character, mapped back to Shift_JIS
                                if (count * 13 > bits.available()) {
                                    throw FormatException.getInstance();
                                }
                                byte[] buffer = new byte[count * 2];
                                int offset = 0;
                                for (; count > 0; count--) {
                                    int twoBytes = bits.readBits(13);
                                    // For example, 13 bits holding 197 = 1*192 + 5 give 0x0105.
                                    // That is below 0x1F00, so adding 0x8140 gives the Shift_JIS
                                    // pair 0x82 0x45.
                                    int assembled = twoBytes / 192 << 8 | twoBytes % 192;
                                    int shifted = assembled + (assembled < 7936 ? 33088 : 49472);
                                    buffer[offset] = (byte) (shifted >> 8);
                                    buffer[offset + 1] = (byte) shifted;
                                    offset += 2;
                                }
                                Charset charset = StringUtils.SHIFT_JIS;
                                builder.append(new String(buffer, charset));
                            }
                        }
                    }
                } while (mode != Mode.TERMINATOR);
            } catch (IllegalArgumentException e) {
                // Covers unknown mode bits and any other invalid argument thrown while parsing
                // segments.
                throw FormatException.getInstance();
            }
            // The symbology modifier comes from ECI presence and the FNC1 position: 1, 3 or 5
            // without ECI, and 2, 4 or 6 with ECI. FNC1 first position is checked before second.
            int symbologyModifier = currentEci != null ? fc1First != 0 ? 4 : fc1Second != 0 ? 6 : 2 : fc1First != 0 ? 3 : fc1Second != 0 ? 5 : 1;
            String text = builder.toString();
            // The result carries null rather than an empty list when no byte segments were
            // collected.
            ArrayList byteSegments = list.isEmpty() ? null : list;
            String ecLevelName;
            if (ecLevel != 1) {
                if (ecLevel != 2) {
                    if (ecLevel != 3) {
                        if (ecLevel != 4) {
                            // Levels 1 to 4 map to L, M, Q and H. Any other value throws a
                            // NullPointerException.
                            throw null;
                        }
                        ecLevelName = "H";
                    } else {
                        ecLevelName = "Q";
                    }
                } else {
                    ecLevelName = "M";
                }
            } else {
                ecLevelName = "L";
            }
            DecoderResult result = new DecoderResult(resultBytes, text, byteSegments, ecLevelName, sequenceNumber, parity, symbologyModifier);
            result.errorsCorrected = errorsCorrected;
            return result;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Corrects received in place and returns how many codewords were changed, or 0 when every
     * syndrome is zero. twoS is the number of error-correction codewords, so at most twoS / 2
     * errors can be fixed. Polynomial coefficients are stored highest degree first:
     * coefficients[0] is the leading term.
     */
    public int decodeReedSolomon(int[] received, int twoS) throws CorrectionException {
        int[] coefficients = received;
        if (received.length == 0) {
            throw new IllegalArgumentException();
        }
        int length = received.length;
        // Leading zeros are stripped into a separate array so the degree is correct. An all-zero
        // input becomes the single coefficient 0. received itself is not touched until errors are
        // applied.
        if (length > 1 && received[0] == 0) {
            int firstNonZero;
            for (firstNonZero = 1; firstNonZero < length && received[firstNonZero] == 0; firstNonZero++) {}
            if (firstNonZero == length) {
                coefficients = new int[]{0};
            } else {
                int newLength = length - firstNonZero;
                coefficients = new int[newLength];
                System.arraycopy(received, firstNonZero, coefficients, 0, newLength);
            }
        }
        // syndromes
        int[] syndromeCoefficients = new int[twoS];
        int i = 0;
        int noError = 1;
        GaloisField field;
        while (true) {
            field = (GaloisField) this.target;
            if (i >= twoS) {
                break;
            }
            // Syndrome i is the polynomial evaluated at expTable[generatorBase + i].
            int exponent = field.generatorBase + i;
            int point = field.expTable[exponent];
            int evaluation;
            // A point of 0 leaves only the constant term, which is stored last. A point of 1 makes
            // every power 1, so the value is the XOR of all coefficients. Any other point is
            // evaluated with Horner's rule from the leading coefficient.
            if (point == 0) {
                evaluation = coefficients[coefficients.length - 1];
            } else if (point == 1) {
                int count = coefficients.length;
                evaluation = 0;
                for (int j = 0; j < count; j++) {
                    int coefficient = coefficients[j];
                    GaloisField defaultField = GaloisField.DEFAULT_FIELD;
                    evaluation ^= coefficient;
                }
            } else {
                evaluation = coefficients[0];
                int count = coefficients.length;
                for (int j = 1; j < count; j++) {
                    evaluation = field.multiply(point, evaluation) ^ coefficients[j];
                }
            }
            // Syndromes are stored in reverse order, so syndrome 0 becomes the lowest-degree
            // coefficient.
            syndromeCoefficients[twoS - 1 - i] = evaluation;
            if (evaluation != 0) {
                noError = 0;
            }
            i++;
        }
        if (noError != 0) {
            return 0;
        }
        MultiTypeHolder lastRemainder = new MultiTypeHolder(field, syndromeCoefficients);
        field.getClass();
        if (twoS < 0) {
            throw new IllegalArgumentException();
        }
        // Builds x^twoS. With the leading-first layout, a 1 followed by twoS zeros is that
        // monomial.
        int[] monomialCoefficients = new int[twoS + 1];
        monomialCoefficients[0] = 1;
        MultiTypeHolder remainder = new MultiTypeHolder(field, monomialCoefficients);
        if (remainder.getDegree() >= lastRemainder.getDegree()) {
            MultiTypeHolder swap = remainder;
            remainder = lastRemainder;
            lastRemainder = swap;
        }
        // Euclidean algorithm for the error locator and evaluator
        MultiTypeHolder zero = field.zero;
        MultiTypeHolder t = field.one;
        MultiTypeHolder tLast = zero;
        while (true) {
            // The swap makes the previous remainder the new divisor. Division then leaves the next
            // remainder in remainder.
            MultiTypeHolder swap = remainder;
            remainder = lastRemainder;
            lastRemainder = swap;
            // Stops once the remainder's degree is below twoS / 2. For example, with twoS = 10 the
            // loop ends at degree 4 or less.
            if (lastRemainder.getDegree() * 2 < twoS) {
                break;
            }
            if (lastRemainder.isZero()) {
                throw new CorrectionException("r_{i-1} was zero");
            }
            int dltInverse = field.inverse(lastRemainder.getCoefficient(lastRemainder.getDegree()));
            MultiTypeHolder quotient = zero;
            MultiTypeHolder product;
            // Each pass cancels the leading term of remainder by subtracting scale * x^degreeDiff
            // * lastRemainder. Subtraction is XOR in this field.
            for (; remainder.getDegree() >= lastRemainder.getDegree() && !remainder.isZero(); remainder = remainder.addOrSubtract(product)) {
                int degreeDiff = remainder.getDegree() - lastRemainder.getDegree();
                int scale = field.multiply(remainder.getCoefficient(remainder.getDegree()), dltInverse);
                if (degreeDiff < 0) {
                    throw new IllegalArgumentException();
                }
                MultiTypeHolder monomialTerm;
                if (scale == 0) {
                    monomialTerm = zero;
                } else {
                    int[] termCoefficients = new int[degreeDiff + 1];
                    termCoefficients[0] = scale;
                    monomialTerm = new MultiTypeHolder(field, termCoefficients);
                }
                quotient = quotient.addOrSubtract(monomialTerm);
                if (degreeDiff < 0) {
                    throw new IllegalArgumentException();
                }
                GaloisField lastField = (GaloisField) lastRemainder.field;
                if (scale == 0) {
                    product = lastField.zero;
                } else {
                    int[] lastCoefficients = (int[]) lastRemainder.coefficients;
                    int lastLength = lastCoefficients.length;
                    // Multiplying by x^degreeDiff means appending degreeDiff zero coefficients
                    // after the scaled ones.
                    int[] productCoefficients = new int[degreeDiff + lastLength];
                    for (int k = 0; k < lastLength; k++) {
                        productCoefficients[k] = lastField.multiply(lastCoefficients[k], scale);
                    }
                    product = new MultiTypeHolder(lastField, productCoefficients);
                }
            }
            quotient.getClass();
            GaloisField tField = (GaloisField) t.field;
            GaloisField quotientField = (GaloisField) quotient.field;
            if (!quotientField.equals(tField)) {
                throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
            }
            MultiTypeHolder multiplied;
            if (!quotient.isZero() && !t.isZero()) {
                int[] quotientCoefficients = (int[]) quotient.coefficients;
                int quotientLength = quotientCoefficients.length;
                int[] tCoefficients = (int[]) t.coefficients;
                int tLength = tCoefficients.length;
                // Plain polynomial product, q * t. Coefficients at the same degree are summed with
                // XOR.
                int[] productCoefficients = new int[quotientLength + tLength - 1];
                for (int k = 0; k < quotientLength; k++) {
                    int coefficient = quotientCoefficients[k];
                    for (int m = 0; m < tLength; m++) {
                        productCoefficients[k + m] ^= quotientField.multiply(coefficient, tCoefficients[m]);
                    }
                }
                multiplied = new MultiTypeHolder(quotientField, productCoefficients);
            } else {
                multiplied = quotientField.zero;
            }
            MultiTypeHolder nextT = multiplied.addOrSubtract(tLast);
            if (remainder.getDegree() >= lastRemainder.getDegree()) {
                throw new IllegalStateException("Division algorithm failed to reduce polynomial? r: " + remainder
                        + ", rLast: " + lastRemainder);
            }
            tLast = t;
            t = nextT;
        }
        // The locator must have a nonzero constant term. Scaling both polynomials by its inverse
        // makes that term 1.
        int sigmaTildeAtZero = t.getCoefficient(0);
        if (sigmaTildeAtZero == 0) {
            throw new CorrectionException("sigmaTilde(0) was zero");
        }
        int inverse = field.inverse(sigmaTildeAtZero);
        MultiTypeHolder[] sigmaOmega = {t.multiplyScalar(inverse), lastRemainder.multiplyScalar(inverse)};
        MultiTypeHolder errorLocator = sigmaOmega[0];
        MultiTypeHolder errorEvaluator = sigmaOmega[1];
        // roots of the error locator
        int numErrors = errorLocator.getDegree();
        int[] errorLocations;
        // With one error the locator is 1 + X*x. The location X is then its degree-1 coefficient,
        // and no search is needed.
        if (numErrors == 1) {
            errorLocations = new int[]{errorLocator.getCoefficient(1)};
        } else {
            errorLocations = new int[numErrors];
            int found = 0;
            // Tries every nonzero field element as a root. Each root r gives the location
            // inverse(r). Finding fewer roots than the degree means the block cannot be corrected.
            for (int k = 1; k < field.size && found < numErrors; k++) {
                if (errorLocator.evaluateAt(k) == 0) {
                    errorLocations[found] = field.inverse(k);
                    found++;
                }
            }
            if (found != numErrors) {
                throw new CorrectionException("Error locator degree does not match number of roots");
            }
        }
        // error magnitudes
        int locationCount = errorLocations.length;
        int[] errorMagnitudes = new int[locationCount];
        for (int k = 0; k < locationCount; k++) {
            int xiInverse = field.inverse(errorLocations[k]);
            int denominator = 1;
            for (int m = 0; m < locationCount; m++) {
                if (k != m) {
                    int term = field.multiply(errorLocations[m], xiInverse);
                    // The ternary is term XOR 1, which is 1 + term in this field. The denominator
                    // is the product of (1 + X_m / X_k) over every other location.
                    denominator = field.multiply(denominator, (term & 1) == 0 ? term | 1 : term & ~1);
                }
            }
            int magnitude = errorMagnitudes[k] = field.multiply(errorEvaluator.evaluateAt(xiInverse), field.inverse(denominator));
            // For a field whose generator base is not zero, each magnitude gets an extra factor of
            // inverse(X_k).
            if (field.generatorBase != 0) {
                errorMagnitudes[k] = field.multiply(magnitude, xiInverse);
            }
        }
        for (int k = 0; k < errorLocations.length; k++) {
            int lastPosition = received.length - 1;
            int location = errorLocations[k];
            if (location == 0) {
                throw new IllegalArgumentException();
            }
            // Positions count back from the end of the original received array, not the stripped
            // copy. For example, length 26 and log 3 give position 22.
            int position = lastPosition - field.logTable[location];
            if (position < 0) {
                throw new CorrectionException("Bad error location");
            }
            received[position] ^= errorMagnitudes[k];
        }
        return errorLocations.length;
    }

    public void scrollToDate(CalendarDate date, boolean smoothScroll) {
        CalendarView view = (CalendarView) this.target;
        CalendarDelegate delegate = view.a;
        delegate.indexCalendar = date;
        int selectMode = delegate.selectMode;
        CalendarDelegate mDelegate = view.a;
        // The date becomes selected in select mode 0, when the flag is set, or when it is already
        // the selected date.
        if (selectMode == 0 || smoothScroll || date.equals(delegate.selectedCalendar)) {
            mDelegate.selectedCalendar = date;
        }
        // Month page index. For example, a date one year after minYear with month 5 and
        // minYearMonth 3 gives 12 + 5 - 3 = 14.
        int i = (date.year - mDelegate.minYear) * 12 + mDelegate.indexCalendar.month - mDelegate.minYearMonth;
        WeekViewPager weekViewPager = view.c;
        if (weekViewPager.d0.selectMode != 0) {
            for (int i2 = 0; i2 < weekViewPager.getChildCount(); i2++) {
                BaseWeekView childAt = (BaseWeekView) weekViewPager.getChildAt(i2);
                if (!childAt.o.contains(childAt.a.selectedCalendar)) {
                    childAt.v = -1;
                    childAt.invalidate();
                }
            }
        }
        view.b.w(i, false);
        view.b.z();
        if (view.f != null && (mDelegate.selectMode == 0 || smoothScroll || mDelegate.indexCalendar.equals(mDelegate.selectedCalendar))) {
            view.f.a(date, mDelegate.weekStart);
        }
    }

    /**
     * Bypasses the switch, so no default map is built and target is exactly obj.
     */
    public ActivityPresenter(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    /**
     * The first argument is ignored.
     */
    public ActivityPresenter(ConstraintLayout errorFrameLayout, MultiTypeHolder bubbleSeekBarLayout) {
        this.type = 13;
        this.target = bubbleSeekBarLayout;
    }

    /**
     * Keeps the application context so an Activity passed in is not retained.
     */
    public ActivityPresenter(Context context) {
        this.type = 3;
        this.target = context.getApplicationContext();
    }

    public void onDateSelected(CalendarDate date, boolean isClick) {
        int year = date.year;
        CalendarView view = (CalendarView) this.target;
        CalendarDate current = view.a.currentDate;
        int currentYear = current.year;
        CalendarDelegate mDelegate = view.a;
        // Does nothing for a date in the current month while the month pager is not on the current
        // month's page.
        if (year == currentYear && date.month == current.month && view.b.getCurrentItem() != mDelegate.currentMonthViewItem) {
            return;
        }
        mDelegate.indexCalendar = date;
        if (mDelegate.selectMode == 0 || isClick) {
            mDelegate.selectedCalendar = date;
        }
        view.c.y(date);
        view.b.z();
        WeekBar weekBar = view.f;
        if (weekBar != null && (mDelegate.selectMode == 0 || isClick)) {
            weekBar.a(date, mDelegate.weekStart);
        }
    }

    // throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Declared to return RuntimeException so callers can write throw sneakyThrow(x). It never
        // actually returns.
        throw (T) thrown;
    }
}
