/*
 * Static helpers of three kinds: saving and querying daily blood-oxygen, heart-rate and sport
 * records through the xUtils DbManager and raw SQL, showing and dismissing one prompt dialog
 * tracked in static fields, and small reflection, cursor and resource-name utilities. The save
 * methods copy a record's fields onto a fresh entity and write it with replace. The find and query
 * methods filter by an address string plus year, month and day, and report failure only through a
 * null or default-filled result. The dialog fields are shared: showPromptDialog refuses to open a
 * second prompt while one is showing, and dismissPromptDialog stops the rotating image before
 * closing it.
 */
package app.util2;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;

import com.wellevo.bralazo.R;
import com.wellevo.bralazo.entitys.DetailBOxInfo;
import com.wellevo.bralazo.entitys.DetailHeartrateInfo;
import com.wellevo.bralazo.entitys.SumSportInfo;

import app.ble.FragmentViewUtils;
import storage.DbHelper;
import app.format.ViewUtils;
import app.fragments.DeviceFragment;
import app.fragments.MineFragment;
import androidx.constraintlayout.widget.ConstraintAttribute;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.table.ColumnEntity;
import org.xutils.db.table.DbModel;
import org.xutils.db.table.TableEntity;
import org.xutils.ex.DbException;

/**
 * Holds only static members, and its dialog fields are process-wide state shared by every caller
 * of the show and dismiss methods.
 */
public abstract class AppHelper {
    /**
     * Rotating image of the most recent animated prompt, kept so dismissPromptDialog can stop its
     * animation; it is never set back to null here.
     */
    public static ImageView animImage = null;
    /**
     * Reset to -1 by dismissLoadingDialog; nothing else in this class reads it.
     */
    public static float lastScale = -1.0f;
    /**
     * Cancelled, dismissed and set to null by dismissLoadingDialog, but only while it is showing.
     */
    public static Dialog loadingDialog = null;
    /**
     * The prompt built by showPromptDialog. A non-null value that is not showing does not block a
     * new prompt, because only isShowing is checked.
     */
    public static Dialog promptDialog = null;
    /**
     * Set to 0.8 by dismissLoadingDialog; the prompt width uses its own literal factor instead.
     */
    public static float widthScale = -1.0f;

    /**
     * Validates a half-open range fromIndex..toIndex against size. Example: (2, 5, 4) throws
     * IndexOutOfBoundsException because 5 > 4, and (3, 1, 5) throws IllegalArgumentException.
     * Bounds are checked first, so (-1, -2, 5) reports the bounds error even though from > to.
     */
    public static void checkRange(int fromIndex, int toIndex, int size) {
        if (fromIndex < 0 || toIndex > size) {
            throw new IndexOutOfBoundsException("fromIndex: " + fromIndex + ", toIndex: " + toIndex + ", size: " + size);
        }
        if (fromIndex > toIndex) {
            throw new IllegalArgumentException(FragmentViewUtils.concatMixed("fromIndex: ", " > toIndex: ", fromIndex, toIndex));
        }
    }

    // Branch-free clamp of the value to the range 0..255.
    public static int clampToByte(int i) {
        // i >> 31 is -1 for negatives and 0 otherwise, so the mask turns negatives into 0.
        // Subtracting 255 and masking again keeps the result only while it is below 255. Traces:
        // -5 gives 0, 100 gives 100, 300 gives 255.
        int upper = (i & ~(i >> 31)) - 255;
        return (upper & upper >> 31) + 255;
    }

