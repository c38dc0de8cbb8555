/*
 * Realm-persisted farm keyed by oid, with a code, name, coordinates and an active flag. Equality
 * is based on code. getUpdateValues converts the record into a Farm model.
 */
package br.com.calvedex.modelRealm;

import br.com.calvedex.model.property.Farm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class FarmRealm extends RealmObject {

    @PrimaryKey
    private Long oid;
    @Required
    private Long code;
    @Required
    private String name;
    private Double latitude;
    private Double longitude;
    private Boolean active;

    public FarmRealm() {
        // New instances start active. Realm does not enforce this, and it can be set back to null.
        active = true;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Returns null when no name is set.
        return name;
    }

    public Long getCode() {
        return code;
    }

    public void setCode(Long id) {
        this.code = id;
    }

    public Long getOid() {
        return oid;
    }

    public void setOid(Long oid) {
        this.oid = oid;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    /**
     * Farms are equal when both codes are non-null and equal, so oid, name and coordinates are
     * ignored. If either code is null, two distinct instances are never equal. The same instance
     * still equals itself.
     */
    @Override
    public boolean equals(Object object) {
        if (object == null)
            return false;
        if (!(object instanceof FarmRealm))
            return false;
        else if (object == this)
            return true;
        else {
            FarmRealm farm = (FarmRealm) object;
            if (this.getCode() != null && farm.getCode() != null)
                return this.getCode().equals(farm.getCode());
            else
                return false;
        }
    }

    public Farm getUpdateValues() {
        Farm farm = new Farm();
        // String.valueOf receives a Long object here, so a null oid becomes the text "null". For
        // example, oid 42 becomes "42".
        farm.setOid(String.valueOf(getOid()));
        // The Long code is narrowed to int; values outside the int range wrap. A null code stays
        // null. Latitude and longitude are not copied.
        farm.setCode(getCode() != null ? getCode().intValue() : null);
        farm.setName(getName());
        farm.setActive(getActive());
        return farm;
    }
}
