/*
 * Holds a grauFamacha value, the Long values opg and oopg, and an optional linked MedicationEvent
 * for one animal. getUpdateValues copies these, plus body condition, local and the common event
 * fields, onto another ControleVerminoseEvent and regenerates the detail text as it goes.
 */
package br.com.calvedex.model.history;

import br.com.calvedex.model.core.Persistent;
import br.com.ixnebex.DateUtils;

public class ControleVerminoseEvent extends ZooEvent {

	private static final long serialVersionUID = 1L;

	private Double grauFamacha;

	private MedicationEvent medicationEvent;

	private Long opg;
	private Long oopg;

	public ControleVerminoseEvent() {
		super();
		setEventName("Controle de Verminose");
	}

	@Override
	public Persistent getUpdateValues(Object persitent) {
		ControleVerminoseEvent controleVerminose;
		// A non-matching or null argument returns null; otherwise the same object comes back
		// filled.
		if (persitent instanceof ControleVerminoseEvent) {
			controleVerminose = (ControleVerminoseEvent) persitent;

			controleVerminose.setDateOfOccurrence(this.getDateOfOccurrence());
			controleVerminose.setDateOfRegistry(this.getDateOfRegistry());
			controleVerminose.setDetail(this.getDetail());
			controleVerminose.setObservation(this.getObservation());
			controleVerminose.setActive(this.getActive());
			controleVerminose.setAnimalDoEvento(this.getAnimalDoEvento());
			controleVerminose.setCode(this.getCode());
			controleVerminose.setDateOfModification(this.getDateOfModification());
			controleVerminose.setAbleToUpload(this.getAbleToUpload());
			
			controleVerminose.setBodyCondition(this.getBodyCondition());
			controleVerminose.setLocal(this.getLocal());
			
			controleVerminose.setGrauFamacha(this.getGrauFamacha());
			// The MedicationEvent reference is assigned, not duplicated, so both events then point
			// at the same medication object.
			controleVerminose.setMedicationEvent(this.getMedicationEvent());
			controleVerminose.setOpg(this.getOpg());
			controleVerminose.setOopg(this.getOopg());
		} else {
			controleVerminose = null;
		}
		return controleVerminose;
	}

	public void setDetail(String detail) {
		this.detail= detail; 
	}
	@Override
	public String getDetail() {
		//Vou escrever coisas no Detail, para saber o que foi trabalhado.
		StringBuilder detail = new StringBuilder();
		
		if (getDateOfRegistry()!=null) {
			String strNaDataDoRegistro = DateUtils.getTextDate(getDateOfRegistry());	
			detail.append("Registrado em: "); detail.append(strNaDataDoRegistro); detail.append("\n"); 
		}
		if (getDateOfOccurrence() != null ) {
			detail.append("Data: "); detail.append(DateUtils.getTextDate(this.getDateOfOccurrence())); detail.append("\n"); 
		}
		
		if (getMedicationEvent() != null) {
			// A linked medication with no medicaments array still prints the Medicamento header
			// alone. With both dates set and two medicaments, the text is Registrado em: d1, Data:
			// d2, Medicamento, then each description, every line ending in a newline.
			detail.append("Medicamento"); detail.append("\n");
			
			if (getMedicationEvent() != null && getMedicationEvent().getMedicaments() != null) {
				// getMedicaments returns an array that is walked by index; a null element would
				// throw when its description is read.
				for (int i=0;i<getMedicationEvent().getMedicaments().length;i++) {
					detail.append(getMedicationEvent().getMedicaments()[i].getDescription());
					detail.append("\n");
				}
			}
		}
		this.setDetail(detail.toString());
		return this.detail;
	}
	public Double getGrauFamacha() {
		return grauFamacha;
	}
	public void setGrauFamacha(Double grauFamacha) {
		this.grauFamacha = grauFamacha;
	}
	public MedicationEvent getMedicationEvent() {
		return medicationEvent;
	}
	public void setMedicationEvent(MedicationEvent medicationEvent) {
		this.medicationEvent = medicationEvent;
	}
	public Long getOpg() {
		return opg;
	}
	public void setOpg(Long opg) {
		this.opg = opg;
	}
	public Long getOopg() {
		return oopg;
	}
	public void setOopg(Long oopg) {
		this.oopg = oopg;
	}
	@Override
	public String getUpdaterClassName() {
		return "br.com.calvedex.modelRealm.ControleVerminoseEventUpdater"; //$NON-NLS-1$
	}
}
