/*
 * Shows animal lots from a live Realm collection as cards and lets the user pick several lots for
 * deletion through a contextual action mode. A long press opens the action mode, and its callbacks
 * turn on the multiSelect flag. While the flag is on, a tap toggles the lot's oid in
 * selectedItems. Otherwise the tap goes to the click listener. Only lots that pass
 * isAbleToBeDeletedOrInactivated can enter the set. Each bind paints the card from the set, and
 * finishing the mode clears the set and redraws every row.
 */
package br.com.calvedex.controller.adapter;

import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.RecyclerView;

import br.com.calvedex.R;
import br.com.calvedex.application.FarminApp;
import br.com.calvedex.controller.interfaces.ActionDelete;
import br.com.calvedex.controller.interfaces.ICardsRecyclerViewAdapterFarmin;
import br.com.calvedex.controller.interfaces.RecyclerViewOnClickListenerFarmin;
import br.com.calvedex.modelRealm.AnimalLotRealm;

import com.andexert.library.RippleView;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.RealmRecyclerViewAdapter;

import java.util.HashSet;
import java.util.Set;

public class AnimalLotCardsRecycleViewAdapter extends RealmRecyclerViewAdapter<AnimalLotRealm, AnimalLotCardsRecycleViewAdapter.MyViewHolder> implements ICardsRecyclerViewAdapterFarmin {

    /**
     * Holds the card's views and the lot bound last. data is reassigned on every bind, so the
     * listeners always act on the lot shown now, not the one present when the holder was created.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public AnimalLotRealm data;
        View card;

        //card animal lot
        TextView txtVwLtTyp;
        TextView txtVwLtNm;
        TextView txtVwLtDscrptn;
        TextView txtVwQntty;
        ImageView imgSync;

        public MyViewHolder(View itemView) {
            super(itemView);

            RippleView rippleView = (RippleView) itemView.findViewById(R.id.rippleView);
            rippleView.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {

                @Override
                public void onComplete(RippleView rippleView) {
                    // multiSelect is true only between onCreateActionMode and onDestroyActionMode,
                    // so taps select lots only while the action bar is open.
                    if (multiSelect) {
                        if (itemCanBeSelected(data)) {

                            // selectItem returns the new state: true when the oid was just added,
                            // false when it was removed. The background is painted to match
                            // without a rebind.
                            boolean b = selectItem(data.getOid());
                            if (b)
                                card.setBackgroundColor(FarminApp.getContext().getResources().getColor(R.color.cardSelected));
                            else card.setBackgroundColor(FarminApp.getContext().getResources().getColor(R.color.card_white));
                        }else {
                            Toast.makeText(FarminApp.getContext(), R.string.toast_lot_cant_be_excluded, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        if (mRecyclerViewOnClickListenerFarmin != null) {
                            // getAdapterPosition gives the row's current position, which can
                            // differ from the bound position after the live collection changes.
                            mRecyclerViewOnClickListenerFarmin.onClickListener(rippleView, getAdapterPosition());
                        }
                    }
                }
            });
            rippleView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (AnimalLotCardsRecycleViewAdapter.this.mode == 1) {
                        // A long press while the mode is already open does nothing. It only opens
                        // the mode and does not select the pressed lot itself.
                        if (mActionMode == null) {
                            if (itemCanBeSelected(data)) {
                                mActionMode = ((AppCompatActivity) v.getContext()).startSupportActionMode(actionModeCallbacks);
                            }else {
                                Toast.makeText(FarminApp.getContext(), R.string.toast_lot_cant_be_excluded, Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                    // Returning true consumes the long press so it is not also treated as a plain
                    // click.
                    return true;
                }
            });
            // Registering a listener keeps the view clickable even though the handler is empty.
            // Taps are handled by the ripple completion above.
            rippleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            card = itemView.findViewById(R.id.card_view);
            txtVwLtTyp = (TextView) itemView.findViewById(R.id.txtVwLtTyp);
            txtVwLtNm = (TextView) itemView.findViewById(R.id.txtVwLtNm);
            txtVwLtDscrptn  = (TextView) itemView.findViewById(R.id.txtVwLtDscrptn);
            txtVwQntty = (TextView) itemView.findViewById(R.id.txtVwQntty);

            imgSync = (ImageView) itemView.findViewById(R.id.imgVwSync);

        }
    }



    /**
     * Passed to each lot's selectability check.
     */
    private final Realm realm;
    private ActionDelete actionDelete = null;

    /**
     * Starts at 1 and is not changed in this class, so the long-press check below always passes
     * here.
     */
    private int mode = 1;
    private boolean multiSelect = false;
    /**
     * Stores oids, not positions, so a selection survives reordering of the live results.
     */
    private Set<Long> selectedItems = new HashSet<>();
    private ActionMode mActionMode;

