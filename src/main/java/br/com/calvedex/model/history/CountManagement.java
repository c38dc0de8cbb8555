/*
 * A Management named Contagem that holds a group of ZooEvents together with a farm ID and a
 * specie. getUpdateValues copies those values, the texts, dates and flags onto another
 * CountManagement, and the detail line is produced once from the registry date.
 */
package br.com.calvedex.model.history;

import br.com.calvedex.model.core.Persistent;
import br.com.ixnebex.DateUtils;

public class CountManagement extends Management {
	
    private static final long serialVersionUID = 1L;

    public CountManagement() {
        super();
        setManagementName("Contagem");
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    @Override
    public Persistent getUpdateValues(Object persitent) {
        CountManagement countManagement;
        // Returns null for any argument that is not a CountManagement, null included.
        if (persitent instanceof CountManagement) {
        	countManagement = (CountManagement) persitent;

        	countManagement.setDetail(this.getDetail());
        	countManagement.setObservation(this.getObservation());

        	countManagement.setDateOfOccurrence(this.getDateOfOccurrence());
        	countManagement.setDateOfRegistry(this.getDateOfRegistry());
        	countManagement.setActive(this.getActive());
        	
        	// Carries the grouped events and, below, the farm ID and specie, which are
        	// Management-level fields that the ZooEvent copies in this package do not have.
        	countManagement.setZooEvents(this.getZooEvents());
        	
        	
        	countManagement.setCode(this.getCode());
        	countManagement.setDateOfModification(this.getDateOfModification());
        	countManagement.setAbleToUpload(this.getAbleToUpload());
        	countManagement.setFarmID(this.getFarmID());
        	countManagement.setSpecie(this.getSpecie());
        	

        } else {
        	countManagement = null;
        }
        return countManagement;
    }
	@Override
	public String getDetail() {
		// Generated only while detail is null, so a later change of the registry date is not
		// reflected until detail is reset.
		if (this.detail==null) {
			String strNaDataDoRegistro = DateUtils.getTextDate(getDateOfRegistry());
			
			String detail = "Contagem Registrada em : " + strNaDataDoRegistro; //$NON-NLS-1$
			this.setDetail(detail);
		}
		return detail;
	}
	@Override
	public String getUpdaterClassName() {
		return "br.com.calvedex.modelRealm.CountManagementUpdater"; //$NON-NLS-1$
	}

    
}
