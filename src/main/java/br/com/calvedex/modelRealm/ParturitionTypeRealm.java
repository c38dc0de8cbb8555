/*
 * Realm-persisted record for a parturition type tied to a genero, with getUpdateValues turning it
 * into a ParturitionType model object. The constructor sets defaults that stay in place until the
 * setters replace them. The species of the converted object is chosen by matching the genero's
 * description against the Specie text for each species. Equality is by oid only, and toString
 * shows the name.
 */
package br.com.calvedex.modelRealm;

import br.com.calvedex.model.animal.v2.ParturitionType;
import br.com.calvedex.model.animal.v2.Specie;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.Date;

public class ParturitionTypeRealm extends RealmObject {

    /**
     * Primary key, so Realm holds at most one record per oid.
     */
    @PrimaryKey
    private Long oid;
    private Long code;
    private GeneroRealm genero;
    @Required
    private String name;
    @Required
    private String description;
    @Required
    private Boolean active;
    private Date dateOfModification;
    private Boolean ableToUpload;

    /**
     * New records start active and not yet marked able to upload.
     */
    public ParturitionTypeRealm() {
        super();
        this.active = true;
        this.ableToUpload= false;
    }
    
    
    public Long getOid() {
        return oid;
    }

    public void setOid(Long oid) {
        this.oid = oid;
    }

    public Long getCode() {
        return code;
    }

    public void setCode(Long code) {
        this.code = code;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public GeneroRealm getGenero() {
        return genero;
    }

    public void setGenero(GeneroRealm genero) {
        this.genero = genero;
    }
    
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    
    public Date getDateOfModification() {
        return dateOfModification;
    }

    public void setDateOfModification(Date dateOfModification) {
        this.dateOfModification = dateOfModification;
    }

    public Boolean getAbleToUpload() {
        return ableToUpload;
    }

    public void setAbleToUpload(Boolean ableToUpload) {
        this.ableToUpload = ableToUpload;
    }

     /**
      * Returns a ParturitionType filled from this record's values. The modification date is not
      * copied.
      */
     public ParturitionType getUpdateValues() {
        ParturitionType parturitionType = new ParturitionType();
        // String.valueOf turns oid 15 into "15"; a null oid becomes the text "null".
        parturitionType.setOid(String.valueOf(this.getOid()));
        // The Long code is narrowed to int: 7 becomes 7, null stays null, and values beyond int
        // range wrap, e.g. 4294967297 becomes 1.
        parturitionType.setCode(this.getCode()==null? null:this.getCode().intValue());
        parturitionType.setDescription(this.description);
        parturitionType.setName(this.name);
     
        // genero must be set because its description is read for each comparison; if no species
        // text matches, no specie is assigned.
        if (this.getGenero().getDescription().equals(Specie.getText(Specie.BOVINE))) {
            
            parturitionType.setSpecie(Specie.BOVINE);
            
        } else if (this.getGenero().getDescription().equals(Specie.getText(Specie.CAPRINE))) {
            
            parturitionType.setSpecie(Specie.CAPRINE);
            
        } else if (this.getGenero().getDescription().equals(Specie.getText(Specie.OVINE))) {
            
            parturitionType.setSpecie(Specie.OVINE);
            
        } else if (this.getGenero().getDescription().equals(Specie.getText(Specie.EQUINE))) {
            
            parturitionType.setSpecie(Specie.EQUINE);
            
        }
        
        parturitionType.setActive(this.getActive());

        
        parturitionType.setAbleToUpload(this.getAbleToUpload());
        
        return parturitionType;
    }
     
    
    @Override
    public String toString() {
        return this.getName();
    }
    
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof ParturitionTypeRealm)) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        // Only oid decides equality, so two records with different names but both with oid 3 are
        // equal.
        return this.getOid().equals(((ParturitionTypeRealm) obj).getOid());
    }
    
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    
}
