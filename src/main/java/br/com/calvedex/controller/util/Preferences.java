/*
 * Keeps the app's settings and remembered form values in the default SharedPreferences, behind one
 * lazily created shared instance. Callers obtain that instance with getInstance and then use typed
 * get/set pairs, each pair bound to one private key constant. Every setter opens an editor, writes
 * a single key and commits it at once, so values survive process restarts. setSpecie is the one
 * setter with a side effect: besides storing the text, it pushes the matching Specie constant into
 * Repository. Getters never write, and fall back to fixed defaults when a key was never saved.
 */
package br.com.calvedex.controller.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

import br.com.calvedex.model.animal.v2.Specie;

import java.util.Set;

/**
 * All state lives in the SharedPreferences file, so two callers holding this instance read and
 * write the same values; the Java object adds no caching of its own.
 */
public class Preferences {

    /**
     * Key strings are the names stored on disk. Changing a string makes previously saved values
     * unreachable, because the getter then falls back to its default.
     */
    private static final String FARM_CODE = "farm_code";
    private static final String SPECIE = "specie";
    private static final String DEVICE = "device";
    private static final String TAXONOMIA_LOCAL_ATUALIZADA = "toxonomia_atualizada";
    private static final String PESSOA_PARTICIPANTE_TIPO_ATUALIZADO = "pessoa_participante_tipo_atualizado";
    private static final String SHOW_HINT = "show_hint";
    private static final String RFID_READER_ENABLED = "rfid_reader_enabled";
    private static final String EVENT_DATE = "event_date";
    private static final String EVENT_SANITY_MEDICINE = "event_sanity_medicine";
    private static final String EVENT_DATE_PREFERENCE = "event_date_type";
    private static final String WEAN_WEIGHT_PREFERENCE = "wean_weight_preference";
    private static final String WEAN_WEIGHT_VALUE = "wean_weight_value";
    private static final String EVENT_MATING_RESULT_FAST_MODE = "mating_result_fast_mode";
    private static final String EVENT_FERTILIZATION_FAST_MODE = "fertilization_fast_mode";

    /**
     * Per-screen hint flags, each independent of SHOW_HINT: turning one off leaves the global flag
     * and the other screens unchanged. All of their getters default to true.
     */
    private static final String SHOW_HINT_MAP_HOME = "show_hint_map_home";
    private static final String SHOW_HINT_EVENT_HOME = "show_hint_event_home";
    private static final String SHOW_HINT_ANIMAL_LOT = "show_hint_animal_lot";
    private static final String SHOW_HINT_ANIMAL_LOT_TYPE = "show_hint_animal_lot_type";
    private static final String SHOW_HINT_EVENT_CALENDAR = "show_hint_event_calendar";
    private static final String SHOW_HINT_EVENT_ABORTION = "show_hint_event_abortion";
    private static final String SHOW_HINT_EVENT_TIMELINE = "show_hint_event_timeline";
    private static final String SHOW_HINT_EVENT_OUTPUT = "show_hint_event_output";
    private static final String SHOW_HINT_EVENT_DEATH = "show_hint_event_death";
    private static final String SHOW_HINT_EVENT_BORN = "show_hint_event_born";
    private static final String SHOW_HINT_EVENT_COBERTURA = "show_hint_event_cobertura";
    private static final String SHOW_HINT_EVENT_DIAGNOSTICO_PRENHEZ = "show_hint_event_diagnostico_prenhez";
    private static final String SHOW_HINT_DASHBOARD_HOME = "show_hint_dashboard_home";
    private static final String SHOW_HINT_IDENTIFICACAO = "show_hint_identificacao";
    private static final String SHOW_HINT_ESCORE_CORPORAL = "show_hint_escore_corporal";
    private static final String SHOW_HINT_MATERNAL_SKILL = "show_hint_MATERNAL_SKILL";
    private static final String SHOW_HINT_SANITY = "show_hint_sanity";
    private static final String SHOW_HINT_CASTRATION = "show_hint_castration";
    /**
     * Fast-mode keys for event screens; every getter for them defaults to false, so fast mode
     * stays off until a setter stores true.
     */
    private static final String EVENT_WEIGHING_FAST_MODE = "weighing_fast_mode";
    private static final String EVENT_BODY_CONDITION_SCORE_FAST_MODE = "body_condition_fast_mode";
    private static final String EVENT_MATERNAL_SKILL_SCORE_FAST_MODE = "maternal_Skill_fast_mode";
    private static final String EVENT_SANITY_FAST_MODE = "sanity_fast_mode";

