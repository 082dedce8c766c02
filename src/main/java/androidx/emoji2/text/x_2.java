package androidx.emoji2.text;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.format.ViewUtils;

import com.wellevo.bralazo.R;
import com.wellevo.bralazo.views.PickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import picker.TextCallback;

/**
 * Two roles. Made with four views it is a view-binding holder: a to d are the views in the
 * caller's order. Made with a Context it is the app's picker dialog: f picks a date, i a number,
 * k a time, each from PickerView wheels, and the confirm button hands the text to d, a
 * TextCallback.
 */
public final class x_2 {
    public final Object a;
    public final Object b;
    public final Object c;
    public Object d;

    public x_2(View a, View b, View c, View d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    public x_2(Context context) {
        this.a = context;
        this.b = null;
        this.c = null;
    }

    /**
     * Date picker. value is "year-month-day", or "year-week-day" for type 1, unpadded. Type 0
     * picks a day and gives "yyyy-MM-dd", type 1 a week and gives "yyyy-ww", type 2 a month and
     * gives "yyyy-MM". The days follow the picked month, the weeks the picked year.
     */
    public final void showDatePicker(int type, String value) {
        Context context = (Context) this.a;
        String[] parts = value.split("-");
        int year = Integer.parseInt(parts[0]);
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        PickerView yearView = picker(context, range(Math.min(year, thisYear) - 10, Math.max(year, thisYear)), year);
        if (type == 1) {
            PickerView weekView = picker(context, range(1, weeksOf(year)), Integer.parseInt(parts[1]));
            yearView.setOnSelectListener(text -> update(weekView, weeksOf(Integer.parseInt(text))));
            show(context.getString(R.string.main_sub_date_dialog_title), "-", yearView, weekView);
            return;
        }
        PickerView monthView = picker(context, range(1, 12), Integer.parseInt(parts[1]));
        if (type == 2) {
            show(context.getString(R.string.main_sub_date_dialog_title), "-", yearView, monthView);
            return;
        }
        PickerView dayView = picker(context, range(1, daysOf(year, Integer.parseInt(parts[1]))), Integer.parseInt(parts[2]));
        yearView.setOnSelectListener(text -> update(dayView, daysOf(Integer.parseInt(text), Integer.parseInt(selected(monthView)))));
        monthView.setOnSelectListener(text -> update(dayView, daysOf(Integer.parseInt(selected(yearView)), Integer.parseInt(text))));
        show(context.getString(R.string.main_sub_date_dialog_title), "-", yearView, monthView, dayView);
    }

    /**
     * Number picker from min to max, starting at value; gives the number as text.
     */
    public final void showNumberPicker(int min, int max, int value, String title) {
        Context context = (Context) this.a;
        List<String> items = new ArrayList<>();
        for (int n = min; n <= max; n++) {
            items.add(String.valueOf(n));
        }
        PickerView numberView = new PickerView(context);
        numberView.setData(items);
        numberView.setSelected(String.valueOf(value));
        show(title, "", numberView);
    }

    /**
     * Time picker starting at time ("HH:mm"; an empty one starts mid-list); gives "HH:mm".
     */
    public final void showTimePicker(String title, String time) {
        Context context = (Context) this.a;
        PickerView hourView = new PickerView(context);
        hourView.setData(range(0, 23));
        PickerView minuteView = new PickerView(context);
        minuteView.setData(range(0, 59));
        if (time.contains(":")) {
            hourView.setSelected(time.substring(0, time.indexOf(':')));
            minuteView.setSelected(time.substring(time.indexOf(':') + 1));
        }
        show(title, ":", hourView, minuteView);
    }

    /**
     * Shows the wheels side by side under the title. Confirm joins their centred items with
     * separator and hands the text to d.
     */
    private void show(String title, String separator, PickerView... pickers) {
        Context context = (Context) this.a;
        Dialog dialog = new Dialog(context, R.style.wheelview_dialog_style);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(ContextCompat.getColor(context, R.color.dialog_bg_color));
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(0, dp(context, 12), 0, dp(context, 12));
        titleView.setBackgroundColor(ContextCompat.getColor(context, R.color.dialog_title_bg_color));
        root.addView(titleView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout wheels = new LinearLayout(context);
        for (PickerView picker : pickers) {
            wheels.addView(picker, new LinearLayout.LayoutParams(0, dp(context, 160), 1f));
        }
        root.addView(wheels, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout buttons = new LinearLayout(context);
        TextView cancelView = button(context, R.string.dialog_cancel, R.color.dialog_context_color);
        TextView confirmView = button(context, R.string.dialog_confirm, R.color.dialog_selected_color);
        buttons.addView(cancelView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(confirmView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancelView.setOnClickListener(v -> dialog.dismiss());
        confirmView.setOnClickListener(v -> {
            dialog.dismiss();
            StringBuilder text = new StringBuilder(selected(pickers[0]));
            for (int n = 1; n < pickers.length; n++) {
                text.append(separator).append(selected(pickers[n]));
            }
            ((TextCallback) this.d).onTextResult(text.toString());
        });
        dialog.setContentView(root);
        dialog.show();
        dialog.getWindow().setLayout((int) (ViewUtils.getScreenWidth(context) * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static TextView button(Context context, int textRes, int colorRes) {
        TextView button = new TextView(context);
        button.setText(textRes);
        button.setTextColor(ContextCompat.getColor(context, colorRes));
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, dp(context, 12), 0, dp(context, 12));
        return button;
    }

    private static PickerView picker(Context context, List<String> items, int value) {
        PickerView picker = new PickerView(context);
        picker.setData(items);
        picker.setSelected(pad(value));
        return picker;
    }

    /**
     * Gives the picker the items 1 to count, keeping its number, or count when that is gone.
     */
    private static void update(PickerView picker, int count) {
        int value = Math.min(Integer.parseInt(selected(picker)), count);
        picker.setData(range(1, count));
        picker.setSelected(pad(value));
    }

    private static String selected(PickerView picker) {
        return (String) picker.items.get(picker.selectedIndex);
    }

    private static List<String> range(int from, int to) {
        List<String> items = new ArrayList<>();
        for (int n = from; n <= to; n++) {
            items.add(pad(n));
        }
        return items;
    }

    private static String pad(int n) {
        return String.format(Locale.US, "%02d", n);
    }

    private static int daysOf(int year, int month) {
        return new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Weeks in the year counted as ViewUtils counts them, from Monday.
     */
    private static int weeksOf(int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.set(Calendar.YEAR, year);
        return calendar.getActualMaximum(Calendar.WEEK_OF_YEAR);
    }

    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
