/*
 * Builds one read-only card per animal, showing its tag, breed, category, age, sync flag, sex
 * badge, its latest fertilization event (type, date, elapsed time, partner tag) and, for females,
 * a coloured mating-situation label. getView reads the animal from the list given to the
 * constructor or to setAnimals. It writes placeholder values first and then overwrites them with
 * data from the last fertilization event, which it looks up through the shared Realm.
 * getMatingSituation turns the stored situation into a localized string, and getView matches that
 * same string again to pick the label background. The male badge icon depends only on the species
 * stored in Preferences.
 */
package br.com.calvedex.controller.adapter;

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

import java.util.List;

import org.joda.time.DateTime;

public class AnimalFertilizedCardAdapter implements ListAdapter {

    /**
     * May be null, in which case getCount and isEmpty report an empty list; getItem and getView
     * index into it without a null check.
     */
    private List<AnimalRealm> animals;
    /**
     * Like aFertilizationEvent below, this holds the value of whichever row getView bound last and
     * is overwritten on each call.
     */
    private AnimalRealm male;
    private ZooEventRealm aFertilizationEvent;
    /**
     * Realm passed to getLastFertilizationEvent for every bound row.
     */
    private Realm realm;
    /**
     * Pixel size read once from the badge_size dimension and handed to ImageHelper for each sex
     * badge.
     */
    private int badgeSize;

    /**
     * The raw List is stored as List<AnimalRealm> unchecked, so an element of another type fails
     * only when getView reads it.
     */
    public AnimalFertilizedCardAdapter(final List animalsR, final Realm realm) {
        this.animals = animalsR;
        this.realm = realm;
        badgeSize = (int) FarminApp.getContext().getResources().getDimension(R.dimen.badge_size);
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Together with isEnabled, this makes no row clickable or selectable.
        return false;
    }

    @Override
    public boolean isEnabled(final int position) {
        return false;
    }

    @Override
    public void registerDataSetObserver(final DataSetObserver observer) {
    }

    @Override
    public void unregisterDataSetObserver(final DataSetObserver observer) {
    }

    @Override
    public int getCount() {
        return animals == null ? 0 : animals.size();
    }

    @Override
    public Object getItem(final int position) {
        return animals.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // The id is simply the row position.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(final int position, View altView, final ViewGroup parent) {
        final View view;
        // Reuses the recycled view when there is one; inflating with a null parent means the card
        // root's layout_ attributes are not applied.
        if (altView == null) {
            final LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.animal_fertilized_card, null);
        } else {
            view = altView;
        }

        final AnimalRealm animal = animals.get(position);

        final TextView txtVwTgFemea = view.findViewById(R.id.txtVwTagFemale);
        final TextView txtVwTgMacho = view.findViewById(R.id.txtVwTagMale);
        final TextView txtVwAge = view.findViewById(R.id.txtVwAnimalAge);
        final TextView txtVwFecundationType = view.findViewById(R.id.txtVwFertilizationType);
        final TextView txtVwBreed = view.findViewById(R.id.txtVwBreed);
        final TextView txtVwFertilizationDate = view.findViewById(R.id.txtVwFertilizationDate);
        final TextView txtVwFertilizationDaysAgo = view.findViewById(R.id.txtVwFertilizationTimeAgo);
        final TextView txtVwCategory = view.findViewById(R.id.txtVwCategory);
        final TextView dltStt = view.findViewById(R.id.txtVwDltStt);

        // The status label is optional in the layout; it gets 8dp horizontal and 4dp vertical
        // padding, e.g. 16px and 8px on a 2.0-density screen.
        if (dltStt != null) {
            final int padding = (int) dpToPx(8);
            final int padding4 = (int) dpToPx(4);
            dltStt.setPadding(padding, padding4, padding, padding4);
            dltStt.setBackgroundResource(R.drawable.label_mating_situation_available_bg);
            dltStt.setTextColor(FarminApp.getContext().getResources().getColor(R.color.md_white_1000));
        }

        // An animal with no breed shows the "sem_raca_definida" string instead.
        txtVwBreed.setText(animal.getBreed() == null ? view.getContext().getString(R.string.sem_raca_definida) : animal.getBreed().getDescription());
        txtVwCategory.setText(animal.getCategory().getDescription());

        // Placeholders are written before the event lookup because a recycled view still shows the
        // previous animal's values when this animal has no event.
        updateMaleBadge(view.findViewById(R.id.crclImgVwMl));
        txtVwTgMacho.setText(view.getContext().getString(R.string.identificar));
        txtVwFecundationType.setText(view.getContext().getString(R.string.question_symbol));
        txtVwFertilizationDate.setText(view.getContext().getString(R.string.question_symbol));
        txtVwFertilizationDaysAgo.setText(view.getContext().getString(R.string.question_symbol));

        // A null result leaves the "identificar" and question-mark placeholders in place.
        aFertilizationEvent = animal.getLastFertilizationEvent(realm);
        if (aFertilizationEvent != null) {
            if (aFertilizationEvent != null) {
                // Elapsed time runs from the event's date to now, formatted by DateUtils.
                txtVwFertilizationDaysAgo.setText(DateUtils.getTempoDMA(new DateTime(aFertilizationEvent.getDateOfOccurrence()), new DateTime(), txtVwFertilizationDaysAgo));
                txtVwFecundationType.setText(aFertilizationEvent.getCoberturaTipo());
                txtVwFertilizationDate.setText(DateUtils.getTextDate(aFertilizationEvent.getDateOfOccurrence()));
                // The partner's tag is its active locator codes, or "identificar" when they are
                // null or empty.
                male = aFertilizationEvent.getCoberturaPar() == null ? null : aFertilizationEvent.getCoberturaPar();
                if (male != null) {
                    final String listCod = male.getActiveLocatorsCode();
                    if (listCod != null && !listCod.isEmpty()) {
                        txtVwTgMacho.setText(listCod);
                    } else {
                        txtVwTgMacho.setText(FarminApp.getContext().getString(R.string.identificar));
                    }
                }
            }
        }

