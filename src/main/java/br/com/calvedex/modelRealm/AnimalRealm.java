/*
 * Stores one farm animal as a Realm object and derives figures from its event history, such as age
 * text, daily weight gain, latest weight, body condition score, offspring count and lot names.
 * Most lookups query ZooEventRealm rows whose animalDoEvento.oid equals this oid, filter by an
 * event type string and the active flag, and sort by dateOfOccurrence; a few walk the attached
 * eventos list instead. The add...ByFemale methods create linked ZooEventRealm rows with ids from
 * RealmAutoIncrement and attach them to this animal. For matings and exam results they also mirror
 * the row on the male, then call updateReproductiveStatus so matingSituation follows the newest
 * reproductive event. Those writers and deleteCascadeFromRealm change Realm data, so they need an
 * open write transaction; getUpdateValues copies the record into an Animal object with enum
 * species and mating situation.
 */
package br.com.calvedex.modelRealm;

import android.util.Log;

import br.com.calvedex.exception.MaleNotFoundException;
import br.com.calvedex.exception.MatingEventNotFoundException;
import br.com.calvedex.model.animal.v2.Animal;
import br.com.calvedex.model.animal.v2.Breed;
import br.com.calvedex.model.animal.v2.Category;
import br.com.calvedex.model.animal.v2.Specie;
import br.com.calvedex.model.history.MatingSituation;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.annotations.Index;
import io.realm.annotations.LinkingObjects;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Period;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

/**
 * Extends RealmObject, so getters and setters on a managed instance read and write the Realm file
 * directly, and setters need an open write transaction.
 */
public class AnimalRealm extends RealmObject implements Serializable {
    private String name;
    private Double weight;
    private Date dateOfBirth;
    /**
     * Species group; getUpdateValues and getNomeDosLotesDoAnimal compare its description with
     * Specie text values.
     */
    private GeneroRealm genero;

    private String origin;
    private CategoryRealm category;
    /**
     * Holds the text form given by MatingSituation.getText, not the enum; updateReproductiveStatus
     * rewrites it, and getUpdateValues recovers the enum by string comparison.
     */
    private String matingSituation;
    private FarmRealm farm;
    /**
     * Identifier entries whose active flag is null count as active in the locator strings;
     * deleteCascadeFromRealm removes every entry from Realm.
     */
    private RealmList<IdentifierRealm> identifiers;
    private BreedRealm breed;
    private Boolean isWean;
    private Boolean isCastrate;
    private Double weightWean;
    private AnimalRealm father;
    private AnimalRealm mother;

    /**
     * Primary key; equals compares only this value, and the event queries match animalDoEvento.oid
     * against it.
     */
    @PrimaryKey
    private Long oid;

    @Index
    private Long code;
    private Boolean active;
    private Date dateOfModification;
    /**
     * Starts false; the female event writers set it to true, and so does the mating writer on the
     * male partner.
     */
    private Boolean ableToUpload;
    /**
     * Events attached to this animal; writers insert some at index 0 and append others, so list
     * order follows the calls made, not event dates.
     */
    private RealmList<ZooEventRealm> eventos;
    private Date dateOfParturition;
    private String tagLocatorPrimary;
    private String imageURL;
    /**
     * Backlink that Realm fills with every AnimalLotRealm whose animals list holds this object;
     * Realm requires such a field to be final, and it stays null on an unmanaged instance.
     */
    @LinkingObjects("animals")
    private final RealmResults<AnimalLotRealm> lots = null;

    private String imageURLLocal;
    private String obs;

