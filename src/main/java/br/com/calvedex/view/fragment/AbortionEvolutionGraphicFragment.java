/*
 * Draws a line chart of abortion events per month over the last twelve months, with one line for
 * each active breed of the species stored in Preferences. On every resume, setupChart styles the
 * chart and asks getLineDataSets for the lines. For each breed, getLineDataSets calls
 * getYAxisValues, which walks back month by month and calls getQuantidadeDeAbortos to count
 * matching events in that calendar month. getLabels walks the same months in the same order, so a
 * label index and an entry's x value always refer to the same month.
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
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.LargeValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class AbortionEvolutionGraphicFragment extends BaseFragment {
    // Number of drawed bars.
    private final int COUNT_BARS = 12;
    /**
     * Line colors are handed out by breed position. Only five exist, so every breed after the
     * fifth reuses the first color.
     */
    private int[] mColors = new int[]{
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.abortion_evolution_graphic, container, false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so the Realm queries are repeated and the chart reflects current
        // data after coming back from another screen.
        setupChart();
    }

    private void setupChart() {
        // getView is available here because onCreateView returned the inflated layout before
        // onResume runs.
        LineChart chart = (LineChart) getView().findViewById(R.id.chart);

        chart.setPinchZoom(false);
        chart.setDrawGridBackground(false);

        chart.setNoDataText(getString(R.string.chart_no_data_text));

        Description description = new Description();
        description.setText(getString(R.string.chart_description_abortion_evolution));
        description.setPosition(10, 40); // Set position is in the pixel.
        description.setTextAlign(Paint.Align.LEFT);
        description.setTextSize(12);
        chart.setDescription(description);
        chart.getDescription().setEnabled(false);


        // add animation to chart.
        chart.animateXY(2000, 2000);

        // Hide right Y axis
        chart.getAxisRight().setEnabled(false);

        chart.setNoDataText(getString(R.string.chart_no_data_text));

        List<ILineDataSet> dataSets = getLineDataSets();
        LineData data = new LineData(dataSets);
        data.setValueFormatter(new LargeValueFormatter());
        chart.setData(data);

        // Get X axis data
        ArrayList<String> listOfLabels = getLabels();
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // Twelve labels with granularity 1 give one label per month index. IndexAxisValueFormatter
        // maps x = 0..11 onto listOfLabels, with the oldest month at 0 and the current month at
        // 11.
        xAxis.setLabelCount(12);
        xAxis.setGranularity(1f);
        xAxis.setCenterAxisLabels(false);
        xAxis.setAxisMinimum(0F);
        // The axis spans 0 to 12, while the points lie at x = 0 through 11.
        xAxis.setAxisMaximum(COUNT_BARS);
        xAxis.setTextSize(12);
        xAxis.setValueFormatter(new IndexAxisValueFormatter(listOfLabels));

        // Get left Y axis data
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawLabels(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setSpaceTop(10);
        // Counts can't be negative, so the hidden left axis starts at zero. setSpaceTop(10) adds
        // 10 percent headroom above the highest point.
        leftAxis.setAxisMinimum(0);

        // Legendas
        Legend l = chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(true);
        l.setYOffset(0f);
        l.setXOffset(10f);
        l.setYEntrySpace(0f);
        l.setTextSize(12);

        chart.invalidate();
    }

    /**
     * Builds short month names, oldest first: each pass inserts at index 0 and then steps back one
     * month. Example: the first pass stores the current month at index 0, and the eleven later
     * inserts push it right, so it ends at index 11 with the month eleven back at index 0.
     */
    private ArrayList getLabels() {
        ArrayList listOfLabels = new ArrayList<>();
        DateTime month = new DateTime();
        for (int i = 0; i < COUNT_BARS; i++) {
            listOfLabels.add(0, month.monthOfYear().getAsShortText());
            month = month.minusMonths(1);
        }
        return listOfLabels;
    }

    private List<ILineDataSet> getLineDataSets() {
        List<ILineDataSet> list = new ArrayList<ILineDataSet>();

        RealmResults<BreedRealm> listOfBreed = realm.where(BreedRealm.class)
                .equalTo("active", true)
                .equalTo("especie.genero.description", Preferences.getInstance(getContext()).getSpecie())
                .findAll();
        for (int i = 0; i < listOfBreed.size(); i++) {
            ArrayList<Entry> yValues = getYAxisValues(listOfBreed.get(i));
            // The breed description becomes the dataset label shown in the legend.
            LineDataSet lineDataSet = new LineDataSet(yValues, listOfBreed.get(i).getDescription());
            // Example: with seven breeds, i = 5 and i = 6 fall outside the five colors and take
            // mColors[0], the same color as the first breed.
            if (i < mColors.length) {
                lineDataSet.setColor(mColors[i]);
            } else {
                lineDataSet.setColor(mColors[0]);
            }
            lineDataSet.setValueTextSize(12);
            list.add(lineDataSet);
        }

        return list;
    }


    /**
     * Entries are made newest first with x = 11 - i and each is inserted at index 0, so the list
     * ends in ascending x order. i = 0 is the current month at x = 11, and i = 11 is eleven months
     * back at x = 0, matching getLabels. The literal 11 equals COUNT_BARS - 1 and must change with
     * it.
     */
    private ArrayList<Entry> getYAxisValues(BreedRealm breed) {
        DateTime month = new DateTime();
        ArrayList<Entry> yVals = new ArrayList<Entry>();

        for (int i = 0; i < COUNT_BARS; i++) {
            yVals.add(0, new Entry(11 - i, getQuantidadeDeAbortos(breed, month)));
            month = month.minusMonths(1);
        }
        return yVals;
    }


    /**
     * Counts events in the calendar month containing month. The range starts on day 1 at
     * 00:00:00.000. It ends on the last day at 23:59:59, with millis left at the zero set for
     * initOfMonth. For a 30-day month that is day 1 00:00:00.000 to day 30 23:59:59.
     */
    private int getQuantidadeDeAbortos(BreedRealm breed, DateTime month) {
        DateTime initOfMonth = month.dayOfMonth().withMinimumValue()
                .hourOfDay().withMinimumValue()
                .minuteOfHour().withMinimumValue()
                .secondOfDay().withMinimumValue()
                .millisOfSecond().withMinimumValue();
        DateTime endOfMonth = initOfMonth.dayOfMonth().withMaximumValue()
                .hourOfDay().withMaximumValue()
                .minuteOfDay().withMaximumValue()
                .secondOfDay().withMaximumValue();

        // Filters on the event's animal: the farm code and species from Preferences, this breed's
        // description, and an origin that is neither "Externo" nor "E". Realm's long count is
        // narrowed to int.
        int count = (int) this.realm.where(ZooEventRealm.class)
                .equalTo("active", true)
                .equalTo("type", "AbortionEvent")
                .between("dateOfOccurrence", initOfMonth.toDate(), endOfMonth.toDate())
                .equalTo("animalDoEvento.farm.code",
                        Preferences.getInstance(getContext()).getFarmCode())
                .equalTo("animalDoEvento.genero.description",
                        Preferences.getInstance(getContext()).getSpecie())
                .equalTo("animalDoEvento.breed.description", breed.getDescription())
                .notEqualTo("animalDoEvento.origin", "Externo")
                .notEqualTo("animalDoEvento.origin", "E").count();

        return count;

    }
}
