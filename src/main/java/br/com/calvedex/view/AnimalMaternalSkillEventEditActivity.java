/*
 * Lets the user edit one maternal skill score event for the animals whose ids are passed in, with
 * an animal header shown above the form. onCreate stores the "ANIMALOID" id array and the event's
 * "OID" before inflating the layout, and the form and its nested header fragment pull them back
 * through the getter methods. save finishes with RESULT_OK only when the form saves, and finish
 * cancels any open Realm transaction. onActivityResult refreshes the header's profile photo when a
 * result with request code 123 or 124 comes back OK.
 */
package br.com.calvedex.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import br.com.calvedex.R;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.view.fragment.AnimalHeaderFragment;
import br.com.calvedex.view.fragment.AnimalMaternalSkillEventFormFragment;
import br.com.calvedex.view.fragment.FabSaveFragment;

public class AnimalMaternalSkillEventEditActivity  extends BaseActivity implements
        AnimalMaternalSkillEventFormFragment.GetMaternalSkillEventOID,
        AnimalMaternalSkillEventFormFragment.GetAnimalOID,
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
        // getLongArray gives null for a missing key, so animalOID can be null even when extras
        // exist, and the getters pass that null on.
        if(extras == null) {
            animalOID = null;
        } else {
            animalOID = extras.getLongArray("ANIMALOID");
        }

        if(extras == null) {
            // Bundle.getLong returns 0 for a missing key, so absent and zero OIDs both leave oid
            // null.
            oid = null;
        } else if ((oid = extras.getLong("OID")).intValue() == 0) {
            oid = null;
        }

        // Configura o layout
        setContentView(R.layout.animal_maternal_skill_event_edit_activity);

        // Configura o titulo
        setTitle(R.string.alteracao_escore_habilidade_materna);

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
        mAnimalMaternalSkillEventFormFragment = (AnimalMaternalSkillEventFormFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_frm);
    }

    @Override
    public void finish() {
        super.finish();
        // Cancela transação, caso ainda não tenha sido
        if (realm.isInTransaction()) {
            // The rollback ensures no uncommitted edits from the form survive once the screen
            // closes.
            realm.cancelTransaction();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void save() {
        // Only a successful saveAction ends the screen; on failure the form stays open and no
        // result is set.
        if(mAnimalMaternalSkillEventFormFragment.saveAction()){
            setResult(RESULT_OK);
            finish();
        }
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
    public void onBackPressed(){
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public Long getAnimalOIDForHeader() {
        // The header gets an id only for exactly one animal; an array such as {3, 8}, or an empty
        // one, yields null.
        if (animalOID != null && animalOID.length == 1) {
            return animalOID[0];
        } else {
            return null;
        }
    }

    @Override
    public String getAnimaLotesDoAnimalForHeader(AnimalRealm aAnimalRealm) {
        // Lot names come from the base class helper for the animal the header loaded.
        return super.getNomeDosLotesDoAnimal(aAnimalRealm);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode==123) {
            if (resultCode==RESULT_OK){
                // The header fragment sits in the form fragment's child manager, so it is reached
                // through the form and not through the activity.
                AnimalMaternalSkillEventFormFragment s = (AnimalMaternalSkillEventFormFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_frm);
                if (s!=null){
                    // Atualizar a foto do perfil
                    AnimalHeaderFragment animalFragment =  (AnimalHeaderFragment) s.getChildFragmentManager().findFragmentById(R.id.frgmntHdr);
                    if (animalFragment !=null){
                        // Carrega a foto do paciente
                        animalFragment.setPhotoPath(mCurrentPhotoPath);
                        animalFragment.updateAnimalProfileImage();
                    }
                }
            }
        } else if (requestCode == 124) {
            if (resultCode == RESULT_OK){
                // Code 124 carries its picture as a Uri in the returned intent, which getFullPath
                // converts before the header loads it; a null Uri leaves the header unchanged.
                Uri urVen = data.getData();
                if (urVen != null) {
                    // Alterar a foto do paciente
                    AnimalMaternalSkillEventFormFragment s = (AnimalMaternalSkillEventFormFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_frm);
                    if (s!=null){
                        // Atualizar a foto do perfil
                        AnimalHeaderFragment animalFragment =  (AnimalHeaderFragment) s.getChildFragmentManager().findFragmentById(R.id.frgmntHdr);
                        if (animalFragment !=null){
                            // Carrega a foto do paciente
                            animalFragment.setPhotoPath(animalFragment.getFullPath(urVen));
                            animalFragment.updateAnimalProfileImage();
                        }
                    }
                }
            }
        }
    }
}
