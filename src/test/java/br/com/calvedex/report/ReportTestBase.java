/*
 * Builds one fixed herd on the farm server before each test and gives the report tests helpers to
 * reach and read screens. putHerd adds the animals first, because lots and events refer to the
 * codes server.add returns for them; each event is stored as a record wrapping the event and the
 * list of its animal codes. The reading helpers cast views to the charting library's Chart and
 * DataSet, to TextView, Spinner and the pager's adapter, and throw AssertionError when a breed or
 * box is not on screen.
 */
package br.com.calvedex.report;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;

import java.time.LocalDate;
import java.time.ZoneId;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.DataSet;

import br.com.calvedex.AppTestBase;
import br.com.calvedex.R;
import br.com.calvedex.view.ChooseRelatoryActivity;
import br.com.calvedex.view.MainActivity;

/**
 * Puts a herd on the farm server before each test, as other devices would have sent it; the first sync
 * brings it in. Farm 1, bovine; events fall in the current month (THIS) or 30 days before (BEFORE); each
 * animal's stored weight is its last weighing.
 *   Boi 1     Nelore Bezerro (M)  lot "Lote A"  weighings 300 (BEFORE), 330 (THIS); score 3.0; entry
 *   Vaca 1    Nelore Vaca (F)     lot "Lote A"  covered; weighings 400, 415; scores 3.0 then 3.5; entry; abortion
 *   Vaca 2    Nelore Vaca (F)     pregnant; weighing 380 (THIS); score 2.5
 *   Bezerra 1 Nelore Bezerra (F)  nothing recorded
 *   Touro 1   Angus Reprodutor (M) lot "Lote B"  weighing 500 (THIS); score 3.0; entry
 *   Vendida   Angus Bezerra (F)   inactive; entry and output (sale)
 */
public abstract class ReportTestBase extends AppTestBase {

    /**
     * First day of the current month at 00:30 in the device's zone, in epoch milliseconds,
     * computed once when the class loads.
     */
    protected static final long THIS = LocalDate.now().withDayOfMonth(1).atTime(0, 30)
            .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    /**
     * 30L keeps the product in long arithmetic: 30 days is 2,592,000,000 ms, more than an int
     * holds.
     */
    protected static final long BEFORE = THIS - 30L * 24 * 3600 * 1000;

    @Before
    public void putHerd() {
        // Arguments are name, breed code, category code, mating situation, stored weight and
        // active; by the table above, breed 1 is Nelore and 2 Angus, category 1 Reprodutor, 2
        // Bezerra, 3 Bezerro and 4 Vaca.
        int boi = animal("Boi 1", 1, 3, "NOT_APPLICABLE", 330, true);
        int vaca1 = animal("Vaca 1", 1, 4, "PROCEEDING", 415, true);
        int vaca2 = animal("Vaca 2", 1, 4, "PREGNANT", 380, true);
        animal("Bezerra 1", 1, 2, "AVALIABLE", 0, true);
        int touro = animal("Touro 1", 2, 1, "NOT_APPLICABLE", 500, true);
        int vendida = animal("Vendida", 2, 2, "AVALIABLE", 0, false);
        // Lots come after the animals because their members are the codes returned above.
        lot("Lote A", boi, vaca1);
        lot("Lote B", touro);
        // Each animal's BEFORE weighing is added before its THIS weighing, and its stored weight
        // equals the later one, 330 for Boi 1.
        weighing(boi, BEFORE, 300);
        weighing(boi, THIS, 330);
        weighing(vaca1, BEFORE, 400);
        weighing(vaca1, THIS, 415);
        weighing(vaca2, THIS, 380);
        weighing(touro, THIS, 500);
        score(boi, THIS, 3.0);
        score(vaca1, BEFORE, 3.0);
        score(vaca1, THIS, 3.5);
        score(vaca2, THIS, 2.5);
        score(touro, THIS, 3.0);
        // Vaca 2 and Bezerra 1 get no entry; Vendida gets one even though it is inactive.
        for (int code : new int[]{boi, vaca1, touro, vendida}) {
            event("entradas/mobile", code, THIS);
        }
        // The sale is Vendida's only output; its outputType is a code reference like breed and
        // category.
        JsonObject sale = event("saidas/mobile", vendida, THIS);
        sale.add("outputType", code(1));
        // Vaca 1's abortion falls on THIS and carries a body condition of 3.0.
        event("abortos/mobile", vaca1, THIS).addProperty("bodyCondition", 3.0);
    }

    /** Logs in, syncs the herd and opens the reports menu the way drawer item 106 does. */
    protected ChooseRelatoryActivity reports() {
        MainActivity main = loggedInAndSynced();
        main.callActivity(ChooseRelatoryActivity.class);
        // follow comes after callActivity so it picks up the menu that call started.
        return follow(ChooseRelatoryActivity.class);
    }

