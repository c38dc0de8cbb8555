/*
 * Lists today's active zootechnical events for the current farm and species, newest first, or a
 * chosen set of event ids after the filter screen returns. The list fragment pulls data through
 * getEvents and searches through afterTextChanged. onActivityResult sets modeFilter and loids so
 * that the next getEvents call serves the chosen ids. That call then clears modeFilter, so later
 * calls go back to the day query. The day window and the translated type names are prepared in
 * onCreate before setContentView.
 */
package br.com.calvedex.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import br.com.calvedex.R;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.fragment.AnimalZooEventSearchBaseFragment;
import br.com.calvedex.view.util.ZooEventUtil;

import io.realm.OrderedRealmCollection;
import io.realm.Sort;

import java.util.List;

import org.joda.time.DateTime;

public class AnimalZooEventListActivity extends BaseActivity implements AnimalZooEventSearchBaseFragment.GetEvents {

    /**
     * Type values matched against the "type" field: entries from getEventos, each replaced by
     * ZooEventUtil's getType result.
     */
    private String[] evts = null;
    /**
     * Boxed event ids from the filter screen, held as Long[] because the Realm in() clause takes
     * that type; null when the filter returned no ids.
     */
    private Long[] loids = null;
    /**
     * Both start at construction time, and onCreate trims them to the bounds of the current day.
     */
    private DateTime dtFrom = new DateTime(), dtTo = new DateTime();
    /**
     * One-shot switch: true only between a successful filter result and the next getEvents call.
     */
    private boolean modeFilter = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Truncates dtFrom to the start of the day; each withMinimumValue returns a new DateTime,
        // so every result must be reassigned.
        dtFrom = dtFrom.hourOfDay().withMinimumValue();
        dtFrom = dtFrom.minuteOfHour().withMinimumValue();
        dtFrom = dtFrom.secondOfMinute().withMinimumValue();
        dtFrom = dtFrom.millisOfSecond().withMinimumValue();

        // Pushes hour, minute and second to their maximums, e.g. 14:05:12.345 becomes 23:59:59.345
        // on the same day.
        dtTo = dtTo.hourOfDay().withMaximumValue();
        dtTo = dtTo.minuteOfHour().withMaximumValue();
        dtTo = dtTo.secondOfMinute().withMaximumValue();

        List<String> e = getEventos();
        evts = e.toArray(new String[]{});

        for (int i = 0; i < evts.length; i++)
            evts[i] = ZooEventUtil.getInstance().getType(evts[i], this);

        setContentView(R.layout.event_layout);
        setTitle(R.string.title_eventos_zootecnicos);

        // The null check lets this run on a layout that has no search area view.
        View search_area = findViewById(R.id.search_area);
        if (null != search_area)
            search_area.setVisibility(View.GONE);

        // action_filter is not in this list, and onOptionsItemSelected handles it below.
        invalidateOptionsMenu(new int[]{
                R.id.action_settings,
                R.id.action_sanity,
                R.id.action_weighing,
                R.id.action_body_condition_score,
                R.id.action_maternal_skill
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Request code 118 ties this launch to the check in onActivityResult.
        if (item.getItemId() == R.id.action_filter) {
            Intent intent = new Intent(this, EventFilterActivity.class);
            startActivityForResult(intent, 118);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public OrderedRealmCollection<ZooEventRealm> getEvents() {
        // The filter result is used once; with no ids the method returns null, so callers must
        // handle a null collection.
        if (modeFilter) {
            modeFilter = false;

            if (null != loids && loids.length > 0)
                return this.realm
                        .where(ZooEventRealm.class)
                        .in("oid", loids)
                        .equalTo("active", Boolean.TRUE)
                        .findAll()
                        .sort("dateOfOccurrence", Sort.DESCENDING);

            else
                return null;

        } else {

            // Events in today's window with a translated type, active, on an active animal whose
            // origin is neither "Externo" nor "E", and matching the farm code and species in
            // Preferences. not() negates only the following in(), which drops mating events.
            return this.realm
                    .where(ZooEventRealm.class)
                    .between("dateOfOccurrence", dtFrom.toDate(), dtTo.toDate())
                    .in("type", evts)
                    .equalTo("active", Boolean.TRUE)
                    .equalTo("animalDoEvento.active", Boolean.TRUE)
                    .notEqualTo("animalDoEvento.origin", "Externo")
                    .notEqualTo("animalDoEvento.origin", "E")
                    .equalTo("animalDoEvento.farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                    .equalTo("animalDoEvento.genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                    .not()
                    .in("type", new String[]{"MatingEvent", "MatingResultEvent"})
                    .findAll()
                    .sort("dateOfOccurrence", Sort.DESCENDING);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // RESULT_OK sets filter mode and copies the long[] extra into boxed ids. If the intent or
        // its extras are missing, loids keeps its previous value. Any other result code leaves
        // filter mode off.
        if (requestCode == 118) {
            if (resultCode == RESULT_OK) {

                modeFilter = true;

                if (null != intent && intent.getExtras() != null) {
                    long[] _loids = intent.getExtras().getLongArray("eventos");
                    loids = null;

                    if (null != _loids && _loids.length > 0) {
                        loids = new Long[_loids.length];

                        for (int i = 0; i < _loids.length; i++)
                            loids[i] = _loids[i];
                    }
                }

            } else
                modeFilter = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Narrows getEvents by a prefix match on "type"; because it calls getEvents, it also uses up a
     * pending filter result.
     */
    @Override
    public OrderedRealmCollection afterTextChanged(String text) {
        return getEvents()
                .where()
                .beginsWith("type", text)
                .findAll()
                .sort("dateOfOccurrence", Sort.DESCENDING);
    }

}
