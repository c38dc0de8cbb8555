/*
 * Opens a form screen for creating an animal lot and hands the saved record's id back to the
 * caller. onCreate reads an optional "OID" extra into oid and finds the form fragment declared in
 * the layout, which later pulls that id through getLotOID. When save is called through the
 * FabSaveFragment.Save interface, a successful saveAction makes the activity return RESULT_OK with
 * the new id and close. Back returns RESULT_CANCELED, and finish cancels any Realm transaction
 * still open on the inherited realm.
 */
package br.com.calvedex.view;

import android.content.Intent;
import android.os.Bundle;

import br.com.calvedex.R;
import br.com.calvedex.view.fragment.AnimalLotFormFragment;
import br.com.calvedex.view.fragment.FabSaveFragment;

public class AnimalLotNewActivity extends BaseActivity implements
        AnimalLotFormFragment.GetLotOID,
        AnimalLotFormFragment.GetAnimalLotTypes,
        FabSaveFragment.Save{

    // Fragment
    private AnimalLotFormFragment mAnimalLotFormFragment;

    // Variaveis de valores
    private Long oid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Configura o layout
        setContentView(R.layout.animal_lot_new);

        // Configura o titulo
        setTitle(R.string.novo_lote);

        // Seta as variaveis globlais
        Bundle extras = getIntent().getExtras();
        // Bundle.getLong yields 0 for a missing key, so an absent OID and an explicit 0 both end
        // as null, while OID 42 stays 42.
        if(extras == null) {
            oid = null;
        } else if ((oid = extras.getLong("OID")).intValue() == 0) {
            oid = null;
        }

        // Inicializando componentes
        initComponents();

        // Esconde / Exibe menu
        int[] menu = new int[]{
                R.id.action_settings,
                R.id.action_filter,
                R.id.action_sanity,
                R.id.action_weighing,
                R.id.action_body_condition_score,
                R.id.action_maternal_skill,
        };
        invalidateOptionsMenu(menu);
    }

    private void initComponents() {
        // Must run after setContentView, because the fragment with this id comes from the inflated
        // layout.
        mAnimalLotFormFragment = (AnimalLotFormFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_frm);
    }

    @Override
    public void finish() {
        super.finish();
        // Cancela transação, caso ainda não tenha sido
        if (realm.isInTransaction()) {
            realm.cancelTransaction();
        }
    }

    @Override
    public Long getLotOID() {
        return oid;
    }

    @Override
    public void save() {
        // Salvar e retornar o OID
        if(mAnimalLotFormFragment.saveAction()){
            Bundle conData = new Bundle();
            // Callers read the new record's id under the lowercase key "oid", not the "OID" key
            // used for input.
            conData.putLong("oid", mAnimalLotFormFragment.getNewOID());
            Intent intent = new Intent();
            intent.putExtras(conData);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Set before super so the caller receives the cancelled code when the screen closes.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        mAnimalLotFormFragment = null;
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
