/*
 * Handles picking, cropping, compressing and uploading an image, plus two profile API calls, for
 * an IEditShowView. showPopup's dialog leads either to the image selector (selectPic) or, once
 * camera and storage permissions are granted, to the camera (setmethod). selectionPics and
 * takePhotos pass a selected or camera image to CropImageActivity along with the caller's type.
 * setPhotos compresses a file with Tiny, and uploadImage sends it as multipart, reporting the
 * returned picture URL or an error to the view. getEditPic and editUser map the server's result
 * codes to view callbacks.
 */
package com.renraro.unitedstatesmedicine.show.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.bean.UploadImageReturn;
import com.renraro.unitedstatesmedicine.base.myview.LoginStateDialog;
import com.renraro.unitedstatesmedicine.base.network.ApiRetrofit;
import com.renraro.unitedstatesmedicine.base.network.ApiService;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.mine.bean.BankListReturn2;
import com.renraro.unitedstatesmedicine.mine.myview.MyCustomDialog;
import com.renraro.unitedstatesmedicine.mine.utils.PhotoUtils;
import com.renraro.unitedstatesmedicine.show.activity.CropImageActivity;
import com.renraro.unitedstatesmedicine.show.view.IEditShowView;
import com.jaldabex.mycommonlibrary.selectphoto.utils.ImageSelectorUtils;
import com.jaldabex.mycommonlibrary.toast.ToastUtil;
import com.jaldabex.mycommonlibrary.utils.PermissionUtils;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Subscriber;

//编辑资料presenter
public class EditShowPresenter extends BasePresenter<IEditShowView>{
    /**
     * Upload progress dialog and its builder, both created anew on every setPhotos call.
     */
    public LoginStateDialog.Builder builder;
    public LoginStateDialog dialog2;
    /**
     * Camera output URI set by setmethod: a file URI, replaced on API 24 and above by a
     * FileProvider URI for the same file.
     */
    public Uri imageUri;
    private Activity activity;
    public EditShowPresenter(IEditShowView mView, Activity activity) {
        super(mView);
        this.activity = activity;
    }
    /**
     * Chooser dialog from showPopup; itemsOnClick dismisses it after any click.
     */
    public MyCustomDialog dialog;

    public void showPopup(Context context) {
        dialog = new MyCustomDialog.Builder(context).create(itemsOnClick);
        dialog.show();
    }

    /**
     * context is unused; the camera opens only after clickPermission's request is granted.
     */
    public void takePhoto(Context context) {
    	clickPermission();
    }



    /**
     * Opens the image selector with request code 17.
     */
    public void selectPic(){
        ImageSelectorUtils.openPhoto(activity, 17, true, 0);
    }

    /**
     * Crops the file PhotoUtils.getFile returns, the same call setmethod uses for the camera
     * output; type goes to the crop screen unchanged.
     */
    public void takePhotos(int type, Activity actx) {
        File file = PhotoUtils.getFile();
        CropImageActivity.actionStart(actx,Uri.fromFile(file).getPath(),type);
    }
    //设置他的头像或则证书
    public void setPhotos(final int type, final Context context,File file, final ImageView view) {
        // Each call builds a new builder and dialog; the dialog is shown unless create returned
        // one already showing.
        builder = new LoginStateDialog.Builder(context);
        dialog2 = builder.create(null);
        if (dialog2 != null && dialog2.isShowing()) {
            dialog2.dismiss();
        } else {
            dialog2.show();
        }
        builder.setTv_upload("图片上传中");
        final String path = file.toString();
      //压缩工具
        Tiny image = Tiny.getInstance();
        Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
        // Compressed output uses mConfig (ARGB_8888) at quality 80.
        options.config = mConfig;
        options.quality = 80;
        image.source(new File(path)).asFile().withOptions(options).compress(new FileCallback() {
			@Override
			public void callback(boolean isSuccess, String outfile) {
				// If compression fails and the source path is non-empty, the original file is
				// uploaded; both type branches make the same call.
				if (!isSuccess&&!TextUtils.isEmpty(path)) {
		            if(type == 1){
		                uploadImage(type,path,view);
		            }else{
		                uploadImage(type,path,view);
		            }
		        }
				// A non-empty outfile, the compressed copy, is uploaded; type is only passed
				// through.
				if (!TextUtils.isEmpty(outfile)) {
		            if(type == 1){
		                uploadImage(type,outfile,view);
		            }else{
		                uploadImage(type,outfile,view);
		            }
		        }
			}
		});
    }
    //选择相片的callback
    public void selectionPics(int type, Intent data, Activity actx) {
        if (PhotoUtils.hasSdcard()) {
            // Only the first path of select_result is used; an empty list does nothing.
            ArrayList<String> arrayList = data.getStringArrayListExtra("select_result");
            if (arrayList.size() == 0) {
                return;
            }
            String myurl = arrayList.get(0);

            File file = new File(myurl);
            // Resolves the selected path through PhotoUtils.getPath and rebuilds a file URI, so
            // the crop screen receives a plain path.
            Uri uri = Uri.fromFile(file);
            uri = Uri.fromFile(new File(PhotoUtils.getPath(actx, uri)));
            CropImageActivity.actionStart(actx,uri.getPath(),type);

        } else {
            ToastUtil.showToast(actx, "设备没有SD卡！");
        }
    }

