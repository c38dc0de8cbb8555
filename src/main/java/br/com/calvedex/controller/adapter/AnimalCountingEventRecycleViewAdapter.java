/*
 * Shows a live Realm list of zoo events as animal cards and keeps a set of selected event oids for
 * a contextual action bar. onBindViewHolder reads each event's animal to fill the card and colours
 * the card from the selection set. Taps on a card's ripple toggle that set through selectItem, and
 * a long press in mode 1 starts the ActionMode whose callbacks offer select-all, done, forward and
 * delete. The done, forward and delete buttons only call the injected ActionSave, ActionForward
 * and ActionDelete hooks, which can read the selection through getSelectedItems or
 * getArrayOfIDSelectedItems. However the action mode ends, its destroy callback clears the
 * selection and rebinds every row.
 */
package br.com.calvedex.controller.adapter;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.core.os.ConfigurationCompat;
import androidx.recyclerview.widget.RecyclerView;

import br.com.calvedex.R;
import br.com.calvedex.application.FarminApp;
import br.com.calvedex.controller.interfaces.ActionDelete;
import br.com.calvedex.controller.interfaces.ActionForward;
import br.com.calvedex.controller.interfaces.ActionSave;
import br.com.calvedex.controller.interfaces.ICardsRecyclerViewAdapterFarmin;
import br.com.calvedex.controller.interfaces.RecyclerViewOnClickListenerFarmin;
import br.com.calvedex.controller.util.ImageHelper;
import br.com.calvedex.model.animal.v2.Animal;
import br.com.calvedex.model.history.MatingSituation;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.util.ImageUtil;
import br.com.calvedex.view.util.TextFormatterWeight;

