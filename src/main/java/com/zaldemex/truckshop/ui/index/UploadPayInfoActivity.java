/*
 * Collects payment-proof images, compresses them with Luban and posts them with the order id and
 * pay way as one multipart form, then opens the order-confirming screen. selImageList is the
 * master list; the grid adapter holds a copy, refreshed by setImages after each change. Grid taps
 * open either the preview-and-delete screen or, on the add tile, a camera/album chooser. Their
 * results arrive in onActivityResult. The upload runs from onClick through the per-file onSuccess
 * callbacks to presenter.uploadFile, and ends when response receives code 52.
 */
package com.zaldemex.truckshop.ui.index;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.base.BaseActivity;
import com.zaldemex.truckshop.base.EntityView;
import com.zaldemex.truckshop.bean.SubmitResponse;
import com.zaldemex.truckshop.presenter.OrderPresenter;
import com.zaldemex.truckshop.ui.dialog.SelectDialog;
import com.zaldemex.truckshop.ui.index.adapter.ImagePickerAdapter;
import com.zaldemex.truckshop.utils.ToastUtils;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 上传线下支付凭证：选择图片，压缩后按订单上传，然后进入待确认页
 */
public class UploadPayInfoActivity extends BaseActivity<OrderPresenter> implements EntityView, ImagePickerAdapter.OnRecyclerViewItemClickListener {
    /**
     * These request codes tell picker results apart from preview results in onActivityResult.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    /**
     * Matches the -1 that ImagePickerAdapter reports for its add tile.
     */
    public static final int IMAGE_ITEM_ADD = -1;

    @BindView(R.id.reclerView)
    RecyclerView recyclerView;

    /**
     * The adapter keeps its own copy of this list, so every change here must be followed by
     * adapter.setImages.
     */
    private ArrayList<ImageItem> selImageList = new ArrayList<>();
    private ImagePickerAdapter adapter;
    /**
     * Caps both the grid and the picker. At 6 images the add tile disappears, and with 2 chosen
     * the picker allows 6 - 2 = 4 more.
     */
    private int maxImgCount = 6;
    /**
     * Both come from the launching intent in initView; the upload form, the presenter call and
     * response all use the order id.
     */
    SubmitResponse order;
    String payWay;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_upload_payinfo;
    }

    @Override
    public void initView() {
        order = (SubmitResponse) getIntent().getSerializableExtra("order");
        payWay = getIntent().getStringExtra("payWay");
        adapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).titleBar(R.id.titlebar).init();
    }

    @Override
    public OrderPresenter createPresenter() {
        return new OrderPresenter();
    }

    @OnClick(R.id.tv_upload)
    public void onClick(View view) {
        // With no images nothing is compressed or sent; the toast asks the user to choose a
        // picture.
        if (selImageList.size() == 0) {
            ToastUtils.showToast("请选择图片");
            return;
        }
        List<File> list = new ArrayList<>();
        for (ImageItem imageItem : selImageList) {
            list.add(new File(imageItem.path));
        }
        // Filled across Luban's callbacks, one file per onSuccess. It is effectively final so the
        // anonymous listener can add to it.
        List<File> compressFiles = new ArrayList<>();
        // Files under the ignoreBy threshold of 100 KB are not recompressed. Luban reports each
        // file separately through the listener.
        Luban.with(this).load(list).ignoreBy(100)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        compressFiles.add(file);
                        // 全部压缩完成后一次性上传
                        if (compressFiles.size() == selImageList.size()) {
                            // businessType is fixed to "1", businessId is the order id and payWay
                            // comes from the intent. Each image becomes its own pictureList part,
                            // named after its compressed file.
                            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                                    .addFormDataPart("businessType", "1")
                                    .addFormDataPart("businessId", order.getOrderId())
                                    .addFormDataPart("payWay", payWay);
                            for (File compressedFile : compressFiles) {
                                builder.addFormDataPart("pictureList", compressedFile.getName(), RequestBody.create(MediaType.parse("image/*"), compressedFile));
                            }
                            // The presenter gets the built body, plus the same business type and
                            // order id as separate arguments.
                            presenter.uploadFile(builder.build(), "1", order.getOrderId());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A file that fails never reaches onSuccess, so the count stays short and
                        // no upload is sent from this tap.
                        ToastUtils.showToast("图片压缩失败");
                    }
                }).launch();
    }

    @Override
    public void response(int code, Object response) {
        // Code 52 means the upload finished. finish removes this screen, so back does not return
        // to it.
        if (code == 52) {
            Intent intent = new Intent(this, OrderConfirmingActivity.class);
            intent.putExtra("orderId", order.getOrderId());
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // A real image was tapped: the preview screen gets the adapter's list, may delete items
        // and returns the ones left.
        if (position != IMAGE_ITEM_ADD) {
            Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
            // The cast holds because setImages always stores an ArrayList.
            intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) adapter.getImages());
            intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
            intentPreview.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
            startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
        } else {
            List<String> names = new ArrayList<>();
            names.add("拍照");
            names.add("相册");
            new SelectDialog(this, R.style.transparentFrameWindowStyle, new SelectDialog.SelectDialogListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The limit is worked out again each time from the current count; for example,
                    // 6 allowed and 4 chosen lets the picker accept 2.
                    ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                    Intent intent = new Intent(UploadPayInfoActivity.this, ImageGridActivity.class);
                    // 0 直接打开相机，1 相册
                    intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, position == 0);
                    startActivityForResult(intent, REQUEST_CODE_SELECT);
                }
            }, names).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or preview returns no intent, and the selection stays as it was.
        if (data == null) {
            return;
        }
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && requestCode == REQUEST_CODE_SELECT) {
            // New picks are added after the existing ones, then copied into the adapter.
            selImageList.addAll((ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS));
            adapter.setImages(selImageList);
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK && requestCode == REQUEST_CODE_PREVIEW) {
            selImageList.clear();
            selImageList.addAll((ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS));
            adapter.setImages(selImageList);
        }
    }
}
