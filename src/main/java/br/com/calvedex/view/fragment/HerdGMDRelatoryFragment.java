/*
 * Draws a six-month line chart of a daily weight-gain figure labelled GMD, with a row of chips
 * naming the breeds, categories and lots the host returns. All data comes from the host activity
 * through four callback interfaces bound in onAttach, and attaching fails if the host lacks any of
 * them. onViewCreated builds the chips, and onActivityCreated finds the chart. onResume then calls
 * setup, which reads the animal list, computes one value per month through getGMD and labels the x
 * axis through getLabels. Both loops walk back from the current month, so each value and its label
 * share the same index.
 */
package br.com.calvedex.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.calvedex.R;
import br.com.calvedex.controller.util.GmdValueFormatter;
import br.com.calvedex.modelRealm.AnimalLotRealm;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.BreedRealm;
import br.com.calvedex.modelRealm.CategoryRealm;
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
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.nex3z.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Days;

public class HerdGMDRelatoryFragment extends BaseFragment {

    private LineChart chart;
    /**
     * Number of monthly points and of x-axis labels. setup and getLabels both loop this many
     * times, which keeps values and labels aligned.
     */
    private final int COUNT_BARS = 6;
    private FlowLayout filterLayout;
    /**
     * Refreshed at the start of each setup call and read by getGMD, so getGMD only sees the
     * animals fetched by the latest setup.
     */
    private List<AnimalRealm> animals;

