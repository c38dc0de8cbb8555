/*
 * Lists the abortion events of one animal in a RecyclerView and lets the user open an event for
 * editing or delete a selection. The host activity supplies the event collection through GetEvents
 * and the animal's OID through GetAnimalOID. onAttach checks both, and setUpRecyclerView, called
 * from onCreateView, hands the collection to the adapter. Deletion goes from actionDelete to a
 * confirmation dialog and then to deleteOrInactiveSelected. That method runs an asynchronous Realm
 * transaction that removes events without a code, inactivates those with one, and recomputes the
 * animal's reproductive status; its callbacks end the adapter's selection mode.
 */
package br.com.calvedex.view.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import br.com.calvedex.R;
import br.com.calvedex.controller.adapter.ZooEventCardsRecycleViewAdapter;
import br.com.calvedex.controller.interfaces.ActionDelete;
import br.com.calvedex.controller.interfaces.RecyclerViewOnClickListenerFarmin;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.AnimalAbortionEventEditActivity;
import br.com.calvedex.view.decorator.SeparatorDecoration;
import br.com.calvedex.view.util.EmptyRecyclerView;
import br.com.calvedex.view.util.ImageUtil;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.Sort;

import java.util.Calendar;
import java.util.Iterator;
import java.util.Set;

/**
 * Registered with the adapter both as its delete action and as its item click listener.
 */
public class AnimalAbortionEventListFragment extends BaseFragment implements ActionDelete, RecyclerViewOnClickListenerFarmin {

    private EmptyRecyclerView mRecyclerView;
    private ImageView imageempty;

    private ZooEventCardsRecycleViewAdapter adapter = null;
    private GetEvents mGetEventsCallback;
    private GetAnimalOID mGetAnimalOIDCallback;

    @Override
    public void onClickListener(View view, int position) {
        // Sends the tapped event's OID as "OID" and the animal's OID as "ANIMALOID". The edit
        // screen is started through the activity with request code 117, so the result arrives in
        // the activity's onActivityResult, not in this fragment.
        Long selectedOID = adapter.getItem(position).getOid();
        Intent i = new Intent(getActivity(), AnimalAbortionEventEditActivity.class);
        i.putExtra("OID", selectedOID);
        i.putExtra("ANIMALOID", mGetAnimalOIDCallback.getAnimalOID());
        getActivity().startActivityForResult(i, 117);
        view.findViewById(R.id.card_view).setBackgroundColor(getResources().getColor(android.R.color.white));
    }

    public interface GetEvents {
        OrderedRealmCollection<ZooEventRealm> GetEvents(); // This method is used to get a new list for the adapter
    }

    /**
     * Supplies the OID of the animal whose events are listed. The value is read on each click and
     * each delete rather than stored.
     */
    public interface GetAnimalOID {
        Long getAnimalOID();
    }

