/*
 * Shows the count managements supplied by the host activity in a list, opens the edit screen for a
 * tapped row, and deletes the selected rows after the user confirms. The host must implement
 * GetManagement, which onAttach enforces, because setUpRecyclerView asks it for the collection
 * while onCreateView runs. Deletion runs as one asynchronous Realm transaction. Zoo events and
 * managements that already have a code are flagged for upload and marked inactive, and those
 * without a code are removed. The success or error callback then closes the adapter's action mode.
 * The inherited realm field is handed to the adapter, and the transaction itself works on the
 * Realm instance it is given.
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
import br.com.calvedex.controller.adapter.AnimalCountManagementRecycleViewAdapter;
import br.com.calvedex.controller.interfaces.ActionDelete;
import br.com.calvedex.controller.interfaces.RecyclerViewOnClickListenerFarmin;
import br.com.calvedex.modelRealm.ManagementRealm;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.AnimalCountManagementEditActivity;
import br.com.calvedex.view.decorator.SeparatorDecoration;
import br.com.calvedex.view.util.EmptyRecyclerView;
import br.com.calvedex.view.util.ImageUtil;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * {@link Fragment} subclass.
 */
public class AnimalCountManagementListFragment extends BaseFragment implements ActionDelete, RecyclerViewOnClickListenerFarmin {

    private EmptyRecyclerView mRecyclerView;
    private AnimalCountManagementRecycleViewAdapter adapter = null;
    private ImageView imageempty;

    /**
     * Contract for the host activity: it supplies the Realm-backed ordered collection that the
     * adapter displays and from which rows are selected.
     */
    public interface GetManagement {
        OrderedRealmCollection<ManagementRealm> getManagements();
    }

    GetManagement mGetManagementsCallback;

    @Override
    public void onClickListener(View view, int position) {
        // Reads the oid of the row at the tapped adapter position and passes it to the edit screen
        // as the "OID" extra.
        Long o = adapter.getItem(position).getOid();
        Intent i = new Intent(getActivity(), AnimalCountManagementEditActivity.class);
        i.putExtra("OID", o);
        // The activity is started through the host activity, so the result with request code 138
        // goes to the activity's onActivityResult and not to this fragment.
        getActivity().startActivityForResult(i, 138);
    }

    @Override
    public void actionDelete() {

        // Only checks whether the selection is empty. With no selection a toast asks for at least
        // one item; otherwise the user must confirm before anything is deleted.
        Iterator iterator = adapter.getSelectedItems().iterator();

        if (iterator == null || !iterator.hasNext()) {
            Toast.makeText(getContext(), R.string.toast_selecione_pelo_menos_um_evento, Toast.LENGTH_LONG).show();
        } else {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

            // Set as not cancelable so the dialog closes only through yes or no; only yes starts
            // deleteOrInactiveSelected.
            alertDialogBuilder
                    .setCancelable(false)
                    .setTitle(R.string.alert_dialog_delete_counting)
                    .setMessage(R.string.alert_dialog_confirma_exclusao_contagem_selected)
                    .setIcon(android.R.drawable.ic_menu_help)
                    .setPositiveButton(getString(R.string.positive_button_sim), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteOrInactiveSelected();
                        }
                    })
                    .setNegativeButton(getString(R.string.negative_button_no), new DialogInterface.OnClickListener() {
                        // Does nothing, so the dialog closes and the current selection stays as it
                        // was.
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });

