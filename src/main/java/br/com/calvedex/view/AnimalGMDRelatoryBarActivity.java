/*
 * Draws a line chart of one animal's average daily weight gain for each of the last twelve
 * calendar months, ending with the current month. onCreate loads the animal named by the "oid"
 * intent extra. getData then builds one point per month by calling getGMD, and getLabels builds
 * month-name labels in the same order, so point x uses label x. getGMD queries the animal's active
 * weighing events and drops those after the month's last moment. It then divides the weight change
 * between the first two remaining events by the days between them.
 */
package br.com.calvedex.view;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;

import br.com.calvedex.R;
import br.com.calvedex.controller.util.GmdValueFormatter;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.fragment.AnimalHeaderFragment;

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

import io.realm.Sort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Days;

public class AnimalGMDRelatoryBarActivity extends BaseActivity implements AnimalHeaderFragment.GetLotesDoAnimalForHeader, AnimalHeaderFragment.GetPhotoForHeader, AnimalHeaderFragment.GetAnimalOIDForHeader{

    /**
     * Number of months shown. getLabels and getData both loop this many times, and getData's x
     * values assume it equals 12.
     */
    private final int COUNT_BARS =12;
    private AnimalRealm animal;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Bundle extras = null;
        Long oid = null;

        if (intent != null) {

            extras = intent.getExtras();

            if (extras != null) {

                // Bundle.getLong returns 0 when the key is absent; the lookup then finds no record
                // and animal stays null.
                oid = extras.getLong("oid");
                animal = realm.where(AnimalRealm.class).equalTo("oid", oid).findFirst();
            }
        }
        setContentView(R.layout.animal_gmd_graphic);

        setTitle(R.string.gmd_uppercase);

        LineChart chart = (LineChart) findViewById(R.id.chart);
        chart.setPinchZoom(false);
        chart.setDrawGridBackground(false);

        chart.getAxisRight().setEnabled(false);

        chart.setNoDataText(getString(R.string.chart_no_data_text));

        // getData runs here and queries by animal.getOid(), so the animal must already be loaded.
        chart.setData(getData());

        Description description = new Description();
        description.setText(getString(R.string.evolucao_gmd));
        description.setPosition(10f, 40f);
        description.setTextAlign(Paint.Align.LEFT);
        description.setTextSize(12f);

        chart.animateXY(2000, 2000);


        // Labels come in ascending month order, matching the x indexes 0 to 11 produced by
        // getData.
        ArrayList<String> textData = getLabels();

        XAxis xl = chart.getXAxis();
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setGranularity(1f);
        xl.setDrawGridLines(false);
        xl.setDrawAxisLine(false);
        xl.setLabelCount(COUNT_BARS);
        xl.setGranularity(1f);
        xl.setCenterAxisLabels(false);
        xl.setTextSize(12);
        xl.setValueFormatter(new IndexAxisValueFormatter(textData));
        YAxis yAxis = chart.getAxisLeft();
        yAxis.setDrawGridLines(false);

        Legend legend = chart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
        legend.setDrawInside(true);
        legend.setYOffset(0f);
        legend.setXOffset(10f);
        legend.setYEntrySpace(0f);
        legend.setTextSize(12);

        chart.invalidate();

