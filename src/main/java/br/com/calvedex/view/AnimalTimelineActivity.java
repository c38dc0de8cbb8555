/*
 * Lets the user pick an animal from a search list and see its event timeline. Search results come
 * from the shared Repository.oids set or, while typing, from Realm queries limited to active,
 * non-external animals of the farm and species stored in Preferences. A card click stores the
 * chosen oid in animalSelectedOID, which getEvents and getAnimalOIDForHeader read back for the
 * timeline and header fragments. In landscape both fragments are refreshed in place, and in
 * portrait a separate TimeLineActivity is started. The header's photo request runs through a
 * permission check, a pick dialog and onActivityResult, which pushes the new image path to the
 * header fragment.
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
import br.com.calvedex.model.animal.v2.Animal;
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

import java.util.List;

public class AnimalTimelineActivity extends BaseActivity implements
        ActionSave,
        ActionForward,
        AnimalSearchBaseFragment.GetAnimals,
        TimelineAnimalFragment.GetEvents,
        RecyclerViewOnClickListenerFarmin,
        AnimalHeaderFragment.GetPhotoForHeader,
        AnimalHeaderFragment.GetLotesDoAnimalForHeader,
        AnimalHeaderFragment.GetAnimalOIDForHeader,
        DialogPhotoFragmentNew.DialogPhotoListener {
    /**
     * Oid of the animal last tapped. It stays null until a card is clicked, and getEvents returns
     * null until then.
     */
    private Long animalSelectedOID;
    AnimalSearchFragment aAnimalSearchFragment;
    TimelineAnimalFragment aTimelineAnimalFragment;
    /**
     * Adapter position of the card whose background is reset on the next landscape click; -1 means
     * no position has been recorded yet.
     */
    private int position = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.timeline);
        setTitle(getString(R.string.title_ficha_individual));

        aAnimalSearchFragment = (AnimalSearchFragment) getSupportFragmentManager().findFragmentById(R.id.search);
        // The list keeps a highlighted selection and hides its selected-animals counter, and the
        // adapter's click events come back to onClickListener below.
        aAnimalSearchFragment.setHighLightSelected(true);
        aAnimalSearchFragment.setShowAnimalSelectedCounter(false);

        aAnimalSearchFragment.getAdapter().setRecyclerViewOnClickListenerFarmin(this);
        aAnimalSearchFragment.getAdapter().setMode(0);

        aTimelineAnimalFragment = (TimelineAnimalFragment) getSupportFragmentManager().findFragmentById(R.id.timeline);

        invalidateOptionsMenu(new int[]{R.id.action_settings});
    }

    @Override
    public void actionSave() {

    }

    @Override
    public void actionForward() {
    }

    @Override
    public OrderedRealmCollection<AnimalRealm> getAnimals() {
        // Repository.oids is static state shared with other code; a null or empty array gives null
        // instead of a query. Animals whose origin is "Externo" or "E" are left out.
        if(Repository.oids != null && Repository.oids.length > 0)
            return realm
                    .where(AnimalRealm.class)
                    .in("oid", Repository.oids)
                    .notEqualTo("origin", "Externo")
                    .notEqualTo("origin", "E")
                    .findAll();
        else
            return null;
    }

    @Override
    public OrderedRealmCollection afterTextChanged(String newText, String identifierType) {
        // Search used when a specific identifier type is chosen. It matches an active animal of
        // the current farm code and species that has an active identifier of that type whose
        // locator starts with newText, ignoring case. Example: "ab" matches a locator "AB-17".
        return realm
                .where(AnimalRealm.class)
                .equalTo("active", true)
                .notEqualTo("origin", "Externo")
                .notEqualTo("origin", "E")
                .beginsWith("identifiers.locator", newText, Case.INSENSITIVE)
                .equalTo("identifiers.active", true)
                .equalTo("identifiers.identifierType.description", identifierType)
                .equalTo("farm.code",   Preferences.getInstance(getApplicationContext()).getFarmCode())
                .equalTo("genero.description",   Preferences.getInstance(getApplicationContext()).getSpecie())
                .findAll();
    }

    @Override
    public OrderedRealmCollection afterTextChanged(String newText) {
        // Search across every identifier type. It uses the same farm, species, active and origin
        // filters as the typed overload, with the two identifier conditions placed in one group.
        return realm
                .where(AnimalRealm.class)
                .equalTo("active", true)
                .notEqualTo("origin", "Externo")
                .notEqualTo("origin", "E")
                .equalTo("farm.code",   Preferences.getInstance(getApplicationContext()).getFarmCode())
                .equalTo("genero.description",   Preferences.getInstance(getApplicationContext()).getSpecie())
                .beginGroup()
                .equalTo("identifiers.active", true)
                .beginsWith("identifiers.locator", newText, Case.INSENSITIVE)
                .endGroup()
                .findAll();
    }

    @Override
    public void onClickListener(View view, int position) {
        // Both fragment fields are cleared in onDestroy, so a click arriving after that finds them
        // null and is ignored.
        if(aAnimalSearchFragment !=null ) {
            AnimalCardsRecycleViewAdapter adapter = aAnimalSearchFragment.getAdapter();
            if(adapter !=null) {
                AnimalRealm animalRealm = adapter.getItem(position);
                // Stored before either branch runs, because the refreshed fragments and
                // TimeLineActivity both depend on this oid.
                this.animalSelectedOID = animalRealm.getOid();

                // Any orientation other than portrait shows the timeline beside the list, so both
                // fragments are refreshed here. Portrait instead opens the timeline in its own
                // screen, passing the oid under "ANIMALOID".
                if (aTimelineAnimalFragment != null && getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                    // atualiza o header
                    aTimelineAnimalFragment.updateHeader();

                    // atualiza Timeline
                    aTimelineAnimalFragment.updateTimeline();

                    // The old position is looked up before this.position is overwritten.
                    // findViewByPosition returns null when that position has no laid-out view, and
                    // then no background is reset.
                    View viewNew = aAnimalSearchFragment.getRecyclerViewLinearLayoutManager().findViewByPosition(this.position);
                    // Quer dizer que eu sei qual posicao (card) estava seleciona, entao eu tiro a cor dele
                    if (viewNew != null) {
                        viewNew.findViewById(R.id.card_view).setBackgroundColor(getResources().getColor(R.color.card_white));
                    }
                    this.position = position;
                } else {
                    Intent intent = new Intent(this, TimeLineActivity.class);
                    intent.putExtra("ANIMALOID", animalSelectedOID);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public OrderedRealmCollection<ZooEventRealm> getEvents() {
        // Active events of the selected animal, newest first by dateOfOccurrence; null when no
        // animal has been chosen.
        return animalSelectedOID != null ? realm
                .where(ZooEventRealm.class)
                .equalTo("animalDoEvento.oid", animalSelectedOID)
                .equalTo("active",true)
                .findAll().sort("dateOfOccurrence", Sort.DESCENDING) : null;
    }

    /**
     * Finds active birth events of the children of parent within the current farm and species. The
     * parent's category sex decides whether the link is followed through father or mother.
     * Example: a parent whose sex equals Animal.MALE matches events whose animal has father.oid
     * equal to the parent's oid.
     */
    private List<ZooEventRealm> getEventosDeNascimentoDosFilhosDe(AnimalRealm parent){
        List<ZooEventRealm> events;

        // verifico o sexo do parent, para definir o path da query
        if(parent.getCategory().getSexo().equals(Animal.MALE)){
            events = realm.where(ZooEventRealm.class)
                    .equalTo("active", true)
                    .equalTo("type", "BornEvent")
                    .equalTo("animalDoEvento.father.oid", parent.getOid())

                    //trazendo animais apenas que pertencem a esta fazenda
                    .equalTo("animalDoEvento.farm.code",      Preferences.getInstance(this).getFarmCode())
                    .equalTo("animalDoEvento.genero.description", Preferences.getInstance(this).getSpecie())
                    .findAll();

        }else{
            events = realm.where(ZooEventRealm.class)
                    .equalTo("active", true)
                    .equalTo("type", "BornEvent")
                    .equalTo("animalDoEvento.mother.oid", parent.getOid())
                    //trazendo animais apenas que pertencem a esta fazenda
                    .equalTo("animalDoEvento.farm.code",      Preferences.getInstance(this).getFarmCode())
                    .equalTo("animalDoEvento.genero.description", Preferences.getInstance(this).getSpecie())
                    .findAll();
        }

        return events;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the fragment references lets onClickListener tell that the screen is gone.
        aAnimalSearchFragment = null;
        aTimelineAnimalFragment = null;
    }

    /**
     ****************************Metodos abaixo sao para tratar o hint**********************************
     * *****************************************************************************************************************************
     */

    @Override
    protected void onStart() {
        super.onStart();

        // llPrncpl is made unclickable while the hint overlay is shown, and clickable again once
        // the hint is hidden, either here or in disableHint.
        View v = findViewById(R.id.llPrncpl);
        if( !Preferences.getInstance(this).isShowHintTimeline() ){
            toolHintLayout = findViewById(R.id.hint);
            if( toolHintLayout != null )
                toolHintLayout.setVisibility(View.GONE);
            if( v != null )
                v.setClickable(true);
        } else {
            if( v != null ) {
                v.setClickable(false);
                // The keyboard is also hidden while the hint is up.
                hideKeyboard();
            }

        }
    }

    /**
     * Checkbox handler: a checked box turns the timeline hint off for later starts, and an
     * unchecked box turns it back on. v is cast to CheckBox without a check.
     */
    public void showHint(View v) {
        if(v != null) {
            if(((CheckBox) v).isChecked())
                Preferences.getInstance(this).setShowHintTimeline(false);
            else
                Preferences.getInstance(this).setShowHintTimeline(true);
        }
    }

    /**
     * Closes the hint for this session only; the preference is left as showHint set it.
     */
    public void disableHint(View v) {
        View layout = findViewById(R.id.hint);
        if( layout != null )
            layout.setVisibility(View.GONE);
        View v2 = findViewById(R.id.llPrncpl);
        if( v2 != null ) {
            v2.setClickable(true);
        }
    }

    @Override
    public Long getAnimalOIDForHeader() {
        return animalSelectedOID;
    }

    @Override
    public String getAnimaLotesDoAnimalForHeader(AnimalRealm animalRealm) {
        return super.getNomeDosLotesDoAnimal(animalRealm);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 123 takes the path already held in mCurrentPhotoPath, while 124 takes the
        // image Uri from the result data and has the header fragment turn it into a path. In both
        // cases the header fragment, a child of the timeline fragment, gets the new path and
        // redraws the profile image. Results other than RESULT_OK change nothing.
        switch (requestCode) {
            case 123:{
                if(resultCode == RESULT_OK){
                    TimelineAnimalFragment aTimelineAnimalFragment = (TimelineAnimalFragment) getSupportFragmentManager().findFragmentById(R.id.timeline);

                    if(aTimelineAnimalFragment != null) {
                        AnimalHeaderFragment aAnimalHeaderFragment = (AnimalHeaderFragment) aTimelineAnimalFragment.getChildFragmentManager().findFragmentById(R.id.frgmntHdr);
                        if(aAnimalHeaderFragment !=null) {
                            aAnimalHeaderFragment.setPhotoPath(mCurrentPhotoPath);
                            aAnimalHeaderFragment.updateAnimalProfileImage();
                        }
                    }
                }
                break;
            }
            case 124:{
                if(resultCode == RESULT_OK){
                    Uri image = data.getData();
                    if(image != null) {
                        TimelineAnimalFragment aTimelineAnimalFragment = (TimelineAnimalFragment) getSupportFragmentManager().findFragmentById(R.id.timeline);

                        if(aTimelineAnimalFragment != null) {
                            AnimalHeaderFragment aAnimalHeaderFragment = (AnimalHeaderFragment) aTimelineAnimalFragment.getChildFragmentManager().findFragmentById(R.id.frgmntHdr);
                            if(aAnimalHeaderFragment !=null) {
                                aAnimalHeaderFragment.setPhotoPath(aAnimalHeaderFragment.getFullPath(image));
                                aAnimalHeaderFragment.updateAnimalProfileImage();
                            }
                        }
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onFinishPhotoDialog(int option) {
        // Option 0 from the photo dialog starts the camera intent and 1 starts the gallery intent;
        // any other value does nothing.
        if(option == 0){
            dispatchTakePictureIntent();
        }else if(option == 1){
            dispatchGalleryIntent();
        }
    }

    @Override
    public void getPhotoForHeader() {
        // On a device without a camera nothing happens. Without photo permission this call only
        // requests the permission and does not show the pick dialog.
        if(deviceHasCamera){
            if(!hasPhotoPermission()){
                callPhotoPermission();
            }else{
                FragmentManager fm = getSupportFragmentManager();
                DialogPhotoFragmentNew dialogPhotoFragment = DialogPhotoFragmentNew.newInstance(getString(R.string.title_pick_image));
                dialogPhotoFragment.show(fm, "dialog_photo_fragment");
            }
        }
    }
}