            alertDialogBuilder.show();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement GetManagement fails here with a ClassCastException
            // that names the context.
            mGetManagementsCallback = (GetManagement) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement GetManagement");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_animal_count_management_list, container, false);
        // Needs mGetManagementsCallback, so it depends on onAttach having already run.
        setUpRecyclerView(rootView);
        return rootView;
    }

    private void setUpRecyclerView(View rootView) {
        mRecyclerView = (EmptyRecyclerView) rootView.findViewById(R.id.rv_list);
        imageempty = (ImageView) rootView.findViewById(R.id.emptyanimals);
        int imagebackground = ImageUtil.getInstance().getImageBackGroundResource(getContext());
        imageempty.setImageResource(imagebackground);
        // The adapter gets the host's collection, this fragment and the inherited realm.
        adapter = new AnimalCountManagementRecycleViewAdapter(mGetManagementsCallback.getManagements(), this, this.realm);
        adapter.setRecyclerViewOnClickListenerFarmin((RecyclerViewOnClickListenerFarmin) this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        View emptyView = rootView.findViewById(R.id.empty_manejo);
        mRecyclerView.setEmptyView(emptyView);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        SeparatorDecoration decoration = new SeparatorDecoration(getResources().getColor(R.color.dividerColor), 2f, 0, 0);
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

    public AnimalCountManagementRecycleViewAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(AnimalCountManagementRecycleViewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears the references. The async transaction callbacks check adapter for null, so a
        // transaction that finishes after this point skips its UI work.
        mGetManagementsCallback = null;
        mRecyclerView.setAdapter(null);
        mRecyclerView = null;
        adapter = null;
    }

    private void deleteOrInactiveSelected() {

        Log.d("LOG", "Início do REMOVE " + Calendar.getInstance().getTime());

        // executeTransactionAsync runs execute on a background thread with its own Realm instance,
        // which is the realm parameter inside and not the fragment's field.
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {

                // Collect the zoo events of the selected managements

                Set selectedItems = adapter.getSelectedItems();
                if (selectedItems == null || selectedItems.size() <= 0) {
                    Toast.makeText(getContext(), R.string.toast_selecione_pelo_menos_um_manejo, Toast.LENGTH_LONG).show();
                    return;
                }
                // The selection holds management oids as Long values, which is why they are copied
                // into a Long array for the queries below.
                Long[] selectedItemsArray = (Long[]) selectedItems.toArray(new Long[selectedItems.size()]);

                List<Long> selectedEventsOids = new ArrayList<>();
                // Collects the oid of every zoo event of each selected management before anything
                // is changed, so the events are known before any management is deleted.
                for (Integer i = 0; i < selectedItemsArray.length; i++) {
                    ManagementRealm toDelete = realm.where(ManagementRealm.class).equalTo("oid", selectedItemsArray[i]).findFirst();
                    for (Integer j = 0; j < toDelete.getZooEvents().size(); j++) {
                        selectedEventsOids.add(toDelete.getZooEvents().get(j).getOid());
                    }
                }
                // Converted to an array for the Realm in() queries. A repeated oid only matches
                // the same event again.
                final Long[] eventsToRemove = selectedEventsOids.toArray(new Long[selectedEventsOids.size()]);

                //Inactive eventZoo that have been sync with server (have a code in WS)

                OrderedRealmCollection<ZooEventRealm> eventZooOfProcessedMgmt = realm
                        .where(ZooEventRealm.class)
                        .in("oid", eventsToRemove)
                        .isNotNull("code")
                        .findAll();


                // Events that already have a code are kept so they can be sent as inactive. Both
                // the event and its animal are flagged for upload.
                for (int i = 0; i < eventZooOfProcessedMgmt.size(); i++) {
                    eventZooOfProcessedMgmt.get(i).getAnimalDoEvento().setAbleToUpload(true); // the sync sends only flagged animals' events
                    eventZooOfProcessedMgmt.get(i).setAbleToUpload(true); // yes, to update our WS
                    eventZooOfProcessedMgmt.get(i).setActive(false); // no, to use within the app
                }

                // Delete eventZoo that are not processed.
                realm
                        .where(ZooEventRealm.class)
                        .in("oid", eventsToRemove)
                        .isNull("code")
                        .findAll()
                        .deleteAllFromRealm();

                // Managements get the same rule as their events. For example, selecting management
                // A (with a code) and its events e1 (with a code) and e2 (no code) makes A and e1
                // inactive and flagged for upload, and deletes e2.
                for (Integer i = 0; i < selectedItemsArray.length; i++) {
                    ManagementRealm managementRealm = realm
                            .where(ManagementRealm.class)
                            .equalTo("oid", selectedItemsArray[i])
                            .findFirst();

                    if (managementRealm.getCode() == null) {
                        managementRealm.deleteFromRealm();
                    } else {
                        managementRealm.setAbleToUpload(true);
                        managementRealm.setActive(false);
                    }
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                // Runs on the calling thread after the commit. A null adapter means the fragment
                // was destroyed in the meantime.
                if (adapter == null) return;
                adapter.destroyActionMode();
                Toast.makeText(getContext(), getString(R.string.toast_fim_remove_manejo_contagem_success), Toast.LENGTH_LONG).show();
                Log.d("LOG", "Fim do REMOVE SUCCESS" + Calendar.getInstance().getTime());
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                if (adapter == null) return;
                adapter.destroyActionMode();
                Toast.makeText(getContext(), getString(R.string.toast_algo_deu_errado), Toast.LENGTH_LONG).show();
                Log.d("LOG", "Fim do REMOVE ERROR" + Calendar.getInstance().getTime());
            }
        });
    }

}
