/*
 * Shows medication records as selectable cards backed by a live Realm collection, and runs a
 * contextual action mode for picking several of them. A long press starts the action mode, and
 * creating that mode switches the adapter into multi-select. From then on each tap toggles the
 * card's id in a shared set of selected ids and recolors the card; outside that mode a tap goes to
 * the registered click listener. The action mode title tracks the selection count, and its menu
 * can select or clear all or hand off to the forward callback. Destroying the mode clears the set
 * and redraws every row.
 */
package br.com.calvedex.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.RecyclerView;

import br.com.calvedex.R;
import br.com.calvedex.application.FarminApp;
import br.com.calvedex.controller.interfaces.ActionForward;
import br.com.calvedex.controller.interfaces.RecyclerViewOnClickListenerFarmin;
import br.com.calvedex.model.MedicationType;
import br.com.calvedex.modelRealm.MedicationRealm;

import com.andexert.library.RippleView;

import io.realm.OrderedRealmCollection;
import io.realm.RealmRecyclerViewAdapter;

import java.util.HashSet;
import java.util.Set;

public class MedicineCardsRecycleViewAdapter extends RealmRecyclerViewAdapter<MedicationRealm, MedicineCardsRecycleViewAdapter.MyViewHolder> {
    /**
     * Receives taps only while no action mode is active; when it is null, a plain tap is not
     * passed on.
     */
    private RecyclerViewOnClickListenerFarmin mRecyclerViewOnClickListenerFarmin;
    private ActionForward actionForward;
    private ActionMode mActionMode;
    private boolean multiSelect = false;
    /**
     * Holds record ids (oids) rather than positions, so a selection stays with the same record
     * when the live collection reorders or shrinks.
     */
    private Set<Long> selectedItems = new HashSet<>();

    public MedicineCardsRecycleViewAdapter(Context context, OrderedRealmCollection<MedicationRealm> values) {
        // Passing true lets the Realm adapter refresh rows by itself when the underlying
        // collection changes.
        super(values, true);
        // Stable ids come from each record's oid, which lets RecyclerView keep track of rows
        // across those automatic updates.
        setHasStableIds(true);
    }

    /**
     * Invoked from the forward menu item just before the action mode finishes; since finishing
     * clears the selection, the callback has to read the selected ids during this call.
     */
    private void forward() {
        if (actionForward != null) {
            actionForward.actionForward();
        }
    }

    public void setRecyclerViewOnClickListenerFarmin(RecyclerViewOnClickListenerFarmin RecyclerViewOnClickListenerFarmin) {
        this.mRecyclerViewOnClickListenerFarmin = RecyclerViewOnClickListenerFarmin;
    }

    public int getSelectedCount() {
        return selectedItems == null ? 0 : selectedItems.size();
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getOid();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_sanity, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final MedicationRealm obj = getItem(position);

        holder.data = obj;

        // Background is set on every bind because a recycled holder still carries the color of the
        // card it showed before.
        if (isSelected(obj)) {
            holder.card.setBackgroundColor(FarminApp.getContext().getResources().getColor(R.color.cardSelected));
        } else {
            holder.card.setBackgroundColor(FarminApp.getContext().getResources().getColor(R.color.card_white));
        }

        holder.name.setText(obj.getDescription());
        // The stored type description is compared with the enum constant name, so only the exact
        // VACCINE and NORMAL spellings choose a label and icon.
        if (obj.getMedicationType().getDescricao().equals(MedicationType.VACCINE.name())) {
            holder.type.setText(R.string.vacina_uppercase);
            holder.imgVwTyp.setImageResource(R.drawable.ic_syringe_chip_32);
        } else if (obj.getMedicationType().getDescricao().equals(MedicationType.NORMAL.name())) {
            holder.type.setText(R.string.medicacao_uppercase);
            holder.imgVwTyp.setImageResource(R.drawable.ic_medicine_chip_32);
        }
    }

    public boolean isSelected(MedicationRealm obj) {
        return selectedItems.contains(obj.getOid());
    }

    /**
     * Toggles the id and reports whether it is now selected. With an action mode open, the title
     * shows the new count, and removing the last id finishes the mode, which in turn leaves
     * multi-select. Example: with two ids selected, tapping one sets the title to "1"; tapping the
     * other brings the count to 0 and ends the mode.
     */
    private boolean selectItem(Long oid) {
        boolean selection;
        if (selectedItems.contains(oid)) {
            selectedItems.remove(oid);
            selection = false;
        } else {
            selection = selectedItems.add(oid);
        }
        if (mActionMode != null) {
            mActionMode.setTitle(String.valueOf(getSelectedCount()));
            if (getSelectedCount() == 0) {
                mActionMode.finish();
            }
        }

        return selection;
    }

