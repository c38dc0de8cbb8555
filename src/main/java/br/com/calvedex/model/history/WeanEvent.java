/*
 * Wean event storing a single weight next to the shared ZooEvent fields. getDetail regenerates its
 * text from the weight and registry date on every call. getUpdateValues copies this event's state
 * onto another WeanEvent that is passed in, and returns null for any other type.
 */
package br.com.calvedex.model.history;

import br.com.calvedex.model.core.Persistent;
import br.com.ixnebex.DateUtils;

public class WeanEvent extends ZooEvent {

	private static final long serialVersionUID = 1L;

	/**
	 * Null means no weight was given; getDetail treats it the same as a weight below 1.
	 */
	private Double weight = null;

	public WeanEvent() {
		super();
		this.setEventName("Desmame");
	}

	@Override
	public Persistent getUpdateValues(Object value) {

		WeanEvent fieldsToBeUpdated = null;

		if (value instanceof WeanEvent) {

			fieldsToBeUpdated = (WeanEvent) value;

			fieldsToBeUpdated.setDateOfOccurrence(this.getDateOfOccurrence());
			fieldsToBeUpdated.setDateOfRegistry(this.getDateOfRegistry());
			fieldsToBeUpdated.setWeight(this.weight);
			fieldsToBeUpdated.setDetail(this.getDetail());
			fieldsToBeUpdated.setObservation(this.getObservation());
			fieldsToBeUpdated.setActive(this.getActive());
			fieldsToBeUpdated.setAnimalDoEvento(this.getAnimalDoEvento());
			fieldsToBeUpdated.setCode(this.getCode());
			fieldsToBeUpdated.setDateOfModification(this.getDateOfModification());
			fieldsToBeUpdated.setAbleToUpload(this.getAbleToUpload());

		}

		return fieldsToBeUpdated;

	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	@Override
	public String getDetail() {

		// Cleared first and replaced at the end, so text set through setDetail never survives a
		// read.
		this.setDetail("");

		StringBuilder sb = new StringBuilder();
		// The check uses intValue, so 0.7 truncates to 0 and prints "Não Informado" just like
		// null, while 1.0 prints "1.0".
		sb.append("Peso ao Desmamar: " + (((weight != null) && (weight.intValue() != 0)) ? this.weight.toString() : "Não Informado") + "\n");
		sb.append("Registrado em: " + DateUtils.getTextDate(this.getDateOfRegistry()));
		this.setDetail(sb.toString());

		return this.detail;
	}

	public Double getWeight() {
		return this.weight;
	}

	public void setWeight(Double weight) {
		this.weight = weight;
	}

	@Override
	public String getUpdaterClassName() {
		return "br.com.calvedex.modelRealm.WeanEventUpdater";
	}

}
