/*
 * Stores one animal history event in Realm as a single flat record. A string type picks the kind
 * of event, and only the fields for that kind are filled; the rest stay null. getUpdateValues
 * reads type to build the matching ZooEvent subclass and copies that kind's fields. It converts
 * linked Realm objects and linked events by calling their own conversion methods, then copies the
 * fields that every kind shares. setType and getPicturePath read the same type string, so type
 * must be set before conversion or icon lookup. Events sort newest first by occurrence date, and
 * two events with codes are equal when code and type match.
 */
package br.com.calvedex.modelRealm;

import br.com.calvedex.R;
import br.com.calvedex.exception.UnknownModelException;
import br.com.calvedex.model.Medication;
import br.com.calvedex.model.OutputType;
import br.com.calvedex.model.Pathology;
import br.com.calvedex.model.WeighingType;
import br.com.calvedex.model.animal.v2.Animal;
import br.com.calvedex.model.animal.v2.Category;
import br.com.calvedex.model.animal.v2.Identifier;
import br.com.calvedex.model.animal.v2.ParturitionType;
import br.com.calvedex.model.history.AbortionEvent;
import br.com.calvedex.model.history.BodyConditionScoreEvent;
import br.com.calvedex.model.history.BornEvent;
import br.com.calvedex.model.history.CastrateEvent;
import br.com.calvedex.model.history.CategoryChangeEvent;
import br.com.calvedex.model.history.ControleVerminoseEvent;
import br.com.calvedex.model.history.CountManagement;
import br.com.calvedex.model.history.CountingEvent;
import br.com.calvedex.model.history.DeathEvent;
import br.com.calvedex.model.history.EntryEvent;
import br.com.calvedex.model.history.IdentificationEvent;
import br.com.calvedex.model.history.MaternalSkillEvent;
import br.com.calvedex.model.history.MatingEvent;
import br.com.calvedex.model.history.MatingResultEvent;
import br.com.calvedex.model.history.MatingSituation;
import br.com.calvedex.model.history.MedicationEvent;
import br.com.calvedex.model.history.OutputEvent;
import br.com.calvedex.model.history.ParturitionEvent;
import br.com.calvedex.model.history.RemoveIdentificationEvent;
import br.com.calvedex.model.history.SlaughterEvent;
import br.com.calvedex.model.history.VaccinationEvent;
import br.com.calvedex.model.history.WeanEvent;
import br.com.calvedex.model.history.WeighingEvent;
import br.com.calvedex.model.history.ZooEvent;
import br.com.calvedex.model.property.Person;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.io.Serializable;
import java.util.Date;

public class ZooEventRealm extends RealmObject implements Comparable<ZooEventRealm>, Serializable {
    /**
     * Primary key of the stored row. getUpdateValues passes it on as text through String.valueOf,
     * so a null oid reaches the domain event as the string "null".
     */
    @PrimaryKey
    private Long oid;
    /**
     * Indexed numeric code. When both events have one, equals compares it together with type.
     * Conversions narrow it to int with intValue, and a null code stays null.
     */
    @Index
    private Long code;
    /**
     * Occurrence date sets the sort order in compareTo. Together with the registry date below, it
     * also decides equality for events that have no code.
     */
    private Date dateOfOccurrence;
    private Date dateOfRegistry;
    private Date dateOfModification;
    private Boolean active;
    /**
     * Copied to the domain event on conversion; new records start at false.
     */
    private Boolean ableToUpload;
    /**
     * Required, indexed kind name, matched exactly against literals such as "BornEvent" or
     * "SlaughterEvent" in setType, getPicturePath and getUpdateValues. A name that matches none of
     * them makes getUpdateValues throw UnknownModelException.
     */
    @Index @Required
    private String type;
    /**
     * Free text, passed to the domain event as its observation.
     */
    private String obs;
    /**
     * The animal the event belongs to. BornEvent, MatingEvent and OutputEvent conversions read its
     * codes, parents or sex.
     */
    private AnimalRealm animalDoEvento;
    private IdentifierRealm identificacaoIdentificador; // NA - IdentificationEvent
    private IdentifierRealm remocaoTagIdentificadorRemovido; // NA - RemoveIdentificationEvent
    /**
     * Back link from a birth to its parturition. Conversion takes only the parturition's code from
     * it, so a birth converted inside its parturition does not convert the parturition again.
     */
    private ZooEventRealm nascimentoParto; // NA - BornEvent
    private ZooEventRealm partoCobertura; // NA - ParturitionEvent
    private ZooEventRealm abortoCobertura; // NA - AbortionEvent
    private CategoryRealm mudancaEraCategoriaDe; // NA - CategoryChangeEvent
    private CategoryRealm mudancaEraCategoriaPara; // NA - CategoryChangeEvent
    private ParturitionTypeRealm partoTipoParto; // NA - ParturitionEvent
    /**
     * Births of this parturition. Each one is converted in list order and appended to the domain
     * event's born events.
     */
    private RealmList<ZooEventRealm> partoNascimentos; // NA - ParturitionEvent
    private String coberturaTipo; // NA - MatingEvent
    private AnimalRealm coberturaDoadora; // NA - MatingEvent
    private AnimalRealm coberturaReceptora; // NA - MatingEvent
    private AnimalRealm coberturaPar; // NA - MatingEvent
    private String examePrenhezResultado; // NA - MatingResultEvent
    /**
     * Mating that a pregnancy result refers to; it is converted in full when the result is
     * converted.
     */
    private ZooEventRealm examePrenhezCobertura; // NA - MatingResultEvent
    /**
     * Opposite link from a mating to its pregnancy result. The mating's conversion takes only the
     * result's code, so mating and result do not convert each other endlessly.
     */
    private ZooEventRealm coberturaExamePrenhez; // NA - MatingEvent
    private WeighingTypeRealm pesagemTipo; // NA - WeighingEvent
    private Double pesagemPeso; // NA - WeighingEvent
    private RealmList<MedicationRealm> medicacaoMedicamentos; // NA - MedicationEvent

