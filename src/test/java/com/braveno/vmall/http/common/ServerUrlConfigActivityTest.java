/*
 * Exercises the environment screen and checks that choosing an environment redirects real traffic.
 * The saved SERVER_LOCAL_LIST is emptied first. The same base and H5 URL pair is then added twice,
 * and the test checks that only one entry exists, both in the adapter and in the persisted JSON.
 * Tapping that entry must switch RequestManager, so the next SMS request reaches the second server
 * on port 18189 and not the rule's server.
 */
package com.braveno.vmall.http.common;

import static com.braveno.vmall.ShopServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.braveno.vmall.R;
import com.braveno.vmall.ShopServerRule;
import com.braveno.vmall.http.RequestManager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lib.parse.json.JsonParser;

import shopserver.ShopServer;

/** The environment screen: add (starting from an empty store), duplicate refused, select. */
@RunWith(RobolectricTestRunner.class)
public class ServerUrlConfigActivityTest {

    @Rule public ShopServerRule server = new ShopServerRule();

    @Test
    public void addedEnvironmentIsSelectedAndServesTheNextRequests() throws Exception {
        // A second server on its own port; it is stopped in finally, so the port is released even
        // when an assertion fails.
        ShopServer other = ShopServer.start(18189);
        try {
            // The empty string clears the stored list, so after the adds the expected count is
            // exactly one.
            AppCache.getInstance().putString("SERVER_LOCAL_LIST", "").commit();
            ServerUrlConfigActivity a = Robolectric.buildActivity(ServerUrlConfigActivity.class).setup().get();
            RecyclerView list = a.findViewById(R.id.recycle_view);
            // Two identical adds: the second click must be refused as a duplicate, leaving a
            // single entry.
            for (int i = 0; i < 2; i++) {
                ((EditText) a.findViewById(R.id.et_env)).setText("http://127.0.0.1:18189/");
                ((EditText) a.findViewById(R.id.et_env_net)).setText("http://127.0.0.1:18189/h5/");
                a.findViewById(R.id.btn_ex).performClick();
            }
            assertEquals(1, list.getAdapter().getItemCount());
            assertEquals(1, JsonParser.parseList(AppCache.getInstance().getString("SERVER_LOCAL_LIST", ""), ServerUrlBean.class).size());
            // RecyclerView only creates view holders after measure and layout; without a size,
            // findViewHolderForAdapterPosition would return null.
            list.measure(0, 0);
            list.layout(0, 0, 480, 800);
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            // Runs the work the selection posted to the main looper before the next request is
            // built.
            shadowOf(Looper.getMainLooper()).idle();

            String phone = "13800000003";
            RequestManager.getInstance().getApiService().sendSmsVerifyCode(RequestBody.create(MediaType.parse("application/json"),
                    "{\"userPhone\":\"" + phone + "\",\"messageType\":\"mall_login_by_phone\"}")).blockingFirst();
            waitFor(() -> other.store.lastSms(phone, "mall_login_by_phone") != null);
            // The rule's server never saw this SMS, which shows the request left for the newly
            // selected environment.
            assertEquals(null, server.server.store.lastSms(phone, "mall_login_by_phone"));
        } finally {
            other.stop();
        }
    }
}