        invalidateOptionsMenu( new int[]{R.id.action_settings,R.id.action_filter,R.id.action_sanity, R.id.action_weighing, R.id.action_body_condition_score, R.id.action_maternal_skill});
    }

    /**
     * Walks back one month per pass, starting now, and inserts each short month name at index 0.
     * The current month therefore ends last and the month eleven months back ends first.
     */
    private ArrayList getLabels() {

        ArrayList<String> arrayOfLabesls =  new ArrayList<String>();

        DateTime dateTime = new DateTime();

        for(int i=0; i<COUNT_BARS; i++ ){

            arrayOfLabesls.add(0, dateTime.monthOfYear().getAsShortText());
            dateTime = dateTime.minusMonths(1);
        }

        return arrayOfLabesls;
    }

    public LineData getData() {

        ArrayList<Entry> yVals1 = new ArrayList<Entry>();

        DateTime dateTime = new DateTime();

        for(int i=0; i < COUNT_BARS; i++){

            // x = 11 - i, inserted at index 0. For example, i = 0 gives x = 11 for the current
            // month and i = 11 gives x = 0 for eleven months ago. This leaves the list ordered by
            // x.
            yVals1.add(0, new Entry(12 - 1 - i, getGMD(dateTime)));

            dateTime = dateTime.minusMonths(1);
        }

        LineDataSet set1 = new LineDataSet(yVals1, getString(R.string.gmd_uppercase));


        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(set1);

        LineData data = new LineData(dataSets);
        set1.setColor(ColorTemplate.getHoloBlue());
        set1.setDrawFilled(true);
        set1.setValueFormatter(new GmdValueFormatter());
        set1.setValueTextSize(12);

        return data;
    }

    /**
     * Returns 0 when fewer than two weighings exist up to the end of the given month, or when the
     * two chosen weighings fall on the same calendar day.
     */
    private float getGMD(DateTime date){

        float gmd = 0f;
        float pesoInicial;
        float pesoFinal;
        int dias;
        List<ZooEventRealm> arrayOfPesagens = new ArrayList<>();
        ZooEventRealm pesagemInicial;
        ZooEventRealm pesagemFinal;

        // This is the last day of the month at 23:59:59, used as the inclusive cutoff for that
        // month's weighings.
        DateTime lastDateOfMonth = new DateTime(date.getYear(), date.getMonthOfYear(), 1, 0, 0).dayOfMonth().withMaximumValue()
                        .hourOfDay().withMaximumValue().minuteOfHour().withMaximumValue().secondOfMinute().withMaximumValue();

        arrayOfPesagens.addAll(realm.where(ZooEventRealm.class)
                .equalTo("type", "WeighingEvent")
                .equalTo("active", true)
                .equalTo("animalDoEvento.oid", animal.getOid())
                .findAll()
                .sort("dateOfOccurrence", Sort.DESCENDING));

        // The list is re-sorted by ZooEventRealm's natural ordering, which replaces the descending
        // order from the query. pesagemFinal is then index 0 and pesagemInicial index 1 in that
        // ordering.
        Collections.sort(arrayOfPesagens);

        removePesagensAfter(lastDateOfMonth, arrayOfPesagens);

        if(arrayOfPesagens.size()>=2){

            pesagemFinal = arrayOfPesagens.get(0);
            pesagemInicial = arrayOfPesagens.get(1);

            if(pesagemFinal != null && pesagemInicial != null){
                pesoFinal = pesagemFinal.getPesagemPeso().floatValue();
                pesoInicial = pesagemInicial.getPesagemPeso().floatValue();

                DateTime dataFinal = new DateTime(pesagemFinal.getDateOfOccurrence());
                DateTime dataInicial = new DateTime(pesagemInicial.getDateOfOccurrence());

                // Days are counted between calendar dates, so time of day is ignored. Example: 300
                // kg and then 330 kg twenty days later gives (330 - 300) / 20 = 1.5 per day.
                dias = Days.daysBetween(dataInicial.toLocalDate(), dataFinal.toLocalDate()).getDays();
                if(dias!=0){

                    gmd = (pesoFinal-pesoInicial)/dias;
                }
            }
        }

        return gmd;

    }

    /**
     * Matches are collected first and removed afterwards, so the list is not changed while the
     * loop indexes it. An event exactly at the cutoff is kept, because isAfter is strict.
     */
    private void removePesagensAfter(DateTime dateToCompare, List<ZooEventRealm> arrayOfPesagens){

        List<ZooEventRealm> arrayOfToRemove = null ;
        DateTime dateOfZooEvent = null;

        if(arrayOfPesagens!=null && !arrayOfPesagens.isEmpty()){

            arrayOfToRemove = new ArrayList<ZooEventRealm>();

            for(int i=0; i<arrayOfPesagens.size();i++){

               dateOfZooEvent = new DateTime(arrayOfPesagens.get(i).getDateOfOccurrence());
               if(dateOfZooEvent.isAfter(dateToCompare)){

                   arrayOfToRemove.add(arrayOfPesagens.get(i));
               }
            }

            if(!arrayOfToRemove.isEmpty()){

                arrayOfPesagens.removeAll(arrayOfToRemove);
            }
        }
    }

    /**
     * Returns null when no animal was found for the given oid.
     */
    @Override
    public Long getAnimalOIDForHeader() {
        return animal == null ? null : animal.getOid();
    }

    @Override
    public String getAnimaLotesDoAnimalForHeader(AnimalRealm animal) {
        return super.getNomeDosLotesDoAnimal(animal);
    }
}
