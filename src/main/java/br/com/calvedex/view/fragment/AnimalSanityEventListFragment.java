/*
 * Shows an animal's sanitary handling events in a RecyclerView and lets the user delete the
 * selected ones. The host activity supplies the event collection and the animal oid through two
 * callback interfaces, which onAttach checks before onCreateView builds the adapter from them.
 * actionDelete asks for confirmation, then deleteOrInactiveSelected runs an async Realm
 * transaction on the adapter's selected oids. Its success and error callbacks close the selection
 * mode, and success also refreshes the header fragment. onDestroy clears the adapter, so those
 * callbacks return early once the fragment is gone.
 */
package br.com.calvedex.view.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import br.com.calvedex.view.decorator.SeparatorDecoration;
import br.com.calvedex.view.util.EmptyRecyclerView;
import br.com.calvedex.view.util.ImageUtil;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.Sort;

import java.util.Calendar;
import java.util.Set;

/**
 * Lista os eventos de manejo sanitário do animal
 */
public class AnimalSanityEventListFragment extends BaseFragment implements ActionDelete, RecyclerViewOnClickListenerFarmin {

    /**
     * Built in setUpRecyclerView with an empty view, so it swaps to that view when the adapter has
     * no events; set to null in onDestroy.
     */
    private EmptyRecyclerView mRecyclerView;
    /**
     * Holds the selected event oids read by actionDelete and by the background transaction; null
     * after onDestroy, which the async callbacks test through getAdapter.
     */
    private ZooEventCardsRecycleViewAdapter adapter = null;
    private ImageView imageempty;

    // interface callback pela qual quem chamou o
    // fragment fornece a lista de eventos de manejos
    GetSanityEvent mGetSanityEventsCallback;
    /**
     * The host activity must implement this; the collection it returns is what the adapter
     * renders.
     */
    public interface GetSanityEvent {
        OrderedRealmCollection<ZooEventRealm> getSanityEvent();
    }

    // interface callback pela qual quem chamou o
    // fragment fornece o oid do animal
    GetAnimalOID mGetAnimalOIDCallback;
    /**
     * Only the first element of the returned array is used, as the oid of the animal whose events
     * are listed.
     */
    public interface GetAnimalOID {
        long[] getAnimalOID();
    }

    /**
     * Called after a successful removal so the header child fragment redraws with the changed
     * data; it needs a fragment with id frgmntHdr in the child fragment manager.
     */
    public void updateProfile()
    {
        AnimalHeaderFragment animalHeader = (AnimalHeaderFragment) getChildFragmentManager().findFragmentById(R.id.frgmntHdr);
        animalHeader.setupHeader();
    }

