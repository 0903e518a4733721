/*
 * Lets an Activity or Fragment obtain an image path from either the camera or the system picker,
 * optionally passing it through the system crop activity before handing the path to a
 * ChooseCallBack. choosePicture or choosePictureByCrop shows a two-item dialog and starts an
 * external activity. The host must forward its results to onActivityResult, which resolves a file
 * path and hands it to bitmapUtil, whose reply arrives in bitMapCallBack. That callback either
 * delivers the path or starts cropping, and crop results come back through onActivityResult again.
 * Fields such as requestCode, photoUri, img and isCrop carry state between these steps, so one
 * selection should finish before another starts.
 */
package com.priretix.app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.priretix.app.R;

import java.io.File;

public class ChoosePictureUtil {
    Activity activity;
    Fragment fragment;
    BitmapUtil bitmapUtil;
    FileUtil fileUtil;
    ProgressDialog dialog;
    private ChooseCallBack callback;
    /**
     * Image currently being handled: first the MediaStore row inserted for the camera or the
     * picker's URI, then, when cropping, a file URI of the path returned by bitmapUtil.
     */
    private Uri photoUri;
    /**
     * Base code from the last choose call, from which the flow derives four codes. For base 100
     * they are 100 camera, 101 picker, 102 crop after camera and 103 crop after picker, so the
     * host must not use those codes for its own requests.
     */
    private int requestCode;
    private boolean isCrop;
    /**
     * File URI of fileCrop, set by cropPhoto; the crop activity writes there and onActivityResult
     * reads the path back from it.
     */
    private Uri img;
    private File fileCrop;
    private int aspectX,aspectY,outputX,outputY;
    /**
     * Receives bitmapUtil's result for the camera code (base) and the picker code (base+1); adding
     * 2 to those gives the crop codes base+2 and base+3. The caller's callback always gets the
     * base code, whichever route was taken.
     */
    private BitmapUtil.BitMapCallBack bitMapCallBack=new BitmapUtil.BitMapCallBack() {
        @Override
        public void callBack(int requestCode, String imagePath) {
            dialog.dismiss();
            if (ChoosePictureUtil.this.requestCode==requestCode){

                if (isCrop){
                    // The crop input switches to the file returned by bitmapUtil rather than the
                    // original content URI.
                    photoUri=Uri.fromFile(new File(imagePath));
                    cropPhoto(requestCode+2,aspectX,aspectY,outputX,outputY);
                }else {
                    callback(ChoosePictureUtil.this.requestCode, imagePath);
                }
            }else if (ChoosePictureUtil.this.requestCode+1==requestCode){

                if (isCrop){
                    photoUri=Uri.fromFile(new File(imagePath));
                    cropPhoto(requestCode+2,aspectX,aspectY,outputX,outputY);
                }else {
                    callback(ChoosePictureUtil.this.requestCode, imagePath);
                }
            }

        }
    };
    /**
     * The fragment should be attached, since its host activity backs the progress dialog; results
     * then arrive in the fragment's onActivityResult.
     */
    public ChoosePictureUtil(Fragment fragment){
        this.fragment=fragment;
        this.activity=fragment.getActivity();
        bitmapUtil=new BitmapUtil(fragment.getContext());
        fileUtil=new FileUtil(fragment.getContext());
        init();
    }
    public ChoosePictureUtil(Activity activity){
        this.activity=activity;
        bitmapUtil=new BitmapUtil(activity);
        fileUtil=new FileUtil(activity);
        init();
    }
    void init(){
        // Not cancelable, so the user cannot dismiss it while bitmapUtil works; bitMapCallBack
        // dismisses it.
        dialog=new ProgressDialog(activity);
        dialog.setCancelable(false);
        dialog.setMessage("数据加载中……");
    }

    public void setChooseCallBack(ChooseCallBack callBack){
        this.callback=callBack;
    }

