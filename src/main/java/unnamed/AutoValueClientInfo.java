/*
 * Immutable value holder for a client type and Android client info that fulfils the ClientInfo
 * contract with value-based equality. The nested Builder collects both fields through setters that
 * return the builder for chaining, and build hands them to the private constructor. Either field
 * may be null, and equals, hashCode and toString each handle a null member.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.datatransport.cct.internal.AndroidClientInfo;
import com.google.android.datatransport.cct.internal.ClientInfo;

public final class AutoValueClientInfo extends ClientInfo {

  public final ClientType clientType;

  public final AndroidClientInfo androidClientInfo;

  private AutoValueClientInfo(ClientType clientType, AndroidClientInfo androidClientInfo) {
    this.clientType = clientType;
    this.androidClientInfo = androidClientInfo;
  }

  @Nullable
  @Override
  public ClientType getClientType() {
    return clientType;
  }

  @Nullable
  @Override
  public AndroidClientInfo getAndroidClientInfo() {
    return androidClientInfo;
  }

  @Override
  public String toString() {
    return "ClientInfo{"
        + "clientType="
        + clientType
        + ", androidClientInfo="
        + androidClientInfo
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ClientInfo) {
      ClientInfo that = (ClientInfo) o;
      // Compares against any ClientInfo through its getters, not only this class, so another
      // implementation with equal members counts as equal; a null member matches only a null
      // member.
      return (this.clientType == null
              ? that.getClientType() == null
              : this.clientType.equals(that.getClientType()))
          && (this.androidClientInfo == null
              ? that.getAndroidClientInfo() == null
              : this.androidClientInfo.equals(that.getAndroidClientInfo()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is folded in by multiplying by 1000003 and then xoring its hash, with a null
    // field contributing 0; two instances with both members null therefore share the same wrapped
    // int hash.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (clientType == null) ? 0 : clientType.hashCode();
    h$ *= 1000003;
    h$ ^= (androidClientInfo == null) ? 0 : androidClientInfo.hashCode();
    return h$;
  }

  public static final class Builder extends ClientInfo.Builder {
    public ClientInfo.ClientType clientType;
    public AndroidClientInfo androidClientInfo;

    public Builder() {}

    @Override
    public ClientInfo.Builder setClientType(@Nullable ClientInfo.ClientType clientType) {
      this.clientType = clientType;
      return this;
    }

    @Override
    public ClientInfo.Builder setAndroidClientInfo(
        @Nullable AndroidClientInfo androidClientInfo) {
      this.androidClientInfo = androidClientInfo;
      return this;
    }

    @Override
    public ClientInfo build() {
      // Fields whose setters were never called stay null, so building straight away gives an
      // instance with both members null.
      return new AutoValueClientInfo(
          this.clientType, this.androidClientInfo);
    }
  }

}
