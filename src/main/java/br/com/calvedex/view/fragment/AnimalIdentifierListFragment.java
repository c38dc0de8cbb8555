/*
 * Lists one animal's identifiers and lets the user deactivate the selected ones. The host activity
 * supplies both the identifier collection and the animal's oid through two callback interfaces,
 * which are cast in onAttach before onCreateView builds the adapter over that collection and the
 * Realm inherited from the base fragment. The adapter keeps the selection and calls back into
 * actionDelete, which asks for confirmation and then starts an asynchronous Realm transaction.
 * That transaction records a removal event per selected identifier and marks it inactive instead
 * of deleting it. On success or error the adapter's action mode is closed and a toast is shown,
 * and success also refreshes the header child fragment.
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
import br.com.calvedex.controller.adapter.AnimalIdentifierRecycleViewAdapter;
import br.com.calvedex.controller.interfaces.ActionDelete;
import br.com.calvedex.controller.interfaces.RecyclerViewOnClickListenerFarmin;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.IdentifierRealm;
import br.com.calvedex.modelRealm.RealmAutoIncrement;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.decorator.SeparatorDecoration;
import br.com.calvedex.view.util.EmptyRecyclerView;
import br.com.calvedex.view.util.ImageUtil;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;

import java.util.Calendar;
import java.util.Iterator;
import java.util.Set;

public class AnimalIdentifierListFragment extends BaseFragment
        implements ActionDelete, RecyclerViewOnClickListenerFarmin {

    private EmptyRecyclerView mRecyclerView;
    private AnimalIdentifierRecycleViewAdapter adapter = null;

    GetIdentifiers mGetIdentifiersCallback;
    GetAnimalOID mGetAnimalOIDCallback;

    /**
     * Captured once when the fragment is created, so every removal event written by this instance
     * carries that same moment, not the time of the confirmation.
     */
    private Calendar dateOfOccurrence = Calendar.getInstance();

    private ImageView imageempty;

    @Override
    public void actionDelete() {
        // The iterator is only used to test whether at least one identifier is selected; an empty
        // selection falls through to the toast instead of the dialog.
        Iterator<Long> selectedItems = adapter.getSelectedItems().iterator();
        if (selectedItems != null && selectedItems.hasNext()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // Not cancelable, so the dialog closes only through the yes or no button.
            builder.setCancelable(false);
            builder.setTitle(R.string.alert_dialog_delete_identifier);
            builder.setMessage(R.string.alert_dialog_confirma_exclusao_identifier_selected);
            builder.setIcon(android.R.drawable.ic_menu_help);
            builder.setPositiveButton(getString(R.string.positive_button_sim), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The animal oid is read from the host at the moment the user confirms.
                    deleteOrInactiveSelected(mGetAnimalOIDCallback.getAnimalOID());
                }
            });
            builder.setNegativeButton(getString(R.string.negative_button_no), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //do nothing
                }
            });
            builder.show();
        } else {
            Toast.makeText(getContext(),
                    R.string.toast_selecione_pelo_menos_um_identificador,
                    Toast.LENGTH_LONG)
                    .show();
        }
    }

    public interface GetIdentifiers{
        OrderedRealmCollection<IdentifierRealm> getIdentifiers();
    }

    public interface GetAnimalOID{
        Long getAnimalOID();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // The host context must implement both interfaces; a failing cast is rethrown with a
            // message naming the missing one, so attaching to any other activity fails at once.
            mGetIdentifiersCallback = (GetIdentifiers)  context;
        }catch (ClassCastException e){
            throw new ClassCastException(context.toString() + " must implement GetIdentifiers");
        }

        try{
            mGetAnimalOIDCallback = (GetAnimalOID) context;
        }catch (ClassCastException e){
            throw new ClassCastException(context.toString() + " must implement GetAnimalOID");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    public void updateProfile() {
        // Looks up the header as a child of this fragment by its id and asks it to redraw, so the
        // layout must contain that child for this call to work.
        AnimalHeaderFragment fragTwo = (AnimalHeaderFragment) getChildFragmentManager().findFragmentById(R.id.frgmntHdr);
        fragTwo.setupHeader();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_animal_identifier_list, container, false);
        setUpRecyclerView(v);
        return v;
    }

    private void setUpRecyclerView(View view) {
        mRecyclerView = ((EmptyRecyclerView) view.findViewById(R.id.rv_list));
        imageempty = ((ImageView) view.findViewById(R.id.emptyanimals));
        ImageUtil imgUtil = ImageUtil.getInstance();
        imageempty.setImageResource(imgUtil.getImageBackGroundResource(getContext()));

        // Passing this as the second argument lets the adapter invoke actionDelete; the list reads
        // the host's collection directly rather than a copy made here.
        adapter = new AnimalIdentifierRecycleViewAdapter(mGetIdentifiersCallback.getIdentifiers(), this,super.realm);
        adapter.setRecyclerViewOnClickListenerFarmin(this);

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        // The empty view is shown by the recycler view in place of the list when the collection
        // has no items.
        mRecyclerView.setEmptyView(view.findViewById(R.id.empty_identifier));
        mRecyclerView.setLayoutManager(llm);

        SeparatorDecoration decorationRed = new SeparatorDecoration(getResources().getColor(R.color.dividerColor), 2, 0, 0);

        mRecyclerView.addItemDecoration(decorationRed );
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(true);
    }

    @Override
    public void onCreate(Bundle savedInstance){
        super.onCreate(savedInstance);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    public AnimalIdentifierRecycleViewAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(AnimalIdentifierRecycleViewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClickListener(View view, int position) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the adapter field is what the transaction callbacks test, so a delete that
        // finishes after destruction does nothing.
        mGetIdentifiersCallback = null;
        mRecyclerView.setAdapter(null);
        mRecyclerView = null;
        adapter = null;
    }

    private void deleteOrInactiveSelected(Long animalOID) {
        Log.d("LOG", "Início do REMOVE "+ Calendar.getInstance().getTime());
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                // The selection is read when the background transaction runs, not when the dialog
                // was confirmed.
                Set<Long> selectedIdentifiers = adapter.getSelectedItems();
                if (selectedIdentifiers != null && selectedIdentifiers.size() > 0) {
                    // Realm's in() query takes an array, so the set is copied into one sized to
                    // the selection.
                    java.lang.Long[] integers = new java.lang.Long[selectedIdentifiers.size()];
                    Long[] arrayIncludes = selectedIdentifiers.toArray(integers);
                    AnimalRealm byId = bgRealm.where(AnimalRealm.class).equalTo("oid", animalOID).findFirst();
                    // Finds every identifier whose oid is in the selection; for a selection of {3,
                    // 7} this returns two rows and the loop below writes two events.
                    OrderedRealmCollection<IdentifierRealm> includes = bgRealm.where(IdentifierRealm.class).in("oid", arrayIncludes).findAll();
                    for (int i = 0; i < includes.size(); i++) {
                        IdentifierRealm removeTag = includes.get(i);
                        // Each event gets the next id for ZooEventRealm, asked for inside the same
                        // background Realm that creates the object.
                        ZooEventRealm zooEventRealm = bgRealm.createObject(ZooEventRealm.class, RealmAutoIncrement.getInstance(bgRealm).getNextIdFromModel(ZooEventRealm.class));
                        zooEventRealm.setType("RemoveIdentificationEvent");
                        zooEventRealm.setDateOfOccurrence(dateOfOccurrence.getTime());
                        zooEventRealm.setAbleToUpload(Boolean.TRUE);
                        // The event keeps a link to the removed identifier and to the animal, so
                        // the removal can be uploaded with its context.
                        zooEventRealm.setRemocaoTagIdentificadorRemovido(removeTag);
                        zooEventRealm.setAnimalDoEvento(byId);
                        // A soft delete: the identifier row stays in Realm with its active flag
                        // off, which keeps the event's link to it valid.
                        removeTag.setActive(Boolean.FALSE); //inactive This Identifier!
                        byId.getEventos().add(zooEventRealm);
                        // The animal is flagged for upload as well, since its event list changed.
                        byId.setAbleToUpload(Boolean.TRUE);
                    }
                }else{
                    Toast.makeText(getContext(),
                            R.string.toast_selecione_pelo_menos_um_identificador,
                            Toast.LENGTH_LONG)
                            .show();
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                // The fragment may have been destroyed while the transaction ran; a null adapter
                // means there is no view left to update.
                if (getAdapter() == null) return;
                getAdapter().destroyActionMode();
                Toast.makeText(getContext(),getString(R.string.toast_fim_remove_identifier_success),Toast.LENGTH_LONG).show();
                // The header is refreshed only after a successful commit, so it reflects the
                // deactivated identifiers.
                updateProfile();
                Log.d("LOG", "Fim do REMOVE SUCCESS" + Calendar.getInstance().getTime());
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                if (getAdapter() == null) return;
                // The action mode is closed on failure too, so the selection state does not linger
                // after an error.
                getAdapter().destroyActionMode();
                Toast.makeText(getContext(),getString(R.string.toast_algo_deu_errado),Toast.LENGTH_LONG).show();
                Log.d("LOG", "Fim do REMOVE ERROR" + Calendar.getInstance().getTime());
            }
        });
    }
}
