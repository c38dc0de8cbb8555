/*
 * Shows the lot types supplied by the host in a vertical list, with an image for the chosen
 * species when the list is empty. A tap on a card opens the editor. The delete action asks for
 * confirmation and then runs an asynchronous Realm transaction over the adapter's selected oids.
 * onAttach casts the host so that onCreateView can ask it for the collection. The adapter receives
 * this fragment and the fragment's realm, and onDestroy clears the adapter, which the transaction
 * callbacks test before they touch the list.
 */
package br.com.calvedex.view.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import br.com.calvedex.R;
import br.com.calvedex.controller.adapter.AnimalLotTypeCardsRecycleViewAdapter;
import br.com.calvedex.controller.interfaces.ActionDelete;
import br.com.calvedex.controller.interfaces.RecyclerViewOnClickListenerFarmin;
import br.com.calvedex.modelRealm.AnimalLotTypeRealm;
import br.com.calvedex.view.AnimalLotTypeEditActivity;
import br.com.calvedex.view.decorator.SeparatorDecoration;
import br.com.calvedex.view.util.EmptyRecyclerView;
import br.com.calvedex.view.util.ImageUtil;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;

/**
 * Lists lot types with multi-select delete; the host activity must implement GetLotsType. Only
 * types no active lot uses can be selected (the adapter checks it).
 */
public class AnimalLotTypeListFragment extends BaseFragment implements ActionDelete, RecyclerViewOnClickListenerFarmin {

    /**
     * The collection it returns is read once per view, in onCreateView, and handed to the adapter.
     */
    public interface GetLotsType {
        OrderedRealmCollection<AnimalLotTypeRealm> getLotsType();
    }

    /**
     * Set in onAttach and cleared in onDestroy, so it is only usable between the two.
     */
    GetLotsType mGetLotsTypeCallback;
    private EmptyRecyclerView mRecyclerView;
    /**
     * Null before onCreateView and after onDestroy; the transaction callbacks use that null to
     * tell that the view is gone.
     */
    private AnimalLotTypeCardsRecycleViewAdapter adapter = null;
    private boolean highLightSelected;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host without the interface fails at attach time with a message naming it, instead of
        // later with a NullPointerException in onCreateView.
        try {
            mGetLotsTypeCallback = (GetLotsType) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement GetLotsType");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_animal_lot_type_list, container, false);

        mRecyclerView = (EmptyRecyclerView) view.findViewById(R.id.rv_list);
        ImageView imageempty = (ImageView) view.findViewById(R.id.emptyanimals);
        // The empty-state image follows the species stored in preferences, through ImageUtil.
        imageempty.setImageResource(ImageUtil.getInstance().getImageBackGroundResource(getContext()));

        // The fragment itself goes to the adapter constructor, together with the realm it got from
        // BaseFragment.
        adapter = new AnimalLotTypeCardsRecycleViewAdapter(mGetLotsTypeCallback.getLotsType(), this, realm);
        adapter.setRecyclerViewOnClickListenerFarmin(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // checkIfEmpty needs both the empty view and the adapter; with the empty view set first,
        // the check inside setAdapter below decides which of the two is visible.
        mRecyclerView.setEmptyView(view.findViewById(R.id.empty_animal_lot_types));
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new SeparatorDecoration(getResources().getColor(R.color.dividerColor), 2f, 0f, 0f));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(true);
        return view;
    }

    public AnimalLotTypeCardsRecycleViewAdapter getAdapter() {
        return adapter;
    }

    public void setHighLightSelected(boolean highLightSelected) {
        this.highLightSelected = highLightSelected;
    }

    /**
     * Editing happens in a separate activity that gets the type OID under the "OID" extra.
     */
    @Override
    public void onClickListener(View view, int position) {
        Intent intent = new Intent(getActivity(), AnimalLotTypeEditActivity.class);
        intent.putExtra("OID", adapter.getItem(position).getOid());
        getActivity().startActivity(intent);
    }

    @Override
    public void actionDelete() {
        // Not cancelable, so only the buttons close it; the negative button has a null listener,
        // so it just dismisses and the selection stays.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        builder.setTitle(R.string.alert_dialog_delete_animal_lot_type);
        builder.setMessage(R.string.alert_dialog_confirma_exclusao_tipo_lote_selected);
        builder.setIcon(android.R.drawable.ic_menu_help);
        builder.setPositiveButton(getString(R.string.positive_button_sim), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteOrInactiveSelected();
            }
        });
        builder.setNegativeButton(getString(R.string.negative_button_no), null);
        builder.show();
    }

    /**
     * Same rule as the lots: types with no code are deleted, types with a code are deactivated
     * and flagged for upload.
     */
    private void deleteOrInactiveSelected() {
        // Only plain Long oids are copied out here, on the calling thread, because the transaction
        // body runs on a background thread with its own Realm (bgRealm), where the fragment's
        // Realm objects cannot be used.
        final Long[] oids = adapter.getSelectedItems().toArray(new Long[0]);
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                for (Long oid : oids) {
                    // Each type is looked up again by oid inside the background Realm.
                    AnimalLotTypeRealm lotType = bgRealm.where(AnimalLotTypeRealm.class).equalTo("oid", oid).findFirst();
                    // Example: a selected type whose code is null is removed; a type with a code
                    // stays stored with active false and ableToUpload true.
                    if (lotType.getCode() == null) {
                        lotType.deleteFromRealm();
                    } else {
                        lotType.setActive(Boolean.FALSE);
                        lotType.setAbleToUpload(Boolean.TRUE);
                    }
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                // The fragment may be destroyed while the transaction runs; onDestroy nulls the
                // adapter, and both callbacks then return without touching the view.
                if (adapter == null) {
                    return;
                }
                // The action mode ends on both success and error, so the list always leaves
                // multi-select once the transaction finishes.
                getAdapter().destroyActionMode();
                Toast.makeText(getContext(), getString(R.string.toast_fim_remove_tipo_lote_success), Toast.LENGTH_LONG).show();
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                if (adapter == null) {
                    return;
                }
                getAdapter().destroyActionMode();
                Toast.makeText(getContext(), getString(R.string.toast_algo_deu_errado), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching the adapter first lets EmptyRecyclerView unregister its observer from it
        // before the references are dropped.
        mRecyclerView.setAdapter(null);
        mRecyclerView = null;
        adapter = null;
        mGetLotsTypeCallback = null;
    }
}
