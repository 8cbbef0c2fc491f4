/*
 * Static helpers that build user-facing text: a random three-digit code placed inside a publish
 * toast, a year-month-day string, a Chinese hours/minutes/seconds duration, and a relative or
 * calendar time for feed items. Chinese unit characters are written inline in the duration and
 * date output, while the other words come from string resources.
 */
package com.ralrotia.drifter.util;

import android.content.Context;
import android.text.TextUtils;

import com.ralrotia.commonutils.ResourceUtils;
import com.ralrotia.drifter.R;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class TextFormatter {

    public static int randomCode() {
        // nextInt(900) yields 0 to 899, so the code is always 100 to 999.
        return new Random().nextInt(900)+100;
    }

    public static String getToastMessage(Context context) {
        // The random code sits between two resource strings, so each call can produce a different
        // message.
        String s =  ResourceUtils.getString(R.string.publisher_ok_toast_1)+TextFormatter.randomCode()+ ResourceUtils.getString(R.string.publisher_ok_toast_2);
        return s;
    }

    /**
     * month is 0-based as in Calendar and date is 1-based, so formatDate(y, 8, 3) ends in
     * "-09-03"; the year is not padded.
     */
    public static String formatDate(int year, int month, int date) {
        String s1 = year + "-";
        if (month + 1 < 10) {
            s1 += "0" + (month + 1);
        } else {
            s1 += (month + 1);
        }
        if (date < 10) {
            s1 += "-0" + date;
        } else {
            s1 += "-" + date;
        }

        return s1;
    }

    public static String formatDuration(long durationSeconds) {
        // Negative durations are clamped to zero, which ends up as "00秒".
        if (durationSeconds <= 0) {
            durationSeconds = 0;
        }
        long totalSeconds = durationSeconds;
        // Worked example: 3725 s gives 62 total minutes and 1 hour, then seconds 5 and minute 2,
        // producing "01小时02分05秒".
        long totalMinute = totalSeconds / 60;
        long totalHour = totalMinute / 60;
        long seconds = totalSeconds % 60;
        long minute = totalMinute % 60;
        long hour = totalHour;
        StringBuffer sb = new StringBuffer();
        // Zero units are left out entirely, so 3605 s prints "01小时05秒" with no minutes part, and
        // hours are not capped at 24.
        if (hour > 0) {
            if (hour >= 10) {
                sb.append(hour);
            } else {
                sb.append("0");
                sb.append(hour);
            }
            sb.append("小时");
        }
        if (minute > 0) {
            if (minute >= 10) {
                sb.append(minute);
            } else {
                sb.append("0");
                sb.append(minute);
            }
            sb.append("分");
        }
        if (seconds > 0) {
            if (seconds >= 10) {
                sb.append(seconds);
            } else {
                sb.append("0");
                sb.append(seconds);
            }
            sb.append("秒");
        }

        String text = sb.toString();
        // Only a zero total leaves the buffer empty.
        if (TextUtils.isEmpty(text)) {
            text = "00秒";
        }

        return text;
    }

    public static String formatRelativeTime(long timestamp, Context context) {
        Date date=new Date();
        long curDate = date.getTime();
        long d = curDate - timestamp;
        String timeStr=null;

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int curYear=calendar.get(Calendar.YEAR);
        int curMonth=calendar.get(Calendar.MONTH)+1;
        int curDay=calendar.get(Calendar.DATE);


        calendar.setTime(new Date(timestamp));
        int timestampY=calendar.get(Calendar.YEAR);
        int timestampMonth=calendar.get(Calendar.MONTH)+1;
        int timestampDay=calendar.get(Calendar.DATE);

        // The day comparison uses the device's default time zone, so a timestamp from yesterday
        // evening counts as another day even if it is under an hour old.
        if(curYear==timestampY && curMonth==timestampMonth && curDay==timestampDay){
            // On the same day d is under 24 h, so day is 0. For example, d = 5,400,000 ms (90 min)
            // gives hour 1 and min 30, and only the hour is shown. A future timestamp makes d
            // negative, so hour and min are at most 0 and the "current" string is chosen.
            long day = d / (24 * 60 * 60 * 1000);
            long hour = (d / (60 * 60 * 1000) - day * 24);
            long min = ((d / (60 * 1000)) - day * 24 * 60 - hour * 60);
            if (hour > 0) {
                timeStr = hour + ResourceUtils.getString(R.string.feeditem_date_hour);
            } else {
                if(min>0)
                    timeStr = min + ResourceUtils.getString(R.string.feeditem_date_minuter);
                else
                    timeStr = ResourceUtils.getString(R.string.feeditem_date_current);
            }
            return timeStr;
        }else {
            // Earlier days of this year show only month and day, and other years add the year;
            // months read 1-based here because of the +1 above.
            if(curYear==timestampY){
                timeStr = timestampMonth+"月"+timestampDay+"日";
                return timeStr;
            }else{
                timeStr=timestampY+"年"+timestampMonth+"月"+timestampDay+"日";
                return timeStr;
            }
        }
    }
}
