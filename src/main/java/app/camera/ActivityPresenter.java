/*
 * Bundles several unrelated callbacks into one class, choosing behaviour by the integer type fixed
 * at construction and casting the shared target field to whatever that behaviour expects. The
 * int-only constructor builds a CompositeDisposable for 5, a zxing Decoder for 12, nothing for 6
 * and a weather-code-to-icon map for every other value, while the other constructors store a
 * supplied object. Permission results, dialog clicks, watch-sync steps, an RxJava error consumer,
 * calendar scrolling and selection, QR decoding and Reed-Solomon correction each cast target to
 * their own class, so calling a method on an instance built for another type fails with
 * ClassCastException. getInstance lazily shares one type-0 instance across threads.
 */
package app.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.reedsolomon.ReedSolomonException;
import com.google.zxing.qrcode.decoder.Decoder;
import kotlin.jvm.internal.Intrinsics;
import app.format.DialogUtils;
import app.math.GaloisField;
import app.fragments.DeviceFragment;
import app.holder.MultiTypeHolder;
import log.Logger;
import permission.PermissionCallback;
import permission.PermissionHelper;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Consumer;
import app.bralazo.listeners.CallbackDispatcher;
import app.sync2.WatchSyncManager;
import app.util.MapUtils;

import com.wellevo.library.common.CommonManager;
import com.wellevo.bralazo.R;
import com.wellevo.bralazo.activitys.DeviceActivity;
import com.wellevo.bralazo.activitys.DialListActivity;
import com.wellevo.bralazo.activitys.TestActivity;
import com.haibin.calendarview.BaseWeekView;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.haibin.calendarview.CalendarViewDelegate;
import com.haibin.calendarview.WeekBar;
import com.haibin.calendarview.WeekViewPager;

import dialog.DialogActionListener;
import dialog.DialogHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements three listener interfaces at once; which methods do real work depends on type, and
 * onLeftClick and onRightClick do nothing for any type.
 */
public final class ActivityPresenter implements PermissionCallback, DialogActionListener, Consumer<Object> {
    /**
     * Holds the lazily created shared instance; volatile lets the double-checked locking in
     * getInstance publish a fully constructed object to other threads.
     */
    public static volatile ActivityPresenter instance;

    /**
     * Chooses the branch taken in the constructor, onPermissionResult and onSettingsRequested, and
     * never changes after construction.
     */
    public final int type;
    /**
     * Typed only as Object; each method casts it to the class it needs, so it must match type, and
     * it stays null for type 6.
     */
    public Object target;

    public ActivityPresenter(int i) {
        type = i;
        // The switch only chooses what to allocate; any value without its own case, including the
        // 0 used by getInstance, gets the weather icon map.
        switch (i) {
            case 5:
                target = new CompositeDisposable();
                return;
            case 6:
                return;
            case 12:
                // zxing's QR decoder.
                target = new Decoder();
                return;
            default:
                {
                    // weather condition codes and their icons
                    HashMap map = new HashMap<>();
                    target = map;
                    // Each putAndNext call receives the previous call's result as its key argument
                    // and the next code as its last argument, so the calls form a chain that must
                    // keep this order; inserting a code means passing in its predecessor's result
                    // and feeding its own result to the following call.
                    Integer key999 = 999;
                    Integer key100 = MapUtils.putAndNext(R.mipmap.weather_icon_000, map, key999, 100);
                    Integer key101 = MapUtils.putAndNext(R.mipmap.weather_icon_001, map, key100, 101);
                    Integer key102 = MapUtils.putAndNext(R.mipmap.weather_icon_002, map, key101, 102);
                    Integer key103 = MapUtils.putAndNext(R.mipmap.weather_icon_003, map, key102, 103);
                    Integer key104 = MapUtils.putAndNext(R.mipmap.weather_icon_004, map, key103, 104);
                    Integer key150 = MapUtils.putAndNext(R.mipmap.weather_icon_005, map, key104, 150);
                    // Several icons are reused: codes 151 to 154 take the same resources as 101 to
                    // 104, 351 and 399 the same as 301 and 302, and 457 and 499 the same as 407
                    // and 408.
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
                    // The last putAndNext result is stored directly with map.put, pairing it with
                    // weather_icon_053 instead of passing it into another call.
                    map.put(MapUtils.putAndNext(R.mipmap.weather_icon_052, map, key900, 901), R.mipmap.weather_icon_053);
                    return;
                }
        }
    }

