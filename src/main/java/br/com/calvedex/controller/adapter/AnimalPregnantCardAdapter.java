/*
 * Fills one card per animal through a plain ListAdapter, showing the female's tag, breed,
 * category, age, upload flag and mating status label, plus details of the mating behind her
 * current pregnancy. getView looks up that mating event in the Realm given to the constructor.
 * From it, getView shows the mating type, date and elapsed time, derives the expected birth date
 * from the breed's gestation days and shows the mating male's tag. Every text field is first set
 * to a placeholder, so a reused row never keeps values from the previous animal. The list and
 * Realm are held for the adapter's whole life.
 */
package br.com.calvedex.controller.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import br.com.calvedex.R;
import br.com.calvedex.application.FarminApp;
import br.com.calvedex.controller.util.DateUtils;
import br.com.calvedex.controller.util.ImageHelper;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.model.animal.v2.Animal;
import br.com.calvedex.model.animal.v2.Specie;
import br.com.calvedex.model.history.MatingSituation;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.ZooEventRealm;

import de.hdodenhof.circleimageview.CircleImageView;

import io.realm.Realm;

import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Implements ListAdapter directly, so every interface method, including observer registration, is
 * defined below.
 */
public class AnimalPregnantCardAdapter implements ListAdapter {

    /**
     * May be null; getCount and isEmpty then report an empty list.
     */
    private List<AnimalRealm> animals;
    /**
     * Pixel size for the gender badge, read once from the badge_size dimension and handed to
     * ImageHelper in updateGenderBadge.
     */
    private int badgeSize;
    /**
     * Used for the mating-event lookups in getView, so it must still be open whenever a row is
     * bound.
     */
    private Realm realm;

    /**
     * Only replaces the reference; later getCount and getView calls read the new list.
     */
    public void setAnimals(List<AnimalRealm> animals) {
        this.animals = animals;
    }

    /**
     * The raw List is assigned to the typed field, so the caller must pass AnimalRealm items or
     * getView fails when it reads them.
     */
    public AnimalPregnantCardAdapter(List data, Realm realm) {
        this.animals = data;
        this.realm = realm;
        this.badgeSize = (int) FarminApp.getContext().getResources().getDimension(R.dimen.badge_size);
    }

    /**
     * Returning false here and in areAllItemsEnabled makes every card non-clickable and
     * non-selectable in the list.
     */
    @Override
    public boolean isEnabled(int i) {
        return false;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver dataSetObserver) {
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
    }

    @Override
    public int getCount() {
        if (animals == null) {
            return 0;
        }
        return animals.size();
    }

    @Override
    public Object getItem(int i) {
        return animals.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Order matters: the label styling and all placeholders are written first, then overwritten
     * only where real data is found, so a reused convertView never shows the previous animal's
     * mating data.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            LayoutInflater li = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = li.inflate(R.layout.animal_pregnant_card, null);
        }
        AnimalRealm data = animals.get(position);

        TextView txtVwTagFemale = (TextView) v.findViewById(R.id.txtVwTagFemale);
        TextView txtVwTagMale = (TextView) v.findViewById(R.id.txtVwTagMale);
        TextView txtVwAnimalAge = (TextView) v.findViewById(R.id.txtVwAnimalAge);
        TextView txtVwFertilizationType = (TextView) v.findViewById(R.id.txtVwFertilizationType);
        TextView txtVwBreed = (TextView) v.findViewById(R.id.txtVwBreed);
        TextView txtVwFertilizationDate = (TextView) v.findViewById(R.id.txtVwFertilizationDate);
        TextView txtVwFertilizationTimeAgo = (TextView) v.findViewById(R.id.txtVwFertilizationTimeAgo);
        TextView txtVwCategory = (TextView) v.findViewById(R.id.txtVwCategory);
        TextView txtVwParturitionDate = (TextView) v.findViewById(R.id.txtVwParturitionDate);
        TextView txtVwParturitionTimeRemain = (TextView) v.findViewById(R.id.txtVwParturitionTimeRemain);
        TextView txtVwDltStt = (TextView) v.findViewById(R.id.txtVwDltStt);
        // The status label is optional in the layout; when present it gets 8dp by 4dp padding,
        // white text and the available background as defaults before the real state is chosen
        // further down.
        if (txtVwDltStt != null) {
            txtVwDltStt.setPadding((int) dpToPx(8f), (int) dpToPx(4f), (int) dpToPx(8f), (int) dpToPx(4f));
            txtVwDltStt.setBackgroundResource(R.drawable.label_mating_situation_available_bg);
            txtVwDltStt.setTextColor(FarminApp.getContext().getResources().getColor(R.color.md_white_1000));
        }
        // A question mark placeholder remains when no mating event or no gestation length is
        // found.
        txtVwParturitionDate.setText(v.getContext().getString(R.string.question_symbol));
        txtVwParturitionTimeRemain.setText(v.getContext().getString(R.string.question_symbol));
        // Animals with no breed show the no-defined-breed string instead.
        txtVwBreed.setText((data.getBreed() == null ? v.getContext().getString(R.string.sem_raca_definida) : data.getBreed().getDescription()));
        txtVwCategory.setText(data.getCategory().getDescription());
        CircleImageView crclImgVwMl = (CircleImageView) v.findViewById(R.id.crclImgVwMl);
        // The male badge depends only on the species stored in preferences, not on the mating
        // male, so every row gets the same icon.
        updateMaleBadge(crclImgVwMl);
        txtVwTagMale.setText(v.getContext().getString(R.string.identificar));
        txtVwFertilizationType.setText(v.getContext().getString(R.string.question_symbol));
        txtVwFertilizationDate.setText(v.getContext().getString(R.string.question_symbol));
        txtVwFertilizationTimeAgo.setText(v.getContext().getString(R.string.question_symbol));

