/*
 * Vaccination event holding the array of Medication given, along with the shared ZooEvent fields.
 * getDetail builds its text once and caches it in detail, and getUpdateValues copies this event's
 * state, including that text, onto another VaccinationEvent that is passed in.
 */
package br.com.calvedex.model.history;

import br.com.calvedex.model.Medication;
import br.com.calvedex.model.core.Persistent;
import br.com.ixnebex.DateUtils;

public class VaccinationEvent extends ZooEvent {

	private static final long serialVersionUID = 1L;

	private Medication[] vaccines;

	public VaccinationEvent() {
		super();
		this.setEventName("Vacinação");
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	@Override
	public Persistent getUpdateValues(Object value) {

		VaccinationEvent fieldsToBeUpdated = null;

		if (value instanceof VaccinationEvent) {

			fieldsToBeUpdated = (VaccinationEvent) value;

			// Calling getDetail here fills the cached text if it is still null, so the target
			// receives the generated summary.
			fieldsToBeUpdated.setDetail(this.getDetail());
			fieldsToBeUpdated.setObservation(this.getObservation());

			// The same array reference is shared with the target.
			fieldsToBeUpdated.setVaccines(this.vaccines);

			fieldsToBeUpdated.setDateOfOccurrence(this.getDateOfOccurrence());
			fieldsToBeUpdated.setDateOfRegistry(this.getDateOfRegistry());
			fieldsToBeUpdated.setActive(this.getActive());
			fieldsToBeUpdated.setAnimalDoEvento(this.getAnimalDoEvento());
			fieldsToBeUpdated.setCode(this.getCode());
			fieldsToBeUpdated.setDateOfModification(this.getDateOfModification());
			fieldsToBeUpdated.setAbleToUpload(this.getAbleToUpload());

		}

		return fieldsToBeUpdated;

	}

	public Medication[] getVaccines() {
		return this.vaccines;
	}

	public void setVaccines(Medication[] vaccines) {
		this.vaccines = vaccines;
	}

	@Override
	public String getDetail() {

		// Text is built only while detail is null; later changes to vaccines or dates do not show
		// until detail is set back to null.
		if (this.detail == null) {
			StringBuilder sb = new StringBuilder();
			sb.append("Registrado em: " + DateUtils.getTextDate(this.getDateOfRegistry()));
			// Each vaccine adds one indented line, e.g. two vaccines give the registry line plus
			// two description lines.
			for (Medication v : this.vaccines) {
				sb.append("\n");
				sb.append("      " + v.getDescription());
			}
			this.setDetail(sb.toString());
		}
		return this.detail;
	}

	@Override
	public String getUpdaterClassName() {
		return "br.com.calvedex.modelRealm.VaccinationEventUpdater";
	}

}
