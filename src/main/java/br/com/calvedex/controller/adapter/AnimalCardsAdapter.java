/*
 * Supplies animal cards to a ListView-style widget through ListAdapter, reading each AnimalRealm
 * from a plain list and querying the shared Realm for weight and lot names. getView reuses or
 * inflates a card and tags it with its animal, so the caller's shared click and long-click
 * listeners can find which animal was touched. It then fills in the locator code, age, weight,
 * category, breed and status icons, plus a coloured mating-situation label for females. Selection
 * is a list of AnimalRealm objects toggled by selectOrUnselectAnimal and read back through
 * getSelectedAnimals; cards show it only when the adapter was built with highLightSelected.
 */
package br.com.calvedex.controller.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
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
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.model.animal.v2.Animal;
import br.com.calvedex.model.history.MatingSituation;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.view.util.TextFormatterWeight;

import de.hdodenhof.circleimageview.CircleImageView;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class AnimalCardsAdapter implements ListAdapter {

    private List<AnimalRealm> animals;
    private View.OnClickListener onItemClickListener;
    private View.OnLongClickListener onLongItemClickListener;
    /**
     * Membership uses List.contains, so it relies on AnimalRealm equality, and each toggle scans
     * the whole selection.
     */
    private List<AnimalRealm> selectedAnimals;
    private String lotes;
    /**
     * Species read once from the app Preferences in the constructor.
     */
    String specie;
    private final Realm realm;
    /**
     * Badge size in pixels, passed to ImageHelper for each gender badge.
     */
    private int badgeSize;


    private final boolean highLightSelected;

    /**
     * The raw List is stored as List<AnimalRealm>; an element of another type fails with a
     * ClassCastException only when getView reads it.
     */
    public AnimalCardsAdapter(final Activity activity, final List animals,
                              View.OnClickListener onItemClickListener,
                              View.OnLongClickListener onLongItemClickListener,
                              boolean highLightSelected,
                              final Realm realm) {
        super();
        this.highLightSelected = highLightSelected;
        this.animals = animals;
        this.onItemClickListener = onItemClickListener;
        this.onLongItemClickListener = onLongItemClickListener;
        this.selectedAnimals = new ArrayList<>();
        specie = Preferences.getInstance(activity).getSpecie();
        this.realm = realm;

        // getDimension returns pixels as a float; the cast drops the fraction.
        badgeSize = (int) FarminApp.getContext().getResources().getDimension(R.dimen.badge_size);
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public int getCount() {
        // A null list counts as empty rather than failing.
        return animals == null ? 0 : animals.size();
    }

    @Override
    public Object getItem(int position) {
        // Has no null check of its own, unlike getCount, so callers must stay within getCount.
        return animals.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled card is refilled in place; every field below is set on each call so nothing
        // from the previous animal remains.
        View view = convertView;
        if (view == null) {
            LayoutInflater vi = (LayoutInflater) parent.getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent means inflate applies no layout params from the XML
            // root.
            view = vi.inflate(R.layout.card_animal, null);
        }

        // bind the animal data against the view so we can reference this later
        AnimalRealm animal = animals.get(position);

        // When highlighting is off, the card background is left as the layout defines it.
        if (highLightSelected) {
            if (isAnimalSelected(animal)) {
                view.findViewById(R.id.card_view).setBackgroundColor(view.getResources().getColor(R.color.cardSelected));
            } else {
                view.findViewById(R.id.card_view).setBackgroundColor(view.getResources().getColor(R.color.card_white));

            }
        }

        // The same listener instances go on every card, so the tag is the only way they learn
        // which animal the card shows.
        view.setTag(animal);

        // bind the onClickListener to the view
        view.setOnClickListener(onItemClickListener);
        view.setOnLongClickListener(onLongItemClickListener);


        // update the view
        TextView rfids = (TextView) view.findViewById(R.id.rfidanimal);
        TextView idades = (TextView) view.findViewById(R.id.idadeanimal);
        TextView pesos = (TextView) view.findViewById(R.id.pesoanimal);
        TextView racas = (TextView) view.findViewById(R.id.racaanimal);
        TextView categorys = (TextView) view.findViewById(R.id.categoriaanimal);
        TextView txtVwLt = (TextView) view.findViewById(R.id.txtVwLt);
        TextView txtVwDltStt = (TextView) view.findViewById(R.id.txtVwDltStt);
        // The label is reset to default padding, background and white text first; at density 2.0,
        // dpToPx(8) gives 16 px. Layouts without this view skip it.
        if (txtVwDltStt != null) {
            txtVwDltStt.setPadding((int) dpToPx(8), (int) dpToPx(4), (int) dpToPx(8), (int) dpToPx(4));
            txtVwDltStt.setBackgroundResource(R.drawable.label_mating_situation_available_bg);
            txtVwDltStt.setTextColor(FarminApp.getContext().getResources().getColor(R.color.md_white_1000));
        }

        CircleImageView sexos = (CircleImageView) view.findViewById(R.id.sexo);
        ImageView imgVwCastrate = view.findViewById(R.id.imgVwCastrate);
        ImageView imgVwWean = view.findViewById(R.id.imgVwWean);
        ImageView imgVwAblUpdtd = view.findViewById(R.id.imgVwAblUpdtd);
        ImageView imageViewStatus = view.findViewById(R.id.imageViewStatus);
        // A null active flag counts as active; only an explicit false shows the red dot.
        if (animal.getActive() != null && !animal.getActive()) {
            imageViewStatus.setImageResource(R.drawable.ic_circle_red_16);
        } else {
            imageViewStatus.setImageResource(R.drawable.ic_circle_16);
        }

        // With no active locator code, the card shows the "identificar" prompt instead.
        String locatorCodeOnly = animal.getActiveLocatorsCode();
        if (locatorCodeOnly != null && !locatorCodeOnly.isEmpty()) {
            rfids.setText(locatorCodeOnly);
        } else {
            rfids.setText(view.getContext().getString(R.string.identificar));
        }
        idades.setText(animal.getAgeDMA());
        updateGenderBadge(sexos, animal);
        if (imgVwCastrate != null) {
            if (animal.getIsCastrate()) {
                imgVwCastrate.setImageResource(R.drawable.ic_scissors_full_24);
            } else {
                imgVwCastrate.setImageResource(R.drawable.ic_scissors_fine_disabled_24);
            }
        }

        if (imgVwWean != null) {
            if (animal.getIsWean()) {
                imgVwWean.setImageResource(R.drawable.ic_baby_bottle_full_24);
            } else {
                imgVwWean.setImageResource(R.drawable.ic_baby_bottle_disabled_24);
            }

        }

        if (imgVwAblUpdtd != null) {
            if (animal.getAbleToUpload()) {
                imgVwAblUpdtd.setImageResource(R.drawable.ic_sync_fin_full_24);
            } else {
                imgVwAblUpdtd.setImageResource(R.drawable.ic_sync_fin_disabled_24);
            }
        }

        // Current weight looked up through Realm; a missing weight is shown as 0.
        Double weight = animal.getActualWeight(realm);
        if (weight == null) {
            weight = 0d;
        }

        // Weight is formatted for the device's first configured locale, then followed by the
        // spaced kg text and the category's sex value.
        pesos.setText(new TextFormatterWeight().getFormattedWeight(weight,
                ConfigurationCompat.getLocales(FarminApp.getContext().getResources().getConfiguration()).get(0))
                + view.getContext().getString(R.string.white_space)
                + view.getContext().getString(R.string.kg_between_white_space)
                + view.getContext().getString(R.string.white_space)
                + animal.getCategory().getSexo());
        // A null or empty lot-name string shows the "sem_lote" text.
        lotes = animals.get(position).getNomeDosLotesDoAnimal(realm);
        txtVwLt.setText(lotes == null || lotes.isEmpty() ?FarminApp.getContext().getString(R.string.sem_lote) : lotes);

        if (animal.getCategory() != null) {
            categorys.setText(animal.getCategory().getDescription());
        } else {
            categorys.setText(R.string.categorizar);
        }
        racas.setText(animal.getBreed() == null ? view.getContext().getString(R.string.sem_raca_definida) : animal.getBreed().getDescription());

        // situação de acasalamento
        if (txtVwDltStt != null) {

            // Females get a visible label; for other sexes it is set to GONE so a recycled card
            // can't show a stale label.
            if (animal.getCategory().getSexo().equals(Animal.FEMALE)) {
                txtVwDltStt.setVisibility(View.VISIBLE);

                // The localized text from getMatingSituation is compared with the same resource
                // strings to choose a background; any other text gets the "available" style.
                String matingSituation = getMatingSituation(animal);
                if (matingSituation.equals(FarminApp.getContext().getString(R.string.mating_situation_avaliable))) {
                    txtVwDltStt.setBackgroundResource(R.drawable.label_mating_situation_available_bg);
                } else if (matingSituation.equals(FarminApp.getContext().getString(R.string.mating_situation_proceeding))) {
                    txtVwDltStt.setBackgroundResource(R.drawable.label_mating_situation_proceeding_bg);
                } else if (matingSituation.equals(FarminApp.getContext().getString(R.string.mating_situation_not_pregnant))) {
                    txtVwDltStt.setBackgroundResource(R.drawable.label_mating_situation_not_pregnant_bg);
                } else if (matingSituation.equals(FarminApp.getContext().getString(R.string.mating_situation_pregnant))) {
                    txtVwDltStt.setBackgroundResource(R.drawable.label_mating_situation_pregnant_bg);
                } else {
                    txtVwDltStt.setBackgroundResource(R.drawable.label_mating_situation_available_bg);
                }

                txtVwDltStt.setText(matingSituation);
            } else {
                txtVwDltStt.setVisibility(View.GONE);
            }

        }
        return view;
    }

    public boolean isAnimalSelected(AnimalRealm animalRealm) {
        return selectedAnimals.contains(animalRealm);
    }


    public boolean selectOrUnselectAnimal(AnimalRealm animalRealm) {
        if (isAnimalSelected(animalRealm)) {
            selectedAnimals.remove(animalRealm);
            return false;
        } else {
            selectedAnimals.add(animalRealm);
            return true;
        }
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Every position reports as disabled, so clicks reach the per-card listeners set in getView.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Maps the stored situation text, compared with MatingSituation.getText of each constant, to a
     * localized string. An unmatched female value falls back to "available" and any non-female
     * gets "undefined"; for females getMatingSituation() must not be null, since equals is called
     * on it.
     */
    private String getMatingSituation(AnimalRealm matriz) {
        if (matriz.getCategory().getSexo().equals(Animal.FEMALE)) {
            if (matriz.getMatingSituation().equals(MatingSituation.getText(MatingSituation.PREGNANT))) {
                return FarminApp.getContext().getString(R.string.mating_situation_pregnant);
            } else if (matriz.getMatingSituation().equals(MatingSituation.getText(MatingSituation.AVALIABLE))) {
                return FarminApp.getContext().getString(R.string.mating_situation_avaliable);
            } else if (matriz.getMatingSituation().equals(MatingSituation.getText(MatingSituation.NOT_PREGNANT))) {
                return FarminApp.getContext().getString(R.string.mating_situation_not_pregnant);
            } else if (matriz.getMatingSituation().equals(MatingSituation.getText(MatingSituation.PROCEEDING))) {
                return FarminApp.getContext().getString(R.string.mating_situation_proceeding);
            }
            return FarminApp.getContext().getString(R.string.mating_situation_avaliable);
        } else {
            return FarminApp.getContext().getString(R.string.mating_situation_undefined);
        }
    }

    @Override
    public boolean isEmpty() {
        return animals == null || animals.size() == 0;
    }


    /**
     * Registered observers are not kept, so no one is notified here; the new list shows only when
     * the widget next asks for views.
     */
    public void setAnimals(List<AnimalRealm> animals) {
        this.animals = animals;
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller change the adapter's
     * selection.
     */
    public List<AnimalRealm> getSelectedAnimals() {
        return this.selectedAnimals;
    }

    /**
     * Converts with the current display metrics; for example 4 dp at density 3.0 gives 12 px.
     */
    public float dpToPx(float dp) {
        Resources resources = FarminApp.getContext().getResources();
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    /**
     * Builds a new ImageHelper for every card that is bound.
     */
    private void updateGenderBadge(CircleImageView v, AnimalRealm animal) {
        ImageHelper ih = new ImageHelper();
        ih.updateGenderBadge(v, animal, badgeSize);
    }

}