    @Override
    public void actionDelete() {
        // getSelectedItems holds the OIDs of the selected events. With none selected, a toast is
        // shown instead of the dialog.
        Iterator<Long> selectedItemsIterator = adapter.getSelectedItems().iterator();
        if (selectedItemsIterator != null && selectedItemsIterator.hasNext()) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // Because the dialog can't be cancelled, it closes only through Yes or No, and No does
            // nothing.
            builder.setCancelable(false);
            builder.setTitle(R.string.alert_dialog_delete_aborto);
            builder.setMessage(R.string.alert_dialog_confirma_exclusao_aborto_selected);
            builder.setIcon(android.R.drawable.ic_menu_help);
            builder.setPositiveButton(getString(R.string.positive_button_sim), new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The animal OID is read when Yes is pressed and passed in as a final value
                    // for the background transaction.
                    deleteOrInactiveSelected(mGetAnimalOIDCallback.getAnimalOID());
                }
            });

            builder.setNegativeButton(getString(R.string.negative_button_no), new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });

            builder.show();

        } else {
            Toast.makeText(getContext(), R.string.toast_selecione_pelo_menos_um_evento, Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception.
        try {
            // Both casts must succeed before onCreateView, because setUpRecyclerView calls
            // mGetEventsCallback.
            mGetEventsCallback = (GetEvents) context;
        }
        catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement GetEvents");
        }

        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception.
        try {
            mGetAnimalOIDCallback = (GetAnimalOID) context;
        }
        catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement GetAnimalOID");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_animal_abortion_event_list, container, false);

        setUpRecyclerView(rootView);

        return rootView;
    }

    private void setUpRecyclerView(View view) {
        mRecyclerView =  (EmptyRecyclerView) view.findViewById(R.id.rv_list);
        imageempty = (ImageView) view.findViewById(R.id.emptyanimals);
        imageempty.setImageResource(ImageUtil.getInstance().getImageBackGroundResource(getContext()));

        // The adapter gets the host's event collection, this fragment as its delete action, and
        // the fragment's realm.
        adapter = new ZooEventCardsRecycleViewAdapter(mGetEventsCallback.GetEvents(), this, realm);
        adapter.setRecyclerViewOnClickListenerFarmin(this);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mRecyclerView.setEmptyView(view.findViewById(R.id.empty_events));
        mRecyclerView.setLayoutManager(layoutManager);

        SeparatorDecoration decoration = new SeparatorDecoration(getResources().getColor(R.color.dividerColor), 2f, 0f, 0f);
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public ZooEventCardsRecycleViewAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(ZooEventCardsRecycleViewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the adapter is what makes the async transaction callbacks return early if they
        // arrive after destruction.
        mGetEventsCallback = null;
        mRecyclerView.setAdapter(null);
        mRecyclerView = null;
        adapter = null;
    }

    /* Exclui os eventos selecionados ainda nao integrados e inativa os ja integrados */
    private void deleteOrInactiveSelected(final Long animalOID) {
        Log.d("LOG","Início do REMOVE " + Calendar.getInstance().getTime());
        // executeTransactionAsync runs execute on a background thread with its own Realm r, so
        // every query inside uses r rather than the fragment's realm. OnSuccess and OnError are
        // then delivered back on the calling thread.
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm r) {
                // The selected OIDs are read when the transaction runs, then turned into an array
                // for Realm's in filter.
                Set<Long> selectedItems = AnimalAbortionEventListFragment.this.adapter.getSelectedItems();
                if (selectedItems != null && selectedItems.size() > 0) {
                    Long[] ids = selectedItems.toArray(new Long[selectedItems.size()]);

                    // Only this animal's active events form the base for both steps below, so a
                    // selected OID that belongs to another animal is not touched.
                    AnimalRealm animal = r.where(AnimalRealm.class).equalTo("oid", animalOID).findFirst();

                    OrderedRealmCollection<ZooEventRealm> listOfEvents = r.where(ZooEventRealm.class)
                            .equalTo("active", true)
                            .equalTo("animalDoEvento.oid", animal.getOid())
                            .findAll().sort("dateOfOccurrence", Sort.DESCENDING);

                    // Step one deletes the selected events whose code is null.
                    listOfEvents.where()
                            .in("oid", ids)
                            .isNull("code")
                            .findAll()
                            .deleteAllFromRealm();

                    // Step two keeps the selected events that have a code. Example: with 3
                    // selected and 1 of them lacking a code, that 1 was deleted above and the
                    // other 2 are inactivated below.
                    listOfEvents = listOfEvents.where()
                            .in("oid", ids)
                            .isNotNull("code")
                            .findAll()
                            .sort("dateOfOccurrence", Sort.DESCENDING);
                    // Each pass marks the first remaining event inactive and ready to upload. The
                    // loop relies on these live results, built from active events, dropping that
                    // event once active is false, so it stops when none are left.
                    while (!listOfEvents.isEmpty()) {
                        ZooEventRealm lastEvent = listOfEvents.first();
                        lastEvent.setActive(false);
                        lastEvent.setAbleToUpload(true);
                    }

                    // Runs after the events change, so the reproductive status is recomputed from
                    // the events that remain; the animal is then flagged for upload as well.
                    animal.updateReproductiveStatus(r);
                    animal.setAbleToUpload(true);

                } else {
                    Toast.makeText(AnimalAbortionEventListFragment.this.getContext(), R.string.toast_selecione_pelo_menos_um_evento, Toast.LENGTH_LONG).show();
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                // The fragment may be destroyed before the transaction ends. onDestroy nulls the
                // adapter, so the callback stops here in that case.
                if (AnimalAbortionEventListFragment.this.getAdapter() == null) return;
                // Ends the adapter's action mode that was opened for the selection.
                AnimalAbortionEventListFragment.this.getAdapter().destroyActionMode();
                Toast.makeText(getContext(), getString(R.string.toast_fim_remove_aborto_success), Toast.LENGTH_LONG).show();
                Log.d("LOG","Fim do REMOVE SUCCESS" + Calendar.getInstance().getTime());
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                if (AnimalAbortionEventListFragment.this.getAdapter() == null) return;
                AnimalAbortionEventListFragment.this.getAdapter().destroyActionMode();
                Toast.makeText(AnimalAbortionEventListFragment.this.getContext(), getString(R.string.toast_algo_deu_errado), Toast.LENGTH_LONG).show();
                Log.d("LOG","Fim do REMOVE ERROR" + Calendar.getInstance().getTime());
            }
        });

    }
}