    private PathologyRealm mortePatologia; // NA - DeathEvent

    /**
     * Weight used only by WeanEvent conversions; the constructor clears it to null.
     */
    private Double desmamaWeight;

    /**
     * Marks an event that inactivates its animal. The constructor sets it to false, and setType
     * switches it to true for the death, output and slaughter kinds.
     */
    private Boolean isInativador;

    private OutputTypeRealm saidaTipoSaida; // NA - OutputEvent

    /**
     * Copied to the domain event for every kind. It is separate from escoreCorporalScore, which
     * only BodyConditionScoreEvent reads.
     */
    private Double bodyCondition;

    private Double abatePreco; // NA - SlaughterEvent
    private Double abatePesoBruto; // NA - SlaughterEvent
    private Double abatePesoLiquido; // NA - SlaughterEvent
    private PersonRealm abateCliente; // NA - SlaughterEvent

    /**
     * Values for ControleVerminoseEvent. The linked medication event is converted in full and cast
     * to MedicationEvent, so it must point at a record of that kind.
     */
    private Double controleVerminoseGrauFamacha;
    private ZooEventRealm controleVerminoseMedicationEvent;
    private Long controleVerminoseOpg;
    private Long controleVerminoseOopg;

    /**
     * Score read only by MaternalSkillEvent conversions.
     */
    private Double maternalSkillScore;

    private Double escoreCorporalScore;

    /**
     * Management record that is converted and copied for every kind when it is not null.
     */
    private ManagementRealm manejo;

    /**
     * Inseminator passed to MatingEvent conversions through Person.getDynamicUpdateValues.
     */
    private PersonRealm fertilizacaoInseminador;

    /**
     * Farm copied for every kind; a null farm stays null.
     */
    private FarmRealm farm;

    /**
     * A new event starts active, not uploadable and not inactivating, with no animal and no wean
     * weight. Both its registry and occurrence dates are set to the moment of construction, and
     * callers overwrite these as needed.
     */
    public ZooEventRealm() {
        setActive(true);
        setAbleToUpload(false);
        setDateOfRegistry(new Date());
        setDateOfOccurrence(new Date());
        setAnimalDoEvento(null);
        setIsInativador(false);
        setDesmamaWeight(null);
    }

    public Date getDateOfOccurrence() {
        return dateOfOccurrence;
    }

    public void setDateOfOccurrence(Date dateOfOccurrence) {
        this.dateOfOccurrence = dateOfOccurrence;
    }

