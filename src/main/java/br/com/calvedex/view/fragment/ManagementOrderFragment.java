/*
 * Keeps one OrderedZooEventRealm record for each known event type and lists the active ones in a
 * RecyclerView that accepts drags. onCreateView first creates any missing type with order 0. It
 * then renumbers every active record by type name. Only after that does it bind the adapter to the
 * query for active records whose order is above zero. Drags on that list go to simpleCallback,
 * which looks up the dragged record by the adapter's item id inside a Realm transaction. The
 * seeding, the renumbering, the queries and the drag handler all use the fragment's one realm.
 */
package br.com.calvedex.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.calvedex.R;
import br.com.calvedex.controller.adapter.AnimalZooEventOrderCardsRecycleViewAdapter;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.modelRealm.OrderedZooEventRealm;
import br.com.calvedex.modelRealm.RealmAutoIncrement;
import br.com.calvedex.view.util.EmptyRecyclerView;
import br.com.calvedex.view.util.ImageUtil;

import io.realm.OrderedRealmCollection;
import io.realm.RealmResults;
import io.realm.Sort;

public class ManagementOrderFragment extends BaseFragment {

    private AnimalZooEventOrderCardsRecycleViewAdapter adapterSelected;
    private AnimalZooEventOrderCardsRecycleViewAdapter adapterAvailable;
    private EmptyRecyclerView mRecyclerViewSelected;
    private EmptyRecyclerView mRecyclerViewAvailable;
    private ImageView imageemptySelected;
    private ImageView imageemptyAvailable;
    private View tooltipLayout;

