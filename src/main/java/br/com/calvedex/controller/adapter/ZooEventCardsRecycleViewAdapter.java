/*
 * Shows zoo events from a live Realm collection as cards in a RecyclerView and adds a multi-select
 * mode run through a support ActionMode. In mode 1, a long press on a card whose event may be
 * deleted or inactivated opens the action mode. While it is open, taps toggle event oids in a set
 * that the bind step reads to color cards. The menu uses the same set to delete or to toggle
 * select-all. With no action mode open, taps go to the registered click listener. Closing the
 * action mode clears the selection and redraws every card.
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
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.util.ZooEventUtil;
import br.com.ixnebex.DateUtils;

import com.andexert.library.RippleView;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.RealmRecyclerViewAdapter;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.joda.time.DateTime;

public class ZooEventCardsRecycleViewAdapter extends RealmRecyclerViewAdapter<ZooEventRealm, ZooEventCardsRecycleViewAdapter.MyViewHolder> implements ICardsRecyclerViewAdapterFarmin {

    private DateTime end = new DateTime();
    private RecyclerViewOnClickListenerFarmin mRecyclerViewOnClickListenerFarmin;
    private ActionDelete actionDelete = null;
    private ActionMode mActionMode;
    // 1 = normal (selectable) mode, 2 = picker mode
    private int mode = 1;
    /**
     * Holds event oids rather than positions, so a selection survives reordering or refiltering of
     * the collection; entries leave it through a toggle, select-all or the end of the action mode.
     */
    private Set<Long> selectedItems = new HashSet<>();
    /**
     * Passed to each event's deletability check, which decides whether that card may join the
     * selection.
     */
    private final Realm realm;

    public ZooEventCardsRecycleViewAdapter(OrderedRealmCollection<ZooEventRealm> data, ActionDelete actionDelete, Realm realm) {
        // The true argument turns on RealmRecyclerViewAdapter auto-update, so change notifications
        // on the collection refresh the cards without manual notify calls.
        super(data, true);
        // Stable ids come from getItemId, which returns each event's oid, letting RecyclerView
        // match cards to events across data updates.
        setHasStableIds(true);
        this.realm = realm;
        this.actionDelete = actionDelete;

    }
    /**
     * Finishing the mode fires onDestroyActionMode, which clears the selection and redraws; with
     * no open mode nothing happens.
     */
    public void destroyActionMode()
    {
        if (mActionMode != null)
        {
            mActionMode.finish();
        }
    }

    @Override
    public long getItemId(int index) {
        //noinspection ConstantConditions
        return getData().get(index).getOid();
    }


    @Override
    public int getItemViewType(int position) {
        // Every card uses the same layout, so one constant view type is enough.
        return 1;
    }


    @Override
    public ZooEventCardsRecycleViewAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.zoo_event, viewGroup, false);
        ZooEventCardsRecycleViewAdapter.MyViewHolder myViewHolder = new ZooEventCardsRecycleViewAdapter.MyViewHolder(v);

        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(ZooEventCardsRecycleViewAdapter.MyViewHolder myViewHolder, int i) {

        // Stored on the holder because its click listeners are created once per holder and must
        // act on whatever event the card shows now.
        myViewHolder.data = getItem(i);
        // In picker mode cards are always white, whatever the selection set holds.
        if (mode == 2)
        {
            myViewHolder.card.setBackgroundColor(FarminApp.getContext().getResources().getColor(R.color.card_white));
        }else
        {
            if (isZooEventSelected(getItem(i)))
            {
                myViewHolder.card.setBackgroundColor(FarminApp.getContext().getResources().getColor(R.color.cardSelected));
            }
            else
            {
                myViewHolder.card.setBackgroundColor(FarminApp.getContext().getResources().getColor(R.color.card_white));
            }
        }
        ZooEventRealm animalEvent = getItem(i);


        myViewHolder.txtVwEvntNm.setText(ZooEventUtil.getInstance().getTypeToShow(animalEvent.getType(), FarminApp.getContext()));
        myViewHolder.txtVwEventDt.setText(DateUtils.getTextDate(animalEvent.getDateOfOccurrence()));
        StringBuilder detail = new StringBuilder(ZooEventUtil.getInstance().getDetail(animalEvent, FarminApp.getContext()));
        myViewHolder.txtVwDtl.setText(detail.toString());
        // Elapsed time is computed against the end instant captured when the adapter was created.
        myViewHolder.txtVwEvntTmAg.setText(getTempoDMA(animalEvent.getDateOfOccurrence(), myViewHolder.txtVwEvntTmAg));
        myViewHolder.imgVwEvnt.setImageResource(animalEvent.getPicturePath());
        // A null upload flag counts as false, so the sync icon shows only for an explicit true.
        if(animalEvent.getAbleToUpload() != null && animalEvent.getAbleToUpload())
        {
            myViewHolder.imgVwSync.setVisibility(View.VISIBLE);
        }else
        {
            myViewHolder.imgVwSync.setVisibility(View.INVISIBLE);
        }
    }

    public boolean isEventSelected(ZooEventRealm event) {
        return selectedItems.contains(event.getOid());
    }
    public Set<Long> getSelectedItems()
    {
        return selectedItems;
    }

    /**
     * Swaps the collection behind the list while keeping the selection set, so oids missing from
     * the new data stay selected and still count in getSelectedCount.
     */
    public void filterResults(OrderedRealmCollection<ZooEventRealm> data)
    {
        updateData(data);
    }

    private String getTempoDMA(Date date, View convertView) {
        return br.com.calvedex.controller.util.DateUtils.getTempoDMA(new DateTime(date), end, convertView);
    }

    public void setRecyclerViewOnClickListenerFarmin(RecyclerViewOnClickListenerFarmin recyclerViewOnClickListenerFarmin) {
        this.mRecyclerViewOnClickListenerFarmin = recyclerViewOnClickListenerFarmin;
    }

    public boolean isZooEventSelected(ZooEventRealm event)
    {
        return selectedItems.contains(event.getOid());
    }

    public boolean isItemSelected(ZooEventRealm item) {
        return selectedItems.contains(item.getOid());
    }


    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        View card;
        public ZooEventRealm data;
        TextView txtVwEvntNm, txtVwEventDt, txtVwDtl, txtVwEvntTmAg;
        ImageView imgVwEvnt, imgVwSync;
        public MyViewHolder(View itemView) {


            super(itemView);
            RippleView viewRipple = (RippleView) itemView.findViewById(R.id.rippleView);
            viewRipple.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
                @Override
                public void onComplete(RippleView rippleView) {
                    // Without an action mode a tap is reported as a plain click at the adapter
                    // position; with one, the tap toggles selection, but only for events that may
                    // be deleted or inactivated.
                    if (mActionMode == null)
                    {
                       if (mRecyclerViewOnClickListenerFarmin != null)
                        {
                            mRecyclerViewOnClickListenerFarmin.onClickListener(rippleView, getAdapterPosition());
                        }

                    }
                    else
                    {
                        if (itemCanBeSelected(data)) {
                            // selectItem returns true only when the oid was added, so the card
                            // color follows the new state.
                            if (selectItem(data.getOid())) {
                                card.setBackgroundColor(FarminApp.getContext().getResources().getColor(R.color.cardSelected));
                            } else {
                                card.setBackgroundColor(FarminApp.getContext().getResources().getColor(R.color.card_white));
                            }
                        }
                        else {
                            Toast.makeText(FarminApp.getContext(), R.string.toast_event_cant_be_excluded, Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
            viewRipple.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A long press opens the action mode only in normal mode and does not itself
                    // select the pressed card; returning true marks the long press as consumed in
                    // every case.
                    if (mode == 1) {
                        if(itemCanBeSelected(data)) {
                            if (mActionMode == null) {
                                mActionMode = ((AppCompatActivity) v.getContext()).startSupportActionMode(actionModeCallbacks);
                            }
                        }else
                        {
                            Toast.makeText(FarminApp.getContext(), R.string.toast_event_cant_be_excluded, Toast.LENGTH_LONG).show();
                        }
                    }
                        return true;

                    }
            });
            viewRipple.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            card = itemView.findViewById(R.id.card_view);
            txtVwEvntNm = (TextView) itemView.findViewById(R.id.txtVwEvntNm);
            txtVwEventDt = (TextView) itemView.findViewById(R.id.txtVwEventDt);
            txtVwDtl = (TextView) itemView.findViewById(R.id.txtVwDtl);
            txtVwEvntTmAg = (TextView) itemView.findViewById(R.id.txtVwEvntTmAg);
            imgVwEvnt = (ImageView) itemView.findViewById(R.id.imgVwEvnt);
            imgVwSync = (ImageView) itemView.findViewById(R.id.imgVwSync);
        }
    }

    /**
     * Toggles the oid and keeps the action mode title in step: for oid 7 absent, it is added, true
     * is returned and the title reads 1; a second call removes it, returns false, and the count of
     * 0 closes the mode.
     */
    private boolean selectItem(Long oid) {
        boolean isInserted;
        if (selectedItems.contains(oid)) {
            selectedItems.remove(oid);
            isInserted = false;
        } else {
            isInserted = selectedItems.add(oid);
        }
        if (mActionMode != null) {
            mActionMode.setTitle(String.valueOf(this.getSelectedCount()));
            // Closing the mode runs onDestroyActionMode, which clears the set and notifies the
            // list, so the last deselected card and any others rebind white.
            if (this.getSelectedCount() == 0)
                mActionMode.finish();
        }
        return isInserted;
    }
    public int getSelectedCount() {
        return selectedItems == null? 0 : selectedItems.size();
    }

    private boolean itemCanBeSelected(ZooEventRealm item)
    {
        return item.isAbleToBeDeletedOrInactivated(realm);
    }

    private void delete() {
        if (actionDelete != null) {
            actionDelete.actionDelete();
        }

    }
    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }


    private ActionMode.Callback actionModeCallbacks = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.menu_choose_event, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // The value 2 is MenuItem.SHOW_AS_ACTION_ALWAYS, so both select-all and delete appear
            // as toolbar buttons rather than in the overflow menu.
            menu.findItem(R.id.action_all).setShowAsAction(2);
            menu.findItem(R.id.action_delete).setShowAsAction(2);
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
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
            // The set is emptied before notifyDataSetChanged so that every card rebinds with the
            // white background.
            selectedItems.clear();

            mActionMode = null;
            notifyDataSetChanged();
        }
    };

    /**
     * Rebuilds the selection from scratch, adding only events that pass the deletability check and
     * refreshing each such card, then updates the title to the new count.
     */
    private void addAll() {
        if (getData() != null && selectedItems != null) {
            selectedItems.clear();
            for (int i = 0; i < getData().size(); i++) {
                if(itemCanBeSelected(getData().get(i))) {
                    selectedItems.add(getData().get(i).getOid());
                    notifyItemChanged(i);
                }
            }
        }
        if (mActionMode != null)
            mActionMode.setTitle(String.valueOf(getSelectedCount()));
    }

    private void all() {
        if (getData() != null && selectedItems != null) {
            // The toggle compares two counts: with 3 selectable events and 3 selected, the set is
            // cleared and the mode closed; with 1 of 3 selected, addAll selects all 3 and the
            // title becomes 3.
            if (getCountOfSelectableItem() == getSelectedCount()) {//unselect all
                selectedItems.clear();
                if (mActionMode != null) {
                    mActionMode.setTitle(String.valueOf(getSelectedCount()));
                    // Finishing runs onDestroyActionMode, which clears the set again and redraws
                    // all cards.
                    mActionMode.finish();
                }
            }else
            {
                addAll();
            }
        }
    }

    /**
     * Runs the deletability check on every event in the collection, so each select-all toggle
     * costs a full pass over the data.
     */
    private int getCountOfSelectableItem() {
        int count = 0;
        if (getData() != null) {

            for (int i = 0; i < getData().size(); i++) {
                if(itemCanBeSelected(getData().get(i))) {
                    count++;
                }
            }
        }
        return count;
    }
    /**
     * Returns null rather than an empty array when nothing is selected, so callers must check for
     * null before using the ids.
     */
    public Long[] getArrayOfIDSelectedItems() {
        if (selectedItems != null && !selectedItems.isEmpty())
        {
            Long[] ids = new Long[selectedItems.size()];
            return selectedItems.toArray(ids);
        }
        else
            return null;
    }

    public void setActionDelete(ActionDelete actionDelete) {
        this.actionDelete = actionDelete;
    }

    public ActionDelete getActionDelete() {
        return actionDelete;
    }
}
