/*
 * Declares the read and write contract for an animal record: code, name, gender, weight, origin
 * and observation; classification by specie, breed and category; parents by integer code;
 * identifiers, mating situation and a list of ZooEvent history entries. Every property has both a
 * getter and a setter except age, which has only a getter, so callers can read age but cannot
 * assign it through this interface.
 */
package br.com.calvedex.model.animal.v2;

import br.com.calvedex.model.history.MatingSituation;
import br.com.calvedex.model.history.ZooEvent;

import java.util.Date;
import java.util.List;

public interface Specimen {    
    public Integer getAge();
    
    public Breed getBreed();
    
    public Category getCategory();
    
    public Integer getCode();
    
    public Date getDateOfBirth();
    
    public List<ZooEvent> getEvents();
    
    /**
     * Parents are referenced by integer code, not by Specimen object, so resolving a parent needs
     * a lookup by code.
     */
    public Integer getFatherCode();
    
    public String getGender();
    
    public List<Identifier> getIdentifiers();
    
    public MatingSituation getMatingSituation();
    
    public Integer getMotherCode();
    
    public String getName();
    
    public String getObservation();
    
    public String getOrigin();
    
    public Specie getSpecie();
    
    public Double getWeight();
        
    public void setBreed(Breed breed);
    
    public void setCategory(Category category);
    
    public void setCode(Integer code);
    
    public void setDateOfBirth(Date dateOfBirth);
    
    public void setEvents(List<ZooEvent> events);
    
    public void setFatherCode(Integer fatherCode);
    
    public void setGender(String gender);
    
    public void setIdentifiers(List<Identifier> identifiers);
    
    public void setMatingSituation(MatingSituation matingSituation);
    
    public void setMotherCode(Integer motherCode);
    
    public void setName(String name);
    
    public void setObservation(String observation);
    
    public void setOrigin(String origin);
    
    public void setSpecie(Specie specie);
    
    public void setWeight(Double weight);
}
