/*
 * Sends card sale and void requests through an ITransAPI and turns their results into
 * TransactionBzPay objects. Call init first, then requestPay or requestCancel, and pass the
 * activity's result callback into getResponse. dispose drops the API, so later requests need init
 * again. Both request kinds attach the printer logo as Base64 PNG, and cancelReference holds the
 * last void's reference, or an empty string after a sale.
 */
package soft.restaurant.comandero.herramientas;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Base64;

import androidx.annotation.Nullable;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.ref.WeakReference;

import mx.zenmero.libsdk.BaseRequest;
import mx.zenmero.libsdk.BaseResponse;
import mx.zenmero.libsdk.ITransAPI;
import mx.zenmero.libsdk.SaleMsg;
import mx.zenmero.libsdk.VoidMsg;

import soft.restaurant.comandero.entidades.TransactionBzPay;
import soft.restaurant.comandero.impresoras.Impresoras;

import unnamed.BzPayTransApi;

public class BzPayHelper {

    /**
     * Held weakly so the helper does not keep the activity alive, but init and attachLogo need the
     * activity to still be reachable.
     */
    public final WeakReference<Activity> activityRef;

    public ITransAPI transApi;

    public String cancelReference = null;
    public int cancelPosition = -1;

    public String usuarioAutoriza = "";

    public BzPayHelper(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public void init() {
        Activity activity = activityRef.get();
        transApi = new BzPayTransApi(activity);
    }
    /**
     * Returns null when onResult yields no response, and requires init to have run first.
     */
    public TransactionBzPay getResponse(int requestCode, int resultCode, @Nullable Intent data) {
        BaseResponse response = transApi.onResult(requestCode, resultCode, data);
        TransactionBzPay transactionBzPay = null;
        if (response != null) {
            transactionBzPay = new TransactionBzPay(response);
        }

        return transactionBzPay;
    }

    public void dispose() {
        transApi = null;
    }

    /**
     * Builds an approved sale response from fixed JSON without any terminal call; Gson fills
     * SaleMsg.Response from the JSON keys.
     */
    public TransactionBzPay getDummySaleResponse() {
        String responseDummy = "{\"acquirerName\":\"BZ PAY\",\"amount\":\"1.25\",\"authCode\":\"037386\",\"batchNo\":1,\"cardNo\":\"4341\",\"cardType\":2,\"issuerName\":\"MASTER CARD\",\"merchantId\":\"MERCHANT_ID_PLACEHOLDER\",\"merchantName\":\"BZ PAY\",\"refNo\":\"669357455221\",\"terminalId\":\"TERMINAL_ID_PLACEHOLDER\",\"transTime\":\"20221125002415\",\"voucherNo\":9,\"appId\":\"soft.restaurant.comandero\",\"rspCode\":0,\"rspMsg\":\"APROBADA\"}";
        SaleMsg.Response response = new Gson().fromJson(responseDummy, SaleMsg.Response.class);
        TransactionBzPay transactionBzPay = null;
        if (response != null) {
            transactionBzPay = new TransactionBzPay(response);
        }

        return transactionBzPay;
    }
    public TransactionBzPay getDummyCancelResponse() {
        String responseDummy = "{\"acquirerName\":\"BZ PAY\",\"amount\":\"1.25\",\"batchNo\":1,\"cardNo\":\"4341\",\"cardType\":4,\"issuerName\":\"MASTER CARD\",\"merchantId\":\"MERCHANT_ID_PLACEHOLDER\",\"merchantName\":\"BZ PAY\",\"refNo\":\"20221125002837\",\"terminalId\":\"TERMINAL_ID_PLACEHOLDER\",\"transTime\":\"20221125002837\",\"voucherNo\":10,\"appId\":\"soft.restaurant.comandero\",\"rspCode\":0,\"rspMsg\":\"APROBADA\"}";
        VoidMsg.Response response = new Gson().fromJson(responseDummy, VoidMsg.Response.class);
        TransactionBzPay transactionBzPay = null;
        if (response != null) {
            transactionBzPay = new TransactionBzPay(response);
        }

        return transactionBzPay;
    }

    public void requestPay(double amount, double propina) {
        // A sale leaves cancelReference empty, so only a void request carries a reference
        // afterwards.
        cancelReference = "";
        SaleMsg.Request request = new SaleMsg.Request();
        request.setAmount(amount);
        request.setAppId("soft.restaurant.comandero");
        attachLogo(request);
        request.setTipAmount(propina);
        request.setMsi(0);

        transApi.doTrans(request);
    }

    public void requestCancel(String reference) {
        cancelReference = reference;
        // Keeps only the digits of the reference as the voucher number, so "V-0010" becomes 10. A
        // reference with no digits, or with more digits than an int holds, makes parseInt throw
        // NumberFormatException before any request is sent.
        int folio = Integer.parseInt(reference.replaceAll("\\D",""));
        VoidMsg.Request request = new VoidMsg.Request();
        request.setVoucherNo(folio);
        request.setAppId("soft.restaurant.comandero");
        attachLogo(request);
        transApi.doTrans(request);
    }

    /**
     * Looks up the logo file through Impresoras and, only when a bitmap loads, compresses it to
     * PNG and sets the Base64 text on the request. PNG is lossless, so the quality value of 100 is
     * ignored. With no file or no bitmap, the request goes out without a logo.
     */
    public final void attachLogo(BaseRequest request) {
        File archivo = Impresoras.obtenerNombreArchivo(true, activityRef.get().getApplicationContext());
        Bitmap _bitmap = null;

        if (archivo != null)
            _bitmap = Impresoras.cargaImagen(archivo);

        if (_bitmap != null) {
            ByteArrayOutputStream baos  = new ByteArrayOutputStream();
            _bitmap .compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] byteArray = baos .toByteArray();
            // Base64.DEFAULT inserts line breaks every 76 characters, so a large logo spans
            // several lines.
            String encoded = Base64.encodeToString(byteArray, Base64.DEFAULT);
            request.setLogoImage(encoded);
        }
    }
}
