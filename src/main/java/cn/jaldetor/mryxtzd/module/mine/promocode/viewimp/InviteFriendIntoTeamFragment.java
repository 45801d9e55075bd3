/*
 * Shows the user's code image for joining a team, either loaded from the URL in the CodeBean
 * argument or picked from the gallery after storage permissions are granted. A picked image is
 * decoded on a worker thread, shown on the UI thread and handed to the presenter, which compresses
 * and uploads it and reports back through the PersonalCodeUploadView methods. Those callbacks
 * drive toasts and a progress dialog, and the final showProgress(100, true) makes the fragment ask
 * the presenter to submit the code. The poster button uses the CodeBean URL, or after an upload
 * the first uploaded image's URL.
 */
package cn.jaldetor.mryxtzd.module.mine.promocode.viewimp;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.basiclib.ui.permission.PermissionListener;
import cn.jaldetor.basiclib.utils.permission.PermissionHelper;
import cn.jaldetor.lib.image.ImageLoader;
import cn.jaldetor.mryxtzd.module.base.statistics.StatisticsManager;
import cn.jaldetor.mryxtzd.module.base.utils.LogUtils;
import cn.jaldetor.mryxtzd.module.mine.R;
import cn.jaldetor.mryxtzd.module.mine.promocode.contract.PersonalCodeUploadView;
import cn.jaldetor.mryxtzd.module.mine.promocode.bean.CodeBean;
import cn.jaldetor.mryxtzd.module.mine.promocode.presenter.ScanCodeIntoTeamFragmentPresenter;
import cn.jaldetor.mryxtzd.module.mine.withdraw.widget.ProcessDialog;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.mryxtzd.module.mvp.mvp.module.BaseMVPFragment;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

@NBSInstrumented
public class InviteFriendIntoTeamFragment extends BaseMVPFragment implements View.OnClickListener, PersonalCodeUploadView,PromoCodeActivity.ActivityUpdataIntoTeamFragmentInterface {

    private LinearLayout uploadCodeLayout;//没有二维码图片时的布局
    private LinearLayout showCodeLayout;//展示二维码时的布局
    private TextView generatePosterView;//一键生成海报 点击事件
    private TextView uploadCodeView;
    private ImageView uploadCodeImage;
    private TextView uploadAgainView;
    private ImageView codeImage;
    /**
     * Read from the arguments in disposeAll; a null bean or an empty code URL shows the upload
     * layout instead of the code.
     */
    private CodeBean codeBean;
    protected String logTag = getClass().getSimpleName();
    /**
     * Created on the first progress update and set back to null after the final one, so each
     * upload gets a fresh dialog.
     */
    private ProcessDialog progressDialog;
    private PermissionHelper permissionHelper;
    /**
     * Holds the bucket passed to setDownloadUrl after a successful token request; while it is
     * empty, the poster button uses the CodeBean URL.
     */
    private String downloadUrl;

