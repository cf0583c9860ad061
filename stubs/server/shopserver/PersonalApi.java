/*
 * Part of the shop server stand-in (see ShopServer): the endpoints of one area of the app.
 */
package shopserver;

class PersonalApi {

    static void register(ShopServer s) {
    }
}
