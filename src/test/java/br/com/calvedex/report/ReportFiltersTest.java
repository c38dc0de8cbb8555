/*
 * Checks the refusals and counts of the report filter screens on the herd of ReportTestBase. Each
 * test opens a filter from the reports menu, unticks category boxes or picks a breed, then reads
 * the count in textViewPrincipal and presses continue. A refused continue shows a toast and starts
 * no activity, which the tests check by finding no next started activity.
 */
package br.com.calvedex.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import br.com.calvedex.R;
import android.widget.ListView;

import br.com.calvedex.view.ChooseRelatoryActivity;
import br.com.calvedex.view.HerdGMDFilterRelatoryActivity;
import br.com.calvedex.view.HerdWeightFilterRelatoryActivity;
import br.com.calvedex.view.HerdWeightRelatoryActivity;
import br.com.calvedex.view.ListagemGeralFilterRelatoryActivity;
import br.com.calvedex.view.ListagemGeralRelatoryActivity;

/** The rules the report filters check before they open a report. */
public class ReportFiltersTest extends ReportTestBase {

    @Test
    public void aFilterMatchingNoAnimalIsRefused() {
        HerdGMDFilterRelatoryActivity filter = open(reports(), R.id.textViewVerGMD, HerdGMDFilterRelatoryActivity.class);
        waitFor(() -> true);
        // All four category boxes start ticked, so clicking each one unticks it.
        for (String category : new String[]{"Bezerra", "Bezerro", "Reprodutor", "Vaca"}) {
            check(filter, R.id.linearLayoutCategorias, category);
        }
        // With every category unticked no animal matches, and the count reads 0.
        assertEquals("0", text(filter, R.id.textViewPrincipal));
        filter.findViewById(R.id.btnContinue).performClick();
        assertEquals(filter.getString(R.string.toast_lista_vazia_altere_filtros), ShadowToast.getTextOfLatestToast());
        // Nothing was started, so the report screen never opened.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aListingWithNoCategoryIsRefused() {
        ListagemGeralFilterRelatoryActivity filter = open(reports(), R.id.textViewVerListagemGeral,
                ListagemGeralFilterRelatoryActivity.class);
        waitFor(() -> true);
        for (String category : new String[]{"Bezerra", "Bezerro", "Reprodutor", "Vaca"}) {
            check(filter, R.id.linearLayoutCategorias, category);
        }
        // The listing refuses a missing category before it looks at the count, so its toast
        // differs from the one in the test above.
        filter.findViewById(R.id.btnContinue).performClick();
        assertEquals(filter.getString(R.string.toast_informar_categorias), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theCountAndTheReportFollowTheBoxesShown() {
        ChooseRelatoryActivity menu = reports();
        HerdWeightFilterRelatoryActivity weight = open(menu, R.id.textViewVerHerdWeight, HerdWeightFilterRelatoryActivity.class);
        waitFor(() -> true);
        // Unticking Vaca is undone by choosing the breed below.
        check(weight, R.id.linearLayoutCategorias, "Vaca");
        choose(weight, "Nelore"); // every category box ticked again
        // 4 is the Nelore herd: Boi 1, Vaca 1, Vaca 2 and Bezerra 1.
        assertEquals("4", text(weight, R.id.textViewPrincipal));
        HerdWeightRelatoryActivity chart = open(weight, R.id.btnContinue, HerdWeightRelatoryActivity.class);
        // 330 + 415 + 380 = 1125; Bezerra 1 has no weighing and adds nothing.
        assertEquals(330 + 415 + 380, y(chart, R.id.chart, 0, 5), 0.001f);

        ListagemGeralFilterRelatoryActivity listing = open(menu, R.id.textViewVerListagemGeral,
                ListagemGeralFilterRelatoryActivity.class);
        waitFor(() -> true);
        check(listing, R.id.linearLayoutCategorias, "Vaca"); // with "TODAS"
        // Without Vaca 1 and Vaca 2 the active herd of five leaves 3: Boi 1, Bezerra 1 and Touro
        // 1.
        assertEquals("3", text(listing, R.id.textViewPrincipal));
        choose(listing, "Nelore");
        // Picking Nelore ticks every box again, so all four Nelore animals count.
        assertEquals("4", text(listing, R.id.textViewPrincipal));
        ListagemGeralRelatoryActivity report = open(listing, R.id.btnContinue, ListagemGeralRelatoryActivity.class);
        assertEquals(4, ((ListView) report.findViewById(R.id.list)).getAdapter().getCount());
    }

    @Test
    public void aHerdWhoseBreedsWereRetiredStillGetsItsWeightReport() {
        // The breeds are made inactive on the server before the first sync brings them in.
        for (JsonObject breed : server.store("taxonomias/mobile")) {
            breed.addProperty("active", false); // the farm retired its breeds; the animals stay
        }
        HerdWeightFilterRelatoryActivity weight = open(reports(), R.id.textViewVerHerdWeight, HerdWeightFilterRelatoryActivity.class);
        waitFor(() -> true);
        // All five active animals still count, though no breed is active.
        assertEquals("5", text(weight, R.id.textViewPrincipal));
        HerdWeightRelatoryActivity chart = open(weight, R.id.btnContinue, HerdWeightRelatoryActivity.class);
        // 330 + 415 + 380 + 500 = 1625, Touro 1's 500 included; the inactive Vendida is not.
        assertEquals(330 + 415 + 380 + 500, y(chart, R.id.chart, 0, 5), 0.001f);
    }
}
