/*
 * Records that an Identifier was attached to an animal; getUpdateValues copies that identifier and
 * the common event fields onto another IdentificationEvent, and the detail is a fixed sentence.
 */
package br.com.calvedex.model.history;

import br.com.calvedex.model.animal.v2.Identifier;
import br.com.calvedex.model.core.Persistent;

public class IdentificationEvent extends ZooEvent{

	private static final long serialVersionUID = 1L;
	
	private Identifier identifier;
	
	public IdentificationEvent() {
		super();
		setEventName("Identificação");
	}	
	@Override
	public Persistent getUpdateValues(Object persitent) {
		IdentificationEvent identificacao;
		// Any other argument type, or null, gives null.
		if (persitent instanceof IdentificationEvent) {
			identificacao = (IdentificationEvent) persitent;
			
			identificacao.setDateOfOccurrence(this.getDateOfOccurrence());
			identificacao.setDateOfRegistry(this.getDateOfRegistry());
			// Detail is not copied; the target's getDetail in this class resets it to the same
			// fixed sentence anyway.
			identificacao.setIdentifier(this.identifier);
			identificacao.setObservation(this.getObservation());
			identificacao.setActive(this.getActive());
			identificacao.setAnimalDoEvento(this.getAnimalDoEvento());
			identificacao.setCode(this.getCode());
			identificacao.setDateOfModification(this.getDateOfModification());
			identificacao.setAbleToUpload(this.getAbleToUpload());
		} else {
			identificacao = null;
		}
		return identificacao;
	}
	@Override
	public String getDetail() {
		// Overwrites the field on every read, so text given to setDetail never survives a call to
		// this getter.
		this.setDetail("Excelente. Mais um espécime rastreado.");
		return detail;
	}

	public void setDetail(String detail) {
		this.detail=detail;
	}
	public Identifier getIdentifier() {
		return identifier;
	}
	public void setIdentifier(Identifier identifier) {
		this.identifier = identifier;
	}
	@Override
	public String getUpdaterClassName() {
		return "br.com.calvedex.modelRealm.IdentificationEventUpdater";
	}
}
