/*
 * Lets the user pick one or more medicines for a sanity event on the animals passed in under
 * "ANIMALOID", then hands both id arrays to AnimalSanityEventNewActivity. MedicineSearchFragment
 * gets its list from getMedicines and afterTextChanged. A row tap sends only that medicine, while
 * actionForward sends every selected one. Both launches use request code 129, and a successful
 * result from that screen closes this one as well.
 */
package br.com.calvedex.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import br.com.calvedex.R;
import br.com.calvedex.controller.interfaces.ActionForward;
import br.com.calvedex.controller.interfaces.RecyclerViewOnClickListenerFarmin;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.modelRealm.MedicationRealm;
import br.com.calvedex.view.fragment.MedicineSearchFragment;

import io.realm.Case;
import io.realm.OrderedRealmCollection;
import io.realm.Sort;

import java.util.List;

public class ChooseMedicineActivity extends BaseActivity implements MedicineSearchFragment.GetMedicines, ActionForward, RecyclerViewOnClickListenerFarmin {

    private MedicineSearchFragment aMedicineSearchFragment;

    /**
     * Animal oids from the caller, or null when the intent has no extras; passed on unchanged to
     * the sanity event screen.
     */
    private long[] arrayOfAnimalOID;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle extras = getIntent().getExtras();

        if (extras == null) {
            arrayOfAnimalOID = null;
        } else {
            arrayOfAnimalOID = extras.getLongArray("ANIMALOID");
        }

        setContentView(R.layout.choose_medicine);
        this.setTitle(R.string.choose_medicines);
        aMedicineSearchFragment = (MedicineSearchFragment) getSupportFragmentManager().findFragmentById(R.id.search);
        aMedicineSearchFragment.getAdapter().setRecyclerViewOnClickListenerFarmin(this);
        invalidateOptionsMenu(new int[]{R.id.action_filter, R.id.action_settings, R.id.action_sanity, R.id.action_weighing, R.id.action_body_condition_score, R.id.action_maternal_skill});
    }

    @Override
    public OrderedRealmCollection<MedicationRealm> getMedicines() {
        // Delegates to BaseActivity; afterTextChanged narrows this same collection.
        return super.getMedicines();
    }

    @Override
    public OrderedRealmCollection afterTextChanged(String text) {
        // Keeps medicines whose description contains text anywhere, ignoring case, sorted by
        // description in ascending order; "ab" matches both "Abc" and "xAB".
        return getMedicines()
                .where()
                .contains("description", text, Case.INSENSITIVE)
                .findAll()
                .sort("description", Sort.ASCENDING);
    }

    public void showHint(View view) {
        if (view != null) {
            boolean checked = ((CheckBox) view).isChecked();

            // Checked stores false and unchecked stores true; onStart reads the value on the next
            // start to decide whether the hint appears.
            if (checked) {
                Preferences.getInstance(ChooseMedicineActivity.this).setShowHintSanity(false);
            } else {
                Preferences.getInstance(ChooseMedicineActivity.this).setShowHintSanity(true);
            }
        }
    }

    /**
     * Hides the hint and makes llPrncpl clickable again, the state onStart sets when the hint is
     * turned off. Nothing is stored.
     */
    public void disableHint(View v) {
        final View hintView = this.findViewById(R.id.hint);

        if (hintView != null) {
            hintView.setVisibility(View.GONE);
        }

        final View llPrncpl = this.findViewById(R.id.llPrncpl);

        if (llPrncpl != null) {
            llPrncpl.setClickable(true);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        final View llPrncpl = this.findViewById(R.id.llPrncpl);
        // A false preference hides the hint and lets the main layout take clicks; otherwise the
        // hint stays, the layout is unclickable and the keyboard is closed.
        if (!Preferences.getInstance(ChooseMedicineActivity.this).isShowHintSanity()) {
            this.toolHintLayout = this.findViewById(R.id.hint);

            if (this.toolHintLayout != null) {
                this.toolHintLayout.setVisibility(View.GONE);
            }

            if (llPrncpl != null) {
                llPrncpl.setClickable(true);
            }
        } else {
            if (llPrncpl != null) {
                llPrncpl.setClickable(false);
                hideKeyboard();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super so the caller receives RESULT_CANCELED.
        this.setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        aMedicineSearchFragment = null;
    }

    @Override
    public void actionForward() {
        final List<MedicationRealm> list = aMedicineSearchFragment.getSelectedMedicines();

        // A null or empty selection only shows a toast; nothing is launched.
        if ((list != null) && (list.size() > 0)) {
            // Copies each selected medicine's oid in list order; selections with oids 4 and 11
            // give {4, 11}.
            long[] medicinesOIDArray = new long[list.size()];

            for (int i = 0; i < list.size(); i++) {
                medicinesOIDArray[i] = list.get(i).getOid();
            }

            final Intent intentAnimalSanityEventNew = new Intent(ChooseMedicineActivity.this, AnimalSanityEventNewActivity.class);
            intentAnimalSanityEventNew.putExtra("MEDICINEOID", medicinesOIDArray);
            intentAnimalSanityEventNew.putExtra("ANIMALOID", arrayOfAnimalOID);
            startActivityForResult(intentAnimalSanityEventNew, 129);
        } else {
            Toast.makeText(ChooseMedicineActivity.this, R.string.toast_selecione_medicamentos_vacinas, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (aMedicineSearchFragment != null) {
            // Runs on every resume, including the return from a sanity event screen that was
            // cancelled.
            aMedicineSearchFragment.prepareForNextSearch();
        }
    }

    @Override
    public void onClickListener(View view, int position) {
        final Long oid = aMedicineSearchFragment.getAdapter().getItem(position).getOid();
        final Intent intentTreatment = new Intent(ChooseMedicineActivity.this, AnimalSanityEventNewActivity.class);
        // A tap sends one medicine as a one-element array, so the receiver gets the same long[]
        // extra as from actionForward.
        intentTreatment.putExtra("MEDICINEOID", new long[]{oid});
        intentTreatment.putExtra("ANIMALOID", arrayOfAnimalOID);
        startActivityForResult(intentTreatment, 129);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only RESULT_OK for request 129 closes this screen, which then reports RESULT_CANCELED to
        // its own caller; any other result leaves it open for another choice.
        if ((requestCode == 129) && (resultCode == RESULT_OK)) {
            this.setResult(RESULT_CANCELED);
            this.finish();
        }
    }
}
