/*
 * Base screen for picking animals from a grid, either by tapping cards or by scanning an RFID tag.
 * onCreate builds the identifier-type list with an extra first entry for all types; onStart binds
 * the views, fills the type spinner, registers the scan handler and hides hints when disabled;
 * onResume clears the search text and loads the grid. Subclasses supply the animals to show and
 * the card click and long-click listeners. The current selection lives in the card adapter, so it
 * is replaced whenever a new adapter is created.
 */
package br.com.calvedex.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import br.com.calvedex.R;
import br.com.calvedex.controller.adapter.AnimalCardsAdapter;
import br.com.calvedex.controller.rfid.RFIDScanHandler;
import br.com.calvedex.controller.rfid.XRFIDActivity;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.IdentifierTypeRealm;

import com.rscja.deviceapi.entity.AnimalEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends the RFID activity so tag scans can be received through addOnScanHandler.
 */
public abstract class AnimalSearchActivity extends XRFIDActivity {

    /**
     * Created on the first loadAnimals call, replaced by loadAnimals(List) and cleared in
     * onDestroy; the selection methods need it to be non-null.
     */
    protected AnimalCardsAdapter animalsCardsAdapter;
    protected GridView animaisGV;
    protected EditText txtSearch;
    protected Spinner spnIdentifierType;
    /**
     * Filled in onCreate, which runs before onStart hands it to the spinner adapter.
     */
    protected List<IdentifierTypeRealm> listOfIdentifierType;
    protected View tooltipLayout;
    protected TextView text1, text2;
    protected List<AnimalRealm> animals = null;
    // Mostra status do animal.
    protected boolean showImagestatus = false;
    // Dá destaque no animal selecionado.
    protected boolean highLightSelected = true;

    @Override
    protected void onStart() {
        super.onStart();

        spnIdentifierType = (Spinner)findViewById( R.id.spnIdentifierType );

        // ArrayAdapter shows each identifier type through its toString.
        spnIdentifierType.setAdapter(
                new ArrayAdapter<IdentifierTypeRealm>( AnimalSearchActivity.this,
                        R.layout.spinner_item, listOfIdentifierType ) );

        animaisGV = (GridView)findViewById( R.id.gridview );
        animaisGV.setEmptyView( findViewById( R.id.empty_animals ) );

        txtSearch = ( EditText ) findViewById( R.id.searchField );
        tooltipLayout = findViewById( R.id.tooltip_layout );
        txtSearch.requestFocus();

        // Keeps a current position above 0, otherwise selects index 0, the all-types entry added
        // in onCreate.
        if( spnIdentifierType.getSelectedItemPosition() > 0 ){

            spnIdentifierType.setSelection( spnIdentifierType.getSelectedItemPosition() );

        } else {

            spnIdentifierType.setSelection( 0 );

        }

        addOnScanHandler( new RFIDScanHandler() {

            @Override
            public void onScan(AnimalEntity animalEntity) {

                // Coloca zeros a esquerda
                String animalID = String.format( "%1$012d", animalEntity.getNationalID() );

                txtSearch.setText( animalID );

                // Matches an active identifier with this locator on an active animal of the farm
                // and species set in preferences; findFirst returns null when nothing matches.
                AnimalRealm animalRealm = realm.where( AnimalRealm.class )
                        .equalTo( "identifiers.locator", animalID )
                        .equalTo( "identifiers.active", true  )
                        .equalTo( "active", true ) // Animal Ativo
                        .equalTo( "farm.code", Preferences.getInstance( getApplicationContext() ).
                                getFarmCode() )
                        .equalTo( "genero.description", Preferences.getInstance(
                                getApplicationContext() ).getSpecie() )
                        .findFirst();

                hideKeyboard( txtSearch.getWindowToken() );

                // When no animal matches, the padded id is shown in a toast and the selection is
                // left untouched.
                if ( animalRealm == null ){

                    Toast.makeText( AnimalSearchActivity.this,
                            getString( R.string.toast_animal_nao_encontrado ) + animalID,
                            Toast.LENGTH_SHORT ).show();

                    return;

                }

                // A successful scan replaces the adapter's whole selection with the single scanned
                // animal.
                animalsCardsAdapter.getSelectedAnimals().clear();

                List<AnimalRealm> animalsToSelected = new ArrayList<AnimalRealm>();

                animalsToSelected.add( animalRealm );

                animalsCardsAdapter.getSelectedAnimals().addAll( animalsToSelected );

            }

        });

        // The null check allows layouts that have no tooltip view.
        if( !Preferences.getInstance( this ).isShowHints() &&
                tooltipLayout != null ){

            tooltipLayout.setVisibility( View.GONE );

        }

        spnIdentifierType.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Changing the identifier type clears the search text before reloading the grid.
                txtSearch.setText( "" );
                loadAnimals();                   // Carrega os animais
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // onResume runs after onStart, so txtSearch is already bound here.
        txtSearch.setText( "" );

        loadAnimals();          // Carrega os animais
    }

