/*
 * Realm-stored animal lot type with a link to a genero record, able to convert itself into the
 * plain AnimalLotType model and to remove rows by oid. getUpdateValues copies fields and turns the
 * genero description into a Specie constant by text comparison. isAbleToBeDeletedOrInactivated
 * asks Realm whether any active AnimalLotRealm still points at this type, and deleteItemsAsync
 * removes a batch of rows in one background transaction through the package-private delete.
 */
package br.com.calvedex.modelRealm;

import br.com.calvedex.model.animal.v2.AnimalLotType;
import br.com.calvedex.model.animal.v2.Specie;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.Collection;
import java.util.Date;

public class AnimalLotTypeRealm extends RealmObject {

    @PrimaryKey
    private Long oid;

    private Long code;

    @Required
    private Boolean active;

    @Required
    private String name;

    @Required
    private String description;

    private Boolean ableToUpload;
    private GeneroRealm genero;
    private Date dateOfModification;

    /**
     * New types start active and not flagged for upload; oid, code, genero and the rest stay null
     * until set.
     */
    public AnimalLotTypeRealm() {
        this.active = true;
        this.ableToUpload = false;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return name;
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

    public Long getOid() {
        return oid;
    }

    public void setOid(Long oid) {
        this.oid = oid;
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

    public GeneroRealm getGenero() {
        return genero;
    }

    public void setGenero(GeneroRealm genero) {
        this.genero = genero;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * oid goes through String.valueOf, so a null oid becomes the string "null" instead of
     * throwing; genero, however, must be set, since its description is read without a null check.
     */
    public AnimalLotType getUpdateValues() {
        AnimalLotType animalLotType = new AnimalLotType();

        animalLotType.setOid(String.valueOf(getOid()));
        animalLotType.setCode((getCode() == null ? null : getCode().intValue()));
        animalLotType.setName(getName());
        animalLotType.setDescription(getDescription());
        animalLotType.setDateOfModification(getDateOfModification());
        // ajustando enum
        if (getGenero().getDescription().equals(Specie.getText(Specie.BOVINE))) {
            animalLotType.setSpecie(Specie.BOVINE);
        } else if (getGenero().getDescription().equals(Specie.getText(Specie.CAPRINE))) {
            animalLotType.setSpecie(Specie.CAPRINE);
        } else if (getGenero().getDescription().equals(Specie.getText(Specie.OVINE))) {
            animalLotType.setSpecie(Specie.OVINE);
        } else if (getGenero().getDescription().equals(Specie.getText(Specie.EQUINE))) {
            animalLotType.setSpecie(Specie.EQUINE);
        }
        animalLotType.setActive(getActive());
        animalLotType.setAbleToUpload(getAbleToUpload());

        return animalLotType;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if (!(o instanceof AnimalLotTypeRealm)) {
            return false;
        }

        if (o == this) {
            return true;
        }

        // Equal when the oids are equal; this object's oid must be non-null.
        AnimalLotTypeRealm realmObj = (AnimalLotTypeRealm) o;
        return this.getOid().equals(realmObj.getOid());
    }

    /**
     * Deletes the first row whose oid matches, and an unknown oid is a no-op; it must run inside a
     * write transaction on the given realm, as deleteItemsAsync arranges.
     */
    static void delete(Realm realm, long oid) {
        AnimalLotTypeRealm realmObj = realm.where(AnimalLotTypeRealm.class).equalTo("oid", oid).findFirst();
        if (realmObj != null) {
            realmObj.deleteFromRealm();
        }
    }

    /**
     * Queries through the type link for lots that are both active and point at this oid, so an
     * inactive lot does not block; the answer is true only when the query finds nothing.
     */
    public boolean isAbleToBeDeletedOrInactivated(Realm realm) {
        boolean decision = false;

        // só pode ser removido se nenhum lote ativo usar este tipo
        RealmResults<AnimalLotRealm> animalLots = realm.where(AnimalLotRealm.class)
                .equalTo("type.oid", this.getOid())
                .equalTo("active", true)
                .findAll();

        if (animalLots.isEmpty()) {
            decision = true;
        }

        return decision;
    }

    public static void deleteItemsAsync(Realm realm, Collection<Long> oidsOfObjectsToDelete) {
        // Copying the oids into a final array gives the anonymous transaction its own snapshot of
        // the values, which it reads later on Realm's background thread.
        final Long[] idsToDelete = new Long[oidsOfObjectsToDelete.size()];
        oidsOfObjectsToDelete.toArray(idsToDelete);
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // The realm here is the background instance Realm hands to the transaction, not
                // the caller's; each element is unboxed to long, so the collection must not hold
                // null.
                for (long id : idsToDelete) {
                    AnimalLotTypeRealm.delete(realm, id);
                }
            }
        });
    }
}
