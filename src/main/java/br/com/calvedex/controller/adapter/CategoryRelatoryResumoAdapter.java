/*
 * Shows one summary row per animal category, with how many animals it holds and their total
 * weight. The constructor sorts the category names once. Each getView call then runs two Realm
 * queries for its row: getQuantidade for the count and getPeso for the summed weight. Both queries
 * are scoped to the farm code and species read from Preferences. Both drop the breed filter under
 * the same condition, so the two figures on a row describe the same set of animals.
 */
package br.com.calvedex.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.calvedex.R;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.modelRealm.AnimalRealm;

import io.realm.Realm;

import java.util.Collections;
import java.util.List;

public class CategoryRelatoryResumoAdapter extends BaseAdapter {

    private final Realm realm;
    private String breedDescription;

    private List<String> categorias;

    /**
     * Collections.sort works on the list passed in, so the caller's list is reordered
     * alphabetically too; positions used by getItem and getView refer to this sorted order.
     */
    public CategoryRelatoryResumoAdapter(List<String> categorias, String breedDescription, Realm realm) {
        this.categorias = categorias;
        Collections.sort(categorias);
        this.realm = realm;
        this.breedDescription = breedDescription;
    }

    @Override
    public int getCount() {
        return categorias.size();
    }

    @Override
    public Object getItem(int i) {
        return categorias.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // Only a null convertView gets a new card inflated; a recycled row is reused, and all
        // three texts are overwritten below so no stale values remain.
        if (view == null) {
            view = ((LayoutInflater) viewGroup.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.category_relatory_resumo_card, null);
        }

        String categoria = categorias.get(i);
        // Count and weight are queried again on every bind, so they reflect the Realm contents
        // when the row is shown, not when the adapter was built.
        String quantidade = getQuantidade(categorias.get(i), view);
        String peso = getPeso(categorias.get(i), view);

        TextView textViewQuantidade = (TextView) view.findViewById(R.id.textViewQuantidade);
        TextView textViewPeso = (TextView) view.findViewById(R.id.textViewPeso);
        TextView textViewCategoria = (TextView) view.findViewById(R.id.textViewCategoria);

        textViewQuantidade.setText(quantidade);
        textViewPeso.setText(peso);
        textViewCategoria.setText(categoria);

        return view;
    }

    private String getPeso(String s, View view) {

        String genero = Preferences.getInstance(view.getContext()).getSpecie();

        String peso;

        // When breedDescription matches the R.string.spn_todas_uppercase text, the breed clause is
        // skipped and animals of every breed are summed. Any other value keeps only animals whose
        // breed description equals it exactly.
        if (breedDescription.equals(view.getContext().getString(R.string.spn_todas_uppercase))) {
            // Only active animals of this farm and species in category s are included, and animals
            // whose origin is either "Externo" or "E" are left out. The Number from sum is cut to
            // an int, so weights 250.7 and 300.4 sum to 551.1 and are shown as "551".
            peso = Integer.toString(realm.where(AnimalRealm.class).equalTo("active", true)
                    .equalTo("farm.code", Preferences.getInstance(view.getContext()).getFarmCode())
                    .equalTo("genero.description", genero)
                    .equalTo("category.description", s)
                    .notEqualTo("origin", "Externo")
                    .notEqualTo("origin", "E")
                    .sum("weight").intValue());
        } else {
            peso = Integer.toString(realm.where(AnimalRealm.class).equalTo("active", true)
                    .equalTo("farm.code", Preferences.getInstance(view.getContext()).getFarmCode())
                    .equalTo("genero.description", genero)
                    .equalTo("breed.description", breedDescription)
                    .equalTo("category.description", s)
                    .notEqualTo("origin", "Externo")
                    .notEqualTo("origin", "E")
                    .sum("weight").intValue());
        }

        return peso;
    }

    private String getQuantidade(String s, View view) {

        String genero = Preferences.getInstance(view.getContext()).getSpecie();
        long quantidade;

        // Uses the same breed rule and filters as getPeso, so the count and weight on a row cover
        // the same animals.
        if (breedDescription.equals(view.getContext().getString(R.string.spn_todas_uppercase))) {
            quantidade = realm.where(AnimalRealm.class).equalTo("active", true)
                    .equalTo("farm.code", Preferences.getInstance(view.getContext()).getFarmCode())
                    .equalTo("genero.description", genero)
                    .equalTo("category.description", s)
                    .notEqualTo("origin", "Externo")
                    .notEqualTo("origin", "E")
                    .count();
        } else {
            quantidade = realm.where(AnimalRealm.class).equalTo("active", true)
                    .equalTo("farm.code", Preferences.getInstance(view.getContext()).getFarmCode())
                    .equalTo("genero.description", genero)
                    .equalTo("breed.description", breedDescription)
                    .equalTo("category.description", s)
                    .notEqualTo("origin", "Externo")
                    .notEqualTo("origin", "E")
                    .count();
        }

        // Both branches give the same text for zero; any other count is cast to int before
        // formatting, so a count of 3 becomes "3".
        if (quantidade == 0L) {
            return "0";
        } else {
            return Integer.toString((int) quantidade);
        }
    }

}
