/*
 * Abstract base for dated herd records. It holds a display name, an observation, a farm id, a
 * species, animal lots and counting events, plus registry and occurrence timestamps that both
 * default to the moment of construction. Instances sort with the newest occurrence first through
 * compareTo. equals matches them by code, then by oid, then by name and both dates, and every
 * branch also requires the same management name. Subclasses fill the protected detail field with
 * their own text.
 */
package br.com.calvedex.model.history;

import br.com.calvedex.model.animal.v2.AnimalLot;
import br.com.calvedex.model.animal.v2.Specie;
import br.com.calvedex.model.core.Persistent;

import java.util.Date;

public abstract class Management extends Persistent implements Comparable<Management> {

    private static final long serialVersionUID = 1L;
    /**
     * Default label returned by toString and compared in every branch of equals; subclasses can
     * replace it through the setter.
     */
    private String managementName = "Management";
    /**
     * Written directly by subclasses; the base getDetail below never reads it.
     */
    protected String detail;
    private String observation;

    private Integer farmID;

    private CountingEvent[] zooEvents;
    private Specie specie;
    private AnimalLot[] animalLots;
    /**
     * Both dates start at the construction time, so a fresh record lacks one only if a setter
     * later passes null.
     */
    private Date dateOfRegistry = new Date();
    private Date dateOfOccurrence = new Date();

    public void setManagementName(String managementName) {
        this.managementName = managementName;
    }


    public Date getDateOfOccurrence() {
        return dateOfOccurrence;
    }

    public void setDateOfOccurrence(Date date) {
        dateOfOccurrence = date;
    }

    /**
     * @return the managementName
     */
    public String getManagementName() {
        return managementName;
    }

    public void setDateOfRegistry(Date dateOfRegistry) {
        this.dateOfRegistry = dateOfRegistry;
    }

    public Date getDateOfRegistry() {
        return dateOfRegistry;
    }

    /**
     * Orders managements from the most recent occurrence to the oldest.
     */
    @Override
    public int compareTo(Management o) {
        // Reversed date order: if this occurred one day after o, before is false and after is
        // true, giving -1, so this sorts ahead of o; equal instants give 0.
        return dateOfOccurrence.before(o.getDateOfOccurrence()) ? 1 : dateOfOccurrence.after(o.getDateOfOccurrence()) ? -1 : 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (!(obj instanceof Management)) return false;
        if (obj == this) return true;

        Management other = (Management) obj;

        // Codes decide when both sides have one, otherwise oids when both have one. Only when
        // neither pair is complete do the name and the two dates decide, so two unsaved records
        // with the same name and timestamps count as equal.
        if ((getCode() != null) && (other.getCode() != null))
            return (this.getCode().equals(other.getCode())) && getManagementName().equals(other.getManagementName());
        else if ((getOid() != null) && (other.getOid() != null))
            return (this.getOid().equals(other.getOid())) && getManagementName().equals(other.getManagementName());
        else
            return getManagementName().equals(other.getManagementName())
                    && getDateOfRegistry().equals(other.getDateOfRegistry())
                    && getDateOfOccurrence().equals(other.getDateOfOccurrence());
    }

    @Override
    public String toString() {
        return managementName;
    }

    /**
     * Returns an empty string whatever the detail field holds; subclasses override it to build
     * their own text.
     */
    public String getDetail() {
        return "";
    }

    public String getObservation() {
        return observation;
    }

    public void setObservation(String observation) {
        this.observation = observation;
    }


    public Integer getFarmID() {
        return farmID;
    }

    public void setFarmID(Integer farmID) {
        this.farmID = farmID;
    }

    public Specie getSpecie() {
        return specie;
    }

    public void setSpecie(Specie specie) {
        this.specie = specie;
    }


    public AnimalLot[] getAnimalLots() {
        return animalLots;
    }

    public void setAnimalLots(AnimalLot[] animalLots) {
        this.animalLots = animalLots;
    }

    public CountingEvent[] getZooEvents() {
        return zooEvents;
    }

    public void setZooEvents(CountingEvent[] zooEvents) {
        this.zooEvents = zooEvents;
    }

}
