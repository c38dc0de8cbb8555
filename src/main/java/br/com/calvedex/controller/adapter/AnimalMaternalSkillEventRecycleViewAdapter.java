/*
 * Shows a live list of maternal-skill score events as cards and runs a multi-select contextual
 * action mode over them for deletion. Rows come from an auto-updating Realm collection and are
 * keyed by event oid, and the selection set stores the same oids. A long press on a deletable
 * event opens the action mode. While the mode is open, taps toggle selection instead of reaching
 * the click listener, the title shows the selected count, and the menu offers select-all and
 * delete. However the mode ends, the selection is cleared and every row is repainted.
 */
package br.com.calvedex.controller.adapter;

import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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
import br.com.calvedex.controller.util.DateUtils;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.util.TextFormatterMaternalSkillScore;

import com.andexert.library.RippleView;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.RealmRecyclerViewAdapter;

import java.util.HashSet;
import java.util.Set;

import org.joda.time.DateTime;

public class AnimalMaternalSkillEventRecycleViewAdapter extends RealmRecyclerViewAdapter<ZooEventRealm, AnimalMaternalSkillEventRecycleViewAdapter.MyViewHolder> implements ICardsRecyclerViewAdapterFarmin {

    /**
     * Passed to each event's deletability check, so it must stay open for as long as the adapter
     * binds rows or selects them.
     */
    private final Realm realm;
    /**
     * Set once when the adapter is built, so the elapsed time on each card runs up to that moment,
     * not up to when the row is bound.
     */
    private DateTime end = new DateTime();
    /**
     * Run by the action mode's delete item; when null, delete does nothing.
     */
    private ActionDelete actionDelete = null;
    private RecyclerViewOnClickListenerFarmin mRecyclerViewOnClickListenerFarmin;
    /**
     * Non-null only while the contextual action mode is open; the tap and long-press handlers
     * branch on it, and onDestroyActionMode sets it back to null.
     */
    private ActionMode mActionMode;

    public AnimalMaternalSkillEventRecycleViewAdapter(OrderedRealmCollection<ZooEventRealm> data, ActionDelete eventoDelete, Realm realm) {
        // Passing true keeps the list auto-updating, and stable ids let RecyclerView match rows to
        // event oids across those updates.
        super(data, true);
        setHasStableIds(true);
        this.realm = realm;
        actionDelete = eventoDelete;
    }

    @Override
    public long getItemId(int index) {
        // The row id is the event oid, the same key that selectedItems holds.
        return getData().get(index).getOid();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.animal_maternal_skill_score_event, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        ZooEventRealm dataItem = getItem(position);
        holder.data = dataItem;
        // The background is recomputed on every bind because holders are recycled; otherwise a
        // stale selected color would stay on a different event.
        if (isItemSelected(dataItem)) {
            holder.card.setBackgroundColor(FarminApp.getContext().getResources().getColor(R.color.cardSelected));
        } else {
            holder.card.setBackgroundColor(FarminApp.getContext().getResources().getColor(android.R.color.white));
        }
        holder.txtMtrnlSkllScr.setText(getMaternalSkillScore(dataItem));
        holder.txtVwTmAg.setText(DateUtils.getTempoDMA(new DateTime(dataItem.getDateOfOccurrence()), end, holder.txtVwTmAg));
        holder.txtVwDtEvnt.setText(br.com.ixnebex.DateUtils.getTextDate(dataItem.getDateOfOccurrence()));
    }

    private String getMaternalSkillScore(ZooEventRealm eventoMaternalScore) {
        return new TextFormatterMaternalSkillScore().getFormattedMaternalSkillScore(eventoMaternalScore.getMaternalSkillScore());
    }

    public boolean isItemSelected(ZooEventRealm event) {
        return selectedItems.contains(event.getOid());
    }

    public Set<Long> getSelectedItems() {
        return selectedItems;
    }

    /**
     * Rebuilds the selection from scratch with only the events that pass itemCanBeSelected,
     * repainting just those rows. Non-deletable events are skipped, so afterwards the selected
     * count equals getCountOfSelectableItem.
     */
    private void addAll() {
        if (getData() != null && selectedItems != null) {
            selectedItems.clear();
            for (int i = 0; i < getData().size(); i++) {
                if (itemCanBeSelected(getData().get(i))) {
                    selectedItems.add(getData().get(i).getOid());
                    notifyItemChanged(i);
                }
            }
        }
        if (mActionMode != null) {
            mActionMode.setTitle(String.valueOf(getSelectedCount()));
        }
    }

