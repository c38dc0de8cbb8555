/*
 * Lists the animals of one lot and lets the user unlink selected animals from it after a
 * confirmation. It reuses the base search list with its own layout set in the constructor, and
 * onViewCreated switches the adapter's row actions so delete is offered and handled here. The host
 * must also supply the lot's oid, which the background Realm transaction uses to find the lot;
 * success and failure both end the adapter's action mode and show a toast.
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
import android.widget.Toast;

import br.com.calvedex.R;
import br.com.calvedex.controller.interfaces.ActionDelete;
import br.com.calvedex.modelRealm.AnimalLotRealm;
import br.com.calvedex.modelRealm.AnimalRealm;

import io.realm.Realm;

import java.util.Calendar;

public class AnimalSearchLotFragment extends AnimalSearchBaseFragment implements ActionDelete {

    CallChooseAnimal mCallChooseAnimalCallback;

    GetAnimalLotOID mGetAnimalLotOIDCallback;

    @Override
    public void actionDelete() {
        // A null or empty selection only shows a hint toast, without opening the dialog.
        if(getAdapter().getSelectedItems() == null || getAdapter().getSelectedItems().isEmpty()){
            Toast.makeText(getContext(),R.string.toast_selecione_pelo_menos_um_animal, Toast.LENGTH_LONG).show();
        }else{
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());

            // Not cancelable, so the dialog closes only through yes or no.
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setTitle(R.string.alert_dialog_remove_selected_animal);
            alertDialogBuilder.setMessage(R.string.alert_dialog_confirma_remocao_animais);
            alertDialogBuilder.setIcon(android.R.drawable.ic_menu_help);

            // set positive button: Yes message
            alertDialogBuilder.setPositiveButton(getString(R.string.positive_button_sim),new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog,int id) {
                    // Only the yes button changes data; no just closes the dialog.
                    removeSelectedAnimals();
                }
            });

            // set negative button: No message
            alertDialogBuilder.setNegativeButton(getString(R.string.negative_button_no),new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog,int id) {
                }
            });

            alertDialogBuilder.show();

        }
    }

    @Override
    public void onAttach(Context context) {
        // Adds two more required host interfaces on top of the three the base class checks.
        super.onAttach(context);
        try {
            mGetAnimalLotOIDCallback = (GetAnimalLotOID) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement getAnimalLotOID");
        }

        try {
            mCallChooseAnimalCallback = (CallChooseAnimal) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement callChooseAnimal");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    public AnimalSearchLotFragment() {
        super();
        // Set in the constructor so the base onCreateView inflates the lot layout.
        setLayout(R.layout.fragment_animals_of_the_lot_lot_list);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy so the fragment keeps no reference to the host.
        mGetAnimalLotOIDCallback = null;
        mCallChooseAnimalCallback = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after the base onCreateView, so the adapter exists; rows offer delete instead of
        // forward and done, with this fragment handling it.
        getAdapter().setShowActionForward(false);
        getAdapter().setShowActionDone(false);
        getAdapter().setShowActionDelete(true);
        getAdapter().setActionDelete(this);

        //Desativando o contador de animais selecionados
        setShowAnimalSelectedCounter(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void removeSelectedAnimals(){
        Log.d( "LOG", "Início do REMOVE " + Calendar.getInstance().getTime());

        // executeTransactionAsync runs execute on a background thread with its own Realm, so the
        // lot and animals are looked up again there by oid.
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                AnimalLotRealm lot = bgRealm.where(AnimalLotRealm.class)
                        .equalTo("oid",mGetAnimalLotOIDCallback.getAnimalLotOID())
                        .findFirst();

                Long[] oidsToRemove = getAdapter().getArrayOfIDSelectedItems();
                // An empty selection ends the transaction with no change, leaving the upload flag
                // untouched.
                if(oidsToRemove == null || oidsToRemove.length <= 0){
                    return;
                }

                for(int i = 0; i < oidsToRemove.length; i++){
                    AnimalRealm animal = bgRealm.where(AnimalRealm.class)
                            .equalTo("oid", oidsToRemove[i])
                            .findFirst();
                    // Removes only the animal's link from the lot's list; the animal record itself
                    // stays in the database.
                    lot.getAnimals().remove(animal);
                }

                // Flags the lot for upload because its animal list changed.
                lot.setAbleToUpload(Boolean.TRUE);
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                // Ends selection mode after the removal is stored; the error path below does the
                // same, so the selection is left in a consistent state either way.
                getAdapter().destroyActionMode();
                Toast.makeText(getContext(), getString(R.string.toast_fim_remove_animais_do_lote_success), Toast.LENGTH_LONG).show();

                Log.d( "LOG", "Fim do REMOVE SUCCESS" + Calendar.getInstance().getTime());
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                getAdapter().destroyActionMode();
                Toast.makeText(getContext(), getString(R.string.toast_algo_deu_errado), Toast.LENGTH_LONG).show();

                Log.d("LOG", "Fim do REMOVE ERROR" + Calendar.getInstance().getTime());
            }
        });

    }

    public interface GetAnimalLotOID {
        Long getAnimalLotOID();
    }

    public interface CallChooseAnimal {
        void callChooseAnimal();
    }
}
