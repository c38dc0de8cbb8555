/*
 * Records a mating for an animal: its type, the partner animal, partner codes and object ids, an
 * inseminator, donor and recipient animals, and a link to the later result event with its code.
 * getDetail builds a display text from the type and the registry date. When both the event's
 * animal and its partner are known, it adds a line describing the partner. getUpdateValues copies
 * all of these fields onto another MatingEvent.
 */
package br.com.calvedex.model.history;

import br.com.calvedex.model.animal.v2.Animal;
import br.com.calvedex.model.core.Persistent;
import br.com.calvedex.model.property.Person;
import br.com.ixnebex.DateUtils;

public class MatingEvent extends ZooEvent {

    private static final long serialVersionUID = 1L;

    /**
     * Expected values for matingType; setMatingType accepts any string, and getDetail prints
     * whatever is stored.
     */
    public static final String MATING_TYPE_MONTA_NATURAL = "Monta Natural";
    public static final String MATING_TYPE_INSEMINACAO_ARTIFICIAL = "Inseminação Artificial";
    public static final String MATING_TYPE_TRANSFERENCIA_EMBRIAO = "Transferência de Embrião";


    private String matingType;
    private Person inseminador;

    private Animal doadora;
    private Animal receptora;

    /**
     * Holds the partner animal; getDetail labels it Fêmea or Macho depending on the gender of the
     * event's own animal.
     */
    private Animal pairMatingEvent;
    private String matingMaleOID;
    private String matingFemaleOID;
    /**
     * The result event's object reference and its numeric code are held separately and copied
     * separately in getUpdateValues.
     */
    private MatingResultEvent matingResultEvent;
    public MatingEvent() {
        super();
        this.setEventName("Cobertura");
    }

    public String getMatingType() {
        return matingType;
    }

    public void setMatingType(String matingType) {
        this.matingType = matingType;
    }

    private Integer maleCode;

    private Integer femaleCode;


    public Integer getMaleCode() {
        return maleCode;
    }

    public void setMaleCode(Integer maleCode) {
        this.maleCode = maleCode;
    }

    public Integer getFemaleCode() {
        return femaleCode;
    }

    public void setFemaleCode(Integer femaleCode) {
        this.femaleCode = femaleCode;
    }


    @Override
    public Persistent getUpdateValues(Object target) {
        MatingEvent data = null;
        // A target that is not a MatingEvent gets nothing copied, and the call returns null.
        if (target instanceof MatingEvent) {

            data = (MatingEvent) target;

            data.setDateOfOccurrence(this.getDateOfOccurrence());
            data.setDateOfRegistry(this.getDateOfRegistry());
            data.setMaleCode(maleCode);
            data.setFemaleCode(femaleCode);
            // getDetail rebuilds the text on every call, so the target receives freshly derived
            // text, not whatever was last passed to setDetail.
            data.setDetail(this.getDetail());
            data.setObservation(this.getObservation());
            data.setMatingType(this.matingType);
            data.setActive(this.getActive());
            data.setAnimalDoEvento(this.getAnimalDoEvento());
            data.setCode(this.getCode());
            data.setDateOfModification(this.getDateOfModification());
            data.setAbleToUpload(this.getAbleToUpload());
            data.setMatingFemaleOID(this.getMatingFemaleOID());
            data.setMatingMaleOID(this.getMatingMaleOID());
            // Animal, person and result objects are assigned by reference, so source and target
            // share the same instances afterwards.
            data.setPairMatingEvent(this.getPairMatingEvent());
            data.setMatingResultEvent(this.getMatingResultEvent());
            data.setMatingResultEventCode(this.getMatingResultEventCode());
            data.setInseminador(this.getInseminador());
            data.setReceptora(this.getReceptora());
            data.setDoadora(this.getDoadora());

        }
        return data;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    /**
     * Rebuilt on each call and written back into detail, which overwrites any text set earlier.
     * The type line always comes first, and a null type is printed as null.
     */
    public String getDetail() {
        StringBuilder builder = new StringBuilder();
        builder.append("Tipo de Cobertura: " + this.matingType + "\n");
        builder.append("Cobertura Registrada em: " + DateUtils.getTextDate(this.getDateOfRegistry()));

        if (this.getAnimalDoEvento() != null) {

            // The partner line is added only when both the event's animal and the partner are
            // present.
            if (this.getPairMatingEvent() != null) {

                // A partner without a code yet shows Sincronizar; one with code 42 shows Farmin:
                // 42, followed by its active locators.
                String matingAnimalCode = (this.getPairMatingEvent().getCode() == null) ? "Sincronizar" : "Farmin: " + this.getPairMatingEvent().getCode().toString();

                builder.append("\n");
                // Calls equals on the animal's gender, so the event's animal must have a gender
                // set. A male animal gets its partner labelled as female, and any other gender
                // gets it labelled as male.
                if (this.getAnimalDoEvento().getGender().equals(Animal.MALE)) {
                    builder.append("Fêmea: " + matingAnimalCode + " " + this.getPairMatingEvent().getActiveLocatorsCodeWithDescription());
                } else {
                    builder.append("Macho: " + matingAnimalCode + " " + this.getPairMatingEvent().getActiveLocatorsCodeWithDescription());
                }

            }
        }

        this.setDetail(builder.toString());

        return this.detail;
    }


    public String getMatingMaleOID() {
        return matingMaleOID;
    }

    public void setMatingMaleOID(String matingMaleOID) {
        this.matingMaleOID = matingMaleOID;
    }

    public String getMatingFemaleOID() {
        return matingFemaleOID;
    }

    public void setMatingFemaleOID(String matingFemaleOID) {
        this.matingFemaleOID = matingFemaleOID;
    }

    public Animal getPairMatingEvent() {
        return pairMatingEvent;
    }

    public void setPairMatingEvent(Animal pairMatingEvent) {
        this.pairMatingEvent = pairMatingEvent;
    }


    public MatingResultEvent getMatingResultEvent() {
        return matingResultEvent;
    }

    public void setMatingResultEvent(MatingResultEvent matingResultEvent) {
        this.matingResultEvent = matingResultEvent;
    }

    private Integer matingResultEventCode;

    public Integer getMatingResultEventCode() {
        return matingResultEventCode;
    }

    public void setMatingResultEventCode(Integer matingResultEventCode) {
        this.matingResultEventCode = matingResultEventCode;
    }

    public Person getInseminador() {
        return inseminador;
    }

    public void setInseminador(Person inseminador) {
        this.inseminador = inseminador;
    }

    public Animal getDoadora() {
        return doadora;
    }

    public void setDoadora(Animal doadora) {
        this.doadora = doadora;
    }

    public Animal getReceptora() {
        return receptora;
    }

    public void setReceptora(Animal receptora) {
        this.receptora = receptora;
    }

    @Override
    public String getUpdaterClassName() {
        return "br.com.calvedex.modelRealm.MatingEventUpdater";
    }
}
