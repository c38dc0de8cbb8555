/*
 * Lets the user pick an animal from a searchable list and shows that animal's event timeline and
 * header. The search fragment gets its lists through getAnimals and the two afterTextChanged
 * queries, and reports taps through onClickListener, which stores the chosen oid in
 * animalSelectedOID. The timeline and header fragments then pull their data back from this
 * activity through getEvents, getAnimalOIDForHeader and getAnimaLotesDoAnimalForHeader, so that
 * oid must be set before they are asked to update. Outside portrait the timeline beside the list
 * is refreshed in place; in portrait the oid is handed to TimeLineActivity. A header photo request
 * runs through getPhotoForHeader, the photo dialog, onFinishPhotoDialog and onActivityResult.
 */
package br.com.calvedex.view;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.FragmentManager;

import br.com.calvedex.R;
import br.com.calvedex.controller.adapter.AnimalCardsRecycleViewAdapter;
import br.com.calvedex.controller.interfaces.ActionForward;
import br.com.calvedex.controller.interfaces.ActionSave;
import br.com.calvedex.controller.interfaces.RecyclerViewOnClickListenerFarmin;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.controller.util.Repository;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.dialog.DialogPhotoFragmentNew;
import br.com.calvedex.view.fragment.AnimalHeaderFragment;
import br.com.calvedex.view.fragment.AnimalSearchBaseFragment;
import br.com.calvedex.view.fragment.AnimalSearchFragment;
import br.com.calvedex.view.fragment.TimelineAnimalFragment;

import io.realm.Case;
import io.realm.OrderedRealmCollection;
import io.realm.Sort;

/**
 * Screen that lists the animals and shows the timeline of the one picked. In landscape the
 * timeline fragment beside the list is refreshed in place; in portrait a tap opens
 * TimeLineActivity instead.
 */
public class ChooseAnimalTimelineActivity extends BaseActivity implements ActionSave, ActionForward, AnimalSearchBaseFragment.GetAnimals, TimelineAnimalFragment.GetEvents, RecyclerViewOnClickListenerFarmin, AnimalHeaderFragment.GetPhotoForHeader, AnimalHeaderFragment.GetLotesDoAnimalForHeader, AnimalHeaderFragment.GetAnimalOIDForHeader, DialogPhotoFragmentNew.DialogPhotoListener {

    /**
     * Both fragment references are looked up from the layout in onCreate and cleared in onDestroy;
     * onClickListener checks them for null, so it does nothing once they are cleared.
     */
    AnimalSearchFragment aAnimalSearchFragment;
    TimelineAnimalFragment aTimelineAnimalFragment;
    /**
     * Oid of the animal last tapped. It is null until the first tap, and while it is null
     * getEvents returns null and the header is given a null oid.
     */
    private Long animalSelectedOID;

