/*
 * Pairs a calendar with a list of events for a chosen day. It holds the EventCalendarFragment and
 * ZooEventResumedListFragment children, found by id. It listens for date selection on the calendar
 * widget, turns the chosen day into a start-of-day to end-of-day range, and passes that range to
 * the list fragment's updateList. onResume hides the calendar hint and sets whether the activity's
 * llPrncpl view is clickable, based on a preference.
 */
package br.com.calvedex.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.calvedex.R;
import br.com.calvedex.controller.util.Preferences;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.util.Calendar;
import java.util.Date;

import org.joda.time.DateTime;

public class EventCalendarHomeFragment extends BaseFragment {

    private MaterialCalendarView mMaterialCalendarView = null;
    private EventCalendarFragment mEventCalendarFragment;
    private ZooEventResumedListFragment mZooEventResumedListFragment;
    private View tooltipLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_event_calendar_home, container, false);

        initComponents(view);

        return view;
    }

    private void initComponents(View view) {

        // Both children come from the child fragment manager by their container ids; if either is
        // not found, its field stays null.
        mEventCalendarFragment = (EventCalendarFragment) getChildFragmentManager()
                .findFragmentById(R.id.frgmnt_clndr);

        mZooEventResumedListFragment = (ZooEventResumedListFragment) getChildFragmentManager()
                .findFragmentById(R.id.frgmnt_evnts);

        // Looks up the same id, calendarView, that EventCalendarFragment uses for its calendar
        // widget.
        mMaterialCalendarView = (MaterialCalendarView) view.findViewById(R.id.calendarView);

        mMaterialCalendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(MaterialCalendarView widget,
                                       CalendarDay date,
                                       boolean selected) {

                // The range covers the whole selected day, from 00:00:00 to 23:59:59. The listener
                // runs whether the date was selected or deselected, since the selected flag is not
                // checked.
                DateTime startDate = new DateTime(date.getDate()).hourOfDay().withMinimumValue()
                        .minuteOfDay().withMinimumValue().secondOfMinute().withMinimumValue();
                DateTime endDate = new DateTime(date.getDate()).hourOfDay().withMaximumValue()
                        .minuteOfDay().withMaximumValue().secondOfMinute().withMaximumValue();

                updateList(startDate.toDate(), endDate.toDate());

            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Retorna uma Date
     * a data retornada pode ser null, se nnehuma data estiver selecionada ou pode ser não nulo,
     * indicando a data atualmente selecionada.
     * @return Data selecionada.
     */
    public Date getSelectedDate() {
        // Falls back to the current time when the calendar child was not found or was cleared in
        // onDestroyOptionsMenu; otherwise it returns the child's selection, which may be null.
        if(mEventCalendarFragment == null)
            return Calendar.getInstance().getTime();
        return mEventCalendarFragment.getSelectedDate() == null ? null : mEventCalendarFragment.getSelectedDate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Requires mZooEventResumedListFragment to be set, so it must be called after initComponents
     * and before onDestroyOptionsMenu clears it.
     */
    public void updateList(Date firstDate, Date lastDate) {
        mZooEventResumedListFragment.updateList(firstDate, lastDate);
    }

    @Override
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
        // Drops both child references, after which getSelectedDate falls back to the current time.
        mZooEventResumedListFragment = null;
        mEventCalendarFragment = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        View llPrncpl = getActivity().findViewById(R.id.llPrncpl);


        // When the calendar hint preference is off, the hint found in the activity is hidden and
        // llPrncpl is made clickable; otherwise llPrncpl stays non-clickable while the hint is
        // meant to show.
        if (!Preferences.getInstance(getActivity()).isShowHintEventCalendar()) {
            tooltipLayout = getActivity().findViewById(R.id.hint_event_calendar);
            if (tooltipLayout != null)
                tooltipLayout.setVisibility(View.GONE);

            if (llPrncpl != null)
                llPrncpl.setClickable(true);
        } else {
            if (llPrncpl != null)
                llPrncpl.setClickable(false);
        }
    }
}