    /**
     * Maps the type string to an Android drawable resource id. Kinds without a case, including
     * unknown names, keep the information icon, and BornEvent and ParturitionEvent share the star
     * icon. A switch on a null String throws NullPointerException, so type must be set first.
     */
    public int getPicturePath() {
        String type = getType();
        int picture = R.drawable.ic_information_24;

        switch (type) {
            case "MatingResultEvent":
                picture = R.drawable.ic_stethoscope_24;
                break;
            case "CategoryChangeEvent":
                picture = R.drawable.ic_change_era_24;
                break;
            case "AbortionEvent":
                picture = R.drawable.ic_abortion_24;
                break;
            case "WeanEvent":
                picture = R.drawable.ic_baby_bottle_24;
                break;
            case "MedicationEvent":
                picture = R.drawable.ic_medicine_24;
                break;
            case "DeathEvent":
                picture = R.drawable.ic_skull_24;
                break;
            case "OutputEvent":
                picture = R.drawable.ic_out_24;
                break;
            case "MatingEvent":
                picture = R.drawable.ic_gender_24;
                break;
            case "CastrateEvent":
                picture = R.drawable.ic_scissors_fine_24;
                break;
            case "BornEvent":
            case "ParturitionEvent":
                picture = R.drawable.ic_star_24;
                break;
            case "SlaughterEvent":
                picture = R.drawable.ic_cow_meat_24;
                break;
            case "IdentificationEvent":
                picture = R.drawable.ic_tag_add_24;
                break;
            case "RemoveIdentificationEvent":
                picture = R.drawable.ic_tag_removed_24;
                break;
            case "WeighingEvent":
                picture = R.drawable.ic_weight_24;
                break;
            case "EntryEvent":
                picture = R.drawable.ic_entrance_24;
                break;
            case "CountingEvent":
                picture = R.drawable.ic_management_count_24;
                break;
            case "BodyConditionScoreEvent":
                picture = R.drawable.ic_body_condition_score_24;
                break;
            case "ControleVerminoseEvent":
                picture = R.drawable.ic_eye_24;
                break;
            case "MaternalSkillEvent":
                picture = R.drawable.ic_maternal_skill_24;
                break;
            case "VaccinationEvent":
                picture = R.drawable.ic_injection_24;
                break;
        }

        return picture;
    }

    public void setDateOfRegistry(Date dateOfRegistry) {
        this.dateOfRegistry = dateOfRegistry;
    }

    public Date getDateOfRegistry() {
        return dateOfRegistry;
    }


    /**
     * Two events with codes are equal when code and type both match; otherwise type, registry date
     * and occurrence date must all match. For example, code 7 as BornEvent and code 7 as
     * DeathEvent are not equal. Two uncoded records of the same kind with identical dates are
     * equal.
     */
    @Override
    public boolean equals(Object other) {

        if (other == null)
            return false;
        if (!(other instanceof ZooEventRealm))
            return false;
        if (other == this)
            return true;

        boolean ret = false;
        ZooEventRealm obj = (ZooEventRealm) other;
        // If only one side has a code, the date rule in the else branch applies, even though one
        // event is coded.
        if (this.getCode() != null && obj.getCode() != null) {
            ret = this.getCode().equals(obj.getCode())
                    && this.getType().equals(obj.getType());
        } else {
            ret = this.getType().equals(obj.getType())
                    && this.getDateOfRegistry().equals(obj.getDateOfRegistry())
                    && this.getDateOfOccurrence().equals(obj.getDateOfOccurrence());
        }
        return ret;
    }

    public Boolean getIsInativador() {
        return isInativador;
    }
    public void setIsInativador(Boolean isInativador) {
        this.isInativador = isInativador;
    }
    public AnimalRealm getAnimalDoEvento() {
        return animalDoEvento;
    }
    public void setAnimalDoEvento(AnimalRealm animalDoEvento) {
        this.animalDoEvento = animalDoEvento;
    }
    public Long getOid() {
        return oid;
    }
    public void setOid(Long oid) {
        this.oid = oid;
    }
    public Long getCode() {
        return code;
    }
    public void setCode(Long code) {
        this.code = code;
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
    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
        // Only death, output and slaughter kinds touch the flag, setting it to true. Other kinds
        // leave it as it was, so changing the type away from these does not reset it. A later
        // setIsInativador(false) overrides the true value.
        if(type.equals("DeathEvent") || type.equals("OutputEvent") || type.equals("SlaughterEvent")) {
            setIsInativador(true);
        }
    }
    public String getObs() {
        return obs;
    }
    public void setObs(String obs) {
        this.obs = obs;
    }
    public Double getPesagemPeso() {
        return pesagemPeso;
    }
    public void setPesagemPeso(Double pesagemPeso) {
        this.pesagemPeso = pesagemPeso;
    }

