/*
 * Maps app state to drawable resource ids. Each species array is indexed through getSpecieIndex,
 * which turns a species text into 0 to 3, so all species arrays must keep the same length and
 * order. Most methods read the species from Preferences on each call, while the newborn image
 * takes the species text directly. The gender images go through the same index, whereas the
 * famacha and castration images do not depend on the species.
 */
package br.com.calvedex.view.util;

import android.content.Context;

import br.com.calvedex.R;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.model.animal.v2.Animal;
import br.com.calvedex.model.animal.v2.Specie;
import br.com.calvedex.modelRealm.AnimalRealm;

/**
 * Picks the drawable shown for the species chosen in preferences, an animal's gender, a famacha
 * grade or the castration state. Species images come in the order ovine, caprine, bovine, equine;
 * a species text this class does not know gets the bovine image, the same default
 * Preferences.getSpecie uses.
 */
public final class ImageUtil {

    /**
     * Eagerly created single instance; the class keeps no state.
     */
    private static final ImageUtil instance = new ImageUtil();

    /**
     * A new species needs an entry at the same position in every array here and a branch in
     * getSpecieIndex.
     */
    private static final int[] BACKGROUND = {R.drawable.bg_empty_sheep, R.drawable.bg_empty_goat,
            R.drawable.bg_empty_cow, R.drawable.bg_empty_horse};
    private static final int[] HERD = {R.drawable.ic_sheep_herd_white_64, R.drawable.ic_goat_herd_white_64,
            R.drawable.ic_cow_herd_white_64, R.drawable.ic_horse_herd_white_64};
    private static final int[] HERD_16 = {R.drawable.ic_sheep_head_24, R.drawable.ic_goat_head_24,
            R.drawable.ic_cow_head_24, R.drawable.ic_horse_head_24};
    private static final int[] FEMALE = {R.drawable.img_sheep_female, R.drawable.img_goat_female,
            R.drawable.img_cow_female, R.drawable.img_horse_female};
    private static final int[] MALE = {R.drawable.img_sheep_male, R.drawable.img_goat_male,
            R.drawable.img_cow_male, R.drawable.img_horse_male};
    // Bitmaps (PNG), because AnimalParturitionCriaAdapter decodes this one with BitmapFactory.
    private static final int[] PARTURITION = {R.drawable.img_parturition_sheep, R.drawable.img_parturition_goat,
            R.drawable.img_parturition_cow, R.drawable.img_parturition_horse};

    private ImageUtil() {
    }

    public static ImageUtil getInstance() {
        return instance;
    }

    /**
     * Image shown in the middle of an empty list.
     */
    public int getImageBackGroundResource(Context context) {
        // Preferences are read on each call, so a change of species shows up the next time an
        // image is asked for.
        return BACKGROUND[getSpecieIndex(Preferences.getInstance(context).getSpecie())];
    }

    /**
     * White species image of the herd card on the dashboard.
     */
    public int getImageSpecieHerd(Context context) {
        return HERD[getSpecieIndex(Preferences.getInstance(context).getSpecie())];
    }

    /**
     * Small species image of an event row.
     */
    public int getImageSpecieHerd_16(Context context) {
        return HERD_16[getSpecieIndex(Preferences.getInstance(context).getSpecie())];
    }

    /**
     * Profile image for a gender (Animal.FEMALE or Animal.MALE) of the current species; anything
     * but Animal.FEMALE gets the male image.
     */
    public int getImageResource(Context context, String gender) {
        int specie = getSpecieIndex(Preferences.getInstance(context).getSpecie());
        // The constant is compared first, so a null gender does not throw and gets the male image.
        return Animal.FEMALE.equals(gender) ? FEMALE[specie] : MALE[specie];
    }

    /**
     * The gender is the one of the animal's category.
     */
    public int getImageResource(Context context, AnimalRealm animal) {
        // The gender comes from getSexo of the animal's category.
        return getImageResource(context, animal.getCategory().getSexo());
    }

    public int getImageResource(Context context, Animal animal) {
        return getImageResource(context, animal.getGender());
    }

    /**
     * Full scissors for a castrated animal, disabled scissors otherwise, as in the animal cards.
     */
    public int getImageResourceCastrate(Context context, AnimalRealm animal) {
        return animal.getIsCastrate() ? R.drawable.ic_scissors_full_24 : R.drawable.ic_scissors_fine_disabled_24;
    }

    /**
     * Grades 1 to 5 get the famacha card of that grade, the same images the famacha form shows;
     * no grade or another value gets the question badge.
     */
    public int getImageFamachaRatingResource(Double grauFamacha) {
        if (grauFamacha == null) {
            return R.drawable.ic_badge_question_24;
        }
        // intValue truncates the grade: 2.7 gives fama2, 5.9 gives fama5, and 0.5 becomes 0 and
        // gets the question badge.
        switch (grauFamacha.intValue()) {
            case 1: return R.drawable.fama1;
            case 2: return R.drawable.fama2;
            case 3: return R.drawable.fama3;
            case 4: return R.drawable.fama4;
            case 5: return R.drawable.fama5;
            default: return R.drawable.ic_badge_question_24;
        }
    }

    /**
     * Image of a newborn of the given species text (Specie.getText) before a photo is taken.
     */
    public int getImageParturitionResource(String specie) {
        return PARTURITION[getSpecieIndex(specie)];
    }

    private int getSpecieIndex(String specie) {
        // The equals is called on the constant, so a null species reaches the last branch and gets
        // index 2.
        if (Specie.getText(Specie.OVINE).equals(specie)) {
            return 0;
        } else if (Specie.getText(Specie.CAPRINE).equals(specie)) {
            return 1;
        } else if (Specie.getText(Specie.EQUINE).equals(specie)) {
            return 3;
        } else {
            // Example: the caprine text gives 1, the equine text gives 3, and any other text,
            // including null, gives 2, the bovine slot.
            return 2;
        }
    }
}