import com.andexert.library.RippleView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.RealmRecyclerViewAdapter;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class AnimalCountingEventRecycleViewAdapter extends RealmRecyclerViewAdapter<ZooEventRealm, AnimalCountingEventRecycleViewAdapter.MyViewHolder> implements ICardsRecyclerViewAdapterFarmin {
    /**
     * Receives the view and adapter position of a tapped row, but only when multiSelect is false.
     */
    private RecyclerViewOnClickListenerFarmin mRecyclerViewOnClickListenerFarmin;
    /**
     * Pixel size for the gender badge, read once from the badge_size dimension and truncated to
     * int.
     */
    private int badgeSize;

    private ActionForward actionForward;
    private ActionSave actionSave;
    private ActionDelete actionDelete;
    /**
     * Realm supplied by the caller and used to look up each animal's lot names during binding.
     */
    private Realm realm;

    /**
     * Overwritten on every bind with the lot names of the row being bound, so it only ever holds
     * the latest row's value.
     */
    private String lotes;

    /**
     * A long press starts the action mode only while this is 1; with any other value, taps still
     * toggle selection but no action bar appears.
     */
    private int mode = 1;
    /**
     * Read by onPrepareActionMode: a false flag hides the matching menu item instead of pinning it
     * to the bar, taking effect when the menu is prepared.
     */
    private boolean showActionForward = true;
    private boolean showActionDone = true;
    private boolean showActionDelete = true;

    /**
     * Non-null only while the contextual bar is shown; its title displays the selected count.
     */
    protected ActionMode mActionMode;
    /**
     * Holds event oids rather than positions, so a selection still points at the same events when
     * the live collection reorders.
     */
    protected Set<Long> selectedItems = new HashSet<>();
    private boolean multiSelect = true;
    /**
     * Only stored and returned here; all() in this class decides from the counts instead.
     */
    private boolean isAllSelected = false;

    private ActionMode.Callback actionModeCallbacks = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.menu_choose_animal, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Select-all always stays on the bar; the other three items are pinned or hidden
            // according to their show flags.
            menu.findItem(R.id.action_all).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

            if(isShowActionDone()){
                menu.findItem(R.id.action_done).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }else {
                menu.findItem(R.id.action_done).setVisible(false);
            }

            if(isShowActionForward()){
                menu.findItem(R.id.action_forward).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }else {
                menu.findItem(R.id.action_forward).setVisible(false);
            }
            if(isShowActionDelete()){
                menu.findItem(R.id.action_delete).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }else {
                menu.findItem(R.id.action_delete).setVisible(false);
            }
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_all:
                    all();
                    break;
                case R.id.action_forward:
                    // Forward runs before finish because finishing ends in onDestroyActionMode,
                    // which clears the selection the forward hook may still need to read.
                    forward();
                    mode.finish();
                    break;
                case R.id.action_done:
                    // Done and delete leave the action mode open; closing it is left to the hooks,
                    // for instance through destroyActionMode.
                    done();
                    break;
                case R.id.action_delete:
                    delete();
                    break;
            }
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Runs however the mode ends: back button, all(), selectItem reaching zero, forward,
            // or destroyActionMode. The full rebind repaints every card white.
            selectedItems.clear();
            mActionMode = null;
            notifyDataSetChanged();
        }
    };

    private void forward() {
        // With no hook set the button does nothing.
        if(actionForward != null)
            actionForward.actionForward();
    }

    private void delete() {
        if(actionDelete != null)
            actionDelete.actionDelete();
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public boolean isShowActionForward() {
        return showActionForward;
    }

    public boolean isShowActionDelete() {
        return showActionDelete;
    }

    public boolean isShowActionDone() {
        return showActionDone;
    }

    public void setShowActionDone(boolean showActionDone) {
        this.showActionDone = showActionDone;
    }

    public void setShowActionDelete(boolean showActionDelete) {
        this.showActionDelete = showActionDelete;
    }

    public void setShowActionForward(boolean showActionForward) {
        this.showActionForward = showActionForward;
    }

    public void setActionSave(ActionSave actionSave) {
        this.actionSave = actionSave;
    }

    public ActionForward getActionForward() {
        return actionForward;
    }

    public ActionDelete getActionDelete() {
        return actionDelete;
    }

    public void setActionForward(ActionForward actionForward) {
        this.actionForward = actionForward;
    }

    public void setActionDelete(ActionDelete actionDelete) {
        this.actionDelete = actionDelete;
    }

    public boolean isAllSelected() {
        return isAllSelected;
    }

    public void setAllSelected(boolean allSelected) {
        isAllSelected = allSelected;
    }

    public AnimalCountingEventRecycleViewAdapter(OrderedRealmCollection<ZooEventRealm> data, Realm realm) {
        // true turns on Realm auto-updates, so the adapter refreshes as the event collection
        // changes.
        super(data, true);
        // Stable ids come from each event's oid through getItemId.
        setHasStableIds(true);
        this.realm = realm;
        this.badgeSize = (int) FarminApp.getContext().getResources().getDimension(R.dimen.badge_size);
    }

    @Override
    public long getItemId(int index) {
        return getItem(index).getOid();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_animal, parent, false);

        return new MyViewHolder(itemView);

    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final ZooEventRealm zooEventRealm = getItem(position);
        // The card shows the animal attached to the event, not the event's own fields.
        AnimalRealm animalRealm = getItem(position).getAnimalDoEvento();

        // Kept so the ripple listener knows which event this recycled holder currently shows.
        holder.data = zooEventRealm;

        // The selection colour is reapplied on every bind because holders are recycled between
        // rows.
        if(isSelected(zooEventRealm))
            holder.card.setBackgroundColor(FarminApp.getContext().getResources().getColor(R.color.cardSelected));
        else
            holder.card.setBackgroundColor(FarminApp.getContext().getResources().getColor(R.color.card_white));

        // A null active flag counts as active.
        if (animalRealm.getActive() == null || animalRealm.getActive()) {
            holder.status.setImageResource(R.drawable.ic_circle_16);
        } else {
            holder.status.setImageResource(R.drawable.ic_circle_red_16);
        }

        String rfid = animalRealm.getActiveLocatorsCode();
        // Without a locator code the text prompts the user to identify the animal.
        if (rfid != null && !rfid.isEmpty())
            holder.rfid.setText(rfid);
        else
            holder.rfid.setText(FarminApp.getContext().getString(R.string.identificar));

        String agedma = animalRealm.getAgeDMA();
        holder.idade.setText(agedma);

        updateGenderBadge(holder, animalRealm);

        holder.imgVwCastrate.setImageResource(ImageUtil.getInstance().getImageResourceCastrate(FarminApp.getContext(), animalRealm));
        if (holder.imgVwWean != null) {
            if (animalRealm.getIsWean()) {
                holder.imgVwWean.setImageResource(R.drawable.ic_baby_bottle_full_24);
            } else {
                holder.imgVwWean.setImageResource(R.drawable.ic_baby_bottle_disabled_24);
            }
        }
        if (holder.imgVwAblUpdtd != null) {
            if (animalRealm.getAbleToUpload()) {
                holder.imgVwAblUpdtd.setImageResource(R.drawable.ic_sync_fin_full_24);
            } else {
                holder.imgVwAblUpdtd.setImageResource(R.drawable.ic_sync_fin_disabled_24);
            }
        }

        // A missing weight is formatted as 0.0.
        double pesoDoubleValue = ((animalRealm.getWeight() != null) ? animalRealm.getWeight() : 0.0);
        // Formats using the first locale of the current configuration.
        Locale locale = ConfigurationCompat.getLocales(FarminApp.getContext().getResources().getConfiguration()).get(0);

        TextFormatterWeight textFormatterWeight = new TextFormatterWeight();
        String peso = textFormatterWeight.getFormattedWeight(pesoDoubleValue, locale);

        // The text is the weight, a space, the kg string, a space, then the category's sex value.
        holder.peso.setText(peso + FarminApp.getContext().getString(R.string.white_space) +
                FarminApp.getContext().getString(R.string.kg_between_white_space) +
                FarminApp.getContext().getString(R.string.white_space) + animalRealm.getCategory().getSexo());

        this.lotes = animalRealm.getNomeDosLotesDoAnimal(realm);
        // Falls back to the no-lot string when the name list is null or empty.
        holder.txtVwLt.setText(((this.lotes != null) && !this.lotes.isEmpty()) ? this.lotes : FarminApp.getContext().getString(R.string.sem_lote));

        if (animalRealm.getCategory() != null){
            holder.categoria.setText(animalRealm.getCategory().getDescription());}
        else{
            holder.categoria.setText(R.string.categorizar);
        }
        holder.raca.setText((animalRealm.getBreed() == null) ? FarminApp.getContext().getString(R.string.sem_raca_definida) : animalRealm.getBreed().getDescription());

        // These optional views are null-checked, so a layout without txtVwDltStt, imgVwWean or
        // imgVwAblUpdtd still binds.
        if(holder.txtVwDltStt != null){
            if(animalRealm.getCategory().getSexo().equals(Animal.FEMALE)){
                holder.txtVwDltStt.setVisibility(View.VISIBLE);
                // The background is chosen by comparing the localized label from
                // getMatingSituation. A label that matches none of the four gets the available
                // background, as does available itself.
                String matingSituation = getMatingSituation(animalRealm);

                if(matingSituation.equals(FarminApp.getContext().getString(R.string.mating_situation_avaliable))){
                    holder.txtVwDltStt.setBackgroundResource(R.drawable.label_mating_situation_available_bg);
                }
                else if(matingSituation.equals(FarminApp.getContext().getString(R.string.mating_situation_proceeding))){
                    holder.txtVwDltStt.setBackgroundResource(R.drawable.label_mating_situation_proceeding_bg);
                }
                else if(matingSituation.equals(FarminApp.getContext().getString(R.string.mating_situation_not_pregnant))){
                    holder.txtVwDltStt.setBackgroundResource(R.drawable.label_mating_situation_not_pregnant_bg);
                }
                else if(matingSituation.equals(FarminApp.getContext().getString(R.string.mating_situation_pregnant))){
                    holder.txtVwDltStt.setBackgroundResource(R.drawable.label_mating_situation_pregnant_bg);
                }else{
                    holder.txtVwDltStt.setBackgroundResource(R.drawable.label_mating_situation_available_bg);
                }
                holder.txtVwDltStt.setText(matingSituation);
            }else{
                // Non-female animals hide the label and release its space.
                holder.txtVwDltStt.setVisibility(View.GONE);
            }
        }

    }

    private void updateGenderBadge(MyViewHolder holder, AnimalRealm animalRealm) {
        ImageHelper imgHelper = new ImageHelper();
        imgHelper.updateGenderBadge(holder.gender, animalRealm, badgeSize);
    }

    private String getOrigem(AnimalRealm animalRealm) {
        // Accepts both the one-letter code and the full Portuguese word; any other origin yields
        // null.
        if (animalRealm.getOrigin().equals("A") || animalRealm.getOrigin().equals("Aquisição")) {
            return FarminApp.getContext().getString(R.string.origem_aquisicao);
        } else if (animalRealm.getOrigin().equals("P") || animalRealm.getOrigin().equals("Plantel")) {
            return FarminApp.getContext().getString(R.string.origem_plantel);
        } else if (animalRealm.getOrigin().equals("E") || animalRealm.getOrigin().equals("Externo")) {
            return FarminApp.getContext().getString(R.string.origem_externo);
        }
        return null;
    }

    /**
     * Maps the animal's stored mating text, compared with MatingSituation.getText of each
     * constant, to a localized label. An unrecognised female situation shows as available, and any
     * non-female shows as undefined.
     */
    private String getMatingSituation(AnimalRealm animalRealm) {
        if (animalRealm.getCategory().getSexo().equals(Animal.FEMALE)) {
            if (animalRealm.getMatingSituation().equals(MatingSituation.getText(MatingSituation.PREGNANT))) {
                return FarminApp.getContext().getString(R.string.mating_situation_pregnant);
            } else if (animalRealm.getMatingSituation().equals(MatingSituation.getText(MatingSituation.AVALIABLE))) {
                return FarminApp.getContext().getString(R.string.mating_situation_avaliable);
            } else if (animalRealm.getMatingSituation().equals(MatingSituation.getText(MatingSituation.NOT_PREGNANT))) {
                return FarminApp.getContext().getString(R.string.mating_situation_not_pregnant);
            } else if (animalRealm.getMatingSituation().equals(MatingSituation.getText(MatingSituation.PROCEEDING))) {
                return FarminApp.getContext().getString(R.string.mating_situation_proceeding);
            }else{
                return FarminApp.getContext().getString(R.string.mating_situation_avaliable);
            }
        } else {
            return FarminApp.getContext().getString(R.string.mating_situation_undefined);
        }
    }


    public boolean isSelected(ZooEventRealm zooEventRealm) {
        return selectedItems.contains(zooEventRealm.getOid());
    }

    /**
     * Toggles the oid and returns true when it is now selected; unlike selectItem it neither
     * repaints the card nor updates the action bar.
     */
    public boolean selectOrUnselect(ZooEventRealm zooEventRealm) {
        if (isSelected(zooEventRealm)) {
            selectedItems.remove(zooEventRealm.getOid());
            return false;
        } else {
            selectedItems.add(zooEventRealm.getOid());
            return true;
        }
    }

    /**
     * Returns null, not an empty array, when nothing is selected.
     */
    public Long[] getArrayOfIDSelectedItems() {
        if (selectedItems != null && !selectedItems.isEmpty()) {
            Long[] arrayOfIDs = new Long[selectedItems.size()];
            arrayOfIDs = selectedItems.toArray(arrayOfIDs);
            return arrayOfIDs;
        }
        return null;
    }

    public RecyclerViewOnClickListenerFarmin getRecyclerViewOnClickListenerFarmin() {
        return mRecyclerViewOnClickListenerFarmin;
    }

    public void setRecyclerViewOnClickListenerFarmin(RecyclerViewOnClickListenerFarmin recyclerViewOnClickListenerFarmin) {
        this.mRecyclerViewOnClickListenerFarmin = recyclerViewOnClickListenerFarmin;
    }

    public Set<Long> getSelectedItems() {
        return selectedItems;
    }

    /**
     * Returns true only when the id was added. Example: with ids {7, 9} selected and an open
     * action mode, selectItem(9) removes 9, sets the title to 1 and returns false. A later
     * selectItem(7) drops the count to 0 and finishes the mode, which clears the set and rebinds
     * all rows.
     */
    protected boolean selectItem(Long id) {
        boolean add;
        if (selectedItems.contains(id)) {
            selectedItems.remove(id);
            add = false;
        } else {
            add = selectedItems.add(id);
        }

        if (mActionMode != null) {
            mActionMode.setTitle(String.valueOf(getSelectedCount()));
            if (getSelectedCount() == 0) {
                mActionMode.finish();
            }
        }
        return add;
    }

    /**
     * Replaces the selection with the oid of every row and notifies each position so its card
     * turns selected; isAllSelected is not touched.
     */
    protected void addAll() {
        if (getData() != null && selectedItems != null) {
            selectedItems.clear();
            for (int i = 0; i < getData().size(); i++) {
                selectedItems.add(getData().get(i).getOid());
                notifyItemChanged(i);
            }
        }
        updateActionModeTitle();
    }

    protected void updateActionModeTitle() {
        if (mActionMode != null) {
            mActionMode.setTitle(String.valueOf(getSelectedCount()));
        }
    }

    /**
     * Works as a toggle. With 5 rows and 5 selected it clears the set, titles the bar 0 and
     * finishes the mode; with 5 rows and 3 selected it selects all 5.
     */
    protected void all() {
        if (getData() != null && selectedItems != null) {
            if(getData().size() == getSelectedCount()){
                selectedItems.clear();
                if (mActionMode != null) {
                    mActionMode.setTitle(String.valueOf(getSelectedCount()));
                    mActionMode.finish();
                }
            }else{
                addAll();
            }
        }
    }

    private void done() {
        if(actionSave != null)
            actionSave.actionSave();
    }

    public int getSelectedCount() {
        return (selectedItems == null) ? 0 : selectedItems.size();
    }

    /**
     * Finishing goes through onDestroyActionMode, so the selection is cleared as well.
     */
    public void destroyActionMode() {
        if (mActionMode != null) {
            mActionMode.finish();
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Set by onBindViewHolder before the row is shown; the ripple listener reads its oid.
         */
        public ZooEventRealm data;

        View card;

        TextView txtVwDltStt;
        ImageView status;
        TextView idade, categoria, raca, rfid, peso, txtVwLt;
        CircleImageView gender;
        ImageView imgVwCastrate;
        ImageView imgVwWean;
        ImageView imgVwAblUpdtd;

        public MyViewHolder(View itemView) {
            super(itemView);
            RippleView rippleView = (RippleView) itemView.findViewById(R.id.rippleView);
            // Taps are handled here, after the ripple animation completes, rather than in onClick.
            rippleView.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {

                @Override
                public void onComplete(RippleView rippleView) {
                    // In multi-select a tap toggles this row and recolours only this card;
                    // otherwise the tap goes to the click listener with the adapter position.
                    if (multiSelect) {
                        if (selectItem(data.getOid())) {
                            card.setBackgroundColor(FarminApp.getContext().getResources().getColor(R.color.cardSelected));
                        } else {
                            card.setBackgroundColor(FarminApp.getContext().getResources().getColor(R.color.card_white));
                        }

                    } else {
                        if (mRecyclerViewOnClickListenerFarmin != null) {
                            mRecyclerViewOnClickListenerFarmin.onClickListener(rippleView, getAdapterPosition());
                        }
                    }
                }
            });

            /**
             * on Long click create an ActionMode to select more than one item.
             */
            rippleView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(final View view) {
                    // Returning true consumes the long press even when no action mode starts. The
                    // view's context must be an AppCompatActivity, or the cast throws
                    // ClassCastException.
                    if (mode == 1) {
                        // Only one action mode exists at a time; a long press while one is open
                        // does nothing more.
                        if (mActionMode == null) {
                            mActionMode = ((AppCompatActivity) view.getContext())
                                    .startSupportActionMode(actionModeCallbacks);
                        }
                    }
                    return true;
                }
            });

            rippleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // clicks are handled when the ripple completes
                }
            });

            card = itemView.findViewById(R.id.card_view);

            txtVwDltStt = (TextView) itemView.findViewById(R.id.txtVwDltStt);
            if (txtVwDltStt != null) {
                // Padding of 8dp horizontally and 4dp vertically, converted to pixels by dpToPx.
                txtVwDltStt.setPadding((int) dpToPx(8), (int) dpToPx(4), (int) dpToPx(8), (int) dpToPx(4));
                txtVwDltStt.setBackgroundResource(R.drawable.label_mating_situation_available_bg);
                txtVwDltStt.setTextColor(FarminApp.getContext().getResources().getColor(R.color.md_white_1000));
            }

            rfid = (TextView) itemView.findViewById(R.id.rfidanimal);
            idade = (TextView) itemView.findViewById(R.id.idadeanimal);
            peso = (TextView) itemView.findViewById(R.id.pesoanimal);
            raca = (TextView) itemView.findViewById(R.id.racaanimal);
            categoria = (TextView) itemView.findViewById(R.id.categoriaanimal);
            txtVwLt = (TextView) itemView.findViewById(R.id.txtVwLt);
            gender = (CircleImageView) itemView.findViewById(R.id.sexo);
            imgVwCastrate = (ImageView) itemView.findViewById(R.id.imgVwCastrate);
            imgVwWean = (ImageView) itemView.findViewById(R.id.imgVwWean);
            imgVwAblUpdtd = (ImageView) itemView.findViewById(R.id.imgVwAblUpdtd);
            status = (ImageView) itemView.findViewById(R.id.imageViewStatus);
        }
    }

    /**
     * Converts density-independent pixels to pixels for the current display; for example, 8dp at a
     * density of 2.0 gives 16.0px.
     */
    public float dpToPx(final float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, FarminApp.getContext().getResources().getDisplayMetrics());
    }

    @Override
    public ZooEventRealm getItem(int index) {
        return super.getItem(index);
    }

    public Realm getRealm() {
        return realm;
    }
}
