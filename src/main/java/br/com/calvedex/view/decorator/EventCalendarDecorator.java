/*
 * Marks calendar days with a dot of one colour. The given dates are copied into a hash set when
 * the object is built. shouldDecorate checks each day against that set, and decorate adds a
 * DotSpan of radius 5 in the colour.
 */
package br.com.calvedex.view.decorator;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import java.util.Collection;
import java.util.HashSet;

public class EventCalendarDecorator implements DayViewDecorator {

    private final int color;
    private final HashSet<CalendarDay> dates;

    public EventCalendarDecorator(int color, Collection<CalendarDay> dates) {
        this.color = color;
        // Copying means later changes to the caller's collection do not change which days are
        // marked.
        this.dates = new HashSet<>(dates);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return dates.contains(day);
    }

    @Override
    public void decorate(DayViewFacade DayViewFacade) {
        DayViewFacade.addSpan(new DotSpan(5, color));
    }
}
