package com.welrolia.nonroadmachinery.tools;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.welrolia.nonroadmachinery.utils.DateFormatUtils;

import java.util.Calendar;

/**
 * Date picker bounded by a begin and an end time, on top of Android's DatePickerDialog. The chosen
 * time goes to Callback.onTimeSelected as a timestamp; with setCanShowPreciseTime(true) a
 * TimePickerDialog follows for the hour and minute.
 */
public class CustomDatePicker {

    public interface Callback {
        void onTimeSelected(long timestamp);
    }

    private final Context mContext;
    private final Callback mCallback;
    private final Calendar mSelectedTime = Calendar.getInstance();
    private DatePickerDialog mPickerDialog;
    private boolean mCanShowPreciseTime;

    //开始和结束时间为 "yyyy-MM-dd HH:mm" 或 "yyyy-MM-dd" 格式的字符串
    public CustomDatePicker(Context context, Callback callback, String beginDateStr, String endDateStr) {
        this(context, callback, parse(beginDateStr), parse(endDateStr));
    }

    public CustomDatePicker(Context context, Callback callback, long beginTimestamp, long endTimestamp) {
        mContext = context;
        mCallback = callback;
        if (endTimestamp < beginTimestamp) {
            endTimestamp = beginTimestamp;
        }
        mSelectedTime.setTimeInMillis(Math.max(beginTimestamp, Math.min(System.currentTimeMillis(), endTimestamp)));
        mPickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                mSelectedTime.set(year, month, dayOfMonth);
                if (mCanShowPreciseTime) {
                    showTimePicker();
                } else {
                    mSelectedTime.set(Calendar.HOUR_OF_DAY, 0);
                    mSelectedTime.set(Calendar.MINUTE, 0);
                    mSelectedTime.set(Calendar.SECOND, 0);
                    mSelectedTime.set(Calendar.MILLISECOND, 0);
                    mCallback.onTimeSelected(mSelectedTime.getTimeInMillis());
                }
            }
        }, mSelectedTime.get(Calendar.YEAR), mSelectedTime.get(Calendar.MONTH), mSelectedTime.get(Calendar.DAY_OF_MONTH));
        mPickerDialog.getDatePicker().setMinDate(beginTimestamp);
        mPickerDialog.getDatePicker().setMaxDate(endTimestamp);
    }

    private static long parse(String dateStr) {
        long time = DateFormatUtils.str2Long(dateStr, true);
        return time != 0 ? time : DateFormatUtils.str2Long(dateStr, false);
    }

    private void showTimePicker() {
        new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                mSelectedTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
                mSelectedTime.set(Calendar.MINUTE, minute);
                mSelectedTime.set(Calendar.SECOND, 0);
                mSelectedTime.set(Calendar.MILLISECOND, 0);
                mCallback.onTimeSelected(mSelectedTime.getTimeInMillis());
            }
        }, mSelectedTime.get(Calendar.HOUR_OF_DAY), mSelectedTime.get(Calendar.MINUTE), true).show();
    }

    //是否允许点击屏幕或物理返回键关闭
    public void setCancelable(boolean cancelable) {
        if (mPickerDialog != null) {
            mPickerDialog.setCancelable(cancelable);
        }
    }

    //是否显示时和分
    public void setCanShowPreciseTime(boolean canShowPreciseTime) {
        mCanShowPreciseTime = canShowPreciseTime;
    }

    //是否允许循环滚动
    public void setScrollLoop(boolean canLoop) {
        // DatePickerDialog's calendar has no looping wheels: nothing to set.
    }

    //是否允许弹出动画
    public void setCanShowAnim(boolean canShowAnim) {
        if (mPickerDialog != null && mPickerDialog.getWindow() != null) {
            mPickerDialog.getWindow().setWindowAnimations(canShowAnim ? android.R.style.Animation_Dialog : 0);
        }
    }

    //释放对话框
    public void onDestroy() {
        if (mPickerDialog != null) {
            mPickerDialog.dismiss();
            mPickerDialog = null;
        }
    }
}
