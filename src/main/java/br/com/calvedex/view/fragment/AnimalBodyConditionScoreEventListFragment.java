/*
 * Lists the body condition score events that the host activity supplies, opens the edit screen for
 * a tapped event, and deletes selected events after confirmation. The host must implement both
 * callback interfaces, which onAttach checks. The adapter built in setUpRecyclerView holds the
 * selection that actionDelete and the asynchronous delete read. During deletion, selected events
 * without a code are removed from Realm, while those with a code are kept but set inactive and
 * flagged for upload. Afterwards the adapter's action mode ends and the animal header is
 * refreshed.
 */
package br.com.calvedex.view.fragment;

import android.app.Activity;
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
import br.com.calvedex.controller.adapter.AnimalBodyConditionScoreEventRecycleViewAdapter;
import br.com.calvedex.controller.interfaces.ActionDelete;
import br.com.calvedex.controller.interfaces.RecyclerViewOnClickListenerFarmin;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.AnimalBodyConditionScoreEventEditActivity;
import br.com.calvedex.view.decorator.SeparatorDecoration;
import br.com.calvedex.view.util.EmptyRecyclerView;
import br.com.calvedex.view.util.ImageUtil;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.Sort;

import java.util.Calendar;
import java.util.Iterator;
import java.util.Set;

public class AnimalBodyConditionScoreEventListFragment extends BaseFragment implements ActionDelete, RecyclerViewOnClickListenerFarmin {
    /**
     * Holds the selected event OIDs; it is set to null in onDestroy, which the delete callbacks
     * check for.
     */
    private  AnimalBodyConditionScoreEventRecycleViewAdapter adapter = null;
    private EmptyRecyclerView mRecyclerView;
    private ImageView imageempty;

    GetAnimalOID mGetAnimalOIDCallback;
    GetBodyConditionScoreEvent mGetBodyConditionScoreEventsCallback;

    @Override
    public void onClickListener(View view, int position) {
        // Opens the edit activity for the tapped row, passing the event OID as "OID" and the
        // host's animal OIDs as "ANIMALOID". It is started through the activity with request code
        // 137, so the result is delivered to the activity.
        ZooEventRealm impMove = adapter.getItem(position);
        Long oid = impMove.getOid();

        Intent AnimalBodyConditionScoreEditIntent = new Intent(getActivity(), AnimalBodyConditionScoreEventEditActivity.class);
        AnimalBodyConditionScoreEditIntent.putExtra("OID", oid);
        AnimalBodyConditionScoreEditIntent.putExtra("ANIMALOID", mGetAnimalOIDCallback.getAnimalOID());
        getActivity().startActivityForResult(AnimalBodyConditionScoreEditIntent, 137);
    }

    public void updateProfile() {
        // The header child fragment must be present under R.id.frgmntHdr, since it is used without
        // a null check.
        AnimalHeaderFragment animalHeaderFragment = (AnimalHeaderFragment) getChildFragmentManager().findFragmentById(R.id.frgmntHdr);
        animalHeaderFragment.setupHeader();
    }

    /**
     * Implemented by the host activity; deletion uses the first OID of the returned array.
     */
    public interface GetAnimalOID {
        long[] getAnimalOID();
    }
    /**
     * Implemented by the host activity; the returned collection is what the list shows.
     */
    public interface GetBodyConditionScoreEvent {
        OrderedRealmCollection<ZooEventRealm> getBodyConditionScoreEvent();
    }

    @Override
    public void actionDelete() {

        // Shows a toast when nothing is selected. Otherwise it shows a confirmation that cannot be
        // dismissed by back or outside touch, whose yes button deletes using the first animal OID
        // from the host.
        Iterator<Long> iterator = adapter.getSelectedItems().iterator();

        if (iterator==null || !iterator.hasNext()) {
            Toast.makeText(getContext(), R.string.toast_selecione_pelo_menos_um_evento, Toast.LENGTH_LONG).show();
        } else {

            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
            builder.setCancelable(false);
            builder.setTitle(R.string.alert_dialog_delete_escore_corporal);
            builder.setMessage(R.string.alert_dialog_confirma_exclusao_escore_selected);
            builder.setIcon(android.R.drawable.ic_menu_help);
            builder.setPositiveButton(getString(R.string.positive_button_sim), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    deleteOrInactiveSelected(mGetAnimalOIDCallback.getAnimalOID()[0]);
                }
            });

