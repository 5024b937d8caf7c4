/*
 * OkHttp factory that hands back the single listener it was built with for every call.
 */
package unnamed;

import okhttp3.Call;
import okhttp3.EventListener;

public class EventListenerFactory implements EventListener.Factory {

    public final EventListener listener;

    public EventListenerFactory(EventListener listener) {
        this.listener = listener;
    }

    @Override
    public EventListener create(Call call) {
        return this.listener;
    }
}
