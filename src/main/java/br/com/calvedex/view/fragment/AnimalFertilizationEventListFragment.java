/*
 * Lists an animal's fertilization events, supplied by the host activity, in a RecyclerView whose
 * adapter tracks selected items, and deletes the selection on request. actionDelete checks that
 * something is selected and asks for confirmation. On yes, deleteOrInactiveSelected runs an
 * asynchronous Realm transaction that deletes or inactivates the chosen active events, newest
 * first. The success callback closes the selection mode, shows a toast and refreshes the header
 * child fragment, while the error callback closes selection mode and reports a failure. onDestroy
 * nulls the adapter, and both callbacks check for that before touching the view.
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
import br.com.calvedex.exception.InactivationException;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.decorator.SeparatorDecoration;
import br.com.calvedex.view.util.EmptyRecyclerView;
import br.com.calvedex.view.util.ImageUtil;
import br.com.calvedex.view.util.ZooEventUtil;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.Sort;

import java.util.Calendar;
import java.util.Iterator;
import java.util.Set;

public class AnimalFertilizationEventListFragment extends BaseFragment implements ActionDelete, RecyclerViewOnClickListenerFarmin{

    /**
     * Set in onAttach from the host; cleared in onDestroy.
     */
    GetFertilizationEvent mGetFertilizationEventsCallback;
    /**
     * Set in onAttach; only the first element of the returned array is used, as the animal's oid.
     */
    GetAnimalOID mGetAnimalOIDCallback;
    private EmptyRecyclerView mRecyclerView;
    private ImageView imageempty;
    private ZooEventCardsRecycleViewAdapter adapter = null;


    public interface GetFertilizationEvent {
        OrderedRealmCollection<ZooEventRealm> getFertilizationEvent();
    }

    public interface GetAnimalOID {
        long[] getAnimalOID();
    }

    /**
     * Requires the header child fragment with id frgmntHdr to be present; it is looked up on each
     * call rather than kept.
     */
    public void updateProfile()
    {
        AnimalHeaderFragment f = (AnimalHeaderFragment) getChildFragmentManager().findFragmentById(R.id.frgmntHdr);
        f.setupHeader();
    }


    @Override
    public void actionDelete() {

        // Selections hold event oids, the same values matched against oid in
        // deleteOrInactiveSelected.
        Set<Long> selections = adapter.getSelectedItems();

        Iterator iterator = selections.iterator();

        // With nothing selected, a toast asks for at least one event and no dialog is shown.
        if (iterator != null && iterator.hasNext()) {

            AlertDialog.Builder alert_dialog = new AlertDialog.Builder(getActivity());

            // Not cancelable, so the dialog closes only through its yes or no button.
            alert_dialog.setCancelable(false);
            alert_dialog.setTitle(R.string.alert_dialog_delete_fertilization_event);
            alert_dialog.setMessage(R.string.alert_dialog_confirma_exclusao_fertilization_selected);

            alert_dialog.setIcon(android.R.drawable.ic_menu_help);

            //define o botao positivo
            alert_dialog.setPositiveButton(getString(R.string.positive_button_sim), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which)
                {
                    // The selection itself is read again inside the transaction, not passed from
                    // here.
                    deleteOrInactiveSelected(mGetAnimalOIDCallback.getAnimalOID()[0]);
                }
            });

            //define o botao negativo
            alert_dialog.setNegativeButton(getString(R.string.negative_button_no), new DialogInterface.OnClickListener() {
                // Nothing to do here: AlertDialog buttons dismiss the dialog on their own.
                public void onClick(DialogInterface dialog, int which) {
                }
            });

            //cria
            AlertDialog alert = alert_dialog.create();
            //Exibe
            alert.show();

        }else {
            Toast.makeText(getContext(), R.string.toast_selecione_pelo_menos_um_evento, Toast.LENGTH_LONG).show();
        }
    }// fim actionDelete

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        // Each interface is checked separately so the message names the one the host lacks.
        try
        {
            mGetFertilizationEventsCallback = (GetFertilizationEvent) context;
        }
        catch (ClassCastException e)
        {
            throw new ClassCastException(context.toString() + " must implement GetFertilizationEvent");
        }

        try {
            mGetAnimalOIDCallback = (GetAnimalOID) context;
        }
        catch (ClassCastException e)
        {
            throw new ClassCastException(context.toString() + " must implement GetAnimalOID");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
     public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflater o layout do fragment de resultados
        View v = inflater.inflate(R.layout.fragment_animal_fertilization_event_list, container, false);

        // Configura o RecyclerView
        setUpRecyclerView(v);

        return v;
    }

    private void setUpRecyclerView(View v)
    {
        // Pega referencia do RecyclerView
        mRecyclerView = (EmptyRecyclerView) v.findViewById(R.id.rv_list);

        imageempty = (ImageView) v.findViewById(R.id.emptyanimals);
        imageempty.setImageResource(ImageUtil.getInstance().getImageBackGroundResource(getContext()));

        // Cria um novo adaptador
        adapter = new ZooEventCardsRecycleViewAdapter(mGetFertilizationEventsCallback.getFertilizationEvent(), this, realm);

        // The fragment also receives item clicks, which onClickListener ignores.
        adapter.setRecyclerViewOnClickListenerFarmin(this);

        // Configura o gerenciador de layout para ser uma lista linear
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // Define a view para ser exibida se a lista estiver vazia
        mRecyclerView.setEmptyView(v.findViewById(R.id.empty_fertilization));

        // Adiciona o gerenciador ao recycler view
        mRecyclerView.setLayoutManager(layoutManager);

        int separatorWidth = 2;
        int separatorColor = getResources().getColor(R.color.dividerColor);
        SeparatorDecoration separatorDecoration = new SeparatorDecoration(separatorColor, separatorWidth, 0, 0);

        mRecyclerView.addItemDecoration(separatorDecoration);

        // Define o adapter
        mRecyclerView.setAdapter(adapter);

        // Tells the RecyclerView that changes to its items don't change its own size, so it can
        // skip a full relayout on updates.
        mRecyclerView.setHasFixedSize(true);
    }

    @Override
    public void onClickListener(View view, int position) {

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

        // Libera o callback, o adapter e o RecyclerView
        mGetFertilizationEventsCallback = null;
        // Detaches the adapter before dropping the references; with adapter null, pending async
        // callbacks return early instead of touching a destroyed view.
        mRecyclerView.setAdapter(null);
        mRecyclerView = null;
        adapter = null;
    }

    private void deleteOrInactiveSelected(final Long animalOID)
    {
        Log.d("LOG", "Início do REMOVE " + Calendar.getInstance().getTime());
        try
        {

            // The transaction body runs on a background thread with its own Realm, bgRealm, and
            // only oids cross into it.
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm bgRealm) {
                    try
                    {
                        // Read when the transaction body runs, so it reflects the selection at
                        // that moment.
                        Set<Long> selections = adapter.getSelectedItems();

                        if (selections != null && selections.size() > 0) {

                            // Realm's in() takes an array, hence the copy from the set.
                            Long[] selectionsCode = selections.toArray(new Long[selections.size()]);

                            AnimalRealm animal = bgRealm.where(AnimalRealm.class).equalTo("oid", animalOID).findFirst();

                            // Only active events match, and the descending sort on
                            // dateOfOccurrence makes first() the newest remaining event in each
                            // round.
                            OrderedRealmCollection<ZooEventRealm> realmResult = bgRealm.where(ZooEventRealm.class)
                                    .equalTo("active", true)
                                    .in("oid", selectionsCode)
                                    .findAll()
                                    .sort("dateOfOccurrence", Sort.DESCENDING);

                            ZooEventUtil zooEventUtil = ZooEventUtil.getInstance();

                            // This loop depends on each call taking the first event out of the
                            // live result, by deleting it or marking it inactive. An event that
                            // stays active (a mating that already has a result) can't be undone,
                            // and is reported instead of being tried again forever.
                            while (!realmResult.isEmpty()){
                                // The oid is captured before the call so the check below can tell
                                // whether that same event is still first.
                                Long eventOID = realmResult.first().getOid();
                                zooEventUtil.toDeleteOrInactiveZooEvent(realmResult.first(), bgRealm);
                                // Example: with selected events from March and January, March is
                                // handled first. If it is still active and first afterwards,
                                // InactivationException aborts the whole transaction, so the
                                // January event is left unchanged too.
                                if (!realmResult.isEmpty() && realmResult.first().getOid().equals(eventOID)) {
                                    throw new InactivationException();
                                }
                            }
                        }else{
                            Toast.makeText(getContext(), R.string.toast_selecione_pelo_menos_um_evento, Toast.LENGTH_LONG).show();
                        }

                    }
                    catch (Exception err)
                    {
                        err.printStackTrace();
                        // Rethrown so the transaction is cancelled and onError reports it.
                        throw new RuntimeException(err);
                    }
                }

            }, new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess()
                        {
                            // The fragment may have been destroyed while the transaction ran;
                            // onDestroy nulls the adapter, so this check stops the callback.
                            if (getAdapter() == null) return;
                            getAdapter().destroyActionMode();

                            Toast.makeText(getContext(),getString(R.string.toast_fim_remove_fertlization_event_success), Toast.LENGTH_LONG).show();
                            // Refreshes the header child fragment after the animal's events
                            // changed.
                            updateProfile();

                            Log.d("LOG", "Fim do REMOVE SUCCESS" + Calendar.getInstance().getTime());
                        }
                    },

                    new Realm.Transaction.OnError() {
                        @Override
                        public void onError(Throwable error)
                        {
                            if (getAdapter() == null) return;
                            getAdapter().destroyActionMode();
                            Toast.makeText(getContext(), getString(R.string.toast_algo_deu_errado), Toast.LENGTH_LONG).show();
                            Log.d("LOG", "Fim do REMOVE ERROR" + Calendar.getInstance().getTime());
                        }
                    });

        }
        catch (Exception err)
        {
            err.printStackTrace();
        }
        finally
        {
            // Cancels any write transaction left open on the fragment's realm, so that realm is
            // not left inside a transaction when this method returns.
            if (realm != null && realm.isInTransaction())
            {
                realm.cancelTransaction();
            }
        }
    }
}