    public RealmList<MedicationRealm> getMedicacaoMedicamentos() {
        return medicacaoMedicamentos;
    }

    public void setMedicacaoMedicamentos(RealmList<MedicationRealm> medicacaoMedicamentos) {
        this.medicacaoMedicamentos = medicacaoMedicamentos;
    }

    public IdentifierRealm getRemocaoTagIdentificadorRemovido() {
        return remocaoTagIdentificadorRemovido;
    }

    public void setRemocaoTagIdentificadorRemovido(IdentifierRealm remocaoTagIdentificadorRemovido) {
        this.remocaoTagIdentificadorRemovido = remocaoTagIdentificadorRemovido;
    }

    public OutputTypeRealm getSaidaTipoSaida() {
        return saidaTipoSaida;
    }

    public void setSaidaTipoSaida(OutputTypeRealm saidaTipoSaida) {
        this.saidaTipoSaida = saidaTipoSaida;
    }

    public String getExamePrenhezResultado() {
        return examePrenhezResultado;
    }

    public void setExamePrenhezResultado(String examePrenhezResultado) {
        this.examePrenhezResultado = examePrenhezResultado;
    }

    public ZooEventRealm getExamePrenhezCobertura() {
        return examePrenhezCobertura;
    }

    public void setExamePrenhezCobertura(ZooEventRealm examePrenhezCobertura) {
        this.examePrenhezCobertura = examePrenhezCobertura;
    }

    public ZooEventRealm getCoberturaExamePrenhez() {
        return coberturaExamePrenhez;
    }

    public void setCoberturaExamePrenhez(ZooEventRealm coberturaExamePrenhez) {
        this.coberturaExamePrenhez = coberturaExamePrenhez;
    }

    public AnimalRealm getCoberturaPar() {
        return coberturaPar;
    }

    public void setCoberturaPar(AnimalRealm coberturaPar) {
        this.coberturaPar = coberturaPar;
    }

    public IdentifierRealm getIdentificacaoIdentificador() {
        return identificacaoIdentificador;
    }

    public void setIdentificacaoIdentificador(IdentifierRealm identificacaoIdentificador) {
        this.identificacaoIdentificador = identificacaoIdentificador;
    }

    public PathologyRealm getMortePatologia() {
        return mortePatologia;
    }

    public void setMortePatologia(PathologyRealm mortePatologia) {
        this.mortePatologia = mortePatologia;
    }

    public CategoryRealm getMudancaEraCategoriaDe() {
        return mudancaEraCategoriaDe;
    }

    public void setMudancaEraCategoriaDe(CategoryRealm mudancaEraCategoriaDe) {
        this.mudancaEraCategoriaDe = mudancaEraCategoriaDe;
    }

    public CategoryRealm getMudancaEraCategoriaPara() {
        return mudancaEraCategoriaPara;
    }

    public void setMudancaEraCategoriaPara(CategoryRealm mudancaEraCategoriaPara) {
        this.mudancaEraCategoriaPara = mudancaEraCategoriaPara;
    }

    public Double getBodyCondition() {
        return bodyCondition;
    }

    public void setBodyCondition(Double bodyCondition) {
        this.bodyCondition = bodyCondition;
    }

    public Double getDesmamaWeight() {
        return desmamaWeight;
    }

    public void setDesmamaWeight(Double desmamaWeight) {
        this.desmamaWeight = desmamaWeight;
    }

    public void setCoberturaTipo(String coberturaTipo) {
        this.coberturaTipo = coberturaTipo;
    }

    public String getCoberturaTipo() {
        return coberturaTipo;
    }

    /**
     * Orders by occurrence date, newest first. An event on day 2 compared with one on day 1 finds
     * after() true and returns -1, so sorting puts the day 2 event first. Equal timestamps return
     * 0, and neither date may be null.
     */
    @Override
    public int compareTo(ZooEventRealm otherEvent) {
        if (dateOfOccurrence.before(otherEvent.getDateOfOccurrence()))
            return 1;
        else if (dateOfOccurrence.after(otherEvent.getDateOfOccurrence()))
            return -1;
        return 0;
    }