    /**
     * Adapter position of the card picked in the side-by-side layout, kept so its background can
     * be reset on the next tap; -1 means no card has been picked yet.
     */
    private int position = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.timeline);

        setTitle(getString(R.string.title_ficha_individual));

        // The cast and the calls below assume the layout declares an AnimalSearchFragment under
        // R.id.search. Registering this activity on the adapter is what routes card taps to
        // onClickListener.
        aAnimalSearchFragment = (AnimalSearchFragment) getSupportFragmentManager().findFragmentById(R.id.search);
        aAnimalSearchFragment.setHighLightSelected(true);
        aAnimalSearchFragment.setShowAnimalSelectedCounter(false);
        aAnimalSearchFragment.getAdapter().setRecyclerViewOnClickListenerFarmin(this);
        aAnimalSearchFragment.getAdapter().setMode(0);

        // Found the same way; onClickListener checks it for null before refreshing it.
        aTimelineAnimalFragment = (TimelineAnimalFragment) getSupportFragmentManager().findFragmentById(R.id.timeline);

        // Unlike the verminosis and wean screens, this list includes action_settings, and this
        // class has no onOptionsItemSelected of its own.
        int[] ids = new int[]{R.id.action_settings,
                R.id.action_sanity,
                R.id.action_weighing,
                R.id.action_body_condition_score,
                R.id.action_maternal_skill
        };
        invalidateOptionsMenu(ids);
    }

    @Override
    public OrderedRealmCollection<AnimalRealm> getAnimals() {
        // A list is built only when the shared Repository.oids array holds at least one oid: those
        // animals, minus any whose origin is "Externo" or "E". With no oids the method returns
        // null rather than falling back to a wider query.
        if(Repository.oids != null && Repository.oids.length > 0){
            return realm.where(AnimalRealm.class)
                    .in("oid", Repository.oids)
                    .notEqualTo("origin", "Externo")
                    .notEqualTo("origin", "E")
                    .findAll();
        }else {
            return null;
        }
    }

    /**
     * Keeps active animals of the farm code and species stored in Preferences, minus the two
     * origins, that have an active identifier whose locator starts with the typed text ignoring
     * case and whose type description equals identifierType. For example "ab" matches the locator
     * "AB123" but not "XAB1".
     */
    @Override
    public OrderedRealmCollection afterTextChanged(String search, String identifierType) {
        return realm.where(AnimalRealm.class)
                .equalTo("active", true)
                .notEqualTo("origin", "Externo")
                .notEqualTo("origin", "E")
                .beginsWith("identifiers.locator", search, Case.INSENSITIVE)
                .equalTo("identifiers.active", true)
                .equalTo("identifiers.identifierType.description", identifierType)
                .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .findAll();
    }

    /**
     * Same filters without the identifier-type condition, so the typed prefix is matched against
     * the active identifiers of any type.
     */
    @Override
    public OrderedRealmCollection afterTextChanged(String search) {
        return realm.where(AnimalRealm.class)
                .equalTo("active", true)
                .notEqualTo("origin", "Externo")
                .notEqualTo("origin", "E")
                .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .beginGroup()
                .equalTo("identifiers.active", true)
                .beginsWith("identifiers.locator", search, Case.INSENSITIVE)
                .endGroup()
                .findAll();
    }

    //this is the call back interface from the recycle view
    //items, when the card selected is clicked
    @Override
    public void onClickListener(View view, int position) {
        if(aAnimalSearchFragment != null){
            AnimalCardsRecycleViewAdapter adapter = aAnimalSearchFragment.getAdapter();
            if(adapter != null) {
                // The oid is stored before any refresh because updateHeader, updateTimeline and
                // TimeLineActivity all work from it.
                animalSelectedOID = adapter.getItem(position).getOid();
                // Refreshing in place needs both a timeline fragment and a non-portrait
                // orientation; in every other case, including a missing fragment, TimeLineActivity
                // is started instead.
                if (aTimelineAnimalFragment != null && getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                    aTimelineAnimalFragment.updateHeader();
                    aTimelineAnimalFragment.updateTimeline();

                    //reset the background of the previously selected card
                    View v = aAnimalSearchFragment.getRecyclerViewLinearLayoutManager().findViewByPosition(this.position);
                    // this.position still holds the previous tap here. findViewByPosition returns
                    // null when that position has no laid-out view, as for a card scrolled off
                    // screen, and the reset is then skipped.
                    if(v != null) {
                        v.findViewById(R.id.card_view).setBackgroundColor(getResources().getColor(R.color.card_white));
                    }
                    // Example: tapping card 3 after card 1 turns card 1 white again and then
                    // records 3.
                    this.position = position;
                } else {
                    Intent intent = new Intent(this, TimeLineActivity.class);
                    // Sent as a single Long, whereas the verminosis screen sends a long[] under
                    // the same key.
                    intent.putExtra("ANIMALOID", animalSelectedOID);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public OrderedRealmCollection<ZooEventRealm> getEvents() {
        // Returns the selected animal's active events with the latest dateOfOccurrence first, and
        // null before any animal is chosen.
        if(animalSelectedOID != null) {
            return realm.where(ZooEventRealm.class)
                    .equalTo("animalDoEvento.oid", animalSelectedOID)
                    .equalTo("active", true)
                    .findAll()
                    .sort("dateOfOccurrence", Sort.DESCENDING);
        }
        return null;
    }

    /**
     * Required by ActionForward and ActionSave; both are empty on this screen.
     */
    @Override
    public void actionForward() {

    }

    @Override
    public void actionSave() {

    }



    @Override
    public void onDestroy() {
        aAnimalSearchFragment = null;
        aTimelineAnimalFragment = null;
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        View principal = findViewById(R.id.llPrncpl);
        // With the hint turned off, the hint layout is hidden and the main layout made clickable.
        // With it on, the main layout stays unclickable and the keyboard is hidden until
        // disableHint releases the layout.
        if(!Preferences.getInstance(this).isShowHintTimeline()){
            toolHintLayout = findViewById(R.id.hint);
            if(toolHintLayout != null) {
                toolHintLayout.setVisibility(View.GONE);
            }
            if(principal != null) {
                principal.setClickable(true);
            }

        } else {
            if(principal != null) {
                principal.setClickable(false);
                hideKeyboard();
            }
        }
    }


    /**
     * stores, from the checkbox state, whether the help layout should be shown
     */
    public void showHint(View view) {
        if(view != null) {
            CheckBox c = (CheckBox) view;
            // A checked box means the hint should not show again, so the stored flag is the
            // inverse of the checkbox; onStart reads it the next time the screen starts.
            if (c.isChecked()) {
                Preferences.getInstance(this).setShowHintTimeline(false);
            } else {
                Preferences.getInstance(this).setShowHintTimeline(true);
            }
        }
    }

    /**
     * esconde o layout de help e libera o layout principal
     */
    public void disableHint(View view) {
        // This only hides the hint for now; the stored preference is changed by showHint alone.
        View v = findViewById(R.id.hint);
        if(v != null){
            v.setVisibility(View.GONE);
        }
        View principal = findViewById(R.id.llPrncpl);
        if(principal!= null) {
            principal.setClickable(true);
        }
    }

    @Override
    public Long getAnimalOIDForHeader() {
        // Read by the header fragment; null until a card is tapped.
        return animalSelectedOID;
    }

    @Override
    public String getAnimaLotesDoAnimalForHeader(AnimalRealm animalRealm) {
        // Delegates to the base activity's lot-name lookup for the given animal.
        return super.getNomeDosLotesDoAnimal(animalRealm);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent returnIntent) {
        // Both request codes update the same header fragment, which lives in the timeline
        // fragment's child fragment manager rather than the activity's. Code 123 uses the path
        // held in the inherited mCurrentPhotoPath, while code 124 turns the returned Uri into a
        // path through getFullPath. A result other than RESULT_OK, or a missing fragment, leaves
        // the header unchanged.
        switch (requestCode) {
            case 123: {
                if (resultCode == RESULT_OK) {
                    TimelineAnimalFragment timelineAnimalFragment = (TimelineAnimalFragment) getSupportFragmentManager().findFragmentById(R.id.timeline);
                    if (timelineAnimalFragment != null) {
                        AnimalHeaderFragment animalHeaderFragment = (AnimalHeaderFragment) timelineAnimalFragment.getChildFragmentManager().findFragmentById(R.id.frgmntHdr);
                        if (animalHeaderFragment != null) {
                            animalHeaderFragment.setPhotoPath(mCurrentPhotoPath);
                            animalHeaderFragment.updateAnimalProfileImage();
                        }
                    }
                }
                break;
            }

            case 124: {
                if (resultCode == RESULT_OK) {
                    Uri originalUri = returnIntent.getData();
                    // A result with no Uri skips the update.
                    if(originalUri != null){
                        TimelineAnimalFragment timelineAnimalFragment = (TimelineAnimalFragment) getSupportFragmentManager().findFragmentById(R.id.timeline);
                        if (timelineAnimalFragment != null) {
                            AnimalHeaderFragment animalHeaderFragment = (AnimalHeaderFragment) timelineAnimalFragment.getChildFragmentManager().findFragmentById(R.id.frgmntHdr);
                            if (animalHeaderFragment != null) {
                                String photoPath = animalHeaderFragment.getFullPath(originalUri);
                                animalHeaderFragment.setPhotoPath(photoPath);
                                animalHeaderFragment.updateAnimalProfileImage();
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onFinishPhotoDialog(int result) {
        // 0 calls dispatchTakePictureIntent and 1 calls dispatchGalleryIntent; any other result
        // does nothing.
        if(result == 0){
            dispatchTakePictureIntent();
        } else if(result == 1){
            dispatchGalleryIntent();
        }
    }

    @Override
    public void getPhotoForHeader() {
        // Without a camera the request does nothing. If the photo permission is missing, only the
        // permission request is made and no dialog is shown on this call. The choice made in the
        // dialog comes back through onFinishPhotoDialog.
        if(deviceHasCamera) {
            boolean t = hasPhotoPermission();
            if(!t){
                callPhotoPermission();
            } else {
                FragmentManager fm = getSupportFragmentManager();
                DialogPhotoFragmentNew dialog = DialogPhotoFragmentNew.newInstance(getString(R.string.title_pick_image));
                dialog.show(fm, "dialog_photo_fragment");
            }
        }
    }
}
