/*
 * Turns the gap between a given date and the current time into localized text: the largest unit
 * with a nonzero count, optionally followed by the next smaller unit, then the localized "ago"
 * word. Unit labels come from the Context's string resources, and any exception during the work
 * produces text ending in "Unknown".
 */
package com.evvatra.uang.model.helper;

import android.content.Context;

import com.evvatra.uang.R;
import com.evvatra.uang.model.domain.TimeStampInfo;

import java.util.ArrayList;
import java.util.Date;

public class TimeHelper {
    public static String timeSince(Date date, Context context) {
        // Units must stay ordered largest to smallest, because the loop takes the first nonzero
        // one and the remainder step uses index + 1; a year is fixed at 365 days, and weeks follow
        // years directly.
        ArrayList<TimeStampInfo> intervals = new ArrayList<>();
        String result="";
        try {
            intervals.add(new TimeStampInfo(60 * 60 * 24 * 365, context.getString(R.string.year)));
            intervals.add(new TimeStampInfo(60 * 60 * 24 * 7, context.getString(R.string.week)));
            intervals.add(new TimeStampInfo(60 * 60 * 24, context.getString(R.string.day)));
            intervals.add(new TimeStampInfo(60 * 60, context.getString(R.string.hour)));
            intervals.add(new TimeStampInfo(60, context.getString(R.string.minute)));
            intervals.add(new TimeStampInfo(1, context.getString(R.string.second)));
            // Whole seconds, truncated; a future date gives a negative count, e.g. -90000 seconds
            // yields -1 day.
            int timestamp = (int) ((new Date().getTime() - date.getTime()) / 1000);
            int count = 0;
            TimeStampInfo interval = null;
            // If every count is zero, as for a gap under one second, the loop ends on the seconds
            // unit with count 0.
            for (TimeStampInfo i : intervals) {
                interval = i;
                // Integer division truncates, so 90000 seconds divided by 86400 gives 1 day.
                count = timestamp / i.seconds;
                if (count != 0) {
                    break;
                }
            }

            if (count == 1) {
                result = "1 " + interval.description;
            } else {
                result = count + " " + interval.description;
            }

            // the remainder is expressed in the next smaller unit
            int index = intervals.indexOf(interval);
            if (index < (intervals.size() - 1)) {
                TimeStampInfo nextInterval = intervals.get(index + 1);
                // For 90000 seconds: 1 day, remainder 90000 - 86400 = 3600, which gives 1 hour, so
                // the text becomes 1 day, 1 hour and then ago.
                int substractSeconds = timestamp - (interval.seconds * count);
                int nextCount = substractSeconds / nextInterval.seconds;
                if (nextCount != 0) {
                    String remainderText = "";
                    if (nextCount == 1) {
                        remainderText = ", 1 " + nextInterval.description;
                    } else {
                        remainderText = " " + nextCount + " " + nextInterval.description;
                    }
                    result += remainderText;
                }
            }

            result += " " + context.getString(R.string.ago);

        } catch (Exception e) {
            // A null date or context throws before anything is written, so the result is just
            // "Unknown".
            result += "Unknown";
        }
        return result;
    }


}
