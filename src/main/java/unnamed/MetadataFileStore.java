/*
 * Locates per-session metadata files in one directory and parses user metadata from JSON.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.firebase.crashlytics.internal.common.UserMetadata;

import java.io.File;
import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

public class MetadataFileStore {

    public static final Charset UTF8_CHARSET = Charset.forName("UTF-8");
    public final File directory;

    public MetadataFileStore(File directory) {
        this.directory = directory;
    }

    public static UserMetadata parseUserMetadata(String rawValue) throws JSONException {
        // Malformed JSON makes the JSONObject constructor throw JSONException, which propagates to
        // the caller.
        JSONObject json = new JSONObject(rawValue);
        UserMetadata metadata = new UserMetadata();
        // isNull is true both for a missing key and for an explicit JSON null, so either case
        // leaves the user id null.
        metadata.setUserId(!json.isNull("userId") ? json.optString("userId", null) : null);
        return metadata;
    }

    @NonNull
    public File getKeysFile(String sessionId) {
        // Each session gets its own file name in the shared directory, built by
        // StringUtils2.concat from the session id, a kind tag and the .meta suffix.
        return new File(this.directory, StringUtils2.concat(sessionId, "keys", ".meta"));
    }

    @NonNull
    public File getUserFile(String sessionId) {
        // Uses the same naming scheme as the keys file, with the user tag.
        return new File(this.directory, StringUtils2.concat(sessionId, "user", ".meta"));
    }
}
