/*
 * Runs a three-step wizard that creates a count management. The three step fragments are built
 * once and swapped into frgmnt_cntnr by addFragment. StateProgressBarFragment holds the current
 * step, and the WizardButtonsFragment buttons drive next and previous. At the last step, next
 * calls saveAction, which reads the date from step 1 and the optional lot from step 2 and writes a
 * ManagementRealm in one Realm transaction. The activity finishes only when that save succeeds.
 */
package br.com.calvedex.view;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import br.com.calvedex.R;
import br.com.calvedex.application.FarminApp;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.exception.FarmNotFoundException;
import br.com.calvedex.exception.GeneroNotFoundException;
import br.com.calvedex.modelRealm.AnimalLotRealm;
import br.com.calvedex.modelRealm.FarmRealm;
import br.com.calvedex.modelRealm.GeneroRealm;
import br.com.calvedex.modelRealm.ManagementRealm;
import br.com.calvedex.modelRealm.RealmAutoIncrement;
import br.com.calvedex.view.fragment.AnimalCountManagementWizardFormStep1Fragment;
import br.com.calvedex.view.fragment.AnimalCountManagementWizardFormStep2Fragment;
import br.com.calvedex.view.fragment.AnimalCountManagementWizardFormStep3Fragment;
import br.com.calvedex.view.fragment.StateProgressBarFragment;
import br.com.calvedex.view.fragment.WizardButtonsFragment;

import java.util.List;

