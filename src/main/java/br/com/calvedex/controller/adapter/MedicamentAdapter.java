/*
 * Lists Realm medications as selectable cards and tracks which ones the user picks. getView
 * inflates or reuses a card_sanity row, colors it by whether the medication is in
 * selectedMedications, tags the row with the medication and attaches the shared click listener.
 * Selection state lives only in selectedMedications, which selectOrUnselectMedication toggles and
 * getSelectedMedications returns. A row shows a change only when it is next bound.
 */
package br.com.calvedex.controller.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import br.com.calvedex.R;
import br.com.calvedex.application.FarminApp;
import br.com.calvedex.model.MedicationType;
import br.com.calvedex.modelRealm.MedicationRealm;

import java.util.ArrayList;
import java.util.List;

public class MedicamentAdapter implements ListAdapter {

    private List<MedicationRealm> medications;
    /**
     * Medications picked so far, in the order they were picked; List.contains and remove test
     * membership with MedicationRealm.equals.
     */
    private List<MedicationRealm> selectedMedications;
    /**
     * One listener shared by all rows; the clicked medication can be read from the row's tag.
     */
    private View.OnClickListener onItemClickListener;

    public MedicamentAdapter(List<MedicationRealm> medications,
                             View.OnClickListener onItemClickListener) {
        this.medications = medications;
        this.onItemClickListener = onItemClickListener;
        selectedMedications = new ArrayList<>();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Rows are disabled for the ListView, so clicks reach a medication only through the
        // listener set on each row view.
        return false;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public int getCount() {
        if(medications == null){
            return 0;
        }
        return medications.size();
    }

    @Override
    public Object getItem(int position) {
        return medications.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Uma celula, para exibir a lista de medicamentos
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.card_sanity, null);
        }

        // Recupera o medicamento da posicao atual
        MedicationRealm medicationRealm = medications.get(position);

        // The background is set in both branches because a recycled row would otherwise keep the
        // previous medication's color.
        if(isMedicationSelected(medicationRealm)){
            convertView.findViewById(R.id.card_sanity).setBackgroundColor(FarminApp
                                                                               .getContext()
                                                                               .getResources()
                                                                               .getColor(R.color.cardSelected));
        }else{
            convertView.findViewById(R.id.card_sanity).setBackgroundColor(FarminApp
                                                                               .getContext()
                                                                               .getResources()
                                                                               .getColor(R.color.card_white));
        }

        // The tag tells the shared listener which medication the clicked row holds, and it is
        // reset on every bind because rows are reused.
        convertView.setTag(medicationRealm);
        convertView.setOnClickListener(onItemClickListener);

        TextView nameMedication = (TextView) convertView.findViewById(R.id.nameLabel);
        TextView descriptionMedication = (TextView) convertView.findViewById(R.id.description);
        ImageView typeMedication = (ImageView) convertView.findViewById(R.id.sanityType);

        nameMedication.setText(medicationRealm.getDescription().toString());

        // The type is matched by comparing the stored description with the enum constant names;
        // any other name leaves the label text unchanged.
        if (medicationRealm.getMedicationType().getDescricao().equals(MedicationType.VACCINE.name())){
            descriptionMedication.setText(R.string.vacina_uppercase);
        }else if (medicationRealm.getMedicationType().getDescricao().equals(MedicationType.NORMAL.name())){
            descriptionMedication.setText(R.string.medicacao_uppercase);
        }
        Log.i("NOME MEDICACAO",String.valueOf(medicationRealm.getDescription()));
        Log.i("TIPO DE MEDICACAO",String.valueOf(medicationRealm.getMedicationType()));

        // Any medication that is not a vaccine gets the medicine icon.
        if (medicationRealm.getMedicationType().getDescricao().equals(MedicationType.VACCINE.name())) {
            typeMedication.setImageResource(R.drawable.ic_syringe_chip_32);
        } else {
            typeMedication.setImageResource(R.drawable.ic_medicine_chip_32);
        }

        return convertView;
    }

    public boolean isMedicationSelected(MedicationRealm medicationRealm){
        return selectedMedications.contains(medicationRealm);
    }

    /**
     * Toggles membership and returns the new state: true when the medication was added, false when
     * it was removed. Because it checks before adding, this method never adds the same medication
     * twice.
     */
    public boolean selectOrUnselectMedication(MedicationRealm medicationRealm){
        if(isMedicationSelected(medicationRealm)){
            selectedMedications.remove(medicationRealm);
            return false;
        }else{
            selectedMedications.add(medicationRealm);
            return true;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return (medications == null || medications.size() == 0) ? true : false;
    }

    /**
     * Selections are kept when the list is replaced.
     */
    public void setMedications(List<MedicationRealm> medications) {
        this.medications = medications;
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller affect which rows getView
     * highlights.
     */
    public List<MedicationRealm> getSelectedMedications(){
        return selectedMedications;
    }
}