    //上传头像证书
    public  void uploadImage(final int type, String paht ,final ImageView view) {
        // On API 24 and above, an empty VmPolicy replaces any earlier one, so StrictMode no longer
        // flags file URIs leaving the app.
        if (Build.VERSION.SDK_INT >= 24) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }

        ApiService mApiService = ApiRetrofit.getInstance().getApiService();
        Uri uri = Uri.fromFile(new File(paht));
        File imageFile = new File(uri.getPath());
        // The file goes in a form part named upload, under its own file name.
        RequestBody photo = RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);
        MultipartBody.Part part = MultipartBody.Part.createFormData("upload", imageFile.getName(), photo);
        Call<UploadImageReturn> call = mApiService.uploadImage(part);
        // enqueue returns at once; the result reaches the view only through these callbacks.
        call.enqueue(new Callback<UploadImageReturn>() {
            @Override
            public void onResponse(Call<UploadImageReturn> call, Response<UploadImageReturn> response) {
                // A successful status with a null body reaches no view callback.
                if (response.isSuccessful()) {
                    if(response != null && response.body() != null){
                        if (!TextUtils.isEmpty(response.body().getPic())) {
                            //删除拍照时临时存到本地的图片
                            if(!Uri.fromFile(PhotoUtils.getFile()).getPath().isEmpty()){
                                File file1 = new File(Uri.fromFile(PhotoUtils.getFile()).getPath());
                                if (file1.exists()) {
                                     file1.delete();
                                }
                            }
                            // The local file, not the server copy, is decoded into the view; both
                            // type branches do the same.
                            if (!TextUtils.isEmpty(paht)) {
                                if (type == 1) {
                                    if(view!=null){
                                        view.setImageBitmap(BitmapFactory.decodeFile(paht));
                                    }
                                } else {
                                    if(view!=null){
                                        view.setImageBitmap(BitmapFactory.decodeFile(paht));
                                    }
                                }
                            }
                            mView.getPic1(response.body().getPic());
                        }else {
                            // An empty picture URL is passed on as an empty string, not reported
                            // as an error.
                            mView.getPic1("");
                        }
                    }
                }
                else {
                    // A non-success HTTP status and a network failure both end in mView.error().
                    mView.error();
                }

            }

            @Override
            public void onFailure(Call<UploadImageReturn> call, Throwable t) {
                mView.error();
            }
        });

    }
    //拍照方法
    public void setmethod() {
        // Needs external storage; without it, only a toast is shown.
        boolean hasS = PermissionUtils.hasSdcard();
        if (hasS) {
            imageUri = Uri.fromFile(PhotoUtils.getFile());

            //兼容android7.0 使用共享文件的形式
            if (Build.VERSION.SDK_INT >= 24) {
                // The authority must match a FileProvider declared in the app's manifest, or
                // getUriForFile fails.
                imageUri = FileProvider.getUriForFile(activity, "com.renraro.unitedstatesmedicine.providers3", PhotoUtils.getFile());
            }
            // Request code 161 identifies the camera result.
            PhotoUtils.takePicture(activity, imageUri, 161);

        } else {
            ToastUtil.showToast(activity, "设备没有SD卡！");
        }
    }
    private Bitmap.Config mConfig = Bitmap.Config.ARGB_8888;
    private void clickPermission(){
        // request emits one Boolean, true only when both permissions are granted; on refusal the
        // system request is repeated with code 114, and errors and completion are ignored.
        new RxPermissions(activity)
                .request(Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if(granted){
                            setmethod();
                        }else{
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA,
                                    Manifest.permission.READ_EXTERNAL_STORAGE}, 114);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Handles both dialog options; a click on any other id still dismisses the dialog.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_sure:
                    selectPic();
                    break;
                case R.id.tv_photo:
                    takePhoto(activity);
                    break;
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    };

    /**
     * Only failures reach the view: result 1 does nothing, other codes pass the server's info to
     * getOnError, and a stream error or an exception while subscribing sends an empty message.
     */
    public void getEditPic(String user_id) {
        try {
        	addSubscription(mApiService.getUserPic(user_id),new Subscriber<BankListReturn2>() {
				@Override
				public void onCompleted() {
						
					
				}
	
				@Override
				public void onError(Throwable e) {
					mView.getOnError("");
				}
				@Override
				public void onNext(BankListReturn2 banklistreturn) {
	    	       	int result = banklistreturn.getResult();
					if(result==1){
					    
					}else {
						mView.getOnError(banklistreturn.getInfo());
					}
				}
			});
            
        } catch (Exception e) {
            mView.getOnError("");
        }
    }

    /**
     * Result 1 reports success, 2 or 3 a token error, and any other code the server's info; a
     * stream error or an exception while subscribing reports failure.
     */
    public void editUser( String showUid, String showDesc,String answerUid) {
    	try {
    		addSubscription(mApiService.editUser(showUid, showDesc, answerUid), new Subscriber<BankListReturn2>() {
				@Override
				public void onCompleted() {
						
					
				}
	
				@Override
				public void onError(Throwable e) {
				    mView.getUserSucc(false);
				}
				@Override
				public void onNext(BankListReturn2 banklistreturn) {
	    	       int result = banklistreturn.getResult();
					if(result==1){
						mView.getUserSucc(true);  
					}else if(result == 2 || result == 3){
						mView.getTokenError();
					}else{
						mView.getQuestError(banklistreturn.getInfo());
					}
				}
			});
}    	       	
        	     catch (Exception e) {
        	mView.getUserSucc(false);
        }
	}

}
