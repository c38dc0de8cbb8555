/*
 * Lists the maternal skill score history of the animal whose id arrives in "ANIMALOID", shown
 * under an animal header. The list fragment pulls events through getMaternalSkillEvent and ids
 * through getAnimalOID, and newRegister starts the creation screen with request code 141. On the
 * way back, onActivityResult either closes this screen, when the fast maternal skill mode
 * preference is on, or refreshes the header. It also applies a new profile photo for codes 123 and
 * 124. Some menu actions hand the id array to the base class before it handles them.
 */
package br.com.calvedex.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import br.com.calvedex.R;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.fragment.AnimalHeaderFragment;
import br.com.calvedex.view.fragment.AnimalMaternalSkillEventListFragment;
import br.com.calvedex.view.fragment.FabNewFragment;

import io.realm.OrderedRealmCollection;

public class AnimalMaternalSkillEventListActivity extends BaseActivity implements
        FabNewFragment.New,
        AnimalMaternalSkillEventListFragment.GetMaternalSkillEvent,
        AnimalMaternalSkillEventListFragment.GetAnimalOID,
        AnimalHeaderFragment.GetAnimalOIDForHeader,
        AnimalHeaderFragment.GetLotesDoAnimalForHeader,
        AnimalHeaderFragment.GetPhotoForHeader{

    // Fragment
    AnimalMaternalSkillEventListFragment mAnimalMaternalSkillListFragment;

    // Valores
    private long[] animalOID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Seta as variaveis globlais
        Bundle extras = getIntent().getExtras();
        if(extras == null) {
            animalOID = null;
        } else {
            // getLongArray gives null when the key is missing, so animalOID can be null even when
            // extras exist.
            animalOID = extras.getLongArray("ANIMALOID");
        }

        // Configura o layout
        setContentView(R.layout.animal_maternal_skill_event_list_activity);

        // Configura o titulo
        setTitle(getString(R.string.title_escore_habilidade_materna_historico));

        // Looked up after setContentView because the fragment is declared in the inflated layout.
        mAnimalMaternalSkillListFragment = (AnimalMaternalSkillEventListFragment ) getSupportFragmentManager().findFragmentById(R.id.frm_list);

        // Esconde / Exibe menu
        int[] menu = new int[]{
                R.id.action_settings,
                R.id.action_filter,
                R.id.action_maternal_skill,
        };
        invalidateOptionsMenu(menu);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAnimalMaternalSkillListFragment = null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public OrderedRealmCollection<ZooEventRealm> getMaternalSkillEvent() {
        // Reads the "MaternalSkillEvent" events for the first id only, so animalOID must be
        // non-null with at least one entry; for {12}, the history of animal 12 is returned.
        return getOrderedEventsByAnimal("MaternalSkillEvent", animalOID[0]);
    }

    @Override
    public long[] getAnimalOID() {
        return animalOID;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode==141) {
            // Não exibe se já esta entrando no modo de inclusão rápida
            if (Preferences.getInstance(AnimalMaternalSkillEventListActivity.this).isUseFastMaternalSkillScoreMode()) {
                // Encerra a Activity
                finish();
            } else {
                if (resultCode == RESULT_OK) {
                    // Atualização do Header animal
                    mAnimalMaternalSkillListFragment.updateProfile();
                }
            }
        } else if (requestCode==142) {
            // Same header refresh as code 141, but without the fast mode check.
            if (resultCode==RESULT_OK) {
                // Atualização do Header animal
                mAnimalMaternalSkillListFragment.updateProfile();
            }
        } else if (requestCode==123) {
            if (resultCode==RESULT_OK){
                AnimalMaternalSkillEventListFragment s = (AnimalMaternalSkillEventListFragment) getSupportFragmentManager().findFragmentById(R.id.frm_list);
                if (s!=null){
                    // Atualizar a foto do perfil
                    AnimalHeaderFragment animalFragment =  (AnimalHeaderFragment) s.getChildFragmentManager().findFragmentById(R.id.frgmntHdr);
                    if (animalFragment !=null){
                        // The path comes from the inherited mCurrentPhotoPath field; data is not
                        // read for code 123.
                        animalFragment.setPhotoPath(mCurrentPhotoPath);
                        animalFragment.updateAnimalProfileImage();
                    }
                }
            }
        } else if (requestCode == 124) {
            if (resultCode == RESULT_OK){
                // For code 124 the picture arrives as a Uri in data; a null Uri changes nothing.
                Uri urVen = data.getData();
                if (urVen != null) {
                    // Alterar a foto do paciente
                    AnimalMaternalSkillEventListFragment s = (AnimalMaternalSkillEventListFragment) getSupportFragmentManager().findFragmentById(R.id.frm_list);
                    if (s!=null){
                        // Atualizar a foto do perfil
                        AnimalHeaderFragment animalFragment =  (AnimalHeaderFragment) s.getChildFragmentManager().findFragmentById(R.id.frgmntHdr);
                        if (animalFragment !=null){
                            animalFragment.setPhotoPath(animalFragment.getFullPath(urVen));
                            animalFragment.updateAnimalProfileImage();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void newRegister() {
        // Exibir a tela de inclusão
        Intent its = new Intent(AnimalMaternalSkillEventListActivity.this, AnimalMaternalSkillEventNewActivity.class);
        // The whole id array is forwarded, so the creation screen receives the same animals as
        // this list.
        its.putExtra("ANIMALOID", animalOID);
        startActivityForResult(its, 141);
    }

    @Override
    public Long getAnimalOIDForHeader() {
        // An array such as {4, 9}, or an empty one, gives the header null.
        if (animalOID != null && animalOID.length == 1) { // Passamos para a tela apenas um OID de animal qdo for chamado individualmente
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
            // Sanity, weighing and body score need at least one animal; with none a message is shown and the
            // base class still handles the item.
            if (animalOID == null || animalOID != null && animalOID.length <= 0) {
                Toast.makeText(AnimalMaternalSkillEventListActivity.this, R.string.selecionar_pelo_menos_um_animal, Toast.LENGTH_LONG).show();
                return super.onOptionsItemSelected(item);
            }
            // Passes the ids to the base class before it handles the item; the empty or null
            // branch above skips this.
            setArrayOfAnimalOID(animalOID);
            return super.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }
}
