/*
 * Lists the host's animal lots in a RecyclerView and removes the selected ones. The host activity
 * must implement GetLots. onCreateView builds an adapter on that collection, with this fragment as
 * both the delete handler and the click listener. A tap opens AnimalLotEditActivity with the lot's
 * id under "OID". actionDelete asks for confirmation and then, in an asynchronous Realm
 * transaction, deletes each selected lot that has no code and deactivates the rest, flagging them
 * for upload. It closes the adapter's action mode when the transaction ends.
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
import br.com.calvedex.controller.adapter.AnimalLotCardsRecycleViewAdapter;
import br.com.calvedex.controller.interfaces.ActionDelete;
import br.com.calvedex.controller.interfaces.RecyclerViewOnClickListenerFarmin;
import br.com.calvedex.modelRealm.AnimalLotRealm;
import br.com.calvedex.view.AnimalLotEditActivity;
import br.com.calvedex.view.decorator.SeparatorDecoration;
import br.com.calvedex.view.util.EmptyRecyclerView;
import br.com.calvedex.view.util.ImageUtil;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;

import java.util.Calendar;
import java.util.Iterator;

public class AnimalLotListFragment extends BaseFragment implements ActionDelete, RecyclerViewOnClickListenerFarmin {

    private EmptyRecyclerView mRecyclerView;
    private AnimalLotCardsRecycleViewAdapter adapter = null;
    private ImageView imageempty;

    /**
     * The host's lot collection, handed unchanged to the adapter in setUpRecyclerView.
     */
    public interface GetLots{
        OrderedRealmCollection<AnimalLotRealm> getLots();
    }

    GetLots mGetLotsCallback;

    @Override
    public void onClickListener(View view, int position) {
        // The position is resolved through the adapter, and only the oid is passed on under the
        // "OID" extra key.
        AnimalLotRealm animalLotRealm = adapter.getItem(position);
        Long oid = animalLotRealm.getOid();
        Intent intent = new Intent(getActivity(), AnimalLotEditActivity.class);
        intent.putExtra("OID", oid);
        getActivity().startActivity(intent);

    }

    @Override
    public void actionDelete() {
        delete();
    }
    
    /**
     * Fails at attach time when the host lacks GetLots, since setUpRecyclerView calls it without a
     * check.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mGetLotsCallback = (GetLots) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement GetLots");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_animal_lot_list, container, false);

        mRecyclerView = (EmptyRecyclerView) view.findViewById(R.id.rv_list);
        // Builds the list; onAttach must already have set mGetLotsCallback.
        setUpRecyclerView(view);

        imageempty = (ImageView) view.findViewById(R.id.emptyanimals);
        imageempty.setImageResource(ImageUtil.getInstance().getImageBackGroundResource(getContext()));
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstance){
        super.onCreate(savedInstance);

    }

    @Override
    public void onResume(){
        super.onResume();
    }

    public AnimalLotCardsRecycleViewAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(AnimalLotCardsRecycleViewAdapter adapter) {
        this.adapter = adapter;
    }


    /**
     * Detaches the adapter before dropping references. With adapter null, the async delete
     * callbacks see getAdapter() == null and return.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mRecyclerView.setAdapter(null);
        mRecyclerView = null;
        adapter = null;
        mGetLotsCallback = null;
    }

    private void setUpRecyclerView(View view) {
        mRecyclerView = (EmptyRecyclerView) view.findViewById(R.id.rv_list);
        imageempty = (ImageView) view.findViewById(R.id.emptyanimals);
        imageempty.setImageResource(ImageUtil.getInstance().getImageBackGroundResource(getContext()));
        // The adapter receives this fragment both as its delete handler and, on the next line, as
        // its click listener.
        adapter = new AnimalLotCardsRecycleViewAdapter(mGetLotsCallback.getLots(), this,realm);
        adapter.setRecyclerViewOnClickListenerFarmin(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // The empty_animal_lots view is registered with EmptyRecyclerView as the view for an empty
        // list.
        mRecyclerView.setEmptyView(view.findViewById(R.id.empty_animal_lots));
        mRecyclerView.setLayoutManager(linearLayoutManager);

        SeparatorDecoration separatorDecoration = new SeparatorDecoration(getResources().getColor(R.color.dividerColor), 2f, 0f, 0f);
        mRecyclerView.addItemDecoration(separatorDecoration);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(true);
    }

    /**
     * Checks the selection first, so a toast replaces the dialog when no lot is selected.
     */
    private void delete() {
        Iterator<Long> lots = adapter.getSelectedItems().iterator();
        if(lots == null || !lots.hasNext()){
            Toast.makeText(getContext(), R.string.toast_selecione_pelo_menos_um_lote, Toast.LENGTH_LONG).show();
        }else{
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // The dialog cannot be dismissed by tapping outside, so the user must choose yes or
            // no.
            builder.setCancelable(false);
            builder.setTitle(R.string.alert_dialog_delete_animal_lot);
            builder.setMessage(R.string.alert_dialog_confirma_exclusao_animal_lote_selected);
            builder.setIcon(android.R.drawable.ic_menu_help);
            builder.setPositiveButton(getString(R.string.positive_button_sim), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    deleteOrInactiveSelected();
                }
            });

            builder.setNegativeButton(getString(R.string.negative_button_no), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //do nothing
                }
            });
            builder.show();
        }
    }

    /**
     * The iterator of selected oids is taken on the calling thread and consumed inside the
     * background transaction. Each lot is re-queried through bgRealm, the Realm instance the
     * transaction passes in.
     */
    private void deleteOrInactiveSelected(){
        Log.d("LOG", "Início do REMOVE " + Calendar.getInstance().getTime());
        final Iterator<Long> lots = adapter.getSelectedItems().iterator();
        realm.executeTransactionAsync(new Realm.Transaction() {

            @Override
            public void execute(Realm bgRealm) {
                if(lots == null || !lots.hasNext()){
                    Toast.makeText(getContext(), R.string.toast_selecione_pelo_menos_um_lote, Toast.LENGTH_LONG).show();
                }else{
                    while(lots.hasNext()){
                        Long oid = lots.next();
                        AnimalLotRealm animalLotRealm = bgRealm.where(AnimalLotRealm.class).equalTo("oid", oid).findFirst();
                        // Same rule as the form's delete: lots without a code are removed, and the
                        // others are marked inactive and flagged for upload.
                        if(animalLotRealm.getCode() == null){
                            animalLotRealm.deleteFromRealm();
                        }else{
                            animalLotRealm.setActive(Boolean.FALSE);
                            animalLotRealm.setAbleToUpload(Boolean.TRUE);
                        }
                    }
                }

            }
        }, new Realm.Transaction.OnSuccess() {

            @Override
            public void onSuccess() {
                // The callback runs after the transaction, and the fragment may have been
                // destroyed by then, so a null adapter ends it early.
                if (getAdapter() == null) return;
                getAdapter().destroyActionMode();
                Toast.makeText(getContext(), getString(R.string.toast_fim_remove_lote_success), Toast.LENGTH_LONG).show();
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
