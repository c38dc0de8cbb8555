/*
 * Shows a live Realm list of body-condition-score events as cards and lets the user select several
 * of them through a support ActionMode. A long press on a deletable event opens the action mode.
 * While the mode is open, a tap toggles that event's oid in selectedItems and recolours its card;
 * otherwise a tap goes to the registered click listener. The menu's select-all item switches
 * between selecting every deletable event and clearing the selection, and the delete item hands
 * off to the ActionDelete callback. Ending the mode clears the selection and rebinds every row so
 * the highlights disappear.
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
import br.com.calvedex.view.util.TextFormatterBodyConditionScore;

import com.andexert.library.RippleView;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.RealmRecyclerViewAdapter;

import java.util.HashSet;
import java.util.Set;

import org.joda.time.DateTime;

public class AnimalBodyConditionScoreEventRecycleViewAdapter extends RealmRecyclerViewAdapter<ZooEventRealm, AnimalBodyConditionScoreEventRecycleViewAdapter.MyViewHolder> implements ICardsRecyclerViewAdapterFarmin {

    private RecyclerViewOnClickListenerFarmin mRecyclerViewOnClickListenerFarmin;
    /**
     * Reference instant fixed when the adapter is created; every row's elapsed-time text is
     * measured up to it, so displayed ages don't advance while this adapter lives.
     */
    private DateTime end = new DateTime();
    private final Realm realm;
    private ActionDelete actionDelete = null;
    private ActionMode mActionMode;
    /**
     * Long presses open the action mode only while this equals 1, its initial value.
     */
    private int mode = 1;
    /**
     * Keyed by oid rather than position, so a selection stays with its event when the live Realm
     * data reorders; onBindViewHolder looks each row up here.
     */
    private Set<Long> selectedItems = new HashSet<>();

    public AnimalBodyConditionScoreEventRecycleViewAdapter(OrderedRealmCollection<ZooEventRealm> data, ActionDelete actionDelete, Realm realm) {
        // Passing true makes the base adapter refresh when the Realm collection changes; stable
        // ids let RecyclerView keep rows matched to events across those refreshes.
        super(data, true);
        setHasStableIds(true);
        this.realm = realm;
        this.actionDelete = actionDelete;
    }

    public void setRecyclerViewOnClickListenerFarmin(RecyclerViewOnClickListenerFarmin r) {
        mRecyclerViewOnClickListenerFarmin = r;
    }

    /**
     * Finishing goes through onDestroyActionMode, so the selection is also cleared and the rows
     * redrawn; does nothing when no mode is open.
     */
    public void destroyActionMode() {
        if (mActionMode != null)
            mActionMode.finish();
    }

    @Override
    public long getItemId(int position) {
        // The event's oid serves as the stable id, the same key stored in selectedItems.
        return getData().get(position).getOid();
    }

    @Override
    public AnimalBodyConditionScoreEventRecycleViewAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.animal_body_condition_score_event, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, final int position) {
        final ZooEventRealm pe = getItem(position);
        // Kept on the holder so its click handlers act on the event bound now, not the one the
        // holder was first created for.
        viewHolder.data = pe;

        // Both branches set a colour because holders are recycled and would otherwise keep a
        // previous row's highlight.
        if (isItemSelected(pe)) {
            viewHolder.card.setBackgroundColor(FarminApp.getContext().getResources().getColor(R.color.cardSelected));
        } else {
            viewHolder.card.setBackgroundColor(FarminApp.getContext().getResources().getColor(android.R.color.white));
        }

        viewHolder.txtBdyCnditnScr.setText(getEscoreCorporal(pe));
        // Text for the time from the event date to end; the TextView is handed to the helper as
        // well.
        viewHolder.txtVwTmAg.setText(DateUtils.getTempoDMA(new DateTime(pe.getDateOfOccurrence()), end, viewHolder.txtVwTmAg));
        viewHolder.txtVwDtEvnt.setText(br.com.ixnebex.DateUtils.getTextDate(pe.getDateOfOccurrence()));
    }

    private String getEscoreCorporal(ZooEventRealm pe) {
        String text;
        TextFormatterBodyConditionScore textFormatterBodyConditionScoreScore = new TextFormatterBodyConditionScore();
        text = textFormatterBodyConditionScoreScore.getFormattedBodyConditionScore(pe.getEscoreCorporalScore());
        return text;
    }

    public boolean isItemSelected(ZooEventRealm data) {
        return selectedItems.contains(data.getOid());
    }

    public Set<Long> getSelectedItems() {
        return selectedItems;
    }

    /**
     * Rebuilds the selection from empty with only events that pass itemCanBeSelected, notifying
     * each added row so its highlight redraws, then shows the new count as the title. Example: 5
     * events of which 3 are deletable gives the title "3".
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
     * Works as a toggle: when the selectable count equals the selected count it clears the
     * selection and closes the mode, otherwise it selects all. With nothing selectable and nothing
     * selected both counts are 0, so the mode closes.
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
     * Asks every event in the list for its deletable state through Realm, so each select-all press
     * costs a pass over the whole list.
     */
    private int getCountOfSelectableItem() {
        int count = 0;
        if (getData() != null) {
            for (int i = 0; i < getData().size(); i++) {
                if (itemCanBeSelected(getData().get(i))) count++;
            }
        }
        return count;
    }

    /**
     * Flips the oid's membership and returns true only when it is now selected, which the holder
     * uses to pick the card colour. When the last oid is removed, the title shows 0 and the mode
     * then finishes.
     */
    private boolean selectItem(Long oid) {
        boolean isAdded = true;
        if (selectedItems.contains(oid)) {
            selectedItems.remove(oid);
            isAdded = false;
        } else {
            isAdded = selectedItems.add(oid);
        }
        if (mActionMode != null) {
            mActionMode.setTitle(String.valueOf(getSelectedCount()));
            if (getSelectedCount() == 0) {
                mActionMode.finish();
            }
        }
        return isAdded;
    }

    public int getSelectedCount() {
        return selectedItems == null ? 0 : selectedItems.size();
    }


    private ActionMode.Callback actionModeCallbacks = new ActionMode.Callback() {

        @Override
        public boolean onCreateActionMode(final ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.menu_choose_event, menu);
            return true;
        }


        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Forces both actions onto the bar itself rather than the overflow menu.
            menu.findItem(R.id.action_all).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            menu.findItem(R.id.action_delete).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            int itemId = item.getItemId();
            if (itemId == R.id.action_all) {
                all();
            } else if (itemId == R.id.action_delete) {
                delete();
            }
            return false;
        }

        // Runs however the mode ends; clearing plus notifyDataSetChanged removes every highlight,
        // and nulling mActionMode sends later taps back to the normal click listener.
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            selectedItems.clear();
            mActionMode = null;
            notifyDataSetChanged();
        }
    };


    /**
     * Delegates to the event with this adapter's Realm; the same check gates tap toggling, long
     * press and select-all.
     */
    private boolean itemCanBeSelected(ZooEventRealm event) {
        return event.isAbleToBeDeletedOrInactivated(this.realm);
    }

    /**
     * The adapter removes nothing itself; the ActionDelete receiver acts, and can read
     * getSelectedItems for the chosen oids.
     */
    private void delete() {
        if (actionDelete != null) {
            actionDelete.actionDelete();
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ZooEventRealm data;
        TextView txtBdyCnditnScr, txtVwDtEvnt, txtVwTmAg;
        View card;

        public MyViewHolder(View itemView) {
            super(itemView);
            RippleView rippleView = (RippleView) itemView.findViewById(R.id.rippleView);
            rippleView.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
                @Override
                public void onComplete(RippleView rippleView) {
                    // Outside the action mode, a tap passes the view and the holder's current
                    // adapter position to the listener, if one is set.
                    if (mActionMode == null) {
                        if (mRecyclerViewOnClickListenerFarmin != null) {
                            mRecyclerViewOnClickListenerFarmin.onClickListener(rippleView, getAdapterPosition());
                        }
                    } else {
                        // Events that fail the deletable check can't be toggled; a long toast
                        // explains instead.
                        if (itemCanBeSelected(data)) {
                            if (selectItem(data.getOid())) {
                                card.setBackgroundColor(FarminApp.getContext().getResources().getColor(R.color.cardSelected));
                            } else {
                                card.setBackgroundColor(FarminApp.getContext().getResources().getColor(R.color.card_white));
                            }
                        } else {
                            Toast.makeText(FarminApp.getContext(), R.string.toast_event_cant_be_excluded, Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });

            rippleView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mode == 1) {
                        if (itemCanBeSelected(data)) {
                            if (mActionMode == null) {
                                // The long-pressed event is not added to the selection here; the
                                // user taps to select once the mode is open. Returning true
                                // consumes the long press.
                                mActionMode = ((AppCompatActivity) v.getContext()).startSupportActionMode(actionModeCallbacks);
                            }
                        } else {
                            Toast.makeText(FarminApp.getContext(), R.string.toast_event_cant_be_excluded, Toast.LENGTH_LONG).show();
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
            txtBdyCnditnScr = (TextView) itemView.findViewById(R.id.txtBdyCnditnScr);
            txtVwDtEvnt = (TextView) itemView.findViewById(R.id.txtVwDtEvnt);
            txtVwTmAg = (TextView) itemView.findViewById(R.id.txtVwTmAg);
        }
    }
}
