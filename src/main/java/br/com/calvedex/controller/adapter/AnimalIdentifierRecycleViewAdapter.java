/*
 * Lists an animal's identifiers (type description and locator) from a live Realm collection and
 * supports a contextual selection mode for deleting them. While no ActionMode is active, a tap on
 * a card is forwarded to the registered click listener. A long press on a deletable identifier
 * only starts the mode; it does not select that item. While the mode is active, each tap on a
 * deletable item toggles its oid in selectedItems and recolours the card, and the mode's title
 * shows the selection count. The menu can select all deletable items or clear them, and delete
 * hands off to the ActionDelete callback, which can read the selection through getSelectedItems.
 * Ending the mode clears the selection and rebinds every row.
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
import br.com.calvedex.modelRealm.IdentifierRealm;

import com.andexert.library.RippleView;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.RealmRecyclerViewAdapter;

import java.util.HashSet;
import java.util.Set;

public class AnimalIdentifierRecycleViewAdapter extends RealmRecyclerViewAdapter<IdentifierRealm, AnimalIdentifierRecycleViewAdapter.MyViewHolder> implements ICardsRecyclerViewAdapterFarmin {

    /**
     * Non-null exactly while the contextual mode is active; onDestroyActionMode sets it back to
     * null.
     */
    private ActionMode mActionMode;
    private RecyclerViewOnClickListenerFarmin mRecyclerViewOnClickListenerFarmin;
    private ActionDelete actionDelete = null;
    /**
     * A long press starts the selection mode only while this is 1, the only value set in this
     * class.
     */
    private int mode = 1;
    /**
     * Selection is kept by oid rather than by position, so it still matches the same identifiers
     * when rows move.
     */
    private Set<Long> selectedItems = new HashSet<>();
    private final Realm realm;

    @Override
    public long getItemId(int index) {
        // The stable id is the identifier's oid, so oids must be unique within the data.
        return (getData().get(index)).getOid();
    }

    public AnimalIdentifierRecycleViewAdapter(OrderedRealmCollection<IdentifierRealm> data, ActionDelete actionDelete, final Realm realm) {
        // autoUpdate true makes the adapter refresh itself when the Realm collection changes.
        super(data, true);
        setHasStableIds(true);
        this.realm = realm;
        this.actionDelete = actionDelete;
    }

    public void destroyActionMode() {
        // finish leads to onDestroyActionMode, which clears the selection.
        if (mActionMode != null) {
            mActionMode.finish();
        }
    }

    public void setRecyclerViewOnClickListenerFarmin(RecyclerViewOnClickListenerFarmin r) {
        this.mRecyclerViewOnClickListenerFarmin = r;
    }

    @Override
    public AnimalIdentifierRecycleViewAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.animal_identifier, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(v);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(AnimalIdentifierRecycleViewAdapter.MyViewHolder holder, int position) {
        IdentifierRealm identifierRealm = getItem(position);

        holder.data = identifierRealm;

        // Colour is set on every bind because holders are recycled, and a reused card must not
        // keep another row's highlight.
        if (isItemSelected(identifierRealm)) {
            holder.card.setBackgroundColor(FarminApp.getContext().getResources().getColor(R.color.cardSelected));
        } else {
            holder.card.setBackgroundColor(FarminApp.getContext().getResources().getColor(android.R.color.white));
        }

        // Falls back to "identificador_sem_tipo" when either the type or its description is
        // missing.
        holder.txtVwTyp.setText(identifierRealm.getIdentifierType() != null && identifierRealm.getIdentifierType().getDescription() != null ? identifierRealm.getIdentifierType().getDescription() : FarminApp.getContext().getString(R.string.identificador_sem_tipo));
        holder.txtVwTg.setText(identifierRealm.getLocator());


    }

    public Set<Long> getSelectedItems() {
        return selectedItems;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public IdentifierRealm data;
        TextView txtVwTg, txtVwTyp;
        View card;

        public MyViewHolder(View view) {
            super(view);
            final RippleView rippleView = view.findViewById(R.id.rippleView);

            // Fires after the ripple animation ends; getAdapterPosition can be -1 if the row was
            // removed in the meantime.
            rippleView.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {

                @Override
                public void onComplete(RippleView rippleView) {
                    if (mActionMode == null) {
                        if (mRecyclerViewOnClickListenerFarmin != null) {
                            mRecyclerViewOnClickListenerFarmin.onClickListener(rippleView, getAdapterPosition());
                        }
                    } else {
                        if (itemCanBeSelected(data)) {
                            // selectItem returns true only when the oid was added, so a deselected
                            // card goes back to white.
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
                    // Returning true consumes the long press, whether or not the mode started.
                    if (mode == 1) {
                        if (itemCanBeSelected(data)) {
                            if (mActionMode == null) {
                                // This cast requires the view's context to be an
                                // AppCompatActivity.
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

            card = view.findViewById(R.id.card_view);
            txtVwTg = view.findViewById(R.id.txtVwTg);
            txtVwTyp = view.findViewById(R.id.txtVwTyp);
        }
    }

    private ActionMode.Callback actionModeCallbacks = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.menu_choose_event, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Forces both Select All and Delete to stay visible in the action bar.
            MenuItem mMenuItem = menu.findItem(R.id.action_all);
            MenuItem mMenuItem3 = menu.findItem(R.id.action_delete);
            mMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            mMenuItem3.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_all:
                    all();
                    return false;
                case R.id.action_delete:
                    delete();
                    return false;
                default:
                    return false;
            }
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Clearing the selection and rebinding every row repaints all highlighted cards white.
            selectedItems.clear();
            mActionMode = null;
            notifyDataSetChanged();
        }
    };

    private void addAll() {
        // Replaces the selection with every deletable item, e.g. 5 identifiers of which 3 are
        // deletable gives the title "3".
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

    private void all() {
        if (getData() != null && selectedItems != null) {
            // Acts as a toggle: if every deletable item is already selected, the selection is
            // cleared and the mode ends. When nothing is deletable, 0 equals 0 and the mode ends
            // too.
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

    private int getCountOfSelectableItem() {
        int count = 0;
        if (getData() != null) {
            // Asks isAbleToBeDeletedOrInactivated again for each item on every call.
            for (int i = 0; i < getData().size(); i++) {
                if (itemCanBeSelected(getData().get(i))) {
                    count++;
                }
            }
        }
        return count;
    }

    private boolean selectItem(final Long oid) {
        boolean result = false;
        // Toggles the oid, then updates the title. Removing the last selected oid finishes the
        // mode.
        if (selectedItems.contains(oid)) {
            selectedItems.remove(oid);
        } else {
            result = selectedItems.add(oid);
        }


        if (mActionMode != null) {
            mActionMode.setTitle(String.valueOf(getSelectedCount()));
            if (getSelectedCount() == 0) {
                mActionMode.finish();
            }
        }
        return result;
    }

    public int getSelectedCount() {
        return selectedItems == null ? 0 : selectedItems.size();
    }

    private boolean itemCanBeSelected(final IdentifierRealm item) {
        // Deletability alone decides whether an identifier can be selected.
        return item.isAbleToBeDeletedOrInactivated(realm);
    }

    private void delete() {
        // Does nothing if no ActionDelete was supplied; the callback decides what to delete.
        if (actionDelete != null) {
            actionDelete.actionDelete();
        }
    }

    public boolean isItemSelected(final IdentifierRealm identifierRealm) {
        return selectedItems.contains(identifierRealm.getOid());
    }
}
