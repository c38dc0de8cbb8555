/*
 * Narrows the animal card adapter's selection to one mating group at a time. "Vazia" covers
 * available, canceled or not pregnant; "Fertilizada" covers any other situation. The first pick,
 * or the first row when select-all runs on an empty selection, fixes the group in matingSituation.
 * Later picks and bulk selection then admit only animals in that group. Select-all toggles on the
 * isAllSelected flag instead of comparing counts.
 */
package br.com.calvedex.controller.adapter;

import br.com.calvedex.model.history.MatingSituation;
import br.com.calvedex.modelRealm.AnimalRealm;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;

public class AnimalFertilizationExamCardsRecycleViewAdapter extends AnimalCardsRecycleViewAdapter{
    private final String VAZIA = "Vazia";
    private final String FERTILIZADA = "Fertilizada";

    /**
     * Group fixed by the first selection; stays null until then.
     */
    private String matingSituation = null;

    public AnimalFertilizationExamCardsRecycleViewAdapter(OrderedRealmCollection<AnimalRealm> data, Realm realm) {
        super(data, realm);
    }

    @Override
    protected boolean selectItem(Long id) {
        // Looks the animal up by oid in the adapter's Realm; an id with no animal cannot be
        // selected.
        AnimalRealm animalRealm = getRealm().where(AnimalRealm.class).equalTo("oid", id).findFirst();
        if(animalRealm == null)
            return false;

        // Pregnant animals can never be selected by a tap.
        if(animalRealm.getMatingSituation().equals(MatingSituation.getText(MatingSituation.PREGNANT)))
            return false;

        if(getSelectedCount() == 0){
            if(animalRealm.getMatingSituation().equals(MatingSituation.getText(MatingSituation.AVALIABLE)) ||
                    animalRealm.getMatingSituation().equals(MatingSituation.getText(MatingSituation.CANCELED)) ||
                    animalRealm.getMatingSituation().equals(MatingSituation.getText(MatingSituation.NOT_PREGNANT)))
                this.matingSituation = VAZIA;
            else this.matingSituation = FERTILIZADA;

            return super.selectItem(id);
        }

        // Example: a first pick of a not-pregnant animal sets the group to Vazia. A later tap on
        // an animal whose situation is proceeding maps to Fertilizada, so the method returns false
        // and the selection is unchanged.
        return (matingSituation.equals(getMatingResult(animalRealm))) ? super.selectItem(id) : false;
    }

    /**
     * Everything outside available, canceled and not pregnant, pregnant included, counts as
     * Fertilizada.
     */
    private String getMatingResult(AnimalRealm animalRealm) {
        String matingResult;
        String situation = animalRealm.getMatingSituation();
        if (situation.equals(MatingSituation.getText(MatingSituation.AVALIABLE)) ||
                situation.equals(MatingSituation.getText(MatingSituation.CANCELED)) ||
                situation.equals(MatingSituation.getText(MatingSituation.NOT_PREGNANT)))
            matingResult = VAZIA;
        else
            matingResult = FERTILIZADA;

        return matingResult;
    }

    @Override
    protected void all() {
        if (getData() != null && selectedItems != null) {
            // clearSelection resets the flag, so the next select-all selects again.
            if(isAllSelected()){
                clearSelection();
                if (mActionMode != null) {
                    mActionMode.setTitle(String.valueOf(getSelectedCount()));
                    mActionMode.finish();
                }
            }else{
                addAll();
            }
        }
    }

    /**
     * Leaves matingSituation unchanged; the next first pick replaces it.
     */
    public void clearSelection() {
        selectedItems.clear();
        setAllSelected(false);
    }

    @Override
    protected void addAll() {
        if (getData() != null && selectedItems != null) {
            // With nothing picked, the first row fixes the group, as a first pick does.
            if(selectedItems.isEmpty() && getData().size() > 0)
                matingSituation = getMatingResult(getData().get(0));
            selectedItems.clear();
            for (int i = 0; i < getData().size(); i++) {
                // Only rows in the current group are added.
                if(matingSituation.equals(getMatingResult(getData().get(i)))){
                    selectedItems.add(getData().get(i).getOid());
                    notifyItemChanged(i);
                }
            }
            setAllSelected(true);
        }
        super.updateActionModeTitle();
    }
}
