/*
 * Drives the lot screens end to end on a seeded farm: creating a lot together with a new lot type,
 * adding animals through the chooser, reading the details tab, removing an animal, the
 * one-lot-per-animal preference and the active switch. Each test reaches a screen by clicking and
 * then picking up the started activity with open, and sends results back with returnResult, so
 * each click must come before the open that follows it. Assertions read the stored AnimalLotRealm
 * through lot, which queries by name and returns the first match, or null when no lot has that
 * name.
 */
package br.com.calvedex.lot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import br.com.calvedex.R;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.modelRealm.AnimalLotRealm;
import br.com.calvedex.modelRealm.AnimalLotTypeRealm;
import br.com.calvedex.view.AnimalLotEditActivity;
import br.com.calvedex.view.AnimalLotListActivity;
import br.com.calvedex.view.AnimalLotNewActivity;
import br.com.calvedex.view.AnimalLotTypeNewActivity;
import br.com.calvedex.view.ChooseAnimalLotActivity;
import br.com.calvedex.view.MainActivity;
import br.com.calvedex.view.fragment.AnimalLotListFragment;
import br.com.calvedex.view.fragment.AnimalSearchLotFragment;

public class LotJobTest extends FarmTestBase {

    private AnimalLotRealm lot(String name) {
        return realm().where(AnimalLotRealm.class).equalTo("name", name).findFirst();
    }

