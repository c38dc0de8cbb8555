/*
 * Lists one animal's verminosis control events, opens the edit screen for a tapped event, and
 * removes the selected ones. The host activity must implement two callback interfaces, which are
 * cast in onAttach: one supplies the ordered event collection shown by the adapter and the other
 * supplies the animal OID array. The adapter is built in onCreateView from that collection and the
 * inherited realm, and it is cleared in onDestroy. Deleting runs in three steps: a confirmation
 * dialog, then an async Realm transaction that deletes or deactivates the selected events, then
 * success or error callbacks that end selection mode and report the outcome.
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
import br.com.calvedex.controller.adapter.AnimalVerminosisControlEventRecycleViewAdapter;
import br.com.calvedex.controller.interfaces.ActionDelete;
import br.com.calvedex.controller.interfaces.RecyclerViewOnClickListenerFarmin;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.AnimalVerminosisControlEventEditActivity;
import br.com.calvedex.view.decorator.SeparatorDecoration;
import br.com.calvedex.view.util.EmptyRecyclerView;
import br.com.calvedex.view.util.ImageUtil;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Calendar;
import java.util.Set;

/**
 * The adapter calls back into this fragment through ActionDelete when deleting and through
 * RecyclerViewOnClickListenerFarmin when a row is tapped.
 */
public class AnimalVerminosisControlEventListFragment extends BaseFragment implements ActionDelete, RecyclerViewOnClickListenerFarmin {

    /**
     * Null until onCreateView runs and again after onDestroy, so the transaction callbacks test it
     * before touching the UI.
     */
    private AnimalVerminosisControlEventRecycleViewAdapter adapter = null;
    private EmptyRecyclerView mRecyclerView;
    private ImageView imageempty;

    /**
     * Both callbacks are the host activity itself, assigned in onAttach.
     */
    GetVerminosisControlEvent mGetVerminosisControlEventsCallback;
    GetAnimalOID mGetAnimalOIDCallback;

    @Override
    public void onClickListener(View view, int position) {

        // The position comes from the adapter, so it indexes the same collection the host
        // supplied.
        Long oid = adapter.getItem(position).getOid();

        Intent intent = new Intent(getActivity(), AnimalVerminosisControlEventEditActivity.class);
        intent.putExtra("OID", oid);
        // The whole OID array is passed to the edit screen, while deletion uses only its first
        // element.
        intent.putExtra("ANIMALOID", mGetAnimalOIDCallback.getAnimalOID());

        // The activity starts the edit screen, so the result with request code 128 reaches the
        // activity's onActivityResult, not this fragment's.
        getActivity().startActivityForResult(intent, 128);


    }

    /**
     * Expects the header fragment with id frgmntHdr to be a child of this fragment, and asks it to
     * redraw after data changes.
     */
    public void updateProfile() {
        AnimalHeaderFragment animalHeaderFragment = (AnimalHeaderFragment) getChildFragmentManager()
                .findFragmentById(R.id.frgmntHdr);
        animalHeaderFragment.setupHeader();
    }

