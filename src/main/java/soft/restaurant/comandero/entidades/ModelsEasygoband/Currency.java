package soft.restaurant.comandero.entidades.ModelsEasygoband;

import java.util.List;

/**
 * Currency of a balance entry; type "LEGAL" marks money. Field names match the JSON keys.
 */
public class Currency {
    public String id;
    public String name;
    public String type;
    public List<External_ids> external_ids;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public List<External_ids> getExternal_ids() {
        return external_ids;
    }
}