        // Asks the animal model for the oid of the mating event behind its pregnancy as of now;
        // null means none is recorded and the row keeps its placeholders.
        Long matingEventOIDForAPregnantAnimal = data.getMatingEventOIDForAPregnantAnimal(new Date(), realm);

        if (matingEventOIDForAPregnantAnimal != null) {
            // Efetuou o lançamento da cobertura/enventMating

            ZooEventRealm zooEventRealm = realm.where(ZooEventRealm.class).equalTo("oid", matingEventOIDForAPregnantAnimal).findFirst();

            if (zooEventRealm != null) {
                // Elapsed time from the mating date to now, formatted by DateUtils.getTempoDMA.
                txtVwFertilizationTimeAgo.setText(DateUtils.getTempoDMA(new DateTime(zooEventRealm.getDateOfOccurrence()), new DateTime(), txtVwFertilizationTimeAgo));
                txtVwFertilizationType.setText(zooEventRealm.getCoberturaTipo());
                txtVwFertilizationDate.setText(DateUtils.getTextDate(zooEventRealm.getDateOfOccurrence()));

                // Verificando previsão de parto
                days = data.getBreed() == null ? null : data.getBreed().getGestationDays();

                // days comes from the breed's gestation length; a missing breed, a null value or
                // zero skips the birth forecast. With 150 gestation days and a mating 100 days
                // ago, the birth date is the mating date plus 150 days and about 50 days remain.
                if (days != null && days > 0) {
                    dataDoParto = new DateTime(zooEventRealm.getDateOfOccurrence()).plusDays(days).toDate();
                    txtVwParturitionDate.setText(DateUtils.getTextDate(dataDoParto));
                    txtVwParturitionTimeRemain.setText(DateUtils.getDaysBetween(new DateTime(), new DateTime(dataDoParto), txtVwParturitionTimeRemain));
                }

                // Partner recorded in the mating event; when it is null the male tag keeps the
                // identify placeholder set earlier.
                male = (zooEventRealm.getCoberturaPar() == null ? null : zooEventRealm.getCoberturaPar());
                if (male != null) {
                    String tagMaleActiveLocatorCode = male.getActiveLocatorsCode();
                    // An empty locator code is treated the same as a missing one.
                    if (tagMaleActiveLocatorCode != null && !tagMaleActiveLocatorCode.isEmpty()) {
                        txtVwTagMale.setText(tagMaleActiveLocatorCode);
                    } else {
                        txtVwTagMale.setText(FarminApp.getContext().getString(R.string.identificar));
                    }


                }

            }
        }

        CircleImageView imgVwSex = (CircleImageView) v.findViewById(R.id.sexo);

        ImageView imgView = (ImageView) v.findViewById(R.id.imgVwSync);

