/*
 * Shows the counting events supplied by the host activity in a list and, when the adapter fires a
 * delete action, asks for confirmation and then removes or deactivates the selected events. The
 * host must implement GetCountingEvent. onAttach stores it and setUpRecyclerView reads it, so
 * attaching has to come before view creation, which the fragment lifecycle guarantees. The adapter
 * owns the set of selected oids. actionDelete reads that set to decide whether to show the dialog,
 * and the async transaction reads it again on its own. The inherited realm instance is used both
 * to build the adapter and to run the write.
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
import br.com.calvedex.controller.adapter.AnimalCountingEventRecycleViewAdapter;
import br.com.calvedex.controller.interfaces.ActionDelete;
import br.com.calvedex.controller.interfaces.RecyclerViewOnClickListenerFarmin;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.decorator.SeparatorDecoration;
import br.com.calvedex.view.util.EmptyRecyclerView;
import br.com.calvedex.view.util.ImageUtil;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Calendar;
import java.util.Set;

public class AnimalCountingEventListFragment extends BaseFragment
        implements ActionDelete,RecyclerViewOnClickListenerFarmin{

    /**
     * Stays null until setUpRecyclerView runs and is cleared again in onDestroy; the transaction
     * callbacks test getAdapter() for null to tell whether the fragment is still alive.
     */
    private AnimalCountingEventRecycleViewAdapter adapter = null;

    private EmptyRecyclerView mRecyclerView;
    private ImageView imageempty;

    /**
     * The collection returned here is handed straight to the adapter, so the list shows whatever
     * the host queried, in the host's order.
     */
    public interface GetCountingEvent {
        OrderedRealmCollection<ZooEventRealm> getCountingEvents();
    }
    GetCountingEvent mGetCountingEventsCallback;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public AnimalCountingEventListFragment() {
    }

    /**
     * Called back by the adapter, which is registered through setActionDelete(this). A null or
     * empty selection shows a toast and never opens the dialog.
     */
    @Override
    public void actionDelete() {
        // confirmar remoção dos items.
        final Set<Long> selectedItems = adapter.getSelectedItems();
        if (selectedItems != null && selectedItems.size() > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // Not cancelable, so the user has to pick one of the two buttons; tapping outside does
            // not dismiss the dialog.
            builder.setCancelable(false);
            builder.setTitle(R.string.alert_dialog_delete_counting);
            builder.setMessage(R.string.alert_dialog_confirma_exclusao_contagem_selected);
            builder.setIcon(android.R.drawable.ic_menu_help);
            builder.setPositiveButton(getString(R.string.positive_button_sim),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {

                            // desativar / deletar os eventos
                            deleteOrInactiveSelected();
                        }
                    });
            // Does nothing beyond closing the dialog, so the selection and the action mode stay as
            // they were.
            builder.setNegativeButton(getString(R.string.negative_button_no),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {

                        }
                    });

            builder.show();
        } else {
            Toast.makeText(getContext(), R.string.toast_selecione_pelo_menos_um_evento, Toast.LENGTH_LONG)
                    .show();
        }

    }

    /**
     * Fails fast with a message naming the host when it does not implement GetCountingEvent,
     * instead of failing later in setUpRecyclerView.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            mGetCountingEventsCallback = (GetCountingEvent) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement GetCountingEvent");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_animal_counting_event_list, container, false);
        setUpRecyclerView(view);


        return view;
    }

    private void setUpRecyclerView(View view) {
        mRecyclerView = (EmptyRecyclerView)view.findViewById(R.id.rv_list);
        imageempty = (ImageView)view.findViewById(R.id.emptyanimals);
        imageempty.setImageResource(ImageUtil.getInstance().getImageBackGroundResource(getContext()));
        // Needs mGetCountingEventsCallback, which onAttach has already set by the time
        // onCreateView calls this method.
        adapter = new AnimalCountingEventRecycleViewAdapter(mGetCountingEventsCallback.getCountingEvents(),realm);
        // Hides the forward and done actions so that delete is the only action; it is routed back
        // to actionDelete.
        adapter.setShowActionForward(false);
        adapter.setShowActionDone(false);
        adapter.setActionDelete(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The empty-state view comes from this fragment's own layout, together with the background
        // image set above.
        mRecyclerView.setEmptyView(view.findViewById(R.id.empty_contagem));

        mRecyclerView.setLayoutManager(mLayoutManager);
        final SeparatorDecoration decoration = new SeparatorDecoration(getResources().getColor(R.color.dividerColor), 2.0F, 0.0F, 0.0F);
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

    public AnimalCountingEventRecycleViewAdapter getAdapter() {
        return adapter;
    }

    /**
     * Unlike setUpRecyclerView, this also registers the fragment as the row click listener. It
     * needs mRecyclerView, so it may only be called after onCreateView. Passing null just clears
     * the field and leaves the current adapter attached.
     */
    public void setAdapter(AnimalCountingEventRecycleViewAdapter adapter) {
        this.adapter = adapter;

        if (adapter != null) {
            adapter.setRecyclerViewOnClickListenerFarmin(this);
            mRecyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mGetCountingEventsCallback = null;
        // Detaches the adapter from the RecyclerView before the references are dropped.
        mRecyclerView.setAdapter(null);
        mRecyclerView = null;
        adapter = null;
    }

    /**
     * Runs the removal in a Realm async transaction. The success and error callbacks both close
     * the adapter's action mode and report the result in a toast.
     */
    private void deleteOrInactiveSelected() {
        Log.d("LOG", "Início do REMOVE " + Calendar.getInstance().getTime());
        /*
         * Remove os eventos selecionados ainda sem código e inativa os demais,
         * marcando eventos e animais para envio ao servidor
         */
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // itens selecionados.
                Set<Long> selecionadosItems = adapter.getSelectedItems();
                if (selecionadosItems != null && selecionadosItems.size() > 0) {

                    // itens selecionados para usar no QUERY
                    Long[] selecionados = selecionadosItems.toArray(new Long[selecionadosItems.size()]);

                    // Irá desativar somente aqueles que o 'type' do evento, for igual a 'CountingEvent'
                    // Recupenado o evento que iremos desativar
                    RealmResults<ZooEventRealm> eventos = realm.where(ZooEventRealm.class)
                            .equalTo("active",true)
                            .equalTo("type", "CountingEvent")
                            .in("oid", selecionados)
                            .findAll()
                            .sort("dateOfOccurrence", Sort.DESCENDING);

                    // Itens que não foram registrado no BackOffice.
                    // Portante, serão deletados por completo.
                    RealmResults<ZooEventRealm> eventosNotCode = eventos.where()
                            .in("oid", selecionados)
                            .isNull("code")
                            .findAll();

                    // Eventos cujo o código é válido
                    // Vão ser desativado.
                    RealmResults<ZooEventRealm> eventosWithCode = eventos.where()
                            .in("oid", selecionados)
                            .isNotNull("code")
                            .findAll()
                            .sort("dateOfOccurrence", Sort.DESCENDING);

                    // verificar se existem eventos sem código.
                    int count = eventosNotCode.size();
                    // Each parent animal is flagged for upload before the delete, because a
                    // deleted event can no longer be read for its animal.
                    if(count > 0) {
                        // Marcar o animal valido para upload.
                        for (int i = 0; i < eventosNotCode.size(); i++) {
                            // Marcar seu pai
                            AnimalRealm p = realm.where(AnimalRealm.class)
                                    .equalTo("oid", eventosNotCode.get(i).getAnimalDoEvento().
                                            getOid())
                                    .findFirst();

                            if (p != null)
                                p.setAbleToUpload(true);

                        }

                        eventosNotCode.deleteAllFromRealm();
                    }

                    // Verificar se eventos foram encontrados
                    count = eventosWithCode.size();
                    if(count > 0) {

                        for(int i = 0; i < eventosWithCode.size(); i++) {
                            // Marcar seu pai
                            AnimalRealm p = realm.where(AnimalRealm.class)
                                    .equalTo("oid", eventosWithCode.get(i).getAnimalDoEvento().
                                            getOid())
                                    .findFirst();

                            if (p != null)
                                p.setAbleToUpload(true);

                        }

                        // Relies on the results being live. Clearing active drops the event from
                        // eventosWithCode, whose base query requires active true, so first() moves
                        // on to the next event. If the results did not shrink, this loop would
                        // never end.
                        while(!eventosWithCode.isEmpty()){
                            ZooEventRealm evento  = eventosWithCode.first();
                            evento.setActive(false);
                            evento.setAbleToUpload(true);
                        }
                    }

                } else {
                    Toast.makeText(getContext(),R.string.toast_selecione_pelo_menos_um_evento,Toast.LENGTH_LONG)
                            .show();
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                // The transaction can finish after onDestroy; a null adapter means the fragment is
                // gone, so the UI is left untouched.
                if (getAdapter() == null) return;
                // Transaction was a success.
                getAdapter().destroyActionMode();
                Toast.makeText(getContext(),getString(R.string.toast_fim_remove_contagem_success),Toast.LENGTH_LONG)
                        .show();
                Log.d("LOG", "Fim do REMOVE SUCCESS" + Calendar.getInstance().getTime());
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                if (getAdapter() == null) return;
                // Transaction failed and was automatically canceled.
                getAdapter().destroyActionMode();
                Toast.makeText(getContext(),getString(R.string.toast_algo_deu_errado),Toast.LENGTH_LONG)
                        .show();
                Log.d("LOG", "Fim do REMOVE ERROR" + Calendar.getInstance().getTime());
            }
        });

    }



    /**
     * Row taps are received but ignored.
     */
    @Override
    public void onClickListener(View view, int position) {

    }
}
