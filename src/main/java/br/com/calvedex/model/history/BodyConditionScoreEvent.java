/*
 * Records a body condition score for an animal and turns it into a readable detail text.
 * getUpdateValues copies the score, texts, dates and flags onto another instance of the same type,
 * and the detail text is generated once and then kept.
 */
package br.com.calvedex.model.history;

import br.com.calvedex.model.core.Persistent;
import br.com.ixnebex.DateUtils;

public class BodyConditionScoreEvent extends ZooEvent {

    private static final long serialVersionUID = 1L;

    private Double score;

    public BodyConditionScoreEvent() {
        super();
        setEventName("Escore Corporal"); //$NON-NLS-1$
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
    public Persistent getUpdateValues(Object persitent) {
        BodyConditionScoreEvent escoreCorporal;
        // Anything other than a BodyConditionScoreEvent, null included, returns null without
        // touching the argument.
        if (persitent instanceof BodyConditionScoreEvent) {
            escoreCorporal = (BodyConditionScoreEvent) persitent;

            escoreCorporal.setDetail(this.getDetail());
            escoreCorporal.setObservation(this.getObservation());
            escoreCorporal.setScore(score);

            escoreCorporal.setDateOfOccurrence(this.getDateOfOccurrence());
            escoreCorporal.setDateOfRegistry(this.getDateOfRegistry());
            escoreCorporal.setActive(this.getActive());
            escoreCorporal.setAnimalDoEvento(this.getAnimalDoEvento());
            escoreCorporal.setCode(this.getCode());
            escoreCorporal.setDateOfModification(this.getDateOfModification());
            escoreCorporal.setAbleToUpload(this.getAbleToUpload());

        } else {
            escoreCorporal = null;
        }
        return escoreCorporal;
    }
	@Override
	public String getDetail() {
		// Built only while detail is null; after that the stored text is returned unchanged, so
		// changing the score later does not refresh it unless detail is first reset to null. For a
		// score of 3.5 the second line reads Escore: 3.5, and a null score prints as Escore: null.
		if (this.detail==null) {
			String strNaDataDoRegistro = DateUtils.getTextDate(getDateOfRegistry());
			
			String detail = "Escore Registrado em : " + strNaDataDoRegistro //$NON-NLS-1$ 
					+ "\nEscore: "+score; //$NON-NLS-1$
			this.setDetail(detail);
		}
		return detail;
	}
	@Override
	public String getUpdaterClassName() {
		return "br.com.calvedex.modelRealm.BodyConditionScoreEventUpdater"; //$NON-NLS-1$
	}
}
