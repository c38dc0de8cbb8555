/*
 * Overrides only the start of the entry form and its onAnimalSaved hook; everything else is
 * inherited from EntryActivity.
 */
package br.com.calvedex.view;

import android.os.Bundle;

import br.com.calvedex.R;

/**
 * Fast entry: the individual entry form with the stored defaults, kept open after each save so
 * one animal follows another. Only the tags are cleared; dates, category, breed, origin and lot
 * stay for the next animal.
 */
public class EntryFastActivity extends EntryActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.entrada_rapida);
        txtEntryID1.requestFocus();
    }

    @Override
    protected void onAnimalSaved() {
        // Set on every save, so the screen that opened this one gets RESULT_OK once at least one
        // animal was saved, even though this activity never finishes itself.
        setResult(RESULT_OK);
        txtEntryID1.setText("");
        txtEntryID2.setText("");
        // Focus returns to the first tag so the next animal can be entered straight away.
        txtEntryID1.requestFocus();
    }
}
