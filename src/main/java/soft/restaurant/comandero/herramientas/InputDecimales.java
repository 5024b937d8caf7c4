/*
 * Installs one input filter on an EditText. setFilters replaces the whole array, so any filters
 * set earlier are dropped. Each method passes this object, two flags and the field itself to the
 * filter's constructor.
 */
package soft.restaurant.comandero.herramientas;

import android.text.InputFilter;
import android.widget.EditText;

import unnamed.DecimalInputFilter;
import unnamed.TresDecimalesInputFilter;

public class InputDecimales {

    /**
     * The two digit limits are passed to DecimalInputFilter as given.
     */
    public void AplicaFiltroDecimales(EditText etBuscaProducto, int maxDigitsBeforeDecimalPoint,int maxDigitsAfterDecimalPoint) {
        etBuscaProducto.setFilters(new InputFilter[] {new DecimalInputFilter(this,false,true,maxDigitsBeforeDecimalPoint,maxDigitsAfterDecimalPoint,etBuscaProducto)});
    }
    public void AplicaFiltroTresDecimales(EditText etBuscaProducto) {
        etBuscaProducto.setFilters(new InputFilter[] {new TresDecimalesInputFilter(this,false,true,etBuscaProducto)});
    }
}
