/*
 * Covers the lot type list: adding a type, editing one, refusing to deactivate or select for
 * deletion a type that a lot uses, and finishing a background delete after the list screen is
 * destroyed. openList logs in, opens the list and stores it in the list field, which rows,
 * fragment and edit all read, so it must run first. The last test sets the field itself because it
 * needs the activity controller to end the screen's lifecycle. Types are found by name with named,
 * and edit opens one by clicking its adapter position.
 */
package br.com.calvedex.lot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import br.com.calvedex.R;
import br.com.calvedex.animal.Herd;
import br.com.calvedex.exception.AnimalLotTypeCantBeInactivatedException;
import br.com.calvedex.modelRealm.AnimalLotTypeRealm;
import br.com.calvedex.view.AnimalLotTypeEditActivity;
import br.com.calvedex.view.AnimalLotTypeListActivity;
import br.com.calvedex.view.AnimalLotTypeNewActivity;
import br.com.calvedex.view.MainActivity;
import br.com.calvedex.view.fragment.AnimalLotTypeListFragment;

public class LotTypeJobTest extends FarmTestBase {

    /**
     * Null until openList or the last test assigns it.
     */
    private AnimalLotTypeListActivity list;

    private AnimalLotTypeListActivity openList() {
        MainActivity main = loggedInAndSynced();
        main.callActivity(AnimalLotTypeListActivity.class); // drawer item 104
        return list = open(AnimalLotTypeListActivity.class);
    }

    private RecyclerView rows() {
        return list.findViewById(R.id.rv_list);
    }

    private AnimalLotTypeListFragment fragment() {
        return (AnimalLotTypeListFragment) list.getSupportFragmentManager().findFragmentById(R.id.animalLotTypeList);
    }

    private AnimalLotTypeRealm named(String name) {
        return realm().where(AnimalLotTypeRealm.class).equalTo("name", name).findFirst();
    }

    private AnimalLotTypeEditActivity edit(String name) {
        // indexOf of the stored type gives its row; an unknown name gives -1.
        fragment().onClickListener(null, fragment().getAdapter().getData().indexOf(named(name)));
        return open(AnimalLotTypeEditActivity.class);
    }

    @Test
    public void lotTypeIsAddedAndEditedAndBothAreMarkedForUpload() {
        openList();
        // The list starts with two types, Pasto and Confinamento among them, which the tests below
        // use.
        assertEquals(2, rows().getAdapter().getItemCount());

        list.findViewById(R.id.fab_new).performClick();
        AnimalLotTypeNewActivity form = open(AnimalLotTypeNewActivity.class);
        type(form, R.id.txtEntryNome, "Maternidade");
        type(form, R.id.txtEntryDescricao, "Vacas paridas");
        form.findViewById(R.id.fab_save).performClick();
        assertTrue(form.isFinishing());
        AnimalLotTypeRealm created = named("Maternidade");
        // A new type is active and flagged for upload.
        assertTrue(created.getActive());
        assertTrue(created.getAbleToUpload());
        // The list refreshes after the form closes, so the count is awaited rather than read at
        // once.
        waitFor(() -> rows().getAdapter().getItemCount() == 3);

        AnimalLotTypeEditActivity edit = edit("Pasto");
        type(edit, R.id.txtEntryDescricao, "Pasto rotacionado");
        edit.findViewById(R.id.fab_save).performClick();
        assertTrue(edit.isFinishing());
        assertEquals("Pasto rotacionado", named("Pasto").getDescription());
        // Editing flags the existing type for upload as well.
        assertTrue(named("Pasto").getAbleToUpload());
    }

    @Test
    public void typeUsedByALotCanBeNeitherDeactivatedNorSelectedForDeletion() {
        // The lot is made with type 1, which puts Pasto in use, as the assertions below show.
        addLot("Piquete 1", 1);
        openList();

        AnimalLotTypeEditActivity edit = edit("Pasto");
        ((Switch) edit.findViewById(R.id.switchButton)).setChecked(false);
        edit.findViewById(R.id.fab_save).performClick();
        // The save is refused, so the edit screen stays open and shows the exception's message as
        // a toast.
        assertFalse(edit.isFinishing());
        assertEquals(new AnimalLotTypeCantBeInactivatedException().getMessage(), ShadowToast.getTextOfLatestToast());
        assertTrue(named("Pasto").getActive());
        // Nothing was saved, so Pasto stays active and is not flagged for upload.
        assertFalse(named("Pasto").getAbleToUpload());

        // a long press on the type in use refuses to start the selection for deletion
        RecyclerView.ViewHolder row = rows().findViewHolderForAdapterPosition(
                fragment().getAdapter().getData().indexOf(named("Pasto")));
        row.itemView.findViewById(R.id.rippleView).performLongClick();
        assertEquals(list.getString(R.string.toast_lot_type_cant_be_excluded), ShadowToast.getTextOfLatestToast());
        // The refused long press leaves no row selected.
        assertEquals(0, fragment().getAdapter().getSelectedCount());
    }

    @Test
    public void leavingTheListWhileADeleteIsSavedKeepsTheApp() {
        MainActivity main = loggedInAndSynced();
        main.callActivity(AnimalLotTypeListActivity.class);
        // The activity is built from the intent MainActivity started, so the test holds its
        // controller and can end its lifecycle itself.
        ActivityController<AnimalLotTypeListActivity> screen = Robolectric.buildActivity(AnimalLotTypeListActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        list = screen.get();
        RippleView row = rows().findViewHolderForAdapterPosition(fragment().getAdapter().getData().indexOf(named("Confinamento")))
                .itemView.findViewById(R.id.rippleView);
        // The long press starts the selection on Confinamento, a type no lot uses here.
        row.performLongClick();
        Herd.tap(row);
        fragment().actionDelete();
        // Running the posted work shows the confirmation dialog before its positive button is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).runOneTask(); // the yes: the delete starts in the background
        screen.pause().stop().destroy(); // the user leaves before it ends

        // The delete keeps the record, marks it inactive and flags it for upload, even though the
        // list screen was destroyed before it ended.
        waitFor(() -> !named("Confinamento").getActive());
        assertTrue(named("Confinamento").getAbleToUpload());
    }
}
