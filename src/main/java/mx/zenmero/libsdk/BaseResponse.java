/*
 * Base for response messages carried in an Android Bundle: a response code, a message and the app
 * id under fixed _edc_ keys. Subclasses give the command type, which writeToBundle stores but
 * readFromBundle ignores.
 */
package mx.zenmero.libsdk;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.io.Serializable;

import unnamed.BundleUtils;

public abstract class BaseResponse implements Serializable {
    public String appId;
    public int rspCode;
    public String rspMsg;

    public abstract int getCommandType();
    public abstract boolean isEnabled();

    public void readFromBundle(Bundle data)
    {
        rspCode = BundleUtils.getInt(data, "_edc_response_code");
        rspMsg = BundleUtils.getString(data, "_edc_response_message");
        appId = BundleUtils.getString(data, "_edc_app_id");
    }

    public @NonNull Bundle writeToBundle(@NonNull Bundle data)
    {
        data.putInt("_edc_command_type", this.getCommandType());
        data.putInt("_edc_response_code", rspCode);
        data.putString("_edc_response_message", rspMsg);
        data.putString("_edc_app_id", appId);

        return data;
    }

    public String getAppId() {
        return appId;
    }

    public int getRspCode() {
        return rspCode;
    }

    public String getRspMsg() {
        return rspMsg;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setRspCode(int rspCode) {
        this.rspCode = rspCode;
    }

    public void setRspMsg(String rspMsg) {
        this.rspMsg = rspMsg;
    }

    /**
     * Joins app id, code and message with single spaces; a missing string prints as "null".
     */
    @Override
    public String toString() {
        return this.appId + " " + this.rspCode + " " + this.rspMsg;
    }
}
