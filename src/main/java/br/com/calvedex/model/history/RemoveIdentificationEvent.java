/*
 * Records the removal of an identifier from an animal and derives its display text from that
 * identifier's locator.
 */
package br.com.calvedex.model.history;

import br.com.calvedex.model.animal.v2.Identifier;
import br.com.calvedex.model.core.Persistent;

public class RemoveIdentificationEvent extends ZooEvent {

	private static final long serialVersionUID = 1L;

	
	public RemoveIdentificationEvent()
	{
		super();
		this.setEventName("Remoção de Tag");
	}
	
	/**
	 * Must be set before getDetail is called, since that method reads its locator without a null
	 * check.
	 */
	private Identifier removedIdentifier;
	
	/**
	 * Detail is not copied. Returns null for a target of another type.
	 */
	@Override
	public Persistent getUpdateValues(Object target) 
	{
		RemoveIdentificationEvent data = null;
		if (target instanceof RemoveIdentificationEvent) 
		{
			data = (RemoveIdentificationEvent) target;
		
			data.setDateOfOccurrence(this.getDateOfOccurrence());
			data.setDateOfRegistry(this.getDateOfRegistry());
			// The identifier and the animal are assigned by reference, so both events point to the
			// same objects.
			data.setRemovedIdentifier(this.removedIdentifier);
			data.setObservation(this.getObservation());
			data.setActive(this.getActive());
			data.setAnimalDoEvento(this.getAnimalDoEvento());
			data.setCode(this.getCode());
			data.setDateOfModification(this.getDateOfModification());
			data.setAbleToUpload(this.getAbleToUpload());
		}
		return data;
	}

	@Override
	public String getDetail() {
		// Rebuilt and stored on every call. With a locator of ABC the text is Identificação ABC
		// Removida, keeping the two spaces before the last word.
		this.setDetail("Identificação " + this.removedIdentifier.getLocator() + "  Removida.");
		return detail;
	}
	
	public Identifier getRemovedIdentifier() {
		return removedIdentifier;
	}
	
	public void setRemovedIdentifier(Identifier removedIdentifier) {
		this.removedIdentifier = removedIdentifier;
	}

	public void setDetail(String detail) 
	{
		this.detail = detail;
	}

	@Override
	public String getUpdaterClassName() {
		return "br.com.calvedex.modelRealm.RemoveIdentificationEventUpdater";
	}
	
	
}