    /**
     * Returns null, not an empty array, when nothing is selected, so callers must check for null.
     */
    public Long[] getArrayOfIDSelectedItems() {
        Long[] lista = null;
        if (selectedItems != null && !selectedItems.isEmpty()) {
            lista = new Long[selectedItems.size()];
            selectedItems.toArray(lista);
        }
        return lista;
    }

    /**
     * Gives the live set itself, so changes made through it affect the adapter's selection and
     * highlights.
     */
    public Set<Long> getSelectedItems() {
        return selectedItems;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        MedicationRealm data;
        View card;
        TextView name;
        TextView type;
        ImageView imgVwTyp;

        public MyViewHolder(View itemView) {
            super(itemView);

            RippleView r = itemView.findViewById(R.id.rippleView);
            r.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
                @Override
                public void onComplete(RippleView rippleView) {
                    boolean selection = MedicineCardsRecycleViewAdapter.this.selectItem(data.getOid());

                    // The tapped row is not rebound, so in multi-select its highlight is changed
                    // here directly from the toggle result.
                    if (multiSelect) {
                        if (selection) {
                            card.setBackgroundColor(FarminApp.getContext().getResources().getColor(R.color.cardSelected));
                        } else {
                            card.setBackgroundColor(FarminApp.getContext().getResources().getColor(R.color.card_white));
                        }
                    } else {
                        if (mRecyclerViewOnClickListenerFarmin != null) {
                            // getAdapterPosition is read at tap time and can be NO_POSITION (-1)
                            // while the row is being removed.
                            mRecyclerViewOnClickListenerFarmin.onClickListener(rippleView, getAdapterPosition());
                        }
                    }
                }
            });

            r.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // A long press only opens the mode when none exists; it does not select the
                    // pressed card, so cards are picked by later taps. The view's context must be
                    // an AppCompatActivity for the cast to hold.
                    if (mActionMode == null) {
                        mActionMode = ((AppCompatActivity) view.getContext()).startSupportActionMode(actionModeCallbacks);
                    }
                    return true;
                }
            });

            r.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            card = itemView.findViewById(R.id.card_sanity);
            name = itemView.findViewById(R.id.nameLabel);
            type = itemView.findViewById(R.id.description);
            imgVwTyp = itemView.findViewById(R.id.sanityType);
        }
    }

    /**
     * Replaces the selection with every record's oid, notifying each row so its highlight is
     * redrawn, then updates the title to the new count.
     */
    private void addAll() {
        if (getData() != null) {
            if (selectedItems != null) {
                selectedItems.clear();
                for (int i = 0; i < getData().size(); i++) {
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
     * Acts as a toggle for the select-all item: when the count equals the collection size, for
     * example 5 of 5, the set is cleared and the mode finished; otherwise every record is
     * selected.
     */
    private void all() {
        if (getData() != null && selectedItems != null) {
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

    private ActionMode.Callback actionModeCallbacks = new ActionMode.Callback() {

        @Override
        public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {

            actionMode.getMenuInflater().inflate(R.menu.menu_choose_medicine, menu);
            // Turning this flag on is what makes taps toggle selection instead of reaching the
            // click listener.
            multiSelect = true;
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            MenuItem item = menu.findItem(R.id.action_forward);
            // Keeps the forward item visible in the bar instead of the overflow menu.
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
            switch (menuItem.getItemId()) {
                case R.id.action_all:
                    all();
                    break;

                case R.id.action_forward:
                    forward();
                    actionMode.finish();
                    break;
            }
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode actionMode) {
            multiSelect = false;
            selectedItems.clear();
            mActionMode = null;
            notifyDataSetChanged();
        }
    };

    public ActionForward getActionForward() {
        return actionForward;
    }

    public void setActionForward(ActionForward actionForward) {
        this.actionForward = actionForward;
    }

    public RecyclerViewOnClickListenerFarmin getRecyclerViewOnClickListenerFarmin() {
        return mRecyclerViewOnClickListenerFarmin;
    }

    /**
     * Rows are not redrawn and the action mode title is not updated here, so highlights persist
     * until the rows are next bound.
     */
    public void clearSelected() {
        if (selectedItems != null)
            selectedItems.clear();

    }
}
