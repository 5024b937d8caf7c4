package mx.zenmero.libsdk;

import android.os.Bundle;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import unnamed.BundleUtils;

/**
 * 消费交易
 */
public class SaleMsg {
    /**
     * Amounts are held in cents. setAmount and setTipAmount are overloaded: a long is taken as
     * cents, and a double is taken as whole units and multiplied by 100, so 12.5 becomes 1250. An
     * int argument such as setAmount(100) picks the long overload and stores 100 cents.
     * The double is rounded to the nearest cent.
     */
    public static class Request extends BaseRequest {

        /** 金额 */
        @IntRange(from=0L, to=9999999999L)
        public long amount;
        /** 小费金额 */
        @IntRange(from=0L, to=9999999999L)
        public long tipAmount;
        /** 分期期数 */
        public int msi;

        public Request() {

        }

        @Override
        public boolean isEnabled() { return true; }

        /**
         * Command type 2 must match Response.getCommandType().
         */
        @Override
        public int getCommandType() { return 2; }

        @Override
        public void readFromBundle(Bundle bundle) {
            super.readFromBundle(bundle);
            amount = BundleUtils.getLong(bundle, "_edc_request_amount");
            tipAmount = BundleUtils.getLong(bundle, "_edc_request_tip_amount");
            // msi has no range annotation and is sent exactly as set.
            msi = BundleUtils.getInt(bundle, "_edc_request_msi");
        }

        @Override
        @NonNull
        public Bundle writeToBundle(@NonNull Bundle bundle) {
            super.writeToBundle(bundle);
            bundle.putLong("_edc_request_amount", this.amount);
            bundle.putLong("_edc_request_tip_amount", this.tipAmount);
            bundle.putInt("_edc_request_msi", this.msi);
            return bundle;
        }

        /**
         * 金额
         */
        public long getAmount() { return this.amount; }

        /**
         * 分期期数
         */
        public int getMsi() { return this.msi; }

        /**
         * 小费金额
         */
        public long getTipAmount() { return this.tipAmount; }

        /**
         * 金额
         */
        public void setAmount(@IntRange(from=0L, to=9999999999L) long amount) { this.amount = amount; }

        /**
         * 分期期数
         */
        public void setMsi(int msi) { this.msi = msi; }

        /**
         * 小费金额
         */
        public void setTipAmount(@IntRange(from=0L, to=9999999999L) long tipAmount) { this.tipAmount = tipAmount; }

        public String toString() {
            return appId + ' ' + amount + ' ' + tipAmount + ' ' + msi;
        }

        /** 金额以元为单位传入，按分保存 */
        public void setAmount(double amount) { this.amount = Math.round(amount * 100d); }

        /** 小费金额以元为单位传入，按分保存 */
        public void setTipAmount(double tipAmount) { this.tipAmount = Math.round(tipAmount * 100d); }

        public Request(Bundle bundle) { readFromBundle(bundle); }
    }

    public static class Response extends TransResponse {
        public Response() {
        }

        public Response(Bundle bundle) {
            readFromBundle(bundle);
        }

        @Override
        public boolean isEnabled() { return true; }

        @Override
        public int getCommandType() { return 2; }
    }
}
