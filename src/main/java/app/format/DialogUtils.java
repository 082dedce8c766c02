/*
 * Static helpers used across the app. They copy entity objects into fresh instances and write or
 * query them through DbHelper's xUtils DbManager, show and dismiss a single download-progress
 * dialog, and reuse one toast. Small Kotlin-runtime utilities close resources, find progression
 * ends and unwrap coroutine continuations. The download dialog and its progress view live in
 * static fields, so showDownloadDialog and dismissDownloadDialog share that state and are meant to
 * be paired. The database helpers print DbException and carry on.
 */
package app.format;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.TransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;
import app.fragments.IndoorFragment;
import app.ui2.ProgressAnimationStarter;

import com.wellevo.bralazo.R;
import com.wellevo.bralazo.entitys.ClockInfo;
import com.wellevo.bralazo.entitys.DetailDataInfo;
import com.wellevo.bralazo.entitys.DialInfo;
import com.wellevo.bralazo.views.DownloadProgressView;
import com.wellevo.bralazo.views.RoundedImageView;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import storage.DbHelper;

import dialog.DownloadListener;

import image.ImageLoader;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

import androidx.savedstate.SavedStateRegistryOwner;

public abstract class DialogUtils {
    /**
     * Holds the last toast shown; showToast cancels it before showing the next one.
     */
    public static Toast toast;
    /**
     * Set by showDownloadDialog and cleared by dismissDownloadDialog.
     */
    public static DownloadProgressView progressView;
    public static Dialog dialog;
    /**
     * Only one download dialog is tracked; while it is showing, showDownloadDialog refuses to
     * build another.
     */
    public static Dialog downloadDialog;
    public static int downloadMode = -1;

