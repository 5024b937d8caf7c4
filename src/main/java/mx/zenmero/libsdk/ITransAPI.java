package mx.zenmero.libsdk;

import android.content.Intent;

/**
 * The send step accepts any BaseRequest, and the result step returns the matching BaseResponse.
 */
public interface ITransAPI {
    boolean doTrans(BaseRequest req);

    BaseResponse onResult(int reqCode, int resultCode, Intent data);
}
