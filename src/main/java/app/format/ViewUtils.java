package app.format;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.xutils.x;

/**
 * Base of the Boolean result callbacks (onResult), and static helpers: hex text and byte order of
 * the watch packets, the dial block checksum, "yyyy-MM-dd" dates, two-digit and binary text,
 * screen sizes and child view lookup.
 */
public abstract class ViewUtils {
    public static long lastClickTime;

    public final int arity;

    public ViewUtils(int arity) {
        this.arity = arity;
    }

    public abstract void onResult(Boolean result);

    public final void notifyResult(Boolean result) {
        onResult(result);
    }

    /*----------------------------- hex and byte order -----------------------------*/

    /**
     * Upper-case hex, two digits a byte, separated by single spaces: {0x24, 0x05} gives "24 05".
     * Parsers split this text on " " and read field i as byte i.
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(String.format(Locale.US, "%02X", bytes[i] & 0xFF));
        }
        return sb.toString();
    }

    public static String bytesToHex1(byte[] bytes) {
        return bytesToHex(bytes);
    }

    public static String bytesToHexFun3(byte[] bytes) {
        return bytesToHex(bytes);
    }

    public static String formatBytes(byte[] bytes) {
        return bytesToHex(bytes);
    }

    public static String toHexString(byte[] bytes) {
        return bytesToHex(bytes);
    }

    public static String getHexString(byte[] bytes) {
        return bytesToHex(bytes);
    }

    /**
     * Reads the text two hex digits at a time: "0930" gives {0x09, 0x30}. An odd last digit is
     * dropped.
     */
    public static byte[] hexToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    /**
     * Little-endian: index 0 holds the lowest byte. Callers that want big-endian on the wire
     * store the bytes in reverse.
     */
    public static byte[] intToBytes(int value) {
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    /**
     * Little-endian, the reverse of intToBytes: index 0 is the lowest byte.
     */
    public static int bytesToInt(byte[] bytes) {
        int value = 0;
        for (int i = bytes.length - 1; i >= 0; i--) {
            value = (value << 8) | (bytes[i] & 0xFF);
        }
        return value;
    }

    public static int bytesToShort(byte[] bytes) {
        return bytesToInt(bytes);
    }

    /**
     * Big-endian and unsigned: {0x01, 0x02, 0x03} gives 0x010203.
     */
    public static int bytesToUnsignedInt(byte[] bytes) {
        int value = 0;
        for (byte b : bytes) {
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }

    public static int bytesToUnsignedShort(byte[] bytes) {
        return bytesToUnsignedInt(bytes);
    }

    /**
     * Checksum of a dial block: the sum of its bytes, each taken unsigned. It is the packet
     * checksum rule (sum of the bytes) without the cut to one byte; the watch sends it back as 4
     * bytes.
     */
    public static int checksum(byte[] bytes) {
        int sum = 0;
        for (byte b : bytes) {
            sum += b & 0xFF;
        }
        return sum;
    }

    /*----------------------------- binary text -----------------------------*/

    /**
     * The low 8 bits as 8 binary digits, most significant first: 5 gives "00000101".
     */
    public static String toBinaryString(int value) {
        String bits = Integer.toBinaryString((value & 0xFF) | 0x100);
        return bits.substring(1);
    }

    public static String toBitString(int value) {
        return toBinaryString(value);
    }

    public static String getRemindString(int value) {
        return toBinaryString(value);
    }

    public static String toRemindString(int value) {
        return toBinaryString(value);
    }

    public static String remindModuleToBits(int value) {
        return toBinaryString(value);
    }

    public static String normalizeDes(int value) {
        return toBinaryString(value);
    }

    public static String toWeekBinary(int week) {
        return toBinaryString(week);
    }

    public static String formatWeek(int week) {
        return toBinaryString(week);
    }

    public static String toDigitString(int week) {
        return toBinaryString(week);
    }

    /*----------------------------- numbers -----------------------------*/

    /**
     * At least two digits: 7 gives "07", 123 gives "123".
     */
    public static String formatTwoDigits(int value) {
        return String.format(Locale.US, "%02d", value);
    }

    public static String twoDigits(int value) {
        return formatTwoDigits(value);
    }

    public static String padTwoDigits(int value) {
        return formatTwoDigits(value);
    }

    public static String formatInt(int value) {
        return formatTwoDigits(value);
    }

    public static String formatNumber(int value) {
        return formatTwoDigits(value);
    }

    /**
     * A phone number shown as the contact's name, or "" when no contact has it.
     */
    public static String formatNumber(String number) {
        return queryContactName(number);
    }

    public static String formatDecimal(double value) {
        return formatDecimal(value, 2);
    }

    /**
     * Rounded half up to the given places: (12.345, 2) gives "12.35", (3.5, 0) gives "4".
     */
    public static String formatDecimal(double value, int places) {
        return BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).toString();
    }

    public static String roundTo(double value, int places) {
        return formatDecimal(value, places);
    }

    public static String roundValue(double value, int places) {
        return formatDecimal(value, places);
    }

    /*----------------------------- dates -----------------------------*/

    private static Calendar toCalendar(String date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        try {
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date));
        } catch (ParseException e) {
            throw new IllegalArgumentException(date, e);
        }
        return calendar;
    }

    /**
     * The date the given number of days before today, as "yyyy-MM-dd"; 0 is today, -1 tomorrow.
     */
    public static String getDateBefore(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
    }

    /**
     * The day before the given date as {year, month, day}: the start of a sleep window that ends
     * on the given day.
     */
    public static int[] getTimeSpan(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, day);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)};
    }

    public static String dateOfDayOffset(int days) {
        return getDateBefore(days);
    }

    public static String getDate(int days) {
        return getDateBefore(days);
    }

    public static String getTodayDate() {
        return getDateBefore(0);
    }

    public static String getToday() {
        return getTodayDate();
    }

    public static String todayDate() {
        return getTodayDate();
    }

    public static String getCurrentDate() {
        return getTodayDate();
    }

    public static String getCurrentDateString() {
        return getTodayDate();
    }

    public static String getNowTime() {
        return getTodayDate();
    }

    /**
     * Today's marker for the "refresh_data_*" preferences: a stored value equal to it means that
     * data was already fetched today.
     */
    public static String getRefreshType() {
        return getTodayDate();
    }

    /**
     * Now as {year, month 1-12, day, hour 0-23, minute, second}.
     */
    public static int[] getCurrentDateTime() {
        Calendar calendar = Calendar.getInstance();
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND)};
    }

    public static int[] getDateArray() {
        return getCurrentDateTime();
    }

    public static int[] getNowDate() {
        return parseDate(getTodayDate());
    }

    /**
     * "yyyy-MM-dd" (padding optional) as {year, month, day}.
     */
    public static int[] parseDate(String date) {
        String[] parts = date.split("-");
        return new int[]{Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2])};
    }

    public static int[] parseDateParts(String date) {
        return parseDate(date);
    }

    public static int[] splitDate(String date) {
        return parseDate(date);
    }

    /**
     * {year, month, day} of the day before the given one.
     */
    public static int[] getPreviousDate(int year, int month, int day) {
        Calendar calendar = new GregorianCalendar(year, month - 1, day);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)};
    }

    public static int[] convertDate(int year, int month, int day) {
        return getPreviousDate(year, month, day);
    }

    /**
     * Week of the year, with weeks starting on Monday.
     */
    public static int getWeekOfYear(String date) {
        return toCalendar(date).get(Calendar.WEEK_OF_YEAR);
    }

    public static int weekOfYear(String date) {
        return getWeekOfYear(date);
    }

    public static int getWeekOfDate(String date) {
        return getWeekOfYear(date);
    }

    public static int getWeekNumber(String date) {
        return getWeekOfYear(date);
    }

    /**
     * Callers store the result in the week slot of their {year, month, week, day} date, so this
     * is the week of the year too.
     */
    public static int toDayOfYear(String date) {
        return getWeekOfYear(date);
    }

    /**
     * The week's Monday as {year, month, week, day}.
     */
    public static int[] getWeekRange(int year, int week) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.WEEK_OF_YEAR, week);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        // When the week's Monday lies in the year before, 1 January, in week 1 too, stands for it.
        if (calendar.get(Calendar.YEAR) != year) {
            return new int[]{year, 1, week, 1};
        }
        return new int[]{year, calendar.get(Calendar.MONTH) + 1, week, calendar.get(Calendar.DAY_OF_MONTH)};
    }

    /**
     * Day of the week numbered like R.array.clock_week from 1: Monday 1 to Sunday 7.
     */
    public static int getWeekday(String date) {
        return (toCalendar(date).get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
    }

    public static int getWeekdayIndex(String date) {
        return getWeekday(date);
    }

    public static int dayOfWeek(String date) {
        return getWeekday(date);
    }

    /**
     * Whole days from the second date to the first: ("2024-03-05", "2024-03-01") gives 4.
     */
    public static int daysBetween(String date, String fromDate) {
        long millis = toCalendar(date).getTimeInMillis() - toCalendar(fromDate).getTimeInMillis();
        // Rounded, since a day across a daylight-saving change is 23 or 25 hours long.
        return (int) Math.round(millis / 86400000.0);
    }

    public static int getDayDifference(String date, String fromDate) {
        return daysBetween(date, fromDate);
    }

    public static int getDayDiff(String date, String fromDate) {
        return daysBetween(date, fromDate);
    }

    public static int indexOfDate(String date, String fromDate) {
        return daysBetween(date, fromDate);
    }

    /**
     * month is 0-based, as in Calendar.
     */
    public static int daysInMonth(int year, int month) {
        return new GregorianCalendar(year, month, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static int getDaysInMonth(int year, int month) {
        return daysInMonth(year, month);
    }

    public static boolean isLeapYear(int year) {
        return new GregorianCalendar().isLeapYear(year);
    }

    public static boolean setYear(int year) {
        return isLeapYear(year);
    }

    public static boolean prepareYear(int year) {
        return isLeapYear(year);
    }

    /**
     * Full years from a "yyyy-MM-dd" birthday to today.
     */
    public static int calculateAge(String birthday) {
        Calendar birth = toCalendar(birthday);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int monthDiff = now.get(Calendar.MONTH) - birth.get(Calendar.MONTH);
        if (monthDiff < 0 || (monthDiff == 0 && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }

    /*----------------------------- screen and views -----------------------------*/

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int spToPx(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int toPx(Context context, float sp) {
        return spToPx(context, sp);
    }

    /**
     * True for a second click within 500 ms of the last one; the window is shared by every
     * caller.
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 500) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * The first view with the id among the children of rootView and their descendants (not
     * rootView itself), or null.
     */
    public static <T extends View> T findChildViewById(int id, View rootView) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            T view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    public static <T extends View> T findChildView(int id, View rootView) {
        return findChildViewById(id, rootView);
    }

    public static <T extends View> T findView(int id, View rootView) {
        return findChildViewById(id, rootView);
    }

    public static <T extends View> T findRequiredView(int id, View rootView) {
        return findChildViewById(id, rootView);
    }

    /*----------------------------- contacts -----------------------------*/

    /**
     * The display name of the contact with this phone number, or "" when there is none.
     */
    public static String queryContactName(String number) {
        String name = "";
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        Cursor cursor = x.app().getContentResolver().query(uri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
            cursor.close();
        }
        return name;
    }
}
