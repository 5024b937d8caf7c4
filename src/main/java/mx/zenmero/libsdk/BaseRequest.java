/*
 * Base for request messages carried in an Android Bundle: the app id, package name and logo image
 * travel under fixed _edc_ keys. Each subclass supplies its command type and adds its own fields
 * by overriding readFromBundle and writeToBundle, calling super first. writeToBundle also stores
 * the command type, which readFromBundle does not read back.
 */
package mx.zenmero.libsdk;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;

import androidx.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;

import unnamed.BundleUtils;

public abstract class BaseRequest implements Serializable {
    public String appId;
    public String logoImage;
    public String packageName;

    public abstract int getCommandType();
    public abstract boolean isEnabled();

    public void readFromBundle(Bundle data)
    {
        appId = BundleUtils.getString(data, "_edc_app_id");
        packageName = BundleUtils.getString(data, "_edc_app_package");
        logoImage = BundleUtils.getString(data, "_edc_logo_image");
    }

    /**
     * Writes into the caller's Bundle and returns that same Bundle, so subclasses can add keys and
     * return it.
     */
    public @NonNull Bundle writeToBundle(@NonNull Bundle data)
    {
        data.putInt("_edc_command_type", this.getCommandType());
        data.putString("_edc_app_id", appId);
        data.putString("_edc_app_package", packageName);
        data.putString("_edc_logo_image", logoImage);

        return data;
    }

    public String getAppId() {
        return appId;
    }

    public String getLogoImage() {
        return logoImage;
    }

    public void setLogoImage(String logoImage) {
        this.logoImage = logoImage;
    }

    /**
     * Stores the bitmap as the Base64 string of its PNG encoding; Base64.DEFAULT inserts line
     * breaks into long output.
     */
    public void setLogoImage(Bitmap bitmapImage) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] imgBytes = byteArrayOutputStream.toByteArray();
        this.logoImage = Base64.encodeToString(imgBytes, Base64.DEFAULT);
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public String toString() {
        return this.appId;
    }
}
