/*
 * A static wrapper over greenrobot EventBus's default instance, used for register, unregister and
 * post.
 */
package app.mvp.event;

public class EventBusHelper {

    public static void register(Object subscriber) {
        // EventBus throws if the subscriber has no @Subscribe methods or is already registered.
        org.greenrobot.eventbus.EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(subscriber);
    }

    public static void post(Object object) {
        org.greenrobot.eventbus.EventBus.getDefault().post(object);
    }
}
