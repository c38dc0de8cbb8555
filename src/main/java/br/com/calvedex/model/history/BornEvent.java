/*
 * Holds a birth record: the newborn's parents, each by integer code and by string OID, and an
 * optional parturition code. getUpdateValues transfers all of these, plus the shared event fields,
 * body condition and local, onto another BornEvent. Its detail text is always empty, whatever was
 * stored.
 */
package br.com.calvedex.model.history;

import br.com.calvedex.model.core.Persistent;

public class BornEvent extends ZooEvent {

	private static final long serialVersionUID = 1L;
	private Integer fatherCode;

    private Integer motherCode;

    /**
     * The string OIDs identify the parents alongside the integer codes; the two are set and copied
     * independently, so nothing here keeps them consistent.
     */
    private String fatherOID;
    private String motherOID;

    //Possivel parto associado ao nascimento, pode ficar null.
    private Integer parturitionCode;

    public BornEvent() {
        super();
        setEventName("Nascimento"); //$NON-NLS-1$
    }

    public Integer getMotherCode() {
        return motherCode;
    }

    public void setMotherCode(Integer motherCode) {
        this.motherCode = motherCode;
    }

    public Integer getFatherCode() {
        return fatherCode;
    }

    public void setFatherCode(Integer fatherCode) {
        this.fatherCode = fatherCode;
    }

    @Override
    public Persistent getUpdateValues(Object persitent) {
        BornEvent nascimento;
        // Returns the argument itself once filled, or null when it is not a BornEvent.
        if (persitent instanceof BornEvent) {
            nascimento = (BornEvent) persitent;

            nascimento.setDateOfOccurrence(this.getDateOfOccurrence());
            nascimento.setDateOfRegistry(this.getDateOfRegistry());
            nascimento.setFatherCode(fatherCode);
            nascimento.setMotherCode(motherCode);
            // Since getDetail returns an empty string, this step always sets the target's detail
            // to an empty string.
            nascimento.setDetail(this.getDetail());
            nascimento.setObservation(this.getObservation());
            nascimento.setActive(this.getActive());
            nascimento.setAnimalDoEvento(this.getAnimalDoEvento());
            nascimento.setCode(this.getCode());
            nascimento.setDateOfModification(this.getDateOfModification());
            nascimento.setAbleToUpload(this.getAbleToUpload());
            nascimento.setFatherOID(this.getFatherOID());
            nascimento.setMotherOID(this.getMotherOID());
            
            nascimento.setBodyCondition(this.getBodyCondition());
            nascimento.setLocal(this.getLocal());
            
            nascimento.setParturitionCode(this.getParturitionCode());

        } else {
            nascimento = null;
        }
        return nascimento;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getFatherOID() {
		return fatherOID;
	}
	public void setFatherOID(String fatherOID) {
		this.fatherOID = fatherOID;
	}
	public String getMotherOID() {
		return motherOID;
	}
	public void setMotherOID(String motherOID) {
		this.motherOID = motherOID;
	}
	public Integer getParturitionCode() {
		return parturitionCode;
	}
	public void setParturitionCode(Integer parturitionCode) {
		this.parturitionCode = parturitionCode;
	}

	@Override
	public String getDetail() {
		return "";
	}
	@Override
	public String getUpdaterClassName() {
		return "br.com.calvedex.modelRealm.BornEventUpdater"; //$NON-NLS-1$
	}
}