    public void choosePicture(final int requestCode){
        if (!fileUtil.checkSDCard()){
            Toast.makeText(activity,"内存卡不存在",Toast.LENGTH_SHORT).show();
            return;
        }
        // Set on every call, and isCrop is reset, so settings from an earlier choosePictureByCrop
        // call don't carry over.
        bitmapUtil.setCallBack(bitMapCallBack);
        this.requestCode=requestCode;
        isCrop=false;
        new AlertDialog.Builder(activity, R.style.DialogItem).setItems(new String[]{"拍摄照片", "选择图片"}, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Item 0 launches the camera with the base code and item 1 the picker with base+1;
                // dismissing the dialog starts nothing.
                switch (which) {
                    case 0:
                        shooting(requestCode);
                        break;
                    case 1:
                        choosePhoto(requestCode+1);
                        break;

                }
            }
        }).show();
    }

    /**
     * 拍照或相册选取图片，并裁剪
     * @param requestCode
     * @param fileOut
     * @param ax
     * @param ay
     * @param ox
     * @param oy
     */
    public void choosePictureByCrop(final int requestCode, File fileOut, int ax,int ay,int ox,int oy){
        if (!fileUtil.checkSDCard()){
            Toast.makeText(activity,"内存卡不存在",Toast.LENGTH_SHORT).show();
            return;
        }
        bitmapUtil.setCallBack(bitMapCallBack);
        this.requestCode=requestCode;
        isCrop=true;
        // Parent directories are created up front so the crop activity has somewhere to write its
        // output.
        fileCrop=fileOut;
        if (!fileCrop.getParentFile().exists()){
            fileCrop.getParentFile().mkdirs();
        }
        // Stored for bitMapCallBack, which starts the crop only after bitmapUtil returns a path.
        aspectX = ax;
        aspectY = ay;
        outputX = ox;
        outputY = oy;
        new AlertDialog.Builder(activity, R.style.DialogItem).setItems(new String[]{"拍摄照片", "选择图片"}, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        shooting(requestCode);
                        break;
                    case 1:
                        choosePhoto(requestCode+1);
                        break;

                }
            }
        }).show();
    }


    /**
     * 要在onActivityResult()中调用
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // Only OK results are processed; a cancelled picker or crop does nothing, and only a
        // cancelled camera needs cleanup.
        if (resultCode==Activity.RESULT_OK){
            if (this.requestCode==requestCode){
                // The camera writes to EXTRA_OUTPUT instead of returning data, so the path is
                // resolved from the photoUri that shooting set.
                dialog.show();
                String str = fileUtil.getFileAbsolutePath(activity, this.photoUri);
                bitmapUtil.rotateBitmapDegree(requestCode, str);
            }else if (this.requestCode+1==requestCode){
                // The picker returns its choice in data; without it, nothing is passed on.
                if (data!=null && data.getData()!=null){
                    this.photoUri=data.getData();
                    String str = fileUtil.getFileAbsolutePath(activity, this.photoUri);
                    bitmapUtil.rotateBitmapDegree(requestCode, str);
                }else {
                    Toast.makeText(activity,"选择图片文件出错",Toast.LENGTH_SHORT).show();
                }
            }else if (this.requestCode+2==requestCode){
               // Both crop codes read the result from img, because the crop was asked to write to
               // a file and not to return data.
               String imagePath = fileUtil.getFileAbsolutePath(activity, img);
                if (!TextUtils.isEmpty(imagePath)){
                    callback(ChoosePictureUtil.this.requestCode, imagePath);
                }else {
                    Toast.makeText(activity,"选择图片文件出错",Toast.LENGTH_SHORT).show();
                }

            }else if (this.requestCode+3==requestCode){
                String imagePath = fileUtil.getFileAbsolutePath(activity, img);
                if (!TextUtils.isEmpty(imagePath)){
                    callback(ChoosePictureUtil.this.requestCode, imagePath);
                }else {
                    Toast.makeText(activity,"选择图片文件出错",Toast.LENGTH_SHORT).show();
                }
            }
        }else if (this.requestCode==requestCode){
            // The camera wrote no photo, so the empty row shooting inserted for it is removed.
            activity.getContentResolver().delete(this.photoUri, null, null);
        }

    }

    private void callback(final int requestCode, final String imagePath) {

        if (callback != null) {
            // Posted to the main looper so the caller can touch views even if the path arrives on
            // another thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.callback(requestCode, imagePath);
                }
            });
        }

    }

    private void shooting(int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // An empty MediaStore row gives the camera a URI to write the full-size photo to.
        photoUri = activity.getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        if (activity instanceof Activity){
            if (fragment!=null){
                // Starting from the fragment routes the result to the fragment's onActivityResult.
                fragment.startActivityForResult(intent, requestCode);
            }else {
                activity.startActivityForResult(intent, requestCode);
            }

        }else {
            Toast.makeText(activity,"不能使用非Activity的子类",Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * 选择图片
     * @param requestCode
     */
    private void choosePhoto(int requestCode) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (activity instanceof Activity){
            if (fragment!=null){
                fragment.startActivityForResult(intent, requestCode);
            }else {
                activity.startActivityForResult(intent, requestCode);
            }
        }else {
            Toast.makeText(activity,"不能使用非Activity的子类",Toast.LENGTH_SHORT).show();
        }
    }

    private void cropPhoto(int requestCode, int aspectX, int aspectY, int outputX, int outputY) {

        img=Uri.fromFile(fileCrop);
        // The extras ask for an aspectX:aspectY crop, scaled to outputX by outputY pixels and
        // written as JPEG to img.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(photoUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, img);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection

        if (fragment!=null){
            fragment.startActivityForResult(intent, requestCode);
        }else {
            activity.startActivityForResult(intent, requestCode);
        }

    }

    /**
     * Implemented by the caller to receive the final image path together with the base request
     * code, on the main thread.
     */
    public interface ChooseCallBack{
        void callback(int requestCode, String imagePath);
    }

}
