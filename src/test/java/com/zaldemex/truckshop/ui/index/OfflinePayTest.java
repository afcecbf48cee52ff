/*
 * Drives the offline pay flow end to end under Robolectric. An unpaid order is seeded on the test
 * server, and PayTypeActivity is opened with a SubmitResponse carrying that order's id and number.
 * The header buttons switch its three pager pages, and the bank page's confirm button hands off to
 * UploadPayInfoActivity. That screen is fed two temporary JPEG files through a faked picker
 * result. The test then checks that the server recorded both pictures and that the confirming
 * screen started, and finally recreates the pay type activity to see the bank page show its
 * account number again.
 */
package com.zaldemex.truckshop.ui.index;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.zaldemex.truckshop.JobTest;
import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.bean.SubmitResponse;
import com.zaldemex.truckshop.stub.server.Model;

import org.junit.Test;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import static com.zaldemex.truckshop.ui.index.OrderSubmitTest.row;
import static com.zaldemex.truckshop.ui.index.PayOrderTest.unpaidOrder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The offline pay info pages (Alipay QR, bank account), then the payment pictures uploaded for the order. */
public class OfflinePayTest extends JobTest {
    static final String PHONE = "13700000905";

    @Test
    public void showsPayInfoAndUploadsPictures() throws Exception {
        signIn(PHONE);
        // unpaidOrder adds this very object to the server's order list and returns it, so the
        // later check on order.payImages reads what the server stored for the upload.
        Model.Order order = unpaidOrder(PHONE, "o-905", 120);
        SubmitResponse submitted = new SubmitResponse();
        submitted.setOrderId(order.orderId);
        submitted.setOrderNo(order.orderNo);
        // setup() takes the activity through create, start and resume; the controller is kept so
        // the activity can be recreated at the end.
        ActivityController<PayTypeActivity> c = Robolectric.buildActivity(PayTypeActivity.class, new Intent().putExtra("order", submitted)).setup();
        PayTypeActivity payType = c.get();
        ViewPager2 pages = payType.findViewById(R.id.viewpager_main);
        // The pager has no adapter until the pages are built, so the test waits for all three
        // pages before clicking the header buttons.
        waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getItemCount() == 3);
        click(payType.findViewById(R.id.ll_alipay));
        // The page is taken at the pager's current item after the click, so this relies on
        // ll_alipay moving the pager; the code image arrives later, hence the wait for a drawable.
        AlipayFragment alipay = (AlipayFragment) payType.fragments.get(pages.getCurrentItem());
        waitFor(() -> alipay.codeImage != null && alipay.codeImage.isShown() && alipay.codeImage.getDrawable() != null);
        click(payType.findViewById(R.id.ll_card));
        waitFor(() -> payType.findViewById(R.id.tv_copy) != null && payType.findViewById(R.id.tv_copy).isShown());
        assertEquals("3602000019200123456", ((TextView) payType.findViewById(R.id.tv_cardno)).getText().toString());
        click(payType.findViewById(R.id.tv_copy));
        // Reading the application's clipboard back shows that tv_copy put the shown account number
        // there, not some other text.
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("3602000019200123456", clip.getText().toString());

        click(payType.findViewById(R.id.tv_ok));
        // getNextStartedActivity consumes the recorded intent, and that same intent builds the
        // upload screen below so it gets the same extras.
        Intent next = shadowOf(payType).getNextStartedActivity();
        assertEquals(UploadPayInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("payWay"));

        UploadPayInfoActivity upload = Robolectric.buildActivity(UploadPayInfoActivity.class, next).setup().get();
        // With no picture chosen yet, uploading is refused with a toast and nothing starts.
        click(upload.findViewById(R.id.tv_upload));
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        ArrayList<ImageItem> picked = new ArrayList<>();
        // Two temporary files, each beginning with the JPEG start bytes FF D8 and a third byte of
        // 0 or 1, so their contents differ; the picker item needs only the path.
        for (int i = 0; i < 2; i++) {
            ImageItem item = new ImageItem();
            File f = File.createTempFile("pay", ".jpg");
            Files.write(f.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) i});
            item.path = f.getPath();
            picked.add(item);
        }
        // Tapping the first grid cell opens a choice dialog, and item position 1 of lv_select is
        // the choice that starts ImageGridActivity, as checked below.
        click(row(upload.findViewById(R.id.reclerView), 0));
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.lv_select);
        choices.performItemClick(null, 1, 1);
        Intent gallery = shadowOf(upload).getNextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), gallery.getComponent().getClassName());
        // Delivers the picked items as if the picker returned them, using the picker's own result
        // code and extra key.
        shadowOf(upload).receiveResult(gallery, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, picked));
        click(upload.findViewById(R.id.tv_upload));
        // The upload finishes some time after the click, so the test waits until the next activity
        // has been started.
        waitFor(() -> shadowOf(upload).peekNextStartedActivity() != null);
        Intent confirming = shadowOf(upload).getNextStartedActivity();
        assertEquals(OrderConfirmingActivity.class.getName(), confirming.getComponent().getClassName());
        assertEquals(order.orderId, confirming.getStringExtra("orderId"));
        assertEquals(2, order.payImages.size());
        assertTrue(upload.isFinishing());

        // recreated by the system, the pages get their pay info back from their arguments
        c.recreate();
        // After recreate() the activity and its pages are new instances, so views are looked up
        // through c.get() again, not through payType.
        waitFor(() -> c.get().findViewById(R.id.tv_cardno) != null && c.get().findViewById(R.id.tv_cardno).isShown());
        assertEquals("3602000019200123456", ((TextView) c.get().findViewById(R.id.tv_cardno)).getText().toString());
    }
}
