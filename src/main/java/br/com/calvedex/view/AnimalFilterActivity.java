/*
 * Lets the user pick filter criteria for the animal list and publishes the ids of the matching
 * animals through the static Repository.oids field, then closes. onCreate loads the breed,
 * category, lot, tag and sync-status choices. initComponents binds the views and puts an "all"
 * entry at the front of the three record lists, and those lists then back five spinners. Tapping
 * the filter button reads each spinner's selection, passes it to getAnimalsByContext and stores
 * the resulting oids; the activity finishes whether or not the query succeeds. Touch handlers move
 * focus between the spinners and the scroll view so the soft keyboard is hidden when the form
 * background is touched.
 */
package br.com.calvedex.view;

import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.ScrollView;
import android.widget.Spinner;

import br.com.calvedex.R;
import br.com.calvedex.controller.util.Repository;
import br.com.calvedex.modelRealm.AnimalLotRealm;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.BreedRealm;
import br.com.calvedex.modelRealm.CategoryRealm;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AnimalFilterActivity extends BaseActivity {

    private ScrollView scrollView;
    /**
     * These lists feed the spinners. The three record lists must be mutable, because
     * initComponents inserts an "all" placeholder at index 0 of each.
     */
    private List<CategoryRealm> categorias;
    private List<AnimalLotRealm> lotes;
    private List<BreedRealm> racas;
    private List<String> tags=null;
    private List<String> syncOptions=null;
    private Spinner spnCategoria;
    private Spinner spnLot;
    private Spinner spnRaca;
    private Spinner spnTag;
    private Spinner spnSync;

    private FloatingActionButton btnFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.animal_filter_layout);
        cleanRepository = false;

        // The lists must be loaded before initComponents, which prepends the placeholder entries
        // to them, and before the adapters below are built from them.
        racas=getBreeds();
        categorias=getCategories();
        lotes=getAnimalLotsList();
        tags = getTags();
        syncOptions = getSyncOptions();

        setTitle(R.string.title_filtro);
        // Binds the spinner and button fields. The listener and adapter code that follows
        // dereferences them, so this call must come first.
        initComponents();

        btnFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // isValidToFilter returns true unconditionally, so every click runs filter.
                if (isValidToFilter()){

                    filter();
                }
            }
        });

        spnCategoria.setAdapter(new ArrayAdapter(this, R.layout.spinner_item, categorias));
        spnLot.setAdapter(new ArrayAdapter(this, R.layout.spinner_item, lotes));
        spnRaca.setAdapter(new ArrayAdapter(this, R.layout.spinner_item, racas));
        spnTag.setAdapter(new ArrayAdapter(this, R.layout.spinner_item, tags));
        spnSync.setAdapter(new ArrayAdapter(this, R.layout.spinner_item, syncOptions));

        // Each spinner takes focus on touch so the scroll view handler can later find and clear
        // it. Returning false leaves the touch unconsumed, so the spinner still opens its
        // dropdown.
        spnTag.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocus();
                return false;
            }
        });

        spnCategoria.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocus();
                return false;
            }
        });

        spnLot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocus();
                return false;
            }
        });

        spnRaca.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocus();
                return false;
            }
        });

        spnSync.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocus();
                return false;
            }
        });

        final InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        scrollView = findViewById(R.id.scrollView);
        // On a touch in the form background, any focused spinner loses focus and its window token
        // is used to hide the soft keyboard; the scroll view then takes focus. Returning false
        // lets the scroll view keep handling the gesture.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                IBinder token=null;
                if(spnRaca.hasFocus()){

                    spnRaca.clearFocus();
                    token=spnRaca.getWindowToken();
                }
                if(spnCategoria.hasFocus()){

                    spnCategoria.clearFocus();
                    token=spnCategoria.getWindowToken();
                }
                if(spnLot.hasFocus()){

                    spnLot.clearFocus();
                    token=spnLot.getWindowToken();
                }
                if(spnTag.hasFocus()){

                    spnTag.clearFocus();
                    token=spnTag.getWindowToken();
                }
                if(spnSync.hasFocus()){

                    spnSync.clearFocus();
                    token=spnSync.getWindowToken();
                }

                if(token !=null){
                    imm.hideSoftInputFromWindow(token, 0);
                }

                scrollView.requestFocusFromTouch();

                return false;
            }
        });

        invalidateOptionsMenu( new int[]{R.id.action_settings,R.id.action_filter,R.id.action_sanity, R.id.action_weighing, R.id.action_body_condition_score, R.id.action_maternal_skill});
    }

    private void initComponents(){
        spnRaca = (Spinner) findViewById(R.id.spnRaca);
        spnCategoria = (Spinner) findViewById(R.id.spnCategoria);
        spnLot = (Spinner) findViewById(R.id.spnLote);
        spnTag = (Spinner) findViewById(R.id.spnTag);
        spnSync = findViewById(R.id.spnSync);
        btnFilter = (FloatingActionButton) findViewById(R.id.btnFilter);

        // These placeholder records carry only a label. They sit at index 0, so each spinner shows
        // them selected by default and they reach the query like any other record.
        CategoryRealm categoriaTodos = new CategoryRealm();
        categoriaTodos.setDescription(getString(R.string.text_to_combox_all_fem));
        categorias.add(0, categoriaTodos);

        AnimalLotRealm loteTodos = new AnimalLotRealm();
        loteTodos.setName(getString(R.string.text_to_combox_all_mas));
        lotes.add(0, loteTodos);

        BreedRealm racaTodos =   new BreedRealm();
        racaTodos.setDescription(getString(R.string.text_to_combox_all_fem));
        racas.add(0, racaTodos);
    }

    /**
     * Reads every spinner's selection, queries the matching animals and copies their oids into the
     * shared Repository.oids. A null or empty result stores a zero-length array. If any step
     * throws, the exception is logged and Repository.oids keeps its previous value, because it is
     * assigned only at the end of the try block.
     */
    protected void filter() {

        String tag;
        BreedRealm raca;
        CategoryRealm categoria;
        AnimalLotRealm lote;
        ArrayList<AnimalRealm> arrayOfAnimals;
        String sync;
        Long[] longOids=null;

        try{

            tag = (String) spnTag.getSelectedItem();
            raca = (BreedRealm) spnRaca.getSelectedItem();
            categoria = (CategoryRealm) spnCategoria.getSelectedItem();
            lote = (AnimalLotRealm) spnLot.getSelectedItem();
            sync = (String) spnSync.getSelectedItem();

            arrayOfAnimals = getAnimalsByContext(tag, raca, categoria, lote,0, sync);
            longOids=new Long[0];

            if(arrayOfAnimals!=null && arrayOfAnimals.size()>0){

                longOids=new Long[arrayOfAnimals.size()];

                for(int i=0; i< arrayOfAnimals.size();i++){

                    longOids[i]=arrayOfAnimals.get(i).getOid();
                }
            }

            Repository.oids=longOids;

        }catch(Exception e){
            e.printStackTrace();
            Log.e("ERRO", e.getMessage());
        }finally{
            // finish runs in finally, so the screen closes after every click, including when the
            // query fails.
            finish();
        }
    }

    /**
     * Returns the three tag labels sorted alphabetically. The position of the "both" option
     * therefore depends on the localized strings, not on the order they are added.
     */
    private List<String> getTags(){

        List<String> arrayOfTags= new ArrayList<>();
        arrayOfTags.add(getString(R.string.tag_ambos));
        arrayOfTags.add(getString(R.string.tag_identificado));
        arrayOfTags.add(getString(R.string.sem_identificacao));
        Collections.sort(arrayOfTags);
        return arrayOfTags;
    }

    /**
     * Uses the same pattern as getTags: the "both" label plus the synced and not-synced labels,
     * sorted by their localized text. filter passes the selected string through unchanged.
     */
    private List<String> getSyncOptions(){

        List<String> arrayOfSyncOptions= new ArrayList<String>();
        arrayOfSyncOptions.add(getString(R.string.tag_ambos));
        arrayOfSyncOptions.add(getString(R.string.sync_option_sincronizado));
        arrayOfSyncOptions.add(getString(R.string.sync_option_nao_sincronizado));
        Collections.sort(arrayOfSyncOptions);
        return arrayOfSyncOptions;
    }

    private boolean isValidToFilter() {

        return true;
    }

}
