// Stand-in for Android-PickerView (com.bigkoo.pickerview): TimePickerView.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * A dialog with a title, one NumberPicker per shown column (year, month, day, hour, minute,
 * second), and cancel and submit buttons. It starts at the given date, keeps the time within the
 * range, and on submit gives the picked time to the listener. Columns not shown keep the start
 * date's values.
 */
public class TimePickerView {

    /** What the builder collected. */
    public static class Options {
        public Context context;
        public OnTimeSelectListener listener;
        public boolean[] type = {true, true, true, false, false, false};
        public String[] labels = {"", "", "", "", "", ""};
        public String submitText = "确定";
        public String cancelText = "取消";
        public String titleText = "";
        public int buttonSize = 17;
        public int titleSize = 18;
        public int contentSize = 18;
        public int titleColor = Color.BLACK;
        public int submitColor = Color.BLUE;
        public int cancelColor = Color.BLUE;
        public int titleBgColor = Color.WHITE;
        public int bgColor = Color.WHITE;
        public int textColorCenter = Color.BLACK;
        public int shadeColor = 0x60000000;
        public Calendar date;
        public Calendar startDate;
        public Calendar endDate;
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Options o;
    private final Calendar value = Calendar.getInstance();
    private final Calendar start;
    private final Calendar end;
    private final NumberPicker[] pickers = new NumberPicker[FIELDS.length];

    public TimePickerView(Options options) {
        o = options;
        start = o.startDate != null ? (Calendar) o.startDate.clone() : yearStart(1900);
        end = o.endDate != null ? (Calendar) o.endDate.clone() : yearStart(2100);
        if (o.date != null) {
            value.setTimeInMillis(o.date.getTimeInMillis());
        }
        clamp();
    }

    public void show() {
        Context context = o.context;
        LinearLayout columns = new LinearLayout(context);
        columns.setGravity(Gravity.CENTER);
        columns.setBackgroundColor(o.bgColor);
        for (int i = 0; i < FIELDS.length; i++) {
            if (i >= o.type.length || !o.type[i]) {
                continue;
            }
            final int column = i;
            NumberPicker picker = new NumberPicker(context);
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            // Below Android 10 this stub leaves the column text at the platform's own colour and
            // size. The library's wheels, unlike this stub, take the centre colour and content
            // size on every version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                picker.setTextColor(o.textColorCenter);
                picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, o.contentSize,
                        context.getResources().getDisplayMetrics()));
            }
            picker.setOnValueChangedListener((p, oldVal, newVal) -> set(column, newVal));
            pickers[i] = picker;
            columns.addView(picker);
            if (!TextUtils.isEmpty(o.labels[i])) {
                TextView label = new TextView(context);
                label.setText(o.labels[i]);
                columns.addView(label);
            }
        }
        refresh();

        TextView title = new TextView(context);
        title.setText(o.titleText);
        title.setTextColor(o.titleColor);
        title.setTextSize(o.titleSize);
        title.setBackgroundColor(o.titleBgColor);
        title.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        title.setPadding(padding, padding, padding, padding);

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setCustomTitle(title)
                .setView(columns)
                .setNegativeButton(o.cancelText, null)
                .setPositiveButton(o.submitText, (d, which) -> {
                    if (o.listener != null) {
                        o.listener.onTimeSelect(value.getTime(),
                                ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE));
                    }
                })
                .create();
        dialog.show();
        style(dialog.getButton(DialogInterface.BUTTON_POSITIVE), o.submitColor);
        style(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), o.cancelColor);
        dialog.getWindow().setDimAmount(Color.alpha(o.shadeColor) / 255f);
    }

    /** A column was turned to shown (months shown from 1); the day stays within its month. */
    private void set(int column, int shown) {
        int day = value.get(Calendar.DAY_OF_MONTH);
        value.set(Calendar.DAY_OF_MONTH, 1);
        value.set(FIELDS[column], column == 1 ? shown - 1 : shown);
        if (FIELDS[column] != Calendar.DAY_OF_MONTH) {
            value.set(Calendar.DAY_OF_MONTH, Math.min(day, value.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        clamp();
        refresh();
    }

    private void clamp() {
        if (value.before(start)) {
            value.setTimeInMillis(start.getTimeInMillis());
        } else if (value.after(end)) {
            value.setTimeInMillis(end.getTimeInMillis());
        }
    }

    private void refresh() {
        range(0, start.get(Calendar.YEAR), end.get(Calendar.YEAR), value.get(Calendar.YEAR));
        range(1, 1, 12, value.get(Calendar.MONTH) + 1);
        range(2, 1, value.getActualMaximum(Calendar.DAY_OF_MONTH), value.get(Calendar.DAY_OF_MONTH));
        range(3, 0, 23, value.get(Calendar.HOUR_OF_DAY));
        range(4, 0, 59, value.get(Calendar.MINUTE));
        range(5, 0, 59, value.get(Calendar.SECOND));
    }

    private void range(int column, int min, int max, int current) {
        NumberPicker picker = pickers[column];
        if (picker == null) {
            return;
        }
        if (min > picker.getMaxValue()) {
            picker.setMaxValue(max);
            picker.setMinValue(min);
        } else {
            picker.setMinValue(min);
            picker.setMaxValue(max);
        }
        picker.setValue(current);
    }

    private void style(Button button, int color) {
        if (button != null) {
            button.setTextColor(color);
            button.setTextSize(o.buttonSize);
        }
    }

    private static Calendar yearStart(int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, Calendar.JANUARY, 1);
        return calendar;
    }
}
