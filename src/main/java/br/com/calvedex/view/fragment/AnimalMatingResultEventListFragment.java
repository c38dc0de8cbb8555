/*
 * Shows an animal's mating result events as a card list and deactivates the ones the user selects.
 * The host activity supplies both the event collection and the animal OID through the two callback
 * interfaces. These are bound in onAttach and must be set before onCreateView builds the adapter.
 * Deleting runs from actionDelete, through a confirmation dialog, into one asynchronous Realm
 * transaction. That transaction deactivates each selected event and the paired male's matching
 * event, then may reset a female's mating situation; on success, selection mode is closed and the
 * header fragment is refreshed.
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
import br.com.calvedex.exception.MaleNotFoundException;
import br.com.calvedex.exception.MatingEventNotFoundException;
import br.com.calvedex.exception.MatingResultEventNotFoundException;
import br.com.calvedex.model.animal.v2.Animal;
import br.com.calvedex.model.history.MatingSituation;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.decorator.SeparatorDecoration;
import br.com.calvedex.view.util.EmptyRecyclerView;
import br.com.calvedex.view.util.ImageUtil;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.Sort;

import java.util.Calendar;
import java.util.Iterator;
import java.util.Set;

/**
 * ActionDelete lets the host trigger deletion of the current selection, while row clicks are
 * received but ignored.
 */
