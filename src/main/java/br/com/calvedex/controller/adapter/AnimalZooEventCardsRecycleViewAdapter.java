/*
 * Shows an animal's zoo events as cards in a RecyclerView, fed by a Realm collection that
 * refreshes the list on its own when the data changes. A long click on a card that can be deleted
 * or inactivated opens a contextual action mode. While it is open, completed ripple taps toggle
 * the card's oid in selectedItems, the title shows the count, and the menu offers select-all and
 * delete. Outside action mode, taps go to the registered click listener. Ending the action mode,
 * by the user or when the count drops to zero, clears the selection and rebinds every card; delete
 * is handed to the caller's ActionDelete, which can read the chosen ids.
 */
package br.com.calvedex.controller.adapter;

import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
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

public class AnimalZooEventCardsRecycleViewAdapter extends RealmRecyclerViewAdapter<ZooEventRealm, AnimalZooEventCardsRecycleViewAdapter.MyViewHolder> implements
        ICardsRecyclerViewAdapterFarmin {
    /**
     * Realm passed to each event's deletability check in itemCanBeSelected.
     */
    private final Realm realm;
    private RecyclerViewOnClickListenerFarmin mRecyclerViewOnClickListenerFarmin;
    /**
     * Fixed at construction; each card's elapsed-time text counts up to this instant.
     */
    private DateTime end;
    private ActionDelete actionDelete = null;
    /**
     * Starts at 1, the only value for which a long click opens the action mode. With 2 every card
     * is painted white regardless of selection.
     */
    private int mode;
    /**
     * Keyed by oid rather than adapter position, so a card keeps its selected state when its
     * position changes.
     */
    private Set<Long> selectedItems;


    public AnimalZooEventCardsRecycleViewAdapter(OrderedRealmCollection<ZooEventRealm> data, ActionDelete actionDelete, Realm realm) {
        // Passing true lets changes to the Realm collection update the list automatically.
        super(data, true);

        end = new DateTime();
        this.mode = 1;
        selectedItems = new HashSet<>();

        // Stable ids come from each event's oid through getItemId.
        setHasStableIds(true);
        this.realm = realm;
        this.actionDelete = actionDelete;

    }

    /**
     * Non-null exactly while the contextual action mode is open; the tap and long-click handlers
     * branch on it.
     */
    private ActionMode mActionMode;

    /**
     * Finishing the mode runs onDestroyActionMode, which also clears the selection.
     */
    public void destroyActionMode() {
        if (mActionMode != null) {
            mActionMode.finish();
        }
    }

    private ActionMode.Callback actionModeCallbacks = new ActionMode.Callback() {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.menu_choose_event, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Both actions are forced into the bar rather than the overflow menu; returning false
            // tells the framework the menu was not otherwise updated.
            menu.findItem(R.id.action_all)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            menu.findItem(R.id.action_delete)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_all:
                    all();
                    break;
                case R.id.action_delete:
                    delete();
                    break;
                default:
                    break;
            }

            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Clearing the set, dropping the mode and rebinding all cards together turn every card
            // white again and send taps back to the click listener.
            selectedItems.clear();
            mActionMode = null;
            notifyDataSetChanged();
        }
    };


    @Override
    public long getItemId(int index) {
        // Uses the Realm oid as the item id, matching setHasStableIds(true).
        return getData().get(index).getOid();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.zoo_event, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The holder keeps its event so the tap handlers can check and toggle it without looking
        // up a position.
        holder.data = getItem(position);
        // Mode 2 ignores selection and always shows white cards; any other mode shows the
        // selection colour.
        if (mode == 2) {
            holder.card.setBackgroundColor(FarminApp.getContext().getResources()
                    .getColor(R.color.card_white));
        } else {
            if (isZooEventSelected(getItem(position))) {
                // If item is selected then, highlight the card to indicate selected state.
                holder.card.setBackgroundColor(FarminApp.getContext().getResources().getColor(
                        R.color.cardSelected));
            } else {
                // else, set the card background to white.
                holder.card.setBackgroundColor(FarminApp.getContext().getResources().getColor(
                        R.color.card_white));
            }
        }

        holder.txtVwEvntNm.setText(ZooEventUtil.getInstance().getTypeToShow(
                getItem(position).getType(), FarminApp.getContext()));
        holder.txtVwEventDt.setText(DateUtils.getTextDate(getItem(position).getDateOfOccurrence()));

        StringBuilder detail = new StringBuilder( ZooEventUtil.getInstance().getDetail(getItem(position), FarminApp.getContext()));

        // The event's animal is read directly, so every bound event needs one. When it has no
        // locator code, "identificar" is appended on a new line under the detail instead.
        String activeLocatorsCode = getItem(position).getAnimalDoEvento().getActiveLocatorsCodeWithDescription();
        if (activeLocatorsCode == null || activeLocatorsCode.isEmpty()) {
            activeLocatorsCode = FarminApp.getContext().getString(R.string.identificar);
        }

        detail.append("\n").append(activeLocatorsCode);

        holder.txtVwDtl.setText(detail.toString());
        // Elapsed time from the event's occurrence to end, formatted by the shared helper.
        holder.txtVwEvntTmAg.setText(getTempoDMA(getItem(position).getDateOfOccurrence(),
                holder.txtVwEvntTmAg));
        holder.imgVwEvnt.setImageResource(getItem(position).getPicturePath());

        // A null upload flag counts as false. INVISIBLE keeps the icon's space, so the card layout
        // doesn't shift.
        if (getItem(position).getAbleToUpload() != null && getItem(position).getAbleToUpload()) {
            holder.imgVwSync.setVisibility(View.VISIBLE);
        } else {
            holder.imgVwSync.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Same oid lookup as isZooEventSelected and isItemSelected.
     */
    public boolean isEventSelected(ZooEventRealm event) {
        return selectedItems.contains(event.getOid());
    }

    /**
     * Returns the live set, so changes made through it alter the selection directly.
     */
    public Set<Long> getSelectedItems() {
        return selectedItems;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        View card;
        TextView txtVwEvntNm;
        TextView txtVwEventDt;
        TextView txtVwDtl;
        TextView txtVwEvntTmAg;
        ImageView imgVwEvnt;
        ImageView imgVwSync;
        public ZooEventRealm data;

        public MyViewHolder(View itemView) {
            super(itemView);

            RippleView rippleView = (RippleView) itemView.findViewById(R.id.rippleView);
            rippleView.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
                @Override
                public void onComplete(RippleView rippleView) {
                    // With no action mode open, the tap goes to the listener, if one is set, with
                    // the holder's current adapter position.
                    if (mActionMode == null) {
                        if (mRecyclerViewOnClickListenerFarmin != null) {
                            mRecyclerViewOnClickListenerFarmin.onClickListener(rippleView,
                                    getAdapterPosition());
                        }
                    } else {
                        // In action mode only events that may be deleted or inactivated toggle;
                        // any other event shows a toast and stays unselected.
                        if (itemCanBeSelected(data)) {
                            // selectItem returns true when the oid was added, so the card colour
                            // follows the new state without a rebind.
                            if (selectItem(data.getOid())) {
                                // If item is selected then, highlight the card to indicate selected state.
                                card.setBackgroundColor(FarminApp.getContext().getResources()
                                        .getColor(R.color.cardSelected));
                            } else {
                                // else, set the card background to white.
                                card.setBackgroundColor(FarminApp.getContext().getResources()
                                        .getColor(R.color.card_white));
                            }
                        } else {
                            Toast.makeText(FarminApp.getContext(),
                                    R.string.toast_event_cant_be_excluded, Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
            rippleView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    // This handler only opens the action mode; it selects no card itself, and
                    // cards are picked by the taps handled above.
                    if (mode == 1) {
                        // If this is the first selectable item to be selected, then, invoke startSupportActionMode() to start the action mode for the first selection.
                        // It is necessary to only invoke startSupportActionMode() when the first item is selectable during long click action.
                        if (itemCanBeSelected(data)) {
                            if (mActionMode == null) {
                                mActionMode = ((AppCompatActivity) v.getContext())
                                        .startSupportActionMode(actionModeCallbacks);
                            }
                        } else {
                            Toast.makeText(FarminApp.getContext(),
                                    R.string.toast_event_cant_be_excluded, Toast.LENGTH_LONG).show();
                        }
                    }

                    // Returns true to consume the long click.
                    return true;
                }
            });
            rippleView.setOnClickListener(new View.OnClickListener() {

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
     * Swaps in a new collection, for example a filtered query; updateData refreshes the list.
     */
    public void filterResults(OrderedRealmCollection<ZooEventRealm> events) {
        updateData(events);
    }

    /**
     * Converts the stored Date to DateTime and measures it against end, the instant fixed at
     * construction.
     */
    private String getTempoDMA(Date dateOfOccurrence, View view) {
        DateTime dateOfOcc = new DateTime(dateOfOccurrence);
        return br.com.calvedex.controller.util.DateUtils.getTempoDMA(dateOfOcc, end, view);
    }

    public void setRecyclerViewOnClickListenerFarmin(
            RecyclerViewOnClickListenerFarmin mRecyclerViewOnClickListenerFarmin) {
        this.mRecyclerViewOnClickListenerFarmin = mRecyclerViewOnClickListenerFarmin;
    }

    /**
     *
     * @param zooEventRealm
     * @return true if the passed item is selected, else false
     */
    public boolean isZooEventSelected(ZooEventRealm zooEventRealm) {
        return selectedItems.contains(zooEventRealm.getOid());
    }

    public boolean isItemSelected(ZooEventRealm data) {
        return selectedItems.contains(data.getOid());
    }

    /**
     * Rebuilds the selection from scratch with every selectable event's oid. Only those positions
     * are notified, and the action mode title is updated to the new count.
     */
    private void addAll() {
        if (getData() != null && selectedItems != null) {
            selectedItems.clear();
            final int COUNT = getData().size();

            for (int index = 0; index < COUNT; index++) {
                if (itemCanBeSelected(getData().get(index))) {
                    selectedItems.add(getData().get(index).getOid());
                    notifyItemChanged(index);
                }
            }
        }

        if (mActionMode != null) {
            mActionMode.setTitle(String.valueOf(getSelectedCount()));
        }
    }

    /**
     * Works as a toggle. For example, with 5 events of which 3 are selectable and all 3 selected,
     * it clears the set and finishes the mode. With only 1 selected, addAll selects all 3 and the
     * title becomes "3".
     */
    private void all() {
        if (getData() != null && selectedItems != null) {
            if (getCountOfSelectableItem() == getSelectedCount()) {
                selectedItems.clear();
                if (mActionMode != null) {
                    mActionMode.setTitle(String.valueOf(getSelectedCount()));
                    mActionMode.finish();
                }
            }
            else {
                addAll();
            }
        }

    }

    /**
     * Counts events that pass itemCanBeSelected; returns 0 when there is no data.
     */
    private int getCountOfSelectableItem() {
        int count = 0;
        if(getData() != null) {
            for (int i = 0; i < getData().size(); i++) {
                if (itemCanBeSelected(getData().get(i))) {
                    count++;
                }
            }
        }

        return count;
    }

    // Multi Selection -- Start
    // Method to add or remove a particular item from the selection List
    private boolean selectItem(Long zooEventId) {
        // Toggles the oid and returns true only when it was newly added. The title tracks the
        // count, and reaching 0 finishes the action mode, which rebinds all cards.
        boolean isSelected = false;

        if (selectedItems.contains(zooEventId)) {
            selectedItems.remove(zooEventId);
        } else {
            isSelected = selectedItems.add(zooEventId);
        }

        if (mActionMode != null) {
            mActionMode.setTitle(String.valueOf(getSelectedCount()));
            if (getSelectedCount() == 0) {
                mActionMode.finish();
            }
        }

        return isSelected;
    }

    // Multi Selection -- Utility Methods

    /**
     *
     * @return the number of selected items
     */
    public int getSelectedCount() {
        // A null set counts as zero selected.
        return selectedItems == null ? 0 : selectedItems.size();
    }

    private boolean itemCanBeSelected(ZooEventRealm zooEvent) {
        // An event is selectable exactly when it may be deleted or inactivated, as checked against
        // the adapter's realm.
        return zooEvent.isAbleToBeDeletedOrInactivated(realm);
    }


    // Multi Selection -- End

    private void delete() {
        // Does nothing without an ActionDelete; the selection is left as it is, for the delete
        // handler to read.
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

    public Long[] getArrayOfIDSelectedItems() {
        // Returns null, not an empty array, when nothing is selected, so callers must check for
        // null.
        if (selectedItems == null || selectedItems.isEmpty())
            return null;
        Long[] ids = new Long[selectedItems.size()];
        return selectedItems.toArray(ids);
    }

    public void setActionDelete(ActionDelete actionDelete) {
        this.actionDelete = actionDelete;
    }

    public ActionDelete getActionDelete() {
        return actionDelete;
    }

    @Override
    public int getItemViewType(int position) {

        // All cards share one layout, so a single view type is reported.
        return 1;
    }
}
