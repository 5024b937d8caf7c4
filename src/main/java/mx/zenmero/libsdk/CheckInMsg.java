/*
 * Check-in message pair under command type 10. The request adds an amount and a voucher number to
 * the base fields, and the response only declares its type and enabled flag on top of
 * TransResponse.
 */
package mx.zenmero.libsdk;

import android.os.Bundle;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import unnamed.BundleUtils;

public class CheckInMsg {
    public static class Request extends BaseRequest
    {
        public @IntRange(from = 0, to = 9999999999L)
        long amount;
        public @IntRange(from = 0, to = 999999)
        int voucherNo;

        /**
         * Calls super first so the base keys are read, then reads the amount and voucher keys;
         * CheckOutMsg and PostAuthMsg use the same keys.
         */
        @Override
        public void readFromBundle(Bundle data)
        {
            super.readFromBundle(data);
            amount = BundleUtils.getLong(data, "_edc_request_amount");
            voucherNo = BundleUtils.getInt(data, "_edc_request_voucher_no");
        }

        @Override
        public @NonNull Bundle writeToBundle(@NonNull Bundle data)
        {
            super.writeToBundle(data);
            data.putLong("_edc_request_amount", amount);
            data.putInt("_edc_request_voucher_no", voucherNo);
            return data;
        }

        @Override
        public int getCommandType()
        {
            // Request and Response both return 10, and writeToBundle stores this value under
            // _edc_command_type.
            return 10;
        }

        @Override
        public boolean isEnabled()
        {
            return true;
        }

        public long getAmount() {
            return amount;
        }

        public int getVoucherNo() {
            return voucherNo;
        }

        public void setAmount(@IntRange(from = 0, to = 9999999999L) long amount) {
            this.amount = amount;
        }

        public void setVoucherNo(@IntRange(from = 0, to = 999999) int voucherNo) {
            this.voucherNo = voucherNo;
        }

        @Override
        public String toString() {
            return this.appId + " " + this.amount  + " " + this.voucherNo;
        }
    }

    public static class Response extends TransResponse
    {
        @Override
        public int getCommandType()
        {
            return 10;
        }

        @Override
        public boolean isEnabled()
        {
            return true;
        }
    }
}
