/*
 * Shows an animal's health events in a RecyclerView backed by a live Realm collection: the event
 * date, the time elapsed since it and the medicines given. A long press on a deletable event
 * starts a support ActionMode. While that mode is active, taps toggle event oids in selectedItems
 * instead of going to the click listener. The ActionMode menu can select every deletable event or
 * trigger deletion through the ActionDelete callback, which reads the chosen oids through
 * getSelectedItems. Ending the ActionMode clears the selection and rebinds all rows so highlights
 * disappear.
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

import com.andexert.library.RippleView;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.RealmRecyclerViewAdapter;

import java.util.HashSet;
import java.util.Set;

import org.joda.time.DateTime;

public class AnimalSanityEventRecycleViewAdapter
        extends RealmRecyclerViewAdapter<ZooEventRealm, AnimalSanityEventRecycleViewAdapter.MyViewHolder>
        implements ICardsRecyclerViewAdapterFarmin {

    /**
     * Non-null only while selection mode is active; this is what switches taps from the click
     * listener to toggling selection.
     */
    private ActionMode mActionMode;
    private RecyclerViewOnClickListenerFarmin mRecyclerViewOnClickListenerFarmin;

    public void setRecyclerViewOnClickListenerFarmin(RecyclerViewOnClickListenerFarmin recyclerViewOnClickListenerFarmin) {
        mRecyclerViewOnClickListenerFarmin = recyclerViewOnClickListenerFarmin;
    }

    /**
     * Finishing the mode runs onDestroyActionMode, which clears the selection and resets
     * mActionMode.
     */
    public void destroyActionMode() {
        if (mActionMode != null) {
            mActionMode.finish();
        }
    }

    /**
     * Reference time for the elapsed-time text, fixed when the adapter is built, so every row
     * measures against the same moment.
     */
    private DateTime end;
    private ActionDelete actionDelete = null;
    private final Realm realm;
    /**
     * A long press starts selection only when this is 1; nothing here changes it.
     */
    private int mode = 1;
    /**
     * Holds event oids rather than positions, so a selection stays with its event when the live
     * collection reorders or shrinks.
     */
    private Set<Long> selectedItems = new HashSet<>();

    public AnimalSanityEventRecycleViewAdapter(OrderedRealmCollection<ZooEventRealm> data, ActionDelete actionDelete, Realm realm) {
        // true turns on Realm auto-updates, so changes to the collection refresh the list.
        super(data, true);
        this.end = new DateTime();
        // Stable ids come from getItemId, which returns each event's oid.
        setHasStableIds(true);

        this.realm = realm;

        this.actionDelete = actionDelete;
    }

    @Override
    public long getItemId(int position) {
        return getData().get(position).getOid();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.animal_sanity_event, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // holder.data is reset on every bind so the listeners built in the view holder act on the
        // event now shown.
        ZooEventRealm event = getItem(position);
        holder.data = event;

        // The highlight is recomputed on each bind because holders are reused across events.
        if (isItemSelected(event)) {
            holder.card.setBackgroundColor(FarminApp.getContext().getResources().getColor(R.color.cardSelected));
        } else {
            holder.card.setBackgroundColor(FarminApp.getContext().getResources().getColor(android.R.color.white));
        }

        holder.txtVwTmAg.setText(DateUtils.getTempoDMA(new DateTime(event.getDateOfOccurrence()), end, holder.txtVwTmAg));
        holder.txtVwDtEvnt.setText(br.com.ixnebex.DateUtils.getTextDate(event.getDateOfOccurrence()));
        // Cleared first so a reused holder does not keep the previous event's medicines when this
        // one has none.
        holder.txtVwMdcns.setText("");
        if (event.getMedicacaoMedicamentos() != null) {
            StringBuilder nomeMedicacoes = new StringBuilder();
            if (event.getMedicacaoMedicamentos().size() > 0) {
                // Joins medicine descriptions: the comma resource follows every name but the last,
                // and the white-space resource follows every name. Two medicines A and B give A,
                // comma, space, B, space.
                for (int i = 0; i < event.getMedicacaoMedicamentos().size(); i++) {
                    nomeMedicacoes.append(event.getMedicacaoMedicamentos().get(i).getDescription());
                    if (i + 1 < event.getMedicacaoMedicamentos().size()) {
                        nomeMedicacoes.append(FarminApp.getContext().getString(R.string.comma));
                    }
                    nomeMedicacoes.append(FarminApp.getContext().getString(R.string.white_space));
                }
                holder.txtVwMdcns.setText(nomeMedicacoes.toString());
            }
        }
    }

    /**
     * Inner class so its listeners can read the adapter's action mode, selection set and mode
     * flag.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtVwDtEvnt;
        TextView txtVwTmAg;
        TextView txtVwMdcns;
        public ZooEventRealm data;
        View card;

        public MyViewHolder(View v) {
            super(v);

            RippleView rippleView = (RippleView)v.findViewById(R.id.rippleView);

            final RippleView.OnRippleCompleteListener completeListener = new RippleView.OnRippleCompleteListener() {

                @Override
                public void onComplete(RippleView rippleView) {
                    // Outside selection mode the tap goes to the external listener with the
                    // holder's current adapter position.
                    if (mActionMode == null) {
                        if (mRecyclerViewOnClickListenerFarmin != null) {
                            mRecyclerViewOnClickListenerFarmin.onClickListener(rippleView, getAdapterPosition());
                        }
                    } else {
                        // In selection mode a tap on a deletable event toggles it; selectItem
                        // returns true when the oid was added, which picks the selected color. A
                        // non-deletable event only shows a toast.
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
            };

            rippleView.setOnRippleCompleteListener(completeListener);

            rippleView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // A long press only starts the ActionMode and does not select the pressed
                    // item. The view's context must be an AppCompatActivity for the cast, and
                    // returning true consumes the long press.
                    if (mode == 1) {
                        if (itemCanBeSelected(data)) {
                            if (mActionMode == null) {
                                mActionMode = ((AppCompatActivity) view.getContext()).startSupportActionMode(actionModeCallbacks);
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

            card = v.findViewById(R.id.card_view);
            txtVwDtEvnt = (TextView) v.findViewById(R.id.txtVwDtEvnt);
            txtVwTmAg = (TextView) v.findViewById(R.id.txtVwTmAg);
            txtVwMdcns = (TextView) v.findViewById(R.id.txtVwMdcns);
        }

    }

    public boolean isItemSelected(ZooEventRealm item) {
        return selectedItems.contains(item.getOid());
    }

    /**
     * Returns the live set itself; it is cleared when the ActionMode ends, so callers must read it
     * before finishing the mode.
     */
    public Set<Long> getSelectedItems() {
        return selectedItems;
    }

    private ActionMode.Callback actionModeCallbacks = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.menu_choose_event, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Pins both actions to the action bar; returning false reports that the menu was not
            // changed.
            menu.findItem(R.id.action_all).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            menu.findItem(R.id.action_delete).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem menuItem) {
            switch (menuItem.getItemId()) {
                case R.id.action_delete:
                    delete();
                    return false;
                case R.id.action_all:
                    all();
                    return false;
            }
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode actionMode) {

            // Clean previously selected items:
            selectedItems.clear();

            // Reset so taps go back to the click listener and a later long press can start a new
            // mode.
            mActionMode = null;

            // When this ActionMode is destroyed, all the previously selected item will be uncheck
            notifyDataSetChanged();
        }
    };

    /**
     * Replaces the selection with every deletable event, refreshes only those rows, then shows the
     * new count as the title.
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
     * Toggle: if every deletable event is already selected, clears the selection and ends the
     * mode; otherwise selects them all. With 5 events of which 3 are deletable, 3 selected clears
     * everything, while 1 selected selects all 3.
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
     * Counts deletable events by asking each one, so every call checks the whole collection
     * against the Realm.
     */
    private int getCountOfSelectableItem() {
        int result = 0;
        if (getData() != null) {
            for (int i = 0; i < getData().size(); i++) {
                if (itemCanBeSelected(getData().get(i))) {
                    result++;
                }
            }
        }
        return result;
    }

    /**
     * Toggles one oid and returns whether it is now selected; removing the last one finishes the
     * ActionMode, which also clears the set.
     */
    private boolean selectItem(Long oid) {
        boolean theReturn;
        if (selectedItems.contains(oid)) {
            selectedItems.remove(oid);
            theReturn = false;
        } else {
            theReturn = selectedItems.add(oid);
        }
        // Set action mode title on item selection
        if (mActionMode != null) {
            mActionMode.setTitle(String.valueOf(getSelectedCount()));

            if (getSelectedCount() == 0) {
                mActionMode.finish();
            }
        }

        return theReturn;
    }

    public int getSelectedCount() {
        return (selectedItems == null) ? 0 : selectedItems.size();
    }

    /**
     * An event is selectable only if the model says it can be deleted or inactivated, checked
     * against the adapter's Realm.
     */
    private boolean itemCanBeSelected(ZooEventRealm event) {
        return event.isAbleToBeDeletedOrInactivated(realm);
    }

    /**
     * Deletion itself is left to the ActionDelete callback; nothing happens when none was given.
     */
    private void delete() {
        if (actionDelete != null) {
            actionDelete.actionDelete();
        }
    }
}
