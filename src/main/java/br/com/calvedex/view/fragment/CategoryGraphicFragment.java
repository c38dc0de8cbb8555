/*
 * Shows how many animals of one breed fall into each category, as a horizontal bar chart with the
 * total and the breed name above and below it. The caller supplies the breed, total, category
 * names and bar entries through setters before the fragment is created. onSaveInstanceState stores
 * those values so onCreate can rebuild them when the fragment is recreated. onCreate builds the
 * reversed label list, and the chart is rebuilt on every onResume. Tapping a bar shows a toast
 * with the category's share of the total as a percentage.
 */
package br.com.calvedex.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import br.com.calvedex.R;
import br.com.calvedex.controller.util.NumberValueFormatter;
import br.com.calvedex.model.animal.v2.Breed;
import br.com.calvedex.view.util.SortIgnoreCase;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CategoryGraphicFragment extends BaseFragment implements OnChartValueSelectedListener {

    private ArrayList<String> aListOfCategoryDescription;
    private HorizontalBarChart chart;

    private Breed breed;
    private TextView textViewPrincipal;

    /**
     * Category names in reverse sorted order; a bar's x value is its index here.
     */
    private final ArrayList<String> labels = new ArrayList<>();

    /**
     * Replaced by setyValsBarGraph, or rebuilt from the saved counts; each entry's x must be an
     * index into labels.
     */
    private ArrayList<BarEntry> yValsBarGraph = new ArrayList<>();

    private TextView textViewRodape;

    /**
     * Divisor for the tap percentages and text shown in the header.
     */
    private Long quantityOfAnimals;

    public void setBreed(Breed breed) {
        this.breed = breed;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the system recreates the fragment (the screen turned, the process restored), the
        // values the setters gave come back from onSaveInstanceState.
        if (savedInstanceState != null) {
            aListOfCategoryDescription = savedInstanceState.getStringArrayList("categories");
            // Bundle.getLong yields 0 when the key is missing.
            quantityOfAnimals = savedInstanceState.getLong("quantityOfAnimals");
            breed = (Breed) savedInstanceState.getSerializable("breed");
            float[] counts = savedInstanceState.getFloatArray("counts");
            for (int i = 0; i < counts.length; i++) {
                yValsBarGraph.add(new BarEntry(i, counts[i]));
            }
        }

        // Otherwise setListOfCategory must be called before this fragment is created, or the list
        // is null here. The caller's list is sorted in place.
        Collections.sort(aListOfCategoryDescription, new SortIgnoreCase());

        // Inserting each name at index 0 reverses the order: sorted [A, B, C] gives [C, B, A], so
        // the bar at x 0 is labelled C.
        for (int i=0;i< aListOfCategoryDescription.size();i++){
            labels.add(0,aListOfCategoryDescription.get(i));
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.category_graphic_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    public void setQuantityOfAnimals(Long quantityOfAnimals) {
        this.quantityOfAnimals = quantityOfAnimals;
    }

    public Long getQuantityOfAnimals() {
        return quantityOfAnimals;
    }


    @Override
    public void onResume() {
        super.onResume();

        Log.d("CATEGORY GRAPH", quantityOfAnimals.toString());

        // Runs on every resume, so the two-second animation replays each time the fragment
        // returns.
        setupCategoriesGraph();

    }


    private void setupCategoriesGraph() {

        chart = getView().findViewById(R.id.chartCategory);
        chart.setPinchZoom(false);
        chart.setDrawGridBackground(false);
        chart.setNoDataText(getString(R.string.chart_no_data_text));
        chart.animateY(2000);
        chart.setClickable(true);
        chart.setTouchEnabled(true);
        // Zoom and scaling are all turned off so the bars stay at their fitted size.
        chart.setScaleXEnabled(false);
        chart.setScaleYEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setOnChartValueSelectedListener(this);
        chart.setFitBars(true);


        //eixo esquerdo
        YAxis yAxisLeft = chart.getAxisLeft();
        // Both value axes, the description and the legend are hidden; the value labels on the bars
        // and the category names carry the information.
        yAxisLeft.setEnabled(false);


        //eixo direito
        YAxis yAxisRight = chart.getAxisRight();
        yAxisRight.setEnabled(false);


        Description description = chart.getDescription();
        description.setEnabled(false);

        //legenda
        Legend l = chart.getLegend();
        l.setEnabled(false);


        //EIXO X
        XAxis xAxis = chart.getXAxis();

        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);

        xAxis.setTextSize(12f);
        // Data is attached after styling, then the chart is told to recompute and redraw.
        addDataCategoriesGraph();

        if (chart.getData() != null){
            chart.getData().notifyDataChanged();
        }
        chart.notifyDataSetChanged();
        chart.invalidate();


    }

    private void addDataCategoriesGraph(){

        BarDataSet set1;

        // Wraps the current entry list.
        set1 = new BarDataSet(yValsBarGraph, getString(R.string.bar_data_set_categoria));

        // Colors are assigned by entry index and repeat from the start if there are more bars than
        // colors.
        set1.setColors(getColors());

        set1.setValueTextSize(12f);



        BarData data = new BarData(set1);
        data.setValueFormatter(new NumberValueFormatter());

        data.setValueTextSize(12f);
        data.setValueTextColor(Color.GRAY);

        // Clears any highlight left from a previous setup.
        chart.highlightValues(null);

        final XAxis xAxis = chart.getXAxis();
        // One label per category so no name is skipped; the formatter maps each x index to labels.
        xAxis.setLabelCount(aListOfCategoryDescription.size());
        xAxis.setValueFormatter(new IndexAxisValueFormatter(labels));

        chart.setData(data);

    }

    private String getPercentual(float rowEntry){

        // The Long total is promoted to float, so 12 of 48 gives 0.25, times 100 is 25, returned
        // as "25".
        return new Integer(Math.round((rowEntry/quantityOfAnimals)*100)).toString();

    }

    /**
     * Concatenates five library palettes and adds holo blue as the last color.
     */
    private List<Integer> getColors() {
        ArrayList<Integer> colors = new ArrayList<>();
        for (int c : ColorTemplate.VORDIPLOM_COLORS) {
            colors.add(c);
        }
        for (int c : ColorTemplate.JOYFUL_COLORS) {
            colors.add(c);
        }
        for (int c : ColorTemplate.COLORFUL_COLORS) {
            colors.add(c);
        }
        for (int c : ColorTemplate.LIBERTY_COLORS) {
            colors.add(c);
        }
        for (int c : ColorTemplate.PASTEL_COLORS) {
            colors.add(c);
        }
        colors.add(ColorTemplate.getHoloBlue());
        return colors;
    }




    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so getView returns the inflated layout here.
        textViewPrincipal = getView().findViewById(R.id.textViewPrincipal);
        textViewPrincipal.setText(quantityOfAnimals.toString());

        textViewRodape = getView().findViewById(R.id.textViewRodape);
        // Footer reads the resource text, a space, then the breed description.
        textViewRodape.setText(getString(R.string.animais_ativos_da_raca) + getString(R.string.white_space) + breed.getDescription());

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("categories", aListOfCategoryDescription);
        outState.putLong("quantityOfAnimals", quantityOfAnimals);
        outState.putSerializable("breed", breed);
        // Each bar's x is its index in the list, as the caller builds them.
        float[] counts = new float[yValsBarGraph.size()];
        // Only y values are stored, because onCreate restores each x from its position.
        for (int i = 0; i < counts.length; i++) {
            counts[i] = yValsBarGraph.get(i).getY();
        }
        outState.putFloatArray("counts", counts);
    }

    /**
     * This list is sorted in place during onCreate.
     */
    public void setListOfCategory(ArrayList<String> aListOfCategoryDescription) {
        this.aListOfCategoryDescription = aListOfCategoryDescription;
    }

    public void setyValsBarGraph(ArrayList<BarEntry> yValsBarGraph) {
        this.yValsBarGraph = yValsBarGraph;
    }

    public Breed getBreed() {
        return breed;
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

        int i;
        // Rebuilds the same reversed order as the labels field, so the tapped bar's x points to
        // the label drawn beside it.
        ArrayList<String> labels = new ArrayList<>();
        for (i=aListOfCategoryDescription.size()-1;i>=0;i--){
            labels.add(aListOfCategoryDescription.get(i));
        }
        // The entry's float x is truncated to an int index.
        Toast.makeText(getActivity(), (labels.get((int)e.getX())+" = "+this.getPercentual(e.getY())+" "+ getString(R.string.toast_percentual_rebanho)), Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onNothingSelected() {

    }
}
