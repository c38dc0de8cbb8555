/*
 * Shows an animal's weighing events as cards with the weighing type, a locale-formatted weight in
 * kilograms, the time elapsed since the event and its date, reading live from a Realm collection.
 * Taps go to a click listener while no contextual action mode is open, and toggle selection while
 * it is. A long press on a deletable event opens that mode. The selected event oids sit in one set
 * shared by binding, the holder's listeners and the action-mode callbacks. Select-all toggles
 * between all deletable events and none. Deletion is delegated to an ActionDelete that reads the
 * set through getSelectedItems.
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
import androidx.core.os.ConfigurationCompat;
import androidx.recyclerview.widget.RecyclerView;

import br.com.calvedex.R;
import br.com.calvedex.application.FarminApp;
import br.com.calvedex.controller.interfaces.ActionDelete;
import br.com.calvedex.controller.interfaces.ICardsRecyclerViewAdapterFarmin;
import br.com.calvedex.controller.interfaces.RecyclerViewOnClickListenerFarmin;
import br.com.calvedex.controller.util.DateUtils;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.util.TextFormatterWeight;

import com.andexert.library.RippleView;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.RealmRecyclerViewAdapter;

import java.util.HashSet;
import java.util.Set;

import org.joda.time.DateTime;

public class AnimalWeighingEventRecycleViewAdapter extends RealmRecyclerViewAdapter<ZooEventRealm, AnimalWeighingEventRecycleViewAdapter.MyViewHolder> implements ICardsRecyclerViewAdapterFarmin {

    /**
     * Used only to ask each event whether it may be deleted or inactivated.
     */
    private final Realm realm;

    /**
     * Fixed reference moment taken at construction; every card's elapsed time counts up to it.
     */
    private DateTime end = new DateTime();
    private ActionDelete actionDelete = null;
    /**
     * Long press starts selection only while this is 1.
     */
    private int mode = 1;
    /**
     * Selected oids; binding consults it so recycled views show the right highlight.
     */
    private Set<Long> selectedItems = new HashSet<>();
    /**
     * Null means normal mode and non-null means selection mode; the tap handler branches on it.
     */
    private ActionMode mActionMode;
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
            // Reached however the mode closes: back, all() deselecting, the last item toggled off,
            // or destroyActionMode. The set is emptied and all rows are rebound to drop
            // highlights.
            selectedItems.clear();
            mActionMode = null;
            notifyDataSetChanged();
        }
    };
    private RecyclerViewOnClickListenerFarmin mRecyclerViewOnClickListenerFarmin;

    public AnimalWeighingEventRecycleViewAdapter(OrderedRealmCollection<ZooEventRealm> data, ActionDelete actionDelete, Realm realm) {
        // The true flag keeps the adapter updating automatically from Realm change notifications.
        super(data, true);
        // Works with getItemId, which returns the event oid as the stable id.
        setHasStableIds(true);
        this.realm = realm;
        this.actionDelete = actionDelete;
    }

    public void setRecyclerViewOnClickListenerFarmin(RecyclerViewOnClickListenerFarmin recyclerViewOnClickListenerFarmin) {
        mRecyclerViewOnClickListenerFarmin = recyclerViewOnClickListenerFarmin;
    }

    /**
     * Safe for the host to call when no mode is open; it then does nothing.
     */
    public void destroyActionMode() {
        if (mActionMode != null)
            mActionMode.finish();
    }

    @Override
    public long getItemId(int index) {
        //noinspection ConstantConditions
        return getData().get(index).getOid();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.animal_weighing_event, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final ZooEventRealm data = getItem(position);
        // Kept on the holder because its listeners resolve the event at click time.
        holder.data = data;

        //Caso item esteja na lista de selecionados seta background selecionado
        if (isItemSelected(data)) {
            holder.card.setBackgroundColor(FarminApp.getContext().getResources().getColor(R.color.cardSelected));
        } else {
            holder.card.setBackgroundColor(FarminApp.getContext().getResources().getColor(android.R.color.white));
        }

        // Events without a weighing type show a fallback string instead of a description.
        holder.txtVwTyp.setText(data.getPesagemTipo() == null ? FarminApp.getContext().getString(R.string.pesagem_sem_tipo) : data.getPesagemTipo().getDescription());

        // Text is the formatted weight, then the white-space string resource, then the kg string.
        holder.txtVwWght.setText(getPeso(data) + FarminApp.getContext().getString(R.string.white_space) + FarminApp.getContext().getString(R.string.kg));
        holder.txtVwTmAg.setText(DateUtils.getTempoDMA(new DateTime(data.getDateOfOccurrence()), end, holder.txtVwTmAg));
        holder.txtVwDtEvnt.setText(br.com.ixnebex.DateUtils.getTextDate(data.getDateOfOccurrence()));
    }

    /**
     * Formats the stored weight with the first locale of the current configuration, so the number
     * follows the device's language settings.
     */
    private String getPeso(ZooEventRealm data) {
        TextFormatterWeight textFormatterWeight = new TextFormatterWeight();

        return textFormatterWeight.getFormattedWeight(data.getPesagemPeso(), ConfigurationCompat.getLocales(FarminApp.getContext().getResources().getConfiguration()).get(0));
    }

    public boolean isItemSelected(ZooEventRealm data) {
        return selectedItems.contains(data.getOid());
    }

    public Set<Long> getSelectedItems() {
        return selectedItems;
    }

    /**
     * Rebuilds the selection from scratch with only deletable events, notifying each changed row;
     * with 4 rows of which 1 is locked, 3 are selected and the title becomes "3".
     */
    private void addAll() {
        if (getData() != null && selectedItems != null) {
            selectedItems.clear();
            for (int i = 0; i < getData().size(); i++) {
                if (itemCanBeSelected(getData().get(i))) {
                    //noinspection ConstantConditions
                    selectedItems.add(getData().get(i).getOid());
                    notifyItemChanged(i);
                }
            }
        }

        if (mActionMode != null)
            mActionMode.setTitle(String.valueOf(getSelectedCount()));
    }

    /**
     * With every selectable event already chosen, for example 2 of 2, this clears and closes the
     * mode; otherwise, say with 1 of 2, addAll selects both.
     */
    private void all() {
        if (getData() != null && selectedItems != null) {

            if (getCountOfSelectableItem() == getSelectedCount()) {
                selectedItems.clear();

                if (mActionMode != null) {
                    mActionMode.setTitle(String.valueOf(getSelectedCount()));
                    mActionMode.finish();
                }
            } else addAll();
        }
    }

    /**
     * Counts only deletable rows so the full-selection test in all() can ever be true.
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
     * Returns true only when the id was newly added; removing the last id drops the count to 0,
     * which closes the mode and clears state in onDestroyActionMode.
     */
    private boolean selectItem(Long id) {
        boolean isSelected;

        if (selectedItems.contains(id)) {
            selectedItems.remove(id);
            isSelected = false;
        } else {
            isSelected = selectedItems.add(id);
        }

        if (mActionMode != null) {
            mActionMode.setTitle(String.valueOf(getSelectedCount()));

            if (getSelectedCount() == 0)
                mActionMode.finish();

        }
        return isSelected;
    }

    public int getSelectedCount() {
        return (selectedItems == null) ? 0 : selectedItems.size();
    }

    /**
     * Shared gate for taps, long presses and select-all; a locked event triggers a toast instead
     * of being selected.
     */
    private boolean itemCanBeSelected(ZooEventRealm event) {
        return event.isAbleToBeDeletedOrInactivated(realm);
    }

    /**
     * The delegate gets no arguments and must read getSelectedItems.
     */
    private void delete() {
        if (actionDelete != null)
            actionDelete.actionDelete();
    }

    /**
     * Listeners attach once per holder and use whatever event is in `data` when they fire.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ZooEventRealm data;
        View card;
        TextView txtVwWght;
        TextView txtVwTyp;
        TextView txtVwTmAg;
        TextView txtVwDtEvnt;

        public MyViewHolder(View view) {
            super(view);

            RippleView rippleView = view.findViewById(R.id.rippleView);
            rippleView.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
                @Override
                public void onComplete(RippleView rippleView) {
                    // Without an open mode the click is forwarded with getAdapterPosition, which
                    // can be NO_POSITION during pending layout changes.
                    if (mActionMode == null) {
                        if (mRecyclerViewOnClickListenerFarmin != null)
                            mRecyclerViewOnClickListenerFarmin.onClickListener(rippleView, getAdapterPosition());
                    } else {
                        // In selection mode the toggle result decides the colour immediately,
                        // without waiting for a rebind.
                        if (itemCanBeSelected(data)) {
                            if (selectItem(data.getOid()))
                                card.setBackgroundColor(FarminApp.getContext().getResources().getColor(R.color.cardSelected));
                            else
                                card.setBackgroundColor(FarminApp.getContext().getResources().getColor(R.color.card_white));
                        } else {
                            Toast.makeText(FarminApp.getContext(), R.string.toast_event_cant_be_excluded, Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });

            rippleView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Opening the mode does not select the long-pressed row; the user taps rows
                    // afterwards to pick them.
                    if (mode == 1) {
                        if (itemCanBeSelected(data)) {
                            if (mActionMode == null) {
                                // The view's context must be an AppCompatActivity for this cast to
                                // succeed.
                                AppCompatActivity activity = (AppCompatActivity) v.getContext();
                                mActionMode = activity.startSupportActionMode(actionModeCallbacks);
                            }
                        } else
                            Toast.makeText(FarminApp.getContext(), R.string.toast_event_cant_be_excluded, Toast.LENGTH_LONG).show();

                    }
                    // Consumes the long press.
                    return true;
                }
            });
            //OnClick não faz nada
            rippleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            card = view.findViewById(R.id.card_view);

            txtVwWght = view.findViewById(R.id.txtVwWght);
            txtVwTyp = view.findViewById(R.id.txtVwTyp);

            txtVwDtEvnt = view.findViewById(R.id.txtVwDtEvnt);
            txtVwTmAg = view.findViewById(R.id.txtVwTmAg);

        }
    }


}
