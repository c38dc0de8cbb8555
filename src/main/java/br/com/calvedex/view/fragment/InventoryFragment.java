/*
 * Shows a herd inventory screen with three parts: the total animal count as text, a pie chart of
 * active females against males, and a horizontal bar chart with one bar per category. The host
 * passes in every input through setters before the fragment resumes: the total, the two counts,
 * the category list and the bar entries. onResume reads all of them with no defaults, fills the
 * text, then builds the pie and the bars. Each chart has a tap listener that shows a toast with
 * the tapped value as a rounded percentage of the total. Bar entries and categories are matched by
 * position: a bar's x value picks both its axis label and its tap text.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import br.com.calvedex.R;
import br.com.calvedex.controller.util.NumberValueFormatter;
import br.com.calvedex.modelRealm.BreedRealm;
import br.com.calvedex.modelRealm.CategoryRealm;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.Legend.LegendPosition;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;
import java.util.List;

public class InventoryFragment extends BaseFragment  {

  /**
   * Categories in bar order. Position i gives the axis label and the tap text for the bar whose x
   * is i.
   */
  private List<CategoryRealm> aListOfCategory;
  /**
   * Herd total shown in the main text view. It is also the divisor for every percentage in the
   * toasts.
   */
  private Long quantityOfAnimals;
  private BreedRealm breed;
  private HorizontalBarChart horizontalBarChartCategories;
  private PieChart pieChartFemalesMales;
  private PercentFormatter pFormatter = new PercentFormatter();
  private Long countOfActiveFemales;
  private Long countOfActiveMales;
  /**
   * Bar values handed directly to the bar data set. The setter can replace the list, and only the
   * list held at build time is drawn.
   */
  private ArrayList<BarEntry> yValsBarGraph = new ArrayList<>();

  /**
   * Labels in female-then-male order, the same order in which the pie entries are added.
   */
  private String[] xDataFemeasMachos = new String[] {
      getString(R.string.femeas), getString(R.string.machos)
  };

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.inventory_fragment, container, false);
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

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

    ((TextView) getView().findViewById(R.id.textViewPrincipal)).setText(quantityOfAnimals.toString());
    Log.d("INVENTORY", quantityOfAnimals.toString());
    // Each builder looks up its own chart in the current view, so both need the view to exist
    // already.
    this.setupFemalesMalesGraph();
    this.setupCategoriesGraph();

  }

  private void setupCategoriesGraph() {
    horizontalBarChartCategories = (HorizontalBarChart) getView().findViewById(R.id.chartCategory);

    Description description = new Description();
    description.setText(getString(R.string.horizontal_bar_toque_na_barra));
    horizontalBarChartCategories.setDescription(description);
    // Bars grow along the y axis over two seconds when the chart first draws.
    horizontalBarChartCategories.animateY(2000);

    horizontalBarChartCategories
        .setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

          @Override
          public void onValueSelected(Entry e, Highlight h) {
            if (e == null) {
              return;
            }
            // The tapped bar's x, cast to int, indexes the category list. getPercentual turns the
            // bar's value into a whole percentage of the herd total, for example 30 of 120 gives
            // 25.
            String description = aListOfCategory.get((int)e.getX()).getDescription() + " = " + getPercentual(e.getY()) + getString(R.string.white_space) + getString(R.string.toast_percentual_rebanho);
            Toast.makeText(getActivity(),description, Toast.LENGTH_SHORT).show();
          }

          @Override
          public void onNothingSelected() {
          }
        });

    // Data is attached before the legend is set up. The legend is then turned off, because the
    // axis labels already name each bar.
    addDataCategoriesGraph();

    Legend l = horizontalBarChartCategories.getLegend();
    l.setPosition(LegendPosition.BELOW_CHART_LEFT);
    l.setXEntrySpace(7f);
    l.setYEntrySpace(5f);
    l.setEnabled(false);


  }

  private void addDataCategoriesGraph() {

    BarDataSet set1;
    // A single data set holds all bars, and the getColors palette is applied to the bars in order.
    set1 = new BarDataSet(yValsBarGraph, getString(R.string.bar_data_set_categoria));
    set1.setColors(this.getColors());
    BarData data = new BarData(set1);
    data.setValueFormatter(new NumberValueFormatter());
    data.setValueTextSize(11f);
    data.setValueTextColor(Color.GRAY);

    horizontalBarChartCategories.setData(data);
    // Clears any highlight left from an earlier build, since the chart view stays the same across
    // resumes.
    horizontalBarChartCategories.highlightValues(null);

    final String[] mLabels = this.getLabels();

    // Maps an axis value to a category name. With granularity 1, each whole value from 0 to n-1
    // gets one label, so bars must use x values in that range.
    IAxisValueFormatter formatter = new IAxisValueFormatter() {

      @Override
      public String getFormattedValue(float value, AxisBase axis) {
        return mLabels[(int) value];
      }

    };

    XAxis xAxis = horizontalBarChartCategories.getXAxis();
    xAxis.setGranularity(1f); // one label per category
    xAxis.setValueFormatter(formatter);

    // Forces a redraw so the new data and the axis formatter take effect.
    horizontalBarChartCategories.invalidate();

  }

  /**
   * Copies category descriptions in list order. An empty list gives an empty array.
   */
  private String[] getLabels() {
    String[] returnArray = new String[aListOfCategory.size()];
    for (int i = 0; i < aListOfCategory.size(); i++) {
      returnArray[i] = aListOfCategory.get(i).getDescription();
    }
    return returnArray;
  }

  private void setupFemalesMalesGraph() {
    pieChartFemalesMales = (PieChart) getView().findViewById(R.id.chartFemaleMale);
    // Shown while the chart has no data, which is the case when both counts are zero and nothing
    // was set before.
    pieChartFemalesMales.setNoDataText(getString(R.string.chart_no_data_text));

    Description description = new Description();
    description.setText(getString(R.string.chart_description_toque_fatia));
    pieChartFemalesMales.setDescription(description);


    // A small transparent hole with a slightly wider transparent ring keeps the pie almost solid.
    pieChartFemalesMales.setDrawHoleEnabled(true);
    pieChartFemalesMales.setHoleColor(Color.TRANSPARENT);
    pieChartFemalesMales.setHoleRadius(7);
    pieChartFemalesMales.setTransparentCircleRadius(10);
    pieChartFemalesMales.setRotationAngle(0);
    pieChartFemalesMales.setRotationEnabled(true);

    pieChartFemalesMales.animateXY(200, 2000);

    pieChartFemalesMales.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

      @Override
      public void onValueSelected(Entry e, Highlight h) {
        if (e == null) {
          return;
        }
        // Builds the same toast text as the bar chart, but takes the name from the two fixed
        // gender labels.
        String description = xDataFemeasMachos[(int)e.getX()] + " = " + getPercentual(e.getY()) + getString(R.string.white_space) + getString(R.string.toast_percentual_rebanho);
        Toast.makeText(getActivity(),description, Toast.LENGTH_SHORT).show();
      }

      @Override
      public void onNothingSelected() {
      }
    });

    addDataFemalesMalesGraph();

    Legend l = pieChartFemalesMales.getLegend();
    l.setPosition(LegendPosition.RIGHT_OF_CHART);
    l.setXEntrySpace(7f);
    l.setYEntrySpace(5f);

  }

  private String getPercentual(float value) {
    // The Long total is widened to float for the division, then the result is scaled to percent
    // and rounded to an int. For example, 30 of 120 gives 0.25, then 25.0, then "25".
    return new Integer((Math.round((value / quantityOfAnimals) * 100))).toString();
  }

  private void addDataFemalesMalesGraph() {

    // Females are added first and males second, which fixes the slice and legend order.
    ArrayList<PieEntry> yValsPieGraph = new ArrayList<PieEntry>();
    yValsPieGraph.add(new PieEntry(countOfActiveFemales, getString(R.string.femeas)));
    yValsPieGraph.add(new PieEntry(countOfActiveMales, getString(R.string.machos)));

    PieDataSet dataSet = new PieDataSet(yValsPieGraph, getString(R.string.pie_data_set_genero));
    dataSet.setSliceSpace(3f);
    dataSet.setSelectionShift(5f);
    dataSet.setColors(this.getColors());

    PieData pdata = new PieData(dataSet);
    pdata.setValueFormatter(new NumberValueFormatter());
    pdata.setValueTextSize(11f);
    pdata.setValueTextColor(Color.GRAY);
    // Data is attached only when the counts add up to more than zero. Otherwise no new data
    // reaches the chart.
    if ((countOfActiveFemales + countOfActiveMales) > 0) {
      pieChartFemalesMales.setData(pdata);
    }
    pieChartFemalesMales.highlightValues(null);

    pieChartFemalesMales.invalidate();
  }

  /**
   * Joins five library color templates and holo blue into one palette. Entries take colors in
   * order, so the first entries get the first template's colors.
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
   * Feeds the female slice. It must be set before resume, because the sum check unboxes it.
   */
  public void setQuantityOfFemales(Long quantityOfFemales) {
    this.countOfActiveFemales = quantityOfFemales;
  }

  public void setQuantityOfMales(Long quantityOfMales) {
    this.countOfActiveMales = quantityOfMales;
  }

  public void setBreed(BreedRealm breed) {
    this.breed = breed;
  }

  public BreedRealm getBreed() {
    return breed;
  }

  public List<CategoryRealm> getListOfCategory() {
    return aListOfCategory;
  }

  /**
   * Stores the list by reference, and labels are read from it each time the bar chart is built.
   */
  public void setListOfCategory(List<CategoryRealm> aListOfCategory) {
    this.aListOfCategory = aListOfCategory;
  }

  public ArrayList<BarEntry> getyValsBarGraph() {
    return yValsBarGraph;
  }

  /**
   * Replaces the bar values. A change takes effect only at the next resume, when the chart is
   * rebuilt.
   */
  public void setyValsBarGraph(ArrayList<BarEntry> yValsBarGraph) {
    this.yValsBarGraph = yValsBarGraph;
  }

}
