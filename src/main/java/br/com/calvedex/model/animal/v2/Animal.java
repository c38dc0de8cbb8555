/*
 * Animal entity implementing Specimen: species, breed and category, parentage, identifiers and a
 * list of ZooEvent history entries. Several getters derive values lazily. Age in months is
 * computed from the birth date once and then cached. Weight falls back to an active weighing
 * event, and the events and identifiers lists are created empty on first read. The weighing
 * helpers filter active WeighingEvent entries and sort them by their natural order, then treat
 * index 0 as the last weighing. Equality rests only on the code from Persistent.
 */
package br.com.calvedex.model.animal.v2;

import br.com.calvedex.model.core.Persistent;
import br.com.calvedex.model.history.MatingSituation;
import br.com.calvedex.model.history.WeighingEvent;
import br.com.calvedex.model.history.ZooEvent;
import br.com.ixnebex.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.format.PeriodFormatterBuilder;

@SuppressWarnings("ALL")
public class Animal extends Persistent  implements Specimen {

    /**
     * Single-letter values for the gender field.
     */
    public static String FEMALE = "F";
    public static String MALE = "M";

    public static final int STATUS_ACTIVE = 0;
    public static final int STATUS_INACTIVE = 1;
    public static final int STATUS_BOTHS = 2;

    /**
     * Each entry label pairs with a one-letter abbreviation, its first letter.
     */
    public static final String ENTRADA_AQUISICAO = "Aquisição";
    public static final String ENTRADA_AQUISICAO_ABREVIADO = "A";
    public static final String ENTRADA_EXTERNO = "Externo";
    public static final String ENTRADA_EXTERNO_ABREVIADO = "E";
    public static final String ENTRADA_PLANTEL = "Plantel";
    public static final String ENTRADA_PLANTEL_ABREVIADO = "P";

    private static final long serialVersionUID = 1L;
    private Specie specie;
    private Category category;
    private Breed breed;
    /**
     * Starts as a single space, which is not empty, so getName returns it rather than the fallback
     * until a name is set.
     */
    private String name = " ";
    private String gender;
    private String origin;
    private List<ZooEvent> events;
    private List<Identifier> identifiers;
    private MatingSituation matingSituation;
    /**
     * Cached months since birth; once getAge fills it, the value is returned as is, so a later
     * setDateOfBirth does not change it.
     */
    private Integer age;
    private Integer farmID;
    private Integer fatherCode;
    private Integer motherCode;
    private Double weight;
    private Double weightWean;
    private Boolean isWean = false;
    private Boolean isCastrate = false;
    private Date dateOfBirth;

    private String father;
    private String mother;
    private String fatherOID;
    private String motherOID;
    private String observation;