    /**
     * Exibe os animais no grid view
     */
    protected void loadAnimals() {

        // The first call builds the adapter with the subclass listeners; later calls keep it, and
        // its selection, and only swap the animal list.
        if( animalsCardsAdapter == null ){

            animalsCardsAdapter =
                    new AnimalCardsAdapter( AnimalSearchActivity.this,
                            getAnimals(),
                            onItemClickListener(),
                            onLongClickListener(),
                            highLightSelected,
                            realm );

        } else {

            animalsCardsAdapter.setAnimals( getAnimals() );

        }

        // The adapter and empty view are set again so the grid redraws with the new data.
        animaisGV.setAdapter( animalsCardsAdapter );
        animaisGV.invalidate();
        animaisGV.setEmptyView( findViewById( R.id.empty_animals ) );

    }

    /**
     * Exibe os animais no grid view
     */
    protected void loadAnimals(List<AnimalRealm> animals) {

        // A null list is replaced by an empty one so the adapter never gets null.
        List<AnimalRealm> animalsSelected = animals;

        if( animals == null ){
            animalsSelected = new ArrayList<AnimalRealm>();
        }

        // Always builds a new adapter, so any selection held by the previous adapter is dropped.
        animalsCardsAdapter =
                new AnimalCardsAdapter( AnimalSearchActivity.this,
                        animalsSelected,
                        onItemClickListener(),
                        onLongClickListener(),
                        highLightSelected,
                        realm );

        animaisGV.setAdapter( animalsCardsAdapter );
        animaisGV.invalidate();
        animaisGV.setEmptyView( findViewById( R.id.empty_animals ) );

    }

    /**
     * Habilita seleção múltipla no grid view
     */
    protected void setMultipleChoice() {

        // Looks the grid up itself because animaisGV is only assigned in onStart.
        animaisGV = (GridView) findViewById( R.id.gridview );
        animaisGV.setChoiceMode( AbsListView.CHOICE_MODE_MULTIPLE_MODAL );

    }

    public boolean selectOrUnselectAnimal( AnimalRealm proAnimalRealm ){
        // Delegates to the adapter, which holds the selection state.
        return  animalsCardsAdapter.selectOrUnselectAnimal( proAnimalRealm );
    }

    /**
     * Obtém os animais selecionados
     */
    public List<AnimalRealm> getSelectedAnimals(){
        // Returns the adapter's own list, so changes to it alter the selection directly.
        return animalsCardsAdapter.getSelectedAnimals();
    }

    @Override
    protected void onCreate( final Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        // Comes from the superclass; the all-types entry is then inserted at index 0 and exists
        // only in this list.
        listOfIdentifierType = getListOfIdentifiersType();

        IdentifierTypeRealm identifierTypeRealm = new IdentifierTypeRealm();
        identifierTypeRealm.setDescription( getString( R.string.tag_type_todos ) );
        listOfIdentifierType.add( 0, identifierTypeRealm );

    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    protected void showSelected(){

        if( animalsCardsAdapter != null ){

            // Switches the grid to show only the selected animals; nothing happens before an
            // adapter exists.
            animalsCardsAdapter.setAnimals( this.getSelectedAnimals() );
            animaisGV.setAdapter( animalsCardsAdapter );
            animaisGV.invalidate();

        }

    }

    protected void showAbleToSelected(){

        if( animalsCardsAdapter != null ){

            // Restores the full list returned by getAnimals; nothing happens when there is no
            // adapter.
            animalsCardsAdapter.setAnimals( this.getAnimals() );
            animaisGV.setAdapter( animalsCardsAdapter );
            animaisGV.invalidate();

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Dropping the adapter means a later loadAnimals would build a fresh one with an empty
        // selection.
        animalsCardsAdapter = null;

    }

    /* *********
     * Abstracts
     **********/

    @Override
    public abstract List<AnimalRealm> getAnimals();

    /**
     * Passed to every adapter built by loadAnimals, so it handles taps on animal cards.
     */
    protected abstract View.OnClickListener onItemClickListener();

    /**
     * Also passed to every new adapter, for long presses on cards.
     */
    protected abstract View.OnLongClickListener onLongClickListener();

}
