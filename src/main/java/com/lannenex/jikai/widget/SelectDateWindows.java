/*
 * Shows one shared date/time wheel picker over an activity's content view and returns the chosen
 * time as epoch milliseconds. show stores the activity, start time, precision type and callback in
 * the singleton. setDayShow turns the type into column flags and a title, and initPickView builds
 * the picker from that state. The single instance is reused, so the stored activity, date and type
 * carry over from one call to the next.
 */
package com.lannenex.jikai.widget;

import android.app.Activity;
import android.view.View;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.lannenex.jikai.R;
import com.lannenex.jikai.util.ContextUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SelectDateWindows {

    /**
     * Precision levels for show. Each level shows its own column plus every coarser one, so
     * DATE_YMD_HM shows year, month, day, hour and minute.
     */
    public final static int DATE_Y = 0;
    public final static int DATE_YM = 1;
    public final static int DATE_YMD = 2;
    public final static int DATE_YMD_H = 3;
    public final static int DATE_YMD_HM = 4;
    public final static int DATE_YMD_HMS = 5;

    public interface IDateCallBack {
        void reponse(long date);
    }

    /**
     * Returns the one instance. The nested holder class is loaded, and the instance built, only on
     * the first call.
     */
    public static SelectDateWindows getInstance() {
        return Holder.SINGLETON;
    }

    private static class Holder {
        private static final SelectDateWindows SINGLETON = new SelectDateWindows();
    }

    private Activity activity;
    /**
     * No-op default, so a picker confirmed before any callback was stored still has something to
     * report to.
     */
    private IDateCallBack dateCallBack = new IDateCallBack() {
        @Override
        public void reponse(long date) {

        }
    };
    /**
     * Column flags in the order year, month, day, hour, minute, second. setDayShow rebuilds them
     * on every show.
     */
    private boolean isShowY = false;
    private boolean isShowYM = false;
    private boolean isShowYMD = false;
    private boolean isShowYMDH = false;
    private boolean isShowYMDHM = false;
    private boolean isShowYMDHMS = false;
    /**
     * Starts at -1, which matches no DATE_ constant, so an unset type leaves every flag false
     * under the generic title.
     */
    private int type = -1;
    private String title = "";
    /**
     * Epoch milliseconds to preselect, where 0 means preselect the current time.
     */
    private long date;

    private SelectDateWindows() {
    }


    public void show(final Activity activity, long date, int type, IDateCallBack dateCallBack) {
        // The arguments are stored only when a callback is given. With a null callback, the
        // activity, date and type from the previous call are reused.
        if (dateCallBack != null) {
            this.dateCallBack = dateCallBack;
            this.activity = activity;
            this.date = date;
            this.type = type;
        }
        setDayShow();
        initPickView();
    }

    private void setDayShow() {
        isShowY = false;
        isShowYM = false;
        isShowYMD = false;
        isShowYMDH = false;
        isShowYMDHM = false;
        isShowYMDHMS = false;
        // Flags are cleared first because the singleton keeps them from the last show. DATE_YMD
        // and finer types keep this generic title.
        title = ContextUtil.getString(R.string.select_date);
        if (type == DATE_Y) {
            isShowY = true;
            title = ContextUtil.getString(R.string.select_year);
        } else if (type == DATE_YM) {
            isShowY = true;
            isShowYM = true;
            title = ContextUtil.getString(R.string.select_month);
        } else if (type == DATE_YMD) {
            isShowY = true;
            isShowYM = true;
            isShowYMD = true;
        } else if (type == DATE_YMD_H) {
            isShowY = true;
            isShowYM = true;
            isShowYMD = true;
            isShowYMDH = true;
        } else if (type == DATE_YMD_HM) {
            isShowY = true;
            isShowYM = true;
            isShowYMD = true;
            isShowYMDH = true;
            isShowYMDHM = true;
        } else if (type == DATE_YMD_HMS) {
            isShowY = true;
            isShowYM = true;
            isShowYMD = true;
            isShowYMDH = true;
            isShowYMDHM = true;
            isShowYMDHMS = true;
        }

    }

    private void initPickView() {

        Date currentDate = new Date(System.currentTimeMillis());
        // Double.parseDouble ignores the trailing space in the formatted year, yielding the
        // current year as a number.
        int currY = (int) Double.parseDouble(new SimpleDateFormat("yyyy ").format(currentDate));


        Calendar selectedDate = Calendar.getInstance();
        // 0 is the no-date marker, so the picker stays on the current time.
        if (this.date != 0) {
            selectedDate.setTime(new Date(this.date));
        }

        // Selectable range: 100 years before to 100 years after the current year
        Calendar startDate = Calendar.getInstance();
        // For current year Y the range runs from January 1 of Y-100 to January 1 of Y+100,
        // keeping the current time of day.
        startDate.set(currY - 100, Calendar.JANUARY, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(currY + 100, Calendar.JANUARY, 1);


        // The chosen Date is passed on as epoch milliseconds, and a null date is dropped. Empty
        // labels remove the unit text beside each column.
        TimePickerBuilder timePicker = new TimePickerBuilder(activity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (date != null && dateCallBack != null) {
                    dateCallBack.reponse(date.getTime());
                }
            }
        }).setType(new boolean[]{isShowY, isShowYM, isShowYMD, isShowYMDH, isShowYMDHM, isShowYMDHMS})
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(false)
                .setSubmitText(ContextUtil.getString(R.string.data_sure))
                .setCancelText(ContextUtil.getString(R.string.data_cancel))
                .setTitleText(title)
                .setSubCalSize(16)
                .setTitleSize(18)
                .setContentTextSize(18)
                .setTitleColor(ContextUtil.getColor(R.color.text_main))
                .setSubmitColor(ContextUtil.getColor(R.color.base))
                .setCancelColor(ContextUtil.getColor(R.color.text_tutor888))
                .setTitleBgColor(ContextUtil.getColor(R.color.white))
                .setBgColor(ContextUtil.getColor(R.color.white))
                .setDividerColor(ContextUtil.getColor(R.color.line))
                .setTextColorCenter(ContextUtil.getColor(R.color.base))
                .setTextColorOut(ContextUtil.getColor(R.color.text_tutor))
                .setBackgroundId(ContextUtil.getColor(R.color.black30))
                .setDate(selectedDate)
                .setLineSpacingMultiplier(1.2f)
                .setRangDate(startDate, endDate)
                .setDecorView(activity.getWindow().getDecorView().findViewById(android.R.id.content));
        // A new picker is built on each show and attached to the activity's content view through
        // setDecorView.
        timePicker.build().show();
    }

}
