/*
 * Lists an animal's maternal-skill events from a live Realm collection supplied by the host
 * activity, and handles opening and deleting them. Tapping a row starts the edit activity with the
 * event OID and the animal OIDs. Deleting starts from the adapter's selected OIDs: a confirmation
 * dialog leads to an asynchronous Realm transaction. That transaction removes events that have no
 * code, marks events that do have a code inactive and pending upload, flags the animal for upload,
 * and on success refreshes the header child fragment.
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
import br.com.calvedex.controller.adapter.AnimalMaternalSkillEventRecycleViewAdapter;
import br.com.calvedex.controller.interfaces.ActionDelete;
import br.com.calvedex.controller.interfaces.RecyclerViewOnClickListenerFarmin;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.AnimalMaternalSkillEventEditActivity;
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

public class AnimalMaternalSkillEventListFragment extends BaseFragment
        implements ActionDelete, RecyclerViewOnClickListenerFarmin {

    //region Declaração de componentes
    private EmptyRecyclerView mRecyclerView;
    /**
     * Created in setUpRecyclerView and nulled in onDestroy; the asynchronous delete callbacks
     * check for null because they may arrive after destruction.
     */
    private AnimalMaternalSkillEventRecycleViewAdapter adapter = null;
    private ImageView imageempty;
    //endregion

    //region Callbacks do fragmento
    GetMaternalSkillEvent mGetMaternalSkillEventsCallback;
    GetAnimalOID mGetAnimalOIDCallback;

    public interface GetMaternalSkillEvent {
        public OrderedRealmCollection<ZooEventRealm> getMaternalSkillEvent();
    }

    public interface GetAnimalOID {
        public long[] getAnimalOID();
    }

    //endregion

    public AnimalMaternalSkillEventListFragment() {

    }

    @Override
    public void onClickListener(View view, int position) {
        // The event is looked up by adapter position, and its OID is passed to the edit screen.
        Long oid = adapter.getItem(position).getOid();

        Intent i = new Intent(getActivity(), AnimalMaternalSkillEventEditActivity.class);
        i.putExtra("OID", oid);
        i.putExtra("ANIMALOID", mGetAnimalOIDCallback.getAnimalOID());
        // The edit screen is started from the hosting activity, so result code 142 is delivered to
        // that activity rather than to this fragment.
        getActivity().startActivityForResult(i, 142);
    }

    public void updateProfile() {
        // Refreshes the header child fragment found by the frgmntHdr id.
        AnimalHeaderFragment animalProfileFragment = ((AnimalHeaderFragment) getChildFragmentManager().findFragmentById(R.id.frgmntHdr));

        animalProfileFragment.setupHeader();
    }

    /**
     * Checks the selection before asking for confirmation, so an empty selection only shows a
     * toast and opens no dialog.
     */
    @Override
    public void actionDelete() {
        //Retorna todos os eventos selecionado para action mode
        Iterator selected = adapter.getSelectedItems().iterator();

        //Inicia deleção dos eventos de Habilidade Materna selecionados
        if (selected == null || !selected.hasNext()) {
            Toast.makeText(getContext(), R.string.toast_selecione_pelo_menos_um_evento, Toast.LENGTH_LONG).show();
            return;
        }

        AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());

        // Não permite clicar fora do Dialog para fechar
        adb.setCancelable(false);

        adb.setTitle(R.string.alert_dialog_delete_escore_habilidade_materna);
        adb.setMessage(R.string.alert_dialog_confirma_exclusao_escore_habilidade_materna_selected);
        adb.setIcon(android.R.drawable.ic_menu_help);

        adb.setPositiveButton(getString(R.string.positive_button_sim), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Deletion is scoped to the first animal OID only; the events affected are the
                // selected ones belonging to that animal.
                deleteOrInactiveSelected((Long) mGetAnimalOIDCallback.getAnimalOID()[0]);
            }
        });

        adb.setNegativeButton(getString(R.string.negative_button_no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Negative button click event comes here
            }
        });

        adb.show();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // Fails immediately, with the missing interface named in the message, when the host
            // doesn't implement both callbacks.
            mGetMaternalSkillEventsCallback = (GetMaternalSkillEvent) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement GetMaternalSkillEvent");
        }

        try {
            mGetAnimalOIDCallback = (GetAnimalOID) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement GetAnimalOID");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_animal_maternal_skill_event_list, container, false);

        setUpRecyclerView(view);

        return view;
    }

    private void setUpRecyclerView(View view) {

        mRecyclerView = (EmptyRecyclerView) view.findViewById(R.id.rv_list);
        imageempty = (ImageView) view.findViewById(R.id.emptyanimals);

        imageempty.setImageResource(ImageUtil.getInstance().getImageBackGroundResource(getContext()));

        // The host's live collection is handed to the adapter together with this fragment's Realm,
        // so the list follows database changes without being reloaded.
        OrderedRealmCollection animals = mGetMaternalSkillEventsCallback.getMaternalSkillEvent();

        adapter = new AnimalMaternalSkillEventRecycleViewAdapter(animals, this, realm);

        adapter.setRecyclerViewOnClickListenerFarmin(this);

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        // The view with id empty_escore_habilidade_materna is registered as the recycler's empty
        // view.
        mRecyclerView.setEmptyView(view.findViewById(R.id.empty_escore_habilidade_materna));
        mRecyclerView.setLayoutManager(llm);
        SeparatorDecoration decoration =
                new SeparatorDecoration(getResources()
                        .getColor(R.color.dividerColor), 2f, 0, 0);

        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setAdapter(adapter);
        // Tells RecyclerView that content changes don't change its own size, so it can skip a
        // relayout.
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

    public AnimalMaternalSkillEventRecycleViewAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(AnimalMaternalSkillEventRecycleViewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mGetMaternalSkillEventsCallback = null;
        // Detaching the adapter first releases the recycler's hold on it before both references
        // are dropped.
        mRecyclerView.setAdapter(null);
        mRecyclerView = null;
        adapter = null;
    }

    /**
     * Runs the deletion through executeTransactionAsync, so execute works on a background Realm
     * while the success and error callbacks come back to the calling thread.
     */
    private void deleteOrInactiveSelected(final Long animalOID) {
        Log.d("LOG", "Início do REMOVE " + Calendar.getInstance().getTime());

        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                // The selection is read again inside the transaction and this check repeats the
                // one in actionDelete.
                Set<Long> selected = adapter.getSelectedItems();

                if (selected == null || selected.size() <= 0) {
                    Toast.makeText(getContext(), R.string.toast_selecione_pelo_menos_um_evento, Toast.LENGTH_LONG).show();
                    return;
                }

                //region Procura os objetos na realm relativos aos selecionados pelo usuário
                Long[] oids = selected.toArray(new Long[selected.size()]);

                AnimalRealm animal = bgRealm.where(AnimalRealm.class)
                        .equalTo("oid", animalOID)
                        .findFirst();

                // Limits the work to active MaternalSkillEvent events of this animal, so selected
                // OIDs that belong elsewhere are not touched.
                RealmResults<ZooEventRealm> mse = bgRealm.where(ZooEventRealm.class)
                        .equalTo("active", true)
                        .equalTo("type", "MaternalSkillEvent")
                        .equalTo("animalDoEvento.oid", animal.getOid())
                        .findAll()
                        .sort("dateOfOccurrence", Sort.DESCENDING);

                //Remove todos os eventos novos selecionados
                mse.where()
                        .in("oid", oids)
                        .isNull("code")
                        .findAll()
                        .deleteAllFromRealm();

                //Inativa todos os eventos selecionados...
                RealmResults<ZooEventRealm> toRemove = mse.where()
                        .in("oid", oids)
                        .isNotNull("code")
                        .findAll()
                        .sort("dateOfOccurrence", Sort.DESCENDING);

                // Each pass deactivates the first remaining match; because toRemove is narrowed
                // from mse, which requires active to be true, an event set inactive no longer
                // matches that query.
                while (!toRemove.isEmpty()) {
                    ZooEventRealm z = toRemove.first();
                    z.setActive(false);
                    z.setAbleToUpload(true);
                }

                //Indica que o animal foi afetado
                animal.setAbleToUpload(true);
                //endregion
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                // Returns early when the fragment was destroyed while the transaction ran;
                // otherwise it ends action mode and refreshes the header.
                if (getAdapter() == null) return;
                getAdapter().destroyActionMode();
                Toast.makeText(getContext(), getString(R.string.toast_fim_remove_habilidade_materna_success), Toast.LENGTH_LONG).show();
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

}
