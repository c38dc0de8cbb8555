package br.com.calvedex.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import br.com.calvedex.R;
import br.com.calvedex.view.HerdGMDFilterRelatoryActivity;
import br.com.calvedex.view.ListagemGeralFilterRelatoryActivity;

/** The rules the report filters check before they open a report. */
public class ReportFiltersTest extends ReportTestBase {

    @Test
    public void aFilterMatchingNoAnimalIsRefused() {
        HerdGMDFilterRelatoryActivity filter = open(reports(), R.id.textViewVerGMD, HerdGMDFilterRelatoryActivity.class);
        waitFor(() -> true);
        for (String category : new String[]{"Bezerra", "Bezerro", "Reprodutor", "Vaca"}) {
            check(filter, R.id.linearLayoutCategorias, category);
        }
        assertEquals("0", text(filter, R.id.textViewPrincipal));
        filter.findViewById(R.id.btnContinue).performClick();
        assertEquals(filter.getString(R.string.toast_lista_vazia_altere_filtros), ShadowToast.getTextOfLatestToast());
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
        filter.findViewById(R.id.btnContinue).performClick();
        assertEquals(filter.getString(R.string.toast_informar_categorias), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
