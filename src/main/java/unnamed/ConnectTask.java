/*
 * Connection step, run on a worker thread, that computes a scope set and then has each client in
 * the given list fetch its remote service. configureClients stores the scopes on the object at
 * manager.a.n, and the loop reads them back from that same object, so the write must come first.
 * Clients are visited in list order.
 */
package unnamed;

import androidx.annotation.WorkerThread;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.internal.zaaf;
import com.google.android.gms.common.api.internal.zaar;
import com.google.android.gms.common.internal.ClientSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class ConnectTask extends ConnectionTask {

  public final zaaf manager;
  public final ArrayList<Api.Client> clients;

  public ConnectTask(zaaf manager, ArrayList clients) {
    super(manager);
    this.manager = manager;
    this.clients = clients;
  }

  @WorkerThread
  @Override
  public final void configureClients() {
    zaar getServiceInterfaceApiClient = manager.a.n;
    // Set requiredScope of this client
    getServiceInterfaceApiClient.p = getScopesFromRequiredApis(manager);

    int clientsSize = clients.size();
    for (int i = 0; i < clientsSize; i++) {
      Api.Client client = clients.get(i);
      // Each client receives the manager's o field together with the scope set just stored.
      client.getRemoteService(manager.o, manager.a.n.p);
    }
  }

  /**
   * Starts from the settings' required scopes and adds the scopes of each API in the settings'
   * option map whose zac() key is absent from manager.a.g. Null settings give an empty, immutable
   * set.
   */
  private static Set<Scope> getScopesFromRequiredApis(zaaf manager) {
    Set<Scope> mInternalScopes;
    ClientSettings settings = manager.r;
    if (settings == null) {
      mInternalScopes = Collections.emptySet();
    } else {
      // Copying into a new HashSet keeps the additions below out of the settings' own
      // required-scope set.
      mInternalScopes = new HashSet<>(settings.getRequiredScopes());
      Map<Api<?>, ClientSettings.zaa> options = settings.zaa();
      for (Api<?> api : options.keySet()) {
        if (!manager.a.g.containsKey(api.zac())) {
          mInternalScopes.addAll(options.get(api).zaa);
        }
      }
    }

    return mInternalScopes;
  }
}
