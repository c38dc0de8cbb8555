/*
 * Reuses the verminosis control new-event screen for editing. The parent already reads "OID" and
 * passes it to the form through getVerminosisControlEventOID, so only the title differs.
 */
package br.com.calvedex.view;

import android.os.Bundle;

import br.com.calvedex.R;

/**
 * Edits one verminosis control event with the new-event form; the event oid arrives under "OID"
 * and the animal oids as a long array under "ANIMALOID", as AnimalVerminosisControlEventListFragment
 * sends them.
 */
public class AnimalVerminosisControlEventEditActivity extends AnimalVerminosisControlEventNewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate so it replaces the parent's title.
        setTitle(R.string.alteracao_controle_verminose);
    }
}