    /**
     * Drag is allowed up, down, start and end, and the swipe flags are 0, so ItemTouchHelper does
     * not swipe items.
     */
    private ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.START | ItemTouchHelper.END, 0) {
        @Override
        public boolean onMove (RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // The adapter position becomes a record id through adapterSelected.getItemId, which
            // the query matches against oid. adapterSelected must therefore exist before the
            // helper is attached, and onCreateView does that.
            int from = viewHolder.getAdapterPosition();
            target.getAdapterPosition();
            Long oid = adapterSelected.getItemId(from);
            try{
                realm.beginTransaction();
                RealmResults<OrderedZooEventRealm> orderedZooEventRealms = realm.where(OrderedZooEventRealm.class)
                                                                                .equalTo("oid", oid)
                                                                                .findAll();
                if (orderedZooEventRealms != null && !orderedZooEventRealms.isEmpty()){
                    OrderedZooEventRealm orderedZooEventRealm = orderedZooEventRealms.first();
                }
                realm.commitTransaction();
            }catch (Exception e){
                // If the query or the commit throws, the open transaction is cancelled so the
                // realm does not stay in a write transaction.
                realm.cancelTransaction();
                e.printStackTrace();
            }
            // Returning false tells ItemTouchHelper that the item was not moved, so onMoved is not
            // called for this step.
            return false;
        }
        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_management_order, container, false);
        // Seeding and renumbering run first so that the query bound in setupSelected already sees
        // the records. The touch helper is attached last because mRecyclerViewSelected is only
        // assigned inside setupSelected.
        setupOrderedZooEventRealm();
        setupSelected(rootView);
        setupAvailabe(rootView);

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleCallback);
        itemTouchHelper.attachToRecyclerView(mRecyclerViewSelected);

        return rootView;
    }

    /**
     * Works in two passes. First, each of the six type names gets a new record if the table holds
     * none of that type. Then, in one transaction, all active records sorted by type are numbered
     * 1, 2, 3 and so on.
     */
    private void setupOrderedZooEventRealm() {
        RealmResults<OrderedZooEventRealm> orderedZooEventRealms = realm.where(OrderedZooEventRealm.class).findAll();
        // Each check filters the full result set by one type string, so a type that is already
        // present, active or not, is left untouched.
        if (orderedZooEventRealms.where().equalTo("type", "MedicationEvent").findAll().isEmpty()){
            setupNewOrderedEventRealm("MedicationEvent");
        }
        if (orderedZooEventRealms.where().equalTo("type", "WeighingEvent").findAll().isEmpty()){
            setupNewOrderedEventRealm("WeighingEvent");
        }
        if (orderedZooEventRealms.where().equalTo("type", "BodyConditionScoreEvent").findAll().isEmpty()){
            setupNewOrderedEventRealm("BodyConditionScoreEvent");
        }
        if (orderedZooEventRealms.where().equalTo("type", "ControleVerminoseEvent").findAll().isEmpty()){
            setupNewOrderedEventRealm("ControleVerminoseEvent");
        }
        if (orderedZooEventRealms.where().equalTo("type", "IdentificationEvent").findAll().isEmpty()){
            setupNewOrderedEventRealm("IdentificationEvent");
        }
        if (orderedZooEventRealms.where().equalTo("type", "VaccinationEvent").findAll().isEmpty()){
            setupNewOrderedEventRealm("VaccinationEvent");
        }

        //*** Organiza os objetos ja ordenados no banco e que estao "active" pelo tipo ***\\
        try {
            realm.beginTransaction();
            RealmResults<OrderedZooEventRealm> orderedZooEventRealmsOrderedOfRealm = realm.where(OrderedZooEventRealm.class)
                    .equalTo("active", Boolean.TRUE)
                    .findAll().sort("type", Sort.ASCENDING);
            if (orderedZooEventRealmsOrderedOfRealm != null && !orderedZooEventRealmsOrderedOfRealm.isEmpty()){
                for (int i = 0; i < orderedZooEventRealmsOrderedOfRealm.size(); ){
                    // get(i) is evaluated before ++i, so index 0 receives order 1. For example,
                    // three active records sorted as A, B, C get 1, 2, 3, and every active record
                    // ends with an order above zero.
                    orderedZooEventRealmsOrderedOfRealm.get(i).setOrder(new Long(++i));
                }
            }
            realm.commitTransaction();
        }catch (Exception e){
            realm.cancelTransaction();
            e.printStackTrace();
        }
    }

    /**
     * Creates a record for the type whose primary key is the next id from RealmAutoIncrement, with
     * order 0. Order 0 matches getAvailableEvents (order below 1) and not getSelectedEvents. The
     * active flag is not set here.
     */
    private void setupNewOrderedEventRealm(String type){
        try {
            realm.beginTransaction();
            OrderedZooEventRealm newobjet = realm.createObject(OrderedZooEventRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(OrderedZooEventRealm.class));
            newobjet.setOrder(new Long(0));
            newobjet.setType(type);
            realm.commitTransaction();
        }catch (Exception e){
            realm.cancelTransaction();
            e.printStackTrace();
        }
    }

    private void setupAvailabe(View rootView) {
    }

    private void setupSelected(View rootView) {
        mRecyclerViewSelected = (EmptyRecyclerView) rootView.findViewById(R.id.rv_SelectedList);
        mRecyclerViewSelected.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewSelected.setLayoutManager(llm);
        // The adapter receives the result of getSelectedEvents, so rows appear in ascending order
        // value.
        adapterSelected = new AnimalZooEventOrderCardsRecycleViewAdapter(getSelectedEvents());
        mRecyclerViewSelected.setAdapter(adapterSelected);
        mRecyclerViewSelected.setEmptyView(rootView.findViewById(R.id.empty_management_order_selected));
        imageemptySelected = (ImageView)rootView.findViewById(R.id.empty_management_order_selected_image);
        imageemptySelected.setImageResource(ImageUtil.getInstance().getImageBackGroundResource(getContext()));
    }

    /**
     * Selected means active with an order greater than 0, sorted ascending by order.
     */
    public OrderedRealmCollection<OrderedZooEventRealm> getSelectedEvents(){
        return realm.where(OrderedZooEventRealm.class)
                    .equalTo("active", Boolean.TRUE)
                    .greaterThan("order", 0)
                    .findAll().sort("order", Sort.ASCENDING);
    }

    /**
     * Available means active with an order below 1, that is 0 or negative, sorted by type name.
     */
    public OrderedRealmCollection<OrderedZooEventRealm> getAvailableEvents(){
        return realm.where(OrderedZooEventRealm.class)
                    .equalTo("active", Boolean.TRUE)
                    .lessThan("order", 1)
                    .findAll().sort("type", Sort.ASCENDING);
    }

    /**
     * Refreshes only the selected list: the adapter rebinds its rows and the view is asked to
     * redraw.
     */
    public void notifyDataSetChanged(){
        adapterSelected.notifyDataSetChanged();
        mRecyclerViewSelected.invalidate();
    }

    /**
     * Tooltips
     */
    @Override
    public void onStart() {
        // If the dashboard-home hint flag is off, the hint view is hidden and llPrncpl becomes
        // clickable. If it is on, llPrncpl becomes non-clickable and the hint is left as it is.
        super.onStart();
        View principal = getActivity().findViewById(R.id.llPrncpl);
        if (!Preferences.getInstance(getActivity()).isShowHintDashboardHome()) {
            tooltipLayout = getActivity().findViewById(R.id.hint_dashboard_home);
            if (tooltipLayout != null) tooltipLayout.setVisibility(View.GONE);
            if (principal != null) principal.setClickable(Boolean.TRUE);
        } else {
            if (principal != null) {
                principal.setClickable(Boolean.FALSE);
            }
        }
    }
}
