/*
 * Static date helpers for the app. parseDate reads HTTP-header and ISO 8601 style strings against
 * a fixed list of GMT formats. It first rewrites some offset forms so that a pattern will match.
 * The other methods build relative-age labels from Joda DateTimes and Android string resources,
 * count months or days between dates, and format or shift Calendar and Date values. The shared
 * format array is built once in the static block and reused by parseDate and formatDate.
 */
package br.com.calvedex.controller.util;

import android.util.Log;
import android.view.View;

import br.com.calvedex.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Period;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

public class DateUtils {
    private static final String TAG = "DateUtils";
    //The HTTP header date format is too complex for a single format
    //So we define a group of possible formats and try each one
    private static final SimpleDateFormat[] dateFormats = new SimpleDateFormat[10];
    /**
     * Index into dateFormats used by formatDate, which selects the RFC 822 pattern "EEE, dd MMM
     * yyyy HH:mm:ss z".
     */
    private static final int defaultFormat = 0;

    static {
        // Order matters, because parseDate tries these patterns first to last and returns the
        // first match. The array above has exactly ten slots, one per pattern, so a new pattern
        // needs a bigger array.
        String[] formats = {
                //RFC 822 format - normal HTTP header format
                "EEE, dd MMM yyyy HH:mm:ss z",
                //RFC 822 with non-GMT time zone names
                "EEE, dd MMM yyyy HH:mm zzzz",
                //ISO 8601 w/o millis but with time zone
                "yyyy-MM-dd'T'HH:mm:ssZ",
                //ISO 8601 with millis and general time zone
                "yyyy-MM-dd'T'HH:mm:ss.SSSzzzz",
                //ISO 8601 no millis and general time zone
                "yyyy-MM-dd'T'HH:mm:sszzzz",
                "yyyy-MM-dd'T'HH:mm:ss z",
                "yyyy-MM-dd'T'HH:mm:ssz",
                //ISO 8601 without millis and without a time zone
                "yyyy-MM-dd'T'HH:mm:ss",
                //ISO format with no ':' between the time fields
                "yyyy-MM-dd'T'HHmmss.SSSz",
                //Date-only variant of ISO 8601
                "yyyy-MM-dd",
        };

        // Every format uses GMT, so a string with no zone, such as a date-only value, is read as
        // GMT and formatDate writes GMT.
        TimeZone gmtZone = TimeZone.getTimeZone("GMT");
        for (int i = 0; i < dateFormats.length; i++) {
            // Locale.ENGLISH makes day and month names such as "Mon" or "Jan" parse and print the
            // same whatever the device language is.
            dateFormats[i] = new SimpleDateFormat(formats[i], Locale.ENGLISH);
            dateFormats[i].setTimeZone(gmtZone);
        }
    }

    private DateUtils() {
    }

    /**
     * Returns the first successful parse or null when no pattern fits. A null argument fails at
     * trim.
     */
    public static Date parseDate(String dateStr) {
        //Trim any extraneous whitespace so that HTTP headers will parse
        dateStr = dateStr.trim();
        final int len = dateStr.length();
        // Only strings longer than ten characters are rewritten, which also keeps the substrings
        // of the last five, six and nine characters in range. A bare "yyyy-MM-dd" value goes
        // straight to the loop.
        if (len > 10) {
            //NOTE: We special case some non-conforming date formats here.

            //Pad a single-digit hour in a time zone offset with ':' separator
            if ((dateStr.substring(dateStr.length() - 5).indexOf("+") == 0 ||
                    dateStr.substring(dateStr.length() - 5).indexOf("-") == 0) &&
                            dateStr.substring(dateStr.length() - 5).indexOf(":") == 2) {
                // Worked example: a string ending in "+5:30" has "+" at index 0 and ":" at index 2
                // of its last five characters. sep is "+", and the ending becomes "+05:30".
                String sep = dateStr.substring(dateStr.length() - 5,
                        dateStr.length() - 4);
                dateStr = dateStr.substring(0, dateStr.length() - 5) + sep + "0"
                        + dateStr.substring(dateStr.length() - 4);
            }
            //Remove the ':' from a +hh:mm offset unless it follows GMT
            final String lastChars = dateStr.substring(dateStr.length() - 6);
            if ((lastChars.indexOf("-") == 0 || lastChars.indexOf("+") == 0) &&
                    lastChars.indexOf(":") == 3) {
                // An offset written as "GMT+05:30" is left alone so the "zzzz" general time zone
                // patterns can read it whole.
                if ("GMT".equals(dateStr.
                        substring(dateStr.length() - 9, dateStr.length() - 6))) {
                    Log.d(TAG, "General time zone with offset, no change");
                } else {
                    String lastChars1 = lastChars.substring(0, 3) + lastChars.substring(4);
                    dateStr = dateStr.substring(0, dateStr.length() - 6) + lastChars1;
                }
            }
        }
        //Try each format until someone parses it okay
        for (int i = 0; i < dateFormats.length; i++) {
            try {
                return dateFormats[i].parse(dateStr);
            } catch (ParseException e) {
                //continue
            }
        }
        return null;
    }

