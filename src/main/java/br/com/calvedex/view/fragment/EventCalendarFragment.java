/*
 * Shows a month calendar, with weeks starting on Monday, that marks the days of the displayed
 * month on which events exist. On creation it selects today, loads that month's event days from
 * Realm into calendarDaysThatHasEvents, and adds an EventCalendarDecorator built from that set. On
 * each month change it reloads the set and replaces the decorators. getSelectedDate exposes the
 * selection to a parent such as EventCalendarHomeFragment.
 */
package br.com.calvedex.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.calvedex.R;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.decorator.EventCalendarDecorator;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

import io.realm.OrderedRealmCollection;
import io.realm.Sort;

import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;

import org.joda.time.DateTime;

public class EventCalendarFragment extends BaseFragment {

    private MaterialCalendarView mMaterialCalendarView;

    /**
     *  Armazena os dias do mês exibido que têm eventos cadastrados.
     */
    private Collection<CalendarDay> calendarDaysThatHasEvents;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_event_calendar, container, false);

        iniComponents(view);

        return view;
    }

    private void iniComponents(View view) {

        mMaterialCalendarView = (MaterialCalendarView) view.findViewById(R.id.calendarView);
        mMaterialCalendarView.state().edit().setFirstDayOfWeek(Calendar.MONDAY).commit();

        Calendar calendar = Calendar.getInstance();
        mMaterialCalendarView.setCurrentDate(calendar.getTime());
        // Today is both displayed and selected, so getSelectedDate returns a date before the user
        // taps anything.
        mMaterialCalendarView.setDateSelected(calendar.getTime(), true);

        // Has to run before addDecorator, because the decorator is built from
        // calendarDaysThatHasEvents, which stays null until this call assigns it.
        updateCollectionOfCalendarDays(calendar.getTime());

        mMaterialCalendarView
                .addDecorator(
                        new EventCalendarDecorator(
                                getResources().getColor(R.color.PrimaryGreenDark),
                                calendarDaysThatHasEvents));

        mMaterialCalendarView.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                // Converts the new month's CalendarDay to a Date so the same month-range
                // computation used at start-up applies.
                DateTime dateTime = new DateTime(date.getDate());
                updateCollectionOfCalendarDays(dateTime.toDate());
                // updateCollectionOfCalendarDays assigns a new set to the field, so the old
                // decorators are removed and a new one is built around the new set.
                mMaterialCalendarView.removeDecorators();
                mMaterialCalendarView
                        .addDecorator(
                                new EventCalendarDecorator(
                                        getResources().getColor(R.color.PrimaryGreenDark),
                                        calendarDaysThatHasEvents));
            }
        });
    }

    /**
     * Replaces calendarDaysThatHasEvents with the days in date's month that have at least one
     * event whose animal matches the current farm and species and whose origin is neither
     * "Externo" nor "E". The range runs from day 1 at 00:00:00.000 to the last day at 23:59:59;
     * for a 30-day month, that is day 30 at 23:59:59.
     */
    private void updateCollectionOfCalendarDays(Date date) {
        DateTime startDate = new DateTime(date).withDayOfMonth(1)
                .hourOfDay().withMinimumValue()
                .minuteOfDay().withMinimumValue()
                .secondOfMinute().withMinimumValue()
                .millisOfSecond().withMinimumValue();

        // Last day of this particular month, for example 28 or 29 for February and 31 for a 31-day
        // month.
        int maxDayOfMonth = startDate.dayOfMonth().getMaximumValue();

        DateTime endDate = new DateTime(date).withDayOfMonth(maxDayOfMonth)
                .hourOfDay().withMaximumValue()
                .minuteOfDay().withMaximumValue()
                .secondOfMinute().withMaximumValue();

        // distinct on dateOfOccurrence keeps one event per exact timestamp; the sort only orders
        // them, since the results end up in an unordered set.
        OrderedRealmCollection<ZooEventRealm> zooEventRealms = realm.where(ZooEventRealm.class)
                .equalTo("animalDoEvento.farm.code", Preferences.getInstance(getContext()).getFarmCode())
                .notEqualTo("animalDoEvento.origin", "Externo")
                .notEqualTo("animalDoEvento.origin", "E")
                .equalTo("animalDoEvento.genero.description", Preferences.getInstance(getContext()).getSpecie())
                .between("dateOfOccurrence",
                        startDate.toDate(),
                        endDate.toDate())
                .distinct("dateOfOccurrence")
                .findAll()
                .sort("dateOfOccurrence", Sort.ASCENDING);

        calendarDaysThatHasEvents = new HashSet<>();

        // Two events on the same day at different times both survive distinct but collapse here
        // into one entry, because CalendarDay compares only year, month and day.
        for (int i = 0; i < zooEventRealms.size(); i++) {
            calendarDaysThatHasEvents.add(new CalendarDay(zooEventRealms.get(i).getDateOfOccurrence()));
        }
    }

    /**
     * Retorna uma Date
     * a data retornada pode ser null, se nnehuma data estiver selecionada ou pode ser não nulo,
     * indicando a data atualmente selecionada.
     * @return Data selecionada.
     */
    public Date getSelectedDate() {

        // Null before onCreateView has built the calendar.
        if(mMaterialCalendarView == null){
            return null;
        }else {
            return
                    mMaterialCalendarView.getSelectedDate() != null
                            ?
                            mMaterialCalendarView.getSelectedDate().getDate() : null;
        }
    }
}
