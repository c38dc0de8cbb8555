/*
 * Second wizard step, where the user chooses an animal lot and sees how many animals will be
 * counted. The host must implement GetManagementOID and GetAnimalLots. onCreateView reads both
 * before building the spinner from the lot list. Each selection recomputes the help text. With no
 * lot chosen, it counts the active animals of the farm code and specie held in Preferences,
 * leaving out origins "Externo" and "E". Touching the scroll view clears the spinner's focus and
 * hides the keyboard.
 */
package br.com.calvedex.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ScrollView;
import android.widget.TextView;

import br.com.calvedex.R;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.modelRealm.AnimalLotRealm;
import br.com.calvedex.modelRealm.AnimalRealm;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.List;

/**
 * {@link Fragment} subclass.
 */
public class AnimalCountManagementWizardFormStep2Fragment extends BaseFragment {

    /**
     * A separate nested type from the other steps' GetManagementOID, so the host must implement
     * each step's interface.
     */
    public interface GetManagementOID {
        Long getManagementOID();
    }

    public interface GetAnimalLots {
        List<AnimalLotRealm> getLotesDeAnimais();
    }

    private Long oid;

    private ArrayAdapter<AnimalLotRealm> lR = null;
    private ScrollView scrollView;

    private TextView txtVwQntdd;

    private List<AnimalLotRealm> entryLot;
    private MaterialSpinner spnEntryLot;


    GetManagementOID mGetManagementOIDCallback;
    GetAnimalLots mGetAnimalLotsCallback;

    public AnimalCountManagementWizardFormStep2Fragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mGetManagementOIDCallback = (GetManagementOID) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement GetManagementOID");
        }
        try {
            mGetAnimalLotsCallback = (GetAnimalLots) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement GetAnimalLots");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_animal_count_management_wizard_form_step2, container, false);
        oid = mGetManagementOIDCallback.getManagementOID();
        // The returned list is used directly as the spinner adapter's data.
        entryLot = mGetAnimalLotsCallback.getLotesDeAnimais();
        initComponents(rootView);
        return rootView;
    }

    private void initComponents(View rootView) {
        spnEntryLot = (MaterialSpinner) rootView.findViewById(R.id.spnEntryLot);
        lR = new ArrayAdapter<>(getContext(), R.layout.spinner_item_md, entryLot);
        lR.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spnEntryLot.setAdapter(lR);
        spnEntryLot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Giving the spinner focus on touch lets the scroll view's handler detect it later
                // and clear it.
                v.requestFocus();
                return false;
            }
        });

        spnEntryLot.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                updateHelpText();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                IBinder iBinder = null;

                // The keyboard is hidden only when the spinner had focus, because its window token
                // is needed to close the keyboard.
                if (spnEntryLot.hasFocus()) {
                    spnEntryLot.clearFocus();
                    iBinder = spnEntryLot.getWindowToken();
                }

                if (iBinder != null) {
                    imm.hideSoftInputFromWindow(iBinder, 0);
                }

                scrollView.requestFocusFromTouch();

                return false;
            }
        });

        txtVwQntdd = (TextView) rootView.findViewById(R.id.txtVwQntdd);

        // Fills the count text once before any selection event arrives.
        updateHelpText();
    }

    private void updateHelpText() {

        AnimalLotRealm animalLotRealm = getAnimalLotRealm();
        String textQntAnimais;

        if (animalLotRealm == null) {

            // Counted with a Realm query instead of loading the animals; both values from
            // Preferences are matched exactly.
            Long totalAnimals = realm.where(AnimalRealm.class)
                    .equalTo("active", Boolean.TRUE)
                    .notEqualTo("origin", "Externo")
                    .notEqualTo("origin", "E")
                    .equalTo("farm.code", Preferences.getInstance(getContext()).getFarmCode())
                    .equalTo("genero.description", Preferences.getInstance(getContext()).getSpecie())
                    .count();

            textQntAnimais = getString(R.string.quantidade_animais_a_contar, totalAnimals);

        } else {
            // With a lot chosen, the count is the size of the lot's animal list.
            textQntAnimais = getString(R.string.quantidade_animais_a_contar, animalLotRealm.getAnimals().size());
        }

        txtVwQntdd.setText(textQntAnimais);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mGetManagementOIDCallback = null;
    }

    public AnimalLotRealm getAnimalLotRealm() {
        // Position 0 and INVALID_POSITION (-1 when nothing is selected) both return null, which
        // updateHelpText treats as all animals.
        if (spnEntryLot.getSelectedItemPosition() > 0) {
            // Looks the lot up again by oid, so the object returned belongs to this fragment's
            // realm.
            return realm.where(AnimalLotRealm.class).equalTo("oid", ((AnimalLotRealm) spnEntryLot.getSelectedItem()).getOid()).findFirst();
        } else {
            return null;
        }
    }
}
