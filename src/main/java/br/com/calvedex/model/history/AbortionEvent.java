/*
 * Models an abortion record in an animal's history, optionally tied to a MatingEvent.
 * getUpdateValues pushes this event's values onto another AbortionEvent and regenerates the detail
 * text on the way. getUpdaterClassName names the updater class for this event type as a fully
 * qualified string.
 */
package br.com.calvedex.model.history;

import br.com.calvedex.model.core.Persistent;
import br.com.ixnebex.DateUtils;

public class AbortionEvent extends ZooEvent{

	private static final long serialVersionUID = 1L;
	
	private MatingEvent matingEvent;
	
	
	public AbortionEvent() {
		super();
		setEventName("Aborto");
	}

	@Override
	public Persistent getUpdateValues(Object persitent) {
		AbortionEvent aborto;
		if (persitent instanceof AbortionEvent) {
			aborto = (AbortionEvent) persitent;
			
			aborto.setDateOfOccurrence(this.getDateOfOccurrence());
			aborto.setDateOfRegistry(this.getDateOfRegistry());
			// getDetail rebuilds the text here, so the target receives freshly generated detail
			// rather than whatever this event had stored.
			aborto.setDetail(this.getDetail());
			aborto.setObservation(this.getObservation());
			aborto.setActive(this.getActive());
			aborto.setAnimalDoEvento(this.getAnimalDoEvento());
			aborto.setCode(this.getCode());
			aborto.setDateOfModification(this.getDateOfModification());
			aborto.setAbleToUpload(this.getAbleToUpload());
			
			aborto.setBodyCondition(this.getBodyCondition());
			aborto.setLocal(this.getLocal());
			
			aborto.setMatingEvent(this.getMatingEvent());
		} else {
			aborto = null;
		}
		return aborto;
	}

	public void setDetail(String detail) {
		this.detail= detail; 
	}
	@Override
	public String getDetail() {
		// Recomputed on every call and written back to the field, so a value set through setDetail
		// is replaced the next time detail is read.
		StringBuilder detail = new StringBuilder();
		if (getDateOfOccurrence()!=null) {
			String strNaDataDoRegistro = DateUtils.getTextDate(getDateOfRegistry());	
			detail.append("Aborto registrado em: "); 
			detail.append(strNaDataDoRegistro);
			detail.append("\n"); 
		}
		if (getMatingEvent() != null) {
			 
			// The fertilization date shown is the linked mating event's occurrence date.
			String strNaDataDaFertilizacao = DateUtils.getTextDate(getMatingEvent().getDateOfOccurrence()); 
			detail.append("Data da Fertilização: "); 
			detail.append(strNaDataDaFertilizacao); 
			detail.append("\n"); 
			
		}
		this.setDetail(detail.toString());
		return this.detail;
	}
	public MatingEvent getMatingEvent() {
		return matingEvent;
	}
	public void setMatingEvent(MatingEvent matingEvent) {
		this.matingEvent = matingEvent;
	}
	@Override
	public String getUpdaterClassName() {
		return "br.com.calvedex.modelRealm.AbortionEventUpdater"; //$NON-NLS-1$
	}
}
