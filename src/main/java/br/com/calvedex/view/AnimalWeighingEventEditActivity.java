/*
 * Reuses the whole new-weighing screen, which already reads "OID" as an existing event and
 * "ANIMALOID" for the animals; only the title differs.
 */
package br.com.calvedex.view;

import android.os.Bundle;

import br.com.calvedex.R;

/**
 * Edits one weighing event with the new-weighing form; the event oid arrives under "OID" and the
 * animal oids as a long array under "ANIMALOID", as AnimalWeighingEventListFragment sends them.
 */
public class AnimalWeighingEventEditActivity extends AnimalWeighingEventNewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super so the parent's title is replaced.
        setTitle(R.string.alteracao_pesagem);
    }
}
