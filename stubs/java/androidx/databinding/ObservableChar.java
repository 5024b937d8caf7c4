package androidx.databinding;

/**
 * Stand-in for data binding's ObservableChar (androidx.databinding runtime/baseLibrary, not served by
 * any registry): a char that notifies its callbacks when it changes.
 */
public class ObservableChar extends BaseObservable {
    private char value;

    public ObservableChar(char value) {
        this.value = value;
    }

    public char get() {
        return value;
    }

    public void set(char value) {
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }
}
