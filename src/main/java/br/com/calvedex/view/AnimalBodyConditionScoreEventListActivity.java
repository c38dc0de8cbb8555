/*
 * History screen for one animal's body condition scores. onCreate reads the animal oids and finds
 * the list fragment from the layout; that fragment and its nested header then pull their data
 * through the callback interfaces implemented here. The new button opens the new-event screen with
 * the same oids, and onActivityResult refreshes the list, closes the screen in fast mode, or
 * passes a photo to the header.
 */
package br.com.calvedex.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import br.com.calvedex.R;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.fragment.AnimalHeaderFragment;
import br.com.calvedex.view.fragment.AnimalBodyConditionScoreEventListFragment;
import br.com.calvedex.view.fragment.FabNewFragment;

import io.realm.OrderedRealmCollection;

/**
 * Lists the body condition scores of the animal whose oid arrives as a one-element long array under
 * "ANIMALOID", and opens the new-event screen (136); the list fragment opens the edit screen
 * (137).
 */
public class AnimalBodyConditionScoreEventListActivity extends BaseActivity implements
        FabNewFragment.New,
        AnimalBodyConditionScoreEventListFragment.GetBodyConditionScoreEvent,
        AnimalBodyConditionScoreEventListFragment.GetAnimalOID,
        AnimalHeaderFragment.GetAnimalOIDForHeader,
        AnimalHeaderFragment.GetLotesDoAnimalForHeader,
        AnimalHeaderFragment.GetPhotoForHeader {

    /**
     * Package-private; found in onCreate and cleared in onDestroy, so it is null once the activity
     * is destroyed.
     */
    AnimalBodyConditionScoreEventListFragment mAnimalBodyConditionScoreEventListFragment;

    private long[] animalOID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        // Stays null without extras or without the key; getAnimalOID then hands null on, and
        // getAnimalOIDForHeader gives null.
        animalOID = extras == null ? null : extras.getLongArray("ANIMALOID");

        setContentView(R.layout.animal_body_condition_score_event_list_activity);
        setTitle(R.string.title_escore_corporal_historico);

        // The fragment comes from the layout, so this lookup must stay after setContentView.
        mAnimalBodyConditionScoreEventListFragment = (AnimalBodyConditionScoreEventListFragment) getSupportFragmentManager().findFragmentById(R.id.frm_list);

        invalidateOptionsMenu(new int[]{R.id.action_settings, R.id.action_filter, R.id.action_sanity,
                R.id.action_weighing, R.id.action_body_condition_score, R.id.action_maternal_skill});
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAnimalBodyConditionScoreEventListFragment = null;
    }

    @Override
    public OrderedRealmCollection<ZooEventRealm> getBodyConditionScoreEvent() {
        // Only the first oid is used: the list belongs to a single animal.
        return getOrderedEventsByAnimal("BodyConditionScoreEvent", animalOID[0]);
    }

    @Override
    public long[] getAnimalOID() {
        return animalOID;
    }

    @Override
    public void newRegister() {
        Intent intent = new Intent(this, AnimalBodyConditionScoreEventNewActivity.class);
        // The whole array is forwarded, so the new screen works on the same animal.
        intent.putExtra("ANIMALOID", animalOID);
        startActivityForResult(intent, 136);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 136) {
            // In fast mode the history is left as soon as the new-event screen returns.
            if (Preferences.getInstance(this).isUseFastBodyConditionScoreMode()) {
                // The fast-mode test comes before the result check, so even a cancelled new screen
                // closes the history.
                finish();
            } else if (resultCode == RESULT_OK) {
                mAnimalBodyConditionScoreEventListFragment.updateProfile();
            }
        } else if (requestCode == 137) {
            // 137 is the edit screen started by the list fragment; only a saved edit reloads the
            // list.
            if (resultCode == RESULT_OK) {
                mAnimalBodyConditionScoreEventListFragment.updateProfile();
            }
        } else if (requestCode == 123) {
            // 123 is a camera photo at mCurrentPhotoPath, 124 a gallery pick; the header sits
            // inside the list fragment.
            if (resultCode == RESULT_OK) {
                updateHeaderPhoto(mCurrentPhotoPath);
            }
        } else if (requestCode == 124) {
            if (resultCode == RESULT_OK) {
                Uri uri = data.getData();
                // A result without a Uri leaves the header unchanged.
                if (uri != null) {
                    updateHeaderPhoto(getFullPath(uri));
                }
            }
        } else {
            // Any other request code is left to BaseActivity.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void updateHeaderPhoto(String path) {
        // Looks the fragment up again instead of using the field and checks each step for null, so
        // a result that arrives before the views exist changes nothing.
        AnimalBodyConditionScoreEventListFragment frm = (AnimalBodyConditionScoreEventListFragment) getSupportFragmentManager().findFragmentById(R.id.frm_list);
        if (frm != null) {
            // The header is a child fragment, so it lives in the list fragment's child manager,
            // not the activity's.
            AnimalHeaderFragment header = (AnimalHeaderFragment) frm.getChildFragmentManager().findFragmentById(R.id.frgmntHdr);
            if (header != null) {
                header.setPhotoPath(path);
                header.updateAnimalProfileImage();
            }
        }
    }

    @Override
    public Long getAnimalOIDForHeader() {
        // Exactly one oid gives that oid, e.g. {7} gives 7; null or several oids give null.
        return animalOID != null && animalOID.length == 1 ? animalOID[0] : null;
    }

    @Override
    public String getAnimaLotesDoAnimalForHeader(AnimalRealm animalRealm) {
        // Delegates to BaseActivity's getNomeDosLotesDoAnimal.
        return super.getNomeDosLotesDoAnimal(animalRealm);
    }
}
