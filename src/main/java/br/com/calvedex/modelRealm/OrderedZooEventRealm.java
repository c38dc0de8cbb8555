/*
 * Stores one event module by its type name, with a sort order and an active flag, so the kinds of
 * event can be kept in a chosen order and switched on or off. Equality compares only the type
 * string, so records with different oids or orders but the same type are equal. getPicturePath
 * turns the type name into a drawable resource for display.
 */
package br.com.calvedex.modelRealm;

import br.com.calvedex.R;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class OrderedZooEventRealm extends RealmObject {
    @PrimaryKey
    private Long oid;
    @Required
    private String type;
    /**
     * Sort position of this module; Realm does not allow it to be null in stored objects.
     */
    @Required
    private Long order;
    @Required
    private Boolean active;

    /**
     * New records start active, so a module counts as enabled until setActive(false) is called.
     */
    public OrderedZooEventRealm() {
        active = true;
    }

    /************************* Methods ****************************/
    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (!(obj instanceof OrderedZooEventRealm)) return false;

        if (obj == this) return true;

        OrderedZooEventRealm rhs = (OrderedZooEventRealm) obj;

        // Example: two records with type WeighingEvent are equal even if one has oid 1 and order 3
        // and the other oid 9 and order 7.
        if (getType().equals(rhs.getType()))
            return true;
        return false;
    }

    /**
     * Icon of a ZooEvent module
     * @return Icon resource based on module type
     */
    public int getPicturePath() {
        // Matches exact, case-sensitive names; a null type throws NullPointerException, since
        // switching on a String calls its hashCode.
        switch (getType()) {
            case "BornEvent": return R.drawable.ic_star_white_64;

            case "AbortionEvent": return R.drawable.ic_abortion_white_64;

            case "IdentificationEvent": return R.drawable.ic_tag_add_white_64;

            case "RemoveIdentificationEvent": return R.drawable.ic_tag_removed_white_64;

            case "VaccinationEvent": return R.drawable.ic_injection_white_64;

            case "WeanEvent": return R.drawable.ic_baby_bottle_white_64;

            case "EntryEvent": return R.drawable.ic_entrance_white_64;

            case "OutputEvent": return R.drawable.ic_out_white_64;

            case "MatingEvent": return R.drawable.ic_gender_white_64;

            case "MatingResultEvent": return R.drawable.ic_stethoscope_white_64;

            case "WeighingEvent": return R.drawable.ic_weight_white_64;

            case "DeathEvent": return R.drawable.ic_skull_white_64;

            case "SlaughterEvent": return R.drawable.ic_cow_meat_white_64;

            case "MedicationEvent": return R.drawable.ic_medicine_white_64;

            case "CastrateEvent": return R.drawable.ic_scissors_fine_white_64;

            // Shares the star icon with BornEvent.
            case "ParturitionEvent": return R.drawable.ic_star_white_64;

            case "ControleVerminoseEvent": return R.drawable.ic_eye_white_64;

            case "CountingEvent": return R.drawable.ic_management_count_white_64;

            case "CategoryChangeEvent": return R.drawable.ic_change_era_64;

            case "BodyConditionScoreEvent": return R.drawable.ic_body_condition_score_white_64;

            // Any type not listed above, such as a name with different spelling or case, gets the
            // information icon.
            default: return R.drawable.ic_information_white_64;
        }
    }

    /*********************** Getters & Setters ********************/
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Long getOrder() {
        return order;
    }

    public void setOrder(Long order) {
        this.order = order;
    }
}