    @Override
    protected IPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * The bean is stored under "codeBean", the key disposeAll reads back.
     */
    public static BaseMVPFragment newInstance(CodeBean codeBean) {
        Bundle args = new Bundle();
        args.putParcelable("codeBean", codeBean);
        InviteFriendIntoTeamFragment fragment = new InviteFriendIntoTeamFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * This relies on initListeners having set the views. The host activity must be
     * PromoCodeActivity, or the cast below throws.
     */
    @Override
    protected void initViews(View rootView) {
        generatePosterView.setOnClickListener(this);
        uploadCodeView.setOnClickListener(this);
        uploadCodeImage.setOnClickListener(this);
        uploadAgainView.setOnClickListener(this);
        ((PromoCodeActivity) getActivity()).setActivityUpdataIntoTeamFragmentInterface(this);
        permissionHelper = new PermissionHelper();
    }

    @Override
    protected void initListeners(View rootView){
        showCodeLayout = (LinearLayout)rootView.findViewById(R.id.ll_show_code);
        codeImage = (ImageView)rootView.findViewById(R.id.iv_code_to_join);
        uploadCodeLayout = (LinearLayout)rootView.findViewById(R.id.ll_show_upload_code);
        generatePosterView = (TextView)rootView.findViewById(R.id.tv_generate_poster);
        uploadCodeView = (TextView)rootView.findViewById(R.id.tv_upload_code);
        uploadCodeImage = (ImageView)rootView.findViewById(R.id.iv_upload_code);
        uploadAgainView = (TextView)rootView.findViewById(R.id.tv_upload_code_again);
    }

    @Override
    protected void disposeAll() {
        codeBean = this.getArguments().getParcelable("codeBean");
        // A missing bean or an empty URL shows the upload prompt; otherwise the stored code image
        // is loaded into codeImage.
        if(codeBean == null || TextUtils.isEmpty(codeBean.getCodeUrl())){
            showCodeLayout.setVisibility(View.GONE);
            uploadCodeLayout.setVisibility(View.VISIBLE);
        }else{
            uploadCodeLayout.setVisibility(View.GONE);
            showCodeLayout.setVisibility(View.VISIBLE);
            ImageLoader.with(getContext()).load(codeBean.getCodeUrl()).into(codeImage);
        }
    }

    /**
     * createPresenter returns this, and onClick, showPickedImage and showProgress cast presenter
     * back to this type.
     */
    protected ScanCodeIntoTeamFragmentPresenter newPresenter() {
        return new ScanCodeIntoTeamFragmentPresenter(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.mine_scan_code_into_team_fragment;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        if(id == R.id.tv_generate_poster){//生成海报
            StatisticsManager.trackEvent("click_makePicture", "module", "joinGroup");
            // An empty downloadUrl means no token reply arrived here, so the poster uses the
            // bean's URL, and nothing happens when there is no bean. Otherwise the URL comes from
            // the presenter's first image with downloadUrl as the base.
            if(TextUtils.isEmpty(downloadUrl)){
                if (codeBean != null) {
                    GeneratePosterActivity.skip(getActivity(), false, codeBean.getCodeUrl(), 1);
                }
            }else{
                String firstImageUrl = ((ScanCodeIntoTeamFragmentPresenter)presenter).getFirstImageUrl(downloadUrl);
                GeneratePosterActivity.skip(getActivity(), false, firstImageUrl, 1);
            }
        }else if(id == R.id.tv_upload_code || id == R.id.iv_upload_code){//上传图片
            // Both upload controls and the re-upload control run the same event and permission
            // request, differing only in the click id.
            StatisticsManager.trackEvent("click_upload", "module", "joinGroup");
            requestPermission();
        }else if(id == R.id.tv_upload_code_again){//再次上传图片
            StatisticsManager.trackEvent("click_upload", "module", "joinGroup");
            requestPermission();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * flag is passed as the request code, so the picked image comes back through the given
     * activity's onActivityResult. When no app handles ACTION_PICK, the exception is only printed
     * and nothing opens.
     */
    public static void pickImage(Activity context, int flag) {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            context.startActivityForResult(intent, flag);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * File reading and decoding are moved off the main thread; showPickedImage posts the view work
     * back to the UI thread.
     */
    @Override
    public void onImagePicked(String path) {
        final String path1 = path;
        new Thread(new Runnable() {
            @Override
            public void run() {
                showPickedImage(1, path1);
            }
        }).start();
    }


    private void showPickedImage(final int type, final String path1) {

        File file = new File(path1);
        if(file != null){
            // An empty file is deleted, and nothing is shown or uploaded.
            if(file.length() == 0){
                file.delete();
            }else{
                try {
                    FileInputStream fis = new FileInputStream(file);
                    final Bitmap bitmap;
                    try {
                        // The stream is closed in finally, so it is released even when decoding
                        // throws.
                        bitmap = NBSBitmapFactoryInstrumentation.decodeStream(fis);
                    } finally {
                        try {
                            fis.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    Activity activity = getActivity();
                    // The fragment may have been detached while decoding ran; without an activity
                    // there is no UI thread to post to, so the result is dropped.
                    if (activity == null) {
                        return;
                    }
                    // View changes and uploadImage run on the main thread; uploadImage starts an
                    // AsyncTask, which Android requires to be started from the main thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            uploadCodeLayout.setVisibility(View.GONE);
                            showCodeLayout.setVisibility(View.VISIBLE);
                            BitmapDrawable bd = new BitmapDrawable(bitmap);
                            // onImagePicked only ever passes type 1, so the image is always set
                            // and uploaded.
                            if (type == 1) {
                                codeImage.setImageDrawable(bd);
                                ((ScanCodeIntoTeamFragmentPresenter)presenter).uploadImage(path1);
                            }
                        }
                    });
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    @Override
    public void onImagePreparing() {
        showToast("准备处理图片,请稍后");
    }

    @Override
    public void onImageProcessed() {
        showToast("图片处理完成");
    }

    @Override
    public void onImageTooLarge() {
        showToast("图片过大，请选择5M以内的图片上传");
    }

    @Override
    public void onPathError() {
        showToast("图片路径获取错误");
    }

    @Override
    public void onUploadFailed() {
        showToast("上传图片失败");
    }

    @Override
    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    @Override
    public void showProgress(int progress, boolean isDone) {
        LogUtils.debug(logTag, "progress is " + progress + " & isDone is " + isDone);
        // Updates are shown only while the fragment is visible. Otherwise they are dropped,
        // except the final one, which still calls submitCode.
        if (isVisible()) {
            if (progressDialog == null) {
                progressDialog = new ProcessDialog(getActivity());
                progressDialog.setMessage("图片上传中...");
            }
            progressDialog.show();
            // Only the completion call, 100 together with isDone, dismisses the dialog and starts
            // submitCode; a plain 100 from the progress formula just updates the bar.
            if (progress == 100&&isDone) {
                progressDialog.updateProgress(100);
                progressDialog.dismiss();
                progressDialog = null;
                ((ScanCodeIntoTeamFragmentPresenter)presenter).submitCode();
            } else {
                progressDialog.updateProgress(progress);
            }
        } else if (progress == 100 && isDone) {
            ((ScanCodeIntoTeamFragmentPresenter) presenter).submitCode();
        }
    }

    @Override
    public void onUploadSuccess() {
        showToast("上传图片成功");
    }

    @Override
    public void onCodeExists() {
        showToast("个人码已存在");
    }

    @Override
    public void onCodeSubmitted(String resultUrl) {

    }




    /**
     * Asks for external storage read and write permissions. A grant opens the image picker; a
     * cancel shows a toast.
     */
    private void requestPermission() {
        permissionHelper.requestPermissions(getActivity(), new PermissionListener() {

            @Override
            public void onCancel(String s) {
                showToast("上传图片需要打开此权限,如有需要请进入-设置-打开");
            }

            @Override
            public void onGranted() {
                // The grant can arrive after the fragment has left its activity, so the picker
                // opens only when one is still attached.
                Activity activity = getActivity();
                if (activity != null) {
                    pickImage(activity, 1);
                }
            }

            @Override
            public void onNext(String permissionName, int status) {
            }

            @Override
            public void onNextClicked() {

            }

        }, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
    }

}
