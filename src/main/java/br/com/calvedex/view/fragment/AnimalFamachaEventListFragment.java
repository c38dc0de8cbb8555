/*
 * Shows one animal's FAMACHA events in a recycler list, opens an event for editing when it is
 * clicked, and after confirmation deletes or deactivates the selected events. The host activity
 * must supply both the event collection and the animal OID array through the two callback
 * interfaces, which onAttach casts from the context, throwing if either is missing. onCreateView
 * builds the adapter from the host's collection and the inherited realm, so attachment must happen
 * before the view is created. Deletion runs as an async Realm transaction; when it finishes, the
 * adapter's action mode is closed, and on success the header fragment is refreshed.
 */
package br.com.calvedex.view.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import br.com.calvedex.R;
import br.com.calvedex.controller.adapter.AnimalFamachaEventRecycleViewAdapter;
import br.com.calvedex.controller.interfaces.ActionDelete;
import br.com.calvedex.controller.interfaces.RecyclerViewOnClickListenerFarmin;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.AnimalFamachaEventEditActivity;
import br.com.calvedex.view.decorator.SeparatorDecoration;
import br.com.calvedex.view.util.EmptyRecyclerView;
import br.com.calvedex.view.util.ImageUtil;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.Sort;

import java.util.Calendar;
import java.util.Iterator;
import java.util.Set;

/***
 * A fragment representing a list of an animal's FAMACHA events.
 */

public class AnimalFamachaEventListFragment extends BaseFragment implements ActionDelete, RecyclerViewOnClickListenerFarmin {

    /**
     * Shows the empty_famacha view in place of rows when the adapter has none; set in
     * setUpRecyclerView and cleared in onDestroy.
     */
    private EmptyRecyclerView    mRecyclerView;
    private ImageView imageempty;

    /**
     * Created in setUpRecyclerView and set to null in onDestroy; the transaction callbacks check
     * for null before using it.
     */
    private AnimalFamachaEventRecycleViewAdapter adapter = null;

    /**
     * Both callbacks are the host activity itself, assigned in onAttach.
     */
    GetFamachaEvent mGetFamachaEventsCallback;
    GetAnimalOID    mGetAnimalOIDCallback;

    @SuppressWarnings("unused")
    public interface GetFamachaEvent {
        /**
         * Collection that backs the adapter; it is typed as an OrderedRealmCollection, so it can
         * be a live Realm result.
         */
        OrderedRealmCollection<ZooEventRealm> getFamachaEvent();
    }

    public interface GetAnimalOID {
        /**
         * When deleting, the first element is used as the animal OID; the whole array is also
         * passed on to the edit screen.
         */
        long[] getAnimalOID();
    }

    @Override
    public void onClickListener(View view, int position) {

        // Looks up the event at the clicked adapter position and passes its OID and the animal OID
        // array to the edit screen. The host activity starts it, so the result for request code
        // 128 returns to the activity rather than to this fragment.
        Long oid = adapter.getItem(position).getOid();

        Intent intent = new Intent(getActivity(), AnimalFamachaEventEditActivity.class);
        intent.putExtra("OID", oid);
        intent.putExtra("ANIMALOID", mGetAnimalOIDCallback.getAnimalOID());

        getActivity().startActivityForResult(intent, 128);
    }


    public void updateProfile() {
        // Requires a child AnimalHeaderFragment under frgmntHdr; it is called after a successful
        // delete so the header reflects the changed events.
        AnimalHeaderFragment frgmntHdr = (AnimalHeaderFragment) getChildFragmentManager().findFragmentById(R.id.frgmntHdr);
        frgmntHdr.setupHeader();
    }