    /**
     * Output follows format 0 in GMT, with English day and month names.
     */
    public static String formatDate(Date d) {
        return dateFormats[defaultFormat].format(d);
    }

    /**
     * Builds a relative "ago" label between two instants using the view's context for strings. It
     * returns the question_symbol string when either value is null, or when no branch below sets a
     * value.
     */
    public static String getTempoDMA(DateTime dtInicial, DateTime dtFinal, View _view) {

        String tempo = _view.getContext().getString(R.string.question_symbol);

        if (dtInicial != null && dtFinal != null) {

            // Both ends are moved to the start of their day, so the period counts calendar days
            // and ignores the time of day.
            dtInicial = dtInicial.withTimeAtStartOfDay();
            dtFinal = dtFinal.withTimeAtStartOfDay();
            Period period = new Period(dtInicial, dtFinal);
            // Folds weeks into days: a period of 2 weeks and 3 days gives dias = 17.
            int dias = period.getWeeks() * 7 + period.getDays();

            // For a gap of under a month with positive days, the label is the day count plus
            // d_atras, for example "17" followed by that string.
            if (period.getYears() <= 0 && period.getMonths() <= 0 && period.getWeeks() <= 4 && dias > 0) {

                tempo = Integer.toString(dias) + _view.getContext().getString(R.string.d_atras);
            } else if (period.getYears() <= 0 && period.getMonths() <= 0
                    &&
                    period.getWeeks() <= 0
                    && period.getDays() <= 0
                    ) {

                // Reached when no year, month, week or day field is positive. Equal days give the
                // hoje string; otherwise the hour count gets the singular or plural "ago" string.
                if (dtInicial.isEqual(dtFinal)) {
                    tempo = _view.getContext().getString(R.string.hoje);
                } else if (period.getHours() < 24) {

                    if (period.getHours() == 1) {
                        tempo = period.getHours() + _view.getContext().getString(R.string.white_space) +
                                _view.getContext().getString(R.string.hora_atras);
                    } else {
                        tempo = period.getHours() + _view.getContext().getString(R.string.white_space) +
                                _view.getContext().getString(R.string.horas_atras);
                    }
                }
            } else {
                // Weeks are folded into the days field, so years, months and days each print when
                // not zero.
                PeriodFormatter formatter = new PeriodFormatterBuilder().appendYears().appendSuffix(_view.getContext().getString(R.string.ano_abreviado)).appendMonths().
                        appendSuffix("m").appendDays().appendSuffix("d").toFormatter();


                // Worked example: 1 year, 2 months, 1 week and 3 days is printed as years 1,
                // months 2 and days 10. That gives "1", the ano_abreviado suffix, "2m10d", then a
                // space and the atras string.
                tempo = formatter.print(period.withWeeks(0).withDays(dias)).concat(_view.getContext().getString(R.string.white_space))
                        .concat(_view.getContext()
                                .getString(R.string.atras));
            }

        }

        return tempo;
    }

