/*
 * Shows plain Medication objects as selectable cards using the card_sanity_selected layout.
 * getView paints selected rows with a highlight color and the rest white, tags each row with its
 * medication and wires the shared click listener. selectOrUnselectMedication toggles membership in
 * selectedMedications, and getSelectedMedications returns that list. Unlike MedicamentAdapter, the
 * type is compared as an enum value rather than by name.
 */
package br.com.calvedex.controller.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import br.com.calvedex.R;
import br.com.calvedex.model.Medication;
import br.com.calvedex.model.MedicationType;

import java.util.ArrayList;
import java.util.List;

public class MedicamentSelectedAdapter implements ListAdapter {

    private List<Medication> medications;
    /**
     * Medications picked so far; List.contains and remove test membership with Medication.equals.
     */
    private List<Medication> selectedMedications;
    /**
     * One listener shared by all rows; the clicked medication can be read from the row's tag.
     */
    private View.OnClickListener onItemClickListener;

    public MedicamentSelectedAdapter(List<Medication> medications,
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
        return medications == null ? 0 : medications.size();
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
            convertView = inflater.inflate(R.layout.card_sanity_selected, null);
        }

        // Recupera o medicamento da posicao atual
        Medication medication = medications.get(position);

        // Both branches set a color so a recycled row does not keep the highlight of the
        // medication it showed before.
        if(isMedicationSelected(medication)){
            convertView.findViewById(R.id.card_sanity).setBackgroundColor(Color.parseColor("#9CCC65"));
        }else{
            convertView.findViewById(R.id.card_sanity).setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

        // The tag is reset on every bind so the listener always sees the medication currently
        // shown in the reused row.
        convertView.setTag(medication);
        convertView.setOnClickListener(onItemClickListener);

        TextView nameMedication = (TextView) convertView.findViewById(R.id.nameLabel);
        TextView descriptionMedication = (TextView) convertView.findViewById(R.id.description);
        ImageView typeMedication = (ImageView) convertView.findViewById(R.id.sanityType);

        nameMedication.setText(medication.getDescription().toString());

        // Any type other than VACCINE or NORMAL leaves the description text unchanged.
        if (medication.getMedicationType().equals(MedicationType.VACCINE)){
            descriptionMedication.setText(convertView.getContext().getString(R.string.vacina_uppercase));
        }else if (medication.getMedicationType().equals(MedicationType.NORMAL)){
            descriptionMedication.setText(convertView.getContext().getString(R.string.medicacao_uppercase));
        }
        Log.i("NOME MEDICACAO",String.valueOf(medication.getDescription()));
        Log.i("TIPO DE MEDICACAO",String.valueOf(medication.getMedicationType()));

        // Any medication that is not a vaccine gets the medication icon.
        if (medication.getMedicationType().equals(MedicationType.VACCINE)) {
            typeMedication.setImageResource(R.drawable.vacination);
        } else {
            typeMedication.setImageResource(R.drawable.medication);
        }

        return convertView;
    }

    public boolean isMedicationSelected(Medication medication){
        return selectedMedications.contains(medication);
    }

    /**
     * Returns true when the medication is added and false when it is removed; the check before
     * adding keeps duplicates out.
     */
    public boolean selectOrUnselectMedication(Medication medication){
        if(isMedicationSelected(medication)){
            selectedMedications.remove(medication);
            return false;
        }else{
            selectedMedications.add(medication);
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
    public void setMedications(List<Medication> medications) {
        this.medications = medications;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<Medication> getSelectedMedications(){
        return selectedMedications;
    }
}
