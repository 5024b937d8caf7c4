/*
 * Tab change listener for data binding: it first calls the optional user listener, if one is set,
 * and then always notifies the InverseBindingListener so the bound value is read back after every
 * change.
 */
package unnamed;

import android.widget.TabHost;

import androidx.databinding.InverseBindingListener;

public class TabChangeBinding implements TabHost.OnTabChangeListener {

    public final InverseBindingListener bindingListener;

    public final TabHost.OnTabChangeListener tabListener;

    public TabChangeBinding(TabHost.OnTabChangeListener tabListener,
                         InverseBindingListener bindingListener) {
        this.tabListener = tabListener;
        this.bindingListener = bindingListener;
    }

    @Override
    public void onTabChanged(String tabId) {
        if (tabListener != null) {
            tabListener.onTabChanged(tabId);
        }
        bindingListener.onChange();
    }
}