    /**
     * Counts whole calendar-month steps between the two values and ignores the day of the month.
     * The last day of one month and the first day of the next are 1 apart.
     */
    public static int monthsBetween(Calendar c1, Calendar c2) {
        int y1 = c1.get(Calendar.YEAR);
        int m1 = c1.get(Calendar.MONTH);
        int y2 = c2.get(Calendar.YEAR);
        int m2 = c2.get(Calendar.MONTH);

        //Quantidade de meses entre as duas datas
        //ex: 01/2017 -> 10/2017 //Resultado igual a 9
        m1 = (y1 * 12) + m1;
        m2 = (y2 * 12) + m2;

        int monthsTemp = m2 - m1;

        // Returns the absolute value, so the order of the arguments does not change the result.
        return (monthsTemp <= -1 ? monthsTemp * -1 : monthsTemp);
    }

    /**
     * Both Dates are read through default time zone Calendars before counting.
     */
    public static int monthsBetween(Date dt1, Date dt2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTime(dt1);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(dt2);

        return DateUtils.monthsBetween(c1, c2);
    }


    /**
     * Formats as dd/MM/yyyy. Calendar.MONTH is zero-based, hence the + 1.
     */
    public static String getTextDate(Calendar occur) {

        String dia = zero(occur.get(Calendar.DAY_OF_MONTH));
        String mes = zero(occur.get(Calendar.MONTH) + 1);
        String ano = Integer.toString(occur.get(Calendar.YEAR));
        String textDate = dia + "/" + mes + "/" + ano;
        return textDate;
    }

    /**
     * Same dd/MM/yyyy text as the Calendar overload, read in the device's default time zone.
     */
    public static String getTextDate(Date aDate) {
        String retorno = "";

        Calendar occur = Calendar.getInstance();
        occur.setTime(aDate);

        String dia = zero(occur.get(Calendar.DAY_OF_MONTH));
        String mes = zero(occur.get(Calendar.MONTH) + 1);
        String ano = Integer.toString(occur.get(Calendar.YEAR));

        retorno = dia + "/" + mes + "/" + ano;

        return retorno;
    }

    /**
     * 24-hour "HH:mm" text from HOUR_OF_DAY and MINUTE.
     */
    public static String getTimeOccur(Calendar occur) {
        String hora = zero(occur.get(Calendar.HOUR_OF_DAY));
        String min = zero(occur.get(Calendar.MINUTE));

        return hora + ":" + min;
    }

    /**
     * Pads values under 10 with a leading zero: 7 gives "07", while 12 stays "12".
     */
    public static String zero(int n) {
        if (n >= 10) {
            return String.valueOf(n);
        } else {
            return "0" + String.valueOf(n);
        }
    }

    /**
     * Whole days from start to end after both are truncated to midnight. A start three days before
     * the end gives "3d", and the same day gives "0d".
     */
    public static String getDaysBetween(DateTime dtInicial, DateTime dtFinal, View _view) {
        String tempo = _view.getContext().getString(R.string.question_symbol);

        if (dtInicial != null && dtFinal != null) {

            dtInicial = dtInicial.withTimeAtStartOfDay();
            dtFinal = dtFinal.withTimeAtStartOfDay();

            // A start later than the end returns the late string instead of a negative count.
            if (dtInicial.isAfter(dtFinal)) {
                return _view.getContext().getString(R.string.late);
            } else {
                int days = Days.daysBetween(dtInicial, dtFinal).getDays();
                return new String(Integer.toString(days)).concat("d");
            }
        }

        return tempo;
    }

    /**
     * Birth date is now minus numberDays. A null, zero or negative count returns null.
     */
    public static Date getDateOfBirth(Integer numberDays) {
        Date dtBirth = null;
        if (numberDays != null && numberDays > 0) {
            dtBirth = DateUtils.subtractDays(Calendar.getInstance().getTime(), numberDays);
        }
        return dtBirth;
    }

    public static Date subtractDays(Date date, int days) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Adds the negated count, so a negative days argument moves the date forward.
        cal.add(Calendar.DATE, days * -1);
        return cal.getTime();
    }
}