    /**
     * New animals start active, not flagged for upload, not weaned and not castrated.
     */
    public AnimalRealm() {
        super();
        this.active = true;
        this.ableToUpload = false;
        this.isWean = false;
        this.isCastrate = false;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns "?" without a birth date; otherwise formats the age from dateOfBirth to the current
     * time through getAgeDMA(DateTime).
     */
    public String getAgeDMA() {
        if (getDateOfBirth() != null) {
            return getAgeDMA(new DateTime(getDateOfBirth()));
        }
        return "?";
    }

    public Double getWeight() {
        return weight;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }

    public Date getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(Date dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    /**
     * Returns active WeighingEvent rows of this animal sorted by dateOfOccurrence in the given
     * direction, copied into a plain ArrayList so the result no longer updates live with Realm
     * changes; empty when there are none.
     */
    public List<ZooEventRealm> getPesagensAtivas(Realm realm, Sort sort) {
        List<ZooEventRealm> pesagensList = new ArrayList<>();
        RealmResults<ZooEventRealm> list = realm.where(ZooEventRealm.class)
                .equalTo("active", true)
                .equalTo("type", "WeighingEvent")
                .equalTo("animalDoEvento.oid", this.getOid())
                .findAll().sort("dateOfOccurrence", sort);
        pesagensList.addAll(list);
        return pesagensList;
    }

    public CategoryRealm getCategory() {
        return category;
    }

    public void setCategory(CategoryRealm category) {
        this.category = category;
    }

    public void setMatingSituation(String matingSituation) {
        this.matingSituation = matingSituation;
    }

    public String getMatingSituation() {
        return matingSituation;
    }

    public FarmRealm getFarmRealm() {
        return farm;
    }

    public void setFarm(FarmRealm farm) {
        this.farm = farm;
    }

    public Double getBodyCondition() {
        // Queries the attached eventos list rather than the whole Realm, so only events held there
        // are seen, and takes the newest active BodyConditionScoreEvent; RealmList.where works
        // only on a managed list. Returns null when none is found.
        RealmResults<ZooEventRealm> scores = this.getEventos().where()
                .equalTo("animalDoEvento.oid", this.getOid())
                .equalTo("active", true)
                .equalTo("type", "BodyConditionScoreEvent")
                .findAll()
                .sort("dateOfOccurrence", Sort.DESCENDING);

        if (scores != null && !scores.isEmpty()) {
            return scores.first().getEscoreCorporalScore();
        }

        return null;
    }

    public BreedRealm getBreed() {
        return breed;
    }

    public void setBreed(BreedRealm breed) {
        this.breed = breed;
    }

    @Override
    public String toString() {
        // Joins code, active locators (which carry a trailing space) and name, e.g. code 12,
        // locator A1 and name X give "12 - A1  - X".
        return this.getCode() + " - " + getActiveLocatorsCode() + " - " + name;
    }

    public RealmList<IdentifierRealm> getIdentifiers() {
        return identifiers;
    }

    public void setIdentifiers(RealmList<IdentifierRealm> identifiers) {
        this.identifiers = identifiers;
    }

    /**
     * Concatenates the locator of every identifier whose active flag is true or null, each
     * followed by one space; e.g. active A1, inactive B2 and null-flag C3 give "A1 C3 ". A null or
     * empty list gives an empty string.
     */
    public String getActiveLocatorsCode() {
        List<IdentifierRealm> identifiers = this.getIdentifiers();
        String te = "";
        if (!(identifiers == null) && identifiers.size() > 0) {
            for (int i = 0; i < identifiers.size(); i++) {
                if (identifiers.get(i).getActive() == null || identifiers.get(i).getActive().booleanValue()) {
                    te = te.concat(identifiers.get(i).getLocator()).concat(" ");
                }
            }
        }
        return te;
    }

    /**
     * Same selection as getActiveLocatorsCode, but each locator is prefixed by its identifier type
     * description, or by "NI" when no type is set; e.g. a locator 7 of type Tag and an untyped
     * locator 9 give "Tag: 7 NI: 9 ".
     */
    public String getActiveLocatorsCodeWithDescription() {
        List<IdentifierRealm> identifiers = this.getIdentifiers();
        String te = "";
        if (!(identifiers == null) && identifiers.size() > 0) {
            for (int i = 0; i < identifiers.size(); i++) {
                if (identifiers.get(i).getActive() == null || identifiers.get(i).getActive().booleanValue()) {
                    if (identifiers.get(i).getIdentifierType() == null) {
                        te = te.concat("NI: " + identifiers.get(i).getLocator()).concat(" ");
                    } else {
                        te = te.concat(identifiers.get(i).getIdentifierType().getDescription() + ": " + identifiers.get(i).getLocator()).concat(" ");
                    }
                }
            }
        }
        return te;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;

        if (!(obj instanceof AnimalRealm))
            return false;

        if (obj == this)
            return true;

        AnimalRealm a = (AnimalRealm) obj;

        return this.getOid().equals(a.getOid());
    }

    public Double getWeightWean() {
        return weightWean;
    }

    public void setWeightWean(Double weightWean) {
        this.weightWean = weightWean;
    }

    public Boolean getIsWean() {
        return isWean;
    }

    public void setIsWean(Boolean isWean) {
        this.isWean = isWean;
    }

    public Boolean getIsCastrate() {
        return isCastrate;
    }

    public void setIsCastrate(Boolean isCastrate) {
        this.isCastrate = isCastrate;
    }

    public AnimalRealm getFather() {
        return father;
    }

    public void setFather(AnimalRealm father) {
        this.father = father;
    }

    public AnimalRealm getMother() {
        return mother;
    }

    public void setMother(AnimalRealm mother) {
        this.mother = mother;
    }

    /**
     * Formats the age from the given date to now. Up to 4 weeks with no months or years, it prints
     * just days, e.g. 2 weeks 3 days gives "17d". Longer ages print years "a", months "m", then
     * days with weeks folded in, each when not zero, e.g. 5a3m11d or 2a5d.
     */
    public String getAgeDMA(DateTime date) {
        if (date != null) {
            // The input is copied into birth and measured against the current instant; Period uses
            // the standard type, so weeks come out as their own field and are folded into days
            // below.
            DateTime birth = new DateTime(date);
            DateTime now = new DateTime();

            Period period = new Period(birth, now);

            // Weeks counted into days, e.g. 2 weeks 3 days gives 17; this total feeds both the
            // short "Nd" form and the long form, where it replaces the weeks field.
            int days = (period.getWeeks() * 7) + period.getDays();

            String retorno = "?";
            // Example: 1 month 2 weeks 3 days fails this test on months and reaches the formatter
            // with weeks zeroed and days 17, printing "1m17d"; 4 weeks 2 days passes it and prints
            // "30d".
            if ((period.getYears() <= 0) && (period.getMonths() <= 0) && (period.getWeeks() <= 4) && (days > 0)) {
                retorno = Integer.toString(days) + "d";
            } else if ((period.getYears() > 0) || (period.getMonths() > 0) || (period.getWeeks() > 0) || (period.getDays() > 0)) {
                // RETORNA EX: 5a3m4d
                PeriodFormatter formatPeriod = new PeriodFormatterBuilder()
                        .appendYears()
                        .appendSuffix("a")
                        .appendMonths()
                        .appendSuffix("m")
                        .appendDays()
                        .appendSuffix("d")
                        .toFormatter();

                retorno = formatPeriod.print(period.withWeeks(0).withDays(days));
            } else if (birth.withTimeAtStartOfDay().isEqual(now.withTimeAtStartOfDay()) || (period.getHours() < 24)) {
                // SE A DATA FOR MENOR QUE 24H ATRAS
                retorno = "1d";
            }

            return retorno;
        } else {
            return "?";
        }

    }

    public Long getCode() {
        return code;
    }

    public void setCode(Long code) {
        this.code = code;
    }

    public Long getOid() {
        return oid;
    }

    public void setOid(Long oid) {
        this.oid = oid;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public Date getDateOfModification() {
        return dateOfModification;
    }

    public void setDateOfModification(Date dateOfModification) {
        this.dateOfModification = dateOfModification;
    }

    public Boolean getAbleToUpload() {
        return ableToUpload;
    }

    public void setAbleToUpload(Boolean ableToUpload) {
        this.ableToUpload = ableToUpload;
    }

    public RealmList<ZooEventRealm> getEventos() {
        return eventos;
    }

    public void setEventos(RealmList<ZooEventRealm> eventos) {
        this.eventos = eventos;
    }

    /**
     * Average daily gain between the earliest and latest active weighing: (last − first) divided
     * by the whole calendar days between their local dates, printed with three decimals in the
     * default locale plus " kg". Example: 200 kg, then 260 kg thirty days later, gives 60 / 30 =
     * 2, shown as "2.000 kg" or "2,000 kg". The "0,00 kg" text comes back when there are no
     * weighings, a weight is null or zero, or both fall on one day.
     */
    public String getGMD(Realm realm) {
        String gmd = "0,00 kg";
        RealmResults<ZooEventRealm> pesagens = null;

        pesagens = realm.where(ZooEventRealm.class)
                .equalTo("active", true)
                .equalTo("animalDoEvento.oid", this.getOid())
                .equalTo("type", "WeighingEvent").findAll()
                .sort("dateOfOccurrence", Sort.ASCENDING);

        if ((pesagens != null) && (pesagens.size() > 0)) {
            Double primeiroPeso = pesagens.get(0).getPesagemPeso();
            Double ultimoPeso = pesagens.get(pesagens.size() - 1).getPesagemPeso();


            // Zero weights are handled like missing ones and leave the default text.
            if ((primeiroPeso != null) && (primeiroPeso != 0d) && (ultimoPeso != null) && (ultimoPeso != 0d)) {
                DateTime primeiraPesagem = new DateTime(pesagens.get(0).getDateOfOccurrence());
                DateTime ultimaPesagem = new DateTime(pesagens.get(pesagens.size() - 1).getDateOfOccurrence());

                // Since the list is sorted ascending, differing dates make the day count below at
                // least one, so the division never uses zero.
                if (primeiraPesagem.toLocalDate().isEqual(ultimaPesagem.toLocalDate())) {
                    // SE AS PESAGENS FOREM FEITAS NA MESMA DATA NAO TEM GMD
                    return gmd;
                }

                double diferenca = ultimoPeso - primeiroPeso;
                int diasEntreDatas = Days.daysBetween(primeiraPesagem.toLocalDate(), ultimaPesagem.toLocalDate()).getDays();
                double res = diferenca / diasEntreDatas;

                DecimalFormat dg = new DecimalFormat("0.000");
                gmd = dg.format(res) + " kg";
            }
        }

        return gmd;
    }

    /**
     * Counts animals whose father (male category) or mother (any other sex value) points to this
     * oid, inactive ones included; the category must be set because its sex is read without a
     * check.
     */
    public int getCountOfFilhos(Realm realm) {
        RealmResults<AnimalRealm> animals = null;

        if (this.getCategory().getSexo().equals(Animal.MALE)) {
            animals = realm.where(AnimalRealm.class).equalTo("father.oid", this.getOid())
                    .findAll();
        } else {
            animals = realm.where(AnimalRealm.class).equalTo("mother.oid", this.getOid())
                    .findAll();
        }

        int sucesso = 0;
        if (animals != null) {
            sucesso = animals.size();
        }
        return sucesso;
    }

    /**
     * For females only, returns the newest active BornEvent whose born animal has this animal as
     * mother, matched through the event's animalDoEvento.mother link; null for other sexes or when
     * no birth exists.
     */
    public ZooEventRealm getUltimoParto(Realm myRealm) {
        if (this.getCategory().getSexo().equals(Animal.FEMALE)) {
            RealmResults<ZooEventRealm> partos = null;

            partos = myRealm.where(ZooEventRealm.class).equalTo("active", true)
                    .equalTo("animalDoEvento.mother.oid", this.getOid())
                    .equalTo("type", "BornEvent").findAll()
                    .sort("dateOfOccurrence", Sort.DESCENDING);

            if ((partos != null) && (partos.size() > 0)) {
                return partos.first();
            }
        }

        return null;
    }

    /**
     * Walks eventos in list order and returns the date of the first EntryEvent, ignoring the
     * active flag; null when the list is null or holds no entry event.
     */
    public Date getDateOfEntry() {
        Date data = null;

        List<ZooEventRealm> eventosList = this.getEventos();

        if (eventosList != null) {
            for (int j = 0; j < eventosList.size(); j++) {
                if (eventosList.get(j).getType().equals("EntryEvent")) {
                    data = eventosList.get(j).getDateOfOccurrence();
                    break;
                }
            }
        }
        return data;
    }

    /**
     * Live, newest-first results of this animal's active events flagged isInativador whose date
     * lies from initialDate to date, both bounds included by Realm's between.
     */
    public OrderedRealmCollection<ZooEventRealm> getEventosInativadoresAtivos(Date initialDate, Date date, Realm realm) {
        return realm.where(ZooEventRealm.class).equalTo("animalDoEvento.oid", this.getOid())
                .equalTo("active", true)
                .equalTo("isInativador", true)
                .between("dateOfOccurrence", initialDate, date)
                .findAll().sort("dateOfOccurrence", Sort.DESCENDING);
    }


    /**
     * Picks a weight for the given date from active weighings. The window built below runs from
     * the first day of data's month at 00:00:00 to the last day of that month at 23:59:59, so the
     * newest weighing inside that month wins, e.g. data on 15 March takes the newest weighing from
     * 1 to 31 March. When that month has none, the first result of a sub-query for weighings on or
     * before the window start is used; 0 when nothing matches.
     */
    public float getWeight(DateTime data, Realm realm) {
        RealmResults<ZooEventRealm> pesagens = realm.where(ZooEventRealm.class).equalTo("active", true)
                .equalTo("type", "WeighingEvent")
                .equalTo("animalDoEvento.oid", this.getOid()).findAll()
                .sort("dateOfOccurrence", Sort.DESCENDING);

        float peso = 0.0f;
        if (pesagens != null && !pesagens.isEmpty()) {
            // dayOfMonth().withMinimumValue() moves to day 1, then hour, minute and second are
            // zeroed one at a time; milliseconds keep the value they had in data.
            DateTime inicioDia = data
                    .dayOfMonth().withMinimumValue()
                    .hourOfDay().withMinimumValue()
                    .minuteOfHour().withMinimumValue()
                    .secondOfMinute().withMinimumValue();

            // From day 1, withMaximumValue moves to the month's last day, e.g. 28 or 29 for
            // February, then to 23:59:59.
            DateTime fimDia = inicioDia
                    .dayOfMonth().withMaximumValue()
                    .hourOfDay().withMaximumValue()
                    .minuteOfHour().withMaximumValue()
                    .secondOfMinute().withMaximumValue();

            RealmResults<ZooEventRealm> pesagensnoDia = pesagens.where()
                    .between("dateOfOccurrence",
                            inicioDia.toDate(),
                            fimDia.toDate())
                    .findAll()
                    .sort("dateOfOccurrence", Sort.DESCENDING);

            if (pesagensnoDia != null && !pesagensnoDia.isEmpty()) {
                // SE OBTER PESAGENS NESSA DATA
                peso = pesagensnoDia.first().getPesagemPeso().floatValue();
            } else {
                // SE NÃO TIVER PESAGENS, BUSCA A ULTIMA ANTES DA DATA REQUISITADA
                ZooEventRealm ultimaPesagemAntiga = pesagens.where()
                        .lessThanOrEqualTo("dateOfOccurrence", inicioDia.toDate())
                        .findFirst();
                if (ultimaPesagemAntiga != null) {
                    peso = ultimaPesagemAntiga.getPesagemPeso().floatValue();
                }
            }
        }

        return peso;
    }


    public GeneroRealm getGenero() {
        return genero;
    }

    public void setGenero(GeneroRealm genero) {
        this.genero = genero;
    }

    /**
     * Filters eventos in list order for active WeighingEvent entries, then sorts them with
     * ZooEventRealm's natural ordering; the active flag is unboxed, so each entry must have it
     * set. getGMD() reads the raw list as ZooEventRealm.
     */
    public ArrayList getListOfActivePesagens() {
        List<ZooEventRealm> eventos = this.getEventos();
        ArrayList<ZooEventRealm> weights = new ArrayList<>();
        for (int i = 0; i < eventos.size(); i++) {
            if (eventos.get(i).getType().equals("WeighingEvent") && eventos.get(i).getActive()) {
                weights.add(eventos.get(i));
            }
        }

        Collections.sort(weights);
        return weights;
    }

    /**
     * Same filter and sort as getListOfActivePesagens, applied to BodyConditionScoreEvent entries.
     */
    public ArrayList getListOfActiveBodyConditionScoreEvents() {
        List<ZooEventRealm> eventos = this.getEventos();
        ArrayList<ZooEventRealm> bodyCondition = new ArrayList<>();
        for (int i = 0; i < eventos.size(); i++) {
            if (eventos.get(i).getType().equals("BodyConditionScoreEvent") && eventos.get(i).getActive()) {
                bodyCondition.add(eventos.get(i));
            }
        }

        Collections.sort(bodyCondition);
        return bodyCondition;
    }

    /**
     * Same gain formula and defaults as getGMD(Realm), but reads the attached eventos list, so
     * first and last come from ZooEventRealm's natural ordering instead of a dateOfOccurrence
     * query, and no Realm instance is passed.
     */
    public String getGMD() {
        String gmd = "0,00 kg";
        ArrayList<ZooEventRealm> pesagens = getListOfActivePesagens();

        if ((pesagens != null) && (pesagens.size() > 0)) {
            Double primeiroPeso = pesagens.get(0).getPesagemPeso();
            Double ultimoPeso = pesagens.get(pesagens.size() - 1).getPesagemPeso();


            if ((primeiroPeso != null) && (primeiroPeso != 0d) && (ultimoPeso != null) && (ultimoPeso != 0d)) {
                DateTime primeiraPesagem = new DateTime(pesagens.get(0).getDateOfOccurrence());
                DateTime ultimaPesagem = new DateTime(pesagens.get(pesagens.size() - 1).getDateOfOccurrence());

                if (primeiraPesagem.toLocalDate().isEqual(ultimaPesagem.toLocalDate())) {
                    // SE AS PESAGENS FOREM FEITAS NA MESMA DATA NAO TEM GMD
                    return gmd;
                }

                double diferenca = ultimoPeso - primeiroPeso;
                int diasEntreDatas = Days.daysBetween(primeiraPesagem.toLocalDate(), ultimaPesagem.toLocalDate()).getDays();
                double res = diferenca / diasEntreDatas;

                DecimalFormat dg = new DecimalFormat("0.000");
                gmd = dg.format(res) + " kg";
            }
        }

        return gmd;
    }

    /**
     * Copies the events whose active flag is true or null into a new list, keeping list order;
     * eventos must not be null.
     */
    public List<ZooEventRealm> getActiveEvents() {
        List<ZooEventRealm> eventList = new ArrayList<>();

        if (this.getEventos().size() > 0) {
            for (int i = 0; i < this.getEventos().size(); i++) {
                if (this.getEventos().get(i).getActive() == null || this.getEventos().get(i).getActive()) {
                    eventList.add(this.getEventos().get(i));
                }
            }
        }

        return eventList;
    }

    /**
     * First EntryEvent in list order, active or not; null when none.
     */
    public ZooEventRealm getEntryEvent() {
        List<ZooEventRealm> eventos = this.getEventos();
        for (int i = 0; i < eventos.size(); i++) {
            if (eventos.get(i).getType().equals("EntryEvent")) {
                return eventos.get(i);
            }
        }

        return null;
    }

    /**
     * First BornEvent in list order, active or not; null when none.
     */
    public ZooEventRealm getBornEvent() {
        List<ZooEventRealm> eventos = this.getEventos();
        for (int i = 0; i < eventos.size(); i++) {
            if (eventos.get(i).getType().equals("BornEvent")) {
                return eventos.get(i);
            }
        }

        return null;
    }

    /**
     * Builds an Animal transfer object from this record. Species and mating situation are held
     * here as text and turned back into enum values by comparing with each value's getText; a text
     * matching none leaves the field unset, and that unset species then flows into the Category
     * and Breed built below. Numeric codes are narrowed with intValue. Category, genero,
     * matingSituation, identifiers, farm and breed are read without null checks, so all must be
     * set first.
     */
    public Animal getUpdateValues() {
        Animal aIntegratedUpdated = new Animal();

        // The oid becomes its decimal text, e.g. 42 gives "42"; a null oid gives "null".
        aIntegratedUpdated.setOid(String.valueOf(this.getOid()));
        aIntegratedUpdated.setCode(this.getCode() == null ? null :
                this.getCode().intValue());
        aIntegratedUpdated.setName(this.getName());
        aIntegratedUpdated.setWeight(this.getWeight());
        aIntegratedUpdated.setGender(this.getCategory().getSexo());
        aIntegratedUpdated.setDateOfBirth(this.getDateOfBirth());
        aIntegratedUpdated.setOrigin(this.getOrigin());
        // Parent codes are sent only when the parent and its code both exist.
        if ((this.getFather() != null) && (this.getFather().getCode() != null)) {
            aIntegratedUpdated.setFatherCode(this.getFather().getCode().intValue());
        }
        if ((this.getMother() != null) && (this.getMother().getCode() != null)) {
            aIntegratedUpdated.setMotherCode(this.getMother().getCode().intValue());
        }

        if (this.getGenero().getDescription().equals(Specie.getText(Specie.BOVINE))) {
            aIntegratedUpdated.setSpecie(Specie.BOVINE);
        } else if (this.getGenero().getDescription().equals(Specie.getText(Specie.CAPRINE))) {
            aIntegratedUpdated.setSpecie(Specie.CAPRINE);
        } else if (this.getGenero().getDescription().equals(Specie.getText(Specie.OVINE))) {
            aIntegratedUpdated.setSpecie(Specie.OVINE);
        } else if (this.getGenero().getDescription().equals(Specie.getText(Specie.EQUINE))) {
            aIntegratedUpdated.setSpecie(Specie.EQUINE);
        }

        // Category takes the species mapped just above, so the species block must run before this
        // line.
        aIntegratedUpdated.setCategory(new Category(this.getCategory().getCode().intValue(),
                this.getCategory().getDescription(), aIntegratedUpdated.getSpecie(), this.getCategory().getSexo()));

        if (this.getMatingSituation().equals(MatingSituation.getText(MatingSituation.PREGNANT))) {
            aIntegratedUpdated.setMatingSituation(MatingSituation.PREGNANT);
        } else if (this.getMatingSituation().equals(MatingSituation.getText(MatingSituation.AVALIABLE))) {
            aIntegratedUpdated.setMatingSituation(MatingSituation.AVALIABLE);
        } else if (this.getMatingSituation().equals(MatingSituation.getText(MatingSituation.CANCELED))) {
            aIntegratedUpdated.setMatingSituation(MatingSituation.CANCELED);
        } else if (this.getMatingSituation().equals(MatingSituation.getText(MatingSituation.NOT_APPLICABLE))) {
            aIntegratedUpdated.setMatingSituation(MatingSituation.NOT_APPLICABLE);
        } else if (this.getMatingSituation().equals(MatingSituation.getText(MatingSituation.NOT_PREGNANT))) {
            aIntegratedUpdated.setMatingSituation(MatingSituation.NOT_PREGNANT);
        } else if (this.getMatingSituation().equals(MatingSituation.getText(MatingSituation.PROCEEDING))) {
            aIntegratedUpdated.setMatingSituation(MatingSituation.PROCEEDING);
        }

        aIntegratedUpdated.setActive(this.getActive());

        // Each identifier contributes its own getUpdateValues result, in list order.
        for (int i = 0; i < this.getIdentifiers().size(); i++) {
            aIntegratedUpdated.addIdentifier(this.getIdentifiers().get(i).getUpdateValues());
        }

        aIntegratedUpdated.setFarmID(this.getFarmRealm().getCode().intValue());
        // Breed also reuses the mapped species, unset when no species text matched.
        aIntegratedUpdated.setBreed(new Breed(this.getBreed().getCode().intValue(), this.getBreed().getDescription(),
                aIntegratedUpdated.getSpecie()));
        aIntegratedUpdated.setIsWean(this.getIsWean());
        aIntegratedUpdated.setWeightWean(this.getWeightWean());
        aIntegratedUpdated.setIsCastrate(this.getIsCastrate());
        aIntegratedUpdated.setAbleToUpload(this.getAbleToUpload());
        aIntegratedUpdated.setImageURL(this.getImageURL());
        aIntegratedUpdated.setObservation(this.getObs());

        return aIntegratedUpdated;
    }

    /**
     * Joins, sorted by name and separated by commas with no spaces, the names of active lots that
     * contain this animal, share its farm code, and whose lot type species is this animal's
     * species or the ANY species text, e.g. "A,B"; empty string when none.
     */
    public String getNomeDosLotesDoAnimal(Realm realm) {
        String lotes = "";

        RealmResults<AnimalLotRealm> lotesRealm = realm.where(AnimalLotRealm.class)
                .equalTo("active", true)
                .equalTo("animals.oid", getOid())
                .beginGroup()
                .equalTo("type.genero.description", this.getGenero().getDescription())
                .or()
                .equalTo("type.genero.description", Specie.getText(Specie.ANY))
                .endGroup()
                .equalTo("farm.code", this.getFarmRealm().getCode())
                .findAll().sort("name", Sort.ASCENDING);

        if ((lotesRealm != null) && (lotesRealm.size() > 0)) {
            for (int i = 0; i < lotesRealm.size(); i++) {
                lotes = lotes.concat(lotesRealm.get(i).getName());
                if (i < (lotesRealm.size() - 1)) {
                    lotes = lotes.concat(",");
                }
            }
        }

        return lotes;
    }

    /**
     * Backlink results from the lots field, with no active, farm or species filter, unlike
     * getNomeDosLotesDoAnimal.
     */
    public RealmResults<AnimalLotRealm> getLots() {
        return lots;
    }



    /**
     * Newest-first live results of every active event of this animal, of any type, with a non-null
     * bodyCondition, such as the parturition and abortion events written below.
     */
    public OrderedRealmCollection<ZooEventRealm> getEventosAtivosQuePossuemBodyCondition(Realm realm) {
        return realm.where(ZooEventRealm.class).equalTo("active", true)
                .equalTo("animalDoEvento.oid", this.getOid())
                .isNotNull("bodyCondition")
                .findAll()
                .sort("dateOfOccurrence", Sort.DESCENDING);
    }

    /**
     * Returns the newest active MatingEvent only while matingSituation holds the PROCEEDING text;
     * otherwise, or when no such event exists, null. matingSituation must be set.
     */
    public ZooEventRealm getLastFertilizationEvent(Realm myRealm) {
        ZooEventRealm ultimoEvento = null;
        if (this.getMatingSituation().equals(MatingSituation.getText(MatingSituation.PROCEEDING))) {
            RealmResults<ZooEventRealm> eventos = myRealm.where(ZooEventRealm.class).equalTo("active", true)
                    .equalTo("animalDoEvento.oid", this.getOid())
                    .equalTo("type", "MatingEvent").findAll()
                    .sort("dateOfOccurrence", Sort.DESCENDING);

            if ((eventos != null) && (eventos.size() > 0)) {
                return eventos.first();
            }
        }

        return ultimoEvento;
    }

    /**
     * Deletes identifiers and events before the animal itself, because after deleteFromRealm this
     * object is invalid and its lists can no longer be read; needs a write transaction.
     */
    public void deleteCascadeFromRealm() {
        deleteIdentifiersFromRealm();
        deleteEventsFromRealm();
        deleteFromRealm();
    }

    /**
     * Deleting an object removes it from every RealmList holding it, so the list shrinks each pass
     * and the loop ends once empty; links from other objects to a deleted event become null.
     */
    private void deleteEventsFromRealm() {
        while (!this.getEventos().isEmpty()) {
            this.getEventos().first().deleteFromRealm();
        }
    }

    private void deleteIdentifiersFromRealm() {
        while (!this.getIdentifiers().isEmpty()) {
            this.getIdentifiers().first().deleteFromRealm();
        }
    }


    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }


    public String getImageURLLocal() {
        return imageURLLocal;
    }

    public void setImageURLLocal(String imageURLLocal) {
        this.imageURLLocal = imageURLLocal;
    }



    /**
     * Finds the mating a new parturition on date data can point to. Only the newest active
     * MatingEvent on or before data is considered; older matings are not tried. It is rejected,
     * giving null, when its linked exam is not an active PREGNANT result on or before data, or
     * when an active ParturitionEvent or AbortionEvent already references it. A mating with no
     * linked exam passes the exam step.
     */
    public Long getMatingEventOIDForNewParturition(Date data, Realm myRealm) {

        Long matingOID = null;
        RealmResults<ZooEventRealm> eventos = myRealm.where(ZooEventRealm.class).equalTo("type", "MatingEvent")
                .equalTo("animalDoEvento.oid", this.getOid())
                .equalTo("active", true)
                .lessThanOrEqualTo("dateOfOccurrence", data)
                .findAll()
                .sort("dateOfOccurrence", Sort.DESCENDING);

        if (eventos != null && !eventos.isEmpty()) {
            // Example: matings on 1 May and 20 May and a parturition dated next February; only the
            // 20 May mating is checked, and if a parturition already uses it, null comes back even
            // when the 1 May mating is unused.
            ZooEventRealm eventoFertilizacao = eventos.first();

            // The exam query matches the linked exam's oid, so failing any extra condition
            // (inactive, non-PREGNANT result, later date) leaves it empty and rejects the mating.
            if (eventoFertilizacao.getCoberturaExamePrenhez() != null) {
                RealmResults<ZooEventRealm> eventoPrenhes = myRealm.where(ZooEventRealm.class)
                        .equalTo("type", "MatingResultEvent")
                        .equalTo("active", true)
                        .equalTo("oid", eventoFertilizacao.getCoberturaExamePrenhez().getOid())
                        .equalTo("examePrenhezResultado", MatingSituation.getText(MatingSituation.PREGNANT))
                        .lessThanOrEqualTo("dateOfOccurrence", data)
                        .findAll();

                if (eventoPrenhes.isEmpty()) {
                    return matingOID;
                }
            }

            // A mating may back at most one parturition or abortion; these two queries enforce
            // that through the partoCobertura and abortoCobertura links.
            RealmResults<ZooEventRealm> partosEmCascata = myRealm.where(ZooEventRealm.class).equalTo("active", true)
                    .equalTo("animalDoEvento.oid", this.getOid())
                    .equalTo("type", "ParturitionEvent")
                    .equalTo("partoCobertura.oid", eventoFertilizacao.getOid())
                    .findAll();

            if (!partosEmCascata.isEmpty()) {
                return matingOID;
            }


            RealmResults<ZooEventRealm> abortoEmCascata = myRealm.where(ZooEventRealm.class).equalTo("active", true)
                    .equalTo("animalDoEvento.oid", this.getOid())
                    .equalTo("type", "AbortionEvent")
                    .equalTo("abortoCobertura.oid", eventoFertilizacao.getOid())
                    .findAll();

            if (!abortoEmCascata.isEmpty()) {
                return matingOID;
            }

            if (eventoFertilizacao != null) {
                matingOID = eventoFertilizacao.getOid();
            }
        }
        return matingOID;
    }



    public Date getDateOfParturition() {
        return dateOfParturition;
    }

    public void setDateOfParturition(Date dateOfParturition) {
        this.dateOfParturition = dateOfParturition;
    }

    public String getTagLocatorPrimary() {
        return tagLocatorPrimary;
    }

    public void setTagLocatorPrimary(String tagLocatorPrimary) {
        this.tagLocatorPrimary = tagLocatorPrimary;
    }


    /**
     * Records a mating for this female and the mirrored mating for the male: two MatingEvent rows
     * with the same date, coverage type, note and inseminator, each naming the other animal
     * through coberturaPar. Both are inserted at index 0 of their owner's eventos list. The
     * female's row starts with ableToUpload false and the male's with true, and the male is
     * flagged for upload too. maleOID must match a stored animal, as the male is used without a
     * check. Returns the female's event.
     */
    public ZooEventRealm addFertilizationEventByFemale(final Realm myRealm, final String obs, Long maleOID, Date dateOfFertilization, String typeOfCoverture, PersonRealm person) {
        AnimalRealm animalHusband = myRealm.where(AnimalRealm.class)
                .equalTo("oid", maleOID).findFirst();

        // The id is taken from RealmAutoIncrement before createObject; the new object is managed
        // at once, so each setter below writes into the open transaction.
        final ZooEventRealm matingEventForAnimal = myRealm.createObject(ZooEventRealm.class, RealmAutoIncrement.getInstance(myRealm).getNextIdFromModel(ZooEventRealm.class));
        matingEventForAnimal.setType("MatingEvent");
        matingEventForAnimal.setDateOfOccurrence(dateOfFertilization);
        matingEventForAnimal.setCoberturaTipo(typeOfCoverture);
        matingEventForAnimal.setCoberturaPar(animalHusband);
        matingEventForAnimal.setAbleToUpload(false);
        matingEventForAnimal.setAnimalDoEvento(this);
        matingEventForAnimal.setObs(obs);
        matingEventForAnimal.setFertilizacaoInseminador(person);

        this.getEventos().add(0, matingEventForAnimal);

        final ZooEventRealm matingEventForAnimalCouple = myRealm.createObject(ZooEventRealm.class, RealmAutoIncrement.getInstance(myRealm).getNextIdFromModel(ZooEventRealm.class));
        matingEventForAnimalCouple.setType("MatingEvent");
        matingEventForAnimalCouple.setCoberturaPar(this);
        matingEventForAnimalCouple.setCoberturaTipo(matingEventForAnimal.getCoberturaTipo());
        matingEventForAnimalCouple.setDateOfOccurrence(dateOfFertilization);
        matingEventForAnimalCouple.setAbleToUpload(true);
        matingEventForAnimalCouple.setAnimalDoEvento(animalHusband);
        matingEventForAnimalCouple.setObs(obs);
        matingEventForAnimalCouple.setFertilizacaoInseminador(person);

        animalHusband.getEventos().add(0, matingEventForAnimalCouple);
        animalHusband.setAbleToUpload(true);
        // Runs after both rows are attached so the new mating is among the events the status query
        // sees.
        updateReproductiveStatus(myRealm);
        return matingEventForAnimal;
    }

    /**
     * Creates a ParturitionEvent dated like bornEvent and points partoCobertura at the mating,
     * which makes later getMatingEventOID... lookups reject that mating. Throws
     * MatingEventNotFoundException before creating anything when no mating is given; bornEvent
     * must not be null.
     */
    public ZooEventRealm addParturitionEventByFemale(final Realm myRealm, final String obs, Double bodyCondition, ParturitionTypeRealm type,
                                                     ZooEventRealm bornEvent, ZooEventRealm matingEventForParturition) throws MatingEventNotFoundException {
        if (matingEventForParturition == null) {
            throw new MatingEventNotFoundException();
        }

        ZooEventRealm parturitionEvent = myRealm.createObject(ZooEventRealm.class, RealmAutoIncrement.getInstance(myRealm).getNextIdFromModel(ZooEventRealm.class));
        parturitionEvent.setType("ParturitionEvent");
        parturitionEvent.setObs(obs);
        parturitionEvent.setDateOfOccurrence(bornEvent.getDateOfOccurrence());
        parturitionEvent.setBodyCondition(bodyCondition);
        parturitionEvent.setAbleToUpload(true);
        parturitionEvent.setPartoTipoParto(type);
        parturitionEvent.setPartoCobertura(matingEventForParturition);

        // Links are set both ways so the born event can reach its parturition, as
        // isEmbryoTransferOrigin and getDoadora do, and the parturition can list its births.
        bornEvent.setNascimentoParto(parturitionEvent);

        parturitionEvent.getPartoNascimentos().add(bornEvent);

        this.setAbleToUpload(true);
        parturitionEvent.setAnimalDoEvento(this);
        this.getEventos().add(0, parturitionEvent);

        // The score event is appended at the end of eventos while the parturition goes to index 0;
        // the check matters because setupBodyConditionScoreEvent returns null for a null score.
        if (bodyCondition != null) {
            this.getEventos().add(setupBodyConditionScoreEvent(myRealm, bornEvent.getDateOfOccurrence(), bodyCondition));
        }

        updateReproductiveStatus(myRealm);
        return parturitionEvent;
    }

    /**
     * Records a pregnancy exam result on the given mating and mirrors it on the partner male. The
     * female's MatingResultEvent and the mating point to each other through examePrenhezCobertura
     * and coberturaExamePrenhez; the male's copy links the same way to one of his open matings
     * toward this female. Throws MatingEventNotFoundException for a null mating or no open male
     * mating, and MaleNotFoundException when the mating has no partner. Rows created before a
     * throw stay in the open transaction unless the caller cancels it.
     */
    public ZooEventRealm addMatingResultEventByFemale(final Realm myRealm, String obs, ZooEventRealm mMatingEventForMatingResult,
                                                      MatingSituation matingSituation, Date dateOfExam)
            throws MatingEventNotFoundException, MaleNotFoundException {
        ZooEventRealm matingResultEventForAnimal = null;

        if (mMatingEventForMatingResult == null) {
            throw new MatingEventNotFoundException();
        }


        AnimalRealm maleForCouple = mMatingEventForMatingResult.getCoberturaPar();

        if (maleForCouple != null) {

            matingResultEventForAnimal = myRealm.createObject(ZooEventRealm.class, RealmAutoIncrement.getInstance(myRealm).getNextIdFromModel(ZooEventRealm.class));
            matingResultEventForAnimal.setType("MatingResultEvent");
            matingResultEventForAnimal.setAbleToUpload(false);
            // The result is stored as the enum's text, the form updateReproductiveStatus and the
            // OID lookups compare against.
            matingResultEventForAnimal.setExamePrenhezResultado(MatingSituation.getText(matingSituation));
            //Data do exame de prenhez realizado
            matingResultEventForAnimal.setDateOfOccurrence(dateOfExam);
            matingResultEventForAnimal.setAnimalDoEvento(this);
            matingResultEventForAnimal.setObs(obs);

            matingResultEventForAnimal.setExamePrenhezCobertura(mMatingEventForMatingResult);

            // Appended at the end of eventos, while mating and parturition events go to index 0.
            this.getEventos().add(matingResultEventForAnimal);

            mMatingEventForMatingResult.setCoberturaExamePrenhez(matingResultEventForAnimal);

            ZooEventRealm matingResultEventForCouple = myRealm.createObject(ZooEventRealm.class, RealmAutoIncrement.getInstance(myRealm).getNextIdFromModel(ZooEventRealm.class));
            matingResultEventForCouple.setType("MatingResultEvent");
            matingResultEventForCouple.setDateOfOccurrence(dateOfExam);
            matingResultEventForCouple.setExamePrenhezResultado(MatingSituation.getText(matingSituation));
            matingResultEventForCouple.setAbleToUpload(true);
            matingResultEventForCouple.setAnimalDoEvento(maleForCouple);
            matingResultEventForCouple.setObs(obs);
            // findFirst takes one match when several open male matings toward this female exist;
            // the isNull filter skips matings that already have an exam.
            ZooEventRealm matingEventForMatingResultForCouple = myRealm.where(ZooEventRealm.class)
                    .equalTo("type", "MatingEvent")
                    .equalTo("animalDoEvento.oid", maleForCouple.getOid())
                    .equalTo("coberturaPar.oid", this.getOid())
                    .equalTo("active", true)
                    .isNull("coberturaExamePrenhez")
                    .findFirst();

            if (matingEventForMatingResultForCouple == null) {
                throw new MatingEventNotFoundException();
            }

            matingResultEventForCouple.setExamePrenhezCobertura(matingEventForMatingResultForCouple);

            maleForCouple.getEventos().add(matingResultEventForCouple);
            maleForCouple.setAbleToUpload(true);

            // Linking the exam back closes this male mating, so the next result for this couple
            // cannot match it again.
            matingEventForMatingResultForCouple.setCoberturaExamePrenhez(matingResultEventForCouple);

            updateReproductiveStatus(myRealm);
        } else {
            throw new MaleNotFoundException();
        }

        return matingResultEventForAnimal;
    }

    /**
     * Mirrors addParturitionEventByFemale for an abortion: the event is dated dateOfAbortion,
     * inserted at index 0, linked to the mating through abortoCobertura and followed by an
     * optional appended score event; the mating is stored as given, null included.
     */
    public ZooEventRealm addAbortionEventByFemale(final Realm myRealm, final String obs, Double bodyCondition,
                                                  Date dateOfAbortion, ZooEventRealm matingEventForAbortion) {
        ZooEventRealm abortionEvent = myRealm.createObject(ZooEventRealm.class, RealmAutoIncrement.getInstance(myRealm).getNextIdFromModel(ZooEventRealm.class));
        abortionEvent.setType("AbortionEvent");
        abortionEvent.setObs(obs);
        abortionEvent.setDateOfOccurrence(dateOfAbortion);
        abortionEvent.setBodyCondition(bodyCondition);
        abortionEvent.setAbleToUpload(true);
        abortionEvent.setAbortoCobertura(matingEventForAbortion);

        this.setAbleToUpload(true);
        abortionEvent.setAnimalDoEvento(this);
        this.getEventos().add(0, abortionEvent);

        if (bodyCondition != null) {
            this.getEventos().add(setupBodyConditionScoreEvent(myRealm, dateOfAbortion, bodyCondition));
        }

        updateReproductiveStatus(myRealm);
        return abortionEvent;
    }


    /**
     * Creates, but does not attach, a BodyConditionScoreEvent for this animal, so the caller must
     * add it to eventos; returns null and creates nothing when note is null.
     */
    public ZooEventRealm setupBodyConditionScoreEvent(Realm realm, Date date, Double note) {
        ZooEventRealm bodyConditionEvent = null;
        if (note != null) {
            bodyConditionEvent = realm.createObject(ZooEventRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(ZooEventRealm.class));
            bodyConditionEvent.setType("BodyConditionScoreEvent");
            bodyConditionEvent.setDateOfOccurrence(date);
            bodyConditionEvent.setEscoreCorporalScore(note);
            bodyConditionEvent.setAbleToUpload(true);
            bodyConditionEvent.setAnimalDoEvento(this);
        }

        return bodyConditionEvent;
    }


    /**
     * Weight of the newest active weighing, or null when there is none; that weighing's own weight
     * may also be null.
     */
    public Double getActualWeight(Realm realm) {
        List<ZooEventRealm> pesagens = this.getPesagensAtivas(realm, Sort.DESCENDING);
        return ((pesagens != null) && (pesagens.size() > 0)) ?
                pesagens.get(0).getPesagemPeso() : null;

    }

    /**
     * Newest active ParturitionEvent of this animal, or null when there is none.
     */
    public ZooEventRealm getLastActiveParturiton(Realm myRealm) {
        RealmResults<ZooEventRealm> eventos = myRealm.where(ZooEventRealm.class).equalTo("type", "ParturitionEvent")
                .equalTo("animalDoEvento.oid", this.getOid())
                .equalTo("active", true)
                .findAll()
                .sort("dateOfOccurrence", Sort.DESCENDING);

        ZooEventRealm ultimoEvento = null;
        if (eventos != null && !eventos.isEmpty()) {
            ultimoEvento = eventos.first();

        }
        return ultimoEvento;
    }

    /**
     * True when at least one event of this animal, active or not, is flagged ableToUpload.
     */
    public boolean hasEventsAbleToUpload(Realm realm) {
        long eventos = realm.where(ZooEventRealm.class).equalTo("ableToUpload", true)
                .equalTo("animalDoEvento.oid", this.oid).count();

        if (eventos > 0) {
            return true;
        }

        return false;
    }



    /**
     * For females, sets matingSituation from the newest active event among MatingEvent,
     * MatingResultEvent, AbortionEvent and ParturitionEvent: a mating gives PROCEEDING, a result
     * gives its PREGNANT or NOT_PREGNANT text, and abortion, parturition or no such event give
     * AVALIABLE. A result with any other text leaves the current value. Non-female categories get
     * NOT_APPLICABLE. Example: a mating on 10 Jan and a PREGNANT exam on 20 Feb give PREGNANT; a
     * parturition after that gives AVALIABLE.
     */
    public void updateReproductiveStatus(Realm myRealm) {
        if (this.getCategory().getSexo().equals(Animal.FEMALE)) {
            RealmResults<ZooEventRealm> reproductiveEvents = myRealm.where(ZooEventRealm.class)
                    .equalTo("active", true)
                    .equalTo("animalDoEvento.oid", this.getOid())
                    .beginGroup()
                    .equalTo("type", "MatingEvent")
                    .or()
                    .equalTo("type", "MatingResultEvent")
                    .or()
                    .equalTo("type", "AbortionEvent")
                    .or()
                    .equalTo("type", "ParturitionEvent")
                    .endGroup()
                    .findAll()
                    .sort("dateOfOccurrence", Sort.DESCENDING);

            if (reproductiveEvents == null || reproductiveEvents.isEmpty()) {
                this.setMatingSituation(MatingSituation.getText(MatingSituation.AVALIABLE));
            } else {
                ZooEventRealm lastEventCreated = reproductiveEvents.first();

                if (lastEventCreated.getType().equals("MatingEvent")) {
                    this.setMatingSituation(MatingSituation.getText(MatingSituation.PROCEEDING));
                } else if (lastEventCreated.getType().equals("MatingResultEvent")) {
                    // The exam result text must be set here, as it is compared without a null
                    // check.
                    if (lastEventCreated.getExamePrenhezResultado().equals(MatingSituation.getText(MatingSituation.PREGNANT))) {
                        this.setMatingSituation(MatingSituation.getText(MatingSituation.PREGNANT));
                    } else if (lastEventCreated.getExamePrenhezResultado().equals(MatingSituation.getText(MatingSituation.NOT_PREGNANT))) {
                        this.setMatingSituation(MatingSituation.getText(MatingSituation.NOT_PREGNANT));
                    }
                } else if (lastEventCreated.getType().equals("AbortionEvent")) {
                    this.setMatingSituation(MatingSituation.getText(MatingSituation.AVALIABLE));
                } else if (lastEventCreated.getType().equals("ParturitionEvent")) {
                    this.setMatingSituation(MatingSituation.getText(MatingSituation.AVALIABLE));
                }
            }
        } else {
            this.setMatingSituation(MatingSituation.getText(MatingSituation.NOT_APPLICABLE));
        }

    }

    /**
     * first(null) returns the default instead of throwing on an empty result, so an animal with no
     * active score gets null.
     */
    public Double getActualScore(Realm realm) {
        ZooEventRealm bodyConditionEvent = realm.where(ZooEventRealm.class)
                .equalTo("animalDoEvento.oid", getOid())
                .equalTo("active", true)
                .equalTo("type", "BodyConditionScoreEvent")
                .findAll()
                .sort("dateOfOccurrence", Sort.DESCENDING)
                .first(null);
        return bodyConditionEvent == null ? null : bodyConditionEvent.getEscoreCorporalScore();
    }

    /**
     * Count of this animal's active events of the given type string, e.g. "WeighingEvent".
     */
    public Long getCountOfActiveEvent(Realm realm, String type){
        return realm.where(ZooEventRealm.class)
                .equalTo("animalDoEvento.oid", getOid())
                .equalTo("active", true)
                .equalTo("type", type)
                .count();
    }

    /**
     * Live, newest-first results of this animal's active events of the given type string.
     */
    public RealmResults<ZooEventRealm> getEvents(Realm realm, String type){
        return realm.where(ZooEventRealm.class)
                .equalTo("animalDoEvento.oid", getOid())
                .equalTo("active", true)
                .equalTo("type", type)
                .findAll()
                .sort("dateOfOccurrence", Sort.DESCENDING);
    }

    /**
     * Like getMatingEventOIDForNewParturition, but only matings with a linked exam are candidates,
     * and the checks run as existing parturition, existing abortion, then an active PREGNANT exam
     * on or before data. Only the newest candidate on or before data is checked; any failing step
     * returns null and writes a debug log line.
     */
    public Long getMatingEventOIDForAPregnantAnimal(Date data, Realm myRealm) {

        Long matingOID = null;
        RealmResults<ZooEventRealm> eventos = myRealm.where(ZooEventRealm.class).equalTo("type", "MatingEvent")
                .equalTo("animalDoEvento.oid", this.getOid())
                .equalTo("active", true)
                .lessThanOrEqualTo("dateOfOccurrence", data)
                .isNotNull("coberturaExamePrenhez")
                .findAll()
                .sort("dateOfOccurrence", Sort.DESCENDING);

        if (eventos != null && !eventos.isEmpty()) {
            ZooEventRealm eventoFertilizacao = eventos.first();

            RealmResults<ZooEventRealm> partosEmCascata = myRealm.where(ZooEventRealm.class).equalTo("active", true)
                    .equalTo("animalDoEvento.oid", this.getOid())
                    .equalTo("type", "ParturitionEvent")
                    .equalTo("partoCobertura.oid", eventoFertilizacao.getOid())
                    .findAll();

            if (!partosEmCascata.isEmpty()) {
                Log.d("EVENTO","EVENTO DE PARTO");
                return matingOID;
            }


            RealmResults<ZooEventRealm> abortoEmCascata = myRealm.where(ZooEventRealm.class).equalTo("active", true)
                    .equalTo("animalDoEvento.oid", this.getOid())
                    .equalTo("type", "AbortionEvent")
                    .equalTo("abortoCobertura.oid", eventoFertilizacao.getOid())
                    .findAll();

            if (!abortoEmCascata.isEmpty()) {
                Log.d("EVENTO","EVENTO DE ABORTO ENCONTRADO");
                return matingOID;
            }

            // getCoberturaExamePrenhez is non-null here because the candidate query required it.
            RealmResults<ZooEventRealm> eventosPrenhes = myRealm.where(ZooEventRealm.class)
                    .equalTo("type", "MatingResultEvent")
                    .equalTo("active", true)
                    .equalTo("oid", eventoFertilizacao.getCoberturaExamePrenhez().getOid())
                    .equalTo("examePrenhezResultado", MatingSituation.getText(MatingSituation.PREGNANT))
                    .lessThanOrEqualTo("dateOfOccurrence", data)
                    .findAll();

            if (eventosPrenhes.isEmpty()) {
                Log.d("EVENTO","EVENTO DE RESULTADO DE FERTILIZAÇÃO NÃO ENCONTRADO");
                return matingOID;
            }

            if (eventoFertilizacao != null) {
                matingOID = eventoFertilizacao.getOid();
            }
        }else {
            Log.d("EVENTO","EVENTO DE FERTILIZAÇÃO NAO ENCONTRADO");
        }
        return matingOID;
    }


    /**
     * Newest active MaternalSkillEvent score among the attached events, found the same way as
     * getBodyCondition; null when none.
     */
    public Double getMaternalSkill() {
        RealmResults<ZooEventRealm> scores = this.getEventos().where()
                .equalTo("animalDoEvento.oid", this.getOid())
                .equalTo("active", true)
                .equalTo("type", "MaternalSkillEvent")
                .findAll()
                .sort("dateOfOccurrence", Sort.DESCENDING);

        if (scores != null && !scores.isEmpty()) {
            return scores.first().getMaternalSkillScore();
        }

        return null;
    }

    public String getObs() {
        return obs;
    }

    public void setObs(String obs) {
        this.obs = obs;
    }

    /**
     * Follows this animal's first active BornEvent to its parturition and on to that parturition's
     * mating, and reports whether the mating's coverage type equals the exact literal below; false
     * when any link is missing. The coverage type itself must be set.
     */
    public boolean isEmbryoTransferOrigin(Realm myRealm) {
        ZooEventRealm bornEvent = myRealm.where(ZooEventRealm.class)
                .equalTo("type", "BornEvent")
                .equalTo("animalDoEvento.oid", this.getOid())
                .equalTo("active", true)
                .findFirst();

        if (bornEvent == null) {
            return false;
        }

        if (bornEvent.getNascimentoParto() == null) {
            return false;
        }

        if(bornEvent.getNascimentoParto().getPartoCobertura()==null){
            return false;
        }

        return bornEvent.getNascimentoParto().getPartoCobertura().getCoberturaTipo().equals("Transferência de Embrião");
    }


    /**
     * Same chain as isEmbryoTransferOrigin, returning the mating's getCoberturaDoadora value
     * without checking the coverage type; null when any link is missing.
     */
    public AnimalRealm getDoadora(Realm myRealm) {
        ZooEventRealm bornEvent = myRealm.where(ZooEventRealm.class)
                .equalTo("type", "BornEvent")
                .equalTo("animalDoEvento.oid", this.getOid())
                .equalTo("active", true)
                .findFirst();

        if (bornEvent == null) {
            return null;
        }

        if (bornEvent.getNascimentoParto() == null) {
            return null;
        }

        if(bornEvent.getNascimentoParto().getPartoCobertura()==null){
            return null;
        }

        return bornEvent.getNascimentoParto().getPartoCobertura().getCoberturaDoadora();
    }

    /**
     * Same chain again, returning the mating's getCoberturaReceptora value; null when any link is
     * missing.
     */
    public AnimalRealm getReceptora(Realm myRealm) {
        ZooEventRealm bornEvent = myRealm.where(ZooEventRealm.class)
                .equalTo("type", "BornEvent")
                .equalTo("animalDoEvento.oid", this.getOid())
                .equalTo("active", true)
                .findFirst();

        if (bornEvent == null) {
            return null;
        }

        if (bornEvent.getNascimentoParto() == null) {
            return null;
        }

        if(bornEvent.getNascimentoParto().getPartoCobertura()==null){
            return null;
        }

        return bornEvent.getNascimentoParto().getPartoCobertura().getCoberturaReceptora();
    }
}
