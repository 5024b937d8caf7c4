/*
 * Account holds one account record as plain data: identifiers, a sequence number, an active flag,
 * a list of External_ids and an Atributes object. Each field is public and also has a getter and
 * setter that read and write the same field, so either route sees the other's changes. Nothing
 * validates or copies values.
 */
package soft.restaurant.comandero.entidades.ModelsEasygoband;

import java.util.List;

public class Account {


    public String id;
    public String facility_id;
    /**
     * Defaults to 0 until set.
     */
    public int sequence;
    public String profile_id;
    public String pricing_group_id;
    public boolean active;
    /**
     * May be null if never set; getExternal_ids returns this same list, so a caller that adds to
     * it changes the account.
     */
    public List<External_ids> external_ids;
    public Atributes attributes;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFacility_id() {
        return facility_id;
    }

    public void setFacility_id(String facility_id) {
        this.facility_id = facility_id;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getPricing_group_id() {
        return pricing_group_id;
    }

    public void setPricing_group_id(String pricing_group_id) {
        this.pricing_group_id = pricing_group_id;
    }

    public List<External_ids> getExternal_ids() {
        return external_ids;
    }

    public void setExternal_ids(List<External_ids> external_ids) {
        this.external_ids = external_ids;
    }

    public String getProfile_id() {
        return profile_id;
    }

    public void setProfile_id(String profile_id) {
        this.profile_id = profile_id;
    }

    public Atributes getAttributes() {
        return attributes;
    }

    public void setAttributes(Atributes attributes) {
        this.attributes = attributes;
    }
}
