/*
 * Shows animal records from a live Realm collection as cards in a RecyclerView and runs a
 * contextual action mode for picking several animals. Selection state is a set of animal oids
 * shared by the view holders, the action mode callbacks and the public query methods, so picks
 * stay attached to the record rather than to a row position. A long click opens the action mode,
 * later taps toggle oids in the set, and menu items call the ActionSave, ActionForward or
 * ActionDelete callbacks the host has registered. Closing the mode in any way clears the set and
 * redraws every card. The host sets callbacks and visibility flags before the first long click,
 * because the menu reads the flags each time it is prepared.
 */
package br.com.calvedex.controller.adapter;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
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

/**
 * Adaptador para RecycleView para exibição de cards de Animal.
 */
public class AnimalCardsRecycleViewAdapter extends RealmRecyclerViewAdapter<AnimalRealm, AnimalCardsRecycleViewAdapter.MyViewHolder>
        implements ICardsRecyclerViewAdapterFarmin {

    /**
     * Overwritten on every bind, so it only holds the lot names of the most recently bound animal.
     */
    private String lotes;
    private ActionForward actionForward;
    private ActionDelete actionDelete;
    private ActionSave actionSave;
    /**
     * Receives plain taps on a card; it is called only while multi-selection is off.
     */
    private RecyclerViewOnClickListenerFarmin mRecyclerViewOnClickListenerFarmin;
    // 1 = long click starts the multi-selection action mode
    private int mode = 1;
    /**
     * These three flags are read in onPrepareActionMode; a false flag hides the matching menu item
     * instead of leaving it in the overflow.
     */
    private boolean showActionForward = true;
    private boolean showActionDone = true;
    private boolean showActionDelete = false;
    /**
     * Holds animal oids, not adapter positions, so a selection survives Realm reordering or
     * inserts that shift rows.
     */
    protected Set<Long> selectedItems = new HashSet<Long>();
    /**
     * True only between onCreateActionMode and onDestroyActionMode; while it is true a tap toggles
     * selection instead of reaching the click listener.
     */
    private boolean multiSelect = false;
    private boolean isAllSelected = false;
    /**
     * Callbacks for the contextual toolbar opened by a long click; they tie the menu items to the
     * selection set and reset it when the mode ends.
     */
    private ActionMode.Callback actionModeCallbacks = new ActionMode.Callback() {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.menu_choose_animal, menu);
            multiSelect = true;
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Select-all is always pinned to the toolbar; the other three items follow their show
            // flags.
            menu.findItem(R.id.action_all).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

            if (isShowActionDone())
                menu.findItem(R.id.action_done).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            else
                menu.findItem(R.id.action_done).setVisible(false);

            if (isShowActionForward())
                menu.findItem(R.id.action_forward).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            else
                menu.findItem(R.id.action_forward).setVisible(false);

            if (isShowActionDelete())
                menu.findItem(R.id.action_delete).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            else
                menu.findItem(R.id.action_delete).setVisible(false);

            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_all:
                    all();
                    break;
                case R.id.action_done:
                    done();
                    break;
                // Forward ends the action mode right after the callback, and ending the mode
                // clears selectedItems, so an ActionForward must read the selection during its own
                // call. Done and delete leave the mode open.
                case R.id.action_forward:
                    forward();
                    mode.finish();
                    break;
                case R.id.action_delete:
                    delete();
                    break;
            }
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Resets every piece of selection state and repaints all cards, since bound cards
            // still carry the selected background colour.
            multiSelect = false;
            selectedItems.clear();
            mActionMode = null;
            notifyDataSetChanged();
            setAllSelected(false);
        }
    };

    /**
     * Non-null only while the contextual toolbar is showing; it also guards against opening a
     * second mode on another long click.
     */
    protected ActionMode mActionMode;
    /**
     * Realm instance passed to AnimalRealm queries for current weight and lot names during
     * binding.
     */
    private Realm realm;
    /**
     * Badge size in pixels, read once from the badge_size dimension and truncated to int.
     */
    private int badgeSize;

    /**
     * Does nothing when no ActionForward has been set.
     */
    private void forward() {
        if (actionForward != null)
            actionForward.actionForward();
    }

    private void delete() {
        if (actionDelete != null)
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

    public void setAllSelected(boolean selectedAll) {
        this.isAllSelected = selectedAll;
    }

    /**
     * Uses the record's oid as the stable id, which matches setHasStableIds(true) in the
     * constructor and lets RecyclerView keep views and animations tied to the record.
     */
    @Override
    public long getItemId(int position) {
        return getItem(position).getOid();
    }

    /**
     * Passes true for auto-update, so the Realm adapter refreshes rows when the collection
     * changes.
     */
    public AnimalCardsRecycleViewAdapter(OrderedRealmCollection<AnimalRealm> data, Realm realm) {
        super(data, true);
        setHasStableIds(true);
        this.realm = realm;
        this.badgeSize = (int) FarminApp.getContext().getResources().getDimension(R.dimen.badge_size);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set in onBindViewHolder and read by the tap handler to find which oid to toggle.
         */
        public AnimalRealm data;
        //TODO Remover o data e transferir todos dados para ca
        View card;
        TextView rfid, peso, raca, categoria, idade, txtVwLt, txtVwDltStt;
        CircleImageView gender;
        ImageView imgVwCastrate, imgVwWean, imgVwAblUpdtd, status;

        public MyViewHolder(View view) {
            super(view);
            RippleView rippleView = view.findViewById(R.id.rippleView);
            // Reacts when the ripple animation completes. In multi-select it toggles this card's
            // oid and recolours only this card; otherwise it passes the adapter position to the
            // host listener.
            rippleView.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
                @Override
                public void onComplete(RippleView rippleView) {
                    if (multiSelect) {
                        if (selectItem(data.getOid())) {
                            card.setBackgroundColor(FarminApp.getContext().getResources().getColor(R.color.cardSelected));
                        } else {
                            card.setBackgroundColor(FarminApp.getContext().getResources().getColor(R.color.card_white));
                        }
                    } else if (mRecyclerViewOnClickListenerFarmin != null) {
                        mRecyclerViewOnClickListenerFarmin.onClickListener(rippleView, getAdapterPosition());
                    }
                }
            });
            // Long click only opens the action mode while mode is 1 and none is active; it does
            // not select the pressed card, which is picked by a later tap. The view context must
            // be an AppCompatActivity for the cast to succeed.
            rippleView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (getMode() == 1 && mActionMode == null) {
                        mActionMode = ((AppCompatActivity) v.getContext())
                                .startSupportActionMode(actionModeCallbacks);
                    }
                    return true;
                }
            });

            rippleView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                }
            });
            card = view.findViewById(R.id.card_view);
            txtVwDltStt = (TextView) view.findViewById(R.id.txtVwDltStt);
            // The mating label view is optional in the layout, so padding, default background and
            // white text are set only when it exists; onBindViewHolder later swaps the background
            // by situation.
            if (txtVwDltStt != null) {
                // 8 dp horizontal and 4 dp vertical padding, converted with dpToPx; at density 2.0
                // that is 16 px and 8 px.
                txtVwDltStt.setPadding((int) dpToPx(8), (int) dpToPx(4), (int) dpToPx(8), (int) dpToPx(4));
                txtVwDltStt.setBackgroundResource(R.drawable.label_mating_situation_available_bg);
                txtVwDltStt.setTextColor(FarminApp.getContext().getResources().getColor(R.color.md_white_1000));
            }
            rfid = (TextView) view.findViewById(R.id.rfidanimal);
            idade = (TextView) view.findViewById(R.id.idadeanimal);
            peso = (TextView) view.findViewById(R.id.pesoanimal);
            raca = (TextView) view.findViewById(R.id.racaanimal);
            categoria = (TextView) view.findViewById(R.id.categoriaanimal);
            txtVwLt = (TextView) view.findViewById(R.id.txtVwLt);
            gender = (CircleImageView) view.findViewById(R.id.sexo);
            imgVwCastrate = (ImageView) view.findViewById(R.id.imgVwCastrate);
            imgVwWean = (ImageView) view.findViewById(R.id.imgVwWean);
            imgVwAblUpdtd = (ImageView) view.findViewById(R.id.imgVwAblUpdtd);
            status = (ImageView) view.findViewById(R.id.imageViewStatus);

        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_animal, parent, false);
        return new MyViewHolder(v);
    }

    /**
     * Fills one card from the record at this position; every branch sets its view explicitly,
     * because recycled holders keep values from the record they showed before.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final AnimalRealm data = getItem(position);

        holder.data = data;

        // Recomputes the background from the oid set so a recycled holder does not keep another
        // animal's selected colour.
        if (isAnimalSelected(data)) {
            holder.card.setBackgroundColor(FarminApp.getContext().getResources().getColor(R.color.cardSelected));
        } else {
            holder.card.setBackgroundColor(FarminApp.getContext().getResources().getColor(R.color.card_white));
        }

        // A null active flag counts as active; only an explicit false shows the red dot.
        if (data.getActive() != null && data.getActive() == false) {
            holder.status.setImageResource(R.drawable.ic_circle_red_16);
        } else {
            holder.status.setImageResource(R.drawable.ic_circle_16);
        }

        String rfidString;


        // A missing or empty active locator code shows the "identificar" prompt instead of an
        // empty field.
        if (data.getActiveLocatorsCode() == null || data.getActiveLocatorsCode().isEmpty()) {
            rfidString = FarminApp.getContext().getString(R.string.identificar);
            holder.rfid.setText(rfidString);
        } else {
            holder.rfid.setText(data.getActiveLocatorsCode());
        }


        String idadeString = data.getAgeDMA();
        holder.idade.setText(idadeString);
        updateGenderBadge(holder, data);
        holder.imgVwCastrate.setImageResource(ImageUtil.getInstance().getImageResourceCastrate(FarminApp.getContext(), data));

        if (holder.imgVwWean != null) {
            if (data.getIsWean()) {
                holder.imgVwWean.setImageResource(R.drawable.ic_baby_bottle_full_24);
            } else {
                holder.imgVwWean.setImageResource(R.drawable.ic_baby_bottle_disabled_24);
            }
        }

        if (holder.imgVwAblUpdtd != null) {
            if (data.getAbleToUpload()) {
                holder.imgVwAblUpdtd.setImageResource(R.drawable.ic_sync_fin_full_24);
            } else {
                holder.imgVwAblUpdtd.setImageResource(R.drawable.ic_sync_fin_disabled_24);
            }
        }

        // A missing weight is shown as 0 and formatted with the first configured locale; the text
        // is weight, space, kg string, space and the category's sex value.
        Double peso = data.getActualWeight(realm);
        if (peso == null) peso = 0d;
        Locale locale = ConfigurationCompat.getLocales(FarminApp.getContext().getResources().getConfiguration()).get(0);
        String stringPeso = new TextFormatterWeight().getFormattedWeight(peso, locale);
        holder.peso.setText(stringPeso + FarminApp.getContext().getString(R.string.white_space) + FarminApp.getContext().getString(R.string.kg_between_white_space) + FarminApp.getContext().getString(R.string.white_space) + data.getCategory().getSexo());

        lotes = data.getNomeDosLotesDoAnimal(realm);
        holder.txtVwLt.setText(((lotes == null || lotes.isEmpty()) ? FarminApp.getContext().getString(R.string.sem_lote) : lotes));


        if (data.getCategory() != null) {
            holder.categoria.setText(data.getCategory().getDescription());
        } else {
            holder.categoria.setText(R.string.categorizar);
        }

        // A null breed shows the "sem raça definida" string.
        String raca = (data.getBreed() == null ? FarminApp.getContext().getString(R.string.sem_raca_definida) : data.getBreed().getDescription());
        holder.raca.setText(raca);

        if (holder.txtVwDltStt != null) {
            // The mating label appears only for females. The localized text from
            // getMatingSituation is compared to the same string resources to pick a background,
            // and any unmatched text falls back to the available style.
            if (data.getCategory().getSexo().equals(br.com.calvedex.model.animal.v2.Animal.FEMALE)) {
                holder.txtVwDltStt.setVisibility(View.VISIBLE);
                String str = getMatingSituation(data);

                if (str.equals(FarminApp.getContext().getString(R.string.mating_situation_avaliable))) {
                    holder.txtVwDltStt.setBackgroundResource(R.drawable.label_mating_situation_available_bg);
                } else if (str.equals(FarminApp.getContext().getString(R.string.mating_situation_proceeding))) {
                    holder.txtVwDltStt.setBackgroundResource(R.drawable.label_mating_situation_proceeding_bg);
                } else if (str.equals(FarminApp.getContext().getString(R.string.mating_situation_not_pregnant))) {
                    holder.txtVwDltStt.setBackgroundResource(R.drawable.label_mating_situation_not_pregnant_bg);
                } else if (str.equals(FarminApp.getContext().getString(R.string.mating_situation_pregnant))) {
                    holder.txtVwDltStt.setBackgroundResource(R.drawable.label_mating_situation_pregnant_bg);
                } else {
                    holder.txtVwDltStt.setBackgroundResource(R.drawable.label_mating_situation_available_bg);
                }

                holder.txtVwDltStt.setText(str);
            } else {
                holder.txtVwDltStt.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Uses a fresh ImageHelper for each bind and draws the badge at the size cached in the
     * constructor.
     */
    private void updateGenderBadge(final MyViewHolder holder, AnimalRealm data) {
        ImageHelper imageHelper = new ImageHelper();
        imageHelper.updateGenderBadge(holder.gender, data, badgeSize);
    }

    @SuppressWarnings("unused")
    private String getOrigem(AnimalRealm data) {
        if (data.getOrigin().equals("A") || data.getOrigin().equals("Aquisição")) {
            return FarminApp.getContext().getString(R.string.origem_aquisicao);
        }
        if (data.getOrigin().equals("P") || data.getOrigin().equals("Plantel")) {
            return FarminApp.getContext().getString(R.string.origem_plantel);
        }
        if (data.getOrigin().equals("E") || data.getOrigin().equals("Externo")) {
            return FarminApp.getContext().getString(R.string.origem_externo);
        }
        return null;
    }


    /**
     * Compares the record's stored situation text to MatingSituation.getText for each known
     * constant and returns the localized label. An unrecognised value for a female reads as
     * available, and a non-female reads as undefined.
     */
    private String getMatingSituation(AnimalRealm data) {

        if (data.getCategory().getSexo().equals(Animal.FEMALE)) {

            if (data.getMatingSituation().equals(MatingSituation.getText(MatingSituation.PREGNANT))) {
                return FarminApp.getContext().getString(R.string.mating_situation_pregnant);
            }

            if (data.getMatingSituation().equals(MatingSituation.getText(MatingSituation.AVALIABLE))) {
                return FarminApp.getContext().getString(R.string.mating_situation_avaliable);
            }

            if (data.getMatingSituation().equals(MatingSituation.getText(MatingSituation.NOT_PREGNANT))) {
                return FarminApp.getContext().getString(R.string.mating_situation_not_pregnant);
            }

            if (data.getMatingSituation().equals(MatingSituation.getText(MatingSituation.PROCEEDING))) {
                return FarminApp.getContext().getString(R.string.mating_situation_proceeding);
            }

            return FarminApp.getContext().getString(R.string.mating_situation_avaliable);

        } else {
            return FarminApp.getContext().getString(R.string.mating_situation_undefined);
        }
    }

    /**
     * Same test as isSelected; both look up the record's oid in the shared set.
     */
    public boolean isAnimalSelected(AnimalRealm animal) {
        return selectedItems.contains(animal.getOid());
    }

    /**
     * Checks if the item is selected, if it is, unselect it, else select it.
     *
     * @return
     *         true - if the item was selected
     *         false - if the item was deselected
     */
    public boolean selectOrUnselectAnimal(AnimalRealm animal) {

        if (isAnimalSelected(animal)) {
            selectedItems.remove(animal.getOid());
            return false;
        } else {
            selectedItems.add(animal.getOid());
            return true;
        }
    }

    /**
     * Returns null rather than an empty array when nothing is selected, so callers must check for
     * null. Element order follows HashSet iteration, not list order.
     */
    public Long[] getArrayOfIDSelectedItems() {
        Long[] itens = null;
        if(selectedItems!= null && !selectedItems.isEmpty()) {
            itens = new Long[selectedItems.size()];
            selectedItems.toArray(itens);
        }
        return itens;
    }

    public RecyclerViewOnClickListenerFarmin getRecyclerViewOnClickListenerFarmin() {
        return mRecyclerViewOnClickListenerFarmin;
    }

    public void setRecyclerViewOnClickListenerFarmin(RecyclerViewOnClickListenerFarmin
                                                             recyclerViewOnClickListenerFarmin) {
        this.mRecyclerViewOnClickListenerFarmin = recyclerViewOnClickListenerFarmin;
    }

    /**
     * Returns the live set, not a copy; changes made by the caller directly alter what the adapter
     * treats as selected.
     */
    public Set<Long> getSelectedItems() {
        return selectedItems;
    }


    public boolean isSelected(AnimalRealm item) {
        return selectedItems.contains(item.getOid());
    }

    /**
     * Seleciona o item se não estiver selecionado, senão remove da seleção
     *
     * @return true se o item ficou selecionado
     */
    protected boolean selectItem(Long oid) {
        // Toggles the oid, writes the new count into the toolbar title, and closes the mode when
        // the count drops to zero; closing also runs onDestroyActionMode, which resets everything.
        // Example: with oids {7} selected, tapping 7 leaves 0, so the mode ends.
        boolean selected = false;
        if (selectedItems.contains(oid)) {
            selectedItems.remove(oid);
            selected = false;
        } else {
            selectedItems.add(oid);
            selected = true;
        }

        if (mActionMode != null) {
            mActionMode.setTitle(String.valueOf(getSelectedCount()));
            if (getSelectedCount() == 0) {
                mActionMode.finish();
            }
        }

        return selected;
    }

    /**
     * Adds all items to selected list
     */
    protected void addAll() {

        // Rebuilds the set from every row in the current collection and notifies each row so its
        // background turns to the selected colour.
        if (getData() != null && selectedItems != null) {
            selectedItems.clear();
            for (int i = 0; i < getData().size(); i++) {
                selectedItems.add(getData().get(i).getOid());
                notifyItemChanged(i);
            }
        }
        updateActionModeTitle();
    }

    /**
     * Update the ActionMode title
     */
    protected void updateActionModeTitle() {
        if (mActionMode != null) {
            mActionMode.setTitle(String.valueOf(getSelectedCount()));
        }
    }

    /**
     * Works as a toggle. If every row is already selected, for example 5 of 5, it clears the set
     * and ends the mode. Otherwise, for example 3 of 5, it selects all 5. An empty collection with
     * nothing selected counts as all selected, so it ends the mode.
     */
    protected void all() {
        if (getData() != null) {
            if (selectedItems != null) {
                if (getData().size() == getSelectedCount()) {
                    selectedItems.clear();
                    if (mActionMode != null) {
                        mActionMode.setTitle(String.valueOf(getSelectedCount()));
                        mActionMode.finish();
                    }
                } else {
                    addAll();
                }
            }
        }
    }

    private void done() {
        if (actionSave != null) {
            actionSave.actionSave();
        }
    }

    /**
     * Return the selected items count
     */
    public int getSelectedCount() {
        // Treats a null set as zero so callers never need their own null check.
        return selectedItems == null ? 0 : selectedItems.size();
    }

    /**
     * Finish the action mode for contextual
     * toolbar selections. You may want to
     * call this when the previously selected
     * items have been deleted.
     */
    public void destroyActionMode() {
        if (mActionMode != null) {
            mActionMode.finish();
        }
    }

    /**
     * Converts density-independent pixels to pixels with the application's display metrics; the
     * result is a float, and callers cast it to int, which drops the fraction.
     */
    public float dpToPx(float dps) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dps,
                FarminApp.getContext().getResources().getDisplayMetrics());
    }

    /**
     * Only delegates to the Realm adapter, which returns the record at that index of the live
     * collection.
     */
    @Override
    public AnimalRealm getItem(int index) {
        AnimalRealm item = null;
        item = super.getItem(index);
        return item;
    }

    public Realm getRealm() {
        return  realm;
    }

    /**
     * Empties the set without repainting cards or updating the toolbar title; a caller that needs
     * the screen to match must call notifyDataSetChanged or updateActionModeTitle.
     */
    public void clearSelectedItems() {
        selectedItems.clear();
    }
}
