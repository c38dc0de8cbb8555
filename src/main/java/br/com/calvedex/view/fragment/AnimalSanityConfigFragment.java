/*
 * Lets the user pick medications and vaccines in a chips input and keeps their codes in
 * Preferences so the choice is kept between sessions. After the activity is created,
 * setupMedicineChips registers add and remove listeners, fills the filter list from the activity's
 * medicines and rebuilds chips from the stored codes. medicationsRealm mirrors the chips, and
 * every change rewrites the stored set through updatePreferences. getSelectedMedicines reads that
 * stored set back as a Realm query on the medication code.
 */
package br.com.calvedex.view.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import br.com.calvedex.R;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.model.MedicationType;
import br.com.calvedex.modelRealm.MedicationRealm;
import br.com.calvedex.view.BaseActivity;
import br.com.calvedex.view.chip.MedicineChip;

import com.pchmn.materialchips.ChipsInput;
import com.pchmn.materialchips.model.ChipInterface;

import io.realm.OrderedRealmCollection;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AnimalSanityConfigFragment extends BaseFragment {
    /**
     * In-memory list of the chosen medications, one entry per code, kept in step with the chips
     * and written to Preferences.
     */
    private ArrayList<MedicationRealm> medicationsRealm = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
       View rootview = inflater.inflate(R.layout.fragment_animal_sanity_config_form,
                container, false);

        initComponents(rootview);
        return rootview;
    }

    private void initComponents(View rootview) {
    }

    /**
     * Looks up the chips input through the activity, so the fragment's view must already be in the
     * activity's hierarchy, which is why this runs from onActivityCreated.
     */
    private void setupMedicineChips() {

        final ChipsInput sanityChipsInput = (ChipsInput) getActivity().findViewById(R.id.sanity);

        sanityChipsInput.addChipsListener(new ChipsInput.ChipsListener() {
            @Override
            public void onChipAdded(ChipInterface chip, int newSize) {
                // Example: if medicationsRealm already holds code 12, adding a chip with id 12
                // changes nothing, so neither the list nor Preferences gets a duplicate.
                boolean exist = false;
                if (medicationsRealm.size() > 0) {
                    for (int i = 0; i < medicationsRealm.size(); i++) {
                        if (medicationsRealm.get(i).getCode().equals(((MedicineChip) chip).getId())) {
                            exist = true;
                            break;
                        }
                    }
                }
                if (!exist) {
                    MedicationRealm medicationRealm = realm.where(MedicationRealm.class).equalTo("code", ((MedicineChip) chip).getId()).findFirst();
                    medicationsRealm.add(medicationRealm);
                    updatePreferences();
                }
            }

            @Override
            public void onChipRemoved(ChipInterface chip, int newSize) {

                // Only the first entry with the chip's code is removed, and the stored set is
                // rewritten right after.
                for (int i = 0; i < medicationsRealm.size(); i++) {
                    if (medicationsRealm.get(i).getCode().equals(((MedicineChip) chip).getId())) {
                        medicationsRealm.remove(i);
                        updatePreferences();
                        break;
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence text) {
            }
        });

        List<MedicationRealm> medicines = ((BaseActivity) getActivity()).getMedicines();
        List<ChipInterface> list = new ArrayList<>();
        // A medicine whose type description equals VACCINE gets the vaccine label and syringe
        // icon; every other type gets the medication label and icon.
        for (int i = 0; i < medicines.size(); i++) {
            list.add(new MedicineChip(medicines.get(i).getCode(),
                    medicines.get(i).getDescription(),
                    medicines.get(i).getMedicationType().getDescricao().equals(MedicationType.VACCINE.name())? getString(R.string.vacina_uppercase) : getString( R.string.medicacao_uppercase),
                    medicines.get(i).getMedicationType().getDescricao().equals(MedicationType.VACCINE.name())?(ContextCompat.getDrawable(getContext(), R.drawable.ic_syringe_chip_24)):( ContextCompat.getDrawable(getContext(), R.drawable.ic_medicine_chip_24))));
        }
        // The filter list offers every medicine from the activity, not only the selected ones.
        sanityChipsInput.setFilterableList(list);

        //pega as medicinas (IDs) selecionadas salvas nas Preferences
        Long[] selectedMedicinesID = getArrayOfIDSelectedMedicines();
        // A null or empty array means nothing was saved, so no chips are restored.
        if (selectedMedicinesID != null && selectedMedicinesID.length > 0) {
            medicationsRealm.addAll(realm.where(MedicationRealm.class).in("code", selectedMedicinesID).findAll());
        }
        // Restored chips use the same label and icon rule as the filter list, and their ids are
        // the medication codes the listeners compare against.
        for (int i = 0; i < medicationsRealm.size(); i++) {
            String name = medicationsRealm.get(i).getDescription();
            String nickname = medicationsRealm.get(i).getMedicationType().getDescricao().equals(MedicationType.VACCINE.name())? getString(R.string.vacina_uppercase) : getString( R.string.medicacao_uppercase);
            Long id = medicationsRealm.get(i).getCode();
            Drawable avatar = medicationsRealm.get(i).getMedicationType().getDescricao().equals(MedicationType.VACCINE.name())? (ContextCompat.getDrawable(getContext(), R.drawable.ic_syringe_chip_24)):( ContextCompat.getDrawable(getContext(), R.drawable.ic_medicine_chip_24));
            MedicineChip chip = new MedicineChip(id, name, nickname, avatar);
            sanityChipsInput.addChip(chip);

        }
    }

    /**
     * Salva nas Preferences os IDs das medicinas selecionadas pelo usuário
     * Como são vários dados e strings é utilizado o HashSet
     */
    private void updatePreferences() {
        // Preferences stores a set of strings, so each code is converted to text and the whole set
        // is rebuilt from the current list each time.
        Set<String> collectionOfIDs = new HashSet<>();
        for (int i = 0; i < medicationsRealm.size(); i++) {
            collectionOfIDs.add(medicationsRealm.get(i).getCode().toString());
        }
        Preferences.getInstance(getContext()).setMedicines(collectionOfIDs);
    }
    /**
     * Método que obtém o array (Long[])de IDs de medicines selecionadas
     *
     */
    public Long[] getArrayOfIDSelectedMedicines() {
        // Example: a stored set of "3" and "12" becomes a Long array holding 3 and 12 in the set's
        // iteration order; a text that is not a number makes the Long constructor throw
        // NumberFormatException.
        Set<String>  medicines = Preferences.getInstance(getContext()).getMedicines();
        Long[] ids = null;
        if (medicines != null) {
            // An empty stored set gives an empty array rather than null.
            ids = new Long[medicines.size()];
            int j = 0;
            for(String id : medicines){
                ids[j] = new Long(id);
                j++;
            }
        }
        return ids;
    }

    public OrderedRealmCollection<MedicationRealm> getSelectedMedicines() {
        Long[] selectedMedicineIDs = getArrayOfIDSelectedMedicines();

        // Returns null both when no set is stored and when it is empty, so callers must check for
        // null instead of an empty collection.
        if (selectedMedicineIDs != null && selectedMedicineIDs.length != 0) {
            return realm.where(MedicationRealm.class).in("code", selectedMedicineIDs).findAll();
        } else {
            return null;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Setting up the chips here rather than in onCreateView lets the activity-level
        // findViewById find the fragment's chips input.
        setupMedicineChips();
    }

}
