package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import mx.zenmero.libsdk.BaseRequest;
import mx.zenmero.libsdk.BaseResponse;
import mx.zenmero.libsdk.ITransAPI;
import mx.zenmero.libsdk.SaleMsg;
import mx.zenmero.libsdk.TransResponse;
import mx.zenmero.libsdk.VoidMsg;

/**
 * ITransAPI over the terminal's payment (EDC) app: the request goes to that app as the extras of
 * an Intent started for result, and the app answers with the response written the same way
 * (writeToBundle / readFromBundle).
 */
public class TransApiImpl implements ITransAPI {
    public static final String ACCION_TRANSACCION = "mx.zenmero.edc.TRANSACTION";
    public static final int REQUEST_TRANSACCION = 1001;

    public final Activity activity;
    /**
     * Command type of the last request sent; it decides the response type when the answer does not
     * carry one.
     */
    public int comandoEnviado = 0;

    public TransApiImpl(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean doTrans(BaseRequest req) {
        Bundle datos = req.writeToBundle(new Bundle());
        Intent intent = new Intent(ACCION_TRANSACCION);
        intent.putExtras(datos);
        comandoEnviado = req.getCommandType();
        try {
            activity.startActivityForResult(intent, REQUEST_TRANSACCION);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * Returns null for results of other requests. A result without data (the terminal app closed
     * without answering) comes back as a response with code -1.
     */
    @Override
    public BaseResponse onResult(int reqCode, int resultCode, Intent data) {
        if (reqCode != REQUEST_TRANSACCION) {
            return null;
        }
        Bundle datos = data != null && data.getExtras() != null ? data.getExtras() : null;
        int comando = datos != null && datos.containsKey("_edc_command_type") ? datos.getInt("_edc_command_type") : comandoEnviado;
        TransResponse respuesta = comando == 3 ? new VoidMsg.Response() : new SaleMsg.Response();
        if (datos != null) {
            respuesta.readFromBundle(datos);
        } else {
            respuesta.setRspCode(-1);
            respuesta.setRspMsg("Operación cancelada");
            respuesta.setAmount("0");
            respuesta.setAppId(activity.getPackageName());
        }
        return respuesta;
    }
}