    /**
     * Builds the domain ZooEvent for this record by type: kind-specific values first, shared
     * values at the end. Linked events convert through this same method, so a parturition converts
     * its mating and each of its births, and a pregnancy result converts its mating. Long codes
     * become Integer through intValue, and null stays null.
     */
    public ZooEvent getUpdateValues() throws UnknownModelException {
        ZooEvent zooEvent;
        if (getType().equals("BornEvent")) {
            zooEvent = new BornEvent();

            // Parent codes come from the animal's father and mother. A missing parent leaves that
            // code unset, and a parent without a code gives null.
            if(getAnimalDoEvento().getFather() != null)
                ((BornEvent)zooEvent).setFatherCode(getAnimalDoEvento().getFather().getCode() == null ? null : getAnimalDoEvento().getFather().getCode().intValue());
            if(getAnimalDoEvento().getMother() != null)
                ((BornEvent)zooEvent).setMotherCode(getAnimalDoEvento().getMother().getCode() == null ? null : getAnimalDoEvento().getMother().getCode().intValue());
            ((BornEvent) zooEvent).setParturitionCode(getNascimentoParto() == null || getNascimentoParto().getCode() == null ? null : getNascimentoParto().getCode().intValue());

            zooEvent.setLocal(null);
        } else if (getType().equals("MatingEvent")) {
            zooEvent = new MatingEvent();

            // The pair animal is converted unconditionally, so a MatingEvent record must have
            // coberturaPar set. Donor and recipient are optional.
            Animal pairAnimal = getCoberturaPar().getUpdateValues();
            Person inseminador = (Person)new Person().getDynamicUpdateValues(getFertilizacaoInseminador());

            Integer maleCode;

            ((MatingEvent)zooEvent).setInseminador(inseminador);

            if(getCoberturaDoadora() != null)
                ((MatingEvent)zooEvent).setDoadora(getCoberturaDoadora().getUpdateValues());

            if(getCoberturaReceptora() != null)
                ((MatingEvent)zooEvent).setReceptora(getCoberturaReceptora().getUpdateValues());

            // The animal's sex decides which side fills which code. A male event animal supplies
            // the male code and the pair supplies the female code, and a female does the reverse.
            // For example, a female with code 12 paired with code 30 gives femaleCode 12 and
            // maleCode 30. A sex equal to neither constant takes both codes from the pair.
            if (getAnimalDoEvento().getCategory().getSexo().equals(Animal.MALE)) {
                maleCode = getAnimalDoEvento().getCode() == null ? null : getAnimalDoEvento().getCode().intValue();
            } else {
                maleCode = getCoberturaPar().getCode() == null ? null : getCoberturaPar().getCode().intValue();
            }
            ((MatingEvent) zooEvent).setMaleCode(maleCode);
            Integer femaleCode;
            if (getAnimalDoEvento().getCategory().getSexo().equals(Animal.FEMALE)) {
                femaleCode = getAnimalDoEvento().getCode() == null ? null : getAnimalDoEvento().getCode().intValue();
            } else {
                femaleCode = getCoberturaPar().getCode() == null ? null : getCoberturaPar().getCode().intValue();
            }
            ((MatingEvent) zooEvent).setFemaleCode(femaleCode);

            ((MatingEvent) zooEvent).setMatingType(getCoberturaTipo());

            ((MatingEvent) zooEvent).setPairMatingEvent(pairAnimal);
            ((MatingEvent) zooEvent).setMatingResultEventCode(getCoberturaExamePrenhez() == null || getCoberturaExamePrenhez().getCode() == null ? null : getCoberturaExamePrenhez().getCode().intValue());
        } else if (getType().equals("MatingResultEvent")) {
            // The stored result string becomes a MatingSituation. The linked mating is converted
            // in full, and its code is also copied separately.
            zooEvent = new MatingResultEvent();
            ((MatingResultEvent) zooEvent).setResult(MatingSituation.getMatingSituation(getExamePrenhezResultado()));
            ((MatingResultEvent) zooEvent).setMatingEvent(getExamePrenhezCobertura() == null ? null : (MatingEvent) getExamePrenhezCobertura().getUpdateValues());
            ((MatingResultEvent) zooEvent).setMatingEventCode(getExamePrenhezCobertura() == null || getExamePrenhezCobertura().getCode() == null ? null : getExamePrenhezCobertura().getCode().intValue());
        } else if (getType().equals("CastrateEvent")) {
            zooEvent = new CastrateEvent();
        } else if(getType().equals("EntryEvent")) {
            zooEvent = new EntryEvent();
        } else if (getType().equals("WeighingEvent")) {
            zooEvent = new WeighingEvent();
            // Lookup values such as this weighing type are converted with getDynamicUpdateValues
            // on a new domain instance, then cast back to the expected class.
            WeighingType pesagemTipo = (WeighingType)new WeighingType().getDynamicUpdateValues(getPesagemTipo());
            ((WeighingEvent) zooEvent).setWeighingType(pesagemTipo);
            ((WeighingEvent) zooEvent).setWeight(getPesagemPeso());
        } else if(getType().equals("WeanEvent")) {
            zooEvent = new WeanEvent();
            ((WeanEvent)zooEvent).setWeight(getDesmamaWeight());
        } else if (getType().equals("IdentificationEvent")) {
            zooEvent = new IdentificationEvent();
            Identifier identifier = (Identifier) new Identifier().getDynamicUpdateValues(getIdentificacaoIdentificador());
            ((IdentificationEvent) zooEvent).setIdentifier(identifier);
        } else if (getType().equals("MedicationEvent")) {
            zooEvent = new MedicationEvent();

            // One array slot per stored medication, in list order. An empty list gives an empty
            // array, and the list itself must not be null.
            Medication[] medicamentos = new Medication[getMedicacaoMedicamentos().size()];

            Medication medication = new Medication();
            for(int i = 0; i<getMedicacaoMedicamentos().size(); i++) {
                medication = (Medication)medication.getDynamicUpdateValues(getMedicacaoMedicamentos().get(i));
                medicamentos[i] = medication;
            }

            ((MedicationEvent) zooEvent).setMedicaments(medicamentos);
        } else if (getType().equals("DeathEvent")) {
            Pathology pathology = (Pathology)new Pathology().getDynamicUpdateValues(getMortePatologia());
            zooEvent = new DeathEvent();
            ((DeathEvent) zooEvent).setPathology(pathology);
        } else if (getType().equals("CategoryChangeEvent")) {
            zooEvent = new CategoryChangeEvent();

            // Both the previous and the new category are converted the same way, each from its own
            // link.
            Category mudancaEraCategoriaDe = (Category)new Category().getDynamicUpdateValues(getMudancaEraCategoriaDe());
            Category mudancaEraCategoriaPara = (Category)new Category().getDynamicUpdateValues(getMudancaEraCategoriaPara());

            ((CategoryChangeEvent) zooEvent).setCategoriaDe(mudancaEraCategoriaDe);
            ((CategoryChangeEvent) zooEvent).setCategoriaPara(mudancaEraCategoriaPara);
        } else if (getType().equals("RemoveIdentificationEvent")) {
            zooEvent = new RemoveIdentificationEvent();
            Identifier removedIdentifier = (Identifier) new Identifier().getDynamicUpdateValues(getRemocaoTagIdentificadorRemovido());
            ((RemoveIdentificationEvent) zooEvent).setRemovedIdentifier(removedIdentifier);
        } else if (getType().equals("OutputEvent")) {
            zooEvent = new OutputEvent();
            OutputType outputType = (OutputType) new OutputType().getDynamicUpdateValues(getSaidaTipoSaida());

            ((OutputEvent) zooEvent).setOutputType(outputType);
            ((OutputEvent) zooEvent).setAnimalCode(getAnimalDoEvento().getCode() == null ? null : getAnimalDoEvento().getCode().intValue());
        } else if (getType().equals("VaccinationEvent")) {
            zooEvent = new VaccinationEvent();
            // Vaccines are built the same way as medications above, from the same
            // medicacaoMedicamentos list.
            Medication[] medicamentos = new Medication[getMedicacaoMedicamentos().size()];

            Medication medication = new Medication();
            for(int i = 0; i<getMedicacaoMedicamentos().size(); i++) {
                medication = (Medication) medication.getDynamicUpdateValues(getMedicacaoMedicamentos().get(i));
                medicamentos[i] = medication;
            }

            ((VaccinationEvent) zooEvent).setVaccines(medicamentos);
        } else if (getType().equals("AbortionEvent")) {
            zooEvent = new AbortionEvent();

            // Abortion and parturition both convert their linked mating in full and cast it to
            // MatingEvent; a missing link gives null.
            MatingEvent coberturaAborto = getAbortoCobertura() == null ? null : (MatingEvent) getAbortoCobertura().getUpdateValues();
            ((AbortionEvent) zooEvent).setMatingEvent(coberturaAborto);
        } else if (getType().equals("ParturitionEvent")) {
            zooEvent = new ParturitionEvent();

            ParturitionType parturitionType = (ParturitionType) new ParturitionType().getDynamicUpdateValues(getPartoTipoParto());
            ((ParturitionEvent) zooEvent).setParturitionType(parturitionType);

            MatingEvent coberturaParto = getPartoCobertura() == null ? null : (MatingEvent) getPartoCobertura().getUpdateValues();
            ((ParturitionEvent) zooEvent).setMatingEvent(coberturaParto);

            // Births are converted one at a time and appended in stored order. Each birth's
            // conversion reads its own animal and that animal's parents.
            if(getPartoNascimentos().size() > 0) {
                for (int i = 0; i < getPartoNascimentos().size(); i++) {
                    BornEvent bornEvent = (BornEvent) getPartoNascimentos().get(i).getUpdateValues();
                    ((ParturitionEvent) zooEvent).getBornEvents().add(bornEvent);
                }
            }
        } else if(getType().equals("SlaughterEvent")) {
            zooEvent = new SlaughterEvent();

            // Slaughter copies the client, then the net weight, gross weight and price unchanged.
            Person cliente = (Person)new Person().getDynamicUpdateValues(getAbateCliente());
            ((SlaughterEvent) zooEvent).setCliente(cliente);
            ((SlaughterEvent) zooEvent).setPesoLiquido(getAbatePesoLiquido());
            ((SlaughterEvent) zooEvent).setPesoBruto(getAbatePesoBruto());
            ((SlaughterEvent) zooEvent).setPreco(getAbatePreco());
        } else if (getType().equals("ControleVerminoseEvent")) {
            zooEvent = new ControleVerminoseEvent();
            ((ControleVerminoseEvent) zooEvent).setGrauFamacha(getControleVerminoseGrauFamacha());
            ((ControleVerminoseEvent) zooEvent).setOpg(getControleVerminoseOpg());
            ((ControleVerminoseEvent) zooEvent).setOopg(getControleVerminoseOopg());
            ((ControleVerminoseEvent) zooEvent).setMedicationEvent(getControleVerminoseMedicationEvent() == null ? null : (MedicationEvent)getControleVerminoseMedicationEvent().getUpdateValues());
        } else if (getType().equals("BodyConditionScoreEvent")) {
            zooEvent = new BodyConditionScoreEvent();
            ((BodyConditionScoreEvent) zooEvent).setScore(getEscoreCorporalScore());
        } else if (getType().equals("CountingEvent")) {
            zooEvent = new CountingEvent();
            CountManagement manejo = zooEvent.getManejo() == null ? null : (CountManagement)getManejo().getUpdateValues();
            ((CountingEvent) zooEvent).setManejo(manejo);
        } else if (getType().equals("MaternalSkillEvent")) {
            zooEvent = new MaternalSkillEvent();
            ((MaternalSkillEvent) zooEvent).setScore(getMaternalSkillScore());
        } else {
            // Any type string not matched above ends here, before any shared field is set.
            throw new UnknownModelException();
        }

        // Shared values, copied for every kind once the kind-specific branch has built the event.
        zooEvent.setDateOfOccurrence(getDateOfOccurrence());
        zooEvent.setDateOfRegistry(getDateOfRegistry());
        zooEvent.setDateOfModification(getDateOfModification());
        zooEvent.setActive(getActive());
        zooEvent.setCode(getCode() == null ? null : getCode().intValue());
        zooEvent.setOid(String.valueOf(getOid()));
        zooEvent.setIsInativador(getIsInativador());
        // The event's animal is converted here for every kind, so animalDoEvento must be set
        // before any conversion.
        zooEvent.setAnimalDoEvento(getAnimalDoEvento().getUpdateValues());
        zooEvent.setAbleToUpload(getAbleToUpload());
        zooEvent.setObservation(getObs());
        zooEvent.setBodyCondition(getBodyCondition());
        // Management and farm links are converted only when present; null links stay null.
        zooEvent.setManejo(getManejo() == null ? null : getManejo().getUpdateValues());
        zooEvent.setFarm(getFarm() == null ? null : getFarm().getUpdateValues());
        return zooEvent;
    }