    @Override
    public String getName() {
        // Null or empty names read as "Sem Nome"; a name of spaces, such as the initial " ", is
        // returned unchanged.
        if(name != null && !name.isEmpty())
            return name;
        else
            return "Sem Nome";
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public Integer getAge() {
        // Computes only when no age is cached and a birth date exists: months run from birth (c2)
        // to now (c1) through DateUtils.monthsBetween, and the result is kept in age for later
        // calls.
        if(age == null && dateOfBirth != null){
            Calendar c1 = Calendar.getInstance();
            Calendar c2 = Calendar.getInstance();
            c2.setTime(dateOfBirth);
            age = DateUtils.monthsBetween(c2, c1);
        }

        return age;
    }

    /**
     * Age since the date of birth as text, or "?" when there is no date of birth.
     * */

    public String getAgeDMA(){
        String ageDMA = getDateOfBirth() != null ? getAgeDMA(new DateTime(getDateOfBirth())) : "?";
        return ageDMA;
    }

    @Override
    public Double getWeight() {
        // A stored weight wins. Only when none is set does it read the latest active weighing, and
        // that fallback is not cached, so the result is still null when no active weighing exists.
        if(weight == null) {
            final WeighingEvent lastActivePesagem = getLastActivePesagem();
            if (lastActivePesagem != null)
                return lastActivePesagem.getWeight();
        }

        return weight;
    }

    @Override
    public void setWeight(Double weight) {
        this.weight = weight;
    }

    @Override
    public String getGender() {
        return gender;
    }

    @Override
    public void setGender(String gender) {
        this.gender = gender;
    }

    @Override
    public Date getDateOfBirth() {
        return dateOfBirth;
    }

    @Override
    public void setDateOfBirth(Date dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    @Override
    public String getOrigin() {
        return origin;
    }

    @Override
    public void setOrigin(String origin) {
        this.origin = origin;
    }

    @Override
    public List<ZooEvent> getEvents() {
        // Creates and keeps an empty list on first read so callers can add events directly.
        if(events == null)
            events = new ArrayList<>();

        return events;
    }

    /**
     * Returns a new list of events whose active flag is true or null, so unflagged events count as
     * active; the stored events list is created if missing.
     */
    public  List<ZooEvent> getActiveEvents(){
        ArrayList<ZooEvent> activeEvents = new ArrayList<>();

        if(events == null)
            events = new ArrayList<>();

        if(events.size() > 0){
            for(int i=0; i < events.size(); i++){
                if(events.get(i).getActive() == null || events.get(i).getActive() == true){
                    activeEvents.add(events.get(i));
                }
            }
        }

        return activeEvents;
    }

    @Override
    public void setEvents(List<ZooEvent> events) {
        this.events = events;
    }

    @Override
    public Specie getSpecie() {
        return specie;
    }

    @Override
    public void setSpecie(Specie specie) {
        this.specie = specie;
    }

    @Override
    public Category getCategory() {
        return category;
    }

    @Override
    public void setCategory(Category category) {
        this.category = category;
    }

    @Override
    public void setMatingSituation(MatingSituation matingSituation) {
        this.matingSituation = matingSituation;
    }

    @Override
    public MatingSituation getMatingSituation() {
        return matingSituation;
    }

    public Integer getFarmID() {
        return this.farmID;
    }

    public void setFarmID(Integer farmID){ this.farmID = farmID; }


    @Override
    public Breed getBreed() {
        return breed;
    }

    @Override
    public void setBreed(Breed breed) {
        this.breed = breed;
    }

    @Override
    public Integer getFatherCode() {
        return fatherCode;
    }

    @Override
    public void setFatherCode(Integer fatherCode) {
        this.fatherCode = fatherCode;
    }

    @Override
    public Integer getMotherCode() {
        return motherCode;
    }

    @Override
    public void setMotherCode(Integer motherCode) {
        this.motherCode = motherCode;
    }

    @Override
    public String toString() {
        // Uses the raw name field rather than getName, so a null name prints as "null" and the
        // initial value as a space.
        return getCode() + " - " + name;
    }

    @Override
    public List<Identifier> getIdentifiers() {

        if(this.identifiers == null)
            this.identifiers = new ArrayList<>();

        return this.identifiers;
    }

    @Override
    public void setIdentifiers(List<Identifier> identifiers) {

        // Stamps each incoming identifier with this animal's code before storing the list, so the
        // code must be assigned first; identifiers stamped before a later setCode keep the earlier
        // value.
        if(identifiers != null && !identifiers.isEmpty()) {
            for(int i=0; i < identifiers.size(); i++)
                identifiers.get(i).setAnimalCode(getCode());
        }

        this.identifiers = identifiers;
    }

    /**
     * Same stamping as setIdentifiers for a single identifier, which is then appended to the
     * lazily created list.
     */
    public void addIdentifier(Identifier identifier){
        identifier.setAnimalCode(getCode());
        getIdentifiers().add(identifier);
    }

    public String getActiveLocatorsCodeWithDescription() {

        ArrayList<Identifier> list = (ArrayList<Identifier>) this.getIdentifiers();

        // Returned when there are no identifiers or none is active.
        String defaultMessage = "Identificar";

        if(list != null && list.size() > 0){
            String messageBuilder = "";

            // Only active or unflagged identifiers contribute, each adding "type: locator " with
            // "NI" as the label when the type is missing, which leaves a trailing space; e.g. one
            // type "Tag" with locator 12 gives "Tag: 12 ".
            for(int i=0; i < list.size(); i++){
                if(list.get(i).getActive() == null || list.get(i).getActive() == true){
                    if(list.get(i).getIdentifierType() == null) {
                        messageBuilder = messageBuilder.concat("NI: " + list.get(i).getLocator()).concat(" ");
                    }else{
                        messageBuilder = messageBuilder.concat(list.get(i).getIdentifierType().getDescription() + ": " + list.get(i).getLocator()).concat(" ");
                    }
                }
            }

            if(messageBuilder != ""){
                defaultMessage = messageBuilder;
            }
        }


        return defaultMessage;
    }

    @Override
    public boolean equals(Object obj) {
        if(obj == null)
            return false;

        if(!(obj instanceof Animal))
            return false;

        if(obj == this)
            return true;

        final Animal other = (Animal) obj;
        // Equality is by code alone; with either code null, even objects with equal fields differ,
        // while the same instance stays equal through the earlier identity check.
        if(other.getCode() != null && getCode() != null){
            return (getCode().equals(other.getCode()));
        }else
            return false;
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

    /**
     * Active weighing events of this animal, sorted.
    * */

    public ArrayList getListOfActivePesagens(){
        // Uses raw lists; a WeighingEvent passes only when getActive() is true, and the sort uses
        // WeighingEvent's own compareTo, whose order decides which entry later code treats as the
        // last.
        final List events = getEvents();

        final ArrayList historicoPesagem = new ArrayList();

        for (int i = 0; i < events.size(); i++){
            if(events.get(i) instanceof WeighingEvent && ((ZooEvent)events.get(i)).getActive())
                historicoPesagem.add(((WeighingEvent) events.get(i)));
        }

        Collections.sort(historicoPesagem);

        return historicoPesagem;
    }

    /**
     * Among active weighings in the same calendar month and year as dateTime, returns the first
     * after sorting. If none falls in that month, it uses the first active weighing overall, but
     * only when that weighing is dated before the month's first instant. Otherwise, or with no
     * active weighings, it returns 0. E.g. for 15 March with no March weighing and a first-sorted
     * weighing on 20 February, February's weight is returned; if that weighing were from April, 0.
     */
    public float getWeight(DateTime dateTime) {

        final ArrayList<WeighingEvent> pesagensAtivas = getListOfActivePesagens();

        final ArrayList<WeighingEvent> weighingEvents = new ArrayList<>();

        if(pesagensAtivas != null && !pesagensAtivas.isEmpty()){
            for(int i=0; i < pesagensAtivas.size(); i++){
                final DateTime wE = new DateTime(pesagensAtivas.get(i).getDateOfOccurrence());

                if(wE.getMonthOfYear() == dateTime.getMonthOfYear() && wE.getYear() == dateTime.getYear()){
                    weighingEvents.add(pesagensAtivas.get(i));
                }
            }

            if(!weighingEvents.isEmpty()){
                Collections.sort(weighingEvents);
                return weighingEvents.get(0).getWeight().floatValue();
            }else{

                // Midnight on day 1 of the requested month, in the default time zone, is the
                // cut-off for carrying an earlier weighing forward.
                final DateTime firstInstant = new DateTime(dateTime.getYear(), dateTime.getMonthOfYear(), 1, 0, 0); //ano, mes, dia, 00:00

                final WeighingEvent lastPesagem = getLastPesagem(pesagensAtivas);

                final DateTime lastPesagemDate =  new DateTime(lastPesagem.getDateOfOccurrence());

                if(lastPesagemDate.isBefore(firstInstant))
                    return lastPesagem.getWeight().floatValue();
            }
        }

        return 0f;
    }

    public WeighingEvent getLastPesagem(ArrayList<WeighingEvent> pesagensAtivas){
        WeighingEvent lastPesagem = null;
        // Sorts the passed list in place, so the caller's order changes; a null or empty list
        // yields null.
        if(pesagensAtivas != null && !pesagensAtivas.isEmpty()){
            Collections.sort(pesagensAtivas);
            lastPesagem = pesagensAtivas.get(0);
        }

        return lastPesagem;
    }

    public WeighingEvent getLastActivePesagem(){
        ArrayList<WeighingEvent> pesagensAtivas = getListOfActivePesagens();
        return getLastPesagem(pesagensAtivas);
    }

    /**
     * Collects events whose getIsInativador() is true, regardless of their active flag.
     */
    public ArrayList<ZooEvent> getEventosInativadores() {
        final List<ZooEvent> allEvents = getEvents();
        ArrayList<ZooEvent> eventosInativadores = new ArrayList<>();

        for(int i=0; i < allEvents.size(); i++)
            if(allEvents.get(i).getIsInativador())
                eventosInativadores.add(allEvents.get(i));


        return eventosInativadores;
    }

    public String getFatherOID() {
        return fatherOID;
    }

    public void setFatherOID(String fatherOID) {
        this.fatherOID = fatherOID;
    }

    public String getMotherOID() {
        return motherOID;
    }

    public void setMotherOID(String motherOID) {
        this.motherOID = motherOID;
    }

    /**
     * Measures from the birth date to now with a Joda Period, always folding weeks into days. With
     * no years or months and at most four weeks it returns days alone: 2 weeks 3 days gives "17d".
     * Otherwise it prints years, months and days with the suffixes a, m and d, so 1 year 2 months
     * 1 week 2 days gives "1a2m9d". A period with no whole days left, as on the day of birth,
     * gives "1d".
     */
    public String getAgeDMA(DateTime birthDate) {

        if(birthDate != null){
            final DateTime birthDateTime = new DateTime(birthDate);
            final DateTime currentDate = new DateTime();

            final Period period = new Period(birthDateTime, currentDate);

            final int days = period.getDays();
            int weeks = period.getWeeks();

            int diasFinal = (weeks * 7) + days;


            if(period.getYears() <= 0 && period.getMonths() <= 0 && period.getWeeks() <= 4 && diasFinal > 0){
                return Integer.toString(diasFinal) +"d";
            }else
            if(period.getYears() > 0 || period.getMonths() > 0 || period.getWeeks() > 0 || period.getDays() > 0){
                return new PeriodFormatterBuilder()
                        .appendYears()
                        .appendSuffix("a")
                        .appendMonths()
                        .appendSuffix("m")
                        .appendDays()
                        .appendSuffix("d")
                        .toFormatter()
                        .print(period.withWeeks(0).withDays(diasFinal));
            }else if(birthDateTime.withTimeAtStartOfDay().isEqual(currentDate.withTimeAtStartOfDay()) || period.getHours() < 24)
                return "1d";
        }

        // A null birth date, or a period that no branch accepts, gives "?".
        return "?";
    }

    public String getFather() {
        return father;
    }

    public void setFather(String father) {
        this.father = father;
    }

    public String getMother() {
        return mother;
    }

    public void setMother(String mother) {
        this.mother = mother;
    }

    @Override
    public String getObservation() {
        return observation;
    }

    @Override
    public void setObservation(String observation) {
        this.observation = observation;
    }

    @Override
    public Persistent getUpdateValues(Object value) {
        return null;
    }

    @Override
    public String getUpdaterClassName(){
        return "br.com.calvedex.modelRealm.AnimalUpdater";
    }
}
