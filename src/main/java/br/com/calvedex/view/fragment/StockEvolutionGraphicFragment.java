/*
 * Draws a line chart of how many animals of each breed were in stock at the end of each of the
 * last twelve months, for the farm and species stored in Preferences. onResume calls setup, which
 * gets one line data set per active breed of that species from getLineDataSets, then sets up the
 * axes, labels and legend. Each point comes from getQuantidadeDeAnimaisAtivos. It counts active
 * entry events up to the end of the month, subtracts active inactivating events, and skips animals
 * whose origin is "Externo" or "E". getLabels and getYAxisValues both step back one month at a
 * time from now and insert at the front, so index 0 is the oldest month and index 11 the current
 * one.
 */
package br.com.calvedex.view.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.calvedex.R;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.modelRealm.BreedRealm;
import br.com.calvedex.modelRealm.ZooEventRealm;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.DefaultAxisValueFormatter;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class StockEvolutionGraphicFragment extends BaseFragment {


    public StockEvolutionGraphicFragment() {
        // Required empty public constructor
    }

    /**
     * Number of months shown. It sets the label count, the X-axis maximum and the loop lengths in
     * getLabels and getYAxisValues, so these all stay aligned.
     */
    private final int COUNT_BARS = 12;
    /**
     * Five line colours. A breed past the fifth reuses the first colour, as handled in
     * getLineDataSets.
     */
    private int[] mColors = new int[] {
            ColorTemplate.VORDIPLOM_COLORS[0],
            ColorTemplate.VORDIPLOM_COLORS[1],
            ColorTemplate.VORDIPLOM_COLORS[2],
            ColorTemplate.VORDIPLOM_COLORS[3],
            ColorTemplate.VORDIPLOM_COLORS[4]
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.stock_evolution_graphic, container, false);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The chart is rebuilt from the database on every resume, so data changed while the screen
        // was hidden shows when the user returns.
        setup();
    }

    private void setup() {
        LineChart mChart;
        // getView() is non-null here because onResume runs after onCreateView has returned the
        // layout.
        mChart = getView().findViewById(R.id.chart);
        mChart.setPinchZoom(false);
        mChart.setDrawGridBackground(false);
        mChart.setNoDataText(getString(R.string.chart_no_data_text));

        Description description = new Description();
        description.setText(getString(R.string.chart_description_stock_evolution));
        description.setPosition(10f,40f);
        description.setTextAlign(Paint.Align.LEFT);
        description.setTextSize(12);
        mChart.setDescription(description);
        mChart.getDescription().setEnabled(false);

        mChart.animateXY(2000, 2000);
        mChart.getAxisRight().setEnabled(false);

        mChart.setNoDataText(getString(R.string.chart_no_data_text));

        List<ILineDataSet> lineDataSets = getLineDataSets();
        LineData data = new LineData(lineDataSets);
        // Zero decimal places, because every point value is a whole animal count.
        data.setValueFormatter(new DefaultValueFormatter(0));

        mChart.setData(data);

        final ArrayList labels = getLabels();

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // One label per month. A granularity of 1 keeps the axis from placing labels between month
        // indices.
        xAxis.setLabelCount(COUNT_BARS);
        xAxis.setGranularity(1.0f);
        xAxis.setValueFormatter(new DefaultAxisValueFormatter(0));
        xAxis.setCenterAxisLabels(false);
        xAxis.setAxisMinimum(0f);
        xAxis.setAxisMaximum(COUNT_BARS);
        xAxis.setTextSize(12);
        // This replaces the numeric formatter set a few lines above. Each x index is now shown as
        // the month name at that position in labels, so index 0 shows the oldest month.
        xAxis.setValueFormatter(new IndexAxisValueFormatter(labels));

        YAxis yAxis = mChart.getAxisLeft();
        yAxis.setValueFormatter(new DefaultAxisValueFormatter(0));
        yAxis.setDrawGridLines(false);
        yAxis.setDrawLabels(false);
        yAxis.setDrawAxisLine(false);
        yAxis.setSpaceTop(10f);
        yAxis.setAxisMinimum(0f);

        Legend legend = mChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
        legend.setDrawInside(true);
        legend.setYOffset(0f);
        legend.setXOffset(10f);
        legend.setYEntrySpace(0f);
        legend.setTextSize(12);

        mChart.invalidate();
    }

    private ArrayList getLabels() {
        ArrayList<String> labels = new ArrayList<>();
        // Example: if the current month is March, the loop adds Mar, then Feb, and so on back to
        // Apr of the year before, each at the front. The final list reads Apr through Mar. Short
        // month names follow the device locale.
        DateTime month = new DateTime();
        for (int i = 0; i < COUNT_BARS; i++) {
            labels.add(0, month.monthOfYear().getAsShortText());
            month = month.minusMonths(1);
        }
        return labels;
    }

    private List<ILineDataSet> getLineDataSets() {

        List<ILineDataSet> l = new ArrayList<>();

        // Only active breeds whose species genus description matches the species saved in
        // Preferences get a line. With no such breed, the list is empty and the chart has no data.
        RealmResults<BreedRealm> breeds = realm.where(BreedRealm.class)
                .equalTo("active", true)
                .equalTo("especie.genero.description", Preferences.getInstance(getContext()).getSpecie())
                .findAll();

        for (int i = 0; i < breeds.size(); i++) {

            ArrayList<Entry> graphicData = getYAxisValues(breeds.get(i));

            LineDataSet set = new LineDataSet(graphicData, breeds.get(i).getDescription());
            // Example: the seventh breed (i = 6) is past the five colours, so it gets mColors[0].
            if(i < mColors.length){
                set.setColor(mColors[i]);
            }else{
                set.setColor(mColors[0]);
            }
            set.setValueTextSize(12);

            l.add(set);
        }
        return l;
    }

    private ArrayList<Entry> getYAxisValues(BreedRealm breedRealm) {
        DateTime month = new DateTime();
        ArrayList<Entry> entries = new ArrayList<>();
        for (int i = 0; i < COUNT_BARS; i++) {
            int qtdeMesLinha = getQuantidadeDeAnimaisAtivos(breedRealm, month);
            // The x value is 11 - i, so the current month (i = 0) sits at x 11 and the oldest (i =
            // 11) at x 0. Inserting at the front leaves the list in ascending x order, matching
            // the labels by index.
            Entry entry = new Entry((COUNT_BARS - 1) - i, qtdeMesLinha);
            entries.add(0, entry);
            month = month.minusMonths(1);
        }
        return entries;
    }

    private int getQuantidadeDeAnimaisAtivos(BreedRealm breedRealm, DateTime month) {
        int quantidade = 0;

        // Works out the last moment of the given month. It first resets the time to the start of
        // the month, then pushes the day, hour, minute of day and second of day to their maximums.
        // A mid-February value becomes the last day of February at 23:59:59, whatever the month's
        // length.
        DateTime lastDoMonth = month.dayOfMonth().withMinimumValue()
                .hourOfDay().withMinimumValue()
                .minuteOfHour().withMinimumValue()
                .secondOfDay().withMinimumValue()
                .dayOfMonth().withMaximumValue()
                .hourOfDay().withMaximumValue()
                .minuteOfDay().withMaximumValue()
                .secondOfDay().withMaximumValue();

        // Entries are counted from the start of the records up to the month's end, not only within
        // the month. This makes the result a running stock and not a monthly flow.
        RealmResults<ZooEventRealm> entries = realm.where(ZooEventRealm.class)
                .equalTo("active", true)
                .equalTo("type", "EntryEvent")
                .lessThanOrEqualTo("dateOfOccurrence", lastDoMonth.toDate())
                .notEqualTo("animalDoEvento.origin", "Externo")
                .notEqualTo("animalDoEvento.origin", "E")
                .equalTo("animalDoEvento.farm.code", Preferences.getInstance(getContext()).getFarmCode())
                .equalTo("animalDoEvento.genero.description", Preferences.getInstance(getContext()).getSpecie())
                .equalTo("animalDoEvento.breed.oid", breedRealm.getOid())
                .findAll();

        // Exits are any active events flagged isInativador, whatever their type, filtered by the
        // same animal conditions as the entries.
        RealmResults<ZooEventRealm> exits = realm.where(ZooEventRealm.class)
                .equalTo("active", true)
                .equalTo("isInativador", true)
                .lessThanOrEqualTo("dateOfOccurrence", lastDoMonth.toDate())
                .notEqualTo("animalDoEvento.origin", "Externo")
                .notEqualTo("animalDoEvento.origin", "E")
                .equalTo("animalDoEvento.farm.code", Preferences.getInstance(getContext()).getFarmCode())
                .equalTo("animalDoEvento.genero.description", Preferences.getInstance(getContext()).getSpecie())
                .equalTo("animalDoEvento.breed.oid", breedRealm.getOid())
                .findAll();

        // Net stock at the end of the month. For example, 40 entries and 5 exits give 35.
        quantidade = entries.size() - exits.size();

        return quantidade;
    }

}