public class AnimalCountManagementWizardActivity extends BaseActivity implements AnimalCountManagementWizardFormStep1Fragment.GetManagementOID,
        AnimalCountManagementWizardFormStep2Fragment.GetManagementOID, AnimalCountManagementWizardFormStep2Fragment.GetAnimalLots,
        AnimalCountManagementWizardFormStep3Fragment.GetManagementOID, WizardButtonsFragment.GetWizardButtons {

    private WizardButtonsFragment mWizardButtonsFragment;
    private StateProgressBarFragment mStateProgressBarFragment;

    /**
     * The same step instances are passed to every replace, and saveAction reads step 1 and step 2
     * data from these fields after the user has moved on to step 3.
     */
    private AnimalCountManagementWizardFormStep3Fragment frmStp3 = new AnimalCountManagementWizardFormStep3Fragment();
    private AnimalCountManagementWizardFormStep2Fragment frmStp2 = new AnimalCountManagementWizardFormStep2Fragment();
    private AnimalCountManagementWizardFormStep1Fragment frmStp1 = new AnimalCountManagementWizardFormStep1Fragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.animal_count_management_wizard_activity);

        setTitle(R.string.title_contagem);
        initComponents();
        invalidateOptionsMenu(new int[] { R.id.action_settings, R.id.action_filter, R.id.action_sanity, R.id.action_weighing, R.id.action_body_condition_score,
                R.id.action_maternal_skill });
    }

    private void initComponents() {
        // Both fragments must be found before addFragment(1), because addFragment changes the next
        // button of the buttons fragment.
        mWizardButtonsFragment = (WizardButtonsFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_bttns);
        mStateProgressBarFragment = (StateProgressBarFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_sttPrgrssBr);
        addFragment(1);
    }

    @Override
    public void finish() {
        super.finish();
        // Cancels a transaction left open after finishing, so a wizard closed midway stores
        // nothing.
        if (realm.isInTransaction()) {
            realm.cancelTransaction();
        }
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mWizardButtonsFragment = null;
        mStateProgressBarFragment = null;
        frmStp1 = null;
        frmStp2 = null;
        frmStp3 = null;
    }

    @Override
    public Long getManagementOID() {
        // Always null, so saveAction always takes its creation branch. The update branch runs only
        // if this returns an id.
        return null;
    }

    @Override
    public List<AnimalLotRealm> getLotesDeAnimais() {
        // Step 2 gets its lot list from getAnimalLots, inherited from BaseActivity.
        return this.getAnimalLots();
    }

    @Override
    public void next() {
        // On the last step the button means done: the wizard saves, and finishes only if saving
        // succeeded, so a failure keeps the user on the last step. Otherwise it advances. For
        // example, from step 2 with max 3, nextStep gives 3, addFragment(3) shows step 3 with the
        // done label, and previous stays enabled because 3 > 1.
        if (mStateProgressBarFragment.getActualStep() == mStateProgressBarFragment.getMaxStep()) {
            if (saveAction()) {
                finish();
            }
        } else {
            mStateProgressBarFragment.nextStep();
            final int etapaAtual = mStateProgressBarFragment.getActualStep();
            addFragment(etapaAtual);
            mWizardButtonsFragment.bttnPrvs.setEnabled(etapaAtual > 1);
        }
    }

    @Override
    public void previous() {
        // No lower bound is checked here. The previous button is enabled only when the step is
        // above 1.
        mStateProgressBarFragment.previousStep();
        final int etapaAtual = mStateProgressBarFragment.getActualStep();
        addFragment(etapaAtual);
        mWizardButtonsFragment.bttnPrvs.setEnabled(etapaAtual > 1);
    }

    /**
     * Replaces whatever step is in the container. Only steps 1 to 3 add a fragment; any other
     * value commits an empty transaction. Step 3 relabels the next button as done and gives it the
     * cardFocused background, and steps 1 and 2 restore the next label and form background.
     */
    private void addFragment(int etapa) {
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (etapa == 1) {
            transaction.replace(R.id.frgmnt_cntnr, frmStp1, "STEP1");
            mWizardButtonsFragment.bttnNxt.setText(R.string.next_uppercase);
            mWizardButtonsFragment.bttnNxt.setBackgroundColor(getResources().getColor(R.color.form_Background));
        } else if (etapa == 2) {
            transaction.replace(R.id.frgmnt_cntnr, frmStp2, "STEP2");
            mWizardButtonsFragment.bttnNxt.setText(R.string.next_uppercase);
            mWizardButtonsFragment.bttnNxt.setBackgroundColor(getResources().getColor(R.color.form_Background));
        } else if (etapa == 3) {
            transaction.replace(R.id.frgmnt_cntnr, frmStp3, "STEP3");
            mWizardButtonsFragment.bttnNxt.setText(R.string.done_uppercase);
            mWizardButtonsFragment.bttnNxt.setBackgroundColor(getResources().getColor(R.color.cardFocused));
        }
        transaction.commit();
    }

    public boolean saveAction() {
        // Only step 1 is validated. If it is invalid, the method returns false without touching
        // Realm.
        if (frmStp1.isValidToPersist()) {
            try {
                realm.beginTransaction();
                Long oid = getManagementOID();
                if (oid == null) {
                    // The new id comes from RealmAutoIncrement inside the open transaction, and
                    // the record is tagged "CountManagement" so it is known as a count.
                    final ManagementRealm mManejoDeAnimal = realm.createObject(ManagementRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(ManagementRealm.class));
                    mManejoDeAnimal.setType("CountManagement");
                    mManejoDeAnimal.setDateOfOccurrence(frmStp1.getDateOfOccurrence().getTime());
                    mManejoDeAnimal.setAbleToUpload(true);

                    // Farm and species are resolved from Preferences. If either is missing, an
                    // exception is thrown, which the catch below turns into a cancelled
                    // transaction, so no half-built management is kept.
                    final FarmRealm fazenda = realm.where(FarmRealm.class).equalTo("code", Preferences.getInstance(FarminApp.getContext()).getFarmCode()).findFirst();
                    if (fazenda == null) {
                        throw new FarmNotFoundException();
                    } else {
                        mManejoDeAnimal.setFarm(fazenda);
                    }

                    final GeneroRealm mGenero = realm.where(GeneroRealm.class).equalTo("description", Preferences.getInstance(FarminApp.getContext()).getSpecie()).findFirst();
                    if (mGenero == null) {
                        throw new GeneroNotFoundException();
                    } else {
                        mManejoDeAnimal.setGenero(mGenero);
                    }

                    // The lot is optional. A management saved with no lot makes the counting
                    // screen count every eligible animal of the farm.
                    final AnimalLotRealm lote = frmStp2.getAnimalLotRealm();
                    if (lote != null) {
                        mManejoDeAnimal.getAnimalLots().add(lote);
                    }
                    realm.commitTransaction();
                    Toast.makeText(FarminApp.getContext(), getString(R.string.toast_contagem_registrada), Toast.LENGTH_LONG).show();
                } else {

                    // Edit path: only the date can change, and the record is flagged for upload
                    // only when step 1 reports that the date changed.
                    final ManagementRealm mNotaMedicao = realm.where(ManagementRealm.class).equalTo("oid", oid).findFirst();
                    if (frmStp1.isDateOcurrencyChanged()) {
                        mNotaMedicao.setDateOfOccurrence(frmStp1.getDateOfOccurrence().getTime());
                        mNotaMedicao.setAbleToUpload(true);
                    }

                    realm.commitTransaction();
                    Toast.makeText(FarminApp.getContext(), getString(R.string.toast_contagem_alterada), Toast.LENGTH_LONG).show();

                }
                return true;
            } catch (Exception ex) {
                // Any failure cancels the whole transaction, logs it and shows a generic error
                // toast. The method then falls through to return false.
                realm.cancelTransaction();
                ex.printStackTrace();
                Toast.makeText(this, R.string.toast_algo_deu_errado, Toast.LENGTH_LONG).show();
            }
        }
        return false;
    }

}
