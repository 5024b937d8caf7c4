/*
 * Models the reauthorization exchange, command type 12: Request carries an amount and the original
 * voucher number into a Bundle and back, and Response inherits the full transaction-result fields
 * from TransResponse. Request and Response both report 12, which ties a result to its request.
 */
package mx.zenmero.libsdk;

import android.os.Bundle;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import unnamed.BundleUtils;

/**
 * 重新授权交易触发
 */
public class ReauthMsg {
    public static class Request extends BaseRequest {

        /**
         * The IntRange bounds are lint checks only; nothing here rejects a value outside them at
         * runtime.
         */
        @IntRange(from=0L, to=9999999999L)
        public long amount;
        @IntRange(from=0L, to=999999L)
        public int voucherNo;

        @Override
        public boolean isEnabled() { return true; }

        @Override
        public int getCommandType() { return 12; }

        @Override
        public void readFromBundle(Bundle bundle) {
            // Base fields are read before the amount and voucher number. The keys and value types
            // here must match writeToBundle exactly: long for amount and int for voucherNo.
            super.readFromBundle(bundle);
            amount = BundleUtils.getLong(bundle, "_edc_request_amount");
            voucherNo = BundleUtils.getInt(bundle, "_edc_request_voucher_no");
        }

        @Override
        @NonNull
        public Bundle writeToBundle(@NonNull Bundle bundle) {
            super.writeToBundle(bundle);
            bundle.putLong("_edc_request_amount", amount);
            bundle.putInt("_edc_request_voucher_no", voucherNo);
            return bundle;
        }

        /**
         * 金额
         */
        public long getAmount() { return amount; }

        /**
         * 原交易小票号
         */
        public int getVoucherNo() { return voucherNo; }

        /**
         * 金额
         */
        public void setAmount(@IntRange(from=0L, to=9999999999L) long amount) { this.amount = amount; }

        /**
         * 原交易小票号
         */
        public void setVoucherNo(@IntRange(from=0L, to=999999L) int voucherNo) { this.voucherNo = voucherNo; }

        public String toString() {
            return appId + ' ' + amount + ' ' + voucherNo;
        }
    }

    public static class Response extends TransResponse {
        @Override
        public boolean isEnabled() { return true; }

        @Override
        public int getCommandType() { return 12; }
    }
}