    private GetListOfBreedRealm mGetListOfBreedRealmCallback;
    private GetListOfCategoryRealm mGetListOfCategoryRealmCallback;
    private GetListOfAnimalLotRealm mGetListOfAnimalLotRealmCallback;
    private GetListOfAnimalRealm mGetListOfAnimalRealmCallback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mGetListOfBreedRealmCallback = (GetListOfBreedRealm) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement GetListOfBreedRealm");
        }
        try {
            mGetListOfCategoryRealmCallback = (GetListOfCategoryRealm) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement GetListOfCategoryRealm");
        }
        try {
            mGetListOfAnimalLotRealmCallback = (GetListOfAnimalLotRealm) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement GetListOfAnimalLotRealm");
        }
        try {
            mGetListOfAnimalRealmCallback = (GetListOfAnimalRealm) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement GetListOfAnimalRealm");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.herd_gmd_graphic_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Every chip shares the same WRAP_CONTENT params. Its 16dp horizontal and 8dp vertical
        // padding is turned into pixels through dpToPx.
        filterLayout = (FlowLayout) getView().findViewById(R.id.filter);
        TextView textView;

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );

        // Breed chips are added first, then categories, then lots, so chips appear in that order.
        for (int i = 0; i < mGetListOfBreedRealmCallback.getListOfBreedRealm().size(); i++) {
            textView = new TextView(view.getContext().getApplicationContext());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textView.setPadding((int) dpToPx(16), (int) dpToPx(8), (int) dpToPx(16), (int) dpToPx(8));
            textView.setBackgroundResource(R.drawable.label_bg);
            textView.setText(mGetListOfBreedRealmCallback.getListOfBreedRealm().get(i).getDescription());
            textView.setTextColor(Color.WHITE);
            filterLayout.addView(textView, lp);
        }

        // A null category or lot list simply adds no chips for that group.
        if (mGetListOfCategoryRealmCallback.getListOfCategoryRealm() != null) {
            for (int i = 0; i < mGetListOfCategoryRealmCallback.getListOfCategoryRealm().size(); i++) {
                textView = new TextView(view.getContext().getApplicationContext());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                textView.setPadding((int) dpToPx(16), (int) dpToPx(8), (int) dpToPx(16), (int) dpToPx(8));
                textView.setBackgroundResource(R.drawable.label_bg);
                textView.setText(mGetListOfCategoryRealmCallback.getListOfCategoryRealm().get(i).getDescription());
                textView.setTextColor(Color.WHITE);
                filterLayout.addView(textView, lp);
            }
        }

        if (mGetListOfAnimalLotRealmCallback.getListOfAnimalLotRealm() != null) {
            for (int i = 0; i < mGetListOfAnimalLotRealmCallback.getListOfAnimalLotRealm().size(); i++) {
                textView = new TextView(view.getContext().getApplicationContext());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                textView.setPadding((int) dpToPx(16), (int) dpToPx(8), (int) dpToPx(16), (int) dpToPx(8));
                textView.setBackgroundResource(R.drawable.label_bg);
                // Lots are labelled by name, while breeds and categories are labelled by
                // description.
                textView.setText(mGetListOfAnimalLotRealmCallback.getListOfAnimalLotRealm().get(i).getName());
                textView.setTextColor(Color.WHITE);
                filterLayout.addView(textView, lp);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // setup runs on every resume, so the chart is rebuilt and animated again from the host's
        // current animal list each time the fragment returns to the foreground.
        setup();
    }

    private void setup() {
        // chart is assigned in onActivityCreated, which runs before onResume, so it is already set
        // when setup starts.
        chart.setPinchZoom(false);

        chart.setDrawGridBackground(false);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        chart.setNoDataText(getString(R.string.chart_no_data_text));

        animals = mGetListOfAnimalRealmCallback.getListOfAnimalRealm();
        List<Entry> entries = new ArrayList<>();
        DateTime dateTime = new DateTime();
        // Steps back one month per pass from the current moment. Inserting at index 0 with x =
        // COUNT_BARS-1-i puts the oldest month first. With six bars, i=0 gives x=5 for the current
        // month and i=5 gives x=0 for five months back.
        for (int i = 0; i < COUNT_BARS; i++) {
            entries.add(0, new Entry(COUNT_BARS - 1 - i, getGMD(dateTime)));
            dateTime = dateTime.minusMonths(1);
        }

        LineDataSet dataset = new LineDataSet(entries, getString(R.string.gmd_uppercase));
        dataset.setColor(ColorTemplate.getHoloBlue());
        dataset.setDrawFilled(true);
        dataset.setValueFormatter(new GmdValueFormatter());
        dataset.setValueTextSize(12);

        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataset);

        LineData data = new LineData(dataSets);
        chart.setData(data);

        Description description = new Description();
        description.setText(getString(R.string.chart_description_gmd_rebanho));
        description.setPosition(10, 40);
        description.setTextAlign(Paint.Align.LEFT);
        description.setTextSize(12);
        chart.setDescription(description);

        // Animates both axes over 2000 ms each.
        chart.animateXY(2000, 2000);

        ArrayList<String> labels = getLabels();

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Granularity 1 keeps labels on whole x values, which IndexAxisValueFormatter maps to
        // labels[x]. For example, x=0 shows the oldest month's name.
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setLabelCount(COUNT_BARS);
        xAxis.setGranularity(1);
        xAxis.setCenterAxisLabels(false);
        xAxis.setTextSize(12);
        xAxis.setValueFormatter(new IndexAxisValueFormatter(labels));

        YAxis yAxis = chart.getAxisLeft();
        yAxis.setDrawGridLines(false);

        Legend legend = chart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
        legend.setDrawInside(true);
        legend.setYOffset(0.0f);
        legend.setXOffset(10.0f);
        legend.setYEntrySpace(0f);
        legend.setTextSize(12f);
        // The legend is configured and then disabled, so it is not drawn.
        legend.setEnabled(false);

        // Forces a redraw with the new data and settings.
        chart.invalidate();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        chart = (LineChart) getView().findViewById(R.id.chart);
    }

    private ArrayList<String> getLabels() {
        ArrayList<String> labels = new ArrayList<>();

        // Uses the same backward walk as setup, inserting at index 0 so labels run from oldest to
        // newest. getAsShortText gives the short month name in the default locale.
        DateTime dateTime = new DateTime();
        for (int i = 0; i < COUNT_BARS; i++) {
            labels.add(0, dateTime.monthOfYear().getAsShortText());
            dateTime = dateTime.minusMonths(1);
        }

        return labels;
    }

    private float getGMD(DateTime dateTime) {
        // Builds the last second of dateTime's month. It starts at day 1 at 00:00, then raises
        // day, hour, minute and second to their maxima. For a 30-day month this gives day 30 at
        // 23:59:59, with milliseconds left at 0.
        DateTime finalDateOfMonth = new DateTime(dateTime.getYear(), dateTime.getMonthOfYear(), 1, 0, 0);
        finalDateOfMonth = finalDateOfMonth.dayOfMonth().withMaximumValue();
        finalDateOfMonth = finalDateOfMonth.hourOfDay().withMaximumValue();
        finalDateOfMonth = finalDateOfMonth.minuteOfHour().withMaximumValue();
        finalDateOfMonth = finalDateOfMonth.secondOfMinute().withMaximumValue();

        // For each animal, the gain is the weight difference divided by the days between its two
        // most recent weighings up to the month end. The method returns the mean of those gains
        // over the animals that qualify.
        float value = 0;
        int count = 0;
        for (int i = 0; i < animals.size(); i++) {
            List<ZooEventRealm> pesagens = animals.get(i).getListOfActivePesagens();
            // After sorting, index 0 is read as the latest weighing and index 1 as the previous
            // one, so the result depends on ZooEventRealm's natural ordering. Sorting and removal
            // act on the list returned by getListOfActivePesagens.
            Collections.sort(pesagens);
            removePesagensAfter(finalDateOfMonth, pesagens);
            if (pesagens != null && pesagens.size() >= 2) {
                ZooEventRealm ultimaPesagem = pesagens.get(0);
                ZooEventRealm penultimaPesagem = pesagens.get(1);
                if (ultimaPesagem != null && penultimaPesagem != null) {
                    DateTime dataUltimaPesagem = new DateTime(ultimaPesagem.getDateOfOccurrence());
                    DateTime dataPenultimaPesagem = new DateTime(penultimaPesagem.getDateOfOccurrence());
                    // Days counts whole calendar days between the two local dates and ignores time
                    // of day. Two weighings on the same day give 0, and the animal is skipped to
                    // avoid dividing by zero.
                    int days = Days.daysBetween(dataPenultimaPesagem.toLocalDate(), dataUltimaPesagem.toLocalDate()).getDays();
                    if (days == 0) continue;
                    // Example: weights 330 and 300, taken 30 days apart, give (330-300)/30 = 1.0
                    // per day. A weight loss gives a negative gain.
                    float diff = ultimaPesagem.getPesagemPeso().floatValue() - penultimaPesagem.getPesagemPeso().floatValue();
                    value += diff / (float) days;
                    count++;
                }
            }
        }

        // When no animal qualifies, value is still 0, so that month plots as 0.
        return count > 0 ? value / count : value;
    }

    private void removePesagensAfter(DateTime dateTime, List<ZooEventRealm> pesagens) {
        if (pesagens == null || pesagens.isEmpty()) return;

        // Matches are collected first and removed in one step afterwards, so removals don't shift
        // the indexes being walked. isAfter is strict, so a weighing exactly at the cut-off stays.
        List<ZooEventRealm> remove = new ArrayList<>();
        for (int i = 0; i < pesagens.size(); i++) {
            DateTime datePesagem = new DateTime(pesagens.get(i).getDateOfOccurrence());
            if (datePesagem.isAfter(dateTime))
                remove.add(pesagens.get(i));
        }

        if (!remove.isEmpty())
            pesagens.removeAll(remove);
    }

    /**
     * Supplies the breeds shown as chips.
     */
    public interface GetListOfBreedRealm {
        List<BreedRealm> getListOfBreedRealm();
    }

    /**
     * Supplies the categories shown as chips. It may return null.
     */
    public interface GetListOfCategoryRealm {
        List<CategoryRealm> getListOfCategoryRealm();
    }

    /**
     * Supplies the lots shown as chips, labelled by name. It may return null.
     */
    public interface GetListOfAnimalLotRealm {
        List<AnimalLotRealm> getListOfAnimalLotRealm();
    }

    /**
     * Supplies the animals whose weighings feed the chart. It is read again on every setup.
     */
    public interface GetListOfAnimalRealm {
        List<AnimalRealm> getListOfAnimalRealm();
    }

}
