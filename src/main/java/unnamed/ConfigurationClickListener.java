/*
 * Click handler for the network configuration screen. It saves the selected station and creates a
 * new Servidor, then picks a path from the second port, the server's database and printer flags,
 * the testing state and the connection check value. When the second port is empty, nothing beyond
 * those first two steps happens.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import soft.restaurant.comandero.ConfiguracionRed;
import soft.restaurant.comandero.LogIn;
import soft.restaurant.comandero.entidades.Servidor;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;
import soft.restaurant.comandero.licenciamiento.Licencia;

public class ConfigurationClickListener implements View.OnClickListener {

    public final ConfiguracionRed configuration;

    public ConfigurationClickListener(ConfiguracionRed configuration) {
        this.configuration = configuration;
    }

    @Override
    public void onClick(View v) {
        ConfiguracionRed.guardarEstacionActiva(this.configuration, ConfiguracionRed.getSpinnerEstaciones(this.configuration).getSelectedItem().toString());
        ConfiguracionRed.setServidor(this.configuration, new Servidor(this.configuration.getApplicationContext()));
        if (!ConfiguracionRed.getPuerto2(this.configuration).equals("")) {
            if (ConfiguracionRed.getServidor2(this.configuration).getExisteBD()) {
                // With a printer, configuration is loaded unless testing is on and the check value
                // is 2. For example, testing with value 2 opens Licencia, while testing with value
                // 3 loads the configuration.
                if (ConfiguracionRed.getServidor2(this.configuration).getExisteImpresora() && (!ConfiguracionRed.isProbando(this.configuration) || ConfiguracionRed.getPruebaConexion(this.configuration).getVerificaConexion() == 3 || ConfiguracionRed.getPruebaConexion(this.configuration).getVerificaConexion() == 1)) {
                    ConfiguracionRed.getMetodosBD(this.configuration).CargaConfiguracion();
                } else if (ConfiguracionRed.getServidor2(this.configuration).getExisteImpresora() && (!ConfiguracionRed.isProbando(this.configuration) || ConfiguracionRed.getPruebaConexion(this.configuration).getVerificaConexion() != 2)) {
                    ConfiguracionRed.getMetodosBD(this.configuration).CargaConfiguracion();
                } else {
                    Intent in = new Intent(this.configuration, Licencia.class);
                    this.configuration.startActivity(in);
                }
                // The screen is closed on every path where the database exists.
                this.configuration.finish();
            } else {
                // Without an existing database, the configuration is loaded and the shared
                // preferences are marked as holding data before the next screen is chosen.
                ConfiguracionRed.getMetodosBD(this.configuration).CargaConfiguracion();
                ConsultaSharedPreferences.setExistenDatos(this.configuration, true);
                // Only a printer together with a check value of 1 or 3 leads to LogIn; this path
                // starts LogIn without calling finish.
                if (ConfiguracionRed.getServidor2(this.configuration).getExisteImpresora() && (ConfiguracionRed.getPruebaConexion(this.configuration).getVerificaConexion() == 3 || ConfiguracionRed.getPruebaConexion(this.configuration).getVerificaConexion() == 1)) {
                    Intent in = new Intent(this.configuration, LogIn.class);
                    this.configuration.startActivity(in);
                } else {
                    Intent in = new Intent(this.configuration, Licencia.class);
                    this.configuration.startActivity(in);
                    this.configuration.finish();
                }
            }
        }
    }
}
