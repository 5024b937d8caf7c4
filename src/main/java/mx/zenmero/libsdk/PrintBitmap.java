/*
 * Print-bitmap message pair under command type 8. The request carries the image as a string under
 * _edc_request_print_bitmap. The response extends BaseResponse directly, so it holds only the
 * code, message and app id.
 */
package mx.zenmero.libsdk;

import android.os.Bundle;

import androidx.annotation.NonNull;

import unnamed.BundleUtils;

public class PrintBitmap {
    public static class Request extends BaseRequest
    {
        /**
         * Held as a String rather than a Bitmap so it goes into a Bundle with putString; the
         * caller decides its encoding.
         */
        public String bitmap;

        public Request()
        {
            super();
        }

        /**
         * Reads the base fields and the bitmap string through the overriding readFromBundle.
         */
        public Request(Bundle req)
        {
            super();
            this.readFromBundle(req);
        }

        @Override
        public void readFromBundle(Bundle data)
        {
            super.readFromBundle(data);
            bitmap = BundleUtils.getString(data, "_edc_request_print_bitmap");
        }

        @Override
        public @NonNull Bundle writeToBundle(@NonNull Bundle data)
        {
            super.writeToBundle(data);
            data.putString("_edc_request_print_bitmap", bitmap);
            return data;
        }

        @Override
        public int getCommandType()
        {
            return 8;
        }

        @Override
        public boolean isEnabled()
        {
            return true;
        }

        public String getBitmap() {
            return bitmap;
        }

        public void setBitmap(String bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public String toString() {
            // Prints the whole bitmap string after the app id, so the output can be long.
            return this.appId + " " + this.bitmap;
        }

    }

    public static class Response extends BaseResponse
    {
        public Response(Bundle data)
        {
            super();
            this.readFromBundle(data);
        }

        public Response()
        {
            super();
        }

        @Override
        public int getCommandType()
        {
            return 8;
        }

        @Override
        public boolean isEnabled()
        {
            return true;
        }
    }
}