    @Override
    public void actionDelete() {

        // Only checks whether any event is selected; the IDs themselves are read again inside the
        // transaction.
        Iterator<Long> items = adapter.getSelectedItems().iterator();

        if (items != null && items.hasNext()) {

            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            // Non-cancelable, so the dialog closes only through Yes or No; No does nothing and
            // leaves the selection as it was.
            builder.setCancelable(false);
            builder.setTitle(R.string.alert_dialog_delete_famacha);
            builder.setMessage(R.string.alert_dialog_confirma_exclusao_famacha_selected);
            builder.setIcon(android.R.drawable.ic_menu_help);
            builder.setPositiveButton(getString(R.string.positive_button_sim), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    // Takes the first element of the host's OID array as the animal whose events
                    // are removed.
                    deleteOrInactiveSelected(mGetAnimalOIDCallback.getAnimalOID()[0]);
                }

            });
            builder.setNegativeButton(getString(R.string.negative_button_no), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                }
            });
            builder.show();
        } else {
            Toast.makeText(getContext(), R.string.toast_selecione_pelo_menos_um_evento, Toast.LENGTH_LONG).show();
        }
    }


    public AnimalFamachaEventListFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Fails fast with a descriptive ClassCastException when the host does not implement a
        // callback interface.
        try {
            mGetFamachaEventsCallback = (GetFamachaEvent) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement GetFamachaEvent");
        }
        try {
            mGetAnimalOIDCallback = (GetAnimalOID) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement GetAnimalOID");
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Before Android M the same casts are done through the Activity overload, so both
        // callbacks are also assigned on older releases.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            try {
                mGetFamachaEventsCallback = (GetFamachaEvent) activity;
            } catch (ClassCastException e) {
                throw new ClassCastException(activity.toString() + " must implement GetFamachaEvent");
            }
            try {
                mGetAnimalOIDCallback = (GetAnimalOID) activity;
            } catch (ClassCastException e) {
                throw new ClassCastException(activity.toString() + " must implement GetAnimalOID");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_animal_famacha_event_list, container, false);

        setUpRecyclerView(rootView);

        return rootView;
    }

    private void setUpRecyclerView(View rootView) {

        mRecyclerView = (EmptyRecyclerView) rootView.findViewById(R.id.rv_list);
        imageempty  = (ImageView) rootView.findViewById(R.id.emptyanimals);
        ImageUtil u = ImageUtil.getInstance();
        imageempty.setImageResource(u.getImageBackGroundResource(getContext()));

        // The adapter receives the host's event collection, this fragment as its ActionDelete
        // handler, and the realm instance from the base class.
        adapter = new AnimalFamachaEventRecycleViewAdapter(mGetFamachaEventsCallback.getFamachaEvent(), this, realm);
        adapter.setRecyclerViewOnClickListenerFarmin(this);

        LinearLayoutManager llmVertical = new LinearLayoutManager(getActivity());
        llmVertical.setOrientation(LinearLayoutManager.VERTICAL);

        // Divider thickness passed to SeparatorDecoration together with the divider color.
        int dividerSize = 2;

        mRecyclerView.setEmptyView(rootView.findViewById(R.id.empty_famacha));

        mRecyclerView.setLayoutManager(llmVertical);
        SeparatorDecoration decoration = new SeparatorDecoration(getResources().getColor(R.color.dividerColor), dividerSize, 0f, 0f);
        mRecyclerView.addItemDecoration(decoration);

        mRecyclerView.setAdapter(adapter);
        // Tells RecyclerView that adapter changes do not change the list view's own size, so it
        // can skip relayout of the view itself.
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


    public AnimalFamachaEventRecycleViewAdapter getAdapter() {
        return adapter;
    }


    public void setAdapter(AnimalFamachaEventRecycleViewAdapter adapter) {
        this.adapter = adapter;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops references to the view and adapter; the async transaction callbacks rely on
        // adapter being null here to skip UI work.
        mGetFamachaEventsCallback = null;
        mRecyclerView.setAdapter(null);
        mRecyclerView = null;
        adapter = null;
    }

    private void deleteOrInactiveSelected(final Long animalOID) {

        // Start time is logged here and end time in the callbacks, to measure how long the removal
        // takes.
        Log.d("LOG", "Início do REMOVE " + Calendar.getInstance().getTime());

        // Runs the write on a background Realm thread; OnSuccess or OnError is delivered
        // afterwards, which is why both guard against a destroyed fragment.
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {

                // The selection is read when the transaction executes, not when the dialog was
                // confirmed.
                Set<Long> selectedItemsToDelete = adapter.getSelectedItems();

                if (selectedItemsToDelete != null && selectedItemsToDelete.size() > 0) {

                    // Realm's in() filter takes an array, so the selected OID set is copied into
                    // one of the same size.
                    Long[] selectedItemsArray = selectedItemsToDelete.toArray(new Long[selectedItemsToDelete.size()]);

                    //Encontra animal pelo OID.
                    AnimalRealm animalEntity = realm.where(AnimalRealm.class).equalTo("oid", animalOID).findFirst();

                    //Encontra todos os eventos ativos através do OID do animal.
                    OrderedRealmCollection<ZooEventRealm> allZooEvento = realm.where(ZooEventRealm.class).equalTo("active", Boolean.TRUE).equalTo("animalDoEvento.oid", animalEntity.getOid()).findAll().sort("dateOfOccurrence", Sort.DESCENDING);

                    //Excluindo os selecionados que tem Code null.
                    allZooEvento.where().in("oid", selectedItemsArray).isNull("code").findAll().deleteAllFromRealm();

                    //Mudando o status para False dos que tem Code diferente de null.
                    OrderedRealmCollection<ZooEventRealm> zooEventsInactive = allZooEvento.where().in("oid", selectedItemsArray).isNotNull("code").findAll();

                    // Selected events that have a code are not deleted but marked inactive and
                    // flagged for upload; those without a code were already removed by the earlier
                    // query. Example: selecting OIDs 5 and 9 where only 9 has a code deletes 5 and
                    // sets 9 to active false and ableToUpload true.
                    while (!zooEventsInactive.isEmpty()) {
                        ZooEventRealm zooEventRealm = zooEventsInactive.first();
                        zooEventRealm.setActive(Boolean.FALSE);
                        zooEventRealm.setAbleToUpload(Boolean.TRUE);
                    }

                    //Informa a transaction que é para dar um update no animal
                    animalEntity.setAbleToUpload(Boolean.TRUE);
                } else {

                    Toast.makeText(getContext(), R.string.toast_selecione_pelo_menos_um_evento, Toast.LENGTH_LONG).show();
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                // The fragment may have been destroyed while the transaction ran; a null adapter
                // means there is no UI left to update.
                if (getAdapter() == null) return;
                getAdapter().destroyActionMode();
                Toast.makeText(getContext(), getString(R.string.toast_fim_remove_famacha_success), Toast.LENGTH_LONG).show();
                // Refreshes the header fragment so it reflects the removed or deactivated events.
                updateProfile();
                Log.d("LOG", "Fim do REMOVE SUCCESS" + Calendar.getInstance().getTime());
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                // Same guard as on success; the selection mode is closed even though the write did
                // not commit.
                if (getAdapter() == null) return;
                getAdapter().destroyActionMode();
                Toast.makeText(getContext(), getString(R.string.toast_algo_deu_errado), Toast.LENGTH_LONG).show();
                Log.d("LOG", "Fim do REMOVE ERROR" + Calendar.getInstance().getTime());
            }
        });
    }
}
