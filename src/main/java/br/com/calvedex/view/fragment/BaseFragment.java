/*
 * Supplies shared helpers for the app's fragments. It opens a Realm instance in onCreate that
 * subclasses can use, and closes it in onDestroy. It also offers error display on form fields, a
 * dp-to-pixel conversion, the gender badge drawing, file path lookup for a content Uri, and a way
 * to move a day-month-year string into the dateOfOccurrence calendar.
 */
package br.com.calvedex.view.fragment;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.View;

import androidx.fragment.app.Fragment;

import br.com.calvedex.R;
import br.com.calvedex.controller.util.ImageHelper;
import br.com.calvedex.modelRealm.AnimalRealm;

import com.rengwuxian.materialedittext.MaterialEditText;

import de.hdodenhof.circleimageview.CircleImageView;

import fr.ganfra.materialspinner.MaterialSpinner;

import io.realm.Realm;

import java.util.Calendar;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Base class for Fragments implementing.
 * Simplify fragment's code
 * Contains general fragments's methods
 */
public class BaseFragment extends Fragment {

    /**
     * Realm Instance
     */
    protected Realm realm;

    /**
     * Badge size in pixels, read from a dimension resource in onCreate; getDimension's float is
     * truncated to an int.
     */
    private int badgeSize;

    /**
     * Starts as the current moment; adjustDateOfOcurrence only replaces its day, month and year,
     * so the time of day stays as it was at creation.
     */
    protected Calendar dateOfOccurrence = Calendar.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Realm Instance
        realm = Realm.getDefaultInstance();

        // Size of the little image which indicates the animal gender
        badgeSize = (int) getResources().getDimension(R.dimen.badge_size);
    }


    /**
     * Close the Realm Instance
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards against onDestroy running when onCreate never assigned realm.
        if(realm != null) {
            realm.close();
        }
    }


    /**
     * The spinner takes the string resource id directly, while the edit text needs the resolved
     * text; any other view type is left unchanged.
     */
    public void showError(View view, int stringId) {

        if (view instanceof MaterialSpinner) {

            ((MaterialSpinner)view).setError(stringId);

        }
        else if (view instanceof MaterialEditText) {

            ((MaterialEditText)view).setError(getString(stringId));

        }
    }


    public void hideError(View view) {

        if (view instanceof MaterialSpinner) {

            ((MaterialSpinner)view).setError(null);

        }
        else if (view instanceof MaterialEditText) {

            ((MaterialEditText)view).setError(null);

        }
    }


    /**
     * Scales by the display density, so 8 dp gives 16 px on a screen with density 2.0.
     */
    public float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public void updateGenderBadge(CircleImageView badgeImageView, AnimalRealm animal) {

        new ImageHelper().updateGenderBadge(badgeImageView, animal, badgeSize);

    }

    /**
     * With no cursor, falls back to the Uri's own path; otherwise returns the DATA column of the
     * first row, or null when there are no rows or no such column.
     */
    public String getFullPath(Uri uri) {
        Cursor cursor = getContext().getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) return uri.getPath();

        String document_id = null;
        int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        if (cursor.moveToFirst() && index != -1) {
            document_id = cursor.getString(index);
        }
        cursor.close();

        return document_id;
    }


    /**
     * Expects "dd/MM/yyyy" input; a fixed time is appended so it fits the pattern, and a string in
     * any other shape makes Joda throw IllegalArgumentException; null leaves the calendar
     * unchanged.
     */
    public void adjustDateOfOcurrence(String occurrenceDate) {

        if (occurrenceDate != null) {
            DateTimeFormatter fmt = DateTimeFormat.forPattern("dd/MM/yyyy HH:mm:ss");
            DateTime dataOcorr = fmt.parseDateTime(occurrenceDate + " 00:00:01");

            dateOfOccurrence.set(Calendar.DATE, dataOcorr.getDayOfMonth());
            // Joda months run 1 to 12 and Calendar months 0 to 11, so month 12 becomes index 11.
            dateOfOccurrence.set(Calendar.MONTH, dataOcorr.getMonthOfYear() - 1);
            dateOfOccurrence.set(Calendar.YEAR, dataOcorr.getYear());
        }
    }


}
