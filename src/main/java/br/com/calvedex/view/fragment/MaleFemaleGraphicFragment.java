/*
 * Draws a pie chart of active females against males, with the total count and a caption above it.
 * The host activity supplies both counts through two callback interfaces, and onAttach requires
 * the host to implement both. onActivityCreated looks up the text views and the chart. setup runs
 * on every resume: it pulls fresh counts, updates the texts and rebuilds the chart. Tapping a
 * slice shows a toast with the slice's label and its share of the total as a whole percentage.
 */
package br.com.calvedex.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import br.com.calvedex.R;
import br.com.calvedex.controller.util.NumberValueFormatter;
import br.com.calvedex.model.animal.v2.Breed;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.Legend.LegendHorizontalAlignment;
import com.github.mikephil.charting.components.Legend.LegendOrientation;
import com.github.mikephil.charting.components.Legend.LegendVerticalAlignment;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;
import java.util.List;

public class MaleFemaleGraphicFragment extends BaseFragment{

  private GetCountOfActiveFemales mGetCountOfActiveFemalesCallback;
  private GetCountOfActiveMales mGetCountOfActiveMalesCallback;
  private Breed breed;
  private Long countOfActiveMales;
  private Long countOfActiveFemales;
  private Long quantityOfAnimals;
  private PieChart chart;
  private TextView textViewPrincipal;
  private TextView textViewRodape;

  /**
   * Implemented by the host activity and asked again each time setup runs.
   */
  public interface GetCountOfActiveFemales {
    public Long getCountOfActiveFemales();
  }

  public interface GetCountOfActiveMales {
    public Long getCountOfActiveMales();
  }

  /**
   * Casts the context to each callback in turn. If the host lacks either one, it rethrows a
   * ClassCastException that names the missing interface, so the failure happens at attach rather
   * than at the first count read.
   */
  public void onAttach(Context context) {
    super.onAttach(context);
    try {
      mGetCountOfActiveFemalesCallback = (MaleFemaleGraphicFragment.GetCountOfActiveFemales) context;
    } catch (ClassCastException e) {
      throw new ClassCastException(context.toString()
          + " must implement GetCountOfActiveFemales");
    }
    try {
      mGetCountOfActiveMalesCallback = (MaleFemaleGraphicFragment.GetCountOfActiveMales) context;
    } catch (ClassCastException e) {
      throw new ClassCastException(context.toString()
          + " must implement GetCountOfActiveMales");
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

  }

  public void setBreed(Breed breed) {
    this.breed = breed;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.male_female_graphic, container, false);
  }

  @Override
  public void onResume() {
    super.onResume();
    this.setup();
  }

