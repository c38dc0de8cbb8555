/*
 * Opens a form for creating an animal lot type and hands the saved record's id back to the caller.
 * The optional "OID" extra becomes oid, which the form fragment reads through getLotTypeOID. Only
 * a successful saveAction returns RESULT_OK with the new id and finishes, while back returns
 * RESULT_CANCELED. finish always cancels a Realm transaction that is still open.
 */
package br.com.calvedex.view;

import android.content.Intent;
import android.os.Bundle;

import br.com.calvedex.R;
import br.com.calvedex.view.fragment.AnimalLotTypeFormFragment;
import br.com.calvedex.view.fragment.FabSaveFragment;

public class AnimalLotTypeNewActivity extends BaseActivity implements
        AnimalLotTypeFormFragment.GetLotTypeOID,
        FabSaveFragment.Save{

    // Fragment
    private AnimalLotTypeFormFragment mAnimalLotTypeFormFragment;

    // Variaveis de valores
    private Long oid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Configura o layout
        setContentView(R.layout.animal_lot_type_new);

        // Configura o titulo
        setTitle(R.string.novo_tipo_lote);

        // Seta as variaveis globlais
        Bundle extras = getIntent().getExtras();
        // A missing key makes Bundle.getLong return 0, and 0 is mapped to null, so the fragment
        // sees null unless a nonzero OID such as 5 was passed.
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
    public void save() {
        // Salvar e retornar o OID
        if(mAnimalLotTypeFormFragment.saveAction()){
            Bundle conData = new Bundle();
            // The result key is lowercase "oid"; the caller must read that key, not "OID".
            conData.putLong("oid", mAnimalLotTypeFormFragment.getNewOID());
            Intent intent = new Intent();
            intent.putExtras(conData);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Set before super so the caller's onActivityResult sees the cancelled code.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        mAnimalLotTypeFormFragment = null;
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
