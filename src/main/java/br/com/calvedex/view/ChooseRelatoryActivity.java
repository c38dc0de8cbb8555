/*
 * Shows a menu of report choices in which each of nine text views opens its own activity when
 * tapped. onCreate inflates the layout, sets the title, finds each view and attaches a click
 * listener that calls a private opener. Every opener builds an explicit Intent for one activity
 * class and starts it without extras, so the chosen screen collects any filters itself. The
 * handlers share no state beyond the view fields.
 */
package br.com.calvedex.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import br.com.calvedex.R;

public class ChooseRelatoryActivity extends BaseActivity {

    /**
     * These fields are assigned and given listeners in onCreate and are not read anywhere else in
     * the class.
     */
    private TextView txtViewVerGMD;
    private TextView txtViewVerHerdWeight;
    private TextView txtViewVerHistogramaEscore;
    private TextView txtViewVerMaleFemale;
    private TextView txtViewVerCategory;
    private TextView txtViewVerEntradasSaidas;
    private TextView txtViewVerListagemGeral;
    private TextView txtViewVerAborto;
    private TextView txtViewVerEstoque;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or the lookups return null
        // and setting a listener throws.
        setContentView(R.layout.relatory_choose);

        setTitle(R.string.title_relatorios);

        // Each lookup and listener pair follows the same pattern: the anonymous listener ignores
        // the clicked view and hands off to one opener method.
        txtViewVerGMD = findViewById(R.id.textViewVerGMD);
        txtViewVerGMD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFilterRelatoryGMD();
            }
        });

        txtViewVerHerdWeight = findViewById(R.id.textViewVerHerdWeight);
        txtViewVerHerdWeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFilterRelatoryHerdWeight();
            }
        });

        txtViewVerHistogramaEscore = findViewById(R.id.textViewVerHistogramaEscore);
        txtViewVerHistogramaEscore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {openFilterRelatoryHistogramaEscore();}
        });

        txtViewVerMaleFemale = findViewById(R.id.textViewVerMaleFemale);
        txtViewVerMaleFemale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {openFilterRelatoryMaleFemale();}
        });

        txtViewVerCategory = findViewById(R.id.textViewVerCategory);
        txtViewVerCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFilterRelatoryCategory();
            }
        });

        // The field named for entradas/saidas is bound to the view id
        // textViewVerHerdEntradasSaidas, so renaming either side must keep this pairing.
        txtViewVerEntradasSaidas = findViewById(R.id.textViewVerHerdEntradasSaidas);
        txtViewVerEntradasSaidas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {openFilterRelatoryEntradasSaidas();}
        });

        txtViewVerListagemGeral = findViewById(R.id.textViewVerListagemGeral);
        txtViewVerListagemGeral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {openFilterRelatoryListagemGeral();}
        });

        txtViewVerAborto = findViewById(R.id.textViewVerAborto);
        txtViewVerAborto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {openFilterRelatoryAborto();}
        });

        txtViewVerEstoque = findViewById(R.id.textViewVerEstoque);
        txtViewVerEstoque.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {openFilterRelatoryEstoque();}
        });

        // Hands the ids of six menu actions to BaseActivity's invalidateOptionsMenu overload, the
        // same six ids that the other screens in this document pass.
        invalidateOptionsMenu(new int[]{R.id.action_filter, R.id.action_settings,
                R.id.action_sanity, R.id.action_weighing, R.id.action_body_condition_score,
                R.id.action_maternal_skill});
    }

    /**
     * No opener calls finish, so each target starts on top of this screen and the back button
     * returns to this list.
     */
    private void openFilterRelatoryHerdWeight() {
        Intent intent = new Intent(this, HerdWeightFilterRelatoryActivity.class);
        startActivity(intent);
    }
    private void openFilterRelatoryHistogramaEscore() {
        Intent intent = new Intent(this, HistogramaEscoreCorporalFilterRelatoryActivity.class);
        startActivity(intent);
    }
    private void openFilterRelatoryMaleFemale() {
        Intent intent = new Intent(this, MaleFemaleFilterRelatoryActivity.class);
        startActivity(intent);
    }
    private void openFilterRelatoryCategory() {
        Intent intent = new Intent(this, CategoryFilterRelatoryActivity.class);
        startActivity(intent);
    }
    private void openFilterRelatoryListagemGeral() {
        Intent intent = new Intent(this, ListagemGeralFilterRelatoryActivity.class);
        startActivity(intent);
    }
    /**
     * Opened from the first view wired in onCreate; the opener methods are not in the same order
     * as the listeners.
     */
    private void openFilterRelatoryGMD() {
        Intent intent = new Intent(this, HerdGMDFilterRelatoryActivity.class);
        startActivity(intent);
    }
    private void openFilterRelatoryEntradasSaidas() {
        Intent intent = new Intent(this, EntradasSaidasFilterRelatoryActivity.class);
        startActivity(intent);
    }
    /**
     * Unlike the openers above, the aborto and estoque entries start classes named
     * ...RelatoryActivity rather than ...FilterRelatoryActivity, although their method names say
     * Filter.
     */
    private void openFilterRelatoryAborto() {
        Intent intent = new Intent(this, AbortionRelatoryActivity.class);
        startActivity(intent);
    }
    private void openFilterRelatoryEstoque() {
        Intent intent = new Intent(this, StockRelatoryActivity.class);
        startActivity(intent);
    }
}
