/*
 * Downloads every item of one resource changed since a given instant by paging through the
 * consumer's get calls, using the Next-Modified response header as a cursor. Each page asks for at
 * most 50 items from the current date. When the server repeats the same date, the offset advances
 * by 50; otherwise it resets to 0 for the new date. The Date header of the last page is kept so
 * callers can read it back through getLastRequestDate.
 */
package br.com.calvedex.controller.syncronization.download;

import android.util.Log;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ResourceDownloader {

    public static final String DATE_PARAM = "modificadosDesde";
    public static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
    private static final String HEADER_DATE_FORMAT = "EEE, dd MMM yyyy HH:mm:ss z";
    private static final int DEFAULT_LIMIT = 50;
    private static final String LIMIT_PARAM = "limit";
    /**
     * Raw Date header of the most recent page; it is overwritten on every page and kept across
     * download calls on the same instance.
     */
    private String lastRequestDate;

    private final ImproveServiceConsumer consumer;

    public ResourceDownloader(final ImproveServiceConsumer consumer) {
        this.consumer = consumer;
    }

    public  <T> List<T> download(String resourcePath, TypeToken<List<T>> typeToken, Date modificadosDesde) {

        List<T> bodyList = new ArrayList<>();
        Integer offset = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        String fmtDate = sdf.format(modificadosDesde);

        String nextModified;

        // Pages until the server stops sending Next-Modified; the same date again means more items at that date
        while (fmtDate != null) {
            // The date goes into the query with a "+" offset percent-encoded as %2B.
            String url = resourcePath + "?" + LIMIT_PARAM + "=" + DEFAULT_LIMIT + "&" + DATE_PARAM + "=" + fmtDate.replace("+", "%2B");
            if (offset > 0) {
                url += "&offset=" + offset;
            }
            System.out.println(url);
            ServiceResponse<List<T>> response = consumer.get(url, typeToken);
            Log.i("GET", url);
            Log.i("GET", typeToken.toString());

            // A null response ends paging and returns whatever pages were already collected.
            if(response == null){
                android.util.Log.d("DOWNLOAD", "Server não retornou o result");
                break;
            }

            List<T> body = response.body();
            bodyList.addAll(body);
            nextModified = response.getHeader("Next-Modified");
            // Compares the unescaped date just sent with the header. If both are X, the next
            // request sends X again with offset 50, then 100; a different value starts over at
            // offset 0. A missing header gives null, which ends the loop after this page.
            if (fmtDate.equals(nextModified)) {
                offset += DEFAULT_LIMIT;
            } else {
                offset = 0;
            }
            fmtDate = nextModified;
            lastRequestDate = response.getHeader("Date");
        }

        return bodyList;
    }

    public Date getLastRequestDate() {
        if (lastRequestDate == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(HEADER_DATE_FORMAT, Locale.ROOT).parse(lastRequestDate);
        } catch (ParseException e) {
            throw new RuntimeException("Can't parse '" + lastRequestDate + "' to java.util.Date" +
                    " using pattern '" + HEADER_DATE_FORMAT + "';");
        }
    }

}
