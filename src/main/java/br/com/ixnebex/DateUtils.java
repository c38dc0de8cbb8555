/*
 * Static helpers for calendar arithmetic and text. They count the whole calendar months between
 * two dates and write dates as dd/MM/yyyy and times as HH:mm with two-digit fields. The Date
 * overloads wrap their argument in a Calendar in the default time zone and then apply the same
 * arithmetic as the Calendar versions.
 */
package br.com.ixnebex;

import java.util.Calendar;
import java.util.Date;

public class DateUtils {


    /**
     * Counts month boundaries only and ignores the day, so the last day of one month and the first
     * day of the next give 1. November of one year to February of the next gives 3. The result
     * does not depend on argument order.
     */
    public static int monthsBetween(Calendar  d1,Calendar d2){
        int diff=0;
        diff = d1.get(Calendar.YEAR) * 12 + d1.get(Calendar.MONTH);
        diff -= d2.get(Calendar.YEAR) * 12 + d2.get(Calendar.MONTH);
        // Takes the absolute value, so a later first argument still gives a positive count.
        if (diff<=-1)
            diff*=-1;
        return diff;
    }

    public static int monthsBetween(Date d1Param,Date d2Param){
        Calendar  d1=Calendar.getInstance();
        d1.setTime(d1Param);

        Calendar d2=Calendar.getInstance();
        d2.setTime(d2Param);

        int diff=0;
        diff = d1.get(Calendar.YEAR) * 12 + d1.get(Calendar.MONTH);
        diff -= d2.get(Calendar.YEAR) * 12 + d2.get(Calendar.MONTH);
        if (diff<=-1)
            diff*=-1;
        return diff;
    }

    /*
	 * Retorna a data textual (dd/MM/yyyy)
	 *
	 * @param c
	 * @return
	 */
    public static String getTextDate(Calendar c){
        String day = null;

        // Calendar.MONTH is zero-based, so 1 is added to show January as 01.
        day = zero(c.get(Calendar.DAY_OF_MONTH)) + "/"
                + zero(c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.YEAR);

        return day;
    }

    public static String getTextDate(Date pdate){
        Calendar c=Calendar.getInstance();
        c.setTime(pdate);

        String day = null;

        day = zero(c.get(Calendar.DAY_OF_MONTH)) + "/"
                + zero(c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.YEAR);

        return day;
    }

    /*
     * Retorna o tempo textual (HH:mm)
     *
     * @param c
     * @return
     */
    public static String getTimeOccur(Calendar c){
        String time = null;

        time = zero(c.get(Calendar.HOUR_OF_DAY)) + ":"
                + zero(c.get(Calendar.MINUTE));

        return time;
    }

    /**
     * Left-pads values below 10 with a zero, so 7 becomes 07 and 12 stays 12.
     */
    public static String zero(int num){
        if (num >= 10)
            return String.valueOf(num);

        return "0" + String.valueOf(num);
    }

}