    /**
     * The unsynchronized first check avoids locking once the instance exists, and the second check
     * inside the lock stops two threads that both saw null from each building one.
     */
    public static ActivityPresenter getInstance() {
        if (instance == null) {
            synchronized (ActivityPresenter.class) {
                if (instance == null) {
                    // Type 0 falls to the default case, so the shared instance's target is the
                    // weather icon map.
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
     * Type 12. zxing's decoder tries the symbol as read, then once more mirrored. If both attempts
     * fail, the first attempt's exception is rethrown.
     */
    public DecoderResult decode(BitMatrix bitMatrix, Map map) {
        // Only valid for type 12, where target is the Decoder; zxing's checked exceptions such as
        // ChecksumException and FormatException pass through sneakyThrow unchanged, so callers can
        // receive them even though this method declares none.
        try {
            return ((Decoder) this.target).decode(bitMatrix, map);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    public void g() {
        int i = this.type;
    }

    public void h() {
        int i = this.type;
    }

    @Override // PermissionCallback
    public void onPermissionResult(boolean bl) {
        int i = this.type;
        // Type 7 expects a FragmentActivity and asks the system to enable Bluetooth with request
        // code 0, so the outcome reaches that activity's onActivityResult with requestCode 0.
        if (i == 7) {
            if (bl) {
                CommonManager commonManager = CommonManager.getInstance();
                Activity context = (FragmentActivity) this.target;
                // The request is only sent when CommonManager already holds a context; otherwise a
                // granted permission does nothing.
                if (commonManager.context != null) {
                    // Failures from startActivityForResult, such as no activity handling the
                    // action, are printed and not rethrown.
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
        // Every other type expects a TestActivity; a granted permission shows a two-item list
        // dialog whose choice is handled by a CallbackDispatcher of type 9 bound to the same
        // activity, and a denial does nothing.
        if (bl) {
            String[] items = new String[2];
            AppCompatActivity activity = (TestActivity) this.target;
            String title = activity.getResources().getString(R.string.userinfo_headimg_type_title);
            Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
            items[0] = activity.getResources().getString(R.string.userinfo_headimg_type_1);
            items[1] = activity.getResources().getString(R.string.userinfo_headimg_type_2);
            DialogHelper.showListDialog(activity, title, items, new CallbackDispatcher(9, activity));
        }
    }

    @Override // dialog.DialogActionListener
    public void onOkClick() {
        // Delegates so the dialog's OK button and direct callers share one path.
        onSettingsRequested();
    }

    public void onSettingsRequested() {
        // Type 8 expects a DeviceActivity; any other type expects a DeviceFragment.
        switch (this.type) {
            case 8:
                DeviceActivity deviceActivity = (DeviceActivity) this.target;
                deviceActivity.clearDevice();
                break;
            default:
                PermissionHelper permissionManager = PermissionHelper.getInstance();
                Context context = ((DeviceFragment) this.target).getActivity();
                // Throws if the fragment is no longer attached, because getActivity then returns
                // null.
                Intrinsics.checkNotNull(context);
                Context applicationContext = context.getApplicationContext();
                // getClass only acts as a null check on the helper, throwing NullPointerException
                // if getInstance returned null; the helper is not used otherwise.
                permissionManager.getClass();
                Intent intent = new Intent();
                // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from the
                // application context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Opens the system location settings screen.
                intent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
                applicationContext.startActivity(intent);
                break;
        }
    }

    /**
     * Expects a WatchSyncManager; stops the pending keepAliveTask, resets retryCount to 0 and
     * schedules retryTask 10 ms later on the same handler, so the next step starts with a fresh
     * count and keepAliveTask cannot fire afterwards.
     */
    public void onTimeSetSuccess() {
        WatchSyncManager watchSyncManager = (WatchSyncManager) this.target;
        Logger.log(watchSyncManager.tag, "设备时间设置成功");
        watchSyncManager.handler.removeCallbacks(watchSyncManager.keepAliveTask);
        Logger.log(watchSyncManager.tag, "onTimeSet  deviceAddress = " + SyncManager.getInstance().deviceAddress + "，getDeviceType() = " + RemindConfig.getInstance().remindMode);
        Logger.log(watchSyncManager.tag, "需要获取设备类型");
        watchSyncManager.retryCount = 0;
        watchSyncManager.handler.postDelayed(watchSyncManager.retryTask, 10L);
    }

    /**
     * Expects a WatchSyncManager; the next task is posted with the same 10 ms delay used after the
     * time step.
     */
    public void onUserInfoSetSuccess() {
        WatchSyncManager watchSyncManager = (WatchSyncManager) this.target;
        Logger.log(watchSyncManager.tag, "个人信息设置成功");
        // The user-info step is cancelled before the step-target step is posted, so the two
        // cannot both run.
        watchSyncManager.handler.removeCallbacks(watchSyncManager.userInfoTask);
        watchSyncManager.handler.postDelayed(watchSyncManager.idTask, 10L);
    }

    @Override // dialog.DialogActionListener
    public void onLeftClick() {
    }

    @Override // dialog.DialogActionListener
    public void onRightClick() {
    }

    @Override // io.reactivex.rxjava3.functions.Consumer
    public void accept(Object obj) {
        // Forwards every consumed item to onAction, which treats it as a Throwable.
        onAction(obj);
    }

    public void onAction(Object obj) {
        // The cast makes a non-Throwable item fail with ClassCastException and the check makes
        // null fail, so this consumer only suits an error callback.
        Intrinsics.checkNotNullParameter((Throwable) obj, "it");
        // The error itself is not shown: the download dialog is dismissed and a fixed
        // photo-save-failed toast appears on the DialListActivity held in target.
        DialogUtils.dismissDownloadDialog();
        int i = R.string.dialInfo_toast_photo_save_failed;
        Context context = (DialListActivity) this.target;
        DialogUtils.showToast(context, context.getString(i));
    }

    /**
     * Corrects received in place using the GaloisField held in target and returns the number of
     * corrected symbols, or 0 when every syndrome is zero; twoS is the number of check symbols,
     * allowing up to twoS/2 symbol errors. Arrays are ordered highest degree first, so the last
     * element is the constant term, and uncorrectable input ends in ReedSolomonException.
     */
    public int decodeReedSolomon(int[] received, int twoS) throws ReedSolomonException {
        int[] coefficients = received;
        // An empty word has no polynomial form and is rejected.
        if (received.length == 0) {
            throw new IllegalArgumentException();
        }
        int length = received.length;
        // Leading zero coefficients are dropped so the degree is exact; {0, 0, 5, 3} becomes {5,
        // 3} and all zeros become {0}, while received itself is untouched here.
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
            // Syndrome i is the word evaluated at expTable[generatorBase + i], the field generator
            // raised to generatorBase + i.
            int exponent = field.generatorBase + i;
            int point = field.expTable[exponent];
            int evaluation;
            // Evaluating at 0 leaves only the constant term, which is the last coefficient.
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
                // Horner's rule otherwise: multiply the running value by the point and add the
                // next coefficient, from highest degree down.
                evaluation = coefficients[0];
                int count = coefficients.length;
                for (int j = 1; j < count; j++) {
                    evaluation = field.multiply(point, evaluation) ^ coefficients[j];
                }
            }
            // Syndromes are stored in reverse so that syndrome 0 becomes the constant term; with
            // twoS 4, syndrome 0 lands at index 3 and syndrome 3 at index 0.
            syndromeCoefficients[twoS - 1 - i] = evaluation;
            if (evaluation != 0) {
                noError = 0;
            }
            i++;
        }
        // All syndromes zero means the word is already a valid codeword, so nothing is changed.
        if (noError != 0) {
            return 0;
        }
        MultiTypeHolder lastRemainder = new MultiTypeHolder(field, syndromeCoefficients);
        field.getClass();
        if (twoS < 0) {
            throw new IllegalArgumentException();
        }
        // twoS + 1 entries with a leading 1 form the monomial x^twoS, the first dividend of the
        // Euclidean algorithm.
        int[] monomialCoefficients = new int[twoS + 1];
        monomialCoefficients[0] = 1;
        MultiTypeHolder remainder = new MultiTypeHolder(field, monomialCoefficients);
        // Puts the higher-degree polynomial into lastRemainder, since the swap at the top of each
        // pass then makes it the first dividend and the syndromes the first divisor.
        if (remainder.degree() >= lastRemainder.degree()) {
            MultiTypeHolder swap = remainder;
            remainder = lastRemainder;
            lastRemainder = swap;
        }
        // Euclidean algorithm for the error locator and evaluator
        MultiTypeHolder zero = field.zeroPoly;
        // t starts at 1 and tLast at 0; when the loop ends, t is the unnormalized error locator.
        MultiTypeHolder t = field.onePoly;
        MultiTypeHolder tLast = zero;
        while (true) {
            // Each pass swaps so the previous divisor becomes the dividend and the previous
            // remainder becomes the divisor.
            MultiTypeHolder swap = remainder;
            remainder = lastRemainder;
            lastRemainder = swap;
            // Stops once the divisor's degree is below twoS/2; that remainder is then the error
            // evaluator and t the locator.
            if (lastRemainder.degree() * 2 < twoS) {
                break;
            }
            // Dividing by a zero polynomial is impossible, so the word is reported as
            // uncorrectable.
            if (lastRemainder.isZero()) {
                throw new ReedSolomonException("r_{i-1} was zero");
            }
            int dltInverse = field.inverse(lastRemainder.coefficient(lastRemainder.degree()));
            MultiTypeHolder quotient = zero;
            MultiTypeHolder product;
            // Long division: each step cancels the dividend's leading term by subtracting the
            // divisor times scale·x^degreeDiff and adds that term to quotient, until the
            // dividend's degree drops below the divisor's or it becomes zero.
            for (; remainder.degree() >= lastRemainder.degree() && !remainder.isZero(); remainder = remainder.addOrSubtract(product)) {
                int degreeDiff = remainder.degree() - lastRemainder.degree();
                // scale is the dividend's leading coefficient divided by the divisor's, using the
                // inverse computed once per pass.
                int scale = field.multiply(remainder.coefficient(remainder.degree()), dltInverse);
                if (degreeDiff < 0) {
                    throw new IllegalArgumentException();
                }
                MultiTypeHolder monomialTerm;
                if (scale == 0) {
                    monomialTerm = zero;
                } else {
                    // Putting scale first in an array of degreeDiff + 1 entries gives
                    // scale·x^degreeDiff; for degreeDiff 2 that is {scale, 0, 0}.
                    int[] termCoefficients = new int[degreeDiff + 1];
                    termCoefficients[0] = scale;
                    monomialTerm = new MultiTypeHolder(field, termCoefficients);
                }
                quotient = quotient.addOrSubtract(monomialTerm);
                if (degreeDiff < 0) {
                    throw new IllegalArgumentException();
                }
                GaloisField lastField = (GaloisField) lastRemainder.first;
                if (scale == 0) {
                    product = lastField.zeroPoly;
                } else {
                    int[] lastCoefficients = (int[]) lastRemainder.second;
                    int lastLength = lastCoefficients.length;
                    // The degreeDiff extra trailing zeros shift the scaled divisor up by
                    // degreeDiff powers, matching the monomial term.
                    int[] productCoefficients = new int[degreeDiff + lastLength];
                    for (int k = 0; k < lastLength; k++) {
                        productCoefficients[k] = lastField.multiply(lastCoefficients[k], scale);
                    }
                    product = new MultiTypeHolder(lastField, productCoefficients);
                }
            }
            quotient.getClass();
            GaloisField tField = (GaloisField) t.first;
            GaloisField quotientField = (GaloisField) quotient.first;
            // Both polynomials must come from one field for their coefficients to be multiplied
            // together.
            if (!quotientField.equals(tField)) {
                throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
            }
            MultiTypeHolder multiplied;
            // Schoolbook multiplication of quotient by t, accumulating with XOR; a zero factor
            // yields the field's zero polynomial directly.
            if (!quotient.isZero() && !t.isZero()) {
                int[] quotientCoefficients = (int[]) quotient.second;
                int quotientLength = quotientCoefficients.length;
                int[] tCoefficients = (int[]) t.second;
                int tLength = tCoefficients.length;
                int[] productCoefficients = new int[quotientLength + tLength - 1];
                for (int k = 0; k < quotientLength; k++) {
                    int coefficient = quotientCoefficients[k];
                    for (int m = 0; m < tLength; m++) {
                        productCoefficients[k + m] ^= quotientField.multiply(coefficient, tCoefficients[m]);
                    }
                }
                multiplied = new MultiTypeHolder(quotientField, productCoefficients);
            } else {
                multiplied = quotientField.zeroPoly;
            }
            // nextT = quotient·t + tLast, the recurrence that keeps t paired with the current
            // remainder.
            MultiTypeHolder nextT = multiplied.addOrSubtract(tLast);
            // A remainder whose degree is not below the divisor's means the division did not
            // reduce, which is reported as an internal error.
            if (remainder.degree() >= lastRemainder.degree()) {
                throw new IllegalStateException("Division algorithm failed to reduce polynomial? r: " + remainder
                        + ", rLast: " + lastRemainder);
            }
            tLast = t;
            t = nextT;
        }
        // Both polynomials are divided by t's coefficient(0), so it must have an inverse; zero
        // makes the word uncorrectable.
        int sigmaTildeAtZero = t.coefficient(0);
        if (sigmaTildeAtZero == 0) {
            throw new ReedSolomonException("sigmaTilde(0) was zero");
        }
        int inverse = field.inverse(sigmaTildeAtZero);
        MultiTypeHolder[] sigmaOmega = {t.scale(inverse), lastRemainder.scale(inverse)};
        MultiTypeHolder errorLocator = sigmaOmega[0];
        MultiTypeHolder errorEvaluator = sigmaOmega[1];
        // roots of the error locator
        int numErrors = errorLocator.degree();
        int[] errorLocations;
        // A degree-one locator has its single location read directly from coefficient(1), skipping
        // the search.
        if (numErrors == 1) {
            errorLocations = new int[]{errorLocator.coefficient(1)};
        } else {
            errorLocations = new int[numErrors];
            int found = 0;
            // Tries every nonzero field element from 1 to size - 1; each root k gives an error
            // location of inverse(k), and the search stops once numErrors roots are found.
            for (int k = 1; k < field.size && found < numErrors; k++) {
                if (errorLocator.evaluateAt(k) == 0) {
                    errorLocations[found] = field.inverse(k);
                    found++;
                }
            }
            // Fewer roots than the degree means the errors cannot be located, so the word is
            // uncorrectable.
            if (found != numErrors) {
                throw new ReedSolomonException("Error locator degree does not match number of roots");
            }
        }
        // error magnitudes
        int locationCount = errorLocations.length;
        int[] errorMagnitudes = new int[locationCount];
        for (int k = 0; k < locationCount; k++) {
            // Forney's formula: the magnitude is the evaluator at Xi^-1 divided by the product of
            // (1 + Xj·Xi^-1) over every other location j.
            int xiInverse = field.inverse(errorLocations[k]);
            int denominator = 1;
            for (int m = 0; m < locationCount; m++) {
                if (k != m) {
                    int term = field.multiply(errorLocations[m], xiInverse);
                    // Adding 1 in this field flips the lowest bit, so the ternary equals term XOR
                    // 1; 6 becomes 7 and 5 becomes 4.
                    denominator = field.multiply(denominator, (term & 1) == 0 ? term | 1 : term & ~1);
                }
            }
            int magnitude = errorMagnitudes[k] = field.multiply(errorEvaluator.evaluateAt(xiInverse), field.inverse(denominator));
            // With a nonzero generatorBase the magnitude takes one more factor of Xi^-1.
            if (field.generatorBase != 0) {
                errorMagnitudes[k] = field.multiply(magnitude, xiInverse);
            }
        }
        for (int k = 0; k < errorLocations.length; k++) {
            // Positions count back from the original length; stripped leading zeros never change
            // the distance from the end, so corrections land on the right index of received.
            int lastPosition = received.length - 1;
            int location = errorLocations[k];
            // A location of 0 has no logarithm.
            if (location == 0) {
                throw new IllegalArgumentException();
            }
            // With length 10 and logTable[location] 3 the error is at index 6; a logarithm beyond
            // the word gives a negative index and an exception.
            int position = lastPosition - field.logTable[location];
            if (position < 0) {
                throw new ReedSolomonException("Bad error location");
            }
            // XOR adds the magnitude, which in this field also subtracts the error value.
            received[position] ^= errorMagnitudes[k];
        }
        return errorLocations.length;
    }

    /**
     * Expects a CalendarView; makes date the index calendar, selects it when selectMode is 0,
     * smoothScroll is true or it already is the selected date, then moves view.b to its month.
     */
    public void scrollToDate(Calendar date, boolean smoothScroll) {
        CalendarView view = (CalendarView) this.target;
        CalendarViewDelegate delegate = view.a;
        delegate.indexCalendar = date;
        int selectMode = delegate.selectMode;
        CalendarViewDelegate mDelegate = view.a;
        if (selectMode == 0 || smoothScroll || date.equals(delegate.selectedCalendar)) {
            mDelegate.selectedCalendar = date;
        }
        // Month offset from the delegate's minimum: for minYear 2020, minYearMonth 1 and a date in
        // March 2021 it is (2021 - 2020) * 12 + 3 - 1 = 14.
        int i = (date.year - mDelegate.minYear) * 12 + mDelegate.indexCalendar.month - mDelegate.minYearMonth;
        WeekViewPager weekViewPager = view.c;
        // Only with a nonzero select mode are week children whose o list lacks the selected
        // calendar given v = -1 and redrawn.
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
        // The WeekBar callback uses the same condition as the selection earlier in this method and
        // is skipped when view.f is null.
        if (view.f != null && (mDelegate.selectMode == 0 || smoothScroll || mDelegate.indexCalendar.equals(mDelegate.selectedCalendar))) {
            view.f.a(date, mDelegate.weekStart);
        }
    }

    /**
     * The caller must pass a target whose class matches what the methods used for type i cast it
     * to.
     */
    public ActivityPresenter(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    /**
     * Type 13 keeps only the second argument as target; the ConstraintLayout is not stored.
     */
    public ActivityPresenter(ConstraintLayout errorFrameLayout, MultiTypeHolder bubbleSeekBarLayout) {
        this.type = 13;
        this.target = bubbleSeekBarLayout;
    }

    /**
     * Type 3 keeps the application context rather than the context passed in.
     */
    public ActivityPresenter(Context context) {
        this.type = 3;
        this.target = context.getApplicationContext();
    }

    /**
     * Expects a CalendarView; makes date the index calendar, selects it on a click or in select
     * mode 0, and hands it to the WeekViewPager through y.
     */
    public void onDateSelected(Calendar date, boolean isClick) {
        int year = date.year;
        CalendarView view = (CalendarView) this.target;
        Calendar current = view.a.currentDate;
        int currentYear = current.year;
        CalendarViewDelegate mDelegate = view.a;
        // A date in the current year and month is ignored while view.b's current item differs from
        // the delegate's currentMonthViewItem, leaving index and selection unchanged.
        if (year == currentYear && date.month == current.month && view.b.getCurrentItem() != mDelegate.currentMonthViewItem) {
            return;
        }
        mDelegate.indexCalendar = date;
        // Unlike scrollToDate, matching the current selection is no reason to select; only
        // selectMode 0 or a click updates selectedCalendar.
        if (mDelegate.selectMode == 0 || isClick) {
            mDelegate.selectedCalendar = date;
        }
        view.c.y(date);
        view.b.z();
        WeekBar weekBar = view.f;
        // Same condition as the selection above, plus a null check on the WeekBar.
        if (weekBar != null && (mDelegate.selectMode == 0 || isClick)) {
            weekBar.a(date, mDelegate.weekStart);
        }
    }

    // throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, so the original Throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
