/*
 * Shows events from a live Realm collection as cards with a rating image, elapsed time and date,
 * and lets the user multi-select them for deletion through a contextual action mode. A long click
 * on a selectable card starts the action mode. While the mode is active, ripple-complete taps
 * toggle the card's oid in selectedItems instead of forwarding the click to the listener. The
 * menu's "all" item toggles between selecting every selectable item and clearing the selection,
 * and "delete" hands off to the ActionDelete callback. Ending the mode clears the selection and
 * repaints every card. Whether an item may be selected is asked of the event itself against the
 * shared Realm.
 */
package br.com.calvedex.controller.adapter;

import android.os.Build;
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
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.RecyclerView;

import br.com.calvedex.R;
import br.com.calvedex.application.FarminApp;
import br.com.calvedex.controller.interfaces.ActionDelete;
import br.com.calvedex.controller.interfaces.ICardsRecyclerViewAdapterFarmin;
import br.com.calvedex.controller.interfaces.RecyclerViewOnClickListenerFarmin;
import br.com.calvedex.controller.util.DateUtils;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.util.ImageUtil;

import com.andexert.library.RippleView;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.RealmRecyclerViewAdapter;

import java.util.HashSet;
import java.util.Set;

import org.joda.time.DateTime;

public class AnimalFamachaEventRecycleViewAdapter extends RealmRecyclerViewAdapter<ZooEventRealm, AnimalFamachaEventRecycleViewAdapter.MyViewHolder> implements ICardsRecyclerViewAdapterFarmin {

    /**
     * Captured once when the adapter is built, so every card's elapsed-time text is measured to
     * this same instant and does not advance while the adapter lives.
     */
    private DateTime end = new DateTime();
    private ActionMode mActionMode;
    private RecyclerViewOnClickListenerFarmin mRecyclerViewOnClickListenerFarmin;
    private ActionDelete actionDelete = null;
    // 1 = multiple selection via long click
    private int mode = 1;
    /**
     * Selection is kept by oid rather than by position, so it still matches the right cards after
     * rebinds and data changes.
     */
    private Set<Long> selectedItems = new HashSet<>();
    /**
     * Used only to ask each event whether it may be deleted or inactivated.
     */
    private final Realm realm;

