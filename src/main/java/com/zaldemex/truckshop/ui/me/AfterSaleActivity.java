/*
 * Lets a buyer file an after-sale request for one order: pick a type, a received-goods state and a
 * reason, enter an amount and a description, attach up to six images, then submit. initView reads
 * the order from the intent, sets defaults for its status and asks OrderPresenter for the reason
 * list. The presenter answers through response, keyed by an integer code. On submit, onClick
 * checks the form and then either sends the request at once, or compresses the images with Luban,
 * uploads them in one multipart body and sends the request only when the upload reply with its
 * URLs arrives. The submit reply sets RESULT_OK and closes the screen.
 */
package com.zaldemex.truckshop.ui.me;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.base.BaseActivity;
import com.zaldemex.truckshop.base.EntityView;
import com.zaldemex.truckshop.bean.FileResponse;
import com.zaldemex.truckshop.bean.ReasonBean;
import com.zaldemex.truckshop.presenter.OrderPresenter;
import com.zaldemex.truckshop.ui.dialog.SelectDialog;
import com.zaldemex.truckshop.ui.index.adapter.ImagePickerAdapter;
import com.zaldemex.truckshop.utils.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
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

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Also listens to its own image grid, so a tap on a thumbnail opens the preview and a tap on the
 * add cell offers camera or album.
 */
public class AfterSaleActivity extends BaseActivity<OrderPresenter> implements EntityView, ImagePickerAdapter.OnRecyclerViewItemClickListener {
    /**
     * The two request codes tell apart picker results and preview results in onActivityResult.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    /**
     * Position value the adapter reports for the add cell; onItemClick compares against it to
     * choose between preview and picking.
     */
    public static final int IMAGE_ITEM_ADD = -1;

    @BindView(R.id.rl_after_type)
    RelativeLayout rl_after_type;
    @BindView(R.id.tv_after_type)
    TextView tv_after_type;
    @BindView(R.id.rl_take_goods)
    RelativeLayout rl_take_goods;
    @BindView(R.id.tv_take_goods)
    TextView tv_take_goods;
    @BindView(R.id.rl_reason)
    RelativeLayout rl_reason;
    @BindView(R.id.tv_reason)
    TextView tv_reason;
    @BindView(R.id.ll_after_amount)
    LinearLayout ll_after_amount;
    @BindView(R.id.et_after_amount)
    EditText et_after_amount;
    @BindView(R.id.et_content)
    EditText contentEt;
    @BindView(R.id.reclerView)
    RecyclerView recyclerView;

    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    private ImagePickerAdapter adapter;