    public WeighingTypeRealm getPesagemTipo() {
        return pesagemTipo;
    }
    public void setPesagemTipo(WeighingTypeRealm pesagemTipo) {
        this.pesagemTipo = pesagemTipo;
    }
    public ParturitionTypeRealm getPartoTipoParto() {
        return partoTipoParto;
    }
    public void setPartoTipoParto(ParturitionTypeRealm partoTipoParto) {
        this.partoTipoParto = partoTipoParto;
    }
    public ZooEventRealm getAbortoCobertura() {
        return abortoCobertura;
    }
    public void setAbortoCobertura(ZooEventRealm abortoCobertura) {
        this.abortoCobertura = abortoCobertura;
    }
    public RealmList<ZooEventRealm> getPartoNascimentos() {
        return partoNascimentos;
    }
    public void setPartoNascimentos(RealmList<ZooEventRealm> partoNascimentos) {
        this.partoNascimentos = partoNascimentos;
    }
    public ZooEventRealm getNascimentoParto() {
        return nascimentoParto;
    }
    public void setNascimentoParto(ZooEventRealm nascimentoParto) {
        this.nascimentoParto = nascimentoParto;
    }
    public ZooEventRealm getPartoCobertura() {
        return partoCobertura;
    }
    public void setPartoCobertura(ZooEventRealm partoCobertura) {
        this.partoCobertura = partoCobertura;
    }