        final CircleImageView iconSex = view.findViewById(R.id.sexo);
        final ImageView ablToSync = view.findViewById(R.id.imgVwSync);

        // The female tag follows the same rule: locator codes, or "identificar" when none.
        final String cod = animal.getActiveLocatorsCode();
        if (cod != null && !cod.isEmpty()) {
            txtVwTgFemea.setText(cod);
        } else {
            txtVwTgFemea.setText(view.getContext().getString(R.string.identificar));
        }

        final String ageText = animal.getAgeDMA();

        // The sync icon shows only when getAbleToUpload is TRUE; null counts as false.
        if (animal.getAbleToUpload() != null && animal.getAbleToUpload()) {
            ablToSync.setVisibility(View.VISIBLE);
        } else {
            ablToSync.setVisibility(View.GONE);
        }

        updateGenderBadge(iconSex, animal);
        txtVwAge.setText(ageText);

        if (dltStt != null) {
            // Only females get a label; for others it is hidden.
            if (animals.get(position).getCategory().getSexo().equals(Animal.FEMALE)) {
                dltStt.setVisibility(View.VISIBLE);
                String matingSituation = getMatingSituation(animals.get(position));
                // Compares the localized text from getMatingSituation with the same resources to
                // choose a background; any text that matches none of them gets the available
                // style.
                if (matingSituation.equals(FarminApp.getContext().getString(R.string.mating_situation_avaliable))) {
                    dltStt.setBackgroundResource(R.drawable.label_mating_situation_available_bg);
                } else if (matingSituation.equals(FarminApp.getContext().getString(R.string.mating_situation_proceeding))) {
                    dltStt.setBackgroundResource(R.drawable.label_mating_situation_proceeding_bg);
                } else if (matingSituation.equals(FarminApp.getContext().getString(R.string.mating_situation_not_pregnant))) {
                    dltStt.setBackgroundResource(R.drawable.label_mating_situation_not_pregnant_bg);
                } else if (matingSituation.equals(FarminApp.getContext().getString(R.string.mating_situation_pregnant))) {
                    dltStt.setBackgroundResource(R.drawable.label_mating_situation_pregnant_bg);
                } else {
                    dltStt.setBackgroundResource(R.drawable.label_mating_situation_available_bg);
                }
                dltStt.setText(matingSituation);
            } else {
                dltStt.setVisibility(View.GONE);
            }
        }

        return view;
    }

    @Override
    public int getItemViewType(final int position) {
        // There is only one card layout, so every row reports the same type.
        return 1;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return animals == null ? true : animals.size() == 0;
    }

    /**
     * Only swaps the reference; nothing in this method asks the list to redraw.
     */
    public void setAnimals(final List<AnimalRealm> animals) {
        this.animals = animals;
    }

    /**
     * Non-females map to "undefined", and a female whose stored situation matches none of the four
     * known texts maps to "available". A female's situation must be non-null, because equals is
     * called on it.
     */
    private String getMatingSituation(AnimalRealm animalRealm) {
        if (animalRealm.getCategory().getSexo().equals(Animal.FEMALE)) {
            if (animalRealm.getMatingSituation().equals(MatingSituation.getText(MatingSituation.PREGNANT))) {
                return FarminApp.getContext().getString(R.string.mating_situation_pregnant);
            } else if (animalRealm.getMatingSituation().equals(MatingSituation.getText(MatingSituation.AVALIABLE))) {
                return FarminApp.getContext().getString(R.string.mating_situation_avaliable);
            } else if (animalRealm.getMatingSituation().equals(MatingSituation.getText(MatingSituation.NOT_PREGNANT))) {
                return FarminApp.getContext().getString(R.string.mating_situation_not_pregnant);
            } else if (animalRealm.getMatingSituation().equals(MatingSituation.getText(MatingSituation.PROCEEDING))) {
                return FarminApp.getContext().getString(R.string.mating_situation_proceeding);
            } else {
                return FarminApp.getContext().getString(R.string.mating_situation_avaliable);
            }
        } else {
            return FarminApp.getContext().getString(R.string.mating_situation_undefined);
        }
    }

    /**
     * Converts using the display density, e.g. 8dp at density 1.5 gives 12.0px.
     */
    public float dpToPx(float dp) {
        Resources r = FarminApp.getContext().getResources();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    private void updateGenderBadge(CircleImageView ciiv, AnimalRealm animal) {
        ImageHelper imageHelper = new ImageHelper();

        imageHelper.updateGenderBadge(ciiv, animal, badgeSize);
    }

    /**
     * The icon comes from the species preference, not from the partner animal bound in getView.
     */
    private void updateMaleBadge(final CircleImageView c) {
        c.setImageResource(getImageResource(c.getContext()));
    }

    /**
     * The constant's text is on the left of equals, so a missing (null) species preference falls
     * through to the question-mark badge.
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
        }  else {
            return R.drawable.ic_badge_question_24;
        }
    }
}
