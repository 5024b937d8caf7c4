/*
 * Pre-authorization message pair under command type 1. The request adds only an amount, with no
 * voucher number. Both classes offer a Bundle constructor that fills the new object through
 * readFromBundle.
 */
package mx.zenmero.libsdk;

import android.os.Bundle;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import unnamed.BundleUtils;

public class PreAuthMsg {

    public static class Request extends BaseRequest
    {
        /**
         * A long because 9999999999 exceeds the int range; the bound is a lint hint only.
         */
        public @IntRange(from = 0, to = 9999999999L)
        long amount;

        public Request()
        {
            super();
        }

        /**
         * Calls the overriding readFromBundle, so the base fields and the amount are read in one
         * step.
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
            amount = BundleUtils.getLong(data, "_edc_request_amount");
        }

        @Override
        public @NonNull Bundle writeToBundle(@NonNull Bundle data)
        {
            super.writeToBundle(data);
            data.putLong("_edc_request_amount", amount);
            return data;
        }

        @Override
        public int getCommandType()
        {
            return 1;
        }

        @Override
        public boolean isEnabled()
        {
            return true;
        }

        public long getAmount() {
            return amount;
        }

        public void setAmount(@IntRange(from = 0, to = 9999999999L) long amount) {
            this.amount = amount;
        }

        @Override
        public String toString() {
            return this.appId + " " + this.amount;
        }

    }

    public static class Response extends TransResponse
    {
        public Response(Bundle data)
        {
            super();
            // Fills the response through the readFromBundle it inherits via TransResponse.
            this.readFromBundle(data);
        }

        public Response()
        {
            super();
        }

        @Override
        public int getCommandType()
        {
            // Request and Response both return 1, which writeToBundle stores under
            // _edc_command_type.
            return 1;
        }

        @Override
        public boolean isEnabled()
        {
            return true;
        }
    }
}
