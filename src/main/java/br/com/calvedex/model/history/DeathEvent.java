/*
 * Records an animal's death with a Pathology cause and optional complementarData text; the
 * constructor also calls setIsInativador(true). The detail text is built once from the cause, date
 * and extra text. getUpdateValues copies the cause, raw detail and common fields onto another
 * DeathEvent.
 */
package br.com.calvedex.model.history;

import br.com.calvedex.model.Pathology;
import br.com.calvedex.model.core.Persistent;
import br.com.ixnebex.DateUtils;

public class DeathEvent extends ZooEvent {

	private static final long serialVersionUID = 1L;

	private Pathology pathology;

	private String complementarData;

	public DeathEvent() {
		super();
		setEventName("Morte");
		setIsInativador(true);
	}

	public Pathology getPathology() {
		return pathology;
	}

	public void setPathology(Pathology pathology) {
		this.pathology = pathology;
	}

	public String getComplementarData() {
		return complementarData;
	}

	public void setComplementarData(String complementarData) {
		this.complementarData = complementarData;
	}

	@Override
	public Persistent getUpdateValues(Object persitent) {
		DeathEvent morte;
		if (persitent instanceof DeathEvent) {
			morte = (DeathEvent) persitent;

			morte.setDateOfOccurrence(this.getDateOfOccurrence());
			morte.setDateOfRegistry(this.getDateOfRegistry());

			morte.setPathology(pathology);
			// Reads the field directly rather than calling getDetail, so no text is generated
			// during the copy and a detail never read reaches the target as null; complementarData
			// is not copied.
			morte.setDetail(detail);
			morte.setObservation(this.getObservation());
			morte.setActive(this.getActive());
			morte.setAnimalDoEvento(this.getAnimalDoEvento());
			morte.setCode(this.getCode());
			morte.setDateOfModification(this.getDateOfModification());
			morte.setAbleToUpload(this.getAbleToUpload());
		} else {
			morte = null;
		}
		return morte;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	@Override
	public String getDetail() {

		// Built only while detail is null, and then pathology must be set or getDescription
		// throws. For example, cause X gives Causa da morte: X, a newline, then Data da Morte:
		// with the date, then a newline and complementarData when it is present.
		if (detail == null) {
			StringBuilder builder = new StringBuilder();
			builder.append("Causa da morte: " + pathology.getDescription());
			builder.append("\n"); //$NON-NLS-1$
			builder.append("Data da Morte: " + DateUtils.getTextDate(getDateOfOccurrence()));

			if (complementarData != null) {
				builder.append("\n"); //$NON-NLS-1$
				builder.append(complementarData);
			}

			this.setDetail(builder.toString());
		}
		return detail;
	}

	@Override
	public String getUpdaterClassName() {
		return "br.com.calvedex.modelRealm.DeathEventUpdater";
	}
}
