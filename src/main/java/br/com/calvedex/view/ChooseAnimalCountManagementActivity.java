/*
 * Lists count managements and opens either a wizard to create a new one or the counting screen for
 * an existing one. The AnimalCountManagementListFragment is filled from getManagements, which asks
 * the inherited getOrderedManagements for the CountManagement type, and its adapter sends row taps
 * to onClickListener. newRegister, from the FabNewFragment.New interface, starts the wizard. A
 * hint overlay is shown or hidden in onStart according to a stored preference, which showHint
 * toggles and disableHint dismisses for the current visit.
 */
package br.com.calvedex.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import br.com.calvedex.R;
import br.com.calvedex.controller.interfaces.RecyclerViewOnClickListenerFarmin;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.modelRealm.ManagementRealm;
import br.com.calvedex.view.fragment.AnimalCountManagementListFragment;
import br.com.calvedex.view.fragment.FabNewFragment;

import io.realm.OrderedRealmCollection;

public class ChooseAnimalCountManagementActivity extends BaseActivity implements FabNewFragment.New, AnimalCountManagementListFragment.GetManagement, RecyclerViewOnClickListenerFarmin {

    /**
     * Set once in onCreate and used by onClickListener to read the tapped management.
     */
    private AnimalCountManagementListFragment animalCountManagementListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_animal_count_management_activity);
        setTitle(getString(R.string.title_contagem));

        // The cast assumes the fragment with id managementList in
        // choose_animal_count_management_activity is an AnimalCountManagementListFragment; its
        // adapter must exist before the listener is attached.
        animalCountManagementListFragment = (AnimalCountManagementListFragment) getSupportFragmentManager().findFragmentById(R.id.managementList);
        animalCountManagementListFragment.getAdapter().setRecyclerViewOnClickListenerFarmin(this);

        invalidateOptionsMenu(new int[]{
                R.id.action_settings,
                R.id.action_filter,
                R.id.action_sanity,
                R.id.action_weighing,
                R.id.action_body_condition_score,
                R.id.action_maternal_skill});
    }

    @Override
    public OrderedRealmCollection<ManagementRealm> getManagements() {
        // The CountManagement string selects which kind of management the inherited helper
        // returns.
        return getOrderedManagements("CountManagement");
    }

    @Override
    public void onBackPressed() {
        // finish is called after the default back handling so that the activity closes.
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        View llPrncpl = this.findViewById(R.id.llPrncpl);

        // While the count hint preference is true, the view underneath is non-clickable and the
        // keyboard is hidden. Otherwise the hint is removed and clicks are enabled.
        if (Preferences.getInstance(this).isShowHintManejoContagem()) {
            if (llPrncpl != null) {
                llPrncpl.setClickable(false);
                this.hideKeyboard();
            }

        } else {
            View toolHintLayout = this.findViewById(R.id.hint);
            if (toolHintLayout != null) {
                toolHintLayout.setVisibility(View.GONE);
            }

            if (llPrncpl != null) {
                llPrncpl.setClickable(true);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * A checked box stores false so later onStart calls hide the hint, and unchecking stores true.
     * The view must be a CheckBox because of the cast.
     */
    public void showHint(View view) {
        if (view != null) {
            CheckBox checkBox = (CheckBox) view;
            if (checkBox.isChecked()) {
                Preferences.getInstance(this).setShowHintManejoContagem(false);

            } else {
                Preferences.getInstance(this).setShowHintManejoContagem(true);
            }
        }
    }

    /**
     * Hides the hint for this visit only; the preference is unchanged, so the hint can reappear on
     * the next onStart.
     */
    public void disableHint(View view) {
        View toolHintLayout = this.findViewById(R.id.hint);
        if (toolHintLayout != null) {
            toolHintLayout.setVisibility(View.GONE);
        }

        View llPrncpl = this.findViewById(R.id.llPrncpl);
        if (llPrncpl != null) {
            llPrncpl.setClickable(true);
        }
    }

    @Override
    public void newRegister() {
        // The wizard starts with no extras and request code 139.
        Intent intent = new Intent(this, AnimalCountManagementWizardActivity.class);
        startActivityForResult(intent, 139);
    }

    @Override
    public void onClickListener(View view, int position) {
        // Unlike the animal screens, this passes a single management oid rather than an array,
        // under ANIMALMANAGEMENTOID with request code 140.
        Long managementOid = this.animalCountManagementListFragment.getAdapter().getItem(position).getOid();
        Intent intent = new Intent(this, AnimalCountingActivity.class);
        intent.putExtra("ANIMALMANAGEMENTOID", managementOid);
        startActivityForResult(intent, 140);
    }
}