    public Double getAbatePreco() {
        return abatePreco;
    }

    public void setAbatePreco(Double abatePreco) {
        this.abatePreco = abatePreco;
    }

    public Double getAbatePesoBruto() {
        return abatePesoBruto;
    }

    public void setAbatePesoBruto(Double abatePesoBruto) {
        this.abatePesoBruto = abatePesoBruto;
    }

    public Double getAbatePesoLiquido() {
        return abatePesoLiquido;
    }

    public void setAbatePesoLiquido(Double abatePesoLiquido) {
        this.abatePesoLiquido = abatePesoLiquido;
    }

    public PersonRealm getAbateCliente() {
        return abateCliente;
    }

    public void setAbateCliente(PersonRealm abateCliente) {
        this.abateCliente = abateCliente;
    }

    public Double getControleVerminoseGrauFamacha() {
        return controleVerminoseGrauFamacha;
    }

    public void setControleVerminoseGrauFamacha(Double controleVerminoseGrauFamacha) {
        this.controleVerminoseGrauFamacha = controleVerminoseGrauFamacha;
    }

    public ZooEventRealm getControleVerminoseMedicationEvent() {
        return controleVerminoseMedicationEvent;
    }

    public void setControleVerminoseMedicationEvent(ZooEventRealm controleVerminoseMedicationEvent) {
        this.controleVerminoseMedicationEvent = controleVerminoseMedicationEvent;
    }

