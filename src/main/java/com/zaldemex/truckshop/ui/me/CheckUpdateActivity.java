/*
 * Shows an update prompt, then downloads the APK from the "updateUrl" extra and installs it, using
 * InstallUtils for both steps. Tapping update swaps the button row for a circular progress view
 * and checks install permission. If permission is granted the download starts; if it is denied,
 * the system setting is offered first. One DownloadCallBack instance drives the progress view,
 * starts installation when the download completes and restores the button on failure. onResume
 * reattaches that callback while a download is still running.
 */
package com.zaldemex.truckshop.ui.me;

import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.base.BaseActivity;
import com.zaldemex.truckshop.widget.CircleProgressView;
import com.maning.updatelibrary.InstallUtils;

import java.util.List;

public class CheckUpdateActivity extends BaseActivity {

    private static final String apkName="huikapei";
    /**
     * A single callback shared by downloadApk and onResume, so progress keeps updating after the
     * user leaves and comes back during a download.
     */
    private InstallUtils.DownloadCallBack downloadCallBack;
    private static final int RC_PERMISSION_DELETE = 0X02;
    private static final int RC_PERMISSION_DOWNLOAD = 0X01;
    @BindView(R.id.circle_progress_view)
    CircleProgressView progressView;
    @BindView(R.id.layout_update)
    LinearLayout updateLayout;
    /**
     * Set in onComplete just before installApk receives it.
     */
    String apkDownloadPath;//下载文件路劲
    /**
     * Both are read from intent extras in initView; newVersion starts as an empty string but
     * becomes null if the extra is absent.
     */
    String url,newVersion="";

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_checkupdate;
    }

    @Override
    public void initView() {
        url=getIntent().getStringExtra("updateUrl");
        newVersion=getIntent().getStringExtra("newVersion");
        // Must run before any download starts, because downloadApk and onResume both hand this
        // callback to InstallUtils.
        initCallBack();
    }

    private void initCallBack() {
        //共用一个CallBack，用户回到窗口时依然能反映当前下载状态
        downloadCallBack = new InstallUtils.DownloadCallBack() {


            @Override
            public void onStart() {
                progressView.setProgress(0);

            }

            @Override
            public void onComplete(String path) {
                apkDownloadPath = path;
                // Forces the bar to full before installation begins, whatever the last onLoading
                // value was.
                progressView.setProgress(100);
                //直接下载之后，开始安装
                installApk(apkDownloadPath);


            }

            @Override
            public void onLoading(long total, long current) {
                // The percentage is computed in long arithmetic with multiplication first. For
                // example, 5,000,000 of 20,000,000 bytes gives 500,000,000/20,000,000 = 25;
                // dividing first would truncate every value below total to 0.
                progressView.setProgress((current*100)/total);
            }

            @Override
            public void cancle() {

            }

            @Override
            public void onFail(Exception e) {
                //下载失败，恢复更新按钮以便重试
                progressView.setVisibility(View.GONE);
                updateLayout.setVisibility(View.VISIBLE);
                Toast.makeText(getContext(), "下载失败，请重试", Toast.LENGTH_SHORT).show();
            }


        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        //复用CallBack
        if (InstallUtils.isDownloading()){
            InstallUtils.setDownloadCallBack(downloadCallBack);
        }
    }

    @OnClick({R.id.container,R.id.iv_close,R.id.tv_update})
    public void onClick(View v){
        switch (v.getId()){
            // The background container and the close icon fall through to the same finish call.
            case R.id.container:
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_update:
                // The visibility switch happens right after the permission check is started,
                // whatever its result; only onFail brings the button row back.
                checkInstallPermission();
                progressView.setVisibility(View.VISIBLE);
                updateLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Requests the all-files storage permission and runs the install permission check only when
     * every requested permission is granted.
     */
    private void update(){
        XXPermissions.with(this)
                .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if(all) {
                            //安装权限检测
                            checkInstallPermission();
                        }
                    }

                });
    }

    private void checkInstallPermission() {
        //先检测安装权限
        InstallUtils.checkInstallPermission(this, new InstallUtils.InstallPermissionCallBack() {
            @Override
            public void onGranted() {
                //有权限，开始下载
                downloadApk();
            }

            @Override
            public void onDenied() {
                //无权限，申请权限
                new AlertDialog.Builder(getContext()).setTitle("温馨提示").setMessage("必须授权才能安装APK，请设置允许安装")
                        .setNegativeButton("取消",null)
                        .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // After the user returns from the install-permission setting, the
                                // choice is made again: a grant starts the download, and a denial
                                // only shows a toast.
                                InstallUtils.openInstallPermissionSetting(CheckUpdateActivity.this, new InstallUtils.InstallPermissionCallBack() {
                                    @Override
                                    public void onGranted() {
                                        //有权限，开始下载
                                        downloadApk();
                                    }

                                    @Override
                                    public void onDenied() {
                                        //拒绝授权得不到安装权限，就算能下载完成，也会安装失败
                                        Toast.makeText(getContext(), "不允许安装没法更新程序！", Toast.LENGTH_SHORT).show();

                                    }


                                });
                            }
                        }).create().show();



            }
        });
    }

    /**
     * 下载
     */
    private void downloadApk() {
        // Passing the shared callback routes progress, installation and failure handling through
        // downloadCallBack.
        InstallUtils.with(this)
                .setApkUrl(url)
                .setCallBack(downloadCallBack)
                .startDownload();
    }


    private void installApk(String path) {
        //执行安装
        InstallUtils.installAPK(CheckUpdateActivity.this, path, new InstallUtils.InstallCallBack() {

            @Override
            public void onSuccess() {

                Toast.makeText(getContext(), "正在安装程序", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(Exception e) {
                Toast.makeText(getContext(), "安装失败", Toast.LENGTH_SHORT).show();
            }

        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
