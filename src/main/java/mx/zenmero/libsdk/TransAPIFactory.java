/*
 * Returns a new TransApiImpl bound to the given activity on every call.
 */
package mx.zenmero.libsdk;

import android.app.Activity;

import unnamed.TransApiImpl;

/**
 * 交易API工厂
 */
public class TransAPIFactory {
    /**
     * 创建交易API
     */
    public static ITransAPI createTransAPI(Activity activity) {
        return new TransApiImpl(activity);
    }
}