    /** Taps the animal in the chooser the lot screen opens and hands the choice back to the lot screen. */
    private void addToLot(AnimalLotEditActivity lotScreen, String tag) {
        // The add button starts the chooser, and open must come right after it to pick up that
        // started screen.
        lotScreen.findViewById(R.id.fab_new).performClick();
        ChooseAnimalLotActivity choose = open(ChooseAnimalLotActivity.class);
        // The listener gets a null view and the row of the tag, as a tap on that row would.
        choose.onClickListener(null, rowOf(choose, tag));
        // Picking one animal closes the chooser at once, so its result is ready to be delivered.
        assertTrue(choose.isFinishing());
        returnResult(lotScreen, choose);
        String added = lotScreen.getString(R.string.toast_fim_add_animais_no_lote);
        // The add ends with this toast, so the helper waits for it before callers count the lot's
        // animals; String.valueOf turns a missing toast into "null" instead of failing the equals.
        waitFor(() -> added.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void lotIsCreatedWithANewTypeThenGetsAnimalsAndLosesOne() {
        // The two weights, 300 and 250, come back later as the details tab's sum, 550.
        addAnimal("L-01", "F", 4, 300);
        addAnimal("L-02", "M", 1, 250);
        MainActivity main = loggedInAndSynced();
        main.callActivity(AnimalLotListActivity.class); // drawer item 105
        AnimalLotListActivity list = open(AnimalLotListActivity.class);
        list.findViewById(R.id.fab_new).performClick();
        AnimalLotNewActivity form = open(AnimalLotNewActivity.class);

        // a lot type made on the way
        form.findViewById(R.id.imgVwNw).performClick();
        AnimalLotTypeNewActivity typeForm = open(AnimalLotTypeNewActivity.class);
        type(typeForm, R.id.txtEntryNome, "Engorda");
        type(typeForm, R.id.txtEntryDescricao, "Terminação");
        typeForm.findViewById(R.id.fab_save).performClick();
        // Delivering the type form's result selects the new type in this form's spinner, which the
        // next assertion checks.
        returnResult(form, typeForm);
        assertEquals("Engorda", ((AnimalLotTypeRealm) ((Spinner) form.findViewById(R.id.spnEntryTypeLot)).getSelectedItem()).getName());

        type(form, R.id.txtEntryNome, "Recria 2024");
        type(form, R.id.txtEntryDescricao, "Garrotes da recria");
        form.findViewById(R.id.fab_save).performClick();
        // The form closes only on a successful save.
        assertTrue(form.isFinishing());
        AnimalLotRealm lot = lot("Recria 2024");
        assertEquals("Engorda", lot.getType().getName());
        // A new lot belongs to farm 1 and is flagged for upload before any sync.
        assertEquals(Long.valueOf(1), lot.getFarm().getCode());
        assertTrue(lot.getAbleToUpload());

        AnimalLotListFragment lots = (AnimalLotListFragment) list.getSupportFragmentManager().findFragmentById(R.id.animalLotList);
        // The list refreshes after the save, so the wait holds until the new lot is its only row,
        // position 0.
        waitFor(() -> lots.getAdapter().getItemCount() == 1);
        lots.onClickListener(null, 0);
        AnimalLotEditActivity lotScreen = open(AnimalLotEditActivity.class);
        // Three tabs: below, position 2 is the details tab and position 1 the animals tab.
        assertEquals(3, ((ViewPager) lotScreen.findViewById(R.id.container)).getAdapter().getCount());

        addToLot(lotScreen, "L-01");
        addToLot(lotScreen, "L-02");
        // The lot object read before the adds is asked again and now holds both animals.
        assertEquals(2, lot.getAnimals().size());

        // details tab: the weights and the male/female chart of the lot
        ((ViewPager) lotScreen.findViewById(R.id.container)).setCurrentItem(2);
        // 550 is 300 + 250, the weights of L-01 and L-02; the wait covers the tab filling in its
        // figures after the page change.
        waitFor(() -> "550".equals(((TextView) lotScreen.findViewById(R.id.txtVwDscrptn)).getText().toString()));
        // 2 is the lot's animal count, one male and one female.
        assertEquals("2", ((TextView) lotScreen.findViewById(R.id.textViewPrincipal)).getText().toString());

        // animals tab: one animal removed
        AnimalSearchLotFragment animals = (AnimalSearchLotFragment) ((ViewPager) lotScreen.findViewById(R.id.container))
                .getAdapter().instantiateItem(lotScreen.findViewById(R.id.container), 1);
        // Selecting L-02 marks it for the delete that follows, which asks for confirmation in a
        // dialog.
        animals.selectOrUnselectAnimal(animal("L-02"));
        animals.actionDelete();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String removed = lotScreen.getString(R.string.toast_fim_remove_animais_do_lote_success);
        // Removal ends with this toast; only after it is the lot down to L-01.
        waitFor(() -> removed.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, lot.getAnimals().size());
        assertEquals("L-01", lot.getAnimals().first().getName());
    }

    @Test
    public void withOneLotPerAnimalAnAddedAnimalLeavesItsOtherLot() {
        int cow1 = addAnimal("U-01", "F", 4, 300);
        int cow2 = addAnimal("U-02", "F", 4, 300);
        // Piquete Norte starts with both cows; Piquete Sul starts empty.
        addLot("Piquete Norte", 1, cow1, cow2);
        addLot("Piquete Sul", 1);
        MainActivity main = loggedInAndSynced();
        AnimalLotEditActivity lotScreen = openLot(main, "Piquete Sul");

        addToLot(lotScreen, "U-01"); // several lots per animal (the default): stays in its lot
        // From here on an animal may belong to one lot only, so U-02 is taken out of Piquete Norte
        // when added to Piquete Sul.
        Preferences.getInstance(main).setPermiteInsercaoAnimalVariosLotes(false);
        addToLot(lotScreen, "U-02");
        // Sul holds both cows; Norte lost only U-02, because U-01 was added while several lots
        // were still allowed.
        assertEquals(2, lot("Piquete Sul").getAnimals().size());
        assertEquals(1, lot("Piquete Norte").getAnimals().size());
        assertEquals("U-01", lot("Piquete Norte").getAnimals().first().getName());
        // Losing a member flags Piquete Norte for upload.
        assertTrue(lot("Piquete Norte").getAbleToUpload());
    }

    @Test
    public void lotSavedInactiveAndSwitchedOnAgainIsActive() {
        addLot("Piquete Sul", 1);
        MainActivity main = loggedInAndSynced();
        AnimalLotEditActivity lotScreen = openLot(main, "Piquete Sul");
        ((Switch) lotScreen.findViewById(R.id.switchButton)).setChecked(false);
        // The same screen is saved twice, and each save stores the switch state at that moment.
        lotScreen.save();
        assertFalse(lot("Piquete Sul").getActive());

        ((Switch) lotScreen.findViewById(R.id.switchButton)).setChecked(true);
        lotScreen.save();
        assertTrue(lot("Piquete Sul").getActive());
    }

    /** Drawer item 105, then the named lot's screen. */
    private AnimalLotEditActivity openLot(MainActivity main, String name) {
        main.callActivity(AnimalLotListActivity.class);
        AnimalLotListActivity list = open(AnimalLotListActivity.class);
        AnimalLotListFragment lots = (AnimalLotListFragment) list.getSupportFragmentManager().findFragmentById(R.id.animalLotList);
        // The row is found by the lot's position in the adapter data; a name with no lot gives
        // indexOf -1.
        lots.onClickListener(null, lots.getAdapter().getData().indexOf(lot(name)));
        return open(AnimalLotEditActivity.class);
    }
}
