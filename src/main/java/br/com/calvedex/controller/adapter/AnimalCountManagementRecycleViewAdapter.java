/*
 * Shows a live list of animal-count management records as cards and lets the user pick deletable
 * ones through a contextual action mode. The Realm-backed adapter binds each record's date,
 * elapsed time, number of counted animals and lot names. A long press on a selectable card starts
 * the action mode. After that, taps toggle record ids in a shared selection set, and the set's
 * size becomes the action mode title. The "all" menu item fills or empties the set, the delete
 * item is handed to the ActionDelete callback, and ending the action mode clears the selection and
 * redraws every card.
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
import br.com.calvedex.modelRealm.AnimalLotRealm;
import br.com.calvedex.modelRealm.ManagementRealm;

import com.andexert.library.RippleView;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.RealmRecyclerViewAdapter;

import java.util.HashSet;
import java.util.Set;

import org.joda.time.DateTime;

public class AnimalCountManagementRecycleViewAdapter extends RealmRecyclerViewAdapter<ManagementRealm, AnimalCountManagementRecycleViewAdapter.MyViewHolder>  implements ICardsRecyclerViewAdapterFarmin {

    /**
     * Used only to ask each record whether it may be deleted or inactivated.
     */
    private final Realm realm;
    private ActionDelete actionDelete = null;
    /**
     * Long presses start selection only while this is 1; nothing in this class changes it.
     */
    private int mode = 1;
    private ActionMode mActionMode;
    /**
     * Reference instant for the elapsed-time text, fixed when the adapter is built, so every card
     * measures its age against the same moment.
     */
    private DateTime end = new DateTime();
    /**
     * Holds record oids rather than positions, so a selection still points at the same records
     * when live updates shift positions; callers read it through getSelectedItems.
     */
    private Set<Long> selectedItems = new HashSet<>();
    private RecyclerViewOnClickListenerFarmin mRecyclerViewOnClickListenerFarmin;

    public AnimalCountManagementRecycleViewAdapter(OrderedRealmCollection<ManagementRealm> data, ActionDelete actionDelete, Realm realm) {
        // The true flag makes the adapter refresh itself when the Realm collection changes.
        super(data, true);
        // Stable ids come from getItemId below, which returns each record's oid.
        setHasStableIds(true);
        this.realm = realm;
        this.actionDelete = actionDelete;
    }

    @Override
    public void setRecyclerViewOnClickListenerFarmin(RecyclerViewOnClickListenerFarmin r) {
        mRecyclerViewOnClickListenerFarmin = r;
    }

    @Override
    public void destroyActionMode() {
        if (mActionMode != null) {
            mActionMode.finish();
        }
    }

    @Override
    public long getItemId(int position) {
        // The oid doubles as the RecyclerView item id, which assumes oids are unique within the
        // collection.
        return getData().get(position).getOid();
   }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        View card;
        TextView txtVwDtMngmnt;
        TextView txtVwTmAg;
        TextView txtVwLtDtl;
        TextView txtVwLtCntdAnmls;
        /**
         * Reassigned on every bind, so the listeners below always act on the record currently
         * shown by this recycled holder.
         */
        public ManagementRealm data;

        public MyViewHolder(View view) {
            super(view);

            RippleView rippleView = (RippleView) view.findViewById(R.id.rippleView);
            rippleView.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
                @Override
                public void onComplete(RippleView rippleView) {
                    // Outside action mode a tap forwards the adapter position to the external
                    // listener. Inside action mode it toggles the record's selection and recolours
                    // this card at once, without a rebind.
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
                            Toast.makeText(FarminApp.getContext(), R.string.toast_event_cant_be_excluded, Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
            rippleView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Opening the action mode does not select the pressed card itself, so
                    // selection starts empty. Returning true consumes the long press. The context
                    // must be an AppCompatActivity for the cast to work.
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
                public void onClick(View view) {
                }
            });
            card = view.findViewById(R.id.card_view);
            txtVwDtMngmnt = (TextView) view.findViewById(R.id.txtVwDtMngmnt);
            txtVwTmAg = (TextView) view.findViewById(R.id.txtVwTmAg);
            txtVwLtDtl = (TextView) view.findViewById(R.id.txtVwLtDtl);
            txtVwLtCntdAnmls = (TextView) view.findViewById(R.id.txtVwLtCntdAnmls);
        }
    }

    //Coloca os nomes dos Lotes que foram contados na Contagem de Animais.
    private String getNomeDosLotes(ManagementRealm data) {
        String resultado = "";
        // A null record, null lots or an empty lot list shows the "all" text. Otherwise names are
        // joined with a comma and a space, so lots "A" and "B" give "A, B" with no trailing
        // separator.
        if (data == null || data.getAnimalLots() == null || data.getAnimalLots().isEmpty()) {
            return FarminApp.getContext().getString(R.string.all);
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.getAnimalLots().size(); i++) {
            sb.append(data.getAnimalLots().get(i).getName());
            if (i + 1 < data.getAnimalLots().size()) {
                sb.append(FarminApp.getContext().getString(R.string.comma));
                sb.append(FarminApp.getContext().getString(R.string.white_space));
            }
        }
        resultado = sb.toString();
        return resultado;
    }

    @Override
    public AnimalCountManagementRecycleViewAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.animal_count_management, parent, false);
        AnimalCountManagementRecycleViewAdapter.MyViewHolder vh = new AnimalCountManagementRecycleViewAdapter.MyViewHolder(itemView);

        return vh;
    }

    @Override
    public void onBindViewHolder(AnimalCountManagementRecycleViewAdapter.MyViewHolder holder, final int position) {
        ManagementRealm item = getItem(position);
        holder.data = item;

        // The background is set on every bind because recycled views would otherwise keep the
        // colour of a previously shown record.
        if (isItemSelected(item)) {
            holder.card.setBackgroundColor(FarminApp.getContext().getResources().getColor(R.color.cardSelected));
        } else {
            holder.card.setBackgroundColor(FarminApp.getContext().getResources().getColor(android.R.color.white));
        }

        // The elapsed time runs from the occurrence date to the fixed end instant; the text view
        // is also passed to the helper.
        String newString = DateUtils.getTempoDMA(new DateTime(item.getDateOfOccurrence()), end, holder.txtVwTmAg);
        holder.txtVwTmAg.setText(newString);
        holder.txtVwDtMngmnt.setText(br.com.ixnebex.DateUtils.getTextDate(item.getDateOfOccurrence()));
        // The count shown is the number of zoo events in the record, and a null or empty list
        // shows 0.
        holder.txtVwLtCntdAnmls.setText(item.getZooEvents() != null && !item.getZooEvents().isEmpty() ? FarminApp.getContext().getString(R.string.contagem_animais_contados, item.getZooEvents().size()) : FarminApp.getContext().getString(R.string.contagem_animais_contados, 0));
        holder.txtVwLtDtl.setText(FarminApp.getContext().getString(R.string.contagem_lote, getNomeDosLotes(item)));
    }

    public boolean isItemSelected(ManagementRealm item) {
        return selectedItems.contains(item.getOid());
    }

    public Set<Long> getSelectedItems() {
        return selectedItems;
    }

    private void addAll() {
        // Clears first, then adds the oid of each selectable record and notifies that position so
        // its card redraws as selected. Records that cannot be deleted never enter the set.
        if (!(getData() == null || selectedItems == null)) {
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
     * Menu callbacks for the selection mode; mActionMode stays non-null from the long press until
     * onDestroyActionMode runs.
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
            // Runs however the mode ends: back button, all() emptying the set, or selectItem
            // reaching zero. Clearing and a full redraw reset every card colour and let the next
            // long press start a new mode.
            selectedItems.clear();
            mActionMode = null;
            notifyDataSetChanged();
        }
    };

    private void all() {
        if (!(getData() == null || selectedItems == null)) {
            // Toggles between all and none. With 5 records of which 3 are selectable, 3 selected
            // clears the set and finishes the mode, while 2 selected calls addAll and ends with 3.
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
        int result = 0;
        if (!(getData() == null)) {
            for (int i = 0; i < getData().size(); i++) {
                if (itemCanBeSelected(getData().get(i))) {
                    result++;
                }
            }
        }
        return result;
    }

    /**
     * Returns true only when the oid is newly added and false when it is removed; the tap handler
     * uses this to pick the card colour.
     */
    private boolean selectItem(Long item) {
        boolean result = false;
        if (selectedItems.contains(item)) {
            selectedItems.remove(item);
            result = false;
        } else {
            result = selectedItems.add(item);
        }

        if (mActionMode != null) {
            mActionMode.setTitle(String.valueOf(getSelectedCount()));
            // Deselecting the last record closes the action mode, which in turn clears the set and
            // redraws the list.
            if (getSelectedCount() == 0) {
                mActionMode.finish();
            }
        }
        return result;
    }

    public int getSelectedCount() {
        // Null-safe, so the title and the all() comparison get 0 instead of an exception.
        return selectedItems == null ? 0 : selectedItems.size();
    }

    private boolean itemCanBeSelected(ManagementRealm item) {
        // Selectability is decided by the record itself, checked against the adapter's realm.
        return (item.isAbleToBeDeletedOrInactivated(realm));
    }

    private void delete() {
        // Only notifies the callback. The selection, the action mode and the list are left
        // unchanged here, and the callback can read the ids through getSelectedItems.
        if (actionDelete != null) {
            actionDelete.actionDelete();
        }
    }
}
