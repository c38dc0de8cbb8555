/*
 * Lists animals for one of several report kinds chosen by the tipo extra, pairing a card adapter
 * with the texts shown when the list is empty. Breed and category names from the racas and
 * categorias extras become labels in a FlowLayout. Only tipo 4, the breed and category listing
 * that ListagemGeralFilterRelatoryActivity opens, keeps those labels visible. The empty-state text
 * starts at a default that the chosen branch overwrites, and the list's empty view is attached
 * last.
 */
package br.com.calvedex.view;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.calvedex.R;
import br.com.calvedex.controller.adapter.AnimalFertilizedCardAdapter;
import br.com.calvedex.controller.adapter.AnimalPregnantCardAdapter;
import br.com.calvedex.controller.adapter.ItemRelatoryAnimalCardAdapter;

import com.nex3z.flowlayout.FlowLayout;

import java.util.ArrayList;

public class ListagemGeralRelatoryActivity extends BaseActivity {

    /**
     * Both are filled from the extras and used only within onCreate, for the labels and for the
     * tipo 4 query.
     */
    private ArrayList<String> aListOfCategoryDescription;
    private ArrayList<String> aListOfBreedDescription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listagem_geral_relatory);
        setTitle(R.string.title_listagem_geral);

        // Get a handle to the ListView in the activity
        ListView listview = (ListView) findViewById(R.id.list);

        emptyanimalgrid();
        TextView textviewPrincipal = (TextView) findViewById(R.id.textViewPrincipal);
        // This default stays when there are no extras or tipo matches no branch.
        textviewPrincipal.setText(R.string.nao_encontramos_animais);

        TextView textviewSecundario = (TextView) findViewById(R.id.textViewSecundario);


        //Pegar dados que veio da activity anterior
        Bundle extras = this.getIntent().getExtras();
        // Without extras no adapter is set and no labels are added, so the list shows only its
        // empty view.
        if (extras != null) {
            aListOfCategoryDescription = extras.getStringArrayList("categorias");
            aListOfBreedDescription = extras.getStringArrayList("racas");

            //FlowLayout para organizar os labels
            FlowLayout aFlowLayout = (FlowLayout)findViewById(R.id.filter);

            //Define os parametros de altura e largura para o decorador
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            //Label das Racas
            if (aListOfBreedDescription != null)
            {
                //definir layout
                for (int i = 0; i < aListOfBreedDescription.size(); i++) {

                    // Create a new label.
                    TextView animalLabel = new TextView(getApplicationContext());

                    // Each breed becomes a 12sp white label on the label_bg drawable, padded by
                    // dpToPx(16) at the sides and dpToPx(8) at top and bottom.
                    animalLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    animalLabel.setPadding((int)dpToPx(16), (int)dpToPx(8), (int)dpToPx(16), (int)dpToPx(8));
                    animalLabel.setBackgroundResource(R.drawable.label_bg);
                    animalLabel.setText(aListOfBreedDescription.get(i));
                    animalLabel.setTextColor(Color.WHITE);

                    aFlowLayout.addView(animalLabel, params);
                }
            }

            //Label das Categorias
            if (aListOfCategoryDescription != null)
            {
                //definir layout
                for (int i = 0; i < aListOfCategoryDescription.size(); i++) {

                    // Create a new label.
                    TextView animalLabel = new TextView(getApplicationContext());

                    // Category labels share the breed labels' style and follow them, so the breeds
                    // come first in the flow.
                    animalLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    animalLabel.setPadding((int)dpToPx(16), (int)dpToPx(8), (int)dpToPx(16), (int)dpToPx(8));
                    animalLabel.setBackgroundResource(R.drawable.label_bg);
                    animalLabel.setText(aListOfCategoryDescription.get(i));
                    animalLabel.setTextColor(Color.WHITE);

                    aFlowLayout.addView(animalLabel, params);
                }
            }

            // Bundle.getInt yields 0 for a missing key, so an absent tipo falls into the
            // all-active-animals branch.
            int type = extras.getInt("tipo");

            // Branches 0 and 3 both use getAnimaisAtivos and differ only in their empty-state
            // texts.
            if (type==0) {
                aFlowLayout.setVisibility(View.GONE);
                // Add the text to the list
                listview.setAdapter(new ItemRelatoryAnimalCardAdapter(getAnimaisAtivos(), realm));
                textviewPrincipal.setText(getString(R.string.nao_encontramos_animais));
                textviewSecundario.setText(R.string.comece_cadastrar_animais);

            }else if (type==6) {
                aFlowLayout.setVisibility(View.GONE);
                // Branches 6 and 7 use getAnimaisMachos and getAnimaisFemeas with the same
                // empty-state texts as branch 0.
                listview.setAdapter(new ItemRelatoryAnimalCardAdapter(getAnimaisMachos(), realm));
                textviewPrincipal.setText(getString(R.string.nao_encontramos_animais));
                textviewSecundario.setText(R.string.comece_cadastrar_animais);
            }else if (type==7) {
                aFlowLayout.setVisibility(View.GONE);
                listview.setAdapter(new ItemRelatoryAnimalCardAdapter(getAnimaisFemeas(), realm));
                textviewPrincipal.setText(getString(R.string.nao_encontramos_animais));
                textviewSecundario.setText(R.string.comece_cadastrar_animais);
            }else if (type==1) {
                aFlowLayout.setVisibility(View.GONE);
                // Branches 1 and 2 use their own card adapters for the getFemeasCobertas and
                // getFemeasCheias lists.
                listview.setAdapter(new AnimalFertilizedCardAdapter(getFemeasCobertas(), realm));
                textviewPrincipal.setText(R.string.nao_encontramos_femeas_cobertas);
                textviewSecundario.setText(R.string.come_registrar_coberturas);
            }else if (type==2) {
                aFlowLayout.setVisibility(View.GONE);
                listview.setAdapter(new AnimalPregnantCardAdapter(getFemeasCheias(), realm));
                textviewPrincipal.setText(R.string.nao_encontramos_femeas_cheias);
                textviewSecundario.setText(R.string.comece_registrar_exames);
            }else if (type==3) {
                aFlowLayout.setVisibility(View.GONE);
                listview.setAdapter(new ItemRelatoryAnimalCardAdapter(getAnimaisAtivos(), realm));
                textviewPrincipal.setText(R.string.nao_encontramos_animais_ativos);
                textviewSecundario.setText(R.string.comece_cadastrar_rebanho);
            }else if (type==4) {
                // The only branch that leaves the FlowLayout visible, since its query is built
                // from the same breed and category lists shown as labels; both lists come straight
                // from the extras.
                listview.setAdapter(new ItemRelatoryAnimalCardAdapter(getAnimals(aListOfBreedDescription, aListOfCategoryDescription), realm));
                textviewPrincipal.setText(getString(R.string.nao_encontramos_animais_ativos));
                textviewSecundario.setText(getString(R.string.comece_cadastrar_animais));
            }else if (type==5) {
                aFlowLayout.setVisibility(View.GONE);
                // getAnimaisNaoIdentificados feeds this list, so its empty state shows
                // parabens_animais_identificados instead of a not-found message.
                listview.setAdapter(new ItemRelatoryAnimalCardAdapter(getAnimaisNaoIdentificados(), realm));
                textviewPrincipal.setText(R.string.parabens_animais_identificados);
                textviewSecundario.setText(R.string.mantenha_rebanho_atualizado);
            }
        }


        // Set the view for the Empty state of the list
        listview.setEmptyView(findViewById(R.id.empty_listagem_geral));

        //Ações que serão mostradas na action Bar
        final int[] IDS_TO_ENABLE = { R.id.action_settings, R.id.action_filter, R.id.action_sanity,
                R.id.action_weighing, R.id.action_body_condition_score, R.id.action_maternal_skill};
        // Hands this screen's action ids to the BaseActivity overload that takes an int array.
        invalidateOptionsMenu(IDS_TO_ENABLE);
    }
}
