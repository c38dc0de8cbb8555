/*
 * Fills a list of animal report cards from Realm-backed animal records, one row per AnimalRealm.
 * getView inflates or reuses a row, then writes the identifier, age, weight, average daily gain,
 * breed, category, origin, lots and sync flag, using the shared Realm to look up weight and lot
 * names. For females it also turns the stored mating situation into a localized label through
 * getMatingSituation, then colors that label by comparing the returned text. setAnimals swaps the
 * list, and getCount and isEmpty treat a null list as empty.
 */
package br.com.calvedex.controller.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.core.os.ConfigurationCompat;

import br.com.calvedex.R;
import br.com.calvedex.application.FarminApp;
import br.com.calvedex.controller.util.ImageHelper;
import br.com.calvedex.model.animal.v2.Animal;
import br.com.calvedex.model.history.MatingSituation;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.view.util.TextFormatterWeight;

import de.hdodenhof.circleimageview.CircleImageView;

import io.realm.Realm;

import java.util.List;

public class ItemRelatoryAnimalCardAdapter implements ListAdapter {

    /**
     * Gender badge size in pixels, read once from the badge_size dimension, truncated to int and
     * passed to ImageHelper for every row.
     */
    private int badgeSize;
    private List<AnimalRealm> animals;
    /**
     * Realm used to look up the current weight and the lot names of each animal while a row is
     * bound.
     */
    private Realm realm;
    /**
     * Holds the lot names of the row bound last; each getView call overwrites it before reading
     * it.
     */
    private String lotes;

