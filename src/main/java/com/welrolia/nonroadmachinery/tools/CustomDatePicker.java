/*
 * Wraps one DatePickerDialog built in the constructor. The first shown day is clamped between the
 * bounds, the picker limits are set to those bounds, and a chosen day is reported as the start of
 * that day in local time. The string constructor parses both bounds first and then delegates to
 * the timestamp constructor. The setters act on the dialog built here.
 */
package com.welrolia.nonroadmachinery.tools;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import com.welrolia.nonroadmachinery.utils.DateFormatUtils;

import java.util.Calendar;

/**
 * Date picker bounded by a begin and an end time, on top of Android's DatePickerDialog. The chosen
 * day goes to Callback.onTimeSelected as a timestamp.
 */
public class CustomDatePicker {

    public interface Callback {
        void onTimeSelected(long timestamp);
    }

    private DatePickerDialog mPickerDialog;

    //开始和结束时间为 "yyyy-MM-dd HH:mm" 或 "yyyy-MM-dd" 格式的字符串
    public CustomDatePicker(Context context, Callback callback, String beginDateStr, String endDateStr) {
        this(context, callback, parse(beginDateStr), parse(endDateStr));
    }

    public CustomDatePicker(Context context, final Callback callback, long beginTimestamp, long endTimestamp) {
        Calendar selected = Calendar.getInstance();
        // Clamps the current time into range. With begin = 100, end = 500 and now = 700, min(700,
        // 500) = 500 and max(100, 500) = 500, so the end day is preselected. When now is before
        // begin, begin wins.
        selected.setTimeInMillis(Math.max(beginTimestamp, Math.min(System.currentTimeMillis(), endTimestamp)));
        mPickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar day = Calendar.getInstance();
                // clear() drops the current time fields, so the timestamp is the start of the
                // chosen day in the default time zone.
                day.clear();
                // The month arrives zero-based from DatePicker and Calendar.set expects the same
                // base, so it is passed straight through.
                day.set(year, month, dayOfMonth);
                callback.onTimeSelected(day.getTimeInMillis());
            }
        }, selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH));
        mPickerDialog.getDatePicker().setMinDate(beginTimestamp);
        // max keeps the upper limit from falling below the lower one when end is earlier than
        // begin.
        mPickerDialog.getDatePicker().setMaxDate(Math.max(beginTimestamp, endTimestamp));
    }

    private static long parse(String dateStr) {
        long time = DateFormatUtils.str2Long(dateStr, true);
        // A 0 result from the first attempt counts as a failure, so the same string is parsed
        // again with the other flag. If both attempts fail, the bound is 0.
        return time != 0 ? time : DateFormatUtils.str2Long(dateStr, false);
    }

    //是否允许点击屏幕或物理返回键关闭
    public void setCancelable(boolean cancelable) {
        mPickerDialog.setCancelable(cancelable);
    }

    //是否显示时和分: the date dialog shows the day only
    public void setCanShowPreciseTime(boolean canShowPreciseTime) {
    }

    //是否允许循环滚动: DatePickerDialog's calendar has no looping wheels
    public void setScrollLoop(boolean canLoop) {
    }

    //是否允许弹出动画
    public void setCanShowAnim(boolean canShowAnim) {
        // A value of 0 turns window animations off. The dialog's window already exists once the
        // dialog has been constructed.
        mPickerDialog.getWindow().setWindowAnimations(canShowAnim ? android.R.style.Animation_Dialog : 0);
    }

    //释放对话框
    public void onDestroy() {
        // The null check makes repeated calls harmless.
        if (mPickerDialog != null) {
            mPickerDialog.dismiss();
            mPickerDialog = null;
        }
    }
}
