package app.mvp.event;

/**
 * Pair each register with an unregister on the same subscriber object.
 */
public class EventBusHelper {

    public static void register(Object subscriber) {
        h.a.a.c_2.c().k(subscriber);
    }

    public static void unregister(Object subscriber) {
        h.a.a.c_2.c().o(subscriber);
    }

    public static void post(Object object) {
        h.a.a.c_2.c().q(object);
    }
}
