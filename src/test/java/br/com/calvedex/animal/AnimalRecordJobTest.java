/*
 * Follows an animal from the choose screen to its timeline and from there to its profile, charts
 * and event screens. It checks the numbers each screen shows for seeded weighings and a
 * parturition. A landscape test checks that the search's identifier type narrows the list. It also
 * checks that tapping a card there fills the timeline fragment beside the list and starts no new
 * screen.
 */
package br.com.calvedex.animal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.Spinner;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import br.com.calvedex.AppTestBase;
import br.com.calvedex.R;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.AnimalBodyConditionScoreEventListActivity;
import br.com.calvedex.view.AnimalGMDRelatoryLineActivity;
import br.com.calvedex.view.AnimalMaternalSkillEventListActivity;
import br.com.calvedex.view.AnimalMaternalSkillEventNewActivity;
import br.com.calvedex.view.AnimalProfileActivity;
import br.com.calvedex.view.AnimalSanityEventListActivity;
import br.com.calvedex.view.AnimalWeighingEventListActivity;
import br.com.calvedex.view.AnimalWeightRelatoryActivity;
import br.com.calvedex.view.ChooseAnimalTimelineActivity;
import br.com.calvedex.view.MainActivity;
import br.com.calvedex.view.TimeLineActivity;
import br.com.calvedex.view.util.EmptyRecyclerView;
import io.realm.Realm;

public class AnimalRecordJobTest extends AppTestBase {

    @Test
    public void searchedAnimalShowsTimelineProfileAndDailyGain() {
        int cow = Herd.animal(server, "BR-101", 4, 1);
        Herd.animal(server, "BR-202", 1, 2);
        Herd.weighing(server, cow, 250, 10);
        // The two weighings, 250 and then 262, differ by 12 kg. The profile and the gain chart
        // below are expected to show 1.5 kg per day from them.
        Herd.weighing(server, cow, 262, 2);
        // Both calves are created on the server while the parturition is being seeded.
        Herd.parturition(server, cow, Herd.animal(server, "C-1", 2, 1), Herd.animal(server, "C-2", 2, 1));
        MainActivity main = loggedInAndSynced();

        main.callActivity(ChooseAnimalTimelineActivity.class);
        ChooseAnimalTimelineActivity choose = follow(ChooseAnimalTimelineActivity.class);
        ((EditText) choose.findViewById(R.id.searchField)).setText("br-1");
        waitFor(() -> true);
        EmptyRecyclerView list = choose.findViewById(R.id.rv_list);
        assertEquals(1, list.getAdapter().getItemCount());
        Herd.tapCard(list, 0);

        TimeLineActivity timeline = follow(TimeLineActivity.class);
        ListView events = timeline.findViewById(R.id.listTimeLine);
        assertEquals(4, events.getAdapter().getCount()); // its tag, two weighings and a parturition
        // Row 1 of the timeline is the parturition, and its detail text lists the calves.
        String calves = ((TextView) events.getAdapter().getView(1, null, events).findViewById(R.id.txtVwDtl)).getText().toString();
        assertTrue(calves, calves.contains("Crias: 1\nBrinco: C-2 ,")); // the undone birth leaves no blank line

        timeline.findViewById(R.id.btnDetalhes).performClick();
        AnimalProfileActivity profile = follow(AnimalProfileActivity.class);
        assertEquals("1.500 kg", ((TextView) profile.findViewById(R.id.txtProfileGMD)).getText().toString());

        timeline.findViewById(R.id.btnGMD).performClick();
        LineChart chart = follow(AnimalGMDRelatoryLineActivity.class).findViewById(R.id.chart);
        // Entry 1 is the gain between the first and the second weighing.
        assertEquals(1.5f, chart.getData().getDataSets().get(0).getEntryForIndex(1).getY(), 0.001f);

        timeline.findViewById(R.id.btnPeso).performClick();
        BarChart bars = follow(AnimalWeightRelatoryActivity.class).findViewById(R.id.chart);
        // the bar of this month: its last weighing
        assertEquals(262f, bars.getData().getDataSets().get(0).getEntryForIndex(5).getY(), 0.001f);
    }

