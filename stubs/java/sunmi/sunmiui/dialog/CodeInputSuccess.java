package sunmi.sunmiui.dialog;

/**
 * Stand-in for Sunmi UI's code entry callback (sunmi.sunmiui, not served by any registry).
 */
public interface CodeInputSuccess {
    void codeInputSuccess(String code);
}
