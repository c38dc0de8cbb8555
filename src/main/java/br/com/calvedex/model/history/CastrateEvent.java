/*
 * Records a castration in an animal's history, with a detail line built from the registry date;
 * getUpdateValues copies only the fields common to all events onto another CastrateEvent.
 */
package br.com.calvedex.model.history;

import br.com.calvedex.model.core.Persistent;
import br.com.ixnebex.DateUtils;

public class CastrateEvent extends ZooEvent{

	private static final long serialVersionUID = 1L;
	
	public CastrateEvent() {
		super();
		setEventName("Castração");
	}	
	
	@Override
	public Persistent getUpdateValues(Object persitent) {
		CastrateEvent castracao;
		// Arguments that are not a CastrateEvent, null included, give null back.
		if (persitent instanceof CastrateEvent) {
			castracao = (CastrateEvent) persitent;
			
			castracao.setDateOfOccurrence(this.getDateOfOccurrence());
			castracao.setDateOfRegistry(this.getDateOfRegistry());
			castracao.setDetail(this.getDetail());
			castracao.setObservation(this.getObservation());
			castracao.setActive(this.getActive());
			castracao.setAnimalDoEvento(this.getAnimalDoEvento());
			castracao.setCode(this.getCode());
			castracao.setDateOfModification(this.getDateOfModification());
			castracao.setAbleToUpload(this.getAbleToUpload());
			
		} else {
			castracao = null;
		}
		return castracao;
	}

	public void setDetail(String detail) {
		this.detail=detail;
	}
	@Override
	public String getDetail() {
		// Dados da castração em si:
		
		this.setDetail("");
    	// The field was just set to an empty string, so the concatenation below yields only the
    	// castration line, rebuilt on every call: Castração Registrada em: followed by the
    	// formatted registry date.
    	String strDataDoRegistro = DateUtils.getTextDate(getDateOfRegistry());
    	String strCastracao = "Castração Registrada em: "+strDataDoRegistro; //$NON-NLS-1$
    	this.setDetail(detail+strCastracao);
		return detail;
	}
	@Override
	public void setActive(Boolean ativo) {
		super.setActive(ativo);
	}
	@Override
	public String getUpdaterClassName() {
		return "br.com.calvedex.modelRealm.CastrateEventUpdater";
	}
}
