/*
 * Records a maternal-skill score for an animal and copies its state onto another instance of the
 * same type through getUpdateValues.
 */
package br.com.calvedex.model.history;

import br.com.calvedex.model.core.Persistent;
import br.com.ixnebex.DateUtils;

public class MaternalSkillEvent extends ZooEvent {

    private static final long serialVersionUID = 1L;
    /**
     * Null until set; getDetail then prints it as null.
     */
    private Double score;

    public MaternalSkillEvent() {
        super();
        setEventName("Habilidade Materna");
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
    
    public Double getScore() {
		return score;
	}
    public void setScore(Double score) {
		this.score = score;
	}

    @Override
    public Persistent getUpdateValues(Object target) {

        MaternalSkillEvent data = null;
        // A target of any other type is left untouched, and null is returned.
        if (target instanceof MaternalSkillEvent) {

            data = (MaternalSkillEvent) target;

            // Reading getDetail here first builds and stores this event's text if it was still
            // null.
            data.setDetail(this.getDetail());
            data.setObservation(this.getObservation());
            data.setScore(this.score);
            data.setDateOfOccurrence(this.getDateOfOccurrence());
            data.setDateOfRegistry(this.getDateOfRegistry());
            data.setActive(this.getActive());
            data.setAnimalDoEvento(this.getAnimalDoEvento());
            data.setCode(this.getCode());
            data.setDateOfModification(this.getDateOfModification());
            data.setAbleToUpload(this.getAbleToUpload());
        }
        return data;
    }


    /**
     * Built once and cached. After detail is set, later changes to the score or dates do not
     * refresh it, and a null score is printed as null.
     */
    public String getDetail() {
        if (detail == null)
            setDetail("Habilidade Materna Registrada em : " + DateUtils.getTextDate(this.getDateOfRegistry())
                    + "\nEscore: " + this.score);
        return detail;
    }

    @Override
    public String getUpdaterClassName() {
        return "br.com.calvedex.modelRealm.MaternalSkillEventUpdater";
    }
}