    private ActionMode.Callback actionModeCallbacks = new ActionMode.Callback() {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {

            mode.getMenuInflater().inflate(R.menu.menu_choose_animal_lot, menu);
            multiSelect = true;
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            menu.findItem(R.id.action_all).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            menu.findItem(R.id.action_delete).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            // Returning false tells the framework the menu was not changed. The show-as-action
            // flags set above still apply to the items.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

            switch (item.getItemId()){
                case R.id.action_delete:
                    delete();
                    break;
                case R.id.action_all:
                    all();
                    break;
            }
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Every way the mode can end (back button, all(), selectItem emptying the set,
            // destroyActionMode) ends here. So taps return to normal, and notifyDataSetChanged
            // repaints every card white.
            multiSelect = false;
            selectedItems.clear();
            mActionMode = null;
            notifyDataSetChanged();
        }
    };


    private RecyclerViewOnClickListenerFarmin mRecyclerViewOnClickListenerFarmin;



    public AnimalLotCardsRecycleViewAdapter(OrderedRealmCollection<AnimalLotRealm> realmResults, ActionDelete actionDelete, Realm realm){
        // true makes the adapter follow changes to the Realm collection automatically.
        super(realmResults, true);
        // The ids come from each lot's oid through getItemId, so RecyclerView can match rows
        // across automatic updates.
        setHasStableIds(true);
        this.realm = realm;
        this.actionDelete = actionDelete;
    }

    @Override
    public long getItemId(int i) {
        return getData().get(i).getOid();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_animal_lot, parent, false);
        return new MyViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        AnimalLotRealm lot = getItem(position);
        holder.data = lot;

        // Holders are reused, so both branches must set the colour. Otherwise a recycled card
        // would keep another lot's highlight.
        if (isLotSelected(lot)){
            holder.card.setBackgroundColor(FarminApp.getContext().getResources().getColor(R.color.cardSelected));
        }else {
            holder.card.setBackgroundColor(FarminApp.getContext().getResources().getColor(R.color.card_white));
        }

        holder.txtVwLtTyp.setText(lot.getType().getName());
        holder.txtVwLtNm.setText(lot.getName());
        holder.txtVwLtDscrptn.setText(lot.getDescription());
        // Shows the number of animals linked to the lot.
        holder.txtVwQntty.setText(Integer.toString(lot.getAnimals().size()));

        // getAbleToUpload is a Boolean, and null counts as false. INVISIBLE keeps the icon's space
        // so the layout does not shift.
        if (lot.getAbleToUpload() != null && lot.getAbleToUpload())
            holder.imgSync.setVisibility(View.VISIBLE);
        else holder.imgSync.setVisibility(View.INVISIBLE);
    }

    public boolean isLotSelected(AnimalLotRealm lot){
        return selectedItems.contains(lot.getOid());
    }

    public RecyclerViewOnClickListenerFarmin getRecyclerViewOnClickListenerFarmin() {
        return mRecyclerViewOnClickListenerFarmin;
    }

    public void setRecyclerViewOnClickListenerFarmin(RecyclerViewOnClickListenerFarmin r) {
        mRecyclerViewOnClickListenerFarmin = r;
    }

    /**
     * Replaces the selection with every selectable lot and shows the new count as the action mode
     * title.
     */
    private void addAll(){
        if (getData() != null && selectedItems != null){
            //limpo
            selectedItems.clear();
            //faço a carga
            for(int i = 0; i < getData().size(); i++)
                if(itemCanBeSelected(getData().get(i))) {
                    selectedItems.add(getData().get(i).getOid());
                    // Refreshes each newly selected row on its own so its card turns to the
                    // selected colour.
                    notifyItemChanged(i);
                }
        }
        if (mActionMode != null){
            mActionMode.setTitle(String.valueOf(getSelectedCount()));
        }
    }

    /**
     * Select-all toggle. Example: 5 lots, of which 3 are selectable. With 3 selected, it clears
     * the set and closes the mode. With 0 to 2 selected, addAll selects all 3 and sets the title
     * to "3".
     */
    private void all(){
        if (getData() != null && selectedItems != null){
            if (getCountOfSelectableItem() == getSelectedCount()){
                selectedItems.clear();
                if (mActionMode != null){
                    mActionMode.setTitle(String.valueOf(getSelectedCount()));
                    // finish triggers onDestroyActionMode, which repaints the rows just cleared.
                    mActionMode.finish();
                }
            }else addAll();
        }
    }

    /**
     * Runs the selectability check once per lot on every call, and returns 0 when there is no
     * data.
     */
    private int getCountOfSelectableItem(){
        if (getData() != null){
            int count = 0;
            for(int i = 0; i < getData().size(); i++)
                if(itemCanBeSelected(getData().get(i)))
                    count++;
            return count;
        }
        return 0;
    }

    /**
     * Toggle example: with the set {4}, selecting 7 gives {4, 7}, returns true and sets the title
     * "2". Selecting 4 again gives {7} and returns false.
     */
    private boolean selectItem(Long item){
        boolean b;
        if (selectedItems.contains(item)) {
            selectedItems.remove(item);
            b = false;
        }else {
            b = selectedItems.add(item);
        }
        if (mActionMode != null){
            mActionMode.setTitle(String.valueOf(getSelectedCount()));
            // Removing the last lot closes the mode, so selection mode never stays open with
            // nothing selected.
            if (getSelectedCount() == 0) mActionMode.finish();
        }
        return b;
    }

    public int getSelectedCount(){
        return selectedItems == null ? 0 : selectedItems.size();
    }

    /**
     * Returns the adapter's own set, not a copy. onDestroyActionMode clears it, so callers must
     * read it before the mode finishes.
     */
    public Set<Long> getSelectedItems(){
        return this.selectedItems;
    }

    private boolean itemCanBeSelected(AnimalLotRealm lot){
        return lot.isAbleToBeDeletedOrInactivated(realm);
    }

    /**
     * Removes nothing itself and leaves the work to the ActionDelete callback. Does nothing if no
     * callback was given.
     */
    private void delete(){
        if (actionDelete != null) {
            actionDelete.actionDelete();
        }
    }

    @Override
    public void destroyActionMode() {
        if (mActionMode != null)
            mActionMode.finish();
    }
}
