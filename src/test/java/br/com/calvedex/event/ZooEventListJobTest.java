/*
 * Works the farm-wide event list. Tests write events directly into Realm after the sync, open the
 * list from the drawer, narrow it through the filter screen and delete through the list's
 * selection mode. The list field ties the helpers together: openList sets it and filter and delete
 * act on it, so openList must run first. Deletion is checked both ways: an event with no code is
 * removed, and one with a code is only deactivated and flagged for upload. In both cases the
 * animal loses its castrated flag.
 */
package br.com.calvedex.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

import br.com.calvedex.R;
import br.com.calvedex.lot.FarmTestBase;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.RealmAutoIncrement;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.AnimalZooEventListActivity;
import br.com.calvedex.view.EventFilterActivity;
import br.com.calvedex.view.MainActivity;
import br.com.calvedex.view.fragment.AnimalZooEventSearchBaseFragment;

public class ZooEventListJobTest extends FarmTestBase {

    /** Today's event of the animal, as the event screens store it (the list job doesn't make events). */
    private ZooEventRealm event(String tag, String type, Long code) {
        // The whole build runs in one write. The event takes the next free oid for ZooEventRealm
        // and is linked in both directions: event to animal, and the animal's eventos list to the
        // event.
        realm().beginTransaction();
        AnimalRealm animal = animal(tag);
        ZooEventRealm event = realm().createObject(ZooEventRealm.class,
                RealmAutoIncrement.getInstance(realm()).getNextIdFromModel(ZooEventRealm.class));
        event.setType(type);
        // A non-null code is how these tests mark an event as already uploaded; null leaves it
        // local.
        event.setCode(code);
        event.setDateOfOccurrence(new Date());
        event.setAnimalDoEvento(animal);
        animal.getEventos().add(event);
        // A castration also sets the animal's flag, as the castration screen does, so the tests
        // can see deletion clear it.
        if (type.equals("CastrateEvent")) {
            animal.setIsCastrate(true);
        }
        realm().commitTransaction();
        return event;
    }

    /**
     * This is the list screen opened by openList, and filter and delete act on it; it is null
     * until openList runs.
     */
    private AnimalZooEventListActivity list;

    private AnimalZooEventSearchBaseFragment openList(MainActivity main) {
        main.callActivity(AnimalZooEventListActivity.class); // drawer item 103
        list = open(AnimalZooEventListActivity.class);
        // The search fragment holds the adapter whose items the assertions count.
        return (AnimalZooEventSearchBaseFragment) list.getSupportFragmentManager().findFragmentById(R.id.search);
    }

    /** Opens the filter from the list's menu, picks the event type (and the category, if any) and hands the result back. */
    private void filter(int eventLabel, String categoryOrNull) {
        list.onOptionsItemSelected(new RoboMenuItem(R.id.action_filter));
        EventFilterActivity filter = open(EventFilterActivity.class);
        // The event type is matched by its label, so it is passed as a string resource and
        // resolved through the filter screen.
        select(filter.findViewById(R.id.spnEvento), filter.getString(eventLabel));
        if (categoryOrNull != null) {
            select(filter.findViewById(R.id.spnCategoria), categoryOrNull);
        }
        // The filter screen finishes with its result, and returnResult then hands that result to
        // the list.
        filter.findViewById(R.id.btnFilter).performClick();
        assertTrue(filter.isFinishing());
        returnResult(list, filter);
    }

    /**
     * Selects by label. Because the loop never breaks, the last matching row wins, and with no
     * match the selection is left unchanged. Idling the main looper lets the posted selection
     * callbacks run before the caller reads the screen.
     */
    private static void select(Spinner spinner, String label) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (label.equals(spinner.getItemAtPosition(i).toString())) {
                spinner.setSelection(i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Selects the event in the list, as a tap in selection mode does, and confirms its deletion. */
    private void delete(AnimalZooEventSearchBaseFragment events, long oid) {
        // Adding the oid to the adapter's selected set skips the tap handling. actionDelete then
        // asks for confirmation, which is answered with the positive button.
        events.getAdapter().getSelectedItems().add(oid);
        events.actionDelete();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String deleted = list.getString(R.string.toast_evento_excluido_continue);
        // The test waits until the latest toast ends with the deletion message; endsWith allows
        // other text to come before it.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith(deleted));
    }

    @Test
    public void farmEventsAreListedFilteredByTypeAndOneIsDeleted() {
        addAnimal("Z-01", "M", 3, 200);
        addAnimal("Z-02", "M", 1, 450);
        MainActivity main = loggedInAndSynced();
        ZooEventRealm castration = event("Z-01", "CastrateEvent", null);
        event("Z-02", "WeighingEvent", null);
        AnimalZooEventSearchBaseFragment events = openList(main);
        // Both events are listed before any filter is applied.
        assertEquals(2, events.getAdapter().getItemCount());

        filter(R.string.zooevent_castracao, null);
        // Filtering on castration leaves only Z-01's event.
        assertEquals(1, events.getAdapter().getItemCount());
        assertEquals("CastrateEvent", events.getAdapter().getItem(0).getType());

        // never uploaded, so deleted, and the animal is no longer castrated
        long oid = castration.getOid();
        delete(events, oid);
        assertNull(realm().where(ZooEventRealm.class).equalTo("oid", oid).findFirst());
        assertFalse(animal("Z-01").getIsCastrate());
    }

    @Test
    public void uploadedEventIsOnlyDeactivatedAndFilterNarrowsByCategory() {
        addAnimal("Z-01", "M", 3, 200);
        addAnimal("Z-02", "M", 1, 450);
        MainActivity main = loggedInAndSynced();
        ZooEventRealm uploaded = event("Z-01", "CastrateEvent", 77L);
        event("Z-02", "CastrateEvent", null);
        AnimalZooEventSearchBaseFragment events = openList(main);

        // Both castrations match the type, so the category alone drops Z-02's event.
        filter(R.string.zooevent_castracao, "Bezerro"); // only the young bull (category Bezerro) remains
        assertEquals(1, events.getAdapter().getItemCount());
        assertEquals("Z-01", events.getAdapter().getItem(0).getAnimalDoEvento().getName());

        // This event has code 77, so deleting it keeps the row but deactivates it and flags it for
        // upload. The animal's castrated flag is still cleared.
        delete(events, uploaded.getOid());
        assertFalse(uploaded.getActive());
        assertTrue(uploaded.getAbleToUpload());
        assertFalse(animal("Z-01").getIsCastrate());
    }

    @Test
    public void filterMatchingNothingListsNothing() {
        addAnimal("Z-01", "M", 3, 200);
        MainActivity main = loggedInAndSynced();
        event("Z-01", "WeighingEvent", null);
        AnimalZooEventSearchBaseFragment events = openList(main);
        // A weighing filter keeps the one weighing. The next filter replaces this one rather than
        // adding to it.
        filter(R.string.zooevent_pesagem, null);
        assertEquals(1, events.getAdapter().getItemCount());

        filter(R.string.zooevent_castracao, null); // no castration: the weighing goes too
        assertEquals(0, events.getAdapter().getItemCount());
    }
}
