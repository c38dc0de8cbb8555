/*
 * Creates a maternal skill score event for the animals whose ids arrive in "ANIMALOID", with an
 * animal header above the form. The ids and an optional event "OID" are stored before the layout
 * is inflated, and the form and header pull them through the getters. save returns RESULT_OK and
 * closes only after a successful saveAction, while back returns RESULT_CANCELED, and finish
 * cancels any Realm transaction left open. onActivityResult updates the header photo for codes 123
 * and 124, and three menu actions forward the id array to the base class.
 */
package br.com.calvedex.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import br.com.calvedex.R;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.view.fragment.AnimalHeaderFragment;
import br.com.calvedex.view.fragment.AnimalMaternalSkillEventFormFragment;
import br.com.calvedex.view.fragment.FabSaveFragment;

public class AnimalMaternalSkillEventNewActivity extends BaseActivity implements
        AnimalMaternalSkillEventFormFragment.GetAnimalOID,
        AnimalMaternalSkillEventFormFragment.GetMaternalSkillEventOID,
        FabSaveFragment.Save,
        AnimalHeaderFragment.GetAnimalOIDForHeader,
        AnimalHeaderFragment.GetLotesDoAnimalForHeader,
        AnimalHeaderFragment.GetPhotoForHeader{

    // Fragment
    private AnimalMaternalSkillEventFormFragment mAnimalMaternalSkillEventFormFragment;

    // Valores
    private Long oid;
    private long[] animalOID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Seta as variaveis globlais
        Bundle extras = getIntent().getExtras();
        // Reading extras before setContentView means both values are set when the layout's
        // fragments are created; a missing "ANIMALOID" gives null.
        if(extras == null) {
            animalOID = null;
        } else {
            animalOID = extras.getLongArray("ANIMALOID");
        }

        if(extras == null) {
            oid = null;
        } else if ((oid = extras.getLong("OID")).intValue() == 0) {
            oid = null;
        }

        // Configura o layout
        setContentView(R.layout.animal_maternal_skill_event_new);

        // Configura o titulo
        setTitle(R.string.title_habilidade_materna);

        // Inicializando componentes
        initComponents();

        // Esconde / Exibe menu
        int[] menu = new int[]{
                R.id.action_settings,
                R.id.action_filter,
                R.id.action_maternal_skill,
        };
        invalidateOptionsMenu(menu);
    }

    private void initComponents() {
        // Must run after setContentView, since the fragment comes from the inflated layout.
        mAnimalMaternalSkillEventFormFragment = (AnimalMaternalSkillEventFormFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_frm);
    }

    @Override
    public void finish() {
        super.finish();
        // Cancela transação, caso ainda não tenha sido
        if (realm.isInTransaction()) {
            // Rolling back drops any form edits not committed before leaving.
            realm.cancelTransaction();
        }
    }

    @Override
    public void save() {
        if(mAnimalMaternalSkillEventFormFragment.saveAction()){
            // The bundle stays empty, so the caller learns only RESULT_OK; the list screen
            // refreshes its header on that code unless fast mode is on.
            Bundle conData = new Bundle();
            Intent intent = new Intent();
            intent.putExtras(conData);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onBackPressed(){
        // Set before super so the caller's onActivityResult sees a cancelled code; in fast mode
        // the list screen still closes on any code.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode==123) {
            if (resultCode==RESULT_OK) {
                // The header fragment is nested in the form's child manager, so it is reached
                // through the form fragment.
                AnimalMaternalSkillEventFormFragment s = (AnimalMaternalSkillEventFormFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_frm);
                if (s!=null){
                    // Atualizar a foto do perfil
                    AnimalHeaderFragment animalFragment =  (AnimalHeaderFragment) s.getChildFragmentManager().findFragmentById(R.id.frgmntHdr);
                    if (animalFragment !=null) {
                        // Carrega a foto do paciente
                        animalFragment.setPhotoPath(mCurrentPhotoPath);
                        animalFragment.updateAnimalProfileImage();
                    }
                }
            }
        } else if (requestCode == 124) {
            if (resultCode == RESULT_OK) {
                // Code 124 reads a Uri from the returned intent; with a null Uri the header keeps
                // its photo.
                Uri urVen = data.getData();
                if (urVen != null) {
                    // Alterar a foto do paciente
                    AnimalMaternalSkillEventFormFragment s = (AnimalMaternalSkillEventFormFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_frm);
                    if (s!=null) {
                        // Atualizar a foto do perfil
                        AnimalHeaderFragment animalFragment =  (AnimalHeaderFragment) s.getChildFragmentManager().findFragmentById(R.id.frgmntHdr);
                        if (animalFragment !=null) {
                            // Carrega a foto do paciente
                            animalFragment.setPhotoPath(animalFragment.getFullPath(urVen));
                            animalFragment.updateAnimalProfileImage();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the reference so the fragment is not kept after the activity is destroyed.
        mAnimalMaternalSkillEventFormFragment = null;
    }

    @Override
    public Long getMaternalSkillEventOID() {
        return oid;
    }

    @Override
    public long[] getAnimalOID() {
        return animalOID;
    }

    @Override
    public Long getAnimalOIDForHeader() {
        // Only a single-id array names the header's animal; {2, 6}, or an empty array, gives null.
        if (animalOID != null && animalOID.length == 1) {
            return animalOID[0];
        } else {
            return null;
        }
    }

    @Override
    public String getAnimaLotesDoAnimalForHeader(AnimalRealm aAnimalRealm) {
        // Lot names are built by the base class helper.
        return super.getNomeDosLotesDoAnimal(aAnimalRealm);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_sanity || id == R.id.action_weighing || id == R.id.action_body_condition_score) {
            // Sanity, weighing and body score need at least one animal; an empty selection shows a message and
            // still passes the item to the base class.
            if (animalOID == null || animalOID != null && animalOID.length <= 0) {
                Toast.makeText(AnimalMaternalSkillEventNewActivity.this, R.string.selecionar_pelo_menos_um_animal, Toast.LENGTH_LONG).show();
                return super.onOptionsItemSelected(item);
            }
            // Reached only with at least one id; the base class receives the array before handling
            // the item.
            setArrayOfAnimalOID(animalOID);
            return super.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }
}
