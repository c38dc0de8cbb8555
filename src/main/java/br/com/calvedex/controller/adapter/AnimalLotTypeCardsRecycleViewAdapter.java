/*
 * Shows lot types from a live Realm collection as cards, each labelled by whether it can be
 * deleted or inactivated, and lets the user select several for deletion through a contextual
 * action mode. There is no separate flag: when mActionMode is null, a tap goes to the click
 * listener; otherwise the tap toggles the type's oid in selectedItems. A long press on a
 * selectable type opens the mode. Its menu either hands deletion to the ActionDelete callback or
 * toggles selecting every selectable type. However the mode ends, the selection is cleared and
 * every card is redrawn.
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.RecyclerView;

import br.com.calvedex.R;
import br.com.calvedex.application.FarminApp;
import br.com.calvedex.controller.interfaces.ActionDelete;
import br.com.calvedex.controller.interfaces.ICardsRecyclerViewAdapterFarmin;
import br.com.calvedex.controller.interfaces.RecyclerViewOnClickListenerFarmin;
import br.com.calvedex.modelRealm.AnimalLotTypeRealm;

import com.andexert.library.RippleView;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.RealmRecyclerViewAdapter;

import java.util.HashSet;
import java.util.Set;

public class AnimalLotTypeCardsRecycleViewAdapter extends RealmRecyclerViewAdapter<AnimalLotTypeRealm, AnimalLotTypeCardsRecycleViewAdapter.MyViewHolder> implements ICardsRecyclerViewAdapterFarmin {


    /**
     * data is reassigned on every bind, so the listeners act on the type shown now, not the one
     * present when the holder was created.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public AnimalLotTypeRealm data;
        View card;

        TextView txtVwLtTypDscrptn;
        TextView txtVwLtTypNm;
        TextView txtVwDltStt;
        ImageView imgSync;

        public MyViewHolder(View itemView) {
            super(itemView);

            RippleView rippleView = (RippleView) itemView.findViewById(R.id.rippleView);
            rippleView.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {

                @Override
                public void onComplete(RippleView rippleView) {

                    // mActionMode is non-null from the long press that opens the mode until
                    // onDestroyActionMode, so it acts as the selection-mode flag.
                    if (mActionMode == null){
                        if (mRecyclerViewOnClickListenerFarmin != null)
                            mRecyclerViewOnClickListenerFarmin.onClickListener(rippleView, getAdapterPosition());
                    }else {
                        if (itemCanBeSelected(data)){
                            // true means the oid was just added and false means it was removed.
                            // The background is painted to match without a rebind.
                            boolean b = selectItem(data.getOid());
                            if (b)
                                card.setBackgroundColor(FarminApp.getContext().getResources().getColor(R.color.cardSelected));
                            else card.setBackgroundColor(FarminApp.getContext().getResources().getColor(R.color.card_white));
                        } else{
                            Toast.makeText(FarminApp.getContext(),R.string.toast_lot_type_cant_be_excluded,Toast.LENGTH_LONG).show();
                        }
                    }

                }
            });
            rippleView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // mode starts at 1 and is not changed in this class, so the check always
                    // passes here.
                    if (AnimalLotTypeCardsRecycleViewAdapter.this.mode == 1){
                        // Selectability is checked before the open-mode check, so a long press on
                        // an in-use type shows the toast even while the mode is open.
                        if (itemCanBeSelected(data)){
                            if (mActionMode == null){
                                mActionMode = ((AppCompatActivity)v.getContext()).startSupportActionMode(actionModeCallbacks);
                            }
                        } else{
                            Toast.makeText(FarminApp.getContext(),R.string.toast_lot_type_cant_be_excluded,Toast.LENGTH_LONG).show();
                        }
                    }
                    return true;
                }
            });
            rippleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            card = itemView.findViewById(R.id.card_view);
            txtVwLtTypDscrptn = (TextView) itemView.findViewById(R.id.txtVwLtTypDscrptn);
            txtVwLtTypNm = (TextView) itemView.findViewById(R.id.txtVwLtTypNm);
            txtVwDltStt = (TextView) itemView.findViewById(R.id.txtVwDltStt);
            // The status label is styled in code: 8sp text, 8dp horizontal and 4dp vertical
            // padding. setPadding takes pixels, hence dpToPx, and the int cast drops fractions
            // (4dp at density 1.5 gives 6px).
            txtVwDltStt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
            txtVwDltStt.setPadding((int)dpToPx(8), (int)dpToPx(4),(int)dpToPx(8), (int)dpToPx(4));
            txtVwDltStt.setBackgroundResource(R.drawable.label_card_bg);

            imgSync = (ImageView) itemView.findViewById(R.id.imgVwSync);
        }
    }
    private final Realm realm;
    private ActionDelete actionDelete = null;

    private int mode = 1;
    /**
     * Stores oids, not positions, so the selection survives reordering of the live results.
     */
    private Set<Long> selectedItems = new HashSet<>();
    private ActionMode mActionMode;

    private ActionMode.Callback actionModeCallbacks = new ActionMode.Callback() {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // The inflated menu supplies the action_all and action_delete items handled in
            // onActionItemClicked.
            mode.getMenuInflater().inflate(R.menu.menu_choose_animal_lot, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            menu.findItem(R.id.action_all).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            menu.findItem(R.id.action_delete).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            // Returning false tells the framework the menu was not changed. The show-as-action
            // flags still apply.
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
            // Clearing mActionMode returns taps to the click listener, and notifyDataSetChanged
            // repaints every card white.
            selectedItems.clear();
            mActionMode = null;
            notifyDataSetChanged();
        }
    };



    private RecyclerViewOnClickListenerFarmin mRecyclerViewOnClickListenerFarmin;

    public AnimalLotTypeCardsRecycleViewAdapter(OrderedRealmCollection<AnimalLotTypeRealm> realmResults, ActionDelete actionDelete, Realm realm){
        // true makes the adapter follow changes to the Realm collection automatically.
        super(realmResults, true);
        // Ids come from each type's oid through getItemId, so rows stay matched across automatic
        // updates.
        setHasStableIds(true);
        this.realm = realm;
        this.actionDelete = actionDelete;
    }

    @Override
    public void destroyActionMode() {
        if (mActionMode != null)
            mActionMode.finish();
    }

    @Override
    public long getItemId(int i) {

        return getData().get(i).getOid();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View mView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_animal_lot_type,viewGroup,false);
        return new MyViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int position) {

        AnimalLotTypeRealm lotType = getItem(position);
        myViewHolder.data = lotType;

        // Holders are reused, so both branches must set the colour or a recycled card keeps
        // another type's highlight.
        if (isLotTypeSelected(lotType)){
            myViewHolder.card.setBackgroundColor(FarminApp.getContext().getResources().getColor(R.color.cardSelected));
        }else {
            myViewHolder.card.setBackgroundColor(FarminApp.getContext().getResources().getColor(R.color.card_white));
        }

        myViewHolder.txtVwLtTypDscrptn.setText(lotType.getDescription());
        myViewHolder.txtVwLtTypNm.setText(lotType.getName());
        // Picks one of two strings using the same check that decides selectability. A type shown
        // with the second string can never enter the selection.
        myViewHolder.txtVwDltStt.setText(itemCanBeSelected(lotType) ? FarminApp.getContext().getString(R.string.disponivel) : FarminApp.getContext().getString(R.string.em_uso));

        // getAbleToUpload is a Boolean, and null counts as false. INVISIBLE keeps the icon's space
        // in the layout.
        if (lotType.getAbleToUpload() != null && lotType.getAbleToUpload())
            myViewHolder.imgSync.setVisibility(View.VISIBLE);
        else myViewHolder.imgSync.setVisibility(View.INVISIBLE);
    }

    public boolean isLotTypeSelected(AnimalLotTypeRealm lotType){
        return selectedItems.contains(lotType.getOid());
    }

    public RecyclerViewOnClickListenerFarmin getRecyclerViewOnClickListenerFarmin() {
        return mRecyclerViewOnClickListenerFarmin;
    }

    public void setRecyclerViewOnClickListenerFarmin(RecyclerViewOnClickListenerFarmin r) {
        mRecyclerViewOnClickListenerFarmin = r;
    }

    /**
     * Replaces the selection with every selectable type, refreshes each added row and shows the
     * count as the title.
     */
    private void addAll(){
        if (getData() != null && selectedItems != null){
            //limpo
            selectedItems.clear();
            //faço a carga
            for(int i = 0; i < getData().size(); i++)
                if(itemCanBeSelected(getData().get(i))){
                    selectedItems.add(getData().get(i).getOid());
                    notifyItemChanged(i);
                }

        }
        if (mActionMode != null){
            mActionMode.setTitle(String.valueOf(getSelectedCount()));
        }
    }

    /**
     * Select-all toggle. Example: 4 types, of which 2 are selectable. With both selected, it
     * clears the set and closes the mode. With 0 or 1 selected, addAll selects both and sets the
     * title to "2".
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
     * Runs the selectability check once per type on every call, and returns 0 when there is no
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
     * Toggle example: with {3}, selecting 8 gives {3, 8} and returns true. Selecting 3 again gives
     * {8} and returns false. The title follows the count.
     */
    private boolean selectItem(Long item){
        boolean b;
        if (selectedItems.contains(item)){
            selectedItems.remove(item);
            b = false;
        }else{
            b = selectedItems.add(item);
        }
        if (mActionMode != null){
            mActionMode.setTitle(String.valueOf(getSelectedCount()));
            // Removing the last type closes the mode, so selection mode never stays open while
            // empty.
            if (getSelectedCount() == 0) mActionMode.finish();
        }
        return b;
    }

    public int getSelectedCount(){
        return selectedItems == null ? 0 : selectedItems.size();
    }

    /**
     * Decides both whether a type can be selected and which status label it shows.
     */
    private boolean itemCanBeSelected(AnimalLotTypeRealm lotType){
        return lotType.isAbleToBeDeletedOrInactivated(realm);
    }

    /**
     * Removes nothing itself and leaves the work to the ActionDelete callback. Does nothing when
     * none was given.
     */
    private void delete(){
        if (actionDelete != null)
            actionDelete.actionDelete();
    }

    /**
     * Returns the adapter's own set, not a copy. It is cleared when the mode ends, so read it
     * before finishing.
     */
    public Set<Long> getSelectedItems(){
        return this.selectedItems;
    }

    /**
     * Converts density-independent pixels using the screen's display metrics. Example: at density
     * 2.0, 8dp gives 16.0px.
     */
    public float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, FarminApp.getContext().getResources().getDisplayMetrics());
    }
}