    public Long getControleVerminoseOpg() {
        return controleVerminoseOpg;
    }

    public void setControleVerminoseOpg(Long controleVerminoseOpg) {
        this.controleVerminoseOpg = controleVerminoseOpg;
    }

    public Long getControleVerminoseOopg() {
        return controleVerminoseOopg;
    }

    public void setControleVerminoseOopg(Long controleVerminoseOopg) {
        this.controleVerminoseOopg = controleVerminoseOopg;
    }

    public Double getEscoreCorporalScore() {
        return escoreCorporalScore;
    }

    public void setEscoreCorporalScore(Double escoreCorporalScore) {
        this.escoreCorporalScore = escoreCorporalScore;
    }

    public ManagementRealm getManejo() {
        return manejo;
    }

    public void setManejo(ManagementRealm manejo) {
        this.manejo = manejo;
    }

    public PersonRealm getFertilizacaoInseminador() {
        return fertilizacaoInseminador;
    }

    public void setFertilizacaoInseminador(PersonRealm fertilizacaoInseminador) {
        this.fertilizacaoInseminador = fertilizacaoInseminador;
    }

    public Double getMaternalSkillScore() {
        return maternalSkillScore;
    }

    public void setMaternalSkillScore(Double maternalSkillScore) {
        this.maternalSkillScore = maternalSkillScore;
    }

    public FarmRealm getFarm() {
        return farm;
    }

    public void setFarm(FarmRealm farm) {
        this.farm = farm;
    }

    public AnimalRealm getCoberturaDoadora() {
        return coberturaDoadora;
    }

    public void setCoberturaDoadora(AnimalRealm coberturaDoadora) {
        this.coberturaDoadora = coberturaDoadora;
    }

    public AnimalRealm getCoberturaReceptora() {
        return coberturaReceptora;
    }

    public void setCoberturaReceptora(AnimalRealm coberturaReceptora) {
        this.coberturaReceptora = coberturaReceptora;
    }

    /**
     * Returns true for every event; the Realm passed in is not read.
     */
    public boolean isAbleToBeDeletedOrInactivated(Realm realmDatabase) {
        return true;
    }
}
