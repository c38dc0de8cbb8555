/*
 * Tests each report screen reached from the reports menu against the herd prepared by the base
 * class. Most tests open a report's filter screen with the inherited open helper, sometimes narrow
 * the choice with check or choose, press continue, and read one chart value through y by data set
 * and x index. Others check the summary count text, the row count of a listing, or the pages of a
 * ViewPager. One test recreates the activity to check the category report keeps its data, and the
 * last one reaches two listings from dashboard cards.
 */
package br.com.calvedex.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import br.com.calvedex.R;
import br.com.calvedex.view.AbortionRelatoryActivity;
import br.com.calvedex.view.CategoryFilterRelatoryActivity;
import br.com.calvedex.view.CategoryRelatoryActivity;
import br.com.calvedex.view.EntradasSaidasFilterRelatoryActivity;
import br.com.calvedex.view.EntradasSaidasRelatoryActivity;
import br.com.calvedex.view.HerdGMDFilterRelatoryActivity;
import br.com.calvedex.view.HerdGMDRelatoryActivity;
import br.com.calvedex.view.HerdWeightFilterRelatoryActivity;
import br.com.calvedex.view.HerdWeightRelatoryActivity;
import br.com.calvedex.view.HistogramaEscoreCorporalFilterRelatoryActivity;
import br.com.calvedex.view.HistogramaEscoreCorporalRelatoryActivity;
import br.com.calvedex.view.ListagemGeralFilterRelatoryActivity;
import br.com.calvedex.view.ListagemGeralRelatoryActivity;
import br.com.calvedex.view.MaleFemaleFilterRelatoryActivity;
import br.com.calvedex.view.MaleFemaleRelatoryActivity;
import br.com.calvedex.view.MainActivity;
import br.com.calvedex.view.StockRelatoryActivity;

/** Each report of the reports menu, run on the herd of ReportTestBase. */
public class ReportsJobTest extends ReportTestBase {

    @Test
    public void herdDailyGainAveragesTheLastTwoWeighings() {
        // The filter is opened from the reports menu; waitFor with a condition that is already
        // true stands as the wait before continuing.
        HerdGMDFilterRelatoryActivity filter = open(reports(), R.id.textViewVerGMD, HerdGMDFilterRelatoryActivity.class);
        waitFor(() -> true);
        HerdGMDRelatoryActivity report = open(filter, R.id.btnContinue, HerdGMDRelatoryActivity.class);
        // (330-300)/30 and (415-400)/30; the others have a single weighing
        assertEquals(0.75f, y(report, R.id.chart, 0, 5), 0.001f);
    }

    @Test
    public void herdWeightSumsTheLatestWeighingsOfTheChosenLot() {
        HerdWeightFilterRelatoryActivity filter = open(reports(), R.id.textViewVerHerdWeight, HerdWeightFilterRelatoryActivity.class);
        waitFor(() -> true);
        // Checking "Lote A" narrows the filter to two animals, and the chart then sums their
        // latest weighings, 330 + 415 = 745.
        check(filter, R.id.linearLayoutLotes, "Lote A");
        assertEquals("2", text(filter, R.id.textViewPrincipal));
        HerdWeightRelatoryActivity report = open(filter, R.id.btnContinue, HerdWeightRelatoryActivity.class);
        assertEquals(330 + 415, y(report, R.id.chart, 0, 5), 0.001f);
    }

    @Test
    public void bodyConditionHistogramCountsTheLatestScores() {
        HistogramaEscoreCorporalFilterRelatoryActivity filter = open(reports(), R.id.textViewVerHistogramaEscore,
                HistogramaEscoreCorporalFilterRelatoryActivity.class);
        waitFor(() -> true);
        HistogramaEscoreCorporalRelatoryActivity report = open(filter, R.id.btnContinue,
                HistogramaEscoreCorporalRelatoryActivity.class);
        // bars 1.0, 1.5, ... : 2.5 -> Vaca 2, 3.0 -> Boi and Touro, 3.5 -> Vaca 1 (her older 3.0 left out)
        assertEquals(1f, y(report, R.id.chart, 0, 3), 0f);
        assertEquals(2f, y(report, R.id.chart, 0, 4), 0f);
        assertEquals(1f, y(report, R.id.chart, 0, 5), 0f);
    }

