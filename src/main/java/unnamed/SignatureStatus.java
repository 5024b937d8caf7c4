/*
 * Lists signature-check outcomes with fixed integer codes; fromCode finds the constant with a
 * matching code by linear search and returns DEFAULT for any code outside 0 to 4.
 */
package unnamed;

public enum SignatureStatus {
    DEFAULT(0),
    UNKNOWN_CERT(1),
    TEST_KEYS_REJECTED(2),
    PACKAGE_NOT_FOUND(3),
    GENERIC_ERROR(4);

    public final int code;

    SignatureStatus(int code) {
        this.code = code;
    }

    public static SignatureStatus fromCode(int code) {
        for (SignatureStatus status : values()) {
            if (status.code == code) {
                return status;
            }
        }
        return DEFAULT;
    }
}