    public static final void closeQuietly(Closeable closeable, Throwable cause) {
        try {
            if (closeable != null) {
                // With no pending failure, an error from close is rethrown through the outer
                // catch.
                if (cause == null) {
                    closeable.close();
                    return;
                }
                try {
                    closeable.close();
                } catch (Throwable closeException) {
                    // With a pending failure, the close error is attached to it as suppressed, so
                    // the close error is kept and the caller's original failure stays the primary
                    // one.
                    kotlin.ExceptionsKt.addSuppressed(cause, closeException);
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow lets checked exceptions from close escape without a throws clause.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the last value of from, from+step, ... that does not pass to. Step 3 from 0 to 10:
     * the remainders are 1 and 0, which differ by 1, so 10 - 1 = 9 (0, 3, 6, 9).
     */
    public static final int alignToStep(int from, int to, int step) {
        int remainder;
        if (step <= 0) {
            // A zero step is rejected; negative steps walk downward.
            if (step >= 0) {
                throw new IllegalArgumentException("Step is zero.");
            }
            // A downward progression with from <= to returns to unchanged.
            if (from <= to) {
                return to;
            }
            int abs = Math.abs(step);
            // Remainders are moved into 0..abs-1 because Java's % keeps the sign of the dividend;
            // e.g. -7 % 3 is -1, corrected to 2.
            int fromMod = from % abs;
            if (fromMod < 0) {
                fromMod += abs;
            }
            int toMod = to % abs;
            if (toMod < 0) {
                toMod += abs;
            }
            int diff = (fromMod - toMod) % abs;
            // Downward example: from 10 to 0 with step -3 gives remainders 1 and 0, so the result
            // is 0 + 1 = 1 (10, 7, 4, 1).
            return to + (diff < 0 ? diff + abs : diff);
        }
        // An upward progression with from >= to returns to unchanged.
        if (from >= to) {
            return to;
        }
        int toMod = to % step;
        int toRemainder = toMod < 0 ? toMod + step : toMod;
        int fromMod = from % step;
        if (fromMod < 0) {
            remainder = fromMod + step;
        } else {
            remainder = fromMod;
        }
        int diff = (toRemainder - remainder) % step;
        return to - (diff < 0 ? diff + step : diff);
    }

    /**
     * A null input still writes a blank ClockInfo, because the copy is saved either way.
     */
    public static void saveClockInfo(ClockInfo clockInfo) {
        DbManager dbManager = DbHelper.getDbManager();
        try {
            ClockInfo saveClockInfo = new ClockInfo();
            if (clockInfo != null) {
                saveClockInfo.setId(clockInfo.getId());
                saveClockInfo.setWeek(clockInfo.getWeek());
                saveClockInfo.setHour(clockInfo.getHour());
                saveClockInfo.setMinute(clockInfo.getMinute());
                saveClockInfo.setClockName(clockInfo.getClockName());
            }
            dbManager.saveOrUpdate(saveClockInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other savers this one has no null check, so detailDataInfo must be non-null;
     * replace writes the copy over any row with the same key.
     */
    public static void saveDetailDataInfo(DetailDataInfo detailDataInfo) {
        DbManager dbManager = DbHelper.getDbManager();
        try {
            DetailDataInfo saveDetailDataInfo = new DetailDataInfo();
            saveDetailDataInfo.setId(detailDataInfo.getId());
            saveDetailDataInfo.setAddress(detailDataInfo.getAddress());
            saveDetailDataInfo.setDate(detailDataInfo.getDate());
            saveDetailDataInfo.setYear(detailDataInfo.getYear());
            saveDetailDataInfo.setMonth(detailDataInfo.getMonth());
            saveDetailDataInfo.setDay(detailDataInfo.getDay());
            saveDetailDataInfo.setWeek(detailDataInfo.getWeek());
            saveDetailDataInfo.setWeekday(detailDataInfo.getWeekday());
            saveDetailDataInfo.setHour(detailDataInfo.getHour());
            saveDetailDataInfo.setMinute(detailDataInfo.getMinute());
            saveDetailDataInfo.setSecond(detailDataInfo.getSecond());
            saveDetailDataInfo.setType(detailDataInfo.getType());
            saveDetailDataInfo.setStep(detailDataInfo.getStep());
            saveDetailDataInfo.setDistance(detailDataInfo.getDistance());
            saveDetailDataInfo.setCalorie(detailDataInfo.getCalorie());
            saveDetailDataInfo.setNormal_sleep(detailDataInfo.getNormal_sleep());
            saveDetailDataInfo.setDeep_sleep(detailDataInfo.getDeep_sleep());
            saveDetailDataInfo.setLight_sleep(detailDataInfo.getLight_sleep());
            saveDetailDataInfo.setTotal_sleep(detailDataInfo.getTotal_sleep());
            saveDetailDataInfo.setSleep_type(detailDataInfo.getSleep_type());
            saveDetailDataInfo.setHistory(detailDataInfo.isHistory());
            saveDetailDataInfo.setDetailData1(detailDataInfo.getDetailData1());
            saveDetailDataInfo.setDetailData2(detailDataInfo.getDetailData2());
            saveDetailDataInfo.setDetailData3(detailDataInfo.getDetailData3());
            saveDetailDataInfo.setDetailData4(detailDataInfo.getDetailData4());
            saveDetailDataInfo.setDetailData5(detailDataInfo.getDetailData5());
            dbManager.replace(saveDetailDataInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same copy-then-saveOrUpdate pattern as saveClockInfo; a null input stores an empty DialInfo.
     */
    public static void saveDialInfo(DialInfo dialInfo) {
        DbManager dbManager = DbHelper.getDbManager();
        try {
            DialInfo saveDialInfo = new DialInfo();
            if (dialInfo != null) {
                saveDialInfo.setId(dialInfo.getId());
                saveDialInfo.setAddress(dialInfo.getAddress());
                saveDialInfo.setDialId(dialInfo.getDialId());
                saveDialInfo.setImgUrl(dialInfo.getImgUrl());
                saveDialInfo.setDialDes(dialInfo.getDialDes());
                saveDialInfo.setPlugIn(dialInfo.getPlugIn());
            }
            dbManager.saveOrUpdate(saveDialInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static Continuation unwrapIntercepted(Continuation continuation) {
        Intrinsics.checkNotNullParameter(continuation, "<this>");
        // Only a ContinuationImpl can be intercepted; any other continuation, or a null
        // interception result, is returned unchanged.
        ContinuationImpl interceptableContinuation = continuation instanceof ContinuationImpl ? (ContinuationImpl) continuation : null;
        if (interceptableContinuation != null) {
            Continuation intercepted = interceptableContinuation.intercepted();
            if (intercepted != null) {
                continuation = intercepted;
            }
        }
        return continuation;
    }

    abstract public InputFilter[] applyInputFilters(InputFilter[] filters);


    /**
     * Lazily creates the shared IndoorFragment; the second check under the class lock stops two
     * first callers from each creating one.
     */
    public static IndoorFragment getConfigHelper() {
        if (IndoorFragment.sInstance == null) {
            synchronized (IndoorFragment.class) {
                if (IndoorFragment.sInstance == null) {
                    IndoorFragment.sInstance = new IndoorFragment();
                }
            }
        }
        return IndoorFragment.sInstance;
    }
    abstract public boolean isTextSelectable();

    /**
     * On DbException the error is printed and an empty list is returned.
     */
    public static List<ClockInfo> loadClockInfos() {
        DbManager mDbManager = DbHelper.getDbManager();
        List arrayList = new ArrayList();
        try {
            return mDbManager.findAll(ClockInfo.class);
        } catch (DbException e) {
            e.printStackTrace();
            return arrayList;
        }
    }
    public static List<DetailDataInfo> loadDetailDataInfos(String address, int endYear, int endMonth, int endDay, int startYear, int startMonth, int startDay) {
        DbManager dbManager = DbHelper.getDbManager();
        List list = null;
        try {
            // Reads as two groups joined by or, both for address: the start day from hour 12 on,
            // and the end day before hour 12. E.g. start day D and end day D+1 give the
            // noon-to-noon span, sorted by date. The end fields come first in the parameter list.
            return dbManager.selector(DetailDataInfo.class).where("address", "=", address).and("year", "=", Integer.valueOf(startYear)).and("month", "=", Integer.valueOf(startMonth)).and("day", "=", Integer.valueOf(startDay)).and("hour", ">=", "12").or("address", "=", address).and("year", "=", Integer.valueOf(endYear)).and("month", "=", Integer.valueOf(endMonth)).and("day", "=", Integer.valueOf(endDay)).and("hour", "<", "12").orderBy("date").findAll();
        } catch (DbException e) {
            e.printStackTrace();
            // On DbException this returns null, not an empty list, so callers must check for null.
            return list;
        }
    }

    public static final void setSavedStateOwner(View view, SavedStateRegistryOwner stateOwner) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        // Stores the owner under the view-tree saved-state tag key, where view-tree lookups for a
        // SavedStateRegistryOwner read it.
        view.setTag(androidx.savedstate.R.id.view_tree_saved_state_registry_owner, stateOwner);
    }

    /*显示下载表盘、照片的对话框*/
    public static Dialog showDownloadDialog(Context context, String info, int defaultImageRes, boolean round, DownloadListener downloadCallback) {
        Dialog dialog = downloadDialog;
        // Returns null without changing anything while a download dialog is already visible.
        if (dialog != null && dialog.isShowing()) {
            return null;
        }
        downloadDialog = new Dialog(context, R.style.image_dialog);
        // Not cancelable, so the back key does not dismiss the dialog.
        downloadDialog.setCancelable(false);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_download, null);
        downloadDialog.setContentView(inflate);
        RoundedImageView imageView = inflate.findViewById(R.id.dialog_download_bg_img);
        imageView.setVisibility(View.VISIBLE);
        if (round) {
            imageView.setRound(true);
        } else {
            imageView.setRound(false);
        }
        // Image choice: a non-empty info is handed to ImageLoader with dial_item0; otherwise a
        // nonzero defaultImageRes is used; otherwise dial_item0.
        if (!TextUtils.isEmpty(info)) {
            ImageLoader.loadImage(imageView, info, R.drawable.dial_item0);
        } else if (defaultImageRes != 0) {
            imageView.setImageResource(defaultImageRes);
        } else {
            imageView.setImageResource(R.drawable.dial_item0);
        }
        progressView = inflate.findViewById(R.id.dialog_download_progress_view);
        progressView.dimmed = true;
        progressView.setSolidCircleRound(round);
        progressView.post(new ProgressAnimationStarter(progressView, 0));
        inflate.findViewById(R.id.dialog_download_cancel).setOnClickListener(new androidx.appcompat.app.DialogClickListener(3,downloadCallback));
        Window window = downloadDialog.getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();
        // Width is 80% of the screen width in either orientation.
        attrs.width = (int) (ViewUtils.getScreenWidth(context) * 0.8);
        window.setAttributes(attrs);
        downloadDialog.show();
        return downloadDialog;
    }

    public static void dismissDownloadDialog() {
        Dialog dialog = downloadDialog;
        if(dialog != null && dialog.isShowing()) {
            // Mode 1 is posted to the progress view before its static reference is dropped.
            if(progressView != null) {
                progressView.post(new ProgressAnimationStarter(progressView, 1));
                progressView = null;
            }
            downloadDialog.dismiss();
            // Clearing the field lets the next showDownloadDialog build a fresh dialog.
            downloadDialog = null;
        }
    }

    abstract public void setAllCaps(boolean allCaps);

    /**
     * The first call uses makeText. Later calls cancel the previous toast and wrap its view in a
     * new Toast, so a new message replaces the old one instead of queuing behind it.
     */
    public static void showToast(Context context,String text) {
        if (toast == null) {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        } else {
            View objectView = toast.getView();
            toast.cancel();
            toast = new Toast(context);
            toast.setView(objectView);
            toast.setText(text);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    abstract public TransformationMethod applyTransformation(TransformationMethod transformationMethod);

    abstract public void setSingleLine(boolean singleLine);

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast to T unchecked, so any Throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

}
