/*
 * Client builder for a Google Play services Api. Each buildClient call constructs a new zzj from
 * the context, looper, client settings and both connection listeners.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.internal.clearcut.zzj;

public final class ClearcutClientBuilder extends Api.AbstractClientBuilder {

  @Override
  public final Api.Client buildClient(
      Context context,
      Looper looper,
      ClientSettings clientSettings,
      Object o,
      GoogleApiClient.ConnectionCallbacks connectionCallbacks,
      GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
    // The options argument o is not passed to zzj, so any options given with the Api do not reach
    // this client.
    return new zzj(context, looper, clientSettings, connectionCallbacks, connectionFailedListener);
  }
}
