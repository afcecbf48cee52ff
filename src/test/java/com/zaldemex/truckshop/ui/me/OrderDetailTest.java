/*
 * Tests the order detail screen against orders that makeOrder creates with a given status. The
 * first test reads the address, item and price blocks of a status-1 order, then starts the dialer
 * and the payment screen, and makes a confirmed cancel that finishes with RESULT_OK. The second
 * seeds payment and after-sale images on a status-3 order with an after-sale record, checks that
 * both image strips open the previewer at the tapped index, and confirms receipt on a second
 * status-3 order.
 */
package com.zaldemex.truckshop.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldemex.truckshop.JobTest;
import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.stub.server.Model;
import com.zaldemex.truckshop.ui.index.PayOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import cc.shinichi.library.bean.ImageInfo;
import cc.shinichi.library.view.ImagePreviewActivity;

import static com.zaldemex.truckshop.ui.me.OrdersTest.confirmDialog;
import static com.zaldemex.truckshop.ui.me.OrdersTest.makeOrder;
import static com.zaldemex.truckshop.ui.me.OrdersTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The order detail's blocks, buttons by the order's flags, cancel, pay, call and image previews. */
public class OrderDetailTest extends JobTest {

    private static OrderDetailActivity open(String orderId) {
        OrderDetailActivity a = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("orderId", orderId)).setup().get();
        // The adapter field is awaited because the rows are read straight after open returns.
        waitFor(() -> a.adapter != null);
        return a;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void showsOrderCallsPaysAndCancelsWithResult() {
        String phone = "13600002001";
        signIn(phone);
        String id = makeOrder(phone, 1);
        OrderDetailActivity a = open(id);
        // Row 0 is the address block, row 1 holds the items in a nested list, and row 2 is the
        // footer with the totals and shop.
        assertEquals("张三   " + phone, text(row(a.recyclerView, 0), R.id.tv_receive));
        RecyclerView items = row(a.recyclerView, 1).findViewById(R.id.reclerView);
        assertEquals(2, items.getAdapter().getItemCount());
        View footer = row(a.recyclerView, 2);
        // 218.0 minus the 10.0 discount gives the 208.0 actually paid.
        assertEquals("¥218.0", text(footer, R.id.tv_price));
        assertEquals("-¥10.0", text(footer, R.id.tv_discount_amount2));
        assertEquals("¥208.0", text(footer, R.id.tv_actual_payment));
        assertEquals("店铺：重卡配件旗舰店", text(footer, R.id.tv_shop_name));
        // At status 1 the send block, the confirm button and the after-sale button are all hidden.
        assertEquals(View.GONE, footer.findViewById(R.id.layout_send).getVisibility());
        assertEquals(View.GONE, a.confirmTv.getVisibility());
        assertEquals(View.GONE, a.afterSaleTv.getVisibility());

        a.tv_call.performClick();
        assertEquals("tel:400-800-6688", shadowOf(a).getNextStartedActivity().getData().toString());
        a.payTv.performClick();
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(PayOrderActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(id, pay.getStringExtra("orderId"));

        a.canelTv.performClick();
        // Cancel asks for confirmation first, and confirmDialog answers it.
        confirmDialog();
        waitFor(a::isFinishing);
        assertEquals("订单取消成功。", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The server records status 5 for the cancelled order.
        assertEquals(5, server.state().order(id).orderStatus);
    }

    @Test
    public void imagesOpenPreviewAndConfirmReceiptIsNotReportedAsCancel() {
        String phone = "13600002002";
        signIn(phone);
        String id = makeOrder(phone, 3);
        String base = "http://127.0.0.1:" + server.port() + "/img/";
        Model.Order o = server.state().order(id);
        // Urls put on the server's order and after-sale record before opening make the footer show
        // its payment and after-sale image strips.
        o.payImages.addAll(Arrays.asList(base + "p1", base + "p2"));
        Model.AfterSale as = new Model.AfterSale();
        as.orderId = id;
        as.reason = "质量问题";
        as.images.addAll(Arrays.asList(base + "p3", base + "p4"));
        server.state().afterSales().put(id, as);
        // With refundStatus 1 and an after-sale record, the confirm and after-sale buttons are
        // hidden and the after-sale detail link is shown instead.
        o.refundStatus = 1;
        OrderDetailActivity a = open(id);
        assertEquals(View.GONE, a.confirmTv.getVisibility());
        assertEquals(View.GONE, a.afterSaleTv.getVisibility());
        assertEquals(View.VISIBLE, a.tv_aftersale_detail.getVisibility());
        a.tv_aftersale_detail.performClick();
        assertEquals(AfterSaleDetailActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Reading row 2 first brings the footer into layout, so the holder lookup below can find
        // it.
        row(a.recyclerView, 2);
        OrderDetailAdapter.FooterViewHolder footer = (OrderDetailAdapter.FooterViewHolder)
                a.recyclerView.findViewHolderForAdapterPosition(2);
        assertEquals(View.VISIBLE, footer.sendLayout.getVisibility());
        assertEquals(View.VISIBLE, footer.afterLayout.getVisibility());
        // The second payment image opens the preview at index 1 with both payment urls in order;
        // the after-sale strip opens at 0 with its own two urls.
        row(footer.recyclerView, 1).findViewById(R.id.container).performClick();
        assertPreview(shadowOf(a).getNextStartedActivity(), 1, base + "p1", base + "p2");
        row(footer.afterRecy, 0).findViewById(R.id.container).performClick();
        assertPreview(shadowOf(a).getNextStartedActivity(), 0, base + "p3", base + "p4");

        // A fresh status-3 order with no refund shows the after-sale button and no cancel.
        String shipped = makeOrder(phone, 3);
        OrderDetailActivity b = open(shipped);
        assertEquals(View.GONE, b.canelTv.getVisibility());
        assertEquals(View.VISIBLE, b.afterSaleTv.getVisibility());
        b.confirmTv.performClick();
        confirmDialog();
        waitFor(b::isFinishing);
        assertEquals("确认收货成功。", ShadowToast.getTextOfLatestToast());
        // Confirming receipt sets status 4 and shows the receipt toast rather than the cancel one.
        assertEquals(4, server.state().order(shipped).orderStatus);
    }

    /**
     * Checks that the intent starts ImagePreviewActivity at the given index with exactly the given
     * origin urls, in order; the extra is read back as Serializable, hence the unchecked cast.
     */
    @SuppressWarnings("unchecked")
    private static void assertPreview(Intent intent, int index, String... urls) {
        assertEquals(ImagePreviewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(index, intent.getIntExtra(ImagePreviewActivity.EXTRA_INDEX, -1));
        List<ImageInfo> images = (List<ImageInfo>) intent.getSerializableExtra(ImagePreviewActivity.EXTRA_IMAGES);
        assertEquals(urls.length, images.size());
        for (int i = 0; i < urls.length; i++) {
            assertEquals(urls[i], images.get(i).getOriginUrl());
        }
    }
}