    private static final String EVENT_VERMINOSE_CONTROL_FAST_MODE = "verminose_control_fast_mode";
    private static final String SHOW_HINT_PESAGEM = "show_hint_pesagem";
    private static final String SHOW_HINT_ABATE = "show_hint_abate";
    private static final String SHOW_HINT_VERMINOSE_CONTROL = "show_hint_verminose_control";

    private static final String SHOW_HINT_MANEJO_CONTAGEM = "show_hint_contagem";

    /**
     * Values the individual animal entry form writes here and reads back later. Codes default to
     * -1 and the date to null when nothing was saved.
     */
    private static final String ANIMAL_INDIVIDUAL_ENTRY_EVENT_DATE = "animal_individual_entry_event_date";
    private static final String ANIMAL_INDIVIDUAL_ENTRY_LOT_CODE = "animal_individual_entry_lot_code";
    private static final String ANIMAL_INDIVIDUAL_ENTRY_TAG1_CODE = "animal_individual_entry_tag1_code";
    private static final String ANIMAL_INDIVIDUAL_ENTRY_TAG2_CODE = "animal_individual_entry_tag2_code";

    private static final String ANIMAL_INDIVIDUAL_ENTRY_CATEGORY_CODE = "animal_individual_entry_category_code";
    private static final String ANIMAL_INDIVIDUAL_ENTRY_BREED_CODE = "animal_individual_entry_breed_code";

    /**
     * Remembered fertilization form values, kept under keys separate from the fertilization result
     * ones below, so each form restores its own lot and date.
     */
    private static final String ANIMAL_FERTILIZATION_EVENT_DATE = "animal_fertilization_entry_event_date";
    private static final String ANIMAL_FERTILIZATION_LOT_CODE = "animal_fertilization_entry_lot_code";
    private static final String ANIMAL_FERTILIZATION_TYPE = "animal_fertilization_type_code";

    private static final String ANIMAL_FERTILIZATION_RESULT_LOT_CODE = "animal_fertilization_result_entry_lot_code";
    private static final String ANIMAL_FERTILIZATION_RESULT_EVENT_DATE = "animal_fertilization_result_entry_event_date";
    private static final String PERMITE_INSERCAO_ANIMAL_VARIOS_LOTES = "permite_insercao_animal_varios_lotes";

    private static final String FERTILIZATION_INSEMINATOR_CODE = "fertilization_inseminator_code";

    /**
     * Stored as an int under WEAN_WEIGHT_PREFERENCE; when nothing is saved,
     * getWeanWeightPreference returns WEAN_WEIGHT_OPTIONAL.
     */
    public static final int WEAN_WEIGHT_OPTIONAL = 1;
    public static final int WEAN_WEIGHT_LAST = 2;
    public static final int WEAN_WEIGHT_INFORMED = 3;

    /**
     * Stored under EVENT_DATE_PREFERENCE; the getter falls back to EVENT_DATE_TYPE_ACTUAL.
     */
    public static final int EVENT_DATE_TYPE_ACTUAL = 1;
    public static final int EVENT_DATE_TYPE_DEFINED = 2;

    private static final String SHOW_HINT_SETUP_MANAGEMENT_ORDER = "show_hint_management_order";

    /**
     * Created by the first getInstance call and then reused for the life of the process.
     */
    private static Preferences instance;

    /**
     * Bound once in the constructor to the app's default preferences; every accessor reads or
     * writes through it.
     */
    private SharedPreferences preferences;

    /**
     * The Context is used only on the first call; later calls return the existing instance and
     * ignore their argument.
     */
    public static Preferences getInstance(Context context) {
        if (instance == null)
            instance = new Preferences(context);
        return instance;
    }

