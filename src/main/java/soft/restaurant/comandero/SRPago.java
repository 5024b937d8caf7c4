/*
 * Screen that hands a payment request to an external payment app and shows the app's answer.
 * onCreate fills a map of PAYMENT_* extras and gives it, with this activity, to
 * PaymentClickListener on the button. onActivityResult reads the PAYMENT_RESPONSE JSON from the
 * returned extras. When the response status equals ECodeResponse.OK, it decodes the Base64 object
 * into a Transaction and toasts its account followed by its description.
 */
package soft.restaurant.comandero;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Base64;
import android.widget.Button;

import com.google.gson.Gson;

import java.util.HashMap;

import soft.restaurant.comandero.entidades.ECodeResponse;
import soft.restaurant.comandero.entidades.ModelResult;
import soft.restaurant.comandero.entidades.Transaction;
import soft.restaurant.comandero.herramientas.ToastPersonalizado;

import unnamed.ModelResultTypeToken;
import unnamed.TransactionTypeToken;
import unnamed.PaymentClickListener;

public class SRPago extends Activity {
    public static String nspaymentsPackage = "com.nationalsoft.nspayments";

    /**
     * Does a linear scan of the installed applications and returns true on the first exact
     * package-name match.
     */
    public static boolean isAppInstalled(SRPago context, String appName) {
        final PackageManager packageManager = context.getPackageManager();
        boolean installed = false;
        for (ApplicationInfo app : packageManager.getInstalledApplications(0)) {
            if (app.packageName.equals(appName)) {
                installed = true;
                break;
            }
        }
        return installed;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            // Only request code REQUEST_SRPAGO is handled, so the payment app must be launched
            // with that code. A null data intent shows nothing.
            case Comanda_Pagar.REQUEST_SRPAGO:
                if(data != null){
                    Bundle bundle = data.getExtras();
                    if(bundle != null){
                        String json  = bundle.getString("PAYMENT_RESPONSE");
                        Gson gson = new Gson();
                        // Gson returns null for null JSON, which the null check below then skips.
                        ModelResult model = gson.fromJson(json,new ModelResultTypeToken(this).getType());
                        if(model != null){
                            if(model.getMessage().getStatus() == ECodeResponse.OK.getValue()){
                                byte[] bytes = Base64.decode(model.getObject(),Base64.DEFAULT);
                                // The decoded bytes become a String with the platform default
                                // charset before Gson parses them as a Transaction.
                                Transaction t = gson.fromJson(new String(bytes),new TransactionTypeToken(this).getType());
                                ToastPersonalizado.getInstance(this).showToastMessage(t.getAccount()+t.getDescription(),3);
                            }
                        }
                        // The raw JSON is always toasted after any transaction message, whatever
                        // the status.
                        ToastPersonalizado.getInstance(this).showToastMessage(json,3);
                    }else{
                        ToastPersonalizado.getInstance(this).showToastMessage("Los extras vienen nulos",3);
                    }
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_srpago);
        Button pagar = (Button)findViewById(R.id.button2);
        // Each value is a String, including the id and amount, and the map goes unchanged to
        // PaymentClickListener.
        HashMap<String,String> extras = new HashMap<>();
        extras.put("PAYMENT_ID","01");
        extras.put("PAYMENT_AMOUNT","32.00");
        extras.put("PAYMENT_COMPANY_ID","YOUR_COMPANY_ID");
        extras.put("PAYMENT_REFERENCE","TIENDA DEMO VENTA REALIZADA CON FOLIO 1");
        extras.put("PAYMENT_PROVIDER","1");
        extras.put("PAYMENT_CURRENCY","MXN");
        extras.put("PAYMENT_ACCOUNT","usuario.demo@pagos.example");
        pagar.setOnClickListener(new PaymentClickListener(this,extras));
    }
}
