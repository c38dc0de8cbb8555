/*
 * Shows a grouped bar chart that compares animal entry events with inactivating (exit) events, one
 * group per month, for the current month and the five before it. onCreate reads an optional breed
 * from the "raca" extra. warmupGroups then fills both entry lists by calling the two count queries
 * once per month, and getLabels builds month names in the same oldest-first order, so label i
 * names group i. Both queries use the farm code and species from Preferences and skip animals
 * whose origin is "Externo" or "E". A breed equal to the all-breeds string removes the breed
 * filter.
 */
package br.com.calvedex.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;

import br.com.calvedex.R;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.modelRealm.ZooEventRealm;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.LargeValueFormatter;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class EntradasSaidasRelatoryActivity extends BaseActivity {
    /**
     * Number of monthly groups. The loop counts, the x-axis range and the label count all depend
     * on it and must agree.
     */
    private final int COUNT_BARS = 6;
    private List<BarEntry> groupEntradas = new ArrayList<>();
    private List<BarEntry> groupSaidas = new ArrayList<>();
    /**
     * Breed filter and description suffix. It stays "NI" when the activity starts without extras
     * and is replaced whenever extras are present.
     */
    private String aBreedDescription = "NI";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.entradas_saidas_graphic);
        setTitle(R.string.title_entradas_saidas);
        Intent context = getIntent();
        if (context != null) {
            Bundle bundle = context.getExtras();
            if (bundle != null) {
                aBreedDescription = bundle.getString("raca");
            }
        }
        BarChart chart = (BarChart) findViewById(R.id.chart);
        chart.setPinchZoom(false);
        chart.setDrawBarShadow(false);
        chart.setDrawGridBackground(false);
        // Must run before the data sets are built, because each BarDataSet is created from these
        // lists.
        warmupGroups();
        BarDataSet entradas = new BarDataSet(groupEntradas, getString(R.string.entradas));
        entradas.setColor(Color.BLUE);
        entradas.setValueTextSize(12f);
        BarDataSet saidas = new BarDataSet(groupSaidas, getString(R.string.saidas));
        saidas.setColor(Color.RED);
        saidas.setValueTextSize(12f);
        BarData barData = new BarData(entradas, saidas);
        // With bar width 0.45, bar space 0.02 and group space 0.06, each group is (0.45 + 0.02) *
        // 2 + 0.06 = 1.0 wide.
        barData.setBarWidth(.45f);
        barData.setValueFormatter(new LargeValueFormatter());
        chart.setData(barData);
        Description description = new Description();
        description.setText(getString(R.string.entradas_saidas_animais) + getString(R.string.white_space) + aBreedDescription);
        description.setPosition(10f, 40f);
        description.setTextAlign(Paint.Align.LEFT);
        description.setTextSize(12f);
        chart.setDescription(description);
        chart.setDrawValueAboveBar(true);
        chart.getDescription().setEnabled(true);
        chart.animateXY(2000, 2000);
        float groupSpace = 0.06f;
        float barSpace = 0.02f;
        chart.getXAxis().setAxisMinimum(0);
        // The group width 1.0 times 6 gives 6, so each month fills one x unit from 0 to 6, the
        // same range set again on the axis below.
        chart.getXAxis().setAxisMaximum(0 + chart.getBarData().getGroupWidth(groupSpace, barSpace) * COUNT_BARS);
        // Shifts the entries of both data sets so that group i starts at x = i and its two bars
        // sit side by side. It needs the data, so it must come after setData.
        chart.groupBars(0, groupSpace, barSpace);
        chart.getAxisRight().setEnabled(false);
        chart.setNoDataText(getString(R.string.chart_no_data_text));
        ArrayList monthsLabels = getLabels();
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setLabelCount(COUNT_BARS);
        xAxis.setGranularity(1f);
        // With granularity 1 and unit-wide groups, centered labels fall in the middle of each
        // month's pair of bars.
        xAxis.setCenterAxisLabels(true);
        xAxis.setAxisMinimum(0);
        xAxis.setAxisMaximum(COUNT_BARS);
        xAxis.setTextSize(12f);
        // Maps each x index to the label at that position, where index 0 is the oldest month.
        xAxis.setValueFormatter(new IndexAxisValueFormatter(monthsLabels));
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setSpaceTop(10f);
        leftAxis.setAxisMinimum(0);
        Legend l = chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(true);
        l.setYOffset(0f);
        l.setXOffset(10f);
        l.setYEntrySpace(0f);
        l.setTextSize(12f);
        // Redraws the chart so that all the settings above take effect.
        chart.invalidate();
        invalidateOptionsMenu(new int[] {R.id.action_settings, R.id.action_filter, R.id.action_sanity,
                R.id.action_weighing, R.id.action_body_condition_score, R.id.action_maternal_skill});
    }

    /**
     * Walks back one month per iteration, starting from now. Inserting at index 0 with x = 5 - i
     * keeps the lists ordered by x: i = 0 puts the current month at x = 5, and i = 5 puts five
     * months ago at x = 0. The 5 assumes COUNT_BARS is 6.
     */
    private void warmupGroups() {
        DateTime currentDate = new DateTime();
        for (int i = 0; i < COUNT_BARS; i++) {
            groupEntradas.add(0, new BarEntry((float) (5 - i), getQuantidadeDeEntradas(currentDate)));
            groupSaidas.add(0, new BarEntry((float) (5 - i), getQuantidadeDeSaidas(currentDate)));
            currentDate = currentDate.minusMonths(1);
        }
    }

    private int getQuantidadeDeEntradas(DateTime date) {
        // Truncates to the first instant of the month. For example, 17 March 14:20 becomes 1 March
        // 00:00:00.000.
        date = date.dayOfMonth().withMinimumValue().hourOfDay().withMinimumValue().minuteOfHour().withMinimumValue().secondOfDay().withMinimumValue().millisOfSecond().withMinimumValue();
        // End is built from the truncated start, so its milliseconds stay 0 and it lands on the
        // last day of the month at 23:59:59. Realm's between includes both bounds.
        DateTime end = date.dayOfMonth().withMaximumValue().hourOfDay().withMaximumValue().minuteOfDay().withMaximumValue().secondOfDay().withMaximumValue();
        // The two branches differ only by the breed equality filter. Realm's count returns a long,
        // which is narrowed to int for the BarEntry value.
        return (int) (aBreedDescription.equals(getString(R.string.spn_todas_uppercase)) ? realm.where(ZooEventRealm.class)
                .equalTo("active", true)
                .equalTo("type", "EntryEvent")
                .between("dateOfOccurrence", date.toDate(), end.toDate())
                .equalTo("animalDoEvento.farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                .equalTo("animalDoEvento.genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .notEqualTo("animalDoEvento.origin", "Externo")
                .notEqualTo("animalDoEvento.origin", "E").count() :
                realm.where(ZooEventRealm.class)
                .equalTo("active", true)
                .equalTo("type", "EntryEvent")
                .between("dateOfOccurrence", date.toDate(), end.toDate())
                .equalTo("animalDoEvento.farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                .equalTo("animalDoEvento.genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .equalTo("animalDoEvento.breed.description", aBreedDescription)
                .notEqualTo("animalDoEvento.origin", "Externo")
                .notEqualTo("animalDoEvento.origin", "E").count());
    }

    private int getQuantidadeDeSaidas(DateTime date) {
        date = date.dayOfMonth().withMinimumValue().hourOfDay().withMinimumValue().minuteOfHour().withMinimumValue().secondOfDay().withMinimumValue().millisOfSecond().withMinimumValue();
        DateTime end = date.dayOfMonth().withMaximumValue().hourOfDay().withMaximumValue().minuteOfDay().withMaximumValue().secondOfDay().withMaximumValue();
        // Exits are counted by the isInativador flag rather than by event type. The month window,
        // farm, species and origin filters match the entry query.
        return (int) (aBreedDescription.equals(getString(R.string.spn_todas_uppercase)) ? realm.where(ZooEventRealm.class)
                .equalTo("active", true)
                .equalTo("isInativador", true)
                .between("dateOfOccurrence", date.toDate(), end.toDate())
                .equalTo("animalDoEvento.farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                .equalTo("animalDoEvento.genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .notEqualTo("animalDoEvento.origin", "Externo")
                .notEqualTo("animalDoEvento.origin", "E").count() :
                realm.where(ZooEventRealm.class)
                .equalTo("active", true)
                .equalTo("isInativador", true)
                .between("dateOfOccurrence", date.toDate(), end.toDate())
                .equalTo("animalDoEvento.farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                .equalTo("animalDoEvento.genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .equalTo("animalDoEvento.breed.description", aBreedDescription)
                .notEqualTo("animalDoEvento.origin", "Externo")
                .notEqualTo("animalDoEvento.origin", "E").count());
    }

    /**
     * Produces short month names from Joda in the default locale, oldest first. It must walk back
     * over the same months as warmupGroups, or the labels would not line up with their groups.
     */
    private ArrayList getLabels(){
        ArrayList labels = new ArrayList();
        DateTime currentDate = new DateTime();
        for (int i = 0; i < COUNT_BARS; i++) {
            labels.add(0, currentDate.monthOfYear().getAsShortText());
            currentDate = currentDate.minusMonths(1);
        }
        return labels;
    }

}