  /**
   * Writes into the chart and text views that onActivityCreated found, so it must not run before
   * that method.
   */
  public void setup() {

    // A callback is null only before onAttach. In that case the count from the previous setup is
    // kept.
    if (mGetCountOfActiveMalesCallback != null) {
      countOfActiveMales = mGetCountOfActiveMalesCallback.getCountOfActiveMales();
    }

    if (mGetCountOfActiveFemalesCallback != null) {
      countOfActiveFemales = mGetCountOfActiveFemalesCallback.getCountOfActiveFemales();
    }
    // A null count is treated as zero for the total. For example, 12 males and no female count
    // give a total of 12.
    long quantityOfMales = (countOfActiveMales == null) ? 0 : countOfActiveMales.intValue();
    long quantityOfFemales = (countOfActiveFemales == null) ? 0 : countOfActiveFemales.intValue();
    quantityOfAnimals = Long.valueOf(quantityOfMales + quantityOfFemales);
    Log.d("MALE FEMALE GRAPH", quantityOfAnimals.toString());
    // The caption names the breed when one was set, and otherwise shows the generic active-animals
    // text.
    textViewRodape.setText((breed == null) ? getString(R.string.animais_ativos) : getString(R.string.animais_ativos_da_raca) + getString(R.string.white_space) + breed.getDescription());
    textViewPrincipal.setText(quantityOfAnimals.toString());
    chart.setNoDataText(getString(R.string.chart_no_data_text));

    Description description = new Description();
    description.setText(getString(R.string.chart_description_toque_fatia));
    chart.setDescription(description);

    chart.setDrawHoleEnabled(true);
    chart.setHoleColor(Color.TRANSPARENT);
    chart.setHoleRadius(7);
    chart.setTransparentCircleRadius(10);
    chart.setRotationAngle(0);
    chart.setRotationEnabled(true);

    // Animates the pie over 200 ms horizontally and 2000 ms vertically.
    chart.animateXY(200, 2000);

    chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

      @Override
      public void onValueSelected(Entry e, Highlight h) {
        if (e == null) {
          return;
        }
        // Takes the label from the tapped PieEntry itself, so the text always matches what the
        // slice was created with.
        String description = ((PieEntry)e).getLabel() + " = " + getPercentual(e.getY()) + getString(R.string.white_space) + getString(R.string.toast_percentual_rebanho);
        Toast.makeText(getActivity(),description, Toast.LENGTH_SHORT).show();
      }

      @Override
      public void onNothingSelected() {
      }
    });

    addDataFemalesMalesGraph();

    Legend l = chart.getLegend();
    l.setHorizontalAlignment(LegendHorizontalAlignment.RIGHT);
    l.setOrientation(LegendOrientation.VERTICAL);
    l.setVerticalAlignment(LegendVerticalAlignment.TOP);
    l.setDrawInside(false);
    l.setXEntrySpace(7f);
    l.setYEntrySpace(5f);

  }

  /**
   * Divides in float and rounds to a whole percentage of quantityOfAnimals, so 1 of 3 animals
   * shows 33.
   */
  private String getPercentual(float value) {
    return new Integer((Math.round((value / quantityOfAnimals) * 100))).toString();
  }

  private void addDataFemalesMalesGraph() {

    ArrayList<PieEntry> yValsPieGraph = new ArrayList<PieEntry>();
    // Female entry first and male second, which sets slice order and the first two palette colors.
    yValsPieGraph.add(new PieEntry(countOfActiveFemales, getString(R.string.femeas)));
    yValsPieGraph.add(new PieEntry(countOfActiveMales, getString(R.string.machos)));

    PieDataSet dataSet = new PieDataSet(yValsPieGraph, getString(R.string.pie_data_set_genero));
    dataSet.setSliceSpace(3f);
    dataSet.setSelectionShift(5f);
    dataSet.setColors(this.getColors());

    PieData pdata = new PieData(dataSet);
    pdata.setValueFormatter(new NumberValueFormatter());
    pdata.setValueTextSize(13f);
    pdata.setValueTextColor(Color.BLACK);
    // When both counts are zero, clear removes data left from an earlier resume, so the no-data
    // text shows instead of an outdated pie.
    if ((countOfActiveFemales + countOfActiveMales) > 0) {
      chart.setData(pdata);
    } else {
      chart.clear();
    }
    chart.highlightValues(null);
    // Entry label color and size are set on the chart rather than on the data, so they apply to
    // any data it shows.
    chart.setEntryLabelColor(Color.GRAY);
    chart.setEntryLabelTextSize(13);

  }

  /**
   * Same palette as the inventory screen. Slices take colors in order, so females get the first
   * color and males the second.
   */
  private List<Integer> getColors() {

    ArrayList<Integer> colors = new ArrayList<Integer>();

    for (int c : ColorTemplate.VORDIPLOM_COLORS)
      colors.add(c);

    for (int c : ColorTemplate.JOYFUL_COLORS)
      colors.add(c);

    for (int c : ColorTemplate.COLORFUL_COLORS)
      colors.add(c);

    for (int c : ColorTemplate.LIBERTY_COLORS)
      colors.add(c);

    for (int c : ColorTemplate.PASTEL_COLORS)
      colors.add(c);

    colors.add(ColorTemplate.getHoloBlue());

    return colors;

  }

  /**
   * Stores the view references setup needs. This lifecycle step runs before onResume, so setup
   * finds them in place.
   */
  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    textViewPrincipal = (TextView) getView().findViewById(R.id.textViewPrincipal);
    textViewRodape = (TextView) getView().findViewById(R.id.textViewRodape);
    chart = (PieChart) getView().findViewById(R.id.chartFemaleMale);

  }

  public Breed getBreed() {
    return breed;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
  }

}
