/*
 * Guest holds one guest record: its own id and sequence, ids that point at an account, profile,
 * type, category, booking and room, a list of access area ids, check-in and check-out values, an
 * active flag and a list of External_ids. All fields are public, and each has a plain getter and
 * setter with no checks or copies.
 */
package soft.restaurant.comandero.entidades.ModelsEasygoband;

import java.util.List;

public class Guest {
    public String id;
    public int sequence;
    /**
     * Only a string; nothing here checks that it matches the id of an Account.
     */
    public String account_id;
    public String profile_id;
    public String type_id;
    public String category_id;
    public String booking_id;
    /**
     * May be null; the getter returns this same list, so changes made through it affect the guest.
     */
    public List<String> access_area_ids;
    public String room_id;
    /**
     * checkin, checkout and checkout_moment are kept as strings. Nothing here parses or compares
     * them, so any ordering or format check belongs to the caller.
     */
    public String checkin;
    public String checkout;
    public String checkout_moment;
    /**
     * False until set, so a guest built without this field reads as inactive.
     */
    public boolean active;
    public List<External_ids> external_ids;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public String getProfile_id() {
        return profile_id;
    }

    public void setProfile_id(String profile_id) {
        this.profile_id = profile_id;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getBooking_id() {
        return booking_id;
    }

    public void setBooking_id(String booking_id) {
        this.booking_id = booking_id;
    }

    public List<String> getAccess_area_ids() {
        return access_area_ids;
    }

    public void setAccess_area_ids(List<String> access_area_ids) {
        this.access_area_ids = access_area_ids;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getCheckin() {
        return checkin;
    }

    public void setCheckin(String checkin) {
        this.checkin = checkin;
    }

    public String getCheckout() {
        return checkout;
    }

    public void setCheckout(String checkout) {
        this.checkout = checkout;
    }

    public String getCheckout_moment() {
        return checkout_moment;
    }

    public void setCheckout_moment(String checkout_moment) {
        this.checkout_moment = checkout_moment;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public List<External_ids> getExternal_ids() {
        return external_ids;
    }

    public void setExternal_ids(List<External_ids> external_ids) {
        this.external_ids = external_ids;
    }
}
