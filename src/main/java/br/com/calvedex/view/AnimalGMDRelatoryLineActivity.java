/*
 * Draws a line chart of one animal's average daily weight gain between consecutive weighings, one
 * point per weighing. onCreate loads the animal named by the "oid" extra. getData and getLabels
 * each query the animal's active weighing events in ascending date order, so point i and label i
 * refer to the same weighing. getGMD divides the weight change between two weighings by the
 * calendar days between them. With fewer than two weighings, getData returns null and the chart
 * shows its no-data text.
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

import io.realm.RealmResults;
import io.realm.Sort;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.joda.time.DateTime;
import org.joda.time.Days;

public class AnimalGMDRelatoryLineActivity extends BaseActivity implements AnimalHeaderFragment.GetLotesDoAnimalForHeader, AnimalHeaderFragment.GetPhotoForHeader, AnimalHeaderFragment.GetAnimalOIDForHeader{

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

        // This text appears when getData returns null, that is, when the animal has fewer than two
        // weighings.
        chart.setNoDataText(getString(R.string.chart_no_data_animal_gmd_text));
        chart.setData(getData());

        Description description = new Description();
        description.setText(getString(R.string.evolucao_gmd));
        description.setPosition(10f, 40f);
        description.setTextAlign(Paint.Align.LEFT);
        description.setTextSize(12f);

        chart.setDescription(description);
        chart.animateXY(2000, 2000);


        ArrayList<String> textData = getLabels();

        XAxis xl = chart.getXAxis();
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setGranularity(0.1f);
        xl.setDrawGridLines(false);
        xl.setDrawAxisLine(false);
        // Sets one label per weighing, matching the points and labels built from the same query
        // filters.
        xl.setLabelCount(getCountOfWeights());
        xl.setGranularity(1f);
        xl.setCenterAxisLabels(false);
        xl.setTextSize(12);
        xl.setValueFormatter(new IndexAxisValueFormatter(textData));
        // dd/MM/yyyy dates are long, so the labels are tilted to avoid overlapping.
        xl.setLabelRotationAngle(-70f);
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
     * Counts with the same filters as getLabels and getData, so all three agree on the number of
     * weighings.
     */
    private int getCountOfWeights(){

        return new Long(realm.where(ZooEventRealm.class)
                .equalTo("type", "WeighingEvent")
                .equalTo("active", true)
                .equalTo("animalDoEvento.oid", animal.getOid())
                .count())
                .intValue();
    }

    /**
     * Formats each weighing date in ascending order. If the animal has no weighings, an empty list
     * is returned.
     */
    private ArrayList getLabels() {

        ArrayList<String> arrayOfLabesls =  new ArrayList<String>();
        RealmResults<ZooEventRealm> arrayOfPesagens = null;
        SimpleDateFormat dateFormat = null;


        arrayOfPesagens = realm.where(ZooEventRealm.class)
                .equalTo("type", "WeighingEvent")
                .equalTo("active", true)
                .equalTo("animalDoEvento.oid", animal.getOid())
                .findAll()
                .sort("dateOfOccurrence", Sort.ASCENDING);

        if(arrayOfPesagens !=null && !arrayOfPesagens.isEmpty()){

            dateFormat = new SimpleDateFormat("dd/MM/yyyy");

            for(int i=0; i<arrayOfPesagens.size(); i++ ){

                arrayOfLabesls.add(dateFormat.format(arrayOfPesagens.get(i).getDateOfOccurrence()));
            }
        }

        return arrayOfLabesls;
    }

    public LineData getData() {

        RealmResults<ZooEventRealm> arrayOfPesagens = null;
        ArrayList<Entry> entries = new ArrayList<Entry>();

        arrayOfPesagens = realm.where(ZooEventRealm.class)
                .equalTo("type", "WeighingEvent")
                .equalTo("active", true)
                .equalTo("animalDoEvento.oid", animal.getOid())
                .findAll()
                .sort("dateOfOccurrence", Sort.ASCENDING);

        // Point 0 has no earlier weighing, so it is plotted at 0; each later point i is the gain
        // from weighing i-1 to weighing i. Example: 200 kg on day 1, 215 kg on day 11 and 215 kg
        // on day 21 give points 0, 1.5 and 0.
        if(arrayOfPesagens !=null && !arrayOfPesagens.isEmpty() && arrayOfPesagens.size()>=2){

            for(int i=0; i< arrayOfPesagens.size();i++){

                if(i==0){

                    entries.add(new Entry(i, 0f));
                }else{

                    entries.add(new Entry(i, getGMD(arrayOfPesagens.get(i-1), arrayOfPesagens.get(i))));
                }
            }

            LineDataSet set1 = new LineDataSet(entries, getString(R.string.gmd_uppercase));

            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();

            dataSets.add(set1);

            LineData data = new LineData(dataSets);

            set1.setColor(ColorTemplate.getHoloBlue());
            set1.setDrawFilled(true);
            set1.setValueFormatter(new GmdValueFormatter());
            set1.setValueTextSize(12);
            return data;
        } else{

            // The chart then has no data and shows the no-data text set in onCreate.
            return null;
        }
    }

    /**
     * Works on calendar dates, so two weighings on the same day give dias = 0 and the result stays
     * 0 instead of dividing by zero. A weight loss yields a negative value.
     */
    private float getGMD(ZooEventRealm pesagemInicial, ZooEventRealm pesagemFinal){

        float gmd = 0f;
        float pesoInicial;
        float pesoFinal;
        int dias;

        if(pesagemFinal != null && pesagemInicial != null){
            pesoFinal = pesagemFinal.getPesagemPeso().floatValue();
            pesoInicial = pesagemInicial.getPesagemPeso().floatValue();

            DateTime dataFinal = new DateTime(pesagemFinal.getDateOfOccurrence());
            DateTime dataInicial = new DateTime(pesagemInicial.getDateOfOccurrence());

            dias = Days.daysBetween(dataInicial.toLocalDate(), dataFinal.toLocalDate()).getDays();
            if(dias!=0){

                gmd = (pesoFinal-pesoInicial)/dias;
            }
        }

        return gmd;

    }

    /**
     * Returns null when the intent carried no matching animal.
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
