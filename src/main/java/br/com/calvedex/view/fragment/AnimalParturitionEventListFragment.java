/*
 * Shows the parturition events of one female animal as a card list, opens a tapped event for
 * editing and deletes or inactivates the selected events. The host context supplies both the event
 * collection and the female's OID through GetEvents and GetAnimalOID, so onAttach must run before
 * onCreateView builds the adapter. actionDelete asks for confirmation, then
 * deleteOrInactiveSelected runs an asynchronous Realm transaction over the adapter's selected OIDs
 * and ends selection mode when it finishes. Events and offspring that have no code are deleted
 * from Realm, while the others are marked inactive and flagged for upload.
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
import br.com.calvedex.view.AnimalParturitionEventEditActivity;
import br.com.calvedex.view.decorator.SeparatorDecoration;
import br.com.calvedex.view.util.EmptyRecyclerView;
import br.com.calvedex.view.util.ImageUtil;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Calendar;
import java.util.Iterator;
import java.util.Set;

public class AnimalParturitionEventListFragment extends BaseFragment implements ActionDelete, RecyclerViewOnClickListenerFarmin {

    private EmptyRecyclerView       mRecyclerView;
    private ZooEventCardsRecycleViewAdapter adapter = null;
    private ImageView               imageempty;
    /**
     * Assigned in onAttach from the host context; its collection is the data the adapter displays.
     */
    GetEvents                       mGetEventsCallback;
    /**
     * Also assigned in onAttach; gives the female's OID both to the edit screen and to the delete
     * transaction.
     */
    GetAnimalOID                    mGetAnimalOIDCallback;

    @Override
    public void onClickListener(View view, int position) {
        // The position indexes the adapter's collection, so this is the OID of the tapped event.
        Long oidEvent = adapter.getItem(position).getOid();
        Intent intent = new Intent(getActivity(), AnimalParturitionEventEditActivity.class);
        intent.putExtra("OID", oidEvent);
        // The edit screen receives both the event OID and the female's OID under these two extra
        // keys.
        intent.putExtra("ANIMALFEMALEOID", mGetAnimalOIDCallback.getAnimalOID());
        // Started from the host activity, so the result with request code 120 is delivered to the
        // activity's onActivityResult rather than to this fragment.
        getActivity().startActivityForResult(intent, 120);

        view.findViewById(R.id.card_view).setBackgroundColor(getResources().getColor(android.R.color.white));

    }

    @Override
    public void actionDelete() {
        // The adapter keeps the selected event OIDs; an empty selection shows a toast instead of
        // the dialog.
        Set<Long> selectedItems = adapter.getSelectedItems();
        Iterator<Long> itemsIter = selectedItems.iterator();
        if (itemsIter != null && itemsIter.hasNext()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setCancelable(false);
            builder.setTitle(R.string.alert_dialog_delete_parto);
            builder.setMessage(R.string.alert_dialog_confirma_exclusao_parto_selected);
            builder.setIcon(android.R.drawable.ic_menu_help);

            //define um botão como positivo
            builder.setPositiveButton(getString(R.string.positive_button_sim), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface arg0, int arg1) {
                    // The OID is read when the user confirms, not when the dialog is built.
                    Long animalOID = mGetAnimalOIDCallback.getAnimalOID();
                    deleteOrInactiveSelected(animalOID);
                }
            });
            //define um botão como negativo.
            builder.setNegativeButton(getString(R.string.negative_button_no), new DialogInterface.OnClickListener() {
                // Cancelling leaves the selection and action mode as they are.
                public void onClick(DialogInterface arg0, int arg1) {
                }
            });


            //cria o AlertDialog
            AlertDialog alerta = builder.create();
            //Exibe
            alerta.show();

        }else{
            Toast.makeText(getContext(), R.string.toast_selecione_pelo_menos_um_evento, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Each cast fails with a message naming the missing interface, so the host must
            // implement both GetEvents and GetAnimalOID.
            mGetEventsCallback = (GetEvents) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement GetEvents");
        }
        try {
            mGetAnimalOIDCallback = (GetAnimalOID) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement GetAnimalOID");
        }
    }

    /**
     * This overload only forwards to the superclass; the callbacks are assigned in the Context
     * overload.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    public interface GetEvents {
        public OrderedRealmCollection<ZooEventRealm> getEvents();
    }
    public interface GetAnimalOID {
        public Long getAnimalOID();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
       // The layout must contain rv_list, emptyanimals and empty_events, which setUpRecyclerView
       // looks up.
       View rootView = inflater.inflate(R.layout.fragment_animal_parturition_event_list, container, false);
        setUpRecyclerView(rootView);
        return rootView;
    }

    private void setUpRecyclerView(View v) {
        // Get a reference to the RecyclerView
        mRecyclerView = (EmptyRecyclerView) v.findViewById(R.id.rv_list);
        imageempty = (ImageView) v.findViewById(R.id.emptyanimals);

        //Animal Imagem Default
        imageempty.setImageResource(ImageUtil.getInstance().getImageBackGroundResource(getContext()));

        // Bind the data source to the adapter and specify the item click listener
        adapter = new ZooEventCardsRecycleViewAdapter(mGetEventsCallback.getEvents(), this, realm);
        // Routes card taps to onClickListener in this fragment.
        adapter.setRecyclerViewOnClickListenerFarmin(this);

        // Add a layout manager to the RecyclerView
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setEmptyView(v.findViewById(R.id.empty_events));
        mRecyclerView.setLayoutManager(layoutManager);

        SeparatorDecoration separatorDecoration = new SeparatorDecoration(getResources().getColor(R.color.dividerColor), 2.0f, 0, 0);
        mRecyclerView.addItemDecoration(separatorDecoration);

        // Set the adapter on the RecyclerView
        mRecyclerView.setAdapter(adapter);

        //Se souber que o tamanho do conteudo nao irah mudar, vc pode fazer isso para aumentar a eficiencia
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
     * The completion callbacks of deleteOrInactiveSelected read the adapter through here, and it
     * is null once onDestroy has run.
     */
    public ZooEventCardsRecycleViewAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(ZooEventCardsRecycleViewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDestroy() {
        // Clearing the adapter makes any delete transaction still running skip its callbacks
        // instead of touching a destroyed fragment.
        mGetEventsCallback = null;
        mRecyclerView.setAdapter(null);
        mRecyclerView = null;
        adapter = null;
        super.onDestroy();
    }

    /**
     * Example: with events 5 and 7 selected, where 5 has a null code and 7 has one, event 5 is
     * deleted and event 7 stays with active false and ableToUpload true.
     */
    private void deleteOrInactiveSelected(Long animalOID){
        Log.d("LOG", "Início do REMOVE " + Calendar.getInstance().getTime());
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // The selection is read inside the transaction body, which Realm runs on a
                // background thread with its own Realm instance.
                Set<Long> selectedItems = adapter.getSelectedItems();
                if (selectedItems != null && selectedItems.size() > 0) {
                    Long[] ids = selectedItems.toArray(new Long[selectedItems.size()]);
                    // The female must exist for this OID, because her OID is used in the next
                    // query and her status is updated at the end.
                    AnimalRealm animalRealm = realm.where(AnimalRealm.class)
                            .equalTo("oid", animalOID)
                            .findFirst();
                    // Every later query narrows this base set of the female's active events,
                    // newest first, by the selected OIDs and the ParturitionEvent type.
                    RealmResults<ZooEventRealm> resultEvents = realm
                            .where(ZooEventRealm.class)
                            .equalTo("active", true)
                            .equalTo("animalDoEvento.oid", animalRealm.getOid())
                            .findAll()
                            .sort("dateOfOccurrence", Sort.DESCENDING);

                    // Offspring are handled before any event is deleted, so the births of
                    // parturitions that are about to be removed can still be reached.
                    RealmResults<ZooEventRealm> resultedEventsInactiveParto = resultEvents
                            .where()
                            .in("oid", ids)
                            .equalTo("type", "ParturitionEvent")
                            .findAll();

                    //colocando as crias para inativo
                    deleteOrInactiveCrias(resultedEventsInactiveParto);

                    //deletando os eventos ainda sem ID Internet
                    resultEvents.where()
                            .in("oid", ids)
                            .equalTo("type", "ParturitionEvent")
                            .isNull("code")
                            .findAll().deleteAllFromRealm();

                    //colocando os eventos para inativo
                    RealmResults<ZooEventRealm> resultedEventsInactive = resultEvents
                            .where()
                            .in("oid", ids)
                            .equalTo("type", "ParturitionEvent")
                            .isNotNull("code")
                            .findAll()
                            .sort("dateOfOccurrence", Sort.DESCENDING);
                    // The loop ends only when this result set becomes empty, since it always takes
                    // its first element.
                    while (!resultedEventsInactive.isEmpty()){
                        ZooEventRealm zooRealm = resultedEventsInactive.first();
                        zooRealm.setActive(false);
                        zooRealm.setAbleToUpload(true);
                    }
                        // Runs after the events change, so the female's reproductive status is
                        // computed from what remains, and she is flagged for upload as well.
                        animalRealm.updateReproductiveStatus(realm);
                        animalRealm.setAbleToUpload(true);

                } else {
                    Toast.makeText(getContext(), R.string.toast_selecione_pelo_menos_um_evento, Toast.LENGTH_LONG).show();
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {

                // The fragment may be destroyed before the transaction completes; a null adapter
                // means there is no view left to update.
                if (getAdapter() == null) return;
                //Encerra o modo de seleção
                getAdapter().destroyActionMode();
                Toast.makeText(getContext(), getString(R.string.toast_fim_remove_parto_success), Toast.LENGTH_LONG).show();
                Log.d("LOG", "Fim do REMOVE SUCCESS" + Calendar.getInstance().getTime());
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {

                // The error path also ends selection mode, so the user can select again after a
                // failed removal.
                if (getAdapter() == null) return;
                //Encerra o modo de seleção
                getAdapter().destroyActionMode();
                Toast.makeText(getContext(), getString(R.string.toast_algo_deu_errado), Toast.LENGTH_LONG).show();
                Log.d("LOG", "Fim do REMOVE ERROR" + Calendar.getInstance().getTime());
            }
        });
    }

    /**
     * For each birth in each event: an offspring with a null code is deleted in cascade. Otherwise
     * the offspring is flagged for upload and made inactive, and so is the birth record.
     */
    private void deleteOrInactiveCrias(RealmResults<ZooEventRealm> resultedEventsInactiveParto){
        // Walks every birth of every selected parturition event that is still active.
        for (int i = 0; i < resultedEventsInactiveParto.size(); i++) {
            for (int j = 0; j < resultedEventsInactiveParto.get(i).getPartoNascimentos().size(); j++) {
                // The birth record's own flags change only in the else branch; for offspring
                // without a code, the cascade delete is the only step taken.
                if (resultedEventsInactiveParto.get(i).getPartoNascimentos().get(j).getAnimalDoEvento().getCode() == null) {
                    resultedEventsInactiveParto.get(i).getPartoNascimentos().get(j).getAnimalDoEvento().deleteCascadeFromRealm();
                }else {
                    resultedEventsInactiveParto.get(i).getPartoNascimentos().get(j).getAnimalDoEvento().setAbleToUpload(true);
                    resultedEventsInactiveParto.get(i).getPartoNascimentos().get(j).getAnimalDoEvento().setActive(false);
                    resultedEventsInactiveParto.get(i).getPartoNascimentos().get(j).setActive(false);
                    resultedEventsInactiveParto.get(i).getPartoNascimentos().get(j).setAbleToUpload(true);

                }
            }
        }
    }
}
