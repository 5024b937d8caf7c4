/*
 * Models the void exchange, command type 3: Request names the original transaction by its voucher
 * number, and Response reads the shared TransResponse result fields. Either class can be rebuilt
 * from a received Bundle through its Bundle constructor.
 */
package mx.zenmero.libsdk;

import android.os.Bundle;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import unnamed.BundleUtils;

/**
 * 作废交易触发
 */
public class VoidMsg {
    public static class Request extends BaseRequest {
        /** 原交易小票号 */
        @IntRange(from=0L, to=999999L)
        public int voucherNo;

        public Request() {

        }

        public int getCommandType() { return 3; }

        public void readFromBundle(Bundle bundle) {
            // Base request fields are read first, then the voucher number as an int under the same
            // key that writeToBundle uses.
            super.readFromBundle(bundle);
            this.voucherNo = BundleUtils.getInt(bundle, "_edc_request_voucher_no");
        }

        @NonNull
        public Bundle writeToBundle(@NonNull Bundle bundle) {
            super.writeToBundle(bundle);
            bundle.putInt("_edc_request_voucher_no", this.voucherNo);
            return bundle;
        }

        public boolean isEnabled() { return true; }

        /**
         * 原交易小票号
         */
        public int getVoucherNo() {
            return this.voucherNo;
        }

        /**
         * 原交易小票号
         */
        public void setVoucherNo(@IntRange(from=0L, to=999999L) int voucherNo) {
            this.voucherNo = voucherNo;
        }

        public String toString() {
            return this.appId + ' ' + this.voucherNo;
        }

        public Request(Bundle bundle) {
            this.readFromBundle(bundle);
        }
    }

    public static class Response extends TransResponse {
        public Response() {
        }

        public int getCommandType() { return 3; }

        public boolean isEnabled() {
            return true;
        }

        /**
         * This runs after TransResponse's field initializers, so the NO_CARD default for cardType
         * is replaced by the value read.
         */
        public Response(Bundle bundle) {
            this.readFromBundle(bundle);
        }
    }
}