    @Test
    public void malesAndFemalesChartAndListCountTheActiveHerd() {
        MaleFemaleFilterRelatoryActivity filter = open(reports(), R.id.textViewVerMaleFemale, MaleFemaleFilterRelatoryActivity.class);
        MaleFemaleRelatoryActivity report = open(filter, R.id.btnContinue, MaleFemaleRelatoryActivity.class);
        // The test waits until the report's ViewPager exists before reading the chart; the two
        // bars, 3 and 2, add up to the five animals on the grid of page 1.
        waitFor(() -> report.findViewById(R.id.viewpager) != null);
        assertEquals(3f, y(report, R.id.chartFemaleMale, 0, 0), 0f);
        assertEquals(2f, y(report, R.id.chartFemaleMale, 0, 1), 0f);
        assertEquals(5, listed(report, 1, R.id.gridViewAnalyticInventory));
    }

    @Test
    public void categoriesChartSummaryAndListCountEachCategory() {
        CategoryFilterRelatoryActivity filter = open(reports(), R.id.textViewVerCategory, CategoryFilterRelatoryActivity.class);
        CategoryRelatoryActivity report = open(filter, R.id.btnContinue, CategoryRelatoryActivity.class);
        // bars run from the last category name down: Vaca, Reprodutor, Bezerro, Bezerra
        assertEquals(2f, y(report, R.id.chartCategory, 0, 0), 0f);
        assertEquals(1f, y(report, R.id.chartCategory, 0, 3), 0f);
        // The summary text and the grid on page 1 both count five animals. On page 2 the summary
        // row at position 3 is Vaca, with two animals weighing 795 in total.
        assertEquals("5", text(report, R.id.textViewPrincipal));
        assertEquals(5, listed(report, 1, R.id.gridViewAnalyticInventory));
        ListView summary = page(report, 2).findViewById(R.id.listViewResumo);
        View vaca = summary.getAdapter().getView(3, null, summary);
        assertEquals("Vaca", text(vaca, R.id.textViewCategoria));
        assertEquals("2", text(vaca, R.id.textViewQuantidade));
        assertEquals("795", text(vaca, R.id.textViewPeso));
    }

    @Test
    public void categoriesChartSummaryAndListAreKeptWhenTheScreenTurns() {
        CategoryFilterRelatoryActivity filter = open(reports(), R.id.textViewVerCategory, CategoryFilterRelatoryActivity.class);
        filter.findViewById(R.id.btnContinue).performClick();
        // The activity is built from the intent the continue button started, through an
        // ActivityController so recreate can rerun its lifecycle as on a screen rotation.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<CategoryRelatoryActivity> screen = Robolectric.buildActivity(CategoryRelatoryActivity.class, next).setup();
        screen.recreate();
        assertEquals(2f, y(screen.get(), R.id.chartCategory, 0, 0), 0f);
        assertEquals("5", text(screen.get(), R.id.textViewPrincipal));
        ((ViewPager) screen.get().findViewById(R.id.viewpager)).setCurrentItem(2);
        waitFor(() -> true);
        screen.recreate();
        waitFor(() -> true);
        assertEquals(4, ((ListView) screen.get().findViewById(R.id.listViewResumo)).getAdapter().getCount());
        assertEquals(5, ((GridView) screen.get().findViewById(R.id.gridViewAnalyticInventory)).getAdapter().getCount());
    }

