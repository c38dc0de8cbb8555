/*
 * Records an animal's entry with a fixed detail sentence plus the registry date; getUpdateValues
 * copies the common event fields onto another EntryEvent.
 */
package br.com.calvedex.model.history;

import br.com.calvedex.model.core.Persistent;
import br.com.ixnebex.DateUtils;

public class EntryEvent extends ZooEvent {

    private static final long serialVersionUID = 1L;

    public EntryEvent() {
        super();
        setEventName("Entrada");
    }

    @Override
    public Persistent getUpdateValues(Object persitent) {
        EntryEvent entrada;
        // Returns null and writes nothing when the argument is not an EntryEvent.
        if (persitent instanceof EntryEvent) {
            entrada = (EntryEvent) persitent;

            entrada.setDateOfOccurrence(this.getDateOfOccurrence());
            entrada.setDateOfRegistry(this.getDateOfRegistry());
            entrada.setDetail(this.getDetail());
            entrada.setObservation(this.getObservation());
            entrada.setActive(this.getActive());
            entrada.setAnimalDoEvento(this.getAnimalDoEvento());
            entrada.setCode(this.getCode());
            entrada.setDateOfModification(this.getDateOfModification());
            entrada.setAbleToUpload(this.getAbleToUpload());
            

        } else {
            entrada = null;
        }
        return entrada;
    }

	public void setDetail(String detail) {
		this.detail=detail;
	}
	@Override
	public String getDetail() {

		// The empty assignment is overwritten below; each call rebuilds the text as Excelente. O
		// rebanho cresceu., a newline, then Entrada Registrada em: and the formatted registry
		// date.
		this.setDetail(""); //$NON-NLS-1$
    	String strDataDoRegistro = DateUtils.getTextDate(getDateOfRegistry());
    	String strEntrada = "Entrada Registrada em: "+strDataDoRegistro; 
    	this.setDetail("Excelente. O rebanho cresceu."+"\n"+strEntrada); //$NON-NLS-1$
		return detail;
	}
	@Override
	public String getUpdaterClassName() {
		return "br.com.calvedex.modelRealm.EntryEventUpdater";
	}
}