    /**
     * Toggles select-all. When every selectable event is already selected, for example 3 of 3, the
     * set is cleared and the mode finished. Otherwise, say with 1 of 3 selected, addAll selects
     * all 3. For the cleared case, row colors are restored by the full refresh in
     * onDestroyActionMode.
     */
    private void all() {
        if (getData() != null && selectedItems != null) {
            if (getCountOfSelectableItem() == getSelectedCount()) {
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

    /**
     * Counts the events that may be deleted or inactivated; all compares this number with the
     * selected count to decide which way to toggle.
     */
    private int getCountOfSelectableItem() {
        int count = 0;
        if (getData() != null) {
            for (int i = 0; i < getData().size(); i++) {
                if (itemCanBeSelected(getData().get(i))) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Toggles one oid and returns true only when it was newly added, which the caller uses to pick
     * the card color. Removing the last selected oid closes the action mode.
     */
    private boolean selectItem(Long fkEvento) {
        boolean added;
        if (selectedItems.contains(fkEvento)) {
            selectedItems.remove(fkEvento);
            added = false;
        } else {
            added = selectedItems.add(fkEvento);
        }
        if (mActionMode != null) {
            mActionMode.setTitle(String.valueOf(getSelectedCount()));
            if (getSelectedCount() == 0) {
                mActionMode.finish();
            }
        }
        return added;
    }

    public int getSelectedCount() {
        return selectedItems == null ? 0 : selectedItems.size();
    }

    /**
     * Delegates to the event's own rule, checked against the adapter's Realm.
     */
    private boolean itemCanBeSelected(ZooEventRealm eventoMaternalSkillScore) {
        return eventoMaternalSkillScore.isAbleToBeDeletedOrInactivated(realm);
    }

    private void delete() {
        if (actionDelete != null) {
            actionDelete.actionDelete();
        }
    }

    public void setRecyclerViewOnClickListenerFarmin(RecyclerViewOnClickListenerFarmin recyclerViewOnClickListenerFarmin) {
        mRecyclerViewOnClickListenerFarmin = recyclerViewOnClickListenerFarmin;
    }

    public void destroyActionMode() {
        if (mActionMode != null) {
            mActionMode.finish();
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ZooEventRealm data;
        View card;
        TextView txtMtrnlSkllScr, txtVwDtEvnt, txtVwTmAg;

        public MyViewHolder(View itemView) {
            super(itemView);
            RippleView rippleView = itemView.findViewById(R.id.rippleView);
            rippleView.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
                @Override
                public void onComplete(RippleView rippleView) {
                    // Outside the action mode, a tap goes to the external listener with the
                    // adapter position. Inside it, the tap toggles selection and recolors this
                    // card directly, without a rebind.
                    if (mActionMode == null) {
                        if (mRecyclerViewOnClickListenerFarmin != null) {
                            mRecyclerViewOnClickListenerFarmin.onClickListener(rippleView, getAdapterPosition());
                        }
                    } else {
                        if (itemCanBeSelected(data)) {
                            if (selectItem(data.getOid())) {
                                card.setBackgroundColor(FarminApp.getContext().getResources().getColor(R.color.cardSelected));
                            } else {
                                card.setBackgroundColor(FarminApp.getContext().getResources().getColor(R.color.card_white));
                            }
                        } else {
                            // An event that fails the deletability check gets a toast instead of
                            // being selected.
                            Toast.makeText(FarminApp.getContext(), R.string.toast_event_cant_be_excluded, Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
            rippleView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // mode is only ever 1, so a long press on a deletable event opens the action
                    // mode if none is open. The pressed event is not selected by this step;
                    // selection happens through later taps.
                    if (mode == 1) {
                        if (itemCanBeSelected(data)) {
                            if (mActionMode == null) {
                                // The row's context is cast to AppCompatActivity, so the adapter
                                // must be hosted in one.
                                mActionMode = ((AppCompatActivity) view.getContext()).startSupportActionMode(actionModeCallbacks);
                            }
                        } else {
                            Toast.makeText(FarminApp.getContext(), R.string.toast_event_cant_be_excluded, Toast.LENGTH_LONG).show();
                        }
                    }
                    // Returns true in every branch, so the long press is always consumed.
                    return true;
                }
            });
            rippleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            card = itemView.findViewById(R.id.card_view);
            txtMtrnlSkllScr = itemView.findViewById(R.id.txtMtrnllSkllScr);
            txtVwDtEvnt = itemView.findViewById(R.id.txtVwDtEvnt);
            txtVwTmAg = itemView.findViewById(R.id.txtVwTmAg);
        }
    }

    private int mode = 1;
    /**
     * Oids of the selected events; only events that pass itemCanBeSelected are added.
     */
    private Set<Long> selectedItems = new HashSet<>();
    /**
     * Callbacks for the contextual bar: the menu holds select-all and delete, and destroying the
     * mode resets the selection.
     */
    private ActionMode.Callback actionModeCallbacks = new ActionMode.Callback() {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.menu_choose_event, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            menu.findItem(R.id.action_all).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            menu.findItem(R.id.action_delete).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode actionMode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_all:
                    all();
                    break;
                case R.id.action_delete:
                    delete();
                    break;
            }
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode actionMode) {
            // Runs however the mode ends, including finish from selectItem, all or
            // destroyActionMode. The selection is therefore empty once the mode is gone, and every
            // row is rebound to its unselected color.
            selectedItems.clear();
            mActionMode = null;
            notifyDataSetChanged();
        }
    };

}