    /**
     * The list is kept by reference, not copied, so later changes to it show up the next time a
     * row is bound.
     */
    public ItemRelatoryAnimalCardAdapter(List animals, Realm animalRealm) {
        this.animals = animals;
        this.realm = animalRealm;
        badgeSize = (int) FarminApp.getContext().getResources().getDimension(R.dimen.badge_size);
    }


    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }


    /**
     * Returning false for every row makes the ListView treat rows as not clickable and not
     * selectable.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    /**
     * Observers are not stored, so nothing here notifies the list when setAnimals replaces the
     * data.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
    }

    @Override
    public int getCount() {
        return animals == null ? 0 : animals.size();
    }

    @Override
    public Object getItem(int position) {
        return animals.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Uma celula, para exibir a lista de animais
        if (convertView == null) {
            // A row is inflated only when there is no view to recycle; otherwise every field below
            // is rewritten on the old view.
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_relatory_animal_card, null);
        }

        // Recupera o animal da posicao atual
        AnimalRealm animalRealm = animals.get(position);

        // Recupera a referencia para o label que exibe o Numero
        TextView txtNumero = (TextView) convertView.findViewById(R.id.tag1);

        // Recupera a referencia para o label que exibe a idade
        TextView txtIdade = (TextView) convertView.findViewById(R.id.idadeanimal);

        // Recupera a referencia para o label que exibe o Peso
        TextView txtPeso = (TextView) convertView.findViewById(R.id.pesoanimal);


        TextView textViewBreed = (TextView) convertView.findViewById(R.id.textViewBreed);

        TextView textViewOrigem = (TextView) convertView.findViewById(R.id.textViewOrigem);

        TextView textViewCategory = (TextView) convertView.findViewById(R.id.textViewCategory);

        TextView textViewGMD = (TextView) convertView.findViewById(R.id.textViewGMD);

        //Puxando o TextView de lote da interface
        TextView txtVwLt = convertView.findViewById(R.id.txtVwLt);
        //Puxando o TextView da situacao reprodutiva da interface
        TextView txtVwDltStt = convertView.findViewById(R.id.txtVwDltStt);

        // Estilo inicial do label da situacao reprodutiva
        if (txtVwDltStt != null) {
            // Padding, the available background and white text are reset on each bind so a
            // recycled row does not keep the look of the animal shown before it; 8dp at a density
            // of 2.0 becomes 16px.
            txtVwDltStt.setPadding((int) dpToPx(8),
                    (int) dpToPx(4),
                    (int) dpToPx(8),
                    (int) dpToPx(4));
            txtVwDltStt.setBackgroundResource(R.drawable.label_mating_situation_available_bg);
            txtVwDltStt.setTextColor(FarminApp.getContext().getResources().getColor(R.color.md_white_1000));
        }

        // Informa o GMD
        String gmdString = animalRealm.getGMD();
        // The GMD text is the value, then the white_space string, then the gmd_uppercase string,
        // joined in that order.
        gmdString = gmdString.concat(convertView.getContext().getString(R.string.white_space)).concat(convertView.getContext().getString(R.string.gmd_uppercase));
        textViewGMD.setText(gmdString);

        // Informa a raca
        textViewBreed.setText(animalRealm.getBreed() == null ? convertView.getContext().getString(R.string.sem_raca_definida) : animalRealm.getBreed().getDescription());

        // Informa a categoria
        textViewCategory.setText(animalRealm.getCategory().getDescription());

        // Informa a origem
        String originToShow;
        // Origin codes match in short or long form: "P" or "Plantel" gives origem_plantel, "E" or
        // "Externo" gives origem_externo, and any other value gives origem_aquisicao.
        if (animalRealm.getOrigin().equals("P") || animalRealm.getOrigin().equals("Plantel")) {
            originToShow = convertView.getContext().getString(R.string.origem_plantel);
        } else if (animalRealm.getOrigin().equals("E") || animalRealm.getOrigin().equals("Externo")) {
            originToShow = convertView.getContext().getString(R.string.origem_externo);
        } else {
            originToShow = convertView.getContext().getString(R.string.origem_aquisicao);
        }

        textViewOrigem.setText(originToShow);

        // Encontra a referencia para o label que exibe o Sexo
        CircleImageView imgSexo = (CircleImageView) convertView.findViewById(R.id.sexo);

        // Encontra a referencia para o campo que informa que o animal pode sincronizar
        ImageView imgCanSync = (ImageView) convertView.findViewById(R.id.imgVwSync);

        // Obtem o numero do animal, e informa na celula
        String indicadorAnimal = animalRealm.getActiveLocatorsCode();
        // A null or empty locator code shows the identificar prompt instead of a number.
        if (indicadorAnimal != null && !indicadorAnimal.isEmpty()) {
            txtNumero.setText(indicadorAnimal);
        } else {
            txtNumero.setText(convertView.getContext().getString(R.string.identificar));
        }


        // Obtem a idade do animal formatada, e informa
        String date = animalRealm.getAgeDMA();

        // The sync icon shows only when ableToUpload is true; both false and null hide it.
        if (animalRealm.getAbleToUpload() != null) {
            if (animalRealm.getAbleToUpload()) {
                imgCanSync.setVisibility(View.VISIBLE);
            } else {
                imgCanSync.setVisibility(View.GONE);
            }
        } else {
            imgCanSync.setVisibility(View.GONE);
        }

        // Atualiza o icone referente ao sexo
        updateGenderBadge(imgSexo, animalRealm);

        // Informa a idade na celulas
        txtIdade.setText(date);


        // Informa o peso do animal na celula
        Double pesoAtual = animalRealm.getActualWeight(realm);
        // A missing weight is shown as zero rather than left blank.
        if (pesoAtual == null) {
            pesoAtual = 0.0;
        }

        // The weight is formatted for the first locale in the device configuration, then followed
        // by a space, kg, a space and the category's sex code.
        txtPeso.setText(new TextFormatterWeight().getFormattedWeight(pesoAtual, ConfigurationCompat.getLocales(FarminApp.getContext().getResources().getConfiguration()).get(0)) + convertView.getContext().getString(R.string.white_space) + convertView.getContext().getString(R.string.kg) + convertView.getContext().getString(R.string.white_space) +
                animalRealm.getCategory().getSexo());

        // Lot names come from the Realm lookup; a null or empty result falls back to the sem_lote
        // text.
        lotes = animals.get(position).getNomeDosLotesDoAnimal(realm);

        if (lotes != null && !lotes.isEmpty()) {
            txtVwLt.setText(lotes);
        } else {
            txtVwLt.setText(FarminApp.getContext().getString(R.string.sem_lote));
        }

        // The label may be absent from the inflated layout, hence the null check; it is shown only
        // for females and hidden for all others.
        if (txtVwDltStt != null) {
            //Local de trabalhar com a exibição da situação reprodutiva
            if (animals.get(position).getCategory().getSexo().equals(Animal.FEMALE)) {
                txtVwDltStt.setVisibility(View.VISIBLE);

                //Obtendo o texto da situação reprodutiva
                String testToShow = getMatingSituation(animals.get(position));

                //Atualizando a cor dependendo a situação reprodutiva
                if (testToShow.equals(FarminApp.getContext().getString(R.string.mating_situation_avaliable))) {
                    txtVwDltStt.setBackgroundResource(R.drawable.label_mating_situation_available_bg);
                } else if (testToShow.equals(FarminApp.getContext().getString(R.string.mating_situation_proceeding))) {
                    txtVwDltStt.setBackgroundResource(R.drawable.label_mating_situation_proceeding_bg);
                } else if (testToShow.equals(FarminApp.getContext().getString(R.string.mating_situation_not_pregnant))) {
                    txtVwDltStt.setBackgroundResource(R.drawable.label_mating_situation_not_pregnant_bg);
                } else if (testToShow.equals(FarminApp.getContext().getString(R.string.mating_situation_pregnant))) {
                    txtVwDltStt.setBackgroundResource(R.drawable.label_mating_situation_pregnant_bg);
                } else {
                    txtVwDltStt.setBackgroundResource(R.drawable.label_mating_situation_available_bg);
                }

                txtVwDltStt.setText(testToShow);
            } else {
                txtVwDltStt.setVisibility(View.GONE);
            }
            }

        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return (animals == null || animals.size() == 0) ? true : false;
    }

    /**
     * Only the reference changes; no observer is notified here.
     */
    public void setAnimals(List<AnimalRealm> animals) {
        this.animals = animals;
    }

    /**
     * Compares the animal's stored mating situation with the text of each MatingSituation constant
     * and returns the matching localized label. A female with no match gets the available label,
     * and a non-female gets the undefined one. getView calls this only for females, so the
     * undefined label is not reached from there.
     */
    private String getMatingSituation(AnimalRealm animal){
        if(animal.getCategory().getSexo().equals(Animal.FEMALE)){
            if(animal.getMatingSituation().equals(MatingSituation.getText(MatingSituation.PREGNANT))){
                return FarminApp.getContext().getString(R.string.mating_situation_pregnant);
            } else if( animal.getMatingSituation().equals(MatingSituation.getText(MatingSituation.AVALIABLE))){
                return FarminApp.getContext().getString(R.string.mating_situation_avaliable);
            } else if( animal.getMatingSituation().equals(MatingSituation.getText(MatingSituation.NOT_PREGNANT))){
                return FarminApp.getContext().getString(R.string.mating_situation_not_pregnant);
            } else if( animal.getMatingSituation().equals(MatingSituation.getText(MatingSituation.PROCEEDING))){
                return FarminApp.getContext().getString(R.string.mating_situation_proceeding);
            }

            return FarminApp.getContext().getString(R.string.mating_situation_avaliable);
        } else {
            return FarminApp.getContext().getString(R.string.mating_situation_undefined);
        }

    }

    /**
     * Converts density-independent pixels to pixels with the app's display metrics, so 4dp at a
     * density of 1.5 gives 6.0.
     */
    public float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                FarminApp.getContext().getResources().getDisplayMetrics());
    }

    /**
     * Delegates to a new ImageHelper, passing the badgeSize cached in the constructor.
     */
    private void updateGenderBadge(final CircleImageView imgGender, final AnimalRealm animal) {
        ImageHelper imageHelper = new ImageHelper();
        imageHelper.updateGenderBadge(imgGender, animal, badgeSize);
    }
}
