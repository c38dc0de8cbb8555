/*
 * Shows a fixed set of animals, whose oids arrive as a long array under "OIDLIST" in the launching
 * intent, and narrows that set while the user types in the search box. onCreate turns the array
 * into the Long[] that the Realm queries need. getAnimals gives the inherited grid the whole set,
 * and the watcher registered in onStart re-queries within the same oids on each edit. Tapping or
 * long-pressing a card does nothing here.
 */
package br.com.calvedex.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import br.com.calvedex.R;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.IdentifierTypeRealm;

import java.util.List;

public class AnimalListActivity extends AnimalSearchActivity {
    private Long[] oids = null;
    private TextWatcher searchWatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.animal_list);

        setTitle(getString(R.string.title_lista_animals));

        emptyanimalgrid();

        highLightSelected = false;

        // Procurando a lista de oids dos animais a exibir
        Bundle parameters = getIntent().getExtras();
        if (parameters == null){
            oids = null;
        }else{
            // The boxed copy is needed because the Realm in() filter takes a Long[]. A missing
            // extra leaves oids null, while an empty array yields an empty Long[] rather than
            // null, so getAnimals still runs a query for it.
            long[] oidsLong = parameters.getLongArray("OIDLIST");
            oids = oidsLong != null ? new Long[oidsLong.length] : null;
            if(oidsLong != null && oidsLong.length > 0){
                for (int i = 0; i < oidsLong.length; i++) {
                    oids[i] = oidsLong[i];
                }
            }
        }

        invalidateOptionsMenu(new int[]{R.id.action_settings, R.id.action_filter});
    }

    @Override
    public List<AnimalRealm> getAnimals() {
        // Null means no oid list was passed, and the caller gets null instead of an empty result.
        if(oids == null)
            return null;
        else
            return realm.where(AnimalRealm.class).in("oid", oids).findAll();
    }



    @Override
    protected View.OnClickListener onItemClickListener(){
        // Tapping a card has no effect in this screen.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };
    }

    @Override
    protected View.OnLongClickListener onLongClickListener(){
        return null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new watcher is added on every onStart and removed again in onStop, so one edit runs
        // the query once.
        txtSearch.addTextChangedListener(searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String newText = txtSearch.getText().toString();
                List<AnimalRealm> animals = getAnimals();
                // The chosen identifier type is compared by its description, and the
                // tag_type_todos string marks the choice that spans every type.
                String identifierType = ((IdentifierTypeRealm)(spnIdentifierType.getSelectedItem())).getDescription();
                if(animalsCardsAdapter != null) {
                    // Blank or whitespace-only input restores the full oid set. Otherwise the
                    // search is a prefix match on the identifier locator, which is case-sensitive
                    // here because no Case argument is given. Example: typing "12" keeps the
                    // animals among oids that have an active identifier whose locator starts with
                    // "12".
                    if (newText != null && !newText.trim().equals("")) {
                        if (identifierType.equals(getString(R.string.tag_type_todos))) {
                            animalsCardsAdapter.setAnimals(realm.where(AnimalRealm.class)
                                    .in("oid", oids)
                                    .beginGroup()
                                    .equalTo("identifiers.active", true)
                                    .beginsWith("identifiers.locator", newText)
                                    .endGroup()
                                    .findAll());
                        } else {
                            // A specific type adds a third condition, on the identifier type
                            // description.
                            animalsCardsAdapter.setAnimals(realm.where(AnimalRealm.class)
                                    .in("oid", oids)
                                    .beginsWith("identifiers.locator", newText)
                                    .equalTo("identifiers.active", true)
                                    .equalTo("identifiers.identifierType.description", identifierType)
                                    .findAll());
                        }
                    } else {
                        animalsCardsAdapter.setAnimals(animals);
                    }

                    // The adapter is set on the grid again after its data changes, and the grid is
                    // redrawn.
                    animaisGV.setAdapter(animalsCardsAdapter);
                    animaisGV.invalidate();
                }else{
                    Log.e(AnimalSearchActivity.class.getSimpleName(), "Sem adapter em " + getClass().getSimpleName());
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Uses the reference kept in searchWatcher, which the next onStart overwrites, so this
        // removal must happen before that.
        txtSearch.removeTextChangedListener(searchWatcher);
    }

    @Override
    protected void onResume(){
        super.onResume();
    }
}