    /**
     * Also resets the two scale fields on every call, even when no loading dialog is showing.
     */
    public static void dismissLoadingDialog() {
        widthScale = 0.8f;
        lastScale = -1.0f;
        Dialog dialog = loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            // Both cancel and dismiss are called, so any cancel listener on the dialog fires as
            // well as the dismiss listener.
            loadingDialog.cancel();
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Does nothing while the prompt is not showing, and in that case promptDialog keeps its stale
     * reference.
     */
    public static void dismissPromptDialog() {
        Dialog dialog = promptDialog;
        if (dialog != null && dialog.isShowing()) {
            ImageView imageView = animImage;
            if (imageView != null) {
                // Stopped before dismiss so the rotating animation does not keep running on the
                // detached view.
                imageView.clearAnimation();
            }
            promptDialog.dismiss();
            promptDialog = null;
        }
    }

    /**
     * Copies the row the cursor is on now into a DbModel, reading every column as a string under
     * its column name. The cursor is not moved, so the caller must position it first.
     */
    public static DbModel cursorToDbModel(Cursor cursor) {
        DbModel dbModel = new DbModel();
        int columnCount = cursor.getColumnCount();
        for (int i = 0; i < columnCount; i++) {
            dbModel.add(cursor.getColumnName(i), cursor.getString(i));
        }
        return dbModel;
    }

    /**
     * Builds an entity from the cursor's current row. Columns with no matching entry in the
     * table's column map are skipped. Entity fields with no matching column keep whatever
     * createEntity gave them. The cursor is not moved.
     */
    public static Object cursorToEntity(TableEntity tableEntity, Cursor cursor) throws Throwable {
        Object createEntity = tableEntity.createEntity();
        HashMap<String, ColumnEntity> columnMap = tableEntity.getColumnMap();
        int columnCount = cursor.getColumnCount();
        for (int i = 0; i < columnCount; i++) {
            ColumnEntity columnEntity = columnMap.get(cursor.getColumnName(i));
            if (columnEntity != null) {
                columnEntity.setValueFromCursor(createEntity, cursor, i);
            }
        }
        return createEntity;
    }

    public static String getCallerInfo() {
        // Index 0 of the trace is this method itself, so index 1 is the method that called it.
        StackTraceElement stackTraceElement = new Throwable().getStackTrace()[1];
        // Produces text like ".(Foo.java:42) bar()" for the caller's file, line and method.
        return ".(" + stackTraceElement.getFileName() + ":" + stackTraceElement.getLineNumber() + ") " + stackTraceElement.getMethodName() + "()";
    }

    public static String getCallerLocation() {
        StackTraceElement stackTraceElement = new Throwable().getStackTrace()[1];
        return ".(" + stackTraceElement.getFileName() + ":" + stackTraceElement.getLineNumber() + ")";
    }

    /**
     * Returns "UNKNOWN" for id -1. For any other id that cannot be resolved it returns "?" joined
     * with the id, instead of throwing.
     */
    public static String getResourceName(Context context, int i) {
        try {
            if (i != -1) {
                return context.getResources().getResourceEntryName(i);
            }
            return "UNKNOWN";
        } catch (Exception unused) {
            return FragmentViewUtils.concatStringInt("?", i);
        }
    }

    public static String getViewResourceName(View view) {
        try {
            // A view with no id, or an id the resources cannot resolve, makes getResourceEntryName
            // throw, which is turned into "UNKNOWN".
            return view.getContext().getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return "UNKNOWN";
        }
    }

    /**
     * Unlike getResourceName there is no catch here, so a state id other than -1 that is not a
     * resource throws.
     */
    public static String getMotionStateName(int i, MotionLayout motionLayout) {
        if (i == -1) {
            return "UNDEFINED";
        }
        return motionLayout.getContext().getResources().getResourceEntryName(i);
    }

    /**
     * Writes a copy holding only the fields set below, so any other field of the argument is
     * stored with the entity's default. The argument must not be null. A DbException is only
     * printed, so the caller cannot tell that the save failed.
     */
    public static void saveDetailBoxInfo(DetailBOxInfo detailBOxInfo) {
        DbManager dbManager = DbHelper.getDbManager();
        try {
            DetailBOxInfo detailBOxInfo2 = new DetailBOxInfo();
            detailBOxInfo2.setId(detailBOxInfo.getId());
            detailBOxInfo2.setAddress(detailBOxInfo.getAddress());
            detailBOxInfo2.setDate(detailBOxInfo.getDate());
            detailBOxInfo2.setYear(detailBOxInfo.getYear());
            detailBOxInfo2.setMonth(detailBOxInfo.getMonth());
            detailBOxInfo2.setDay(detailBOxInfo.getDay());
            detailBOxInfo2.setWeek(detailBOxInfo.getWeek());
            detailBOxInfo2.setWeekday(detailBOxInfo.getWeekday());
            detailBOxInfo2.setHistory(detailBOxInfo.isHistory());
            detailBOxInfo2.setBloodOxgen(detailBOxInfo.getBloodOxgen());
            detailBOxInfo2.setBloodoxData1(detailBOxInfo.getBloodoxData1());
            detailBOxInfo2.setBloodoxData2(detailBOxInfo.getBloodoxData2());
            detailBOxInfo2.setBloodoxData3(detailBOxInfo.getBloodoxData3());
            detailBOxInfo2.setBloodoxData4(detailBOxInfo.getBloodoxData4());
            detailBOxInfo2.setBloodoxData5(detailBOxInfo.getBloodoxData5());
            detailBOxInfo2.setBloodoxValue1(detailBOxInfo.getBloodoxValue1());
            detailBOxInfo2.setBloodoxValue2(detailBOxInfo.getBloodoxValue2());
            // replace inserts the row or overwrites the one with the same primary key, so id
            // decides which row is updated.
            dbManager.replace(detailBOxInfo2);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same copy-then-replace pattern as saveDetailBoxInfo, with time-of-day, zone and sample
     * fields added. A null argument throws, and database errors are only printed.
     */
    public static void saveDetailHeartrateInfo(DetailHeartrateInfo detailHeartrateInfo) {
        DbManager dbManager = DbHelper.getDbManager();
        try {
            DetailHeartrateInfo detailHeartrateInfo2 = new DetailHeartrateInfo();
            detailHeartrateInfo2.setId(detailHeartrateInfo.getId());
            detailHeartrateInfo2.setAddress(detailHeartrateInfo.getAddress());
            detailHeartrateInfo2.setDate(detailHeartrateInfo.getDate());
            detailHeartrateInfo2.setYear(detailHeartrateInfo.getYear());
            detailHeartrateInfo2.setMonth(detailHeartrateInfo.getMonth());
            detailHeartrateInfo2.setDay(detailHeartrateInfo.getDay());
            detailHeartrateInfo2.setWeek(detailHeartrateInfo.getWeek());
            detailHeartrateInfo2.setWeekday(detailHeartrateInfo.getWeekday());
            detailHeartrateInfo2.setHour(detailHeartrateInfo.getHour());
            detailHeartrateInfo2.setMinute(detailHeartrateInfo.getMinute());
            detailHeartrateInfo2.setSecond(detailHeartrateInfo.getSecond());
            detailHeartrateInfo2.setHistory(detailHeartrateInfo.isHistory());
            detailHeartrateInfo2.setHeartrateAvg(detailHeartrateInfo.getHeartrateAvg());
            detailHeartrateInfo2.setHeartrateMin(detailHeartrateInfo.getHeartrateMin());
            detailHeartrateInfo2.setHeartrateMax(detailHeartrateInfo.getHeartrateMax());
            detailHeartrateInfo2.setExtreme(detailHeartrateInfo.getExtreme());
            detailHeartrateInfo2.setCardiopulmonary(detailHeartrateInfo.getCardiopulmonary());
            detailHeartrateInfo2.setFat(detailHeartrateInfo.getFat());
            detailHeartrateInfo2.setWarmUp(detailHeartrateInfo.getWarmUp());
            detailHeartrateInfo2.setRest(detailHeartrateInfo.getRest());
            detailHeartrateInfo2.setHeartrateData1(detailHeartrateInfo.getHeartrateData1());
            detailHeartrateInfo2.setHeartrateData2(detailHeartrateInfo.getHeartrateData2());
            detailHeartrateInfo2.setHeartrateData3(detailHeartrateInfo.getHeartrateData3());
            detailHeartrateInfo2.setHeartrateData4(detailHeartrateInfo.getHeartrateData4());
            detailHeartrateInfo2.setHeartrateData5(detailHeartrateInfo.getHeartrateData5());
            dbManager.replace(detailHeartrateInfo2);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other two save methods, a null argument is tolerated: an all-default SumSportInfo
     * row is still written.
     */
    public static void saveSumSportInfo(SumSportInfo sumSportInfo) {
        DbManager dbManager = DbHelper.getDbManager();
        try {
            SumSportInfo sumSportInfo2 = new SumSportInfo();
            if (sumSportInfo != null) {
                sumSportInfo2.setId(sumSportInfo.getId());
                sumSportInfo2.setAddress(sumSportInfo.getAddress());
                sumSportInfo2.setDate(sumSportInfo.getDate());
                sumSportInfo2.setYear(sumSportInfo.getYear());
                sumSportInfo2.setMonth(sumSportInfo.getMonth());
                sumSportInfo2.setDay(sumSportInfo.getDay());
                sumSportInfo2.setWeek(sumSportInfo.getWeek());
                sumSportInfo2.setWeekday(sumSportInfo.getWeekday());
                sumSportInfo2.setHour(sumSportInfo.getHour());
                sumSportInfo2.setMinute(sumSportInfo.getMinute());
                sumSportInfo2.setSecond(sumSportInfo.getSecond());
                sumSportInfo2.setHistory(sumSportInfo.isHistory());
                sumSportInfo2.setStep(sumSportInfo.getStep());
                sumSportInfo2.setCalorie(sumSportInfo.getCalorie());
                sumSportInfo2.setDistance(sumSportInfo.getDistance());
                sumSportInfo2.setSportTime(sumSportInfo.getSportTime());
                sumSportInfo2.setDeep_sleep(sumSportInfo.getDeep_sleep());
                sumSportInfo2.setLight_sleep(sumSportInfo.getLight_sleep());
                sumSportInfo2.setNormal_sleep(sumSportInfo.getNormal_sleep());
                sumSportInfo2.setHeartrateAvg(sumSportInfo.getHeartrateAvg());
                sumSportInfo2.setHeartrateMin(sumSportInfo.getHeartrateMin());
                sumSportInfo2.setHeartrateMax(sumSportInfo.getHeartrateMax());
                sumSportInfo2.setSportData1(sumSportInfo.getSportData1());
                sumSportInfo2.setSportData2(sumSportInfo.getSportData2());
                sumSportInfo2.setSportData3(sumSportInfo.getSportData3());
                sumSportInfo2.setSportData4(sumSportInfo.getSportData4());
                sumSportInfo2.setSportData5(sumSportInfo.getSportData5());
            }
            dbManager.replace(sumSportInfo2);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up Looper by reflection, so the check also runs where android.os is missing. It is
     * true only when getMainLooper returns non-null, and false when the class or method is absent
     * or the call fails.
     */
    public static boolean isMainLooperAvailable() {
        boolean available = false;
        try {
            Method declaredMethod = Class.forName("android.os.Looper").getDeclaredMethod("getMainLooper", new Class[0]);
            // A null target is passed because getMainLooper is static.
            if (declaredMethod.invoke((Object) null, new Object[0]) != null) {
                available = true;
            }
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException unused) {
        }
        return available;
    }

    public static List singletonListOf(Object obj) {
        // Collections.singletonList is immutable and accepts a null element.
        List singletonList = Collections.singletonList(obj);
        return singletonList;
    }

    /**
     * Lazily creates one shared DeviceFragment with double-checked locking on the class monitor.
     * The second null check inside the lock stops two threads that both saw null from creating two
     * instances.
     */
    public static DeviceFragment getDeviceFragment() {
        if (DeviceFragment.instance == null) {
            synchronized (DeviceFragment.class) {
                if (DeviceFragment.instance == null) {
                    DeviceFragment.instance = new DeviceFragment();
                }
            }
        }
        return DeviceFragment.instance;
    }

    /**
     * Same lazy, double-checked creation as getDeviceFragment, for the shared MineFragment.
     */
    public static MineFragment getMineFragment() {
        if (MineFragment.instance == null) {
            synchronized (MineFragment.class) {
                if (MineFragment.instance == null) {
                    MineFragment.instance = new MineFragment();
                }
            }
        }
        return MineFragment.instance;
    }

    /**
     * Parameters are year, month, day and the address value. Returns the first matching row and
     * never returns null: when nothing matches or a DbException is printed, an empty DetailBOxInfo
     * comes back instead.
     */
    public static DetailBOxInfo findDetailBoxInfo(int i, int i2, int i3, String str) {
        DbManager dbManager = DbHelper.getDbManager();
        DetailBOxInfo detailBOxInfo = null;
        try {
            detailBOxInfo = dbManager.selector(DetailBOxInfo.class).where("address", "=", str).and("year", "=", Integer.valueOf(i)).and("month", "=", Integer.valueOf(i2)).and("day", "=", Integer.valueOf(i3)).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (detailBOxInfo == null) {
            detailBOxInfo = new DetailBOxInfo();
        }
        return detailBOxInfo;
    }

    // Merges consecutive pairs of records into one entry with combined average, minimum and maximum.
    public static ArrayList<DetailHeartrateInfo> findHeartrateList(int i, int i2, int i3, String str) {
        DbManager dbManager = DbHelper.getDbManager();
        List list = null;
        try {
            // Rows come sorted by date, so each merged pair is two neighbours in time.
            list = dbManager.selector(DetailHeartrateInfo.class).where("address", "=", str).and("year", "=", Integer.valueOf(i)).and("month", "=", Integer.valueOf(i2)).and("day", "=", Integer.valueOf(i3)).orderBy("date").findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Stays empty when the query fails or finds nothing, so callers always get a list.
        ArrayList arrayList = new ArrayList();
        if (list != null) {
            int i4 = 0;
            while (i4 < list.size()) {
                DetailHeartrateInfo detailHeartrateInfo = (DetailHeartrateInfo) list.get(i4);
                // With an odd count the last record is paired with itself, so 5 records give 3
                // entries and the last keeps its own values.
                Object obj = i4 + 1 < list.size() ? list.get(i4 + 1) : detailHeartrateInfo;
                double heartrateAvg = detailHeartrateInfo.getHeartrateAvg();
                int heartrateMin = detailHeartrateInfo.getHeartrateMin();
                int heartrateMax = detailHeartrateInfo.getHeartrateMax();
                // A value of 0 or less counts as missing. Averages 70 and 0 give 70, and 70 and 80
                // give 75. Min and max below follow the same rule, so mins 0 and 60 give 60.
                if (((DetailHeartrateInfo) obj).getHeartrateAvg() > 0.0d) {
                    if (heartrateAvg > 0.0d) {
                        heartrateAvg = (heartrateAvg + ((DetailHeartrateInfo) obj).getHeartrateAvg()) / 2.0d;
                    } else {
                        heartrateAvg = ((DetailHeartrateInfo) obj).getHeartrateAvg();
                    }
                }
                if (((DetailHeartrateInfo) obj).getHeartrateMin() > 0) {
                    if (heartrateMin > 0) {
                        heartrateMin = Math.min(heartrateMin, ((DetailHeartrateInfo) obj).getHeartrateMin());
                    } else {
                        heartrateMin = ((DetailHeartrateInfo) obj).getHeartrateMin();
                    }
                }
                if (((DetailHeartrateInfo) obj).getHeartrateMax() > 0) {
                    if (heartrateMax > 0) {
                        heartrateMax = Math.max(heartrateMax, ((DetailHeartrateInfo) obj).getHeartrateMax());
                    } else {
                        heartrateMax = ((DetailHeartrateInfo) obj).getHeartrateMax();
                    }
                }
                // Results go into the setAvg/Min/MaxHeartrate fields of the first record in each
                // pair, which is mutated and returned. The stored heartrateAvg, Min and Max values
                // are left unchanged.
                detailHeartrateInfo.setAvgHeartrate(heartrateAvg);
                detailHeartrateInfo.setMinHeartrate(heartrateMin);
                detailHeartrateInfo.setMaxHeartrate(heartrateMax);
                arrayList.add(detailHeartrateInfo);
                i4 += 2;
            }
        }
        return arrayList;
    }

    /**
     * Parameters are address, year, month, day and an hour limit. Only rows with hour below the
     * limit count, so 12 covers hours 0 to 11. Rows with heartrate_avg of 0 or less are excluded,
     * so empty slots do not pull the average down.
     */
    public static DetailHeartrateInfo queryHeartrateSummary(String str, int i, int i2, int i3, int i4) {
        SQLiteDatabase database = DbHelper.getDbManager().getDatabase();
        // Numbers are bound as text built by concatIntAndString, because rawQuery takes only
        // string arguments.
        String[] strArr = {str, FragmentViewUtils.concatIntAndString(i, ""), FragmentViewUtils.concatIntAndString(i2, ""), FragmentViewUtils.concatIntAndString(i3, ""), FragmentViewUtils.concatIntAndString(i4, "")};
        DetailHeartrateInfo detailHeartrateInfo = null;
        try {
            // With aggregates and no GROUP BY, SQLite returns one row even when nothing matches.
            // Its null values read back as 0 from getInt and getDouble, and as null from getString
            // for address.
            Cursor rawQuery = database.rawQuery("select address, year, month, day, avg(heartrate_avg) as avgHeartrate, min(heartrate_min) as minHeartrate, max(heartrate_max) as maxHeartrate, sum(extreme) as sumExtreme, sum(cardiopulmonary) as sumCardiopulmonary, sum(fat) as sumFat, sum(warm_up) as sumWarmUp, sum(rest) as sumRest from tb_detail_heartrate where address=? and year=? and month=? and day=? and heartrate_avg>0 and hour<?", strArr);
            // Created only after rawQuery succeeds, so a failing query makes this method return
            // null, while an empty match returns a zero-filled object.
            detailHeartrateInfo = new DetailHeartrateInfo();
            if (rawQuery != null) {
                while (rawQuery.moveToNext()) {
                    detailHeartrateInfo.setAddress(rawQuery.getString(rawQuery.getColumnIndex("address")));
                    detailHeartrateInfo.setYear(rawQuery.getInt(rawQuery.getColumnIndex("year")));
                    detailHeartrateInfo.setMonth(rawQuery.getInt(rawQuery.getColumnIndex("month")));
                    detailHeartrateInfo.setDay(rawQuery.getInt(rawQuery.getColumnIndex("day")));
                    detailHeartrateInfo.setAvgHeartrate(rawQuery.getDouble(rawQuery.getColumnIndex("avgHeartrate")));
                    detailHeartrateInfo.setMinHeartrate(rawQuery.getInt(rawQuery.getColumnIndex("minHeartrate")));
                    detailHeartrateInfo.setMaxHeartrate(rawQuery.getInt(rawQuery.getColumnIndex("maxHeartrate")));
                    detailHeartrateInfo.setSumExtreme(rawQuery.getInt(rawQuery.getColumnIndex("sumExtreme")));
                    detailHeartrateInfo.setSumCardiopulmonary(rawQuery.getInt(rawQuery.getColumnIndex("sumCardiopulmonary")));
                    detailHeartrateInfo.setSumFat(rawQuery.getInt(rawQuery.getColumnIndex("sumFat")));
                    detailHeartrateInfo.setSumWarmUp(rawQuery.getInt(rawQuery.getColumnIndex("sumWarmUp")));
                    detailHeartrateInfo.setSumRest(rawQuery.getInt(rawQuery.getColumnIndex("sumRest")));
                }
                rawQuery.close();
            }
        } catch (Exception e) {
        }
        return detailHeartrateInfo;
    }

    /**
     * Parameters are year, month, day and address. GROUP BY day with a fixed day gives at most one
     * row, and no row at all when nothing matches, in which case the object keeps its defaults.
     * Returns null only if rawQuery throws.
     */
    public static SumSportInfo querySumSportInfo(int i, int i2, int i3, String str) {
        SQLiteDatabase database = DbHelper.getDbManager().getDatabase();
        String[] strArr = {str, FragmentViewUtils.concatIntAndString(i, ""), FragmentViewUtils.concatIntAndString(i2, ""), FragmentViewUtils.concatIntAndString(i3, "")};
        SumSportInfo sumSportInfo = null;
        try {
            Cursor rawQuery = database.rawQuery("select address, year, month, day, sum(step) as sumSteps, sum(distance) as sumDistances, sum(calorie) as sumCalories, sum(sportTime) as sumSportTimes, sum(deep_sleep) as sumDeepSleeps, sum(light_sleep) as sumLightSleeps, sum(normal_sleep) as sumNormalSleeps, avg(heartrate_avg) as avgHeartrate, min(heartrate_min) as minHeartrate, max(heartrate_max) as maxHeartrateMax from tb_sum_sportInfo where address=? and year=? and month=? and day=? group by day", strArr);
            sumSportInfo = new SumSportInfo();
            if (rawQuery != null) {
                while (rawQuery.moveToNext()) {
                    sumSportInfo.setAddress(rawQuery.getString(rawQuery.getColumnIndex("address")));
                    sumSportInfo.setYear(rawQuery.getInt(rawQuery.getColumnIndex("year")));
                    sumSportInfo.setMonth(rawQuery.getInt(rawQuery.getColumnIndex("month")));
                    sumSportInfo.setDay(rawQuery.getInt(rawQuery.getColumnIndex("day")));
                    sumSportInfo.setSumSteps(rawQuery.getInt(rawQuery.getColumnIndex("sumSteps")));
                    sumSportInfo.setSumDistances(rawQuery.getInt(rawQuery.getColumnIndex("sumDistances")));
                    sumSportInfo.setSumCalories(rawQuery.getInt(rawQuery.getColumnIndex("sumCalories")));
                    sumSportInfo.setSumSportTimes(rawQuery.getInt(rawQuery.getColumnIndex("sumSportTimes")));
                    sumSportInfo.setSumDeepSleeps(rawQuery.getInt(rawQuery.getColumnIndex("sumDeepSleeps")));
                    sumSportInfo.setSumLightSleeps(rawQuery.getInt(rawQuery.getColumnIndex("sumLightSleeps")));
                    sumSportInfo.setSumNormalSleeps(rawQuery.getInt(rawQuery.getColumnIndex("sumNormalSleeps")));
                    sumSportInfo.setAvgHeartrate(rawQuery.getDouble(rawQuery.getColumnIndex("avgHeartrate")));
                    sumSportInfo.setMinHeartrate(rawQuery.getInt(rawQuery.getColumnIndex("minHeartrate")));
                    // The query aliases the maximum as maxHeartrateMax, so that name must be kept
                    // in step with the SQL.
                    sumSportInfo.setMaxHeartrate(rawQuery.getInt(rawQuery.getColumnIndex("maxHeartrateMax")));
                }
                rawQuery.close();
            }
        } catch (Exception e) {
        }
        return sumSportInfo;
    }

    // Sets a custom attribute on the view through its reflective "set<Name>" method; colours are gamma-corrected.
    public static void applyAnimatedValue(ConstraintAttribute motionAttribute, View view, float[] fArr) {
        // The setter is looked up with getMethod, so it must be public, may be inherited, and must
        // take exactly the parameter type chosen for the attribute's kind. For example, name
        // "BackgroundColor" looks for setBackgroundColor.
        Class<?> cls = view.getClass();
        String str = "set" + motionAttribute.getName();
        try {
            // Branches on the attribute type's position in its enum, so the case numbers depend on
            // that enum's declaration order. Positions outside 0 to 6 do nothing.
            switch (motionAttribute.getType().ordinal()) {
                case 0:
                    Method method = cls.getMethod(str, new Class[]{Integer.TYPE});
                    float f = fArr[0];
                    // The cast truncates toward zero, so 2.9 becomes 2.
                    method.invoke(view, new Object[]{Integer.valueOf((int) f)});
                    return;
                case 1:
                    Method method2 = cls.getMethod(str, new Class[]{Float.TYPE});
                    method2.invoke(view, new Object[]{Float.valueOf(fArr[0])});
                    return;
                case 2:
                    Method method3 = cls.getMethod(str, new Class[]{Integer.TYPE});
                    // Each colour channel in 0..1 is raised to the power 0.4545…, scaled to 0..255
                    // and clamped. Example: 0.5 gives about 0.73, times 255 is 186.
                    int pow = clampToByte((int) (((float) Math.pow(fArr[0], 0.45454545454545453)) * 255.0f));
                    int pow2 = clampToByte((int) (((float) Math.pow(fArr[1], 0.45454545454545453)) * 255.0f));
                    int pow3 = clampToByte((int) (((float) Math.pow(fArr[2], 0.45454545454545453)) * 255.0f));
                    // Packed as ARGB: alpha in bits 24 to 31, red 16 to 23, green 8 to 15, blue 0
                    // to 7. Alpha is scaled linearly with no exponent, so 0.5 gives 127 and
                    // {1,1,1,0.5} gives 0x7FFFFFFF.
                    method3.invoke(view, new Object[]{Integer.valueOf((pow << 16) | (clampToByte((int) (fArr[3] * 255.0f)) << 24) | (pow2 << 8) | pow3)});
                    return;
                case 3:
                    Method method4 = cls.getMethod(str, new Class[]{Drawable.class});
                    int red = clampToByte((int) (((float) Math.pow(fArr[0], 0.45454545454545453)) * 255.0f));
                    int green = clampToByte((int) (((float) Math.pow(fArr[1], 0.45454545454545453)) * 255.0f));
                    int blue = clampToByte((int) (((float) Math.pow(fArr[2], 0.45454545454545453)) * 255.0f));
                    int i = (green << 8) | ((red << 16) | (clampToByte((int) (fArr[3] * 255.0f)) << 24)) | blue;
                    // Same packing as the integer colour case, wrapped in a new ColorDrawable for
                    // a setter that takes a Drawable.
                    ColorDrawable colorDrawable = new ColorDrawable();
                    colorDrawable.setColor(i);
                    method4.invoke(view, new Object[]{colorDrawable});
                    return;
                case 4:
                    // Thrown outside every catch below, so it reaches the caller.
                    throw new RuntimeException("unable to interpolate strings " + motionAttribute.getName());
                case 5:
                    Method method5 = cls.getMethod(str, new Class[]{Boolean.TYPE});
                    // Strictly greater than 0.5, so exactly 0.5 sets false.
                    method5.invoke(view, new Object[]{Boolean.valueOf(fArr[0] > 0.5f)});
                    return;
                case 6:
                    Method method6 = cls.getMethod(str, new Class[]{Float.TYPE});
                    method6.invoke(view, new Object[]{Float.valueOf(fArr[0])});
                    return;
                default:
                    return;
            }
        } catch (NoSuchMethodException e) {
            // A missing or inaccessible setter is logged with the view's resource name and then
            // ignored. An exception thrown by the setter itself is only printed.
            Log.e("CustomSupport", FragmentViewUtils.newBuilderThreeStrings("no method ", str, " on View \"").append(getViewResourceName(view)).append("\"").toString());
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            Log.e("CustomSupport", FragmentViewUtils.newBuilderThreeStrings("cannot access method ", str, " on View \"").append(getViewResourceName(view)).append("\"").toString());
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parameters are layout direction (0 horizontal, 1 vertical, anything else keeps the layout's
     * default), message, cancelable, image resource (0 for none) and whether to rotate the image.
     * Returns null without changes while a prompt is already showing, so callers must handle null.
     */
    public static Dialog showPromptDialog(Context context, int i, String str, boolean z, int i2, boolean z2) {
        Context context2 = context;
        Dialog dialog = promptDialog;
        if (dialog != null && dialog.isShowing()) {
            return null;
        }
        promptDialog = new Dialog(context2, R.style.image_dialog);
        promptDialog.setCancelable(z);
        // Window features must be requested before setContentView, since Android rejects feature
        // requests once content is added.
        promptDialog.requestWindowFeature(1);
        View inflate = View.inflate(context2, R.layout.dialog_main, null);
        promptDialog.setContentView(inflate);
        // The shared layout holds both a prompt panel and a select panel, and only the prompt one
        // is shown here.
        inflate.findViewById(R.id.dialog_prompt).setVisibility(View.VISIBLE);
        inflate.findViewById(R.id.dialog_select).setVisibility(View.GONE);
        TextView textView = (TextView) inflate.findViewById(R.id.dialog_main_msg);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.dialog_main_img);
        // An empty or null message hides the text view entirely rather than showing a blank line.
        if (!TextUtils.isEmpty(str)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(str);
        } else {
            textView.setVisibility(View.GONE);
        }
        LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.dialog_prompt_ll_content);
        if (i != 0) {
            if (i == 1) {
                linearLayout.setOrientation(LinearLayout.VERTICAL);
            }
        } else {
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        }
        if (z2) {
            imageView.setVisibility(View.GONE);
            // Stored in the shared field so dismissPromptDialog can clear this animation later.
            animImage = (ImageView) inflate.findViewById(R.id.dialog_main_img_anim);
            animImage.setVisibility(View.VISIBLE);
            animImage.setImageResource(i2);
            Animation loadAnimation = AnimationUtils.loadAnimation(context2, R.anim.rotating);
            // A linear interpolator keeps the rotation at constant speed through each turn.
            loadAnimation.setInterpolator(new LinearInterpolator());
            animImage.setAnimation(loadAnimation);
            animImage.startAnimation(loadAnimation);
        } else {
            if (i2 == 0) {
                imageView.setVisibility(View.GONE);
                // animImage may still point to an image from an earlier prompt, so only that view
                // is hidden.
                if (animImage != null) {
                    animImage.setVisibility(View.GONE);
                }
            } else {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(i2);
            }
        }
        // The button row is always hidden, so the prompt closes only through dismissPromptDialog
        // or, when cancelable, through the user.
        inflate.findViewById(R.id.dialog_prompt_ll_btn).setVisibility(View.GONE);
        Window window = promptDialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The dialog takes 80% of the screen width in either orientation, so 1080 gives 864.
        attributes.width = (int) (ViewUtils.getScreenWidth(context) * 0.8);
        window.setAttributes(attributes);
        promptDialog.show();
        return promptDialog;
    }

    /**
     * Shortcut for a cancelable prompt with horizontal layout. It passes on showPromptDialog's
     * result only as a side effect, so a refused second prompt goes unnoticed.
     */
    public static void showPrompt(Context context, String str, int i, boolean z) {
        showPromptDialog(context, 0, str, true, i, z);
    }
}
