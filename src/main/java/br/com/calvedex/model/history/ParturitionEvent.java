/*
 * Records a birth: its parturition type, the list of resulting birth events and the mating that
 * led to it. getDetail derives a short text from the type and the registry date, and
 * getUpdateValues copies all fields onto another ParturitionEvent.
 */
package br.com.calvedex.model.history;

import br.com.calvedex.model.animal.v2.ParturitionType;
import br.com.calvedex.model.core.Persistent;
import br.com.ixnebex.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class ParturitionEvent extends ZooEvent {

    private static final long serialVersionUID = 1L;

    public ParturitionEvent() {
        super();
        this.setEventName("Parto");
    }


    private ParturitionType parturitionType;
    /**
     * Created on first access by getBornEvents, so callers never receive null from the getter.
     */
    private List<BornEvent> bornEvents;
    private MatingEvent matingEvent;

    @Override
    public Persistent getUpdateValues(Object target) {

        ParturitionEvent data = null;
        // A target of another class is left alone, and null is returned.
        if (target instanceof ParturitionEvent) {

            data = (ParturitionEvent) target;

            data.setDateOfOccurrence(this.getDateOfOccurrence());
            data.setDateOfRegistry(this.getDateOfRegistry());
            data.setDetail(this.getDetail());
            data.setObservation(this.getObservation());
            data.setActive(this.getActive());
            data.setAnimalDoEvento(this.getAnimalDoEvento());
            data.setCode(this.getCode());
            data.setDateOfModification(this.getDateOfModification());
            data.setAbleToUpload(this.getAbleToUpload());
            data.setParturitionType(this.getParturitionType());
            data.setMatingEvent(this.getMatingEvent());
            // Using the getter turns a null list into an empty one first. The target then holds
            // the very same list object, so adding births to either event changes both.
            data.setBornEvents(this.getBornEvents());
        }
        return data;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    /**
     * Rebuilt and stored on every call; the type is printed through its toString, or as null when
     * unset.
     */
    public String getDetail() {

        StringBuilder builder = new StringBuilder();

        builder.append("Tipo de Parto: " + this.parturitionType + "\n");
        builder.append("Parto Registrado em: " + DateUtils.getTextDate(this.getDateOfRegistry()));
        this.setDetail(builder.toString());

        return detail;
    }

    public ParturitionType getParturitionType() {
        return parturitionType;
    }

    public void setParturitionType(ParturitionType parturitionType) {
        this.parturitionType = parturitionType;
    }


    public List<BornEvent> getBornEvents() {

        // Lazy creation: the new empty list is kept in the field, so later calls return the same
        // instance.
        if (this.bornEvents == null) {
            this.bornEvents = new ArrayList<>();
        }

        return bornEvents;
    }

    public void setBornEvents(List<BornEvent> bornEvents) {
        this.bornEvents = bornEvents;
    }


    public MatingEvent getMatingEvent() {
        return matingEvent;
    }

    public void setMatingEvent(MatingEvent matingEvent) {
        this.matingEvent = matingEvent;
    }


    @Override
    public String getUpdaterClassName() {
        return "br.com.calvedex.modelRealm.ParturitionEventUpdater";
    }
}
