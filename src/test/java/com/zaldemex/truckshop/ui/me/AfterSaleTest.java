/*
 * Tests the after-sale screen for orders that makeOrder creates at status 4 and status 3. open
 * passes the order id, the status, a price of 208.0 and an order number as extras, and the status
 * decides which types and reasons are offered. The first test fills a return with images, runs the
 * picker, preview-delete and upload steps, then submits logistics and cancels on the detail
 * screen. The second covers refund only: the delivery choice swaps the reason list, and the amount
 * must lie between 0.01 and the order price.
 */
package com.zaldemex.truckshop.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.zaldemex.truckshop.JobTest;
import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.stub.server.Model;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import javax.imageio.ImageIO;

import static com.zaldemex.truckshop.ui.me.OrdersTest.choose;
import static com.zaldemex.truckshop.ui.me.OrdersTest.makeOrder;
import static com.zaldemex.truckshop.ui.me.OrdersTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** After-sale apply (choices, amount rule, images compressed and uploaded), its detail, cancel and logistics. */
public class AfterSaleTest extends JobTest {

    /**
     * orderPrice 208.0 is the upper bound in the amount-rule toast checked in the second test.
     */
    private static AfterSaleActivity open(String orderId, int status) {
        Intent intent = new Intent().putExtra("orderId", orderId).putExtra("orderStatus", status)
                .putExtra("orderPrice", 208.0).putExtra("orderNo", "TS1");
        return Robolectric.buildActivity(AfterSaleActivity.class, intent).setup().get();
    }

