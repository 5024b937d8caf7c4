/*
 * Message pair under command type 9 that carries nothing beyond the base classes. The request's
 * Bundle overrides only call super, and the response extends BaseResponse directly.
 */
package mx.zenmero.libsdk;

import android.os.Bundle;

import androidx.annotation.NonNull;

public class PrintDetailTransMsg
{
    public static class Request extends BaseRequest
    {

        @Override
        public int getCommandType()
        {
            return 9;
        }

        @Override
        public boolean isEnabled()
        {
            return true;
        }

        @Override
        public void readFromBundle(Bundle data)
        {
            super.readFromBundle(data);
        }

        @Override
        public @NonNull Bundle writeToBundle(@NonNull Bundle data)
        {
            super.writeToBundle(data);
            return data;
        }
    }

    public static class Response extends BaseResponse {

        @Override
        public int getCommandType()
        {
            return 9;
        }

        @Override
        public boolean isEnabled()
        {
            return true;
        }
    }
}
