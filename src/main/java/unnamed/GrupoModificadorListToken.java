/*
 * Captures the generic type List<GrupoModificador> in a TypeToken subclass, so Gson can read JSON
 * into that list type.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import soft.restaurant.comandero.entidades.GrupoModificador;

public final class GrupoModificadorListToken extends TypeToken <List<GrupoModificador>> {


}