    /** A PNG of random pixels written to the cache folder: size 400 is well above Luban's 100 KB. */
    private static ImageItem picture(Activity a, String name, int size) throws Exception {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        // Seeding with the size makes each picture repeatable, and random pixels resist PNG
        // compression, so the 400-pixel file stays large on disk.
        Random random = new Random(size);
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                image.setRGB(x, y, random.nextInt());
            }
        }
        // The file is written to the activity's cache folder; the ImageItem carries only its path,
        // as a picker result would.
        File file = new File(a.getCacheDir(), name);
        ImageIO.write(image, "png", file);
        ImageItem item = new ImageItem();
        item.path = file.getPath();
        return item;
    }

    /**
     * Presses upload and expects a refusal toast read straight after the click, so it only fits
     * checks that fail before any request.
     */
    private static void submit(AfterSaleActivity a, String toast) {
        click(a.findViewById(R.id.tv_upload));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void receivedOrderAppliesWithImagesAndDetailTakesLogisticsAndCancels() throws Exception {
        String phone = "13600003001";
        signIn(phone);
        String id = makeOrder(phone, 4);
        AfterSaleActivity a = open(id, 4);
        assertEquals("退货退款", a.tv_after_type.getText().toString());
        // Reasons load asynchronously; a status-4 order gets three.
        waitFor(() -> a.reasons.length == 3);
        // The reason is checked before anything else, so this toast appears while every field is
        // still empty.
        submit(a, "请选择申请原因");
        click(a.tv_reason);
        choose("型号不适配");
        a.contentEt.setText("尺寸装不上");
        // 100 lies within 0.01 to 208.0, so the next refusal is about the missing images.
        a.et_after_amount.setText("100");
        submit(a, "请选择图片");

        // Row 0 of the image grid opens a list dialog, and item 1 of that list starts
        // ImageGridActivity.
        row(a.recyclerView, 0).performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_select);
        list.performItemClick(null, 1, 1);
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), pick.getComponent().getClassName());
        // The picker's limit is 6 images at this point.
        assertEquals(6, ImagePicker.getInstance().getSelectLimit());
        ImageItem big = picture(a, "big.png", 400);
        ImageItem small = picture(a, "small.png", 16);
        ImageItem third = picture(a, "third.png", 20);
        // Three items delivered by hand grow the grid to 4 rows: the three images plus one more
        // row.
        shadowOf(a).receiveResult(pick, ImagePicker.RESULT_CODE_ITEMS, new Intent()
                .putExtra(ImagePicker.EXTRA_RESULT_ITEMS, new ArrayList<>(Arrays.asList(big, small, third))));
        assertEquals(4, a.recyclerView.getAdapter().getItemCount());
        // Row 2 is the third image, so the preview-delete screen opens at position 2.
        row(a.recyclerView, 2).performClick();
        Intent preview = shadowOf(a).getNextStartedActivity();
        assertEquals(ImagePreviewDelActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(2, preview.getIntExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, -1));
        // RESULT_CODE_BACK with only two items drops the third image, and the grid shrinks to 3
        // rows.
        shadowOf(a).receiveResult(preview, ImagePicker.RESULT_CODE_BACK, new Intent()
                .putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, new ArrayList<>(Arrays.asList(big, small))));
        assertEquals(3, a.recyclerView.getAdapter().getItemCount());

        click(a.findViewById(R.id.tv_upload));
        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // On the status-4 path the record stores type 1 and deliveryStatus 1, along with the
        // chosen reason and the typed amount.
        Model.AfterSale as = server.state().afterSales().get(id);
        assertEquals(1, as.type);
        assertEquals(1, as.deliveryStatus);
        assertEquals("型号不适配", as.reason);
        assertEquals(100.0, as.refundAmount, 0);
        assertEquals(2, as.images.size());
        long bigBytes = new File(big.path).length();
        // Each image url ends with its upload key. The check on every upload that its bytes are
        // fewer than the big file's length holds for the big picture only if it was compressed
        // before upload; businessType "2" ties the uploads to after-sale.
        for (String url : as.images) {
            Model.Upload up = server.state().uploads().get(url.substring(url.lastIndexOf('/') + 1));
            assertEquals(id, up.businessId);
            assertEquals("2", up.businessType);
            assertTrue(up.bytes.length < bigBytes);
        }

        AfterSaleDetailActivity d = Robolectric.buildActivity(AfterSaleDetailActivity.class,
                new Intent().putExtra("orderId", id)).setup().get();
        // The detail loads asynchronously; contentEquals compares the CharSequence from getText
        // without converting it.
        waitFor(() -> "退货退款".contentEquals(d.typeTv.getText()));
        assertEquals("型号不适配", d.reasonTv.getText().toString());
        // The amount shows as the double 100.0 after the currency sign, not as the typed "100".
        assertEquals("¥100.0", d.amountTv.getText().toString());
        assertEquals("尺寸装不上", d.remarkTv.getText().toString());
        d.companyEt.setText("顺丰速运");
        d.logNoEt.setText("SF123456");
        click(d.findViewById(R.id.tv_submit));
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // The number typed in logNoEt is stored as logisticsInfo, and companyEt as expressCompany.
        assertEquals("SF123456", as.logisticsInfo);
        assertEquals("顺丰速运", as.expressCompany);
        click(d.findViewById(R.id.tv_cancel));
        waitFor(d::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(d).getResultCode());
        // Cancelling removes the after-sale record and sets the order's refundStatus back to 0.
        assertEquals(null, server.state().afterSales().get(id));
        assertEquals(0, server.state().order(id).refundStatus);
    }

    @Test
    public void shippedOrderRefundsOnlyWithDeliveryReasonsAndAmountRule() {
        String phone = "13600003002";
        signIn(phone);
        String id = makeOrder(phone, 3);
        AfterSaleActivity a = open(id, 3);
        // A status-3 order offers one type, with the not-received option preselected and its four
        // reasons.
        assertEquals("我要退款（无需退货）", a.tv_after_type.getText().toString());
        assertEquals(1, a.after_types.length);
        assertEquals("未收到货", a.tv_take_goods.getText().toString());
        waitFor(() -> a.reasons.length == 4 && a.reasons[0].equals("快递一直未送达"));
        click(a.tv_take_goods);
        // Switching the delivery choice replaces the reason list with three others; the wait
        // checks both the length and the first entry.
        choose("已收到货");
        waitFor(() -> a.reasons.length == 3 && a.reasons[0].equals("商品与描述不符"));
        click(a.tv_reason);
        choose("质量问题");
        // ".", "0" and "208.5" all fail the 0.01 to 208.0 rule, as unparsable, too small and too
        // large; "208" passes, so the next refusal is the empty description.
        a.et_after_amount.setText(".");
        submit(a, "申请金额必须为0.01~208.0元");
        a.et_after_amount.setText("0");
        submit(a, "申请金额必须为0.01~208.0元");
        a.et_after_amount.setText("208.5");
        submit(a, "申请金额必须为0.01~208.0元");
        a.et_after_amount.setText("208");
        submit(a, "请输入您遇到的问题。");
        a.contentEt.setText("少件");
        // This path needs no images; the stored record has type 0 and an empty image list.
        click(a.findViewById(R.id.tv_upload));
        waitFor(a::isFinishing);
        Model.AfterSale as = server.state().afterSales().get(id);
        assertEquals(0, as.type);
        assertEquals(1, as.deliveryStatus);
        assertEquals(208.0, as.refundAmount, 0);
        assertTrue(as.images.isEmpty());
    }
}
