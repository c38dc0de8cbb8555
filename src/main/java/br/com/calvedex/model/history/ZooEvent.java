/*
 * Abstract base for animal history events, extending Persistent with the animal, management, farm,
 * dates, body condition, observation and a name that each subclass constructor sets. Instances
 * sort by occurrence date with the newest first. Equality is decided by code, then by oid, then by
 * name and dates. Subclasses own the detail text through the protected field and override
 * getDetail to build it.
 */
package br.com.calvedex.model.history;

import br.com.calvedex.model.animal.v2.Animal;
import br.com.calvedex.model.core.Persistent;
import br.com.calvedex.model.property.Farm;

import java.util.Date;

public abstract class ZooEvent extends Persistent implements Comparable<ZooEvent> {

	private static final long serialVersionUID = 1L;

	private Animal animalDoEvento = null;

	private Management manejo;

	/**
	 * Both dates default to the moment of construction, so a new event counts as registered and
	 * occurring at that moment until set.
	 */
	private Date dateOfRegistry = new Date();
	private Date dateOfOccurrence = new Date();

	/**
	 * Placeholder until a subclass constructor calls setEventName; equals and toString both read
	 * this value.
	 */
	private String eventName = "ZooEvent";

	/**
	 * Protected so subclasses can write their generated summaries straight into it.
	 */
	protected String detail;
	private Double bodyCondition;

	private String observation;
	
	private Farm farm;

	/**
	 * Defaults to false rather than null.
	 */
	private Boolean isInativador = false;

	public ZooEvent() {
		super();
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public Date getDateOfOccurrence() {
		return this.dateOfOccurrence;
	}

	public void setDateOfOccurrence(Date dateOfOccurrence) {
		this.dateOfOccurrence = dateOfOccurrence;
	}

	/**
	 * Base events have no detail text; subclasses override this method.
	 */
	public String getDetail() {
		return "";
	}

	public String getEventName() {
		return this.eventName;
	}

	public void setDateOfRegistry(Date dateOfRegistry) {
		this.dateOfRegistry = dateOfRegistry;
	}

	public Double getBodyCondition() {
		return this.bodyCondition;
	}

	public void setBodyCondition(Double bodyCondition) {
		this.bodyCondition = bodyCondition;
	}

	public Date getDateOfRegistry() {
		return this.dateOfRegistry;
	}

	// most recent occurrence first
	@Override
	public int compareTo(ZooEvent other) {

		// The order is reversed on purpose: an earlier occurrence returns 1, so a sort places
		// later events ahead of it.
		if (this.dateOfOccurrence.before(other.getDateOfOccurrence())) {
			return 1;
		} else if (this.dateOfOccurrence.after(other.getDateOfOccurrence())) {
			return -1;
		} else {
			return 0;
		}

	}

	@Override
	public boolean equals(Object another) {

		if (another == null) {
			return false;
		}

		if (!(another instanceof ZooEvent)) {
			return false;
		}

		if (another == this) {
			return true;
		}

		ZooEvent that = (ZooEvent) another;

		// Code takes priority when both sides have one. For example, two events with equal codes
		// and names are equal even if their dates differ. If only one side has a code, the oid
		// pair is tried next.
		if ((this.getCode() != null) && (that.getCode() != null)) {
			return this.getCode().equals(that.getCode()) && this.getEventName().equals(that.getEventName());
		} else if ((this.getOid() != null) && (that.getOid() != null)) {
			return this.getOid().equals(that.getOid()) && this.getEventName().equals(that.getEventName());
		}

		// Used when neither the code nor the oid is present on both sides: the name and the exact
		// registry and occurrence timestamps must all match.
		return this.getEventName().equals(that.getEventName()) && this.getDateOfRegistry().equals(that.getDateOfRegistry()) && this.getDateOfOccurrence().equals(that.getDateOfOccurrence());
	}

	public Boolean getIsInativador() {
		return this.isInativador;
	}

	public void setIsInativador(Boolean value) {
		this.isInativador = value;
	}

	public Animal getAnimalDoEvento() {
		return this.animalDoEvento;
	}

	public void setAnimalDoEvento(Animal animalDoEvento) {
		this.animalDoEvento = animalDoEvento;
	}

	@Override
	public String toString() {
		// Returns only the event name, e.g. "Pesagem" for a weighing event.
		return eventName;
	}
	
	public String getObservation() {
		return observation;
	}

	public void setObservation(String observation) {
		this.observation = observation;
	}
	
	public Management getManejo() {
		return manejo;
	}
	
	public void setManejo(Management value) {
		this.manejo = value;
	}

	
	public Farm getFarm() {
		return farm;
	}

	public void setFarm(Farm value) {
		this.farm = value;
	}
	
}