    /**
     * With an empty selection only a toast is shown; otherwise a confirmation dialog leads to
     * deleteOrInactiveSelected.
     */
    @Override
    public void actionDelete() {

        if (!adapter.getSelectedItems().iterator().hasNext())
            Toast.makeText(getContext(), R.string.toast_selecione_pelo_menos_um_evento, Toast.LENGTH_LONG).show();
        else{
            if (adapter.getSelectedItems() != null && adapter.getSelectedItems().iterator().hasNext()){
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                // Not cancelable, so back or an outside touch cannot dismiss it; the user must
                // choose yes or no.
                alertDialog.setCancelable(false);
                alertDialog.setTitle(R.string.alert_dialog_delete_sanity);
                alertDialog.setMessage(R.string.alert_dialog_confirma_exclusao_sanity_selected);
                alertDialog.setIcon(android.R.drawable.ic_menu_help);
                // ao confirmar, remove ou inativa os eventos selecionados
                alertDialog.setPositiveButton(getString(R.string.positive_button_sim), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Passes the first oid from the host as the animal whose events are being
                        // changed.
                        deleteOrInactiveSelected(mGetAnimalOIDCallback.getAnimalOID()[0]);
                    }
                });
                alertDialog.setNegativeButton(getString(R.string.negative_button_no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        //do nothing
                    }
                });
                alertDialog.show();
            }
            else
            Toast.makeText(getContext(), R.string.toast_selecione_pelo_menos_um_evento, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Both casts run on every attach; if the host lacks either interface, a ClassCastException
     * naming that interface is thrown, before onCreateView can use the callbacks.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try
        {
            mGetSanityEventsCallback = (GetSanityEvent) context;
        }
        catch(ClassCastException e)
        {
            throw new ClassCastException(context.toString()
                    + " must implement GetSanityEvent");
        }

        try
        {
            mGetAnimalOIDCallback = (GetAnimalOID) context;
        }
        catch(ClassCastException e)
        {
            throw new ClassCastException(context.toString()
                    + " must implement GetAnimalOID");
        }
    }

    /**
     * Only delegates to super; all callback wiring lives in the Context overload.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_animal_sanity_event_list, container, false);
        setUpRecyclerView(v);
        return v;
    }

    /**
     * Inflar o recyclerView com os dados de eventos de manejo sanitário
     * trazidos do banco
     *
     * @param v view do fragment
     */
    private void setUpRecyclerView(View v){
        // Relies on onAttach having set mGetSanityEventsCallback, since the adapter is built from
        // its collection.
        mRecyclerView = (EmptyRecyclerView) v.findViewById(R.id.rv_list);
        // imageview empty
        imageempty = (ImageView) v.findViewById(R.id.emptyanimals);
        imageempty.setImageResource(ImageUtil.getInstance().getImageBackGroundResource(this.getContext()));

        // The fragment is passed as the ActionDelete handler together with the realm from
        // BaseFragment.
        adapter = new ZooEventCardsRecycleViewAdapter(mGetSanityEventsCallback.getSanityEvent(), this, realm );

        adapter.setRecyclerViewOnClickListenerFarmin(this);

        //define o layout do recycler view
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        //define a view que será mostrada quando a lista de eventos estiver vazia
        mRecyclerView.setEmptyView(v.findViewById(R.id.empty_sanity));
        //seta o layout no recyclerview
        mRecyclerView.setLayoutManager(layoutManager);
        // Despite the variable name, getColor returns a color value, not a resource id; that value
        // is what the decoration draws with.
        int resourceId = getResources().getColor(R.color.dividerColor);
        SeparatorDecoration decoration = new SeparatorDecoration(resourceId, (float) 2.0, (float) 0.0, (float) 0.0);
        mRecyclerView.addItemDecoration(decoration);
        //seta o adapter no recyclerview
        mRecyclerView.setAdapter(adapter);
        // Tells the RecyclerView that content changes do not alter its own size, so it can skip
        // relayout of itself.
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
     * Read by the transaction callbacks, which treat a null result as a destroyed fragment.
     */
    public ZooEventCardsRecycleViewAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(ZooEventCardsRecycleViewAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Detaching the adapter and nulling fields releases the views; pending async callbacks then
     * see a null adapter and stop.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mGetSanityEventsCallback = null;
        mRecyclerView.setAdapter(null);
        mRecyclerView = null;
        adapter = null;
    }

    /**
     * Metodo que faz a busca dos eventos de manejo sanitário selecionados para realizar o delete ou a inativação desses eventos.
     * Atualmente está sendo feito a exclusão dos eventos de manejo sanitário que não tem Id
     * e inativo logicamente os eventos de manejo sanitário que tem id.
     *
     */
    private void deleteOrInactiveSelected(final Long animalOID) {

        // Logs a start timestamp to pair with the success or error log at the end.
        Log.d("LOG","Início do REMOVE "+Calendar.getInstance().getTime());
        // execute runs on a background thread with its own Realm instance, the parameter that
        // shadows the field; OnSuccess and OnError run afterwards on the calling thread.
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {

                // Selection is read here, inside the transaction, so it reflects the adapter at
                // the time the transaction runs.
                Set<Long> selectedItems = adapter.getSelectedItems();
                if(selectedItems != null && selectedItems.size() > 0){
                    // in() needs an array. For example, selection {5, 9}: if event 5 has a null
                    // code it is deleted, and if event 9 has a code it is set inactive and marked
                    // for upload.
                    Long[] selectedOid = selectedItems.toArray(new Long[selectedItems.size()]);

                    // get Current Animal
                    AnimalRealm animalDoEvento = realm
                            .where(AnimalRealm.class)
                            .equalTo("oid", animalOID)
                            .findFirst();
                    // preparar o resultado dos eventos
                    OrderedRealmCollection<ZooEventRealm> eventsSanity = realm
                            .where(ZooEventRealm.class)
                            .equalTo("active", true)
                            .equalTo("animalDoEvento.oid", animalDoEvento.getOid())
                            .findAll()
                            .sort("dateOfOccurrence",Sort.DESCENDING);
                    // delete manejos sem id
                    eventsSanity
                            .where()
                            .in("oid", selectedOid)
                            .isNull("code")
                            .findAll().deleteAllFromRealm();

                    // altera para inativo manejos com id
                    OrderedRealmCollection<ZooEventRealm> eventsRealmToInactive = eventsSanity
                            .where()
                            .in("oid", selectedOid)
                            .isNotNull("code")
                            .findAll();
            // Each event with a code is kept in the database but set inactive and flagged for
            // upload.
            while (!eventsRealmToInactive.isEmpty()){
                ZooEventRealm zooEvent = eventsRealmToInactive.first();
                zooEvent.setActive(false);
                zooEvent.setAbleToUpload(true);
            }
                    // define para enviar a api a atualização do animal
                    animalDoEvento.setAbleToUpload(true);

                } else {
                    Toast.makeText(getContext(), R.string.toast_selecione_pelo_menos_um_evento, Toast.LENGTH_LONG).show();
                }

            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                // A null adapter means onDestroy already ran, so no UI is touched.
                if (getAdapter() == null) return;
                // Ends the selection action mode started by the adapter.
                getAdapter().destroyActionMode();
                Toast.makeText(getContext(),getString(R.string.toast_fim_remove_event_success),Toast.LENGTH_LONG).show();
                // Refreshes the header only on success, since only then did the data change.
                updateProfile();
                Log.d("LOG","Fim do REMOVE SUCCESS"+ Calendar.getInstance().getTime());


            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                // Same guard as on success: skip UI work after onDestroy.
                if (getAdapter() == null) return;
                getAdapter().destroyActionMode();
                Toast.makeText(getContext(),getString(R.string.toast_algo_deu_errado),Toast.LENGTH_LONG).show();
                Log.d("LOG","Fim do REMOVE ERROR"+ Calendar.getInstance().getTime());
            }
        });

    }

    /**
     * Item taps need no handling here; deletion works from the adapter's selection.
     */
    @Override
    public void onClickListener(View view, int position) {

    }
}
