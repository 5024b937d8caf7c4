/*
 * Models the reprint exchange, command type 6: Request sends only the original voucher number.
 * Response extends BaseResponse directly, so unlike the sale, void, settle and reauth responses it
 * carries none of the card, merchant or amount fields. Each side can be built empty or straight
 * from a received Bundle.
 */
package mx.zenmero.libsdk;

import android.os.Bundle;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import unnamed.BundleUtils;

/**
 * 重打印交易触发
 */
public class ReprintTransMsg {
    public static class Request extends BaseRequest {
        /** 原交易小票号 */
        @IntRange(from=0L, to=999999L)
        public int voucherNo;

        public Request() {
        }

        public int getCommandType() {
            return 6;
        }

        public void readFromBundle(Bundle bundle) {
            super.readFromBundle(bundle);
            // Uses the same request key as VoidMsg and ReauthMsg, so all three store the voucher
            // number the same way.
            this.voucherNo = BundleUtils.getInt(bundle, "_edc_request_voucher_no");
        }

        @NonNull
        public Bundle writeToBundle(@NonNull Bundle bundle) {
            super.writeToBundle(bundle);
            bundle.putInt("_edc_request_voucher_no", this.voucherNo);
            return bundle;
        }

        @Override
        public boolean isEnabled() {
            return true;
        }

        /**
         * 原交易小票号
         */
        public int getVoucherNo() {
            return this.voucherNo;
        }

        public void setVoucherNo(@IntRange(from=0L, to=999999L) int voucherNo) {
            this.voucherNo = voucherNo;
        }

        public String toString() {
            return this.appId + ' ' + this.voucherNo;
        }

        /**
         * The voucherNo field starts at 0, and readFromBundle then replaces it with the value from
         * the Bundle.
         */
        public Request(Bundle bundle) {
            this.readFromBundle(bundle);
        }
    }

    public static class Response extends BaseResponse {
        public Response() {
        }

        public int getCommandType() {
            return 6;
        }

        @Override
        public boolean isEnabled() {
            return true;
        }

        public Response(Bundle bundle) {
            this.readFromBundle(bundle);
        }
    }
}