    /**
     * Private, so getInstance is the only way to get an instance. getDefaultSharedPreferences
     * opens the app-wide default file, so these keys live beside any other values the app keeps in
     * that file.
     */
    private Preferences(Context context) {
        super();
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Stores the text first and then compares it against Specie.getText of OVINE, CAPRINE, BOVINE
     * and EQUINE in that order. On a match Repository gets the Specie constant. Text that matches
     * none is still saved, but Repository keeps whatever species it had.
     */
    public void setSpecie(String specie) {
        Editor editor = preferences.edit();
        editor.putString(SPECIE, specie);
        editor.commit();

        //Define specie on repository
        if (Specie.getText(Specie.OVINE).equals(specie)) {
            Repository.setSpecie(Specie.OVINE);
        } else if (Specie.getText(Specie.CAPRINE).equals(specie)) {
            Repository.setSpecie(Specie.CAPRINE);
        } else if (Specie.getText(Specie.BOVINE).equals(specie)) {
            Repository.setSpecie(Specie.BOVINE);
        } else if (Specie.getText(Specie.EQUINE).equals(specie)) {
            Repository.setSpecie(Specie.EQUINE);
        }
    }

    /**
     * Returns the BOVINE text when nothing was saved. Reading does not call Repository, so the
     * species held there is changed only through setSpecie.
     */
    public String getSpecie() {
        return preferences.getString(SPECIE, Specie.getText(Specie.BOVINE));
    }

    /**
     * putLong takes a primitive, so the Long is unboxed; passing null throws NullPointerException
     * before anything is written.
     */
    public void setFarmCode(Long code) {
        Editor editor = preferences.edit();
        editor.putLong(FARM_CODE, code);
        editor.commit();
    }

    /**
     * Returns -1 when no farm code was saved, so callers can test for -1 instead of null. The
     * primitive long result is autoboxed to Long.
     */
    public Long getFarmCode() {
        return preferences.getLong(FARM_CODE, -1);
    }



    /**
     * The prefix is built by concatenation: 'a' + "" gives "a", and adding 't' gives "at". This
     * returns true for "at01" and "at05" and false for "interno". It also returns true on a fresh
     * install, because getDevice falls back to at01.
     */
    public boolean isAnimallTag() {
        return getDevice().startsWith('a' + "" + 't');
    }

    /**
     * Defaults to false; only setRfidReaderEnabled changes it.
     */
    public boolean isRFIDReaderEnabled() {
        return preferences.getBoolean(RFID_READER_ENABLED, false);
    }

    /**
     * Compares the stored device name with the enum constant's name. With no device saved,
     * getDevice returns at01, so this method is true by default.
     */
    public boolean at01() {
        return RFID.at01.name().equals(getDevice());
    }

    public boolean at05() {
        return RFID.at05.name().equals(getDevice());
    }

    /**
     * True only after setDevice(RFID.interno) has been committed.
     */
    public boolean interno() {
        return RFID.interno.name().equals(getDevice());
    }


    /**
     * Returns the stored enum name, or at01's name when unset. The result is a plain String, so
     * callers compare it against RFID.xxx.name().
     */
    public String getDevice() {
        return preferences.getString(DEVICE, RFID.at01.name());
    }

    /**
     * Stores device.name(), so a null device throws NullPointerException before the editor writes
     * anything. Renaming an RFID constant would leave older stored names matching none of at01,
     * at05 or interno.
     */
    public void setDevice(RFID device) {
        Editor editor = preferences.edit();
        editor.putString(DEVICE, device.name());
        editor.commit();
    }

    /**
     * Defaults to false until setTaxonomiaLocalAtualizada(true) is committed.
     */
    public boolean isTaxonomiaLocalAtualizada() {
        return preferences.getBoolean(TAXONOMIA_LOCAL_ATUALIZADA, false);
    }

    public boolean isPessoaParticipanteTipoAtualizado() {
        return preferences.getBoolean(PESSOA_PARTICIPANTE_TIPO_ATUALIZADO, false);
    }

    /**
     * Global hint flag under SHOW_HINT, separate from every per-screen SHOW_HINT_* key.
     */
    public boolean isShowHints() {
        return preferences.getBoolean(SHOW_HINT, true);
    }

    public void setShowHint(boolean value) {
        Editor editor = preferences.edit();
        editor.putBoolean(SHOW_HINT, value);
        editor.commit();
    }


    /**
     * The int is stored as given, with no check that it is one of WEAN_WEIGHT_OPTIONAL,
     * WEAN_WEIGHT_LAST or WEAN_WEIGHT_INFORMED; readers get back exactly what was written.
     */
    public void setWeanWeightPreference(int preference) {
        Editor editor = preferences.edit();
        editor.putInt(WEAN_WEIGHT_PREFERENCE, preference);
        editor.commit();
    }

    /**
     * Float value kept under WEAN_WEIGHT_VALUE, independent of the mode stored by
     * setWeanWeightPreference.
     */
    public void setWeanWeightValue(float value) {
        Editor editor = preferences.edit();
        editor.putFloat(WEAN_WEIGHT_VALUE, value);
        editor.commit();
    }


    /**
     * Returns 0 when no value was saved, so 0 cannot be told apart from an unset weight.
     */
    public float getWeanWeightValue() {
        return preferences.getFloat(WEAN_WEIGHT_VALUE, 0);
    }


    /**
     * Falls back to WEAN_WEIGHT_OPTIONAL (1) when no mode has been saved.
     */
    public int getWeanWeightPreference() {
        return preferences.getInt(WEAN_WEIGHT_PREFERENCE, WEAN_WEIGHT_OPTIONAL);
    }


    public void setRfidReaderEnabled(boolean value) {
        Editor editor = preferences.edit();
        editor.putBoolean(RFID_READER_ENABLED, value);
        editor.commit();
    }


    /**
     * Defaults to true, so the map home hint shows until setShowHintMapHome(false) is committed.
     */
    public boolean isShowHintMapHome() {
        return preferences.getBoolean(SHOW_HINT_MAP_HOME, true);
    }


    public void setShowHintMapHome(boolean value) {
        Editor editor = preferences.edit();
        editor.putBoolean(SHOW_HINT_MAP_HOME, value);
        editor.commit();
    }



    public boolean isShowHintEventHome() {
        return preferences.getBoolean(SHOW_HINT_EVENT_HOME, true);
    }

    public void setShowHintEventHome(boolean value) {
        Editor editor = preferences.edit();
        editor.putBoolean(SHOW_HINT_EVENT_HOME, value);
        editor.commit();
    }


    public boolean isShowHintAnimalLot() {
        return preferences.getBoolean(SHOW_HINT_ANIMAL_LOT, true);
    }


    public void setShowHintAnimalLot(boolean value) {
        Editor editor = preferences.edit();
        editor.putBoolean(SHOW_HINT_ANIMAL_LOT, value);
        editor.commit();
    }

    public boolean isShowHintAnimalLotType() {
        return preferences.getBoolean(SHOW_HINT_ANIMAL_LOT_TYPE, true);
    }


    public void setShowHintAnimalLotType(boolean value) {
        Editor editor = preferences.edit();
        editor.putBoolean(SHOW_HINT_ANIMAL_LOT_TYPE, value);
        editor.commit();
    }


    /**
     * Each of the next four getters defaults to true and pairs with the setter of the same suffix
     * below.
     */
    public boolean isShowHintPesagem() {
        return preferences.getBoolean(SHOW_HINT_PESAGEM, true);
    }

    /**
     * Reads SHOW_HINT_ESCORE_CORPORAL and defaults to true; setShowHintEscoreCorporal writes that
     * key.
     */
    public boolean isShowHintEscoreCorporal() { return preferences.getBoolean(SHOW_HINT_ESCORE_CORPORAL, true); }

    public boolean isShowHintAbate() {
        return preferences.getBoolean(SHOW_HINT_ABATE, true);
    }

    public boolean isShowHintVerminoseControl() {
        return preferences.getBoolean(SHOW_HINT_VERMINOSE_CONTROL, true);
    }

    public void setShowHintPesagem(boolean value) {
        Editor editor = preferences.edit();
        editor.putBoolean(SHOW_HINT_PESAGEM, value);
        editor.commit();
    }

    public void setShowHintEscoreCorporal(boolean value) {
        Editor editor = preferences.edit();
        editor.putBoolean(SHOW_HINT_ESCORE_CORPORAL, value);
        editor.commit();
    }

    public void setShowHintAbate(boolean value) {
        Editor editor = preferences.edit();
        editor.putBoolean(SHOW_HINT_ABATE, value);
        editor.commit();
    }

    public void setShowHintVerminoseControl(boolean value) {
        Editor editor = preferences.edit();
        editor.putBoolean(SHOW_HINT_VERMINOSE_CONTROL, value);
        editor.commit();
    }

    public boolean isShowHintDashboardHome() {
        return preferences.getBoolean(SHOW_HINT_DASHBOARD_HOME, true);
    }

    public void setShowHintDashboardHome(boolean value) {
        Editor editor = preferences.edit();
        editor.putBoolean(SHOW_HINT_DASHBOARD_HOME, value);
        editor.commit();
    }


    public boolean isShowHintEventBorn() {
        return preferences.getBoolean(SHOW_HINT_EVENT_BORN, true);
    }


    public void setShowHintEventBorn(boolean value) {
        Editor editor = preferences.edit();
        editor.putBoolean(SHOW_HINT_EVENT_BORN, value);
        editor.commit();
    }

    public boolean isShowHintEventDiagnosticoPrenhez() {
        return preferences.getBoolean(SHOW_HINT_EVENT_DIAGNOSTICO_PRENHEZ, true);
    }


    public void setShowHintEventDiagnosticoPrenhez(boolean value) {
        Editor editor = preferences.edit();
        editor.putBoolean(SHOW_HINT_EVENT_DIAGNOSTICO_PRENHEZ, value);
        editor.commit();
    }


    public boolean isShowHintEventCobertura() {
        return preferences.getBoolean(SHOW_HINT_EVENT_COBERTURA, true);
    }


    public void setShowHintEventCobertura(boolean value) {
        Editor editor = preferences.edit();
        editor.putBoolean(SHOW_HINT_EVENT_COBERTURA, value);
        editor.commit();
    }




    /**
     * Written only here; isTaxonomiaLocalAtualizada reads the same key.
     */
    public void setTaxonomiaLocalAtualizada(boolean value) {
        Editor editor = preferences.edit();
        editor.putBoolean(TAXONOMIA_LOCAL_ATUALIZADA, value);
        editor.commit();
    }


    /**
     * The method name spells "Pessoal", but it writes the same key that
     * isPessoaParticipanteTipoAtualizado reads.
     */
    public void setPessoalParticipanteTipoAtualizado(boolean value) {
        Editor editor = preferences.edit();
        editor.putBoolean(PESSOA_PARTICIPANTE_TIPO_ATUALIZADO, value);
        editor.commit();
    }



    public boolean isShowHintEventAbortion() {
        return preferences.getBoolean(SHOW_HINT_EVENT_ABORTION, true);
    }


    public void setShowHintEventAbortion(boolean value) {
        Editor editor = preferences.edit();
        editor.putBoolean(SHOW_HINT_EVENT_ABORTION, value);
        editor.commit();
    }

    /**
     * Uses the SHOW_HINT_EVENT_TIMELINE key even though the method name has no "Event" in it.
     */
    public boolean isShowHintTimeline() {
        return preferences.getBoolean(SHOW_HINT_EVENT_TIMELINE, true);
    }

    public void setShowHintTimeline(boolean value) {
        Editor editor = preferences.edit();
        editor.putBoolean(SHOW_HINT_EVENT_TIMELINE, value);
        editor.commit();
    }

    public boolean isShowHintEventOutput() {
        return preferences.getBoolean(SHOW_HINT_EVENT_OUTPUT, true);
    }


    public void setShowHintEventOutput(boolean value) {
        Editor editor = preferences.edit();
        editor.putBoolean(SHOW_HINT_EVENT_OUTPUT, value);
        editor.commit();
    }


    public boolean isShowHintEventDeath() {
        return preferences.getBoolean(SHOW_HINT_EVENT_DEATH, true);
    }


    public void setShowHintEventDeath(boolean value) {
        Editor editor = preferences.edit();
        editor.putBoolean(SHOW_HINT_EVENT_DEATH, value);
        editor.commit();
    }


    public boolean isShowHintIdentificacao() {
        return preferences.getBoolean(SHOW_HINT_IDENTIFICACAO, true);
    }


    public void setShowHintIdentificacao(boolean value) {
        Editor editor = preferences.edit();
        editor.putBoolean(SHOW_HINT_IDENTIFICACAO, value);
        editor.commit();
    }

    public boolean isShowHintEventCalendar() {
        return preferences.getBoolean(SHOW_HINT_EVENT_CALENDAR, true);
    }

    public void setShowHintEventCalendar(boolean value) {
        Editor editor = preferences.edit();
        editor.putBoolean(SHOW_HINT_EVENT_CALENDAR, value);
        editor.commit();
    }

    public void setShowHintSanity(boolean value) {
        Editor editor = preferences.edit();
        editor.putBoolean(SHOW_HINT_SANITY, value);
        editor.commit();
    }

    public boolean isShowHintSanity() {
        return preferences.getBoolean(SHOW_HINT_SANITY, true);
    }


    /**
     * Pairs with isUseFastWeighingMode; both use EVENT_WEIGHING_FAST_MODE.
     */
    public void setUseFastWeighingMode(boolean value) {
        Editor editor = preferences.edit();
        editor.putBoolean(EVENT_WEIGHING_FAST_MODE, value);
        editor.commit();
    }


    /**
     * Pairs with isUseFastBodyConditionScoreMode through EVENT_BODY_CONDITION_SCORE_FAST_MODE.
     */
    public void setUseFastBodyConditionScoreMode(boolean value) {
        Editor editor = preferences.edit();
        editor.putBoolean(EVENT_BODY_CONDITION_SCORE_FAST_MODE, value);
        editor.commit();
    }

    public boolean isUseFastWeighingMode() {
        return preferences.getBoolean(EVENT_WEIGHING_FAST_MODE, false);
    }

    public boolean isUseFastBodyConditionScoreMode() {
        return preferences.getBoolean(EVENT_BODY_CONDITION_SCORE_FAST_MODE, false);
    }

    /**
     * Uses the EVENT_VERMINOSE_CONTROL_FAST_MODE key read by isUseFastVerminosisControlMode.
     */
    public void setUseFastVerminosisControlMode(boolean value) {
        Editor editor = preferences.edit();
        editor.putBoolean(EVENT_VERMINOSE_CONTROL_FAST_MODE, value);
        editor.commit();
    }


    public boolean isUseFastVerminosisControlMode() {
        return preferences.getBoolean(EVENT_VERMINOSE_CONTROL_FAST_MODE, false);
    }


    public void setUseFastSanityMode(boolean value) {
        Editor editor = preferences.edit();
        editor.putBoolean(EVENT_SANITY_FAST_MODE, value);
        editor.commit();
    }

    public boolean isUseFastSanityMode() {
        return preferences.getBoolean(EVENT_SANITY_FAST_MODE, false);
    }

    /**
     * Returns null until a date is saved. The date is kept as an opaque string, so parsing and
     * formatting belong to callers.
     */
    public String getEventDate() {
        return preferences.getString(EVENT_DATE, null);
    }

    public void setEventDate(String date) {
        Editor editor = preferences.edit();
        editor.putString(EVENT_DATE, date);
        editor.commit();
    }

    /**
     * Returns null, not an empty set, when nothing was saved. By the SharedPreferences contract,
     * the returned set must not be modified; copy it before changing it.
     */
    public Set<String> getMedicines() {
        return preferences.getStringSet(EVENT_SANITY_MEDICINE, null);
    }

    /**
     * Stores the whole set under one key, replacing any earlier set rather than merging with it.
     */
    public void setMedicines(Set<String> medicines) {
        Editor editor = preferences.edit();
        editor.putStringSet(EVENT_SANITY_MEDICINE, medicines);
        editor.commit();
    }

    /**
     * Falls back to EVENT_DATE_TYPE_ACTUAL (1) when no type has been saved.
     */
    public int getEventDatePreference() {
        return preferences.getInt(EVENT_DATE_PREFERENCE, EVENT_DATE_TYPE_ACTUAL);
    }

    /**
     * Stores the int as given, with no check that it is one of the EVENT_DATE_TYPE_* constants.
     */
    public void setEventDatePreference(int preference) {
        Editor editor = preferences.edit();
        editor.putInt(EVENT_DATE_PREFERENCE, preference);
        editor.commit();
    }
    /**
     * Pairs with isUseFastMatingResultMode through EVENT_MATING_RESULT_FAST_MODE.
     */
    public void setUseFastMatingResultMode(boolean value) {
        Editor editor = preferences.edit();
        editor.putBoolean(EVENT_MATING_RESULT_FAST_MODE, value);
        editor.commit();
    }


    public boolean isUseFastMatingResultMode() {
        return preferences.getBoolean(EVENT_MATING_RESULT_FAST_MODE, false);
    }

    public void setShowHintCastration(boolean value) {
        Editor editor = preferences.edit();
        editor.putBoolean(SHOW_HINT_CASTRATION, value);
        editor.commit();
    }

    public boolean isShowHintCastration() {
        return preferences.getBoolean(SHOW_HINT_CASTRATION, true);
    }

    /**
     * Despite the differing names, this setter and isUseFastFertilizationMode share
     * EVENT_FERTILIZATION_FAST_MODE.
     */
    public void setUseFastFertilizationResultMode(boolean value) {
        Editor editor = preferences.edit();
        editor.putBoolean(EVENT_FERTILIZATION_FAST_MODE, value);
        editor.commit();
    }


    public boolean isUseFastFertilizationMode() {
        return preferences.getBoolean(EVENT_FERTILIZATION_FAST_MODE, false);
    }

    public boolean isShowHintManejoContagem() {
        return preferences.getBoolean(SHOW_HINT_MANEJO_CONTAGEM, true);
    }


    public void setShowHintManejoContagem(boolean value) {
        Editor editor = preferences.edit();
        editor.putBoolean(SHOW_HINT_MANEJO_CONTAGEM, value);
        editor.commit();
    }

    /**
     * Stored as a primitive long, so a null code throws NullPointerException. The getter returns
     * -1 when no code was saved.
     */
    public void setAnimalIndividualEntryTag1Code(Long code) {
        Editor editor = preferences.edit();
        editor.putLong(ANIMAL_INDIVIDUAL_ENTRY_TAG1_CODE, code);
        editor.commit();
    }

    public Long getAnimalIndividualEntryTag1Code() {
        return preferences.getLong(ANIMAL_INDIVIDUAL_ENTRY_TAG1_CODE, -1);
    }

    public void setAnimalIndividualEntryTag2Code(Long code) {
        Editor editor = preferences.edit();
        editor.putLong(ANIMAL_INDIVIDUAL_ENTRY_TAG2_CODE, code);
        editor.commit();
    }

    public Long getAnimalIndividualEntryTag2Code() {
        return preferences.getLong(ANIMAL_INDIVIDUAL_ENTRY_TAG2_CODE, -1);
    }


    /**
     * Returns null when no entry date was saved.
     */
    public String getAnimalIndividualEntryDate() {
        return preferences.getString(ANIMAL_INDIVIDUAL_ENTRY_EVENT_DATE, null);
    }

    public void setAnimalIndividualEntryDate(String date) {
        Editor editor = preferences.edit();
        editor.putString(ANIMAL_INDIVIDUAL_ENTRY_EVENT_DATE, date);
        editor.commit();
    }

    /**
     * A null Long fails on unboxing; the getter returns -1 when no lot code was saved.
     */
    public void setAnimalIndividualEntryLotCode(Long code) {
        Editor editor = preferences.edit();
        editor.putLong(ANIMAL_INDIVIDUAL_ENTRY_LOT_CODE, code);
        editor.commit();
    }

    public Long getAnimalIndividualEntryLotCode() {
        return preferences.getLong(ANIMAL_INDIVIDUAL_ENTRY_LOT_CODE, -1);
    }


    /**
     * Category and breed codes below follow the same rule: -1 when unset, and null input throws
     * NullPointerException on unboxing.
     */
    public void setAnimalIndividualEntryCategoryCode(Long code) {
        Editor editor = preferences.edit();
        editor.putLong(ANIMAL_INDIVIDUAL_ENTRY_CATEGORY_CODE, code);
        editor.commit();
    }

    public Long getAnimalIndividualEntryCategoryCode() {
        return preferences.getLong(ANIMAL_INDIVIDUAL_ENTRY_CATEGORY_CODE, -1);
    }


    public void setAnimalIndividualEntryBreedCode(Long code) {
        Editor editor = preferences.edit();
        editor.putLong(ANIMAL_INDIVIDUAL_ENTRY_BREED_CODE, code);
        editor.commit();
    }

    public Long getAnimalIndividualEntryBreedCode() {
        return preferences.getLong(ANIMAL_INDIVIDUAL_ENTRY_BREED_CODE, -1);
    }

    /**
     * Returns null when unset, like the other date getters in this class.
     */
    public String getAnimalFertilizationDate() {
        return preferences.getString(ANIMAL_FERTILIZATION_EVENT_DATE, null);
    }

    public void setAnimalFertilizationDate(String date) {
        Editor editor = preferences.edit();
        editor.putString(ANIMAL_FERTILIZATION_EVENT_DATE, date);
        editor.commit();
    }

    /**
     * Kept apart from ANIMAL_FERTILIZATION_RESULT_LOT_CODE, so the fertilization form and the
     * result form remember different lots.
     */
    public void setAnimalFertilizationLotCode(Long code) {
        Editor editor = preferences.edit();
        editor.putLong(ANIMAL_FERTILIZATION_LOT_CODE, code);
        editor.commit();
    }

    public Long getAnimalFertilizationLotCode() {
        return preferences.getLong(ANIMAL_FERTILIZATION_LOT_CODE, -1);
    }


    public void setAnimalFertilizationType(String type) {
        Editor editor = preferences.edit();
        editor.putString(ANIMAL_FERTILIZATION_TYPE, type);
        editor.commit();
    }

    /**
     * Unlike the date getters, the fallback here is not null, so callers can call string methods
     * on the result directly.
     */
    public String getAnimalFertilizationType() {
        return preferences.getString(ANIMAL_FERTILIZATION_TYPE, "");
    }


    /**
     * Defaults to true, like the other hint flags.
     */
    public boolean isShowHintSetupManagementOrder() {
        return preferences.getBoolean(SHOW_HINT_SETUP_MANAGEMENT_ORDER, true);
    }


    public void setShowHintSetupManagementOrder(boolean value) {
        Editor editor = preferences.edit();
        editor.putBoolean(SHOW_HINT_SETUP_MANAGEMENT_ORDER, value);
        editor.commit();
    }

    /**
     * A null Long throws NullPointerException on unboxing; the getter returns -1 when nothing was
     * saved.
     */
    public void setAnimalFertilizationResultLotCode(Long code) {
        Editor editor = preferences.edit();
        editor.putLong(ANIMAL_FERTILIZATION_RESULT_LOT_CODE, code);
        editor.commit();
    }

    public Long getAnimalFertilizationResultLotCode() {
        return preferences.getLong(ANIMAL_FERTILIZATION_RESULT_LOT_CODE, -1);
    }

    /**
     * Returns null until setAnimalFertilizationResultDate stores a value.
     */
    public String getAnimalFertilizationResultDate() {
        return preferences.getString(ANIMAL_FERTILIZATION_RESULT_EVENT_DATE, null);
    }

    public void setAnimalFertilizationResultDate(String date) {
        Editor editor = preferences.edit();
        editor.putString(ANIMAL_FERTILIZATION_RESULT_EVENT_DATE, date);
        editor.commit();
    }

    /**
     * Defaults to true, so inserting an animal into several lots is allowed until a setter stores
     * false.
     */
    public boolean isPermiteInsercaoAnimalVariosLotes() {
        return preferences.getBoolean(PERMITE_INSERCAO_ANIMAL_VARIOS_LOTES, true);
    }

    public void setPermiteInsercaoAnimalVariosLotes(boolean value) {
        Editor editor = preferences.edit();
        editor.putBoolean(PERMITE_INSERCAO_ANIMAL_VARIOS_LOTES, value);
        editor.commit();
    }

    /**
     * A null Long throws NullPointerException on unboxing; the getter returns -1 when no code was
     * saved.
     */
    public void setFertilizationInseminatorCode(Long code) {
        Editor editor = preferences.edit();
        editor.putLong(FERTILIZATION_INSEMINATOR_CODE, code);
        editor.commit();
    }

    public Long getFertilizationInseminatorCode() {
        return preferences.getLong(FERTILIZATION_INSEMINATOR_CODE, -1);
    }

    /**
     * The key string mixes case ("show_hint_MATERNAL_SKILL"). Keys are matched exactly, so the
     * case must stay as it is for saved values to be found.
     */
    public void setShowHintMaternalSkill(boolean value) {
        Editor editor = preferences.edit();
        editor.putBoolean(SHOW_HINT_MATERNAL_SKILL, value);
        editor.commit();
    }


    public boolean isShowHintMaternalSkill() {
        return preferences.getBoolean(SHOW_HINT_MATERNAL_SKILL, true);
    }


    /**
     * Pairs with isUseFastMaternalSkillScoreMode through EVENT_MATERNAL_SKILL_SCORE_FAST_MODE.
     */
    public void setUseFastMaternalSkillScoreMode(boolean value) {
        Editor editor = preferences.edit();
        editor.putBoolean(EVENT_MATERNAL_SKILL_SCORE_FAST_MODE, value);
        editor.commit();
    }


    public boolean isUseFastMaternalSkillScoreMode() {
        return preferences.getBoolean(EVENT_MATERNAL_SKILL_SCORE_FAST_MODE, false);
    }

    /**
     * Constant names are what setDevice saves to storage, and isAnimallTag depends on the "at"
     * prefix of at01 and at05, so renaming a constant changes how stored devices are recognised.
     */
    public enum RFID {
        at01, at05, interno
    }

}
