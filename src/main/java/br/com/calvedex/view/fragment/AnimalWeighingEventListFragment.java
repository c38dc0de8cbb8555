/*
 * Lists an animal's weighing events and lets the user open one for editing or delete a selection
 * of them. The host activity supplies the events and the animal OID through the two nested
 * interfaces, which onAttach casts from the context. setUpRecyclerView then builds the adapter
 * from those events and the inherited realm. Tapping a row starts the edit activity. The delete
 * action asks for confirmation, then runs an async Realm transaction that removes or inactivates
 * the chosen events, sets the animal's weight from the newest remaining weighing, and refreshes
 * the header fragment on success.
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
import br.com.calvedex.controller.adapter.AnimalWeighingEventRecycleViewAdapter;
import br.com.calvedex.controller.interfaces.ActionDelete;
import br.com.calvedex.controller.interfaces.RecyclerViewOnClickListenerFarmin;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.AnimalWeighingEventEditActivity;
import br.com.calvedex.view.decorator.SeparatorDecoration;
import br.com.calvedex.view.util.EmptyRecyclerView;
import br.com.calvedex.view.util.ImageUtil;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.Sort;

import java.util.Calendar;
import java.util.Iterator;
import java.util.Set;

public class AnimalWeighingEventListFragment extends BaseFragment implements
        ActionDelete, RecyclerViewOnClickListenerFarmin {

    private EmptyRecyclerView mRecyclerView;
    private ImageView imageempty;
    /**
     * Null until setUpRecyclerView runs and again after onDestroy; the async delete callbacks test
     * for that through getAdapter().
     */
    private AnimalWeighingEventRecycleViewAdapter adapter = null;
    /**
     * Source of the displayed events, taken from the host in onAttach and cleared in onDestroy.
     */
    GetWeightingEvent mGetWeightingEventsCallback;
    /**
     * Source of the animal OID array, read by onClickListener and by the delete confirmation;
     * unlike the events callback it is not cleared in onDestroy.
     */
    GetAnimalOID mGetAnimalOIDCallback;

    /**
     * Both casts must succeed, or attaching fails with a ClassCastException that names the missing
     * interface, so the host has to implement GetWeightingEvent and GetAnimalOID before this
     * fragment is added.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mGetWeightingEventsCallback = (GetWeightingEvent) context;
        } catch (ClassCastException cce) {
            throw new ClassCastException(context.toString() + " must implement GetWeightingEvent");
        }
        try {
            mGetAnimalOIDCallback = (GetAnimalOID) context;
        } catch (ClassCastException cce) {
            throw new ClassCastException(context.toString() + " must implement GetAnimalOID");
        }
    }

    /**
     * Deprecated overload that only forwards to super; the Context overload does the wiring.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_animal_weighing_event_list, container, false);

        // Runs after onAttach, so the events callback is already set when the adapter reads from
        // it.
        setUpRecyclerView(view);

        return view;
    }


    private void setUpRecyclerView(View view) {
        mRecyclerView = view.findViewById(R.id.rv_list);

        imageempty = view.findViewById(R.id.emptyanimals);
        imageempty.setImageResource(ImageUtil.getInstance().getImageBackGroundResource(getContext()));

        // Do not set Empty View until after adapter is created
        this.adapter = new AnimalWeighingEventRecycleViewAdapter(mGetWeightingEventsCallback.getWeightingEvent(), this, realm);
        // The fragment is both the ActionDelete passed to the constructor and the row-click
        // listener, so taps arrive in onClickListener and the delete action arrives in
        // actionDelete.
        this.adapter.setRecyclerViewOnClickListenerFarmin(this);

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setEmptyView(view.findViewById(R.id.empty_pesagem));
        mRecyclerView.setLayoutManager(llm);
        SeparatorDecoration decoration = new SeparatorDecoration(getResources().getColor(R.color.dividerColor), 2f, 0f, 0f);
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setAdapter(adapter);
        // Tells RecyclerView that item changes never alter its own size, which lets it skip a full
        // relayout on each data change.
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

    /**
     * Callbacks go through this getter rather than the field, so after onDestroy they see null.
     */
    public AnimalWeighingEventRecycleViewAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(AnimalWeighingEventRecycleViewAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Detaching the adapter and dropping the references lets the async delete callbacks detect a
     * destroyed fragment through getAdapter() == null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mGetWeightingEventsCallback = null;
        mRecyclerView.setAdapter(null);
        mRecyclerView = null;
        adapter= null;
    }

    @Override
    public void onClickListener(View view, int position) {
        // position is the tapped adapter position; its event oid goes into the "OID" extra and the
        // host's whole OID array goes into "ANIMALOID".
        final Long id = getAdapter().getItem(position).getOid();
        //Passar o OID da pesagem e do Animal
        Intent intentPesagemEditar = new Intent(getActivity(), AnimalWeighingEventEditActivity.class);
        intentPesagemEditar.putExtra("OID", id);
        intentPesagemEditar.putExtra("ANIMALOID", mGetAnimalOIDCallback.getAnimalOID());
        // Started from the activity, so the result for request code 111 reaches the host
        // activity's onActivityResult, not this fragment.
        getActivity().startActivityForResult(intentPesagemEditar, 111);
    }

    @Override
    public void actionDelete() {
        // The dialog opens only when at least one id is selected; otherwise a toast asks the user
        // to select an event.
        Iterator<Long> listOfSelectedItemsId = getAdapter().getSelectedItems().iterator();
        if (listOfSelectedItemsId != null && listOfSelectedItemsId.hasNext()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // Not cancelable, so the dialog closes only through Yes or No.
            builder.setCancelable(false);
            builder.setTitle(R.string.alert_dialog_delete_pesagem);
            builder.setMessage(R.string.alert_dialog_confirma_exclusao_pesagem_selected);
            builder.setIcon(android.R.drawable.ic_menu_help);
            builder.setPositiveButton(getString(R.string.positive_button_sim), new DialogInterface.OnClickListener() {

                // Only index 0 of the host's OID array is used as the animal whose weighings are
                // deleted.
                public void onClick(DialogInterface dialog, int which) {
                    //Pass the OID of the animal
                    deleteOrInactiveSelected(mGetAnimalOIDCallback.getAnimalOID()[0]);
                }
            });
            builder.setNegativeButton(getString(R.string.negative_button_no), new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    // No does nothing more; the dialog closes on its own.
                    return;
                }
            });
            builder.show();
        } else {
            Toast.makeText(getContext(), R.string.toast_selecione_pelo_menos_um_evento, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Removes the selected events that have no code, marks those that have a code inactive and
     * ready for upload, then sets the animal's weight from the remaining active weighings.
     */
    private void deleteOrInactiveSelected(Long oidAnimal) {

        Log.d("LOG", "Início do REMOVE " + Calendar.getInstance().getTime());
        // execute runs on a background thread with its own Realm instance passed in; OnSuccess and
        // OnError come back on the calling thread.
        realm.executeTransactionAsync(new Realm.Transaction() {
            // Holds the selected ids as an array because the Realm in() query takes an array, not
            // a Set.
            private Long[] arrayOfIDSelectedItems;

            @Override
            public void execute(Realm realm) {
                // The selection is read when the background work starts, after the user has
                // confirmed.
                Set<Long> selectedItems = getAdapter().getSelectedItems();
                if (selectedItems != null && selectedItems.size() > 0) {

                    arrayOfIDSelectedItems = selectedItems.toArray(new Long[selectedItems.size()]);

                    //Update animal weight field
                    AnimalRealm animal = realm.where(AnimalRealm.class).equalTo("oid", oidAnimal).findFirst();

                    //Create a new query just to find all the ZooEvents of WeightingEvent for Animal
                    OrderedRealmCollection<ZooEventRealm> dateAndPesoZooEvent = realm.where(ZooEventRealm.class)
                            .equalTo("active", true)
                            .equalTo("type", "WeighingEvent")
                            .equalTo("animalDoEvento.oid", animal.getOid())
                            .findAll()
                            .sort("dateOfOccurrence", Sort.DESCENDING);

                    //Find and delete selectedItems in offline mode
                    dateAndPesoZooEvent
                            .where()
                            .in("oid", arrayOfIDSelectedItems)
                            .isNull("code")
                            .findAll()
                            .deleteAllFromRealm();


                    //Find and inactive selectedItems in online mode
                    OrderedRealmCollection<ZooEventRealm> allPesagensToInactive = dateAndPesoZooEvent
                            .where()
                            .in("oid", arrayOfIDSelectedItems)
                            .isNotNull("code")
                            .findAll()
                            .sort("dateOfOccurrence", Sort.DESCENDING);

                    // The loop ends only when the collection is empty and always takes the first
                    // element, so it relies on each event leaving this active-only query once
                    // setActive(false) runs within the transaction.
                    while (!allPesagensToInactive.isEmpty()) {
                        ZooEventRealm next = allPesagensToInactive.first();
                        next.setActive(false);
                        next.setAbleToUpload(true);
                    }

                    // With no active weighing left the weight becomes null; otherwise the first
                    // entry of the date-descending collection is used. For example, deleting the
                    // newest of weighings dated days 1, 5 and 9 leaves the day-5 weight.
                    if (dateAndPesoZooEvent == null || dateAndPesoZooEvent.size() == 0) {
                        animal.setWeight(null);
                    } else {
                        animal.setWeight((dateAndPesoZooEvent.first()).getPesagemPeso());
                    }
                    //Always update the timestamp to able to upload on server
                    animal.setAbleToUpload(true);
                } else {
                    Toast.makeText(getContext(), R.string.toast_selecione_pelo_menos_um_evento, Toast.LENGTH_LONG).show();
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                // The fragment may be destroyed before the async transaction finishes; in that
                // case the UI is left alone.
                if (getAdapter() == null) return;
                getAdapter().destroyActionMode();
                Toast.makeText(getContext(), getString(R.string.toast_fim_remove_pesagem_success), Toast.LENGTH_LONG).show();

                // Refreshes the header so it shows the animal's weight as just recalculated.
                updateProfile();
                Log.d("LOG", "Fim do REMOVE SUCCESS" + Calendar.getInstance().getTime());
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                if (getAdapter() == null) return;
                getAdapter().destroyActionMode();
                Toast.makeText(getContext(), getString(R.string.toast_algo_deu_errado), Toast.LENGTH_LONG).show();
                Log.d("LOG", "Fim do REMOVE ERROR" + Calendar.getInstance().getTime());
            }
        });

    }

    /**
     * Finds the header among this fragment's child fragments by R.id.frgmntHdr and casts it to
     * AnimalHeaderFragment before rebuilding it.
     */
    public void updateProfile() {
        AnimalHeaderFragment fragTwo = (AnimalHeaderFragment) getChildFragmentManager().findFragmentById(R.id.frgmntHdr);
        fragTwo.setupHeader();
    }


    /**
     * Supplies the collection that the adapter displays.
     */
    public interface GetWeightingEvent {
        OrderedRealmCollection<ZooEventRealm> getWeightingEvent();
    }
    /**
     * Returns the animal OID array; deletion uses only index 0, while the edit intent receives the
     * whole array.
     */
    public interface GetAnimalOID {
        long[] getAnimalOID();
    }


}