    @Test
    public void entriesAndOutputsCountThisMonthsEvents() {
        EntradasSaidasFilterRelatoryActivity filter = open(reports(), R.id.textViewVerHerdEntradasSaidas,
                EntradasSaidasFilterRelatoryActivity.class);
        waitFor(() -> true);
        EntradasSaidasRelatoryActivity report = open(filter, R.id.btnContinue, EntradasSaidasRelatoryActivity.class);
        // In the first data set x index 5 must hold 4 and in the second data set 1.
        assertEquals(4f, y(report, R.id.chart, 0, 5), 0f);
        assertEquals(1f, y(report, R.id.chart, 1, 5), 0f);
    }

    @Test
    public void generalListingListsTheChosenCategories() {
        ListagemGeralFilterRelatoryActivity filter = open(reports(), R.id.textViewVerListagemGeral,
                ListagemGeralFilterRelatoryActivity.class);
        // Choosing the "Nelore" breed leaves four animals, and also checking the "Vaca" category
        // leaves two, the rows of the listing that opens.
        choose(filter, "Nelore");
        assertEquals("4", text(filter, R.id.textViewPrincipal));
        check(filter, R.id.linearLayoutCategorias, "Vaca");
        assertEquals("2", text(filter, R.id.textViewPrincipal));
        ListagemGeralRelatoryActivity report = open(filter, R.id.btnContinue, ListagemGeralRelatoryActivity.class);
        assertEquals(2, ((ListView) report.findViewById(R.id.list)).getAdapter().getCount());
    }

    @Test
    public void abortionReportCountsThisMonthsAbortionsByBreed() {
        AbortionRelatoryActivity report = open(reports(), R.id.textViewVerAborto, AbortionRelatoryActivity.class);
        // The first data set is labelled with its breed and must hold 1 at x index 11 and 0 at x
        // index 10.
        assertEquals("Nelore", set(report, R.id.chart, 0).getLabel());
        assertEquals(1f, y(report, R.id.chart, 0, 11), 0f);
        assertEquals(0f, y(report, R.id.chart, 0, 10), 0f);
    }

    @Test
    public void stockReportNetsEntriesAndOutputsByBreed() {
        StockRelatoryActivity report = open(reports(), R.id.textViewVerEstoque, StockRelatoryActivity.class);
        // One data set per breed: Nelore must net 2 and Angus 1 at x index 11.
        assertEquals("Nelore", set(report, R.id.chart, 0).getLabel());
        assertEquals(2f, y(report, R.id.chart, 0, 11), 0f);
        assertEquals("Angus", set(report, R.id.chart, 1).getLabel());
        assertEquals(1f, y(report, R.id.chart, 1, 11), 0f);
    }

    @Test
    public void dashboardCoveredAndPregnantCardsOpenTheirListings() {
        MainActivity main = loggedInAndSynced();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_dashboard);
        waitFor(() -> main.findViewById(R.id.rv_list) != null);
        RecyclerView cards = main.findViewById(R.id.rv_list);
        // Card 3 is covered and card 4 is pregnant; each shows 1 and opens a listing of exactly
        // one animal.
        View covered = card(cards, 3);
        assertEquals("1", text(covered, R.id.txtPrincipal));
        covered.performClick();
        ListagemGeralRelatoryActivity listing = follow(ListagemGeralRelatoryActivity.class);
        assertEquals(1, ((ListView) listing.findViewById(R.id.list)).getAdapter().getCount());
        View pregnant = card(cards, 4);
        assertEquals("1", text(pregnant, R.id.txtPrincipal));
        pregnant.performClick();
        listing = follow(ListagemGeralRelatoryActivity.class);
        assertEquals(1, ((ListView) listing.findViewById(R.id.list)).getAdapter().getCount());
    }

    private View card(RecyclerView cards, int position) {
        // A RecyclerView has a view holder only for positions it has laid out, so the list is
        // scrolled to the position and the test waits until that holder exists.
        cards.scrollToPosition(position);
        waitFor(() -> cards.findViewHolderForAdapterPosition(position) != null);
        return cards.findViewHolderForAdapterPosition(position).itemView;
    }
}
