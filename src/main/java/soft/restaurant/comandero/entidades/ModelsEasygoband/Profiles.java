/*
 * Profiles holds one person's profile: id, category and type ids, name and last name, contact
 * fields, language, gender, date of birth, a sequence number, a list of External_ids and an
 * Atributes object of the same type Account and Transactions use. Every field is public, with a
 * getter and setter that store and return it unchanged.
 */
package soft.restaurant.comandero.entidades.ModelsEasygoband;

import java.util.List;

public class Profiles {
    public String id;
    public String category_id;
    public List<External_ids> external_ids;
    public String language_code;
    /**
     * email and phone_number are free strings; nothing here checks their format.
     */
    public String email;
    public String gender;
    public String phone_number;
    public String last_name;
    /**
     * An int that defaults to 0 when not set.
     */
    public int sequence;
    /**
     * Kept as a string, so no date parsing or validation happens in this class.
     */
    public String date_of_birth;
    public String name;
    public String type_id;
    /**
     * May be null if never set, so reading getAttributes().getDiscount() needs a null check first.
     */
    public Atributes attributes;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public List<External_ids> getExternal_ids() {
        return external_ids;
    }

    public void setExternal_ids(List<External_ids> external_ids) {
        this.external_ids = external_ids;
    }

    public String getLanguage_code() {
        return language_code;
    }

    public void setLanguage_code(String language_code) {
        this.language_code = language_code;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getDate_of_birth() {
        return date_of_birth;
    }

    public void setDate_of_birth(String date_of_birth) {
        this.date_of_birth = date_of_birth;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public Atributes getAttributes() {
        return attributes;
    }

    public void setAttributes(Atributes attributes) {
        this.attributes = attributes;
    }
}
