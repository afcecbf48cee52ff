/*
 * Checks how replies reach screens through RxHelper.handleResult and RxSubscribe. A reply with
 * code '200' passes its data on, another code reports its msg, HTTP 500 reports a generic network
 * text, and HTTP 401 or a token the server no longer accepts signs the user out. Signing out
 * clears the stored token, finishes the open screens and starts LoginActivity. The second test
 * also recomputes the request signature from CommonUtil.getSignMap with MD5 and compares it.
 */
package com.zaldemex.truckshop.net;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaldemex.truckshop.Constant;
import com.zaldemex.truckshop.JobTest;
import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.ui.LoginActivity;
import com.zaldemex.truckshop.ui.MainActivity;
import com.zaldemex.truckshop.ui.me.SettingActivity;
import com.zaldemex.truckshop.utils.CommonUtil;
import com.zaldemex.truckshop.utils.SPHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;
import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A reply with the sign-out code or HTTP 401 signs out to the login screen; the reply and signing rules. */
public class ExpiredLoginTest extends JobTest {
    private static final String PHONE = "13800000781";

    @Test
    public void signOutCodeLeavesOnlyLogin() {
        // Signs in properly first, then overwrites the stored token so the next request carries a
        // token the server does not know.
        signIn(PHONE);
        SPHelper.getInstance().putString(Constant.TOKEN_KEY, "no-longer-valid");
        // Two screens are open, so the test can check that signing out finishes both and starts
        // the login screen from SettingActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(main.findViewById(R.id.main_tab_mine));
        // The reply arrives only after the request completes, so the test waits for
        // SettingActivity to finish while the main looper runs.
        waitFor(setting::isFinishing);
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", SPHelper.getInstance().getString(Constant.TOKEN_KEY));
        // The toast can appear after the finish, so it is awaited as well.
        waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void replyCodesHttpErrorsAndSigning() throws Exception {
        String token = signIn(PHONE);
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        List<Object> values = new ArrayList<>();
        List<String> errors = new ArrayList<>();
        // Three replies: data present, data absent, and a non-200 code with a message. Gson's
        // default parsing accepts the unquoted names and single quotes.
        for (String json : new String[]{"{code:'200',data:'x'}", "{code:'200'}", "{code:'500',msg:'库存不足'}"}) {
            BaseResponse<String> reply = new Gson().fromJson(json, new TypeToken<BaseResponse<String>>() {}.getType());
            Observable.just(reply).compose(RxHelper.<String>handleResult()).subscribe(collect(screen, values, errors));
        }
        // waitFor runs the main looper until the two values and the one error have arrived.
        waitFor(() -> values.size() == 2 && errors.size() == 1);
        // A '200' reply without data still counts as success and delivers null.
        assertTrue(values.contains("x") && values.contains(null));
        assertEquals("库存不足", errors.get(0));

        // The HTTP 500 error is reported at once with the generic network text and, unlike a 401,
        // leaves the stored token unchanged.
        Observable.<String>error(new HttpException(Response.error(500, ResponseBody.create(null, ""))))
                .subscribe(collect(screen, values, errors));
        assertEquals("网络错误", errors.get(1));
        assertEquals(token, SPHelper.getInstance().getString(Constant.TOKEN_KEY));

        // Expected signing rules: the null value of c is left out of the keys, the keys are sorted
        // (a before b), and an array value joins its items with commas.
        Map<String, Object> params = new HashMap<>();
        params.put("b", 2);
        params.put("a", new String[]{"x", "y"});
        params.put("c", null);
        Map<String, String> headers = CommonUtil.getSignMap(params);
        assertEquals("a,b", headers.get("X-SIGN-KEYS"));
        assertEquals(token, headers.get("token"));
        // Signed text for this case: 'x,y' for a, then '2' for b with no separator, then
        // X-TIMESTAMP, then APP_SECRET.
        String text = "x,y2" + headers.get("X-TIMESTAMP") + CommonUtil.APP_SECRET;
        byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // X-SIGN must be the 32-digit lowercase hex of the MD5. %032x keeps the leading zeros that
        // BigInteger's own hex form would drop.
        assertEquals(String.format("%032x", new BigInteger(1, md5)), headers.get("X-SIGN"));

        // The assertions follow the subscribe directly, so the 401 path runs synchronously: error
        // text, finished screen, login started and token cleared.
        Observable.<String>error(new HttpException(Response.error(401, ResponseBody.create(null, ""))))
                .subscribe(collect(screen, values, errors));
        assertEquals("token过期...", errors.get(2));
        assertTrue(screen.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", SPHelper.getInstance().getString(Constant.TOKEN_KEY));
    }

    /**
     * Collects delivered values and error messages into the lists. The context is the screen that
     * signing out finishes.
     */
    private static RxSubscribe<String> collect(Context context, List<Object> values, List<String> errors) {
        return new RxSubscribe<String>(context) {
            @Override
            protected void _onNext(String s) {
                values.add(s);
            }

            @Override
            protected void _onError(String msg) {
                errors.add(msg);
            }
        };
    }
}
