/*
 * A single counting entry for one animal, tied through manejo to a Management. getUpdateValues
 * copies the common event fields and that manejo link onto another CountingEvent. The detail line
 * is built once from the registry date.
 */
package br.com.calvedex.model.history;

import br.com.calvedex.model.core.Persistent;
import br.com.ixnebex.DateUtils;

public class CountingEvent extends ZooEvent{

    private static final long serialVersionUID = 1L;

    public CountingEvent() {
        super();
        setEventName("Contagem");
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    @Override
    public Persistent getUpdateValues(Object persitent) {
        CountingEvent apartacao;
        if (persitent instanceof CountingEvent) {
        	// A null argument, or any other type, makes the method return null.
        	apartacao = (CountingEvent) persitent;

        	apartacao.setDetail(this.getDetail());
        	apartacao.setObservation(this.getObservation());

        	apartacao.setDateOfOccurrence(this.getDateOfOccurrence());
        	apartacao.setDateOfRegistry(this.getDateOfRegistry());
        	apartacao.setActive(this.getActive());

        	apartacao.setAnimalDoEvento(this.getAnimalDoEvento());
        	apartacao.setCode(this.getCode());
        	apartacao.setDateOfModification(this.getDateOfModification());
        	apartacao.setAbleToUpload(this.getAbleToUpload());

        	// Without this step the target would keep whatever manejo it held before.
        	apartacao.setManejo(this.getManejo());

        } else {
        	apartacao = null;
        }
        return apartacao;
    }
	@Override
	public String getDetail() {
		// Uses the same text as CountManagement and, like it, is generated only while detail is
		// null.
		if (this.detail==null) {
			String strNaDataDoRegistro = DateUtils.getTextDate(getDateOfRegistry());
			
			String detail = "Contagem Registrada em : " + strNaDataDoRegistro; //$NON-NLS-1$
			this.setDetail(detail);
		}
		return detail;
	}
	@Override
	public String getUpdaterClassName() {
		return "br.com.calvedex.modelRealm.CountingEventUpdater"; //$NON-NLS-1$
	}
}