public class AnimalMatingResultEventListFragment extends BaseFragment implements ActionDelete,
                                                                                    RecyclerViewOnClickListenerFarmin{

    /**
     * Holds the selection set that deletion reads. It is set to null in onDestroy, and the
     * transaction callbacks check for that null so they skip work once the fragment is gone.
     */
    private ZooEventCardsRecycleViewAdapter adapter=null;
    private EmptyRecyclerView mRecyclerView;
    private ImageView imageempty;

    /**
     * Bound in onAttach and read once in setUpRecyclerView to feed the adapter.
     */
    GetMatingResultEvent mGetMatingResultEventsCallback;
    /**
     * Only the first element of the returned array is used, as the OID of the animal whose events
     * are deleted.
     */
    GetAnimalOID mGetAnimalOIDCallback;


    public AnimalMatingResultEventListFragment(){
    }

    /**
     * Re-runs setupHeader on the child header fragment so it shows what the delete transaction
     * wrote. If no child with id frgmntHdr exists, findFragmentById returns null and this call
     * throws.
     */
    public void updateProfile() {
        AnimalHeaderFragment animalHeaderFragment = (AnimalHeaderFragment) this.getChildFragmentManager().findFragmentById(R.id.frgmntHdr);
        animalHeaderFragment.setupHeader();
    }


    /**
     * Implemented by the host activity; the fragment reads index 0 as the animal OID.
     */
    public interface GetAnimalOID{
        public long[] getAnimalOID();
    }
    // Container Activity must implement this interface
    public interface GetMatingResultEvent {
        /**
         * The returned collection becomes the adapter's data, so the list shows exactly what the
         * host returns, in its order.
         */
        public OrderedRealmCollection<ZooEventRealm> getMatingResultEvent();

    }

    @Override
    public void actionDelete() {
        //Checa se existe algum item. Caso não exita, o iterator ficará vazio
        Iterator iterator = adapter.getSelectedItems().iterator();
        // The confirmation dialog appears only when at least one event is selected; otherwise a
        // toast asks the user to pick one.
        if(iterator!=null && iterator.hasNext()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setCancelable(false);
            builder.setTitle(R.string.alert_dialog_delete_mating_result_event);
            builder.setMessage(R.string.alert_dialog_confirma_exclusao_mating_result_selected);
            builder.setIcon(android.R.drawable.ic_menu_help);
            builder.setPositiveButton(getString(R.string.positive_button_sim), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {

                        // The animal OID is read when the user confirms, not when the dialog
                        // opens.
                        deleteOrInactiveSelected(mGetAnimalOIDCallback.getAnimalOID()[0]);

                }
            });
            // Declining only closes the dialog and leaves the selection as it is.
            builder.setNegativeButton(getString(R.string.negative_button_no), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                }
            });
            builder.show();
        }
        else{
            Toast.makeText(getContext(),R.string.toast_selecione_pelo_menos_um_evento,Toast.LENGTH_LONG).show();
        }


    }

    /**
     * Each cast fails fast with a message naming the missing interface. A host lacking either one
     * therefore crashes at attach time rather than later on a null callback.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mGetMatingResultEventsCallback = (GetMatingResultEvent) context;

        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement GetMatingResultEvent");
        }

        try {
            mGetAnimalOIDCallback = (GetAnimalOID) context;

        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement GetAnimalOID");
        }
    }


    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);

    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        View rootView;
        rootView = inflater.inflate(R.layout.fragment_animal_mating_result_event_list, container, false);
        // The list can be built here because the callback set in onAttach is already available.
        setUpRecyclerView(rootView);
        return rootView;
    }


    private void setUpRecyclerView(final View rootView) {

        mRecyclerView= rootView.findViewById(R.id.rv_list);
        imageempty = rootView.findViewById(R.id.emptyanimals);
        imageempty.setImageResource(ImageUtil.getInstance().getImageBackGroundResource(this.getContext()));
        // Passes this fragment as the delete action and the inherited Realm instance to the
        // adapter. Selected items are later read back from the adapter as event OIDs.
        adapter=new ZooEventCardsRecycleViewAdapter(mGetMatingResultEventsCallback.getMatingResultEvent(),this,realm);
        adapter.setRecyclerViewOnClickListenerFarmin(this);

        final LinearLayoutManager llm = new LinearLayoutManager(this.getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);

        // The empty placeholder is registered with the list so it can stand in when the collection
        // has no events.
        mRecyclerView.setEmptyView(rootView.findViewById(R.id.empty_mating_result));

        mRecyclerView.setLayoutManager(llm);

        SeparatorDecoration decoration = new SeparatorDecoration(getResources().getColor(R.color.dividerColor), (float) 2, 0, 0);
        mRecyclerView.addItemDecoration(decoration);

        mRecyclerView.setAdapter(adapter);
        // Tells the RecyclerView that item changes do not change its own size, so it can skip
        // re-measuring itself.
        mRecyclerView.setHasFixedSize(true);


    }

    /**
     * Row taps have no effect here; selection is handled by the adapter.
     */
    @Override
    public void onClickListener(View v, int Position) {


    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {

        super.onResume();



    }

    public ZooEventCardsRecycleViewAdapter getAdapter(){
        return adapter;
    }

    public void setAdapter(ZooEventCardsRecycleViewAdapter adapter){

        this.adapter=adapter;
    }


    /**
     * Clears the callback, the list's adapter and the adapter field. The null adapter makes any
     * later transaction callback return early.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mGetMatingResultEventsCallback=null;
        mRecyclerView.setAdapter(null);
        mRecyclerView=null;
        adapter=null;
    }

    /**
     * Deactivates the selected events rather than removing them, inside a transaction that runs
     * off the main thread. Any exception inside execute is rethrown, so Realm cancels the whole
     * transaction and calls onError. Either every selected event and its male counterpart is
     * deactivated, or none is. Both callbacks close action mode and show a toast.
     */
    private void deleteOrInactiveSelected(final Long animalOID){

        Log.d("LOG","Início do REMOVE "+ Calendar.getInstance().getTime());
        try {
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    try {
                        // The selection is read when the transaction runs, not when the dialog was
                        // confirmed, as a set of event OIDs.
                        Set<Long> selectedItemsOID=adapter.getSelectedItems();

                        if(selectedItemsOID!=null && selectedItemsOID.size()>0) {

                            Long[] selectedWeightIDForDelete= selectedItemsOID.toArray(new Long[selectedItemsOID.size()]);

                            // Procura animal no banco
                            AnimalRealm animalSelected = realm.where(AnimalRealm.class).
                                    equalTo("oid", animalOID).
                                    findFirst();


                            OrderedRealmCollection<ZooEventRealm> listVaccineEventsSelecteds=null;

                            // Only still-active events among the selected OIDs are taken, newest
                            // first, so an OID that is already inactive is skipped.
                            listVaccineEventsSelecteds = realm.where(ZooEventRealm.class)
                                    .equalTo("active", true)
                                    .in("oid",selectedWeightIDForDelete)
                                    .findAll()
                                    .sort("dateOfOccurrence", Sort.DESCENDING);

                            // Each pass takes the first result. The loop ends only because each
                            // event, once set inactive, drops out of this active-filtered live
                            // result; without setActive(false) below it would never stop.
                            while (!listVaccineEventsSelecteds.isEmpty()) {

                                ZooEventRealm zooeventSelected = listVaccineEventsSelecteds.first();

                                // The paired male's event is handled before this event is
                                // deactivated. If it throws, the catch below ends the loop and
                                // rethrows, so the transaction is cancelled and nothing is kept.
                                adjustMaleEvents(zooeventSelected, realm);

                                zooeventSelected.setActive(false);
                                zooeventSelected.setAbleToUpload(true);

                                }

                            animalSelected.setAbleToUpload(true);
                            // A female whose situation is NOT_PREGNANT, PREGNANT or CANCELED goes
                            // back to PROCEEDING. Any other situation, and any male, is left as it
                            // was.
                            if(animalSelected.getCategory().getSexo().equals(Animal.FEMALE) &&
                                    (animalSelected.getMatingSituation().equals(MatingSituation.getText(MatingSituation.NOT_PREGNANT)) ||
                                            animalSelected.getMatingSituation().equals(MatingSituation.getText(MatingSituation.PREGNANT)) ||
                                            animalSelected.getMatingSituation().equals(MatingSituation.getText(MatingSituation.CANCELED)))) {
                                animalSelected.setMatingSituation(MatingSituation.getText(MatingSituation.PROCEEDING));
                                }
                            }
                        else{
                            Toast.makeText(getContext(),R.string.toast_selecione_pelo_menos_um_evento,Toast.LENGTH_LONG).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        throw new RuntimeException(e);
                    }
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {

                    // Returns early when onDestroy has already cleared the adapter, so no toast or
                    // header refresh runs on a destroyed fragment.
                    if (AnimalMatingResultEventListFragment.this.getAdapter() == null) return;
                    AnimalMatingResultEventListFragment.this.getAdapter().destroyActionMode();

                    Toast.makeText(getContext(),getString(R.string.toast_fim_remove_mating_event_success),Toast.LENGTH_LONG).show();
                    updateProfile();
                    Log.d("LOG","Fim do REMOVE SUCCESS"+ Calendar.getInstance().getTime());

                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                    // Uses the same guard as onSuccess, so the error toast appears only while the
                    // fragment still has its adapter.
                    if (AnimalMatingResultEventListFragment.this.getAdapter() == null) return;
                    AnimalMatingResultEventListFragment.this.getAdapter().destroyActionMode();

                    Toast.makeText(getContext(),getString(R.string.toast_algo_deu_errado),Toast.LENGTH_LONG).show();

                    Log.d("LOG","Fim do REMOVE ERROR"+ Calendar.getInstance().getTime());
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {

            if (null != realm && realm.isInTransaction()) {
                realm.cancelTransaction();
            }
        }
    }

    /**
     * Finds the male's counterpart of a mating result event and deactivates it. The counterpart
     * must belong to the paired male, be active, have type MatingResultEvent, name this event's
     * animal as its pair and share the exact dateOfOccurrence. For example, female F's event dated
     * D with pair M matches M's active result event with pair F dated D. An event of M with
     * another date does not match. Each missing link throws its own exception, which cancels the
     * calling transaction.
     */
    private void adjustMaleEvents(ZooEventRealm zooEvent, Realm realm) throws MatingEventNotFoundException, MaleNotFoundException, MatingResultEventNotFoundException {

        if(zooEvent.getExamePrenhezCobertura() ==null){

            throw new MatingEventNotFoundException();
        }

        AnimalRealm male = zooEvent.getExamePrenhezCobertura().getCoberturaPar();

        if(male==null){
           throw new MaleNotFoundException();
        }

        ZooEventRealm matingResultOfMale = realm.where(ZooEventRealm.class)
                .equalTo("animalDoEvento.oid",male.getOid())
                .equalTo("active",true)
                .equalTo("type","MatingResultEvent")
                .equalTo("examePrenhezCobertura.coberturaPar.oid", zooEvent.getAnimalDoEvento().getOid())
                .equalTo("dateOfOccurrence",zooEvent.getDateOfOccurrence()).findFirst();


        if(matingResultOfMale==null){
            throw new MatingResultEventNotFoundException();
        }
        matingResultOfMale.setActive(false);
        // The male's event is flagged as not able to upload, unlike the selected event, which the
        // caller flags as able to upload.
        matingResultOfMale.setAbleToUpload(false);
    }
}
