/*
 * Lets the user edit an existing animal lot type through a form fragment embedded in the layout.
 * The "OID" extra is parsed into oid, which the fragment reads via getLotTypeOID. save, called
 * through FabSaveFragment.Save, closes the screen only when the fragment reports a successful
 * save, and finish then cancels any Realm transaction still open.
 */
package br.com.calvedex.view;

import android.os.Bundle;

import br.com.calvedex.R;
import br.com.calvedex.view.fragment.AnimalLotTypeFormFragment;
import br.com.calvedex.view.fragment.FabSaveFragment;

public class AnimalLotTypeEditActivity extends BaseActivity implements
        AnimalLotTypeFormFragment.GetLotTypeOID,
        FabSaveFragment.Save{

    // Fragment
    private AnimalLotTypeFormFragment mAnimalLotTypeFormFragment;

    // Variaveis de valores
    private Long oid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Seta as variaveis globlais
        Bundle extras = getIntent().getExtras();
        // Extras are read before setContentView, so oid is already set when the fragment declared
        // in the layout is created; a missing or zero OID becomes null.
        if(extras == null) {
            oid = null;
        } else if ((oid = extras.getLong("OID")).intValue() == 0) {
            oid = null;
        }

        // Configura o layout
        setContentView(R.layout.animal_lot_type_edit_layout);

        // Configura o titulo
        setTitle(R.string.alteracao_tipo_lote);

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
        mAnimalLotTypeFormFragment = (AnimalLotTypeFormFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_frm);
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
    public Long getLotTypeOID() {
        return oid;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void save() {
        // Salvar e fechar
        if(mAnimalLotTypeFormFragment.saveAction()){
            // No result is set, so a caller waiting for one gets the default cancelled code.
            finish();
        }
    }
}
