/*
 * Lists animal lots from getOrderedAnimalLots in a list fragment, with a hint overlay that stays
 * on until the user opts out. showHint stores the opt-out in Preferences, and onStart reads it:
 * when opted out, the hint is hidden and the main layout made clickable; otherwise the layout is
 * set unclickable while the hint shows. The new button ends the list's action mode and opens
 * AnimalLotNewActivity.
 */
package br.com.calvedex.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import br.com.calvedex.R;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.modelRealm.AnimalLotRealm;
import br.com.calvedex.view.fragment.AnimalLotListFragment;
import br.com.calvedex.view.fragment.FabNewFragment;

import io.realm.OrderedRealmCollection;

public class AnimalLotListActivity extends BaseActivity implements FabNewFragment.New,
        AnimalLotListFragment.GetLots {

    //region Variables
    AnimalLotListFragment mAnimalLotListFragment;
    //endregion

    //region Lifecycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.animal_lot);
        setTitle(this.getString(R.string.title_lote));
        mAnimalLotListFragment = (AnimalLotListFragment) getSupportFragmentManager().findFragmentById(R.id.animalLotList);
        invalidateOptionsMenu(new int[]{R.id.action_filter, R.id.action_settings, R.id.action_sanity,
                R.id.action_weighing, R.id.action_body_condition_score, R.id.action_maternal_skill});
    }

    //region Help Methods
    public void showHint(View view) {
        if (view != null) {
            CheckBox cb = (CheckBox) view;
            // A checked box stores false, so the hint is not shown on later starts, and unchecking
            // stores true again; the hint currently on screen is not touched.
            if (cb.isChecked()) {
                Preferences.getInstance(this).setShowHintAnimalLot(false);
            } else {
                Preferences.getInstance(this).setShowHintAnimalLot(true);
            }
        }
    }

    /**
     * Hides the hint for this session only and makes the main layout clickable again; the stored
     * preference stays as it is.
     */
    public void disableHint(View view) {
        View hint = findViewById(R.id.hint);
        if (hint != null) {
            hint.setVisibility(View.GONE);
        }

        View llPrncpl = findViewById(R.id.llPrncpl);
        if (llPrncpl != null) {
            llPrncpl.setClickable(true);
        }
    }
    //endregion

    @Override
    public void onStart() {
        super.onStart();
        View llPrncpl = findViewById(R.id.llPrncpl);
        if (!Preferences.getInstance(this).isShowHintAnimalLot()) {

            View hint = findViewById(R.id.hint);
            if (hint != null) {
                hint.setVisibility(View.GONE);
            }

            if (llPrncpl != null) {
                llPrncpl.setClickable(true);
            }
        } else {
            // While the hint is shown the main layout is set unclickable, until disableHint turns
            // clicks back on.
            if (llPrncpl != null) {
                llPrncpl.setClickable(false);
            }
        }

    }
    //endregion

    //region Interface Implementation
    @Override
    public OrderedRealmCollection<AnimalLotRealm> getLots() {
        return getOrderedAnimalLots();
    }

    //endregion

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAnimalLotListFragment = null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    //FabNewFragment.New
    @Override
    public void newRegister() {
        // Ends the list adapter's action mode before leaving; the new-lot screen is started
        // without expecting a result.
        mAnimalLotListFragment.getAdapter().destroyActionMode();
        Intent mIntent = new Intent(this, AnimalLotNewActivity.class);
        startActivity(mIntent);
    }

}