    @Override
    public void actionDelete() {
        Set<Long> selected = adapter.getSelectedItems();
        // Caso não tenha nenhum evento selecionado
        if (!selected.iterator().hasNext()) {
            Toast.makeText(getContext(), br.com.calvedex.R.string.toast_selecione_pelo_menos_um_evento, Toast.LENGTH_LONG).show();
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Not cancelable, so the dialog closes only through one of its two buttons.
        builder.setCancelable(false);
        builder.setTitle(R.string.alert_dialog_delete_famacha);
        builder.setMessage(R.string.alert_dialog_confirma_exclusao_famacha_selected);
        builder.setIcon(android.R.drawable.ic_menu_help);

        builder.setPositiveButton(getString(R.string.positive_button_sim), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only index 0 of the host's OID array is used as the animal whose events are
                // removed.
                deleteOrInactiveSelected(mGetAnimalOIDCallback.getAnimalOID()[0]);
            }
        });
        // No is a no-op, so the selection and action mode stay as they were.
        builder.setNegativeButton(getString(R.string.negative_button_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    /**
     * The adapter reads this collection directly, so the host decides which events appear and in
     * what order.
     */
    public interface GetVerminosisControlEvent {
        OrderedRealmCollection<ZooEventRealm> getVerminosisControlEvent();

    }

    public interface GetAnimalOID {
        long[] getAnimalOID();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);


        // The casts fail fast with a message naming the missing interface, so a host that lacks
        // either one crashes when the fragment attaches rather than later.
        try {
            mGetVerminosisControlEventsCallback = (GetVerminosisControlEvent) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement GetVerminosisControlEvent");
        }

        try {
            mGetAnimalOIDCallback = (GetAnimalOID) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement GetAnimalOID");
        }
    }

    /**
     * This older overload only delegates, so all callback wiring lives in the Context version.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View mCreatedView = inflater.inflate(br.com.calvedex.R.layout.fragment_animal_famacha_event_list,
                container,
                false);

        setUpRecyclerView(mCreatedView);


        return mCreatedView;

    }

    private void setUpRecyclerView(View mCreatedView) {


        mRecyclerView = mCreatedView.findViewById(R.id.rv_list);
        imageempty = mCreatedView.findViewById(R.id.emptyanimals);
        imageempty.setImageResource(ImageUtil.getInstance().getImageBackGroundResource(getContext()));

        // Needs mGetVerminosisControlEventsCallback, so onAttach must already have run, and realm
        // comes from BaseFragment.
        adapter = new AnimalVerminosisControlEventRecycleViewAdapter(mGetVerminosisControlEventsCallback.getVerminosisControlEvent(), this, realm);
        adapter.setRecyclerViewOnClickListenerFarmin(this);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //define o empty
        mRecyclerView.setEmptyView(mCreatedView.findViewById(R.id.empty_famacha));
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        SeparatorDecoration separatorDecoration = new SeparatorDecoration(this.getResources().getColor(R.color.dividerColor),2,0,0);
        mRecyclerView.addItemDecoration(separatorDecoration);

        mRecyclerView.setAdapter(adapter);
        // Tells the RecyclerView that item changes do not change its own size, so it skips a full
        // relayout on each update.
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


    public AnimalVerminosisControlEventRecycleViewAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(AnimalVerminosisControlEventRecycleViewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mGetVerminosisControlEventsCallback = null;
        // Detaching the adapter lets the RecyclerView release it before both references are
        // dropped.
        mRecyclerView.setAdapter(null);
        mRecyclerView = null;
        adapter = null;
    }

    /**
     * Does the writes in Realm's async transaction on a background Realm, bgRealm. The selection
     * is read from the adapter inside execute, so it reflects the state when the transaction runs.
     */
    private void deleteOrInactiveSelected(final Long animalOID) {
        Log.d("LOG", "Início do REMOVE " + Calendar.getInstance().getTime());
        realm.executeTransactionAsync(
                new Realm.Transaction() {
                    @Override
                    public void execute(Realm bgRealm) {
                        Set<Long> selected = adapter.getSelectedItems();


                        // Guards the whole write block, so an empty selection commits nothing.
                        if (selected != null && selected.size() > 0) {
                            Long[] selectedLongs = selected.toArray(new Long[selected.size()]);
                            AnimalRealm animalRealm = bgRealm.where(AnimalRealm.class)
                                    .equalTo("oid", animalOID)
                                    .findFirst();
                            //BUSCA TODOS OS EVENTOS ATIVOS DO ANIMAL
                            RealmResults<ZooEventRealm> zooEventRealms = bgRealm.where(ZooEventRealm.class)
                                    .equalTo("active", true)
                                    .equalTo("animalDoEvento.oid", animalRealm.getOid())
                                    .findAll()
                                    .sort("dateOfOccurrence", Sort.DESCENDING);

                            //ESSA PARTE REMOVE TODOS OS EVENTOS QUE SÃO APTOS A REMOÇÂO DA BASE DE DADOS
                            zooEventRealms.where()
                                    .in("oid", selectedLongs)
                                    .isNull("code")
                                    .findAll().deleteAllFromRealm();

                            //AQUI FAZEMOS EXECUTAMOS UM WHILE ATÉ O AÇÂO DE INATIVAR O EVENTO
                            //PARA QUE SEJA POSSÍVEL INATIVAR TODOS OS EVENTOS QUE NÂO SÃO APTOS
                            // A REMOÇÂO DA BASE DE DADOS
                            RealmResults<ZooEventRealm> inactiveZooEvents = zooEventRealms.where()
                                    .in("oid", selectedLongs)
                                    .isNotNull("code")
                                    .findAll();
                            while (!inactiveZooEvents.isEmpty()) {
                                ZooEventRealm zooEventRealm = inactiveZooEvents.first();
                                zooEventRealm.setActive(false);
                                zooEventRealm.setAbleToUpload(true);
                            }


                            // Flags the animal itself for upload as well, alongside the events
                            // changed above.
                            animalRealm.setAbleToUpload(true);


                        } else {
                            Toast.makeText(getContext(), br.com.calvedex.R.string.toast_selecione_pelo_menos_um_evento, Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Realm.Transaction.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        // Realm delivers this callback after commit on the thread that started the
                        // transaction. If the fragment was destroyed in the meantime, the adapter
                        // is null and the UI work is skipped.
                        if (adapter == null) return;
                        // Ends the selection action mode that the adapter started.
                        adapter.destroyActionMode();
                        Toast.makeText(getContext(), getString(R.string.toast_fim_remove_controle_verminose_success), Toast.LENGTH_LONG).show();
                        // Refreshes the header so it reflects the removed events.
                        updateProfile();
                        Log.d("LOG", "Fim do REMOVE SUCCESS" + Calendar.getInstance().getTime());
                    }
                },
                new Realm.Transaction.OnError() {
                    @Override
                    public void onError(Throwable error) {
                        // Realm cancels the transaction when execute throws, so nothing was
                        // written. The same null guard protects against a destroyed fragment.
                        if (adapter == null) return;
                        adapter.destroyActionMode();
                        Toast.makeText(getContext(), getString(R.string.toast_algo_deu_errado), Toast.LENGTH_LONG).show();
                        Log.d("LOG", "Fim do REMOVE ERROR" + Calendar.getInstance().getTime());
                    }
                }
        );
    }

}
