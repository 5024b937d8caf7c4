package unnamed;

import com.elrono.print.IPrinterProxy;
import com.elrono.print.PrinterException;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * JSON-RPC 2.0 pieces of the print service protocol used by AndroidPrinter: request ids, the error
 * member, and the responses that carry a value (print handle, bytes written).
 */
public final class JsonRpc {
    public static final AtomicInteger lastId = new AtomicInteger();

    public static int nextId() {
        return lastId.incrementAndGet();
    }

    /**
     * The service takes the barcode symbology as the SDK's own number.
     */
    public static int toSymbology(int symbology) {
        return symbology;
    }

    public static class RpcError {
        public int code;
        public String message;
    }

    /**
     * Checks the response like AndroidPrinter's inline checks and returns its "result" object. A
     * service error is thrown with the service's code.
     */
    public static JSONObject readResult(String response) throws PrinterException {
        if (response == null) {
            throw new PrinterException("Null JSON-RPC response", IPrinterProxy.ERROR_UNEXPECTED_EXCEPTION);
        }
        try {
            JSONObject jsonResponse = (JSONObject) new JSONTokener(response).nextValue();
            jsonResponse.getString("jsonrpc");
            if (!jsonResponse.isNull("error")) {
                JSONObject jsonError = jsonResponse.getJSONObject("error");
                throw new PrinterException(jsonError.getString("message"), jsonError.getInt("code"));
            }
            if (jsonResponse.isNull("result")) {
                throw new PrinterException("JSON-RPC response does not contain result", IPrinterProxy.ERROR_UNEXPECTED_EXCEPTION);
            }
            return jsonResponse.getJSONObject("result");
        } catch (JSONException | ClassCastException e) {
            throw new PrinterException(e.getMessage(), IPrinterProxy.ERROR_UNEXPECTED_EXCEPTION);
        }
    }

    public static int readInt(String response, String name) throws PrinterException {
        JSONObject result = readResult(response);
        try {
            return result.getInt(name);
        } catch (JSONException e) {
            throw new PrinterException(e.getMessage(), IPrinterProxy.ERROR_UNEXPECTED_EXCEPTION);
        }
    }

    public static class HandleResponse {
        public final int handle;

        public HandleResponse(String response) throws PrinterException {
            this.handle = readInt(response, "prtHandle");
        }
    }

    public static class ByteCountResponse {
        public final int bytesWritten;

        public ByteCountResponse(String response) throws PrinterException {
            this.bytesWritten = readInt(response, "bytesWritten");
        }
    }
}
