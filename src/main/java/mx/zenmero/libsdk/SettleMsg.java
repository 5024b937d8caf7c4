/*
 * Models the settlement exchange, command type 5: Request adds no fields to BaseRequest, so only
 * its base fields travel, and Response reads the shared TransResponse fields from the returned
 * Bundle.
 */
package mx.zenmero.libsdk;

import android.os.Bundle;

/**
 * 结算交易触发
 */
public class SettleMsg {

    public static class Request extends BaseRequest {
        public Request() {
        }

        public int getCommandType() { return 5; }

        public boolean isEnabled() {
            return true;
        }

        public Request(Bundle bundle) {
            this.readFromBundle(bundle);
        }
    }

    public static class Response extends TransResponse {
        public Response() {
        }

        public int getCommandType() { return 5; }

        public boolean isEnabled() {
            return true;
        }

        public Response(Bundle bundle) {
            readFromBundle(bundle);
        }
    }
}
