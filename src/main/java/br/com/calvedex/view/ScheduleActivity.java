/*
 * Calendar screen listing zoo events for the selected day and marking the days of the visible
 * month that have events. Both Realm queries filter by the farm code and species from Preferences
 * and drop animals whose origin is "Externo" or "E". iniComponents must run before
 * setUpRecyclerView, because the adapter's first range comes from the date it selects. Selecting a
 * day widens it to 00:00:00 through 23:59:59 and reloads the adapter; changing month rebuilds the
 * set of days with events and replaces the decorator. A dismissible hint is shown until a checkbox
 * stores the choice in Preferences.
 */
package br.com.calvedex.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import br.com.calvedex.R;
import br.com.calvedex.controller.adapter.EventHomeAdapter;
import br.com.calvedex.controller.interfaces.RecyclerViewOnClickListenerFarmin;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.decorator.EventCalendarDecorator;
import br.com.calvedex.view.decorator.SeparatorDecoration;
import br.com.calvedex.view.util.EmptyRecyclerView;
import br.com.calvedex.view.util.ImageUtil;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

import io.realm.OrderedRealmCollection;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;

import org.joda.time.DateTime;

public class ScheduleActivity extends BaseActivity implements RecyclerViewOnClickListenerFarmin {

    private MaterialCalendarView mMaterialCalendarView = null;
    /**
     * Replaced by a new set on every month change, so a decorator built from the old set never
     * sees the new days.
     */
    private Collection<CalendarDay> calendarDaysThatHasEvents;
    private EmptyRecyclerView mRecyclerView;
    /**
     * Null until setUpRecyclerView runs; updateList relies on it being set.
     */
    private EventHomeAdapter adapter = null;
    private View tooltipLayout;
    private ImageView imageempty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.schedule);
        setTitle(R.string.title_schedule);

        iniComponents();
        setUpRecyclerView();

        invalidateOptionsMenu(new int[]{R.id.action_settings, R.id.action_filter, R.id.action_sanity, R.id.action_weighing, R.id.action_body_condition_score, R.id.action_maternal_skill});
    }

    public void showTipEvent(View v) {
        if (v != null) {
            CheckBox cb = (CheckBox) v;
            // A checked box means "don't show again", so the stored flag is the inverse of the
            // checkbox state.
            if (cb.isChecked()) {
                Preferences.getInstance(this).setShowHintEventCalendar(false);
            } else {
                Preferences.getInstance(this).setShowHintEventCalendar(true);
            }
        }
    }

    private void iniComponents() {
        mRecyclerView = (EmptyRecyclerView) findViewById(R.id.rv_listEvnts);
        imageempty = (ImageView) findViewById(R.id.empty_events_home_image);
        imageempty.setImageResource(ImageUtil.getInstance().getImageBackGroundResource(this));
        mMaterialCalendarView = (MaterialCalendarView) findViewById(R.id.calendarView);
        // Weeks start on Monday rather than the locale default.
        mMaterialCalendarView.state().edit().setFirstDayOfWeek(Calendar.MONDAY).commit();

        mMaterialCalendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
                // Widens the picked day to its full span, e.g. a selected day becomes 00:00:00 to
                // 23:59:59 of that same day.
                DateTime dateFrom = new DateTime(date.getDate()).hourOfDay().withMinimumValue().minuteOfDay().withMinimumValue().secondOfMinute().withMinimumValue();
                DateTime dateTo = new DateTime(date.getDate()).hourOfDay().withMaximumValue().minuteOfDay().withMaximumValue().secondOfMinute().withMaximumValue();
                updateList(dateFrom.toDate(), dateTo.toDate());
            }
        });
        Calendar cal = Calendar.getInstance();
        mMaterialCalendarView.setCurrentDate(cal.getTime());
        // Selecting today here is what lets setUpRecyclerView read a start date; without it
        // getSelectedDate would be null.
        mMaterialCalendarView.setDateSelected(cal.getTime(), true);
        updateCollectionOfCalendarDays(cal.getTime());

        mMaterialCalendarView.addDecorator(new EventCalendarDecorator(R.color.PrimaryGreenDark, calendarDaysThatHasEvents));
        mMaterialCalendarView.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                DateTime fromDate = new DateTime(date.getDate());
                updateCollectionOfCalendarDays(fromDate.toDate());
                // Removing first matters: the decorator added in iniComponents still holds the
                // previous month's set.
                mMaterialCalendarView.removeDecorators();
                mMaterialCalendarView.addDecorator(new EventCalendarDecorator(R.color.PrimaryGreenDark, calendarDaysThatHasEvents));
            }
        });
    }

    @Override
    public void onClickListener(View view, int position) {
        Toast.makeText(this, "onClick", Toast.LENGTH_SHORT).show();
    }

    private class onDateSelectedFarmin implements RecyclerViewOnClickListenerFarmin {
        @Override
        public void onClickListener(View view, int position) {
            Intent it = new Intent(view.getContext(), AnimalListActivity.class);
            it.putExtra("OIDLIST", adapter.getArrayOfAnimalOID(position, view));
            view.getContext().startActivity(it);
        }
    }

    public void disableTipEvent(View view) {

        View v = findViewById(R.id.hint_event_calendar);
        // onStart makes the main layout unclickable while the hint is visible, so dismissing the
        // hint restores that.
        if (v != null)
            v.setVisibility(View.GONE);

        View v1 = findViewById(R.id.llPrncpl);
        if (v1 != null) {
            v1.setClickable(true);
        }
    }

    public OrderedRealmCollection<ZooEventRealm> getZooEvents(Date from, Date to) {

        // Widened again here so callers may pass any time of day and still get the whole day.
        DateTime fromDate = new DateTime(from).hourOfDay().withMinimumValue().minuteOfDay().withMinimumValue().secondOfMinute().withMinimumValue();
        DateTime toDate = new DateTime(to).hourOfDay().withMaximumValue().minuteOfDay().withMaximumValue().secondOfMinute().withMaximumValue();

        // distinct on "type" keeps one event per event type for the range, and the result is
        // sorted by type, so the list shows each type once per day.
        RealmResults<ZooEventRealm> order = realm.where(ZooEventRealm.class)
                .equalTo("animalDoEvento.farm.code", Preferences.getInstance(ScheduleActivity.this).getFarmCode())
                .notEqualTo("animalDoEvento.origin", "Externo")
                .notEqualTo("animalDoEvento.origin", "E")
                .equalTo("animalDoEvento.genero.description", Preferences.getInstance(ScheduleActivity.this).getSpecie())
                .between("dateOfOccurrence", fromDate.toDate(), toDate.toDate())
                .distinct("type")
                .findAll().sort("type", Sort.ASCENDING);
        return order;
    }

    public Date getStartDate() {
        // Both bounds read the single selected day; the caller widens them into a start and an
        // end. Returns null when nothing is selected.
        return mMaterialCalendarView.getSelectedDate() == null ? null : mMaterialCalendarView.getSelectedDate().getDate();
    }

    public Date getFinishDate() {
        return mMaterialCalendarView.getSelectedDate() == null ? null : mMaterialCalendarView.getSelectedDate().getDate();
    }

    @Override
    public void onStart() {
        super.onStart();
        View llPrncpl = findViewById(R.id.llPrncpl);
        // Read on every start, so a preference changed by the checkbox takes effect the next time
        // the screen starts.
        if (!Preferences.getInstance(this).isShowHintEventCalendar()) {
            tooltipLayout = findViewById(R.id.hint_event_calendar);
            if (tooltipLayout != null)
                tooltipLayout.setVisibility(View.GONE);

            if (llPrncpl != null) {
                llPrncpl.setClickable(true);
            }
        } else {
            if (llPrncpl != null) {
                // The main layout stays unclickable while the hint is visible, until
                // disableTipEvent runs.
                llPrncpl.setClickable(false);
            }
        }
    }

    public void updateList(Date fromDate, Date toDate) {

        // The range is set on the adapter before new data arrives, so the adapter holds the same
        // bounds the query used.
        getAdapter().setDateFrom(fromDate);
        getAdapter().setDateTo(toDate);
        getAdapter().updateData(getZooEvents(fromDate, toDate));
    }


    public EventHomeAdapter getAdapter() {
        return adapter;
    }

    private void setUpRecyclerView() {
        // Joda treats a null argument as the current instant, so a missing selection falls back to
        // today.
        DateTime fromDate = new DateTime(getStartDate());
        DateTime toDate = new DateTime(getFinishDate());

        DateTime startDate = fromDate.hourOfDay().withMinimumValue().minuteOfDay().withMinimumValue().secondOfMinute().withMinimumValue();
        DateTime finishDate = toDate.hourOfDay().withMaximumValue().minuteOfDay().withMaximumValue().secondOfMinute().withMaximumValue();

        // The adapter gets the query results together with the same start and end dates and the
        // realm instance.
        adapter = new EventHomeAdapter(getZooEvents(startDate.toDate(), finishDate.toDate()), startDate.toDate(), finishDate.toDate(), realm);
        adapter.setRecyclerViewOnClickListenerFarmin(this);
        LinearLayoutManager linearLayout = new LinearLayoutManager(this);
        linearLayout.setOrientation(LinearLayoutManager.VERTICAL);
        // The empty view appears when the adapter has no items, for example on a day with no
        // events.
        mRecyclerView.setEmptyView(findViewById(R.id.empty_events_home));
        mRecyclerView.setLayoutManager(linearLayout);
        SeparatorDecoration decorator = new SeparatorDecoration(getResources().getColor(R.color.dividerColor), 2f, 0f, 0f);
        mRecyclerView.addItemDecoration(decorator);
        mRecyclerView.setAdapter(adapter);
    }

    private void updateCollectionOfCalendarDays(Date date) {
        // Moves to the first day of the month at 00:00:00, whatever day is passed in, so any date
        // inside the month gives the same range.
        DateTime fromDay = new DateTime(date).withDayOfMonth(1).hourOfDay().withMinimumValue().minuteOfDay().withMinimumValue().secondOfMinute().withMinimumValue();
        // Month length taken from the first day, e.g. 31 for January, or 28 or 29 for February
        // depending on the year.
        int maximimunDayOfTheMonth = fromDay.dayOfMonth().getMaximumValue();

        DateTime toDate = new DateTime(date).withDayOfMonth(maximimunDayOfTheMonth).hourOfDay().withMaximumValue().minuteOfDay().withMaximumValue().secondOfMinute().withMaximumValue();

        // distinct on the exact timestamp can still return several events on one calendar day.
        OrderedRealmCollection<ZooEventRealm> results = realm.where(ZooEventRealm.class)
                .equalTo("animalDoEvento.farm.code", Preferences.getInstance(this).getFarmCode())
                .notEqualTo("animalDoEvento.origin", "Externo")
                .notEqualTo("animalDoEvento.origin", "E")
                .equalTo("animalDoEvento.genero.description", Preferences.getInstance(this).getSpecie())
                .between("dateOfOccurrence", fromDay.toDate(), toDate.toDate())
                .distinct("dateOfOccurrence")
                .findAll()
                .sort("dateOfOccurrence", Sort.ASCENDING);

        // Collecting into a HashSet of CalendarDay merges events with the same date into one
        // marked day.
        calendarDaysThatHasEvents = new HashSet<>();
        for (int i = 0; i < results.size(); i++) {
            calendarDaysThatHasEvents.add(new CalendarDay(results.get(i).getDateOfOccurrence()));
        }
    }
}
