/*
 * Seeds four animals and a lot holding two of them on the test server, then logs in and opens the
 * choose-animal screen. It applies breed, category and lot filters through the filter screen and
 * checks how many cards are left after each step. The choose screen is held in an
 * ActivityController, so that every filter run can pause and resume it.
 */
package br.com.calvedex.animal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import br.com.calvedex.AppTestBase;
import br.com.calvedex.R;
import br.com.calvedex.view.AnimalFilterActivity;
import br.com.calvedex.view.ChooseAnimalTimelineActivity;
import br.com.calvedex.view.MainActivity;
import br.com.calvedex.view.util.EmptyRecyclerView;

public class AnimalFilterJobTest extends AppTestBase {

    @Test
    public void breedCategoryAndLotNarrowTheChooseList() {
        int cow = Herd.animal(server, "BR-101", 4, 1);
        Herd.animal(server, "BR-102", 4, 2);
        int bull = Herd.animal(server, "BR-103", 1, 1);
        Herd.animal(server, "BR-104", 4, 1);
        Herd.lot(server, "Pasto 1", cow, bull);
        MainActivity main = loggedInAndSynced();
        main.callActivity(ChooseAnimalTimelineActivity.class);
        // The started intent is built into a controller instead of being followed, so the test
        // keeps pause and resume control over the activity.
        ActivityController<ChooseAnimalTimelineActivity> choose = Robolectric.buildActivity(ChooseAnimalTimelineActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        EmptyRecyclerView list = choose.get().findViewById(R.id.rv_list);

        filter(choose, "Nelore", "TODAS", "TODOS");
        // With all categories and lots, three of the four seeds match "Nelore".
        assertEquals(3, list.getAdapter().getItemCount());
        filter(choose, "Nelore", "Vaca", "TODOS");
        assertEquals(2, list.getAdapter().getItemCount());
        filter(choose, "Nelore", "Vaca", "Pasto 1");
        // Only the animal returned as cow matches the breed, category and the lot "Pasto 1".
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** Filters from the toolbar and comes back to the choose screen. */
    private void filter(ActivityController<ChooseAnimalTimelineActivity> choose, String breed, String category, String lot) {
        shadowOf(choose.get()).clickMenuItem(R.id.action_filter);
        AnimalFilterActivity filter = follow(AnimalFilterActivity.class);
        Herd.select(filter.findViewById(R.id.spnRaca), breed);
        Herd.select(filter.findViewById(R.id.spnCategoria), category);
        Herd.select(filter.findViewById(R.id.spnLote), lot);
        filter.findViewById(R.id.btnFilter).performClick();
        // Pausing and then resuming lets the choose screen pick up the new filter before its count
        // is read.
        choose.pause().resume();
    }
}
