/*
 * Records the examination that follows a mating: a MatingSituation result plus a link to the
 * mating event, held both as an object and as a numeric code. getDetail composes the text from the
 * registry date, the partner of the linked mating and the result. getUpdateValues copies all of
 * this onto another MatingResultEvent.
 */
package br.com.calvedex.model.history;

import br.com.calvedex.model.animal.v2.Animal;
import br.com.calvedex.model.core.Persistent;
import br.com.ixnebex.DateUtils;

public class MatingResultEvent extends ZooEvent {

    private static final long serialVersionUID = 1L;
    private MatingSituation result;

    public MatingResultEvent() {
        super();
        setEventName("Exame");
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public MatingSituation getResult() {
        return result;
    }

    public void setResult(MatingSituation result) {
        this.result = result;
    }


    private MatingEvent matingEvent;

    public MatingEvent getMatingEvent() {
        return matingEvent;
    }

    public void setMatingEvent(MatingEvent matingEvent) {
        this.matingEvent = matingEvent;
    }

    private Integer matingEventCode;

    public Integer getMatingEventCode() {
        return matingEventCode;
    }

    public void setMatingEventCode(Integer matingEventCode) {
        this.matingEventCode = matingEventCode;
    }

    @Override
    public String getDetail() {
        StringBuilder sb = new StringBuilder();

        // The date line is written only when an occurrence date is set.
        if (this.getDateOfOccurrence() != null) {
            sb.append("Exame registrado em: " + DateUtils.getTextDate(this.getDateOfRegistry()) + "\n");
        }

        if (this.getAnimalDoEvento() != null) {


            // The partner is reached through the linked mating event. The partner line therefore
            // needs the event's animal, the mating event and its partner all present, and it ends
            // with a line break because the result follows.
            if (this.getMatingEvent() != null) {

                if (this.getMatingEvent().getPairMatingEvent() != null) {

                    String matingAnimalCode = (this.getMatingEvent().getPairMatingEvent().getCode() == null) ? "Sincronizar" : "Farmin: " + this.getMatingEvent().getPairMatingEvent().getCode().toString();

                    if (this.getAnimalDoEvento().getGender().equals(Animal.MALE)) {
                        sb.append("Fêmea: " + matingAnimalCode + " " + this.getMatingEvent().getPairMatingEvent().getActiveLocatorsCodeWithDescription());
                    } else {
                        sb.append("Macho: " + matingAnimalCode + " " + this.getMatingEvent().getPairMatingEvent().getActiveLocatorsCodeWithDescription());
                    }
                    sb.append("\n");
                }
            }

        }

        // The result must be set, because getText switches on it and switching on a null enum
        // throws NullPointerException. A PREGNANT result shows Resultado: PRENHA.
        sb.append("Resultado: " + MatingSituation.getText(this.getResult()).toUpperCase());


        // Rebuilt and stored on every call, replacing any text given to setDetail.
        setDetail(sb.toString());

        return detail;
    }

    @Override
    public Persistent getUpdateValues(Object target) {
        MatingResultEvent data = null;
        if (target instanceof MatingResultEvent) {

            data = (MatingResultEvent) target;

            // Reads the freshly built detail, so the target receives text derived from this
            // event's own fields.
            data.setDetail(this.getDetail());
            data.setObservation(this.getObservation());
            data.setDateOfOccurrence(this.getDateOfOccurrence());
            data.setDateOfRegistry(this.getDateOfRegistry());
            data.setResult(this.getResult());
            data.setActive(this.getActive());
            data.setAnimalDoEvento(this.getAnimalDoEvento());
            data.setCode(this.getCode());
            data.setDateOfModification(this.getDateOfModification());
            data.setAbleToUpload(this.getAbleToUpload());
            data.setMatingEvent(this.getMatingEvent());
            data.setMatingEventCode(this.getMatingEventCode());
        }
        return data;
    }

    @Override
    public String getUpdaterClassName() {
        return "br.com.calvedex.modelRealm.MatingResultEventUpdater";
    }
}