    @Test
    @Config(qualifiers = "land")
    public void identifierTypeNarrowsTheSearchAndLandscapeShowsTheTimelineBeside() {
        Herd.animal(server, "BR-101", 4, 1);
        Herd.animal(server, "BR-102", 1, 2);
        MainActivity main = loggedInAndSynced();
        main.callActivity(ChooseAnimalTimelineActivity.class);
        ChooseAnimalTimelineActivity choose = follow(ChooseAnimalTimelineActivity.class);
        ((EditText) choose.findViewById(R.id.searchField)).setText("br");
        EmptyRecyclerView list = choose.findViewById(R.id.rv_list);
        // No seed matches "br" as a "Tatuagem", but both match as a "Brinco".
        Herd.select(choose.findViewById(R.id.spnIdentifierType), "Tatuagem");
        assertEquals(0, list.getAdapter().getItemCount());
        Herd.select(choose.findViewById(R.id.spnIdentifierType), "Brinco");
        assertEquals(2, list.getAdapter().getItemCount());

        Herd.tapCard(list, 0);
        // In landscape, tapping a card starts no activity and fills the timeline fragment instead.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        RecyclerView events = choose.getSupportFragmentManager().findFragmentById(R.id.timeline).getView().findViewById(R.id.rv_list);
        assertEquals(1, events.getAdapter().getItemCount()); // its identification
    }

    /** The record's toolbar items open their screens for its animal; a score made there is its. */
    @Test
    public void toolbarShortcutsOpenTheRecordsAnimalsEventScreens() {
        Herd.animal(server, "BR-101", 4, 1);
        MainActivity main = loggedInAndSynced();
        main.callActivity(ChooseAnimalTimelineActivity.class);
        ChooseAnimalTimelineActivity choose = follow(ChooseAnimalTimelineActivity.class);
        ((EditText) choose.findViewById(R.id.searchField)).setText("br");
        waitFor(() -> true);
        Herd.tapCard(choose.findViewById(R.id.rv_list), 0);
        TimeLineActivity timeline = follow(TimeLineActivity.class);
        // This is an array because the event screens return long[] from getAnimalOID, which
        // assertArrayEquals compares.
        long[] its = {timeline.getAnimalOIDForHeader()};

        shadowOf(timeline).clickMenuItem(R.id.action_sanity);
        assertArrayEquals(its, follow(AnimalSanityEventListActivity.class).getAnimalOID());
        shadowOf(timeline).clickMenuItem(R.id.action_weighing);
        assertArrayEquals(its, follow(AnimalWeighingEventListActivity.class).getAnimalOID());
        shadowOf(timeline).clickMenuItem(R.id.action_body_condition_score);
        assertArrayEquals(its, follow(AnimalBodyConditionScoreEventListActivity.class).getAnimalOID());
        shadowOf(timeline).clickMenuItem(R.id.action_maternal_skill);
        AnimalMaternalSkillEventListActivity skills = follow(AnimalMaternalSkillEventListActivity.class);
        assertArrayEquals(its, skills.getAnimalOID());
        skills.findViewById(R.id.fab_new).performClick();
        AnimalMaternalSkillEventNewActivity form = follow(AnimalMaternalSkillEventNewActivity.class);
        ((Spinner) form.findViewById(R.id.spnEntryMaternalSkill)).setSelection(3);
        waitFor(() -> true);
        form.findViewById(R.id.fab_save).performClick();
        // The new score is found by its type, and it must point at the animal of the record.
        ZooEventRealm score = Realm.getDefaultInstance().where(ZooEventRealm.class).equalTo("type", "MaternalSkillEvent").findFirst();
        assertEquals(its[0], score.getAnimalDoEvento().getOid().longValue());
    }
}
