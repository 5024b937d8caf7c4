/*
 * Implements the printer proxy on Android by turning each operation into a JSON-RPC 2.0 request
 * string, passing it to a bound line-print service through execute(), and checking the reply. All
 * instances share static state: one service binding, the application context, and the list of open
 * instance ids that decides when close() unbinds. For each instance, init() binds if needed,
 * registers a listener and obtains a print handle, connect() opens the link for that handle,
 * output calls need both, and close() undoes these steps in reverse. Each overridden operation
 * except adding and removing progress listeners refuses to run on the main thread.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.RemoteException;

import com.elrono.print.IPrinterProxy;
import com.elrono.print.Printer;
import com.elrono.print.PrinterException;
import com.elrono.print.lp.LabelPrinterException;
import com.elrono.print.lp.PrintProgressEvent;
import com.elrono.print.lp.PrintProgressListener;
import com.elrono.print.service.ILinePrintListener;
import com.elrono.print.service.ILinePrintService;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class AndroidPrinter implements IPrinterProxy {
	/**
	 * Ids of instances that have been constructed but not yet closed, shared by all instances.
	 * close() unbinds the service only when this list becomes empty, so an instance that is never
	 * closed keeps the binding alive for every other instance.
	 */
	public static Vector<Integer> openInstances = new Vector<Integer>();
	/**
	 * Application context used to bind and to unbind. It is null before the first bind and again
	 * after the last close, and init() treats null as a reason to bind again.
	 */
	public static Context context = null;
	/**
	 * Monitor for the bind sequence and for the timed wait on the service. A thread that wants to
	 * end that wait early must call notify on this same object while it holds it.
	 */
	public static Object lock = new Object();
	public static String serviceUnavailableMessage = "Print Service is not available";
	public static String noConnectionMessage = "No existing printer connection";
	public static String alreadyClosedMessage = "Printer already closed";
	/**
	 * The remote service that every request goes through. Each operation reads it without locking
	 * and throws the service-unavailable error when it is null.
	 */
	public static ILinePrintService linePrintService;
	public static boolean bound;
	/**
	 * One connection object serves the whole process, so bindService and unbindService always get
	 * the same ServiceConnection, which Android needs in order to pair them.
	 */
	public static ServiceConnection serviceConnection = new PrinterServiceConnection();

	/**
	 * The printer given to init(). It is the source of every progress event and is cleared at the
	 * end of close().
	 */
	public Printer printer = null;
	/**
	 * Taken from the identity hash code. close() removes it from openInstances by value, not by
	 * position.
	 */
	public Integer instanceId = null;
	/**
	 * Print handle issued by the service, where 0 means none is held. Output calls need it to be
	 * non-zero and connected to be true. Setting and file-echo calls need only a non-zero handle.
	 */
	public int handle = 0;
	public String configFilePath = null;
	public String printerEntry = null;
	public String printerUri = null;
	/**
	 * True from a successful connect() until a successful disconnect() or the disconnect step of
	 * close().
	 */
	public boolean connected = false;
	/**
	 * Every access in add, remove and notify synchronizes on this Vector's own monitor.
	 */
	public Vector<PrintProgressListener> progressListeners = new Vector<PrintProgressListener>();
	/**
	 * Created once for each instance. init() registers it with the service and close() removes it,
	 * so it must stay the same object between the two calls.
	 */
	public ILinePrintListener linePrintListener = new LinePrintListener(this);
	
	/**
	 * Registers the instance as soon as it is constructed, before init() runs. As a result only
	 * close() takes it out of openInstances, even if init() never succeeded.
	 */
	public AndroidPrinter() {
		instanceId = this.hashCode();
		String message = "AndroidPrinter constructor, hashCode = " + instanceId;
		openInstances.add(instanceId);
	}
	
	/**
	 * Returns the raw handle, which is 0 when none has been obtained or the handle has been
	 * released.
	 */
	public static int getHandle(AndroidPrinter printer) {
		return printer.handle;
	}
	
	/**
	 * Forwards a status value to notifyProgress on the calling thread, with the target instance
	 * passed explicitly.
	 */
	public static void dispatchStatus(AndroidPrinter printer, int status) {
		printer.notifyProgress(status);
	}
	
	/**
	 * Binds the line-print service when none is known. The argument is typed Object so any value
	 * from the extra settings can be passed in, and anything other than an Android Context is
	 * rejected before any static state changes. When the service is already set, the method only
	 * replaces the stored context and returns. Otherwise it can block for up to ten seconds, so it
	 * must run off the main thread, which init() checks before it calls this method.
	 */
	public static void bindPrintService(Object context) throws PrinterException {
		if (!(context instanceof Context)) {
			throw new PrinterException("Invalid context specified in extraSettings parameter", ERROR_INVALID_CONTEXT);
		}
		
		// Stores the application-wide context rather than the one passed in, because it sits in a
		// static field and is used again later, at unbind time.
		AndroidPrinter.context = ((Context)context).getApplicationContext();
		
		if (linePrintService == null) {
			synchronized (lock) {
				// bound records whether bindService accepted the request, and close() unbinds only
				// when it is true. The intent is addressed by the service interface's class name and
				// made explicit with the package of the installed service that answers it.
				Intent intent = new Intent(ILinePrintService.class.getName());
				// resolveService returns null when no installed service answers the action. In
				// that case bound becomes false and bindService is never called.
				ResolveInfo service = AndroidPrinter.context.getPackageManager().resolveService(intent, 0);
				// The && short-circuit keeps service.serviceInfo from being read when resolution
				// failed. BIND_AUTO_CREATE starts the service if it is not already running.
				bound = service != null && AndroidPrinter.context.bindService(intent.setPackage(service.serviceInfo.packageName), serviceConnection, Context.BIND_AUTO_CREATE);

				if (bound) {
					// Wait until the service connection reports the bound service
					try {
						// wait() needs the monitor of lock, which the enclosing synchronized block
						// holds. The timeout is 10 * 1000 = 10000 ms. If nothing arrives in time,
						// linePrintService stays null and init() reports the service as
						// unavailable. An interrupt ends the wait the same way and the thread's
						// interrupted status is restored.
						lock.wait(10 * 1000);
					} catch (InterruptedException e) {
						Thread.currentThread().interrupt();
					}
				}
			}
		}
	}

	@Override
	public void addPrintProgressListener(PrintProgressListener listener) {
		// Holding the Vector's monitor makes the contains-then-add step atomic, so a listener is
		// never registered twice. A null listener is ignored.
		synchronized (progressListeners) {
			if (listener != null && !progressListeners.contains(listener)) {
				progressListeners.add(listener);
			}
		}
	}
	
	@Override
	public void close() throws PrinterException {
		if (this.isOnMainThread()) {
			throw new PrinterException("Method was called from UI thread", ERROR_INVALID_THREAD);
		}
		
		// Disconnecting needs both an open link and a handle. If a handle exists without a link,
		// the method moves on to the release below.
		if (connected && handle != 0) {
			if (linePrintService == null) {
				throw new PrinterException(serviceUnavailableMessage, ERROR_SERVICE_NOT_AVAILABLE);
			}
			
			JSONObject jsonRequest = new JSONObject();
			JSONObject jsonParams = new JSONObject();
			
			try {
				// Every call shares this request shape: a version member, the method name, a
				// params object that always carries the handle, and a fresh id from
				// JsonRpc.nextId().
				jsonRequest.put("jsonrpc", "2.0");
				jsonRequest.put("method", "lp.disconnect");
				jsonParams.put("prtHandle", handle);
				jsonRequest.put("params", jsonParams);
				jsonRequest.put("id", JsonRpc.nextId());
			} catch (JSONException e) {
				throw new PrinterException(e.getMessage(), ERROR_UNEXPECTED_EXCEPTION);
			}
			
			String response;
			
			try {
				// execute() returns the reply text, so the call waits for the service to answer. A
				// binder failure arrives as RemoteException and is rethrown with the
				// unexpected-exception code.
				response = linePrintService.execute(jsonRequest.toString());
			} catch (RemoteException e) {
				throw new PrinterException(e.getMessage(), ERROR_UNEXPECTED_EXCEPTION);
			}
			
			if (response == null) {
				throw new PrinterException("Null JSON-RPC response", ERROR_UNEXPECTED_EXCEPTION);
			} else {
				try {
					// Every request is followed by the same reply checks. nextValue parses the
					// text and the cast expects a JSON object. A reply passes only if it has a
					// jsonrpc member and a result member, and the result may be JSON null. A
					// non-null error object needs an int code and a string message, and becomes a
					// PrinterException that carries that code.
					JSONObject jsonResponse = (JSONObject)new JSONTokener(response).nextValue();
					JSONObject jsonError = null;
					boolean hasResult = false;
					
					JsonRpc.RpcError error = null;
					
					// Fails if the version member is missing
					jsonResponse.getString("jsonrpc");
				
					// has() returns true even for an explicit null value, so {"result":null}
					// counts as a result while a missing key does not. A non-null result is
					// fetched only to check that it is an object.
					if (jsonResponse.has("result")) {
						if (!jsonResponse.isNull("result")) {
							jsonResponse.getJSONObject("result");
						}
						
						hasResult = true;
					}
					
					// isNull() is true both when the key is missing and when its value is JSON
					// null, so replies without an error member skip this block.
					if (!jsonResponse.isNull("error")) {
						jsonError = jsonResponse.getJSONObject("error");
						error = new JsonRpc.RpcError();
						error.code = jsonError.getInt("code");
						error.message = jsonError.getString("message");
					}
					
					// The id is read only to check that it can be read as an int. Its value is
					// never compared with the request's id.
					if (!jsonResponse.isNull("id")) {
						jsonResponse.getInt("id");
					}
					
					// The error check runs before the result check. For example,
					// {"jsonrpc":"2.0","error":{"code":5,"message":"busy"},"id":7} has no result,
					// but the caller sees code 5 with "busy" rather than the missing-result
					// message.
					if (error != null) {
						throw new PrinterException(error.message, error.code);
					}
					
					if (!hasResult) {
						throw new PrinterException("JSON-RPC response does not contain result", ERROR_UNEXPECTED_EXCEPTION);
					}
				} catch (JSONException e) {
					// Any org.json failure, such as a missing jsonrpc member or a result that is a
					// number, becomes the unexpected-exception code with org.json's own message.
					throw new PrinterException(e.getMessage(), ERROR_UNEXPECTED_EXCEPTION);
				}
			}
			
			// Set only after the reply passes, so a failed disconnect leaves connected true and
			// the next close() or disconnect() tries again.
			connected = false;
		}
		
		// Even when there is nothing left to release, a missing service stops close() here, before
		// the listener is detached and the instance id is removed.
		if (linePrintService == null) {
			throw new PrinterException(serviceUnavailableMessage, ERROR_SERVICE_NOT_AVAILABLE);
		}
		
		// The handle is released whether or not a link was open, as long as init() obtained one.
		if (handle != 0) {
			JSONObject jsonRequest = new JSONObject();
			JSONObject jsonParams = new JSONObject();
			
			try {
				jsonRequest.put("jsonrpc", "2.0");
				// lp.releasePrintHandle is the last request sent with this handle. Its reply goes
				// through the same checks as the lp.disconnect reply above.
				jsonRequest.put("method", "lp.releasePrintHandle");
				jsonParams.put("prtHandle", handle);
				jsonRequest.put("params", jsonParams);
				jsonRequest.put("id", JsonRpc.nextId());
			} catch (JSONException e) {
				throw new PrinterException(e.getMessage(), ERROR_UNEXPECTED_EXCEPTION);
			}
			
			String response;
			
			try {
				response = linePrintService.execute(jsonRequest.toString());
			} catch (RemoteException e) {
				throw new PrinterException(e.getMessage(), ERROR_UNEXPECTED_EXCEPTION);
			}
			
			if (response == null) {
				throw new PrinterException("Null JSON-RPC response", ERROR_UNEXPECTED_EXCEPTION);
			} else {
				try {
					JSONObject jsonResponse = (JSONObject)new JSONTokener(response).nextValue();
					JSONObject jsonError = null;
					boolean hasResult = false;
					
					JsonRpc.RpcError error = null;
					
					// Fails if the version member is missing
					jsonResponse.getString("jsonrpc");
				
					if (jsonResponse.has("result")) {
						if (!jsonResponse.isNull("result")) {
							jsonResponse.getJSONObject("result");
						}
						
						hasResult = true;
					}
					
					if (!jsonResponse.isNull("error")) {
						jsonError = jsonResponse.getJSONObject("error");
						error = new JsonRpc.RpcError();
						error.code = jsonError.getInt("code");
						error.message = jsonError.getString("message");
					}
					
					if (!jsonResponse.isNull("id")) {
						jsonResponse.getInt("id");
					}
					
					if (error != null) {
						throw new PrinterException(error.message, error.code);
					}
					
					if (!hasResult) {
						throw new PrinterException("JSON-RPC response does not contain result", ERROR_UNEXPECTED_EXCEPTION);
					}
				} catch (JSONException e) {
					throw new PrinterException(e.getMessage(), ERROR_UNEXPECTED_EXCEPTION);
				}
			}
			
			// Cleared only after a good reply. From this point on, setting and echo calls fail
			// with the already-closed error and output calls fail with the no-connection error.
			handle = 0;
		}
		
		try {
			// A RemoteException here does not stop close(). The catch only builds a message string
			// and moves on, so the instance is still unregistered.
			linePrintService.removeLinePrintListener(linePrintListener);
		} catch (RemoteException e) {
			AppUtils.newBuilder("close RemoteException, ").append(e.getMessage()).toString();
		}
		
		try {
			// instanceId is an Integer, so Vector.remove(Object) runs and deletes the first equal
			// element. An int argument would select remove(int) and treat the id as an index
			// instead.
			if (openInstances.size() > 0) {
				openInstances.remove(this.instanceId);
			}
			
			// The last open instance releases the shared binding and clears context and
			// linePrintService, which makes the next init() bind again. If the earlier bind was
			// refused, bound is false and nothing is unbound.
			if (openInstances.size() == 0 && bound) {
				context.unbindService(serviceConnection);
				bound = false;
				context = null;
				linePrintService = null;
			}
		} catch (Exception e) {
			AppUtils.newBuilder("close exception, ").append(e.getMessage()).toString();
		}
		
		// Cleared last. Any progress event dispatched after this carries a null printer.
		printer = null;
	}
	
	@Override
	public void connect() throws PrinterException {
		if (this.isOnMainThread()) {
			throw new PrinterException("Method was called from UI thread", ERROR_INVALID_THREAD);
		}
		
		if (connected) {
			throw new PrinterException("An active printer connection already exists", ERROR_ALREADY_CONNECTED);
		}
		
		if (linePrintService == null) {
			throw new PrinterException(serviceUnavailableMessage, ERROR_SERVICE_NOT_AVAILABLE);
		}
		
		JSONObject jsonRequest = new JSONObject();
		JSONObject jsonParams = new JSONObject();
		
		try {
			jsonRequest.put("jsonrpc", "2.0");
			jsonRequest.put("method", "lp.connect");
			jsonParams.put("prtHandle", handle);
			
			// On Android, JSONObject.put with a null value removes the key, so JSONObject.NULL is
			// used to keep printerURI present as an explicit null.
			if (printerUri != null) {
				jsonParams.put("printerURI", printerUri);
			} else {
				jsonParams.put("printerURI", JSONObject.NULL);
			}
			
			jsonRequest.put("params", jsonParams);
			jsonRequest.put("id", JsonRpc.nextId());
		} catch (JSONException e) {
			throw new PrinterException(e.getMessage(), ERROR_UNEXPECTED_EXCEPTION);
		}
		
		String response;
		
		try {
			response = linePrintService.execute(jsonRequest.toString());
		} catch (RemoteException e) {
			throw new PrinterException(e.getMessage(), ERROR_UNEXPECTED_EXCEPTION);
		}
		
		if (response == null) {
			throw new PrinterException("Null JSON-RPC response", ERROR_UNEXPECTED_EXCEPTION);
		} else {
			try {
				JSONObject jsonResponse = (JSONObject)new JSONTokener(response).nextValue();
				JSONObject jsonError = null;
				boolean hasResult = false;
				
				JsonRpc.RpcError error = null;
				
				// Fails if the version member is missing
				jsonResponse.getString("jsonrpc");
			
				if (jsonResponse.has("result")) {
					if (!jsonResponse.isNull("result")) {
						jsonResponse.getJSONObject("result");
					}
					
					hasResult = true;
				}
				
				if (!jsonResponse.isNull("error")) {
					jsonError = jsonResponse.getJSONObject("error");
					error = new JsonRpc.RpcError();
					error.code = jsonError.getInt("code");
					error.message = jsonError.getString("message");
				}
				
				if (!jsonResponse.isNull("id")) {
					jsonResponse.getInt("id");
				}
				
				if (error != null) {
					throw new PrinterException(error.message, error.code);
				}
				
				if (!hasResult) {
					throw new PrinterException("JSON-RPC response does not contain result", ERROR_UNEXPECTED_EXCEPTION);
				}
			} catch (JSONException e) {
				throw new PrinterException(e.getMessage(), ERROR_UNEXPECTED_EXCEPTION);
			}
		}
		
		connected = true;
	}

	@Override
	public boolean disconnect() throws PrinterException {
		if (this.isOnMainThread()) {
			throw new PrinterException("Method was called from UI thread", ERROR_INVALID_THREAD);
		}
		
		if (!connected || handle == 0) {
			return false;
		}
		
		if (linePrintService == null) {
			throw new PrinterException(serviceUnavailableMessage, ERROR_SERVICE_NOT_AVAILABLE);
		}
		
		JSONObject jsonRequest = new JSONObject();
		JSONObject jsonParams = new JSONObject();
		
		try {
			jsonRequest.put("jsonrpc", "2.0");
			jsonRequest.put("method", "lp.disconnect");
			jsonParams.put("prtHandle", handle);
			jsonRequest.put("params", jsonParams);
			jsonRequest.put("id", JsonRpc.nextId());
		} catch (JSONException e) {
			throw new PrinterException(e.getMessage(), ERROR_UNEXPECTED_EXCEPTION);
		}
		
		String response;
		
		try {
			response = linePrintService.execute(jsonRequest.toString());
		} catch (RemoteException e) {
			throw new PrinterException(e.getMessage(), ERROR_UNEXPECTED_EXCEPTION);
		}
		
		if (response == null) {
			throw new PrinterException("Null JSON-RPC response", ERROR_UNEXPECTED_EXCEPTION);
		} else {
			try {
				JSONObject jsonResponse = (JSONObject)new JSONTokener(response).nextValue();
				JSONObject jsonError = null;
				boolean hasResult = false;
				
				JsonRpc.RpcError error = null;
				
				// Fails if the version member is missing
				jsonResponse.getString("jsonrpc");
			
				if (jsonResponse.has("result")) {
					if (!jsonResponse.isNull("result")) {
						jsonResponse.getJSONObject("result");
					}
					
					hasResult = true;
				}
				
				if (!jsonResponse.isNull("error")) {
					jsonError = jsonResponse.getJSONObject("error");
					error = new JsonRpc.RpcError();
					error.code = jsonError.getInt("code");
					error.message = jsonError.getString("message");
				}
				
				if (!jsonResponse.isNull("id")) {
					jsonResponse.getInt("id");
				}
				
				if (error != null) {
					throw new PrinterException(error.message, error.code);
				}
				
				if (!hasResult) {
					throw new PrinterException("JSON-RPC response does not contain result", ERROR_UNEXPECTED_EXCEPTION);
				}
			} catch (JSONException e) {
				throw new PrinterException(e.getMessage(), ERROR_UNEXPECTED_EXCEPTION);
			}
		}
		
		connected = false;
		return true;
	}

	@Override
	public void endDoc() throws PrinterException {
		if (this.isOnMainThread()) {
			throw new PrinterException("Method was called from UI thread", ERROR_INVALID_THREAD);
		}
		
		if (!connected || handle == 0) {
			throw new PrinterException(noConnectionMessage, ERROR_NO_CONNECTION);
		}
		
		if (linePrintService == null) {
			throw new PrinterException(serviceUnavailableMessage, ERROR_SERVICE_NOT_AVAILABLE);
		}

		JSONObject jsonRequest = new JSONObject();
		JSONObject jsonParams = new JSONObject();
		
		try {
			jsonRequest.put("jsonrpc", "2.0");
			// lp.endDoc takes only the handle. Nothing is returned, so success means only that the
			// reply passed the checks.
			jsonRequest.put("method", "lp.endDoc");
			jsonParams.put("prtHandle", handle);
			jsonRequest.put("params", jsonParams);
			jsonRequest.put("id", JsonRpc.nextId());
		} catch (JSONException e) {
			throw new PrinterException(e.getMessage(), ERROR_UNEXPECTED_EXCEPTION);
		}
		
		String response;
		
		try {
			response = linePrintService.execute(jsonRequest.toString());
		} catch (RemoteException e) {
			throw new PrinterException(e.getMessage(), ERROR_UNEXPECTED_EXCEPTION);
		}
		
		if (response == null) {
			throw new PrinterException("Null JSON-RPC response", ERROR_UNEXPECTED_EXCEPTION);
		} else {
			try {
				JSONObject jsonResponse = (JSONObject)new JSONTokener(response).nextValue();
				JSONObject jsonError = null;
				boolean hasResult = false;
				
				JsonRpc.RpcError error = null;
				
				// Fails if the version member is missing
				jsonResponse.getString("jsonrpc");
			
				if (jsonResponse.has("result")) {
					if (!jsonResponse.isNull("result")) {
						jsonResponse.getJSONObject("result");
					}
					
					hasResult = true;
				}
				
				if (!jsonResponse.isNull("error")) {
					jsonError = jsonResponse.getJSONObject("error");
					error = new JsonRpc.RpcError();
					error.code = jsonError.getInt("code");
					error.message = jsonError.getString("message");
				}
				
				if (!jsonResponse.isNull("id")) {
					jsonResponse.getInt("id");
				}
				
				if (error != null) {
					throw new PrinterException(error.message, error.code);
				}
				
				if (!hasResult) {
					throw new PrinterException("JSON-RPC response does not contain result", ERROR_UNEXPECTED_EXCEPTION);
				}
			} catch (JSONException e) {
				throw new PrinterException(e.getMessage(), ERROR_UNEXPECTED_EXCEPTION);
			}
		}
	}

	@Override
	public void flush() throws PrinterException {
		if (this.isOnMainThread()) {
			throw new PrinterException("Method was called from UI thread", ERROR_INVALID_THREAD);
		}
		
		if (!connected || handle == 0) {
			throw new PrinterException(noConnectionMessage, ERROR_NO_CONNECTION);
		}
		
		if (linePrintService == null) {
			throw new PrinterException(serviceUnavailableMessage, ERROR_SERVICE_NOT_AVAILABLE);
		}

		JSONObject jsonRequest = new JSONObject();
		JSONObject jsonParams = new JSONObject();
		
		try {
			jsonRequest.put("jsonrpc", "2.0");
			jsonRequest.put("method", "lp.flush");
			jsonParams.put("prtHandle", handle);
			jsonRequest.put("params", jsonParams);
			jsonRequest.put("id", JsonRpc.nextId());
		} catch (JSONException e) {
			throw new PrinterException(e.getMessage(), ERROR_UNEXPECTED_EXCEPTION);
		}
		
		String response;
		
		try {
			response = linePrintService.execute(jsonRequest.toString());
		} catch (RemoteException e) {
			throw new PrinterException(e.getMessage(), ERROR_UNEXPECTED_EXCEPTION);
		}
		
		if (response == null) {
			throw new PrinterException("Null JSON-RPC response", ERROR_UNEXPECTED_EXCEPTION);
		} else {
			try {
				JSONObject jsonResponse = (JSONObject)new JSONTokener(response).nextValue();
				JSONObject jsonError = null;
				boolean hasResult = false;
				
				JsonRpc.RpcError error = null;
				
				// Fails if the version member is missing
				jsonResponse.getString("jsonrpc");
			
				if (jsonResponse.has("result")) {
					if (!jsonResponse.isNull("result")) {
						jsonResponse.getJSONObject("result");
					}
					
					hasResult = true;
				}
				
				if (!jsonResponse.isNull("error")) {
					jsonError = jsonResponse.getJSONObject("error");
					error = new JsonRpc.RpcError();
					error.code = jsonError.getInt("code");
					error.message = jsonError.getString("message");
				}
				
				if (!jsonResponse.isNull("id")) {
					jsonResponse.getInt("id");
				}
				
				if (error != null) {
					throw new PrinterException(error.message, error.code);
				}
				
				if (!hasResult) {
					throw new PrinterException("JSON-RPC response does not contain result", ERROR_UNEXPECTED_EXCEPTION);
				}
			} catch (JSONException e) {
				throw new PrinterException(e.getMessage(), ERROR_UNEXPECTED_EXCEPTION);
			}
		}
	}

	@Override
	public void formFeed() throws PrinterException {
		if (this.isOnMainThread()) {
			throw new PrinterException("Method was called from UI thread", ERROR_INVALID_THREAD);
		}
		
		if (!connected || handle == 0) {
			throw new PrinterException(noConnectionMessage, ERROR_NO_CONNECTION);
		}
		
		if (linePrintService == null) {
			throw new PrinterException(serviceUnavailableMessage, ERROR_SERVICE_NOT_AVAILABLE);
		}

		JSONObject jsonRequest = new JSONObject();
		JSONObject jsonParams = new JSONObject();
		
		try {
			jsonRequest.put("jsonrpc", "2.0");
			jsonRequest.put("method", "lp.formFeed");
			jsonParams.put("prtHandle", handle);
			jsonRequest.put("params", jsonParams);
			jsonRequest.put("id", JsonRpc.nextId());
		} catch (JSONException e) {
			throw new PrinterException(e.getMessage(), ERROR_UNEXPECTED_EXCEPTION);
		}
		
		String response;
		
		try {
			response = linePrintService.execute(jsonRequest.toString());
		} catch (RemoteException e) {
			throw new PrinterException(e.getMessage(), ERROR_UNEXPECTED_EXCEPTION);
		}
		
		if (response == null) {
			throw new PrinterException("Null JSON-RPC response", ERROR_UNEXPECTED_EXCEPTION);
		} else {
			try {
				JSONObject jsonResponse = (JSONObject)new JSONTokener(response).nextValue();
				JSONObject jsonError = null;
				boolean hasResult = false;
				
				JsonRpc.RpcError error = null;
				
				// Fails if the version member is missing
				jsonResponse.getString("jsonrpc");
			
				if (jsonResponse.has("result")) {
					if (!jsonResponse.isNull("result")) {
						jsonResponse.getJSONObject("result");
					}
					
					hasResult = true;
				}
				
				if (!jsonResponse.isNull("error")) {
					jsonError = jsonResponse.getJSONObject("error");
					error = new JsonRpc.RpcError();
					error.code = jsonError.getInt("code");
					error.message = jsonError.getString("message");
				}
				
				if (!jsonResponse.isNull("id")) {
					jsonResponse.getInt("id");
				}
				
				if (error != null) {
					throw new PrinterException(error.message, error.code);
				}
				
				if (!hasResult) {
					throw new PrinterException("JSON-RPC response does not contain result", ERROR_UNEXPECTED_EXCEPTION);
				}
			} catch (JSONException e) {
				throw new PrinterException(e.getMessage(), ERROR_UNEXPECTED_EXCEPTION);
			}
		}
	}

	@Override
	public int getBytesWritten() throws PrinterException {
		if (this.isOnMainThread()) {
			throw new PrinterException("Method was called from UI thread", ERROR_INVALID_THREAD);
		}
		
		if (!connected || handle == 0) {
			throw new PrinterException(noConnectionMessage, ERROR_NO_CONNECTION);
		}
		
		if (linePrintService == null) {
			throw new PrinterException(serviceUnavailableMessage, ERROR_SERVICE_NOT_AVAILABLE);
		}

		JSONObject jsonRequest = new JSONObject();
		JSONObject jsonParams = new JSONObject();
		
		try {
			jsonRequest.put("jsonrpc", "2.0");
			jsonRequest.put("method", "lp.getBytesWritten");
			jsonParams.put("prtHandle", handle);
			jsonRequest.put("params", jsonParams);
			jsonRequest.put("id", JsonRpc.nextId());
		} catch (JSONException e) {
			throw new PrinterException(e.getMessage(), ERROR_UNEXPECTED_EXCEPTION);
		}
		
		String response;
		
		try {
			response = linePrintService.execute(jsonRequest.toString());
		} catch (RemoteException e) {
			throw new PrinterException(e.getMessage(), ERROR_UNEXPECTED_EXCEPTION);
		}
		
		JsonRpc.ByteCountResponse bytesResponse = new JsonRpc.ByteCountResponse(response);

		return bytesResponse.bytesWritten;
	}

	@Override
	public void init(Printer printer, String configFilePath,
			String printerEntry, String printerUri, Printer.ExtraSettings extraSettings)
			throws PrinterException {
		if (this.isOnMainThread()) {
			throw new PrinterException("Method was called from UI thread", ERROR_INVALID_THREAD);
		}
		
		if (extraSettings == null) {
			throw new PrinterException("extraSettings parameter is required on Android", ERROR_INVALID_PARAMETER);
		}

		this.printer = printer;
		this.configFilePath = configFilePath;
		this.printerEntry = printerEntry;
		this.printerUri = printerUri;
		
		// Binding happens while no context is stored or no service is known. The first init()
		// binds for every instance, and a new bind happens after the last close() has cleared the
		// static state or after an earlier bind did not deliver the service.
		if (AndroidPrinter.context == null || linePrintService == null) {
			AndroidPrinter.bindPrintService(extraSettings.getContext());
		}
		
		// bindPrintService returns normally after a refused bind or a timeout, so the service has
		// to be tested again here.
		if (linePrintService == null) {
			throw new PrinterException(serviceUnavailableMessage, ERROR_SERVICE_NOT_AVAILABLE);
		}
		
		try {
			// The listener is registered before the handle is requested, so it is already in place
			// when the first request goes out.
			linePrintService.addLinePrintListener(linePrintListener);
		} catch (RemoteException e) {
			throw new PrinterException(e.getMessage(), ERROR_UNEXPECTED_EXCEPTION);
		}
		
		JSONObject jsonRequest = new JSONObject();
		JSONObject jsonParams = new JSONObject();
		
		try {
			jsonRequest.put("jsonrpc", "2.0");
			jsonRequest.put("method", "lp.obtainPrintHandle");

			// A missing config path or printer entry is sent as JSON null, so both keys are always
			// present in params.
			if (configFilePath != null) {
				jsonParams.put("configFilePath", configFilePath);
			} else {
				jsonParams.put("configFilePath", JSONObject.NULL);
			}
			
			if (printerEntry != null) {
				jsonParams.put("printerEntry", printerEntry);
			} else {
				jsonParams.put("printerEntry", JSONObject.NULL);
			}
			
			jsonRequest.put("params", jsonParams);
			jsonRequest.put("id", JsonRpc.nextId());
		} catch (JSONException e) {
			throw new PrinterException(e.getMessage(), ERROR_UNEXPECTED_EXCEPTION);
		}
		
		String response;
		
		try {
			response = linePrintService.execute(jsonRequest.toString());
		} catch (RemoteException e) {
			throw new PrinterException(e.getMessage(), ERROR_UNEXPECTED_EXCEPTION);
		}
		
		// Checking the reply and extracting the handle happen in JsonRpc.HandleResponse. The
		// handle it reports becomes this instance's handle and gates every later call.
		JsonRpc.HandleResponse handleResponse = new JsonRpc.HandleResponse(response);

		handle = handleResponse.handle;
	}
	
	@Override
	public void newLine(int numLines) throws PrinterException {
		if (this.isOnMainThread()) {
			throw new PrinterException("Method was called from UI thread", ERROR_INVALID_THREAD);
		}
		
		if (!connected || handle == 0) {
			throw new PrinterException(noConnectionMessage, ERROR_NO_CONNECTION);
		}
		
		if (linePrintService == null) {
			throw new PrinterException(serviceUnavailableMessage, ERROR_SERVICE_NOT_AVAILABLE);
		}

		JSONObject jsonRequest = new JSONObject();
		JSONObject jsonParams = new JSONObject();
		
		try {
			jsonRequest.put("jsonrpc", "2.0");
			jsonRequest.put("method", "lp.newLine");
			jsonParams.put("prtHandle", handle);
			jsonParams.put("numLines", numLines);
			jsonRequest.put("params", jsonParams);
			jsonRequest.put("id", JsonRpc.nextId());
		} catch (JSONException e) {
			throw new PrinterException(e.getMessage(), ERROR_UNEXPECTED_EXCEPTION);
		}
		
		String response;
		
		try {
			response = linePrintService.execute(jsonRequest.toString());
		} catch (RemoteException e) {
			throw new PrinterException(e.getMessage(), ERROR_UNEXPECTED_EXCEPTION);
		}
		
		if (response == null) {
			throw new PrinterException("Null JSON-RPC response", ERROR_UNEXPECTED_EXCEPTION);
		} else {
			try {
				JSONObject jsonResponse = (JSONObject)new JSONTokener(response).nextValue();
				JSONObject jsonError = null;
				boolean hasResult = false;
				
				JsonRpc.RpcError error = null;
				
				// Fails if the version member is missing
				jsonResponse.getString("jsonrpc");
			
				if (jsonResponse.has("result")) {
					if (!jsonResponse.isNull("result")) {
						jsonResponse.getJSONObject("result");
					}
					
					hasResult = true;
				}
				
				if (!jsonResponse.isNull("error")) {
					jsonError = jsonResponse.getJSONObject("error");
					error = new JsonRpc.RpcError();
					error.code = jsonError.getInt("code");
					error.message = jsonError.getString("message");
				}
				
				if (!jsonResponse.isNull("id")) {
					jsonResponse.getInt("id");
				}
				
				if (error != null) {
					throw new PrinterException(error.message, error.code);
				}
				
				if (!hasResult) {
					throw new PrinterException("JSON-RPC response does not contain result", ERROR_UNEXPECTED_EXCEPTION);
				}
			} catch (JSONException e) {
				throw new PrinterException(e.getMessage(), ERROR_UNEXPECTED_EXCEPTION);
			}
		}
	}

	@Override
	public void removePrintProgressListener(PrintProgressListener listener) {
		synchronized (progressListeners) {
			if (listener != null) {
				progressListeners.remove(listener);
			}
		}
	}

	@Override
	public void sendCustomCommand(String commandId) throws PrinterException {
		if (this.isOnMainThread()) {
			throw new PrinterException("Method was called from UI thread", ERROR_INVALID_THREAD);
		}
		
		if (!connected || handle == 0) {
			throw new PrinterException(noConnectionMessage, ERROR_NO_CONNECTION);
		}
		
		if (linePrintService == null) {
			throw new PrinterException(serviceUnavailableMessage, ERROR_SERVICE_NOT_AVAILABLE);
		}

		JSONObject jsonRequest = new JSONObject();
		JSONObject jsonParams = new JSONObject();
		
		try {
			jsonRequest.put("jsonrpc", "2.0");
			jsonRequest.put("method", "lp.sendCustomCommand");
			jsonParams.put("prtHandle", handle);
			
			if (commandId != null) {
				jsonParams.put("commandID", commandId);
			} else {
				jsonParams.put("commandID", JSONObject.NULL);
			}
			
			jsonRequest.put("params", jsonParams);
			jsonRequest.put("id", JsonRpc.nextId());
		} catch (JSONException e) {
			throw new PrinterException(e.getMessage(), ERROR_UNEXPECTED_EXCEPTION);
		}
		
		String response;
		
		try {
			response = linePrintService.execute(jsonRequest.toString());
		} catch (RemoteException e) {
			throw new PrinterException(e.getMessage(), ERROR_UNEXPECTED_EXCEPTION);
		}
		
		if (response == null) {
			throw new PrinterException("Null JSON-RPC response", ERROR_UNEXPECTED_EXCEPTION);
		} else {
			try {
				JSONObject jsonResponse = (JSONObject)new JSONTokener(response).nextValue();
				JSONObject jsonError = null;
				boolean hasResult = false;
				
				JsonRpc.RpcError error = null;
				
				// Fails if the version member is missing
				jsonResponse.getString("jsonrpc");
			
				if (jsonResponse.has("result")) {
					if (!jsonResponse.isNull("result")) {
						jsonResponse.getJSONObject("result");
					}
					
					hasResult = true;
				}
				
				if (!jsonResponse.isNull("error")) {
					jsonError = jsonResponse.getJSONObject("error");
					error = new JsonRpc.RpcError();
					error.code = jsonError.getInt("code");
					error.message = jsonError.getString("message");
				}
				
				if (!jsonResponse.isNull("id")) {
					jsonResponse.getInt("id");
				}
				
				if (error != null) {
					throw new PrinterException(error.message, error.code);
				}
				
				if (!hasResult) {
					throw new PrinterException("JSON-RPC response does not contain result", ERROR_UNEXPECTED_EXCEPTION);
				}
			} catch (JSONException e) {
				throw new PrinterException(e.getMessage(), ERROR_UNEXPECTED_EXCEPTION);
			}
		}
	}

	/**
	 * Each style toggle delegates to sendBooleanCommand with its own lp. method name. The flag
	 * goes out as the enabled param.
	 */
	@Override
	public void setBold(boolean enabled) throws PrinterException {
		sendBooleanCommand("lp.setBold", enabled);
	}

	@Override
	public void setCompress(boolean enabled) throws PrinterException {
		sendBooleanCommand("lp.setCompress", enabled);
	}

	@Override
	public void setDoubleHigh(boolean enabled) throws PrinterException {
		sendBooleanCommand("lp.setDoubleHigh", enabled);
	}

	@Override
	public void setDoubleWide(boolean enabled) throws PrinterException {
		sendBooleanCommand("lp.setDoubleWide", enabled);
	}

	@Override
	public void setItalic(boolean enabled) throws PrinterException {
		sendBooleanCommand("lp.setItalic", enabled);
	}

	@Override
	public void setSettingBool(String name, boolean enabled)
			throws PrinterException {
		if (this.isOnMainThread()) {
			throw new PrinterException("Method was called from UI thread", ERROR_INVALID_THREAD);
		}
		
		if (handle == 0) {
			throw new PrinterException(alreadyClosedMessage, ERROR_ALREADY_CLOSED);
		}
		
		if (linePrintService == null) {
			throw new PrinterException(serviceUnavailableMessage, ERROR_SERVICE_NOT_AVAILABLE);
		}

		JSONObject jsonRequest = new JSONObject();
		JSONObject jsonParams = new JSONObject();
		
		try {
			jsonRequest.put("jsonrpc", "2.0");
			jsonRequest.put("method", "lp.setSettingBool");
			jsonParams.put("prtHandle", handle);
			
			if (name != null) {
				jsonParams.put("name", name);
			} else {
				jsonParams.put("name", JSONObject.NULL);
			}
			
			jsonParams.put("value", enabled);
			jsonRequest.put("params", jsonParams);
			jsonRequest.put("id", JsonRpc.nextId());
		} catch (JSONException e) {
			throw new PrinterException(e.getMessage(), ERROR_UNEXPECTED_EXCEPTION);
		}
		
		String response;
		
		try {
			response = linePrintService.execute(jsonRequest.toString());
		} catch (RemoteException e) {
			throw new PrinterException(e.getMessage(), ERROR_UNEXPECTED_EXCEPTION);
		}
		
		if (response == null) {
			throw new PrinterException("Null JSON-RPC response", ERROR_UNEXPECTED_EXCEPTION);
		} else {
			try {
				JSONObject jsonResponse = (JSONObject)new JSONTokener(response).nextValue();
				JSONObject jsonError = null;
				boolean hasResult = false;
				
				JsonRpc.RpcError error = null;
				
				// Fails if the version member is missing
				jsonResponse.getString("jsonrpc");
			
				if (jsonResponse.has("result")) {
					if (!jsonResponse.isNull("result")) {
						jsonResponse.getJSONObject("result");
					}
					
					hasResult = true;
				}
				
				if (!jsonResponse.isNull("error")) {
					jsonError = jsonResponse.getJSONObject("error");
					error = new JsonRpc.RpcError();
					error.code = jsonError.getInt("code");
					error.message = jsonError.getString("message");
				}
				
				if (!jsonResponse.isNull("id")) {
					jsonResponse.getInt("id");
				}
				
				if (error != null) {
					throw new PrinterException(error.message, error.code);
				}
				
				if (!hasResult) {
					throw new PrinterException("JSON-RPC response does not contain result", ERROR_UNEXPECTED_EXCEPTION);
				}
			} catch (JSONException e) {
				throw new PrinterException(e.getMessage(), ERROR_UNEXPECTED_EXCEPTION);
			}
		}
	}

	@Override
	public void setSettingBytes(String name, byte[] value)
			throws PrinterException {
		if (this.isOnMainThread()) {
			throw new PrinterException("Method was called from UI thread", ERROR_INVALID_THREAD);
		}
		
		if (handle == 0) {
			throw new PrinterException(alreadyClosedMessage, ERROR_ALREADY_CLOSED);
		}
		
		if (linePrintService == null) {
			throw new PrinterException(serviceUnavailableMessage, ERROR_SERVICE_NOT_AVAILABLE);
		}

		JSONObject jsonRequest = new JSONObject();
		JSONObject jsonParams = new JSONObject();
		
		try {
			jsonRequest.put("jsonrpc", "2.0");
			jsonRequest.put("method", "lp.setSettingBytes");
			jsonParams.put("prtHandle", handle);
			
			if (name != null) {
				jsonParams.put("name", name);
			} else {
				jsonParams.put("name", JSONObject.NULL);
			}
			
			if (value != null) {
				// Each byte is mapped to the char of the same unsigned value before being sent as
				// a JSON string, as write(byte[]) does.
				jsonParams.put("value", new String(value, Charset.forName("ISO-8859-1")));
			} else {
				jsonParams.put("value", JSONObject.NULL);
			}
			
			jsonRequest.put("params", jsonParams);
			jsonRequest.put("id", JsonRpc.nextId());
		} catch (JSONException e) {
			throw new PrinterException(e.getMessage(), ERROR_UNEXPECTED_EXCEPTION);
		}
		
		String response;
		
		try {
			response = linePrintService.execute(jsonRequest.toString());
		} catch (RemoteException e) {
			throw new PrinterException(e.getMessage(), ERROR_UNEXPECTED_EXCEPTION);
		}
		
		if (response == null) {
			throw new PrinterException("Null JSON-RPC response", ERROR_UNEXPECTED_EXCEPTION);
		} else {
			try {
				JSONObject jsonResponse = (JSONObject)new JSONTokener(response).nextValue();
				JSONObject jsonError = null;
				boolean hasResult = false;
				
				JsonRpc.RpcError error = null;
				
				// Fails if the version member is missing
				jsonResponse.getString("jsonrpc");
			
				if (jsonResponse.has("result")) {
					if (!jsonResponse.isNull("result")) {
						jsonResponse.getJSONObject("result");
					}
					
					hasResult = true;
				}
				
				if (!jsonResponse.isNull("error")) {
					jsonError = jsonResponse.getJSONObject("error");
					error = new JsonRpc.RpcError();
					error.code = jsonError.getInt("code");
					error.message = jsonError.getString("message");
				}
				
				if (!jsonResponse.isNull("id")) {
					jsonResponse.getInt("id");
				}
				
				if (error != null) {
					throw new PrinterException(error.message, error.code);
				}
				
				if (!hasResult) {
					throw new PrinterException("JSON-RPC response does not contain result", ERROR_UNEXPECTED_EXCEPTION);
				}
			} catch (JSONException e) {
				throw new PrinterException(e.getMessage(), ERROR_UNEXPECTED_EXCEPTION);
			}
		}
	}

	@Override
	public void setSettingNum(String name, int value) throws PrinterException {
		if (this.isOnMainThread()) {
			throw new PrinterException("Method was called from UI thread", ERROR_INVALID_THREAD);
		}
		
		if (handle == 0) {
			throw new PrinterException(alreadyClosedMessage, ERROR_ALREADY_CLOSED);
		}
		
		if (linePrintService == null) {
			throw new PrinterException(serviceUnavailableMessage, ERROR_SERVICE_NOT_AVAILABLE);
		}

		JSONObject jsonRequest = new JSONObject();
		JSONObject jsonParams = new JSONObject();
		
		try {
			jsonRequest.put("jsonrpc", "2.0");
			jsonRequest.put("method", "lp.setSettingNum");
			jsonParams.put("prtHandle", handle);
			
			if (name != null) {
				jsonParams.put("name", name);
			} else {
				jsonParams.put("name", JSONObject.NULL);
			}
			
			jsonParams.put("value", value);
			jsonRequest.put("params", jsonParams);
			jsonRequest.put("id", JsonRpc.nextId());
		} catch (JSONException e) {
			throw new PrinterException(e.getMessage(), ERROR_UNEXPECTED_EXCEPTION);
		}
		
		String response;
		
		try {
			response = linePrintService.execute(jsonRequest.toString());
		} catch (RemoteException e) {
			throw new PrinterException(e.getMessage(), ERROR_UNEXPECTED_EXCEPTION);
		}
		
		if (response == null) {
			throw new PrinterException("Null JSON-RPC response", ERROR_UNEXPECTED_EXCEPTION);
		} else {
			try {
				JSONObject jsonResponse = (JSONObject)new JSONTokener(response).nextValue();
				JSONObject jsonError = null;
				boolean hasResult = false;
				
				JsonRpc.RpcError error = null;
				
				// Fails if the version member is missing
				jsonResponse.getString("jsonrpc");
			
				if (jsonResponse.has("result")) {
					if (!jsonResponse.isNull("result")) {
						jsonResponse.getJSONObject("result");
					}
					
					hasResult = true;
				}
				
				if (!jsonResponse.isNull("error")) {
					jsonError = jsonResponse.getJSONObject("error");
					error = new JsonRpc.RpcError();
					error.code = jsonError.getInt("code");
					error.message = jsonError.getString("message");
				}
				
				if (!jsonResponse.isNull("id")) {
					jsonResponse.getInt("id");
				}
				
				if (error != null) {
					throw new PrinterException(error.message, error.code);
				}
				
				if (!hasResult) {
					throw new PrinterException("JSON-RPC response does not contain result", ERROR_UNEXPECTED_EXCEPTION);
				}
			} catch (JSONException e) {
				throw new PrinterException(e.getMessage(), ERROR_UNEXPECTED_EXCEPTION);
			}
		}
	}

	@Override
	public void setSettingString(String name, String value)
			throws PrinterException {
		if (this.isOnMainThread()) {
			throw new PrinterException("Method was called from UI thread", ERROR_INVALID_THREAD);
		}
		
		if (handle == 0) {
			throw new PrinterException(alreadyClosedMessage, ERROR_ALREADY_CLOSED);
		}
		
		if (linePrintService == null) {
			throw new PrinterException(serviceUnavailableMessage, ERROR_SERVICE_NOT_AVAILABLE);
		}

		JSONObject jsonRequest = new JSONObject();
		JSONObject jsonParams = new JSONObject();
		
		try {
			jsonRequest.put("jsonrpc", "2.0");
			jsonRequest.put("method", "lp.setSettingString");
			jsonParams.put("prtHandle", handle);
			
			if (name != null) {
				jsonParams.put("name", name);
			} else {
				jsonParams.put("name", JSONObject.NULL);
			}
			
			if (value != null) {
				jsonParams.put("value", value);
			} else {
				jsonParams.put("value", JSONObject.NULL);
			}
			
			jsonRequest.put("params", jsonParams);
			jsonRequest.put("id", JsonRpc.nextId());
		} catch (JSONException e) {
			throw new PrinterException(e.getMessage(), ERROR_UNEXPECTED_EXCEPTION);
		}
		
		String response;
		
		try {
			response = linePrintService.execute(jsonRequest.toString());
		} catch (RemoteException e) {
			throw new PrinterException(e.getMessage(), ERROR_UNEXPECTED_EXCEPTION);
		}
		
		if (response == null) {
			throw new PrinterException("Null JSON-RPC response", ERROR_UNEXPECTED_EXCEPTION);
		} else {
			try {
				JSONObject jsonResponse = (JSONObject)new JSONTokener(response).nextValue();
				JSONObject jsonError = null;
				boolean hasResult = false;
				
				JsonRpc.RpcError error = null;
				
				// Fails if the version member is missing
				jsonResponse.getString("jsonrpc");
			
				if (jsonResponse.has("result")) {
					if (!jsonResponse.isNull("result")) {
						jsonResponse.getJSONObject("result");
					}
					
					hasResult = true;
				}
				
				if (!jsonResponse.isNull("error")) {
					jsonError = jsonResponse.getJSONObject("error");
					error = new JsonRpc.RpcError();
					error.code = jsonError.getInt("code");
					error.message = jsonError.getString("message");
				}
				
				if (!jsonResponse.isNull("id")) {
					jsonResponse.getInt("id");
				}
				
				if (error != null) {
					throw new PrinterException(error.message, error.code);
				}
				
				if (!hasResult) {
					throw new PrinterException("JSON-RPC response does not contain result", ERROR_UNEXPECTED_EXCEPTION);
				}
			} catch (JSONException e) {
				throw new PrinterException(e.getMessage(), ERROR_UNEXPECTED_EXCEPTION);
			}
		}
	}

	@Override
	public void setStrikeout(boolean enabled) throws PrinterException {
		sendBooleanCommand("lp.setStrikeout", enabled);
	}

	@Override
	public void setUnderline(boolean enabled) throws PrinterException {
		sendBooleanCommand("lp.setUnderline", enabled);
	}

	@Override
	public void startFileEcho(String echoFilePath, boolean clearFile)
			throws PrinterException {
		if (this.isOnMainThread()) {
			throw new PrinterException("Method was called from UI thread", ERROR_INVALID_THREAD);
		}
		
		if (handle == 0) {
			throw new PrinterException(alreadyClosedMessage, ERROR_ALREADY_CLOSED);
		}
		
		if (linePrintService == null) {
			throw new PrinterException(serviceUnavailableMessage, ERROR_SERVICE_NOT_AVAILABLE);
		}

		JSONObject jsonRequest = new JSONObject();
		JSONObject jsonParams = new JSONObject();
		
		try {
			jsonRequest.put("jsonrpc", "2.0");
			jsonRequest.put("method", "lp.startFileEcho");
			jsonParams.put("prtHandle", handle);
			
			if (echoFilePath != null) {
				jsonParams.put("echoFilePath", echoFilePath);
			} else {
				jsonParams.put("echoFilePath", JSONObject.NULL);
			}
			
			jsonParams.put("clearFile", clearFile);
			jsonRequest.put("params", jsonParams);
			jsonRequest.put("id", JsonRpc.nextId());
		} catch (JSONException e) {
			throw new PrinterException(e.getMessage(), ERROR_UNEXPECTED_EXCEPTION);
		}
		
		String response;
		
		try {
			response = linePrintService.execute(jsonRequest.toString());
		} catch (RemoteException e) {
			throw new PrinterException(e.getMessage(), ERROR_UNEXPECTED_EXCEPTION);
		}
		
		if (response == null) {
			throw new PrinterException("Null JSON-RPC response", ERROR_UNEXPECTED_EXCEPTION);
		} else {
			try {
				JSONObject jsonResponse = (JSONObject)new JSONTokener(response).nextValue();
				JSONObject jsonError = null;
				boolean hasResult = false;
				
				JsonRpc.RpcError error = null;
				
				// Fails if the version member is missing
				jsonResponse.getString("jsonrpc");
			
				if (jsonResponse.has("result")) {
					if (!jsonResponse.isNull("result")) {
						jsonResponse.getJSONObject("result");
					}
					
					hasResult = true;
				}
				
				if (!jsonResponse.isNull("error")) {
					jsonError = jsonResponse.getJSONObject("error");
					error = new JsonRpc.RpcError();
					error.code = jsonError.getInt("code");
					error.message = jsonError.getString("message");
				}
				
				if (!jsonResponse.isNull("id")) {
					jsonResponse.getInt("id");
				}
				
				if (error != null) {
					throw new PrinterException(error.message, error.code);
				}
				
				if (!hasResult) {
					throw new PrinterException("JSON-RPC response does not contain result", ERROR_UNEXPECTED_EXCEPTION);
				}
			} catch (JSONException e) {
				throw new PrinterException(e.getMessage(), ERROR_UNEXPECTED_EXCEPTION);
			}
		}
	}

	@Override
	public void stopFileEcho() throws PrinterException {
		if (this.isOnMainThread()) {
			throw new PrinterException("Method was called from UI thread", ERROR_INVALID_THREAD);
		}
		
		if (handle == 0) {
			throw new PrinterException(alreadyClosedMessage, ERROR_ALREADY_CLOSED);
		}
		
		if (linePrintService == null) {
			throw new PrinterException(serviceUnavailableMessage, ERROR_SERVICE_NOT_AVAILABLE);
		}

		JSONObject jsonRequest = new JSONObject();
		JSONObject jsonParams = new JSONObject();
		
		try {
			jsonRequest.put("jsonrpc", "2.0");
			jsonRequest.put("method", "lp.stopFileEcho");
			jsonParams.put("prtHandle", handle);
			jsonRequest.put("params", jsonParams);
			jsonRequest.put("id", JsonRpc.nextId());
		} catch (JSONException e) {
			throw new PrinterException(e.getMessage(), ERROR_UNEXPECTED_EXCEPTION);
		}
		
		String response;
		
		try {
			response = linePrintService.execute(jsonRequest.toString());
		} catch (RemoteException e) {
			throw new PrinterException(e.getMessage(), ERROR_UNEXPECTED_EXCEPTION);
		}
		
		if (response == null) {
			throw new PrinterException("Null JSON-RPC response", ERROR_UNEXPECTED_EXCEPTION);
		} else {
			try {
				JSONObject jsonResponse = (JSONObject)new JSONTokener(response).nextValue();
				JSONObject jsonError = null;
				boolean hasResult = false;
				
				JsonRpc.RpcError error = null;
				
				// Fails if the version member is missing
				jsonResponse.getString("jsonrpc");
			
				if (jsonResponse.has("result")) {
					if (!jsonResponse.isNull("result")) {
						jsonResponse.getJSONObject("result");
					}
					
					hasResult = true;
				}
				
				if (!jsonResponse.isNull("error")) {
					jsonError = jsonResponse.getJSONObject("error");
					error = new JsonRpc.RpcError();
					error.code = jsonError.getInt("code");
					error.message = jsonError.getString("message");
				}
				
				if (!jsonResponse.isNull("id")) {
					jsonResponse.getInt("id");
				}
				
				if (error != null) {
					throw new PrinterException(error.message, error.code);
				}
				
				if (!hasResult) {
					throw new PrinterException("JSON-RPC response does not contain result", ERROR_UNEXPECTED_EXCEPTION);
				}
			} catch (JSONException e) {
				throw new PrinterException(e.getMessage(), ERROR_UNEXPECTED_EXCEPTION);
			}
		}
	}

	@Override
	public void write(byte[] buffer) throws PrinterException {
		if (this.isOnMainThread()) {
			throw new PrinterException("Method was called from UI thread", ERROR_INVALID_THREAD);
		}

		if (!connected || handle == 0) {
			throw new PrinterException(noConnectionMessage, ERROR_NO_CONNECTION);
		}

		if (linePrintService == null) {
			throw new PrinterException(serviceUnavailableMessage, ERROR_SERVICE_NOT_AVAILABLE);
		}

		JSONObject jsonRequest = new JSONObject();
		JSONObject jsonParams = new JSONObject();

		try {
			jsonRequest.put("jsonrpc", "2.0");
			jsonRequest.put("method", "lp.writeBytes");
			jsonParams.put("prtHandle", handle);

			if (buffer != null) {
				boolean extendedChars = false;

				// A negative byte is 0x80 or above when read as unsigned. One such byte is enough
				// to need the re-encoding path.
				for (int i = 0; i < buffer.length; i++) {
					if (buffer[i] < 0) {
						extendedChars = true;
						break;
					}
				}

				if (extendedChars) {
					// Each input byte grows to at most two bytes, so twice the input length is
					// always enough. For example, 3 input bytes get a capacity of 6.
					ByteBuffer byteBuffer = ByteBuffer.allocate(buffer.length * 2);
					byte[] backing;
					// mark() records position 0 so that reset() can return to the start after the
					// loop has written.
					byteBuffer.mark();

					// Re-encode bytes >= 0x80 as two-byte UTF-8 sequences
					for (int i = 0; i < buffer.length; i++) {
						int ext = ( ((int) buffer[i]) & 0xFF);

						if (ext >= 0x80) {
							// Example: byte -23 reads as ext 233 (0xE9). 233 >> 6 is 3, giving
							// 0xC3, and 233 & 0x3F is 0x29, giving 0xA9. C3 A9 is the UTF-8 form
							// of U+00E9, so decoding brings back char 233.
							byteBuffer.put((byte) (0xC0 | ((ext >> 6) & 0xFF)));
							byteBuffer.put((byte) (0x80 | (ext & 0x3F)));
						} else {
							byteBuffer.put(buffer[i]);
						}
					}

					// position() is the number of bytes written. For {0x41, 0xE9} that is 1 + 2 =
					// 3, so backing gets exactly those bytes and not the unused tail of the
					// buffer.
					backing = new byte[byteBuffer.position()];
					byteBuffer.reset();
					byteBuffer.get(backing, 0, backing.length);

					// Decoding with the default charset turns each pair back into one char, so the
					// string has one char per input byte.
					jsonParams.put("data", new String(backing));
				} else {
					// Every byte here is between 0 and 127, and each decodes to the char with the
					// same value.
					jsonParams.put("data", new String(buffer));
				}
			} else {
				jsonParams.put("data", JSONObject.NULL);
			}

			jsonRequest.put("params", jsonParams);
			jsonRequest.put("id", JsonRpc.nextId());
		} catch (JSONException e) {
			throw new PrinterException(e.getMessage(), ERROR_UNEXPECTED_EXCEPTION);
		}

		String response;

		try {
			response = linePrintService.execute(jsonRequest.toString());
		} catch (RemoteException e) {
			throw new PrinterException(e.getMessage(), ERROR_UNEXPECTED_EXCEPTION);
		}

		if (response == null) {
			throw new PrinterException("Null JSON-RPC response", ERROR_UNEXPECTED_EXCEPTION);
		} else {
			try {
				JSONObject jsonResponse = (JSONObject) new JSONTokener(response).nextValue();
				JSONObject jsonError = null;
				boolean hasResult = false;

				JsonRpc.RpcError error = null;

				// Fails if the version member is missing
				jsonResponse.getString("jsonrpc");

				if (jsonResponse.has("result")) {
					if (!jsonResponse.isNull("result")) {
						jsonResponse.getJSONObject("result");
					}

					hasResult = true;
				}

				if (!jsonResponse.isNull("error")) {
					jsonError = jsonResponse.getJSONObject("error");
					error = new JsonRpc.RpcError();
					error.code = jsonError.getInt("code");
					error.message = jsonError.getString("message");
				}

				if (!jsonResponse.isNull("id")) {
					jsonResponse.getInt("id");
				}

				if (error != null) {
					throw new PrinterException(error.message, error.code);
				}

				if (!hasResult) {
					throw new PrinterException("JSON-RPC response does not contain result", ERROR_UNEXPECTED_EXCEPTION);
				}
			} catch (JSONException e) {
				throw new PrinterException(e.getMessage(), ERROR_UNEXPECTED_EXCEPTION);
			}
		}
	}


	@Override
	public void write(String strData) throws PrinterException {
		if (this.isOnMainThread()) {
			throw new PrinterException("Method was called from UI thread", ERROR_INVALID_THREAD);
		}

		if (!connected || handle == 0) {
			throw new PrinterException(noConnectionMessage, ERROR_NO_CONNECTION);
		}

		if (linePrintService == null) {
			throw new PrinterException(serviceUnavailableMessage, ERROR_SERVICE_NOT_AVAILABLE);
		}

		JSONObject jsonRequest = new JSONObject();
		JSONObject jsonParams = new JSONObject();

		try {
			jsonRequest.put("jsonrpc", "2.0");
			jsonRequest.put("method", "lp.writeStr");
			jsonParams.put("prtHandle", handle);

			if (strData != null) {
				jsonParams.put("data", strData);
			} else {
				jsonParams.put("data", JSONObject.NULL);
			}

			jsonRequest.put("params", jsonParams);
			jsonRequest.put("id", JsonRpc.nextId());
		} catch (JSONException e) {
			throw new PrinterException(e.getMessage(), ERROR_UNEXPECTED_EXCEPTION);
		}

		String response;

		try {
			response = linePrintService.execute(jsonRequest.toString());
		} catch (RemoteException e) {
			throw new PrinterException(e.getMessage(), ERROR_UNEXPECTED_EXCEPTION);
		}

		if (response == null) {
			throw new PrinterException("Null JSON-RPC response", ERROR_UNEXPECTED_EXCEPTION);
		} else {
			try {
				JSONObject jsonResponse = (JSONObject) new JSONTokener(response).nextValue();
				JSONObject jsonError = null;
				boolean hasResult = false;

				JsonRpc.RpcError error = null;

				// Fails if the version member is missing
				jsonResponse.getString("jsonrpc");

				if (jsonResponse.has("result")) {
					if (!jsonResponse.isNull("result")) {
						jsonResponse.getJSONObject("result");
					}

					hasResult = true;
				}

				if (!jsonResponse.isNull("error")) {
					jsonError = jsonResponse.getJSONObject("error");
					error = new JsonRpc.RpcError();
					error.code = jsonError.getInt("code");
					error.message = jsonError.getString("message");
				}

				if (!jsonResponse.isNull("id")) {
					jsonResponse.getInt("id");
				}

				if (error != null) {
					throw new PrinterException(error.message, error.code);
				}

				if (!hasResult) {
					throw new PrinterException("JSON-RPC response does not contain result", ERROR_UNEXPECTED_EXCEPTION);
				}
			} catch (JSONException e) {
				throw new PrinterException(e.getMessage(), ERROR_UNEXPECTED_EXCEPTION);
			}
		}
	}
	

	@Override
	public void writeBarcode(int symbology, String data, int size, int xOffset)
			throws PrinterException {
		if (this.isOnMainThread()) {
			throw new PrinterException("Method was called from UI thread", ERROR_INVALID_THREAD);
		}
		
		if (!connected || handle == 0) {
			throw new PrinterException(noConnectionMessage, ERROR_NO_CONNECTION);
		}
		
		if (linePrintService == null) {
			throw new PrinterException(serviceUnavailableMessage, ERROR_SERVICE_NOT_AVAILABLE);
		}

		JSONObject jsonRequest = new JSONObject();
		JSONObject jsonParams = new JSONObject();
		
		try {
			jsonRequest.put("jsonrpc", "2.0");
			jsonRequest.put("method", "lp.writeBarcode");
			jsonParams.put("prtHandle", handle);
			jsonParams.put("symbology", JsonRpc.toSymbology(symbology));
			
			if (data != null) {
				jsonParams.put("data", data);
			} else {
				jsonParams.put("data", JSONObject.NULL);
			}
			
			jsonParams.put("size", size);
			jsonParams.put("xOffset", xOffset);
			
			jsonRequest.put("params", jsonParams);
			jsonRequest.put("id", JsonRpc.nextId());
		} catch (JSONException e) {
			throw new PrinterException(e.getMessage(), ERROR_UNEXPECTED_EXCEPTION);
		}
		
		String response;
		
		try {
			response = linePrintService.execute(jsonRequest.toString());
		} catch (RemoteException e) {
			throw new PrinterException(e.getMessage(), ERROR_UNEXPECTED_EXCEPTION);
		}
		
		if (response == null) {
			throw new PrinterException("Null JSON-RPC response", ERROR_UNEXPECTED_EXCEPTION);
		} else {
			try {
				JSONObject jsonResponse = (JSONObject)new JSONTokener(response).nextValue();
				JSONObject jsonError = null;
				boolean hasResult = false;
				
				JsonRpc.RpcError error = null;
				
				// Fails if the version member is missing
				jsonResponse.getString("jsonrpc");
			
				if (jsonResponse.has("result")) {
					if (!jsonResponse.isNull("result")) {
						jsonResponse.getJSONObject("result");
					}
					
					hasResult = true;
				}
				
				if (!jsonResponse.isNull("error")) {
					jsonError = jsonResponse.getJSONObject("error");
					error = new JsonRpc.RpcError();
					error.code = jsonError.getInt("code");
					error.message = jsonError.getString("message");
				}
				
				if (!jsonResponse.isNull("id")) {
					jsonResponse.getInt("id");
				}
				
				if (error != null) {
					throw new PrinterException(error.message, error.code);
				}
				
				if (!hasResult) {
					throw new PrinterException("JSON-RPC response does not contain result", ERROR_UNEXPECTED_EXCEPTION);
				}
			} catch (JSONException e) {
				throw new PrinterException(e.getMessage(), ERROR_UNEXPECTED_EXCEPTION);
			}
		}
	}

	@Override
	public void writeGraphic(String graphicId, int rotation, int xOffset,
			int width, int height) throws PrinterException {
		if (this.isOnMainThread()) {
			throw new PrinterException("Method was called from UI thread", ERROR_INVALID_THREAD);
		}
		
		if (!connected || handle == 0) {
			throw new PrinterException(noConnectionMessage, ERROR_NO_CONNECTION);
		}
		
		if (linePrintService == null) {
			throw new PrinterException(serviceUnavailableMessage, ERROR_SERVICE_NOT_AVAILABLE);
		}

		JSONObject jsonRequest = new JSONObject();
		JSONObject jsonParams = new JSONObject();
		
		try {
			jsonRequest.put("jsonrpc", "2.0");
			jsonRequest.put("method", "lp.writeGraphic");
			jsonParams.put("prtHandle", handle);
			
			if (graphicId != null) {
				jsonParams.put("graphicFile", graphicId);
			} else {
				jsonParams.put("graphicFile", JSONObject.NULL);
			}
			
			jsonParams.put("rotation", rotation);
			jsonParams.put("xOffset", xOffset);
			jsonParams.put("width", width);
			jsonParams.put("height", height);
			
			jsonRequest.put("params", jsonParams);
			jsonRequest.put("id", JsonRpc.nextId());
		} catch (JSONException e) {
			throw new PrinterException(e.getMessage(), ERROR_UNEXPECTED_EXCEPTION);
		}
		
		String response;
		
		try {
			response = linePrintService.execute(jsonRequest.toString());
		} catch (RemoteException e) {
			throw new PrinterException(e.getMessage(), ERROR_UNEXPECTED_EXCEPTION);
		}
		
		if (response == null) {
			throw new PrinterException("Null JSON-RPC response", ERROR_UNEXPECTED_EXCEPTION);
		} else {
			try {
				JSONObject jsonResponse = (JSONObject)new JSONTokener(response).nextValue();
				JSONObject jsonError = null;
				boolean hasResult = false;
				
				JsonRpc.RpcError error = null;
				
				// Fails if the version member is missing
				jsonResponse.getString("jsonrpc");
			
				if (jsonResponse.has("result")) {
					if (!jsonResponse.isNull("result")) {
						jsonResponse.getJSONObject("result");
					}
					
					hasResult = true;
				}
				
				if (!jsonResponse.isNull("error")) {
					jsonError = jsonResponse.getJSONObject("error");
					error = new JsonRpc.RpcError();
					error.code = jsonError.getInt("code");
					error.message = jsonError.getString("message");
				}
				
				if (!jsonResponse.isNull("id")) {
					jsonResponse.getInt("id");
				}
				
				if (error != null) {
					throw new PrinterException(error.message, error.code);
				}
				
				if (!hasResult) {
					throw new PrinterException("JSON-RPC response does not contain result", ERROR_UNEXPECTED_EXCEPTION);
				}
			} catch (JSONException e) {
				throw new PrinterException(e.getMessage(), ERROR_UNEXPECTED_EXCEPTION);
			}
		}
	}

	@Override
	public void writeGraphicBase64(String graphic, int rotation, int xOffset,
			int width, int height) throws PrinterException {
		if (this.isOnMainThread()) {
			throw new PrinterException("Method was called from UI thread", ERROR_INVALID_THREAD);
		}
		
		if (!connected || handle == 0) {
			throw new PrinterException(noConnectionMessage, ERROR_NO_CONNECTION);
		}
		
		if (linePrintService == null) {
			throw new PrinterException(serviceUnavailableMessage, ERROR_SERVICE_NOT_AVAILABLE);
		}

		JSONObject jsonRequest = new JSONObject();
		JSONObject jsonParams = new JSONObject();
		
		try {
			jsonRequest.put("jsonrpc", "2.0");
			jsonRequest.put("method", "lp.writeGraphicBase64");
			jsonParams.put("prtHandle", handle);
			
			if (graphic != null) {
				jsonParams.put("imageDataBase64", graphic);
			} else {
				jsonParams.put("imageDataBase64", JSONObject.NULL);
			}
			
			jsonParams.put("rotation", rotation);
			jsonParams.put("xOffset", xOffset);
			jsonParams.put("width", width);
			jsonParams.put("height", height);
			
			jsonRequest.put("params", jsonParams);
			jsonRequest.put("id", JsonRpc.nextId());
		} catch (JSONException e) {
			throw new PrinterException(e.getMessage(), ERROR_UNEXPECTED_EXCEPTION);
		}
		
		String response;
		
		try {
			response = linePrintService.execute(jsonRequest.toString());
		} catch (RemoteException e) {
			throw new PrinterException(e.getMessage(), ERROR_UNEXPECTED_EXCEPTION);
		}
		
		if (response == null) {
			throw new PrinterException("Null JSON-RPC response", ERROR_UNEXPECTED_EXCEPTION);
		} else {
			try {
				JSONObject jsonResponse = (JSONObject)new JSONTokener(response).nextValue();
				JSONObject jsonError = null;
				boolean hasResult = false;
				
				JsonRpc.RpcError error = null;
				
				// Fails if the version member is missing
				jsonResponse.getString("jsonrpc");
			
				if (jsonResponse.has("result")) {
					if (!jsonResponse.isNull("result")) {
						jsonResponse.getJSONObject("result");
					}
					
					hasResult = true;
				}
				
				if (!jsonResponse.isNull("error")) {
					jsonError = jsonResponse.getJSONObject("error");
					error = new JsonRpc.RpcError();
					error.code = jsonError.getInt("code");
					error.message = jsonError.getString("message");
				}
				
				if (!jsonResponse.isNull("id")) {
					jsonResponse.getInt("id");
				}
				
				if (error != null) {
					throw new PrinterException(error.message, error.code);
				}
				
				if (!hasResult) {
					throw new PrinterException("JSON-RPC response does not contain result", ERROR_UNEXPECTED_EXCEPTION);
				}
			} catch (JSONException e) {
				throw new PrinterException(e.getMessage(), ERROR_UNEXPECTED_EXCEPTION);
			}
		}
	}

	@Override
	public void writeLabel(String labelFilePath, Hashtable dictionary)
			throws PrinterException {
		if (this.isOnMainThread()) {
			throw new LabelPrinterException("Method was called from UI thread", ERROR_INVALID_THREAD);
		}
		
		if (!connected || handle == 0) {
			throw new LabelPrinterException(noConnectionMessage, ERROR_NO_CONNECTION);
		}
		
		if (linePrintService == null) {
			throw new LabelPrinterException(serviceUnavailableMessage, ERROR_SERVICE_NOT_AVAILABLE);
		}

		JSONObject jsonRequest = new JSONObject();
		JSONObject jsonParams = new JSONObject();
		// Filled from the dictionary below. It is sent even when the dictionary is empty, as {}.
		JSONObject jsonDict = new JSONObject();
		
		try {
			jsonRequest.put("jsonrpc", "2.0");
			jsonRequest.put("method", "lp.writeLabel");
			jsonParams.put("prtHandle", handle);
			
			if (labelFilePath != null) {
				// The label path is sent under the key format.
				jsonParams.put("format", labelFilePath);
			} else {
				jsonParams.put("format", JSONObject.NULL);
			}
			
			// dictionary must be non-null because entrySet() is read right away. The Hashtable is
			// raw, so entries are checked at run time. The first key or value that is not a String
			// aborts the call before anything is sent, and null also fails the instanceof test.
			Set<Map.Entry> entries = dictionary.entrySet();
			
			for (Map.Entry entry : entries) {
				if (!(entry.getKey() instanceof String)) {
					throw new LabelPrinterException("Dictionary key not a String object", ERROR_INVALID_PARAMETER);
				}
				
				String key = (String)entry.getKey();
				
				if (!(entry.getValue() instanceof String)) {
					throw new LabelPrinterException("Dictionary value not a String object", ERROR_INVALID_PARAMETER);
				}

				String value = (String)entry.getValue();
				
				if (key != null && value != null) {
					// Each pair becomes one member of the dictionary object. Hashtable iteration
					// order is unspecified, so the order of members in the JSON can vary.
					jsonDict.put(key, value);
				} else {
					throw new LabelPrinterException("Null dictionary key/value", ERROR_INVALID_PARAMETER);
				}
			}
			
			jsonParams.put("dictionary", jsonDict);
			jsonRequest.put("params", jsonParams);
			jsonRequest.put("id", JsonRpc.nextId());
		} catch (JSONException e) {
			throw new LabelPrinterException(e.getMessage(), ERROR_UNEXPECTED_EXCEPTION);
		}
		
		String response;
		
		try {
			response = linePrintService.execute(jsonRequest.toString());
		} catch (RemoteException e) {
			throw new LabelPrinterException(e.getMessage(), ERROR_UNEXPECTED_EXCEPTION);
		}
		
		if (response == null) {
			throw new PrinterException("Null JSON-RPC response", ERROR_UNEXPECTED_EXCEPTION);
		} else {
			try {
				JSONObject jsonResponse = (JSONObject)new JSONTokener(response).nextValue();
				JSONObject jsonError = null;
				boolean hasResult = false;
				
				JsonRpc.RpcError error = null;
				
				// Fails if the version member is missing
				jsonResponse.getString("jsonrpc");
			
				if (jsonResponse.has("result")) {
					if (!jsonResponse.isNull("result")) {
						jsonResponse.getJSONObject("result");
					}
					
					hasResult = true;
				}
				
				if (!jsonResponse.isNull("error")) {
					jsonError = jsonResponse.getJSONObject("error");
					error = new JsonRpc.RpcError();
					error.code = jsonError.getInt("code");
					error.message = jsonError.getString("message");
				}
				
				if (!jsonResponse.isNull("id")) {
					jsonResponse.getInt("id");
				}
				
				if (error != null) {
					throw new PrinterException(error.message, error.code);
				}
				
				if (!hasResult) {
					throw new PrinterException("JSON-RPC response does not contain result", ERROR_UNEXPECTED_EXCEPTION);
				}
			} catch (JSONException e) {
				throw new PrinterException(e.getMessage(), ERROR_UNEXPECTED_EXCEPTION);
			}
		}
	}

	@Override
	public void writeLine(String buffer) throws PrinterException {
		try {
			this.write(buffer);
		} catch (PrinterException e) {
			throw new PrinterException(e.getMessage(), e.getErrorCode());
		}
		
		if (this.isOnMainThread()) {
			throw new PrinterException("Method was called from UI thread", ERROR_INVALID_THREAD);
		}
		
		if (!connected || handle == 0) {
			throw new PrinterException(noConnectionMessage, ERROR_NO_CONNECTION);
		}
		
		if (linePrintService == null) {
			throw new PrinterException(serviceUnavailableMessage, ERROR_SERVICE_NOT_AVAILABLE);
		}

		JSONObject jsonRequest = new JSONObject();
		JSONObject jsonParams = new JSONObject();
		
		try {
			jsonRequest.put("jsonrpc", "2.0");
			jsonRequest.put("method", "lp.newLine");
			jsonParams.put("prtHandle", handle);
			jsonParams.put("numLines", 1);
			jsonRequest.put("params", jsonParams);
			jsonRequest.put("id", JsonRpc.nextId());
		} catch (JSONException e) {
			throw new PrinterException(e.getMessage(), ERROR_UNEXPECTED_EXCEPTION);
		}
		
		String response;
		
		try {
			response = linePrintService.execute(jsonRequest.toString());
		} catch (RemoteException e) {
			throw new PrinterException(e.getMessage(), ERROR_UNEXPECTED_EXCEPTION);
		}
		
		if (response == null) {
			throw new PrinterException("Null JSON-RPC response", ERROR_UNEXPECTED_EXCEPTION);
		} else {
			try {
				JSONObject jsonResponse = (JSONObject)new JSONTokener(response).nextValue();
				JSONObject jsonError = null;
				boolean hasResult = false;
				
				JsonRpc.RpcError error = null;
				
				// Fails if the version member is missing
				jsonResponse.getString("jsonrpc");
			
				if (jsonResponse.has("result")) {
					if (!jsonResponse.isNull("result")) {
						jsonResponse.getJSONObject("result");
					}
					
					hasResult = true;
				}
				
				if (!jsonResponse.isNull("error")) {
					jsonError = jsonResponse.getJSONObject("error");
					error = new JsonRpc.RpcError();
					error.code = jsonError.getInt("code");
					error.message = jsonError.getString("message");
				}
				
				if (!jsonResponse.isNull("id")) {
					jsonResponse.getInt("id");
				}
				
				if (error != null) {
					throw new PrinterException(error.message, error.code);
				}
				
				if (!hasResult) {
					throw new PrinterException("JSON-RPC response does not contain result", ERROR_UNEXPECTED_EXCEPTION);
				}
			} catch (JSONException e) {
				throw new PrinterException(e.getMessage(), ERROR_UNEXPECTED_EXCEPTION);
			}
		}
	}
	
	/**
	 * myLooper() returns null on a thread without a looper, which never equals the main looper, so
	 * plain worker threads pass. Only the main thread, whose looper is the main looper, gets true.
	 */
	public final boolean isOnMainThread() {
		return Looper.getMainLooper() == Looper.myLooper();
	}
	
	/**
	 * Delivers one event to each listener on the calling thread while holding the list's monitor,
	 * so add and remove calls from other threads wait until delivery ends. No event object is
	 * built when there are no listeners, and progress is passed on unchanged.
	 */
	public final void notifyProgress(int progress) {
		synchronized (progressListeners) {
			if (progressListeners.size() > 0) {
				PrintProgressEvent event = new PrintProgressEvent(printer, progress);

				for (PrintProgressListener listener : progressListeners) {
					listener.receivedStatus(event);
				}
			}
		}
	}
	
	/**
	 * Shared body of the style toggles. command is used word for word as the JSON-RPC method, so
	 * callers pass the full lp. name. The guards and reply checks are the same as in the output
	 * calls.
	 */
	public final void sendBooleanCommand(String command, boolean enabled) throws PrinterException {
		if (this.isOnMainThread()) {
			throw new PrinterException("Method was called from UI thread", ERROR_INVALID_THREAD);
		}
		
		if (!connected || handle == 0) {
			throw new PrinterException(noConnectionMessage, ERROR_NO_CONNECTION);
		}
		
		if (linePrintService == null) {
			throw new PrinterException(serviceUnavailableMessage, ERROR_SERVICE_NOT_AVAILABLE);
		}

		JSONObject jsonRequest = new JSONObject();
		JSONObject jsonParams = new JSONObject();
		
		try {
			jsonRequest.put("jsonrpc", "2.0");
			jsonRequest.put("method", command);
			jsonParams.put("prtHandle", handle);
			jsonParams.put("enabled", enabled);
			jsonRequest.put("params", jsonParams);
			jsonRequest.put("id", JsonRpc.nextId());
		} catch (JSONException e) {
			throw new PrinterException(e.getMessage(), ERROR_UNEXPECTED_EXCEPTION);
		}
		
		String response;
		
		try {
			response = linePrintService.execute(jsonRequest.toString());
		} catch (RemoteException e) {
			throw new PrinterException(e.getMessage(), ERROR_UNEXPECTED_EXCEPTION);
		}
		
		if (response == null) {
			throw new PrinterException("Null JSON-RPC response", ERROR_UNEXPECTED_EXCEPTION);
		} else {
			try {
				JSONObject jsonResponse = (JSONObject)new JSONTokener(response).nextValue();
				JSONObject jsonError = null;
				boolean hasResult = false;
				
				JsonRpc.RpcError error = null;
				
				// Fails if the version member is missing
				jsonResponse.getString("jsonrpc");
			
				if (jsonResponse.has("result")) {
					if (!jsonResponse.isNull("result")) {
						jsonResponse.getJSONObject("result");
					}
					
					hasResult = true;
				}
				
				if (!jsonResponse.isNull("error")) {
					jsonError = jsonResponse.getJSONObject("error");
					error = new JsonRpc.RpcError();
					error.code = jsonError.getInt("code");
					error.message = jsonError.getString("message");
				}
				
				if (!jsonResponse.isNull("id")) {
					jsonResponse.getInt("id");
				}
				
				if (error != null) {
					throw new PrinterException(error.message, error.code);
				}
				
				if (!hasResult) {
					throw new PrinterException("JSON-RPC response does not contain result", ERROR_UNEXPECTED_EXCEPTION);
				}
			} catch (JSONException e) {
				throw new PrinterException(e.getMessage(), ERROR_UNEXPECTED_EXCEPTION);
			}
		}
	}
}