    /** Clicks a view of the screen and returns the screen it starts. */
    protected <T extends Activity> T open(Activity from, int viewId, Class<T> next) {
        from.findViewById(viewId).performClick();
        return follow(next);
    }

    protected static DataSet<?> set(Activity screen, int chartId, int set) {
        // Set 0 is the first data set of the chart's data.
        return (DataSet<?>) ((Chart<?>) screen.findViewById(chartId)).getData().getDataSets().get(set);
    }

    protected static float y(Activity screen, int chartId, int set, int index) {
        // The entry is taken by its position in the set, not by its x value.
        return set(screen, chartId, set).getEntryForIndex(index).getY();
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Picks the breed in the filter screen's spinner. */
    protected void choose(Activity filter, String breed) {
        Spinner spinner = filter.findViewById(R.id.spinnerBreed);
        for (int i = 0; i < spinner.getCount(); i++) {
            // Spinner items are compared with the breed name, and the first equal one is selected.
            if (breed.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
                // Returns only after a waitFor pass, so callers read the count after the
                // selection.
                waitFor(() -> true);
                return;
            }
        }
        // Reached only when no item matches.
        throw new AssertionError("no breed " + breed);
    }

    /** Clicks the check box with the text among the boxes the filter screen put in the layout. */
    protected static void check(Activity filter, int layoutId, String label) {
        LinearLayout boxes = filter.findViewById(layoutId);
        for (int i = 0; i < boxes.getChildCount(); i++) {
            // Only CheckBox children are compared, so other views in the layout are skipped; the
            // first box with the label is clicked, which toggles it.
            if (boxes.getChildAt(i) instanceof CheckBox && label.equals(((CheckBox) boxes.getChildAt(i)).getText().toString())) {
                boxes.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no check box " + label);
    }

    /** The view of a tab of the report's pager, after moving to it. */
    protected View page(Activity report, int position) {
        ViewPager pager = report.findViewById(R.id.viewpager);
        // Moving to the tab and waiting come before the fragment's view is read, so the tab has
        // been shown.
        pager.setCurrentItem(position);
        waitFor(() -> true);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    /** How many animals the list tab of the report shows. */
    protected int listed(Activity report, int position, int gridId) {
        AdapterView<?> grid = page(report, position).findViewById(gridId);
        // Counts the adapter's rows, not the views on screen.
        return grid.getAdapter().getCount();
    }

    private int animal(String name, int breed, int category, String mating, double weight, boolean active) {
        JsonObject a = new JsonObject();
        a.addProperty("name", name);
        a.addProperty("weight", weight);
        a.addProperty("origin", "P");
        a.addProperty("specie", "BOVINE");
        a.add("breed", code(breed));
        a.add("category", code(category));
        a.addProperty("farmID", 1);
        // Birth falls 400 days before BEFORE, 430 days before THIS, so every animal is over a year
        // old at its events.
        a.addProperty("dateOfBirth", BEFORE - 400L * 24 * 3600 * 1000);
        a.addProperty("matingSituation", mating);
        a.addProperty("active", active);
        // Returns the code the server gives the animal, which lots and events use.
        return server.add("especimes/mobile", a);
    }

    private void lot(String name, int... animals) {
        JsonObject lot = new JsonObject();
        lot.addProperty("name", name);
        lot.addProperty("description", name);
        lot.addProperty("active", true);
        // Every lot has lot type 1 and farm 1.
        lot.add("animalLotType", code(1));
        lot.add("farm", code(1));
        JsonArray members = new JsonArray();
        for (int animal : animals) {
            members.add(code(animal));
        }
        lot.add("animals", members);
        server.add("lotesAnimais/mobile", lot);
    }

    private void weighing(int animal, long date, double weight) {
        JsonObject event = event("pesagens/mobile", animal, date);
        event.addProperty("weight", weight);
        event.add("weighingType", code(1));
    }

    private void score(int animal, long date, double score) {
        event("avaliacoesCondicaoCorporal/mobile", animal, date).addProperty("score", score);
    }

    /** Adds an event of the path for the animal and returns it, for the caller to fill in. */
    private JsonObject event(String path, int animal, long date) {
        JsonObject event = new JsonObject();
        event.addProperty("active", true);
        event.addProperty("dateOfOccurrence", date);
        event.addProperty("dateOfRegistry", date);
        JsonArray animals = new JsonArray();
        // Animals in an event record are plain codes, unlike lot members, which are code objects.
        animals.add(animal);
        JsonObject record = new JsonObject();
        record.add("animals", animals);
        record.add("event", event);
        // Callers add fields such as weight or score to the returned event after server.add has
        // been called with its record.
        server.add(path, record);
        return event;
    }

    private static JsonObject code(int code) {
        JsonObject ref = new JsonObject();
        // The {"code": n} shape used for breed, category, lot type, farm, weighing type and output
        // type references.
        ref.addProperty("code", code);
        return ref;
    }
}