        //Checando as coisas do formulário
        String tagFemaleActiveLocatorCode = data.getActiveLocatorsCode();
        // Same rule as for the male: a null or empty code shows the identify string.
        if (tagFemaleActiveLocatorCode != null && !tagFemaleActiveLocatorCode.isEmpty()) {
            txtVwTagFemale.setText(tagFemaleActiveLocatorCode);
        } else {
            txtVwTagFemale.setText(v.getContext().getString(R.string.identificar));
        }

        String animalAge = data.getAgeDMA();

        // getAbleToUpload may return null; null counts as false and hides the sync icon.
        if (data.getAbleToUpload() != null && data.getAbleToUpload()) {
            imgView.setVisibility(View.VISIBLE);
        } else {
            imgView.setVisibility(View.GONE);
        }

        updateGenderBadge(imgVwSex, data);
        txtVwAnimalAge.setText(animalAge);

        if (txtVwDltStt != null) {
            // Only female categories show the mating status label; for others it is hidden, so a
            // reused view never keeps a stale label.
            if (animals.get(position).getCategory().getSexo().equals(Animal.FEMALE)) {
                txtVwDltStt.setVisibility(View.VISIBLE);
                String matingSituation = getMatingSituation(animals.get(position));
                // The localized text from getMatingSituation chooses the background; text matching
                // none of the four falls back to the available style.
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

        return v;
    }

    /**
     * dataDoParto, days and male are instance fields, but they are written inside getView and read
     * only within that same call.
     */
    private Date dataDoParto;
    private Integer days;

    private AnimalRealm male;

    @Override
    public int getItemViewType(int i) {
        return 1;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        // Same empty rule as getCount: a null list counts as empty.
        return animals == null || animals.size() == 0;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Maps the stored mating situation text to a display string for pregnant, available, not
     * pregnant or proceeding. Any other stored value is shown as available, and non-female animals
     * get the undefined string.
     */
    private String getMatingSituation(AnimalRealm animalRealm) {
        if (animalRealm.getCategory().getSexo().equals(Animal.FEMALE)) {
            if (animalRealm.getMatingSituation().equals((MatingSituation.getText(MatingSituation.PREGNANT)))) {
                return FarminApp.getContext().getString(R.string.mating_situation_pregnant);
            } else if (animalRealm.getMatingSituation().equals((MatingSituation.getText(MatingSituation.AVALIABLE)))) {
                return FarminApp.getContext().getString(R.string.mating_situation_avaliable);
            } else if (animalRealm.getMatingSituation().equals((MatingSituation.getText(MatingSituation.NOT_PREGNANT)))) {
                return FarminApp.getContext().getString(R.string.mating_situation_not_pregnant);
            } else if (animalRealm.getMatingSituation().equals((MatingSituation.getText(MatingSituation.PROCEEDING)))) {
                return FarminApp.getContext().getString(R.string.mating_situation_proceeding);
            } else {
                return FarminApp.getContext().getString(R.string.mating_situation_avaliable);
            }
        } else {
            return FarminApp.getContext().getString(R.string.mating_situation_undefined);
        }
    }

    /**
     * Converts density-independent pixels to pixels with the app's display metrics; at a density
     * of 2.0, 8dp becomes 16px.
     */
    public float dpToPx(float valueInDp) {
        DisplayMetrics metrics = FarminApp.getContext().getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, metrics);
    }

    /**
     * Delegates the gender badge to a new ImageHelper, passing the badge size read in the
     * constructor.
     */
    private void updateGenderBadge(CircleImageView view, AnimalRealm v) {
        new ImageHelper().updateGenderBadge(view, v, badgeSize);
    }

    private void updateMaleBadge(CircleImageView view) {
        view.setImageResource(getImageResource(view.getContext()));
    }

    /**
     * Chooses the head icon for the species saved in preferences by comparing its text with each
     * Specie constant; an unset or unknown species gets the question badge.
     */
    public int getImageResource(Context context) {
        String specie = Preferences.getInstance(context).getSpecie();
        if (Specie.getText(Specie.OVINE).equals(specie)) {
            return R.drawable.ic_sheep_head_24;
        } else if (Specie.getText(Specie.CAPRINE).equals(specie)) {
            return R.drawable.ic_goat_head_24;
        } else if (Specie.getText(Specie.BOVINE).equals(specie)) {
            return R.drawable.ic_cow_head_24;
        } else if (Specie.getText(Specie.EQUINE).equals(specie)) {
            return R.drawable.ic_horse_head_24;
        } else {
            return R.drawable.ic_badge_question_24;
        }
    }
}
