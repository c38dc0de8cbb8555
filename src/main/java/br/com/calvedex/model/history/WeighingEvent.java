/*
 * Weighing event with a weight and a WeighingType on top of the shared ZooEvent fields. getDetail
 * generates its text lazily and keeps it. getUpdateValues copies this event's state, including the
 * weighing type, onto another WeighingEvent that is passed in.
 */
package br.com.calvedex.model.history;

import br.com.calvedex.model.WeighingType;
import br.com.calvedex.model.core.Persistent;
import br.com.ixnebex.DateUtils;

public class WeighingEvent extends ZooEvent {

	private static final long serialVersionUID = 1L;

	private Double weight;
	private WeighingType weighingType;

	public WeighingEvent() {
		super();
		this.setEventName("Pesagem");
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public Double getWeight() {
		return this.weight;
	}

	public void setWeight(Double weight) {
		this.weight = weight;
	}

	@Override
	public Persistent getUpdateValues(Object value) {

		WeighingEvent fieldsToBeUpdated = null;

		if (value instanceof WeighingEvent) {

			fieldsToBeUpdated = (WeighingEvent) value;

			// Reading getDetail here caches the generated text on this event before it is copied
			// to the target.
			fieldsToBeUpdated.setDetail(this.getDetail());
			fieldsToBeUpdated.setObservation(this.getObservation());
			fieldsToBeUpdated.setWeight(this.weight);
			fieldsToBeUpdated.setDateOfOccurrence(this.getDateOfOccurrence());
			fieldsToBeUpdated.setDateOfRegistry(this.getDateOfRegistry());
			fieldsToBeUpdated.setActive(this.getActive());
			fieldsToBeUpdated.setAnimalDoEvento(this.getAnimalDoEvento());
			fieldsToBeUpdated.setCode(this.getCode());
			fieldsToBeUpdated.setDateOfModification(this.getDateOfModification());
			fieldsToBeUpdated.setAbleToUpload(this.getAbleToUpload());
			// The weighing type is copied along but does not feed the detail text.
			fieldsToBeUpdated.setWeighingType(this.weighingType);

		}

		return fieldsToBeUpdated;

	}

	@Override
	public String getDetail() {

		// Built once: a weight changed after the first read is not reflected unless detail is set
		// back to null. For example, a weight of 450.0 gives a second line of "Peso: 450.0 kg.".
		if (detail == null) {
			setDetail("Pesagem Registrada em : " + DateUtils.getTextDate(this.getDateOfRegistry()) + "\nPeso: " + this.weight + " kg.");
		}

		return detail;
	}

	public WeighingType getWeighingType() {
		return this.weighingType;
	}

	public void setWeighingType(WeighingType weighingType) {
		this.weighingType = weighingType;
	}

	@Override
	public String getUpdaterClassName() {
		return "br.com.calvedex.modelRealm.WeighingEventUpdater";
	}

}