    /**
     * orderId, orderStatus and orderPrice come from the starting intent; orderPrice is also the
     * upper bound for the requested amount.
     */
    String orderId;
    int orderStatus;
    double orderPrice;
    //0未收到货1已收到货
    int deliveryStatus = -1;
    /**
     * Set only in initView ("0" when orderStatus is 3, otherwise "1") and sent with every
     * reason-list request.
     */
    String sendStatus = "0";
    //0仅退款，1退货退款，2换货
    int aftersaleType = 0;
    //退款原因
    String selectReason = "";
    //申请金额
    String after_amount;
    //已上传的图片
    List<FileResponse> files = new ArrayList<>();
    private int maxImgCount = 6;               //允许选择图片最大数
    /**
     * Read from the description box at submit and kept in a field, like after_amount, so the
     * upload reply in response can still send it.
     */
    String reasonNote = "";

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_aftersale;
    }


    @Override
    public void initView() {
        // A missing orderStatus extra reads as 0, which takes the else branch below.
        orderId = getIntent().getStringExtra("orderId");
        orderStatus = getIntent().getIntExtra("orderStatus", 0);
        orderPrice = getIntent().getDoubleExtra("orderPrice", 0);
        // Prefills the full price as text, e.g. 120.0 shows "120.0"; both branches below write the
        // same value again.
        et_after_amount.setText(orderPrice + "");
        selImageList = new ArrayList<>();
        adapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // Status 3 offers only refund-without-return and shows the delivery row starting at not
        // received; any other status offers three types, starts at return-and-refund, and hides
        // the delivery row fixed at received.
        if (orderStatus == 3) {
            after_types = new String[]{"我要退款（无需退货）"};
            tv_after_type.setText(after_types[0]);
            aftersaleType = 0;
            rl_take_goods.setVisibility(View.VISIBLE);
            tv_take_goods.setText("未收到货");
            deliveryStatus = 0;
            ll_after_amount.setVisibility(View.VISIBLE);
            et_after_amount.setText(orderPrice + "");
            sendStatus = "0";
        } else {
            after_types = new String[]{"我要退款（无需退货）", "退货退款", "换货"};
            tv_after_type.setText(after_types[1]);
            aftersaleType = 1;
            rl_take_goods.setVisibility(View.GONE);
            tv_take_goods.setText("已收到货");
            deliveryStatus = 1;
            ll_after_amount.setVisibility(View.VISIBLE);
            et_after_amount.setText(orderPrice + "");
            sendStatus = "1";
        }
        // First reason request; reasons stays empty until the code 88 reply fills it.
        presenter.afterSaleReasonList(deliveryStatus, sendStatus, aftersaleType);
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

    @OnClick({R.id.tv_after_type, R.id.tv_reason, R.id.tv_take_goods, R.id.tv_upload})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_after_type:     //售后类型
                new XPopup.Builder(getContext())
                        .isDestroyOnDismiss(true)
                        .asBottomList("", after_types,
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        // position indexes after_types, whose order matches the
                                        // aftersaleType codes 0, 1 and 2. Picking the current type
                                        // changes nothing, so with the one-item list of status 3
                                        // this block is never entered.
                                        if (aftersaleType != position) {
                                            aftersaleType = position;
                                            if (aftersaleType == 0) {
                                                rl_take_goods.setVisibility(View.VISIBLE);
                                                tv_take_goods.setText("未收到货");
                                                deliveryStatus = 0;
                                                ll_after_amount.setVisibility(View.VISIBLE);
                                            } else if (aftersaleType == 1) {
                                                rl_take_goods.setVisibility(View.GONE);
                                                tv_take_goods.setText("已收到货");
                                                deliveryStatus = 1;
                                                ll_after_amount.setVisibility(View.VISIBLE);
                                            } else if (aftersaleType == 2) {
                                                rl_take_goods.setVisibility(View.GONE);
                                                tv_take_goods.setText("已收到货");
                                                deliveryStatus = 1;
                                                // An exchange hides the amount field and resets it
                                                // to the full order price, so the amount check at
                                                // submit still passes.
                                                ll_after_amount.setVisibility(View.GONE);
                                                et_after_amount.setText(orderPrice + "");
                                            }
                                            tv_after_type.setText(text);
                                            // A change of type can invalidate the reason already
                                            // picked, so it is cleared until the user picks again
                                            // from the new list.
                                            selectReason = "";
                                            tv_reason.setText("");
                                            presenter.afterSaleReasonList(deliveryStatus, sendStatus, aftersaleType);
                                        }
                                    }
                                })
                        .show();
                break;
            case R.id.tv_take_goods:         //是否收到货
                new XPopup.Builder(getContext())
                        .isDestroyOnDismiss(true)
                        .asBottomList("", take_goods,
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        tv_take_goods.setText(text);
                                        // Index in take_goods equals the deliveryStatus code (0
                                        // not received, 1 received); the label is updated even
                                        // when the choice is unchanged.
                                        if (deliveryStatus != position) {
                                            deliveryStatus = position;
                                            selectReason = "";
                                            tv_reason.setText("");
                                            presenter.afterSaleReasonList(deliveryStatus, sendStatus, aftersaleType);
                                        }
                                    }
                                })
                        .show();
                break;
            case R.id.tv_reason:  //申请原因
                new XPopup.Builder(getContext())
                        .isDestroyOnDismiss(true)
                        .asBottomList("", reasons,
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        // Only this sets selectReason, which submit requires to be
                                        // non-empty.
                                        tv_reason.setText(text);
                                        selectReason = text;
                                    }
                                })
                        .show();
                break;
            case R.id.tv_upload:            //提交申请
                // Checks run in the order delivery, reason, amount, description, images; the first
                // failure shows a toast and returns with nothing sent.
                if (aftersaleType == 0 && deliveryStatus == -1) {
                    ToastUtils.showToast("请选择收货状态");
                    return;
                }

                if (TextUtils.isEmpty(selectReason)) {
                    ToastUtils.showToast("请选择申请原因");
                    return;
                }

                after_amount = et_after_amount.getText().toString().trim();
                // Order of checks: empty, then not a plain decimal number (such as "." or "1..2",
                // which Double.parseDouble would throw on), then zero, then above the order price.
                if (TextUtils.isEmpty(after_amount) || !after_amount.matches("\\d+\\.?\\d*|\\.\\d+") || Double.parseDouble(after_amount) == 0 || Double.parseDouble(after_amount) > orderPrice) {
                    ToastUtils.showToast("申请金额必须为0.01~" + orderPrice + "元");
                    return;
                }

                reasonNote = contentEt.getText().toString().trim();
                if (TextUtils.isEmpty(reasonNote)) {
                    ToastUtils.showToast("请输入您遇到的问题。");
                    return;
                }
                // Images are required unless orderStatus is 3.
                if (orderStatus != 3 && selImageList.size() == 0) {
                    ToastUtils.showToast("请选择图片");
                    return;
                }
                // With no images there is no upload; the request goes out directly with an empty
                // URL array.
                if (selImageList.size() == 0) {
                    presenter.afterSale(orderId, String.valueOf(aftersaleType), String.valueOf(deliveryStatus), selectReason, after_amount, reasonNote, new String[0]);
                } else {
                    List<File> list = new ArrayList<File>();
                    for (ImageItem imageItem : selImageList) {
                        list.add(new File(imageItem.path));
                    }
                    List<File> compressFiles = new ArrayList<>();

                    // ignoreBy(100) leaves files under 100 KB uncompressed; launch works
                    // asynchronously and reports through the listener below once per file.
                    Luban.with(AfterSaleActivity.this).load(list).ignoreBy(100)
                            .filter(new CompressionPredicate() {
                                @Override
                                public boolean apply(String path) {
                                    // Returns false for empty paths and for .gif files, so Luban
                                    // does not compress those.
                                    return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                                }
                            })
                            .setCompressListener(new OnCompressListener() { //设置回调
                                @Override
                                public void onStart() {
                                    // 压缩开始前调用
                                }

                                @Override
                                public void onSuccess(File file) {
                                    // Callbacks arrive once per file, and upload waits until every
                                    // selected image has produced one. If any compression calls
                                    // onError, the count never reaches the total and nothing is
                                    // uploaded; onError tells the user.
                                    compressFiles.add(file);
                                    // 全部压缩完成后一次性上传
                                    if (compressFiles.size() == selImageList.size()) {
                                        // The businessType and businessId form fields carry the
                                        // same "2" and orderId that uploadFile also receives.
                                        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                                                .addFormDataPart("businessType", "2")
                                                .addFormDataPart("businessId", orderId);
                                        for (File compressedFile : compressFiles) {
                                            // Every part is named "pictureList" so the server
                                            // receives them as one list, each under its own
                                            // file's name.
                                            builder.addFormDataPart("pictureList", compressedFile.getName(), RequestBody.create(MediaType.parse("image/*"), new File(compressedFile.getPath())));
                                        }
                                        MultipartBody body = builder.build();
                                        // The presenter's reply comes back to response with code
                                        // 52, which then sends the after-sale request with the
                                        // returned URLs.
                                        presenter.uploadFile(body, "2", orderId);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // 压缩过程出现问题时调用
                                    ToastUtils.showToast("图片压缩失败，请重新选择图片");
                                }
                            }).launch();
                }
                break;
        }
    }

    @Override
    public void response(int code, Object response) {
        switch (code) {
            // Each submit uploads every selected image again, so files holds only this upload's
            // results and a second submit sends no earlier URLs.
            case 52: //图片上传
                files.clear();
                files.addAll((List<FileResponse>) response);
                // The array has one slot per uploaded file and each URL goes to its file's index,
                // e.g. three replies fill images[0] to images[2] in reply order.
                String[] images = new String[files.size()];
                for (FileResponse file : files) {
                    images[files.indexOf(file)] = file.getUrl();
                }
                // Sends the type, delivery state, reason, amount and description captured at
                // submit time.
                presenter.afterSale(orderId, String.valueOf(aftersaleType), String.valueOf(deliveryStatus), selectReason, after_amount, reasonNote, images);
                break;
            case 55: //提交售后
                // RESULT_OK tells the starting screen that the request was filed.
                setResult(RESULT_OK);
                finish();
                break;
            case 88: //售后原因列表
                // Rebuilt on every reply, so after a type or delivery change the reason popup
                // lists only the new reasons.
                List<ReasonBean> beans = (List<ReasonBean>) response;
                reasons = new String[beans.size()];
                for (int i = 0; i < beans.size(); i++) {
                    reasons[i] = beans.get(i).getReason();
                }
                break;
        }
    }

    /**
     * Builds the choice dialog with the given names and shows it only while the activity is not
     * finishing; it is returned either way.
     */
    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String> names) {
        SelectDialog dialog = new SelectDialog(this, R.style.transparentFrameWindowStyle, listener, names);
        if (!this.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Any position other than the add cell opens the preview on the adapter's images, starting
        // at the tapped one.
        if (position != IMAGE_ITEM_ADD) {
            //打开预览
            Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
            intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) adapter.getImages());
            intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
            intentPreview.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
            startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
        } else {
            List<String> list = new ArrayList<>();
            list.add("拍照");
            list.add("相册");

            showDialog(new SelectDialog.SelectDialogListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Position 0 opens the camera and 1 the album; both cap this pick to the free
                    // slots, e.g. 4 images already chosen leaves a limit of 2.
                    switch (position) {
                        case 0: // 直接调相机
                            //限制图片数量
                            ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                            //打开选择,本次允许选择的数量
                            Intent cameraIntent = new Intent(AfterSaleActivity.this, ImageGridActivity.class);
                            // Makes the picker open the camera directly instead of the album grid.
                            cameraIntent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true); // 是否是直接打开相机
                            startActivityForResult(cameraIntent, REQUEST_CODE_SELECT);
                            break;
                        case 1:
                            //限制图片数量
                            ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                            //打开选择,本次允许选择的数量
                            Intent albumIntent = new Intent(AfterSaleActivity.this, ImageGridActivity.class);
                            startActivityForResult(albumIntent, REQUEST_CODE_SELECT);
                            break;
                    }
                }
            }, list);
        }
    }

    /**
     * Holds the latest picker or preview result; both branches of onActivityResult reuse it.
     */
    ArrayList<ImageItem> images = null;

    /**
     * 选择或预览图片返回
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // New picks are appended; a return from preview replaces the whole list, so deletions made
        // in preview carry over.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        }
    }

    /**
     * after_types is filled in initView, take_goods indexes match the deliveryStatus codes, and
     * reasons is filled by the code 88 reply, so the reason popup is empty until then.
     */
    String[] after_types = new String[]{};
    String[] take_goods = new String[]{"未收到货", "已收到货"};
    String[] reasons = new String[]{};

}