            builder.setNegativeButton(getString(R.string.negative_button_no), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    //do nothing..
                }
            });
            builder.show();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Casts the context to both callback interfaces; a host lacking either fails here with a
        // ClassCastException naming the missing interface.
        try {
            mGetBodyConditionScoreEventsCallback = (GetBodyConditionScoreEvent ) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement GetBodyConditionScoreEvent");
        }
        try {
            mGetAnimalOIDCallback = (GetAnimalOID) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement GetAnimalOID");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_animal_body_condition_score_event_list, container, false);
        setUpRecyclerView(rootView);
        return rootView;
    }

    private void setUpRecyclerView(View rootView) {

        // Builds the adapter over the host's event collection, with this fragment handling both
        // delete and row clicks, and attaches it to a vertical list with a divider decoration and
        // the empty-state view R.id.empty_escore.
        mRecyclerView = (EmptyRecyclerView) rootView.findViewById(R.id.rv_list);
        imageempty = (ImageView) rootView.findViewById(R.id.emptyanimals);
        imageempty.setImageResource(ImageUtil.getInstance().getImageBackGroundResource(getContext()));

        adapter = new AnimalBodyConditionScoreEventRecycleViewAdapter(mGetBodyConditionScoreEventsCallback.getBodyConditionScoreEvent(), this, realm);
        adapter.setRecyclerViewOnClickListenerFarmin(this);

        LinearLayoutManager listLayoutManager = new LinearLayoutManager(getActivity());
        listLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mRecyclerView.setEmptyView(rootView.findViewById(R.id.empty_escore));
        mRecyclerView.setLayoutManager(listLayoutManager);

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

    public AnimalBodyConditionScoreEventRecycleViewAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(AnimalBodyConditionScoreEventRecycleViewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mGetBodyConditionScoreEventsCallback = null;
        // Detaches the adapter before dropping it, and the transaction callbacks check getAdapter
        // for null, so a delete that finishes after this point only skips its UI steps.
        mRecyclerView.setAdapter(null);
        mRecyclerView = null;
        adapter = null;
    }

    /**
     * Runs as an asynchronous Realm transaction, so execute receives its own Realm instance, and
     * the queries inside use that parameter rather than the fragment's field.
     */
    private void deleteOrInactiveSelected(final Long animalOID) {
        Log.d("LOG", "Início do REMOVE " + Calendar.getInstance().getTime());
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {

                Set<Long> selectedItemsOIDs = adapter.getSelectedItems();

                if (selectedItemsOIDs!= null && selectedItemsOIDs.size()>0) {
                    Long[] selectedOIDsArray = selectedItemsOIDs.toArray(new Long[selectedItemsOIDs.size()]);

                    AnimalRealm animalRealm = realm.where(AnimalRealm.class).equalTo("oid", animalOID).findFirst();
                    // Restricts deletion to active body condition events of this animal, so
                    // selected OIDs outside that set are ignored.
                    OrderedRealmCollection<ZooEventRealm> zooEventRealms = realm.where(ZooEventRealm.class)
                            .equalTo("active", true)
                            .equalTo("type", "BodyConditionScoreEvent")
                            .equalTo("animalDoEvento.oid", animalRealm.getOid())
                            .findAll()
                            .sort("dateOfOccurrence", Sort.DESCENDING);

                    // Selected events whose code is null are removed outright.
                    zooEventRealms.where().in("oid", selectedOIDsArray).isNull("code").findAll().deleteAllFromRealm();

                    // Selected events that have a code are kept and are set inactive and flagged
                    // for upload instead of being deleted.
                    OrderedRealmCollection<ZooEventRealm> zooEventRealmsFromAPI = zooEventRealms.where().in("oid", selectedOIDsArray).isNotNull("code")
                            .findAll()
                            .sort("dateOfOccurrence", Sort.DESCENDING);

                    while (!zooEventRealmsFromAPI.isEmpty()) {
                        ZooEventRealm zooEventRealm = zooEventRealmsFromAPI.first();
                        zooEventRealm.setActive(false);
                        zooEventRealm.setAbleToUpload(true);
                    }
                    // The animal is flagged for upload whenever a selection was processed.
                    animalRealm.setAbleToUpload(true);
                } else {
                    Toast.makeText(getContext(), R.string.toast_selecione_pelo_menos_um_evento, Toast.LENGTH_LONG ).show();
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                // Returns early once onDestroy has cleared the adapter. Otherwise it ends the
                // action mode, confirms the removal and refreshes the header.
                if (getAdapter() == null) return;
                getAdapter().destroyActionMode();
                Toast.makeText(getContext(), getString(R.string.toast_fim_remove_body_condition_success), Toast.LENGTH_LONG).show();
                updateProfile();
                Log.d("LOG", "Fim do REMOVE SUCCESS" + Calendar.getInstance().getTime());
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                // Like the success path, it ends the action mode unless the adapter was already
                // cleared, then reports the failure without refreshing the header.
                if (getAdapter() == null) return;
                getAdapter().destroyActionMode();
                Toast.makeText(getContext(), getString(R.string.toast_algo_deu_errado) , Toast.LENGTH_LONG).show();
                Log.d("LOG", "Fim do REMOVE ERROR" + Calendar.getInstance().getTime());
            }
        });
    }
}