    /**
     * Drives the contextual bar: it inflates the selection menu, routes its two items, and resets
     * selection state when the mode ends.
     */
    private ActionMode.Callback actionModeCallbacks = new ActionMode.Callback() {

        @Override
        public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
            actionMode.getMenuInflater().inflate(R.menu.menu_choose_event, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
            // Below HONEYCOMB the compat helper is needed to set show-as-action; from HONEYCOMB on
            // the items are shown on the bar directly.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                MenuItemCompat.setShowAsAction(menu.findItem(R.id.action_all), MenuItemCompat.SHOW_AS_ACTION_NEVER);
                MenuItemCompat.setShowAsAction(menu.findItem(R.id.action_delete), MenuItemCompat.SHOW_AS_ACTION_NEVER);
            } else {
                menu.findItem(R.id.action_all).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                menu.findItem(R.id.action_delete).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
            switch (menuItem.getItemId()) {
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
            // Clearing the set and nulling mActionMode puts taps back in normal click mode, and
            // the next long click starts a fresh mode. The full refresh repaints every selected
            // background back to white.
            selectedItems.clear();
            mActionMode = null;
            notifyDataSetChanged();
        }
    };

    public AnimalFamachaEventRecycleViewAdapter(OrderedRealmCollection<ZooEventRealm> data, ActionDelete actionDelete, Realm realm) {
        // The true flag turns on auto-update, so rows refresh by themselves when the underlying
        // Realm results change.
        super(data, true);
        // Stable ids depend on getItemId returning each event's oid.
        setHasStableIds(true);
        this.realm = realm;
        this.actionDelete = actionDelete;
    }

    public void setRecyclerViewOnClickListenerFarmin(RecyclerViewOnClickListenerFarmin r) {
        mRecyclerViewOnClickListenerFarmin = r;
    }

    /**
     * Finishing the mode runs onDestroyActionMode, so the selection is cleared as well.
     */
    public void destroyActionMode() {
        if (mActionMode != null)
            mActionMode.finish();
    }

    @Override
    public long getItemId(int position) {
        return getData().get(position).getOid();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.animal_famacha_event, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
        ZooEventRealm item = getItem(i);

        myViewHolder.data = item;

        // Holders are recycled, so the background must be set on every bind from the selection
        // set, not left from the previous item.
        if (isItemSelected(myViewHolder.data)) {
            myViewHolder.card.setBackgroundColor(FarminApp.getContext().getResources().getColor(R.color.cardSelected));
        } else {
            myViewHolder.card.setBackgroundColor(FarminApp.getContext().getResources().getColor(android.R.color.white));
        }
        myViewHolder.imgVwFmchRtng.setImageResource((ImageUtil.getInstance().getImageFamachaRatingResource(item.getControleVerminoseGrauFamacha())));
        // Elapsed time runs from the occurrence date to the fixed end instant; the TextView is
        // also passed to the helper.
        myViewHolder.txtVwTmAg.setText(DateUtils.getTempoDMA(new DateTime(item.getDateOfOccurrence()), end, myViewHolder.txtVwTmAg));
        myViewHolder.txtVwDtEvnt.setText(br.com.ixnebex.DateUtils.getTextDate(item.getDateOfOccurrence()));

    }

    public boolean isItemSelected(ZooEventRealm item) {
        return getSelectedItems().contains(item.getOid());
    }

    public Set<Long> getSelectedItems() {
        return selectedItems;
    }

    /**
     * Replaces the selection with the oid of every selectable item and notifies only those
     * positions. Items that cannot be selected are skipped. The bar title then shows the new
     * count.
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
        if (mActionMode != null)
            mActionMode.setTitle(String.valueOf(getSelectedCount()));
    }

    /**
     * Toggles the selection. For example, with 5 selectable items and 5 selected, the set is
     * cleared and the mode finished. With 3 selected, every selectable item is selected. With 0
     * selectable and 0 selected the counts also match, so the mode just finishes.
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
     * Scans the whole collection and asks each event, so the cost grows with the list size.
     */
    private int getCountOfSelectableItem() {
        int count = 0;
        if (getData() != null) {
            for (int i = 0; i < getData().size(); i++)
                if (itemCanBeSelected(getData().get(i)))
                    count++;
        }
        return count;
    }

    /**
     * Returns true when the key was added and false when it was removed. At zero selected the mode
     * is finished, which also resets the adapter.
     */
    private boolean selectItem(Long key) {
        boolean retorno = false;
        if (selectedItems.contains(key)) {
            getSelectedItems().remove(key);
        } else {
            retorno = true;
            getSelectedItems().add(key);
        }
        if (mActionMode != null) {
            mActionMode.setTitle(String.valueOf(getSelectedCount()));
            if (getSelectedCount() == 0)
                mActionMode.finish();
        }
        return retorno;
    }

    public int getSelectedCount() {
        // Treats a null set as zero selected.
        return (getSelectedItems() == null) ? 0 : getSelectedItems().size();
    }

    private boolean itemCanBeSelected(ZooEventRealm zooEventRealm) {
        return zooEventRealm.isAbleToBeDeletedOrInactivated(realm);
    }

    /**
     * Only delegates; the adapter does not remove anything itself. The callback reads
     * getSelectedItems, and any rows it removes from Realm disappear through auto-update.
     */
    private void delete() {
        if (actionDelete != null)
            actionDelete.actionDelete();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Set on each bind; the click listeners below read it to know which event the card shows.
         */
        public ZooEventRealm data;
        View card;
        ImageView imgVwFmchRtng;
        TextView txtVwTmAg;
        TextView txtVwDtEvnt;

        public MyViewHolder(View itemView) {
            super(itemView);
            RippleView rippleView = (RippleView) itemView.findViewById(R.id.rippleView);

            // A completed ripple acts as the card's tap. With no action mode it is forwarded with
            // the current adapter position; otherwise it toggles selection.
            rippleView.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
                @Override
                public void onComplete(RippleView rippleView) {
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

            // Only starts the action mode. The long-pressed card is not added to the selection;
            // cards are picked by later taps. The hosting context must be an AppCompatActivity for
            // the cast to succeed. Returning true consumes the event.
            rippleView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mode == 1) {
                        if (itemCanBeSelected(data)) {
                            if (mActionMode == null) {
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

            // These lookups run after the listeners are set, but before any bind uses the views.
            card = itemView.findViewById(R.id.card_view);
            imgVwFmchRtng = (ImageView) itemView.findViewById(R.id.imgVwFmchRtng);
            txtVwTmAg = (TextView) itemView.findViewById(R.id.txtVwTmAg);
            txtVwDtEvnt = (TextView) itemView.findViewById(R.id.txtVwDtEvnt);


        }
    }
}
