/*
 * Lets the user fill five photo slots, each taken with the camera or picked from the gallery,
 * uploads each photo to the server and can ask the server to delete it again. A click on a slot
 * image opens a camera-or-gallery dialog, and the resulting file goes to putPictuerUril with that
 * slot's index 0 to 4. The index travels through the upload callback in Message.arg1, so the
 * main-thread handler knows which view, bean setter and preference key to update. Each uploaded
 * URL is kept under a per-slot key in the "UserInfo" SharedPreferences, and the delete buttons
 * read that same key. All network work runs off the main thread and reports back only through
 * handler messages.
 */
package com.welrolia.nonroadmachinery.ui.carOwnerFragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import bean.UserBeanOne;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.welrolia.nonroadmachinery.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment listens for clicks itself, so onClick tells the ten clickable views apart by view
 * id.
 */
public class TwoToTwoFragment extends Fragment implements View.OnClickListener {

    /**
     * Slot views in index order: img01 is slot 0 and img05 is slot 4. Upload results, delete
     * buttons and the refill loader all address them in this order.
     */
    private ImageView img01, img02, img03, img04, img05;
    private TextView tv01, tv02, tv03, tv04, tv05;
    /**
     * Copies of the bean's five paths, refreshed after every successful upload.
     */
    private String jxhgzNew =null, qtyjxNew =null, jsz =null, jsc=null, jsb=null;
    /**
     * Created in onActivityCreated only when still null, so one instance collects the uploaded
     * URLs for the whole life of the fragment.
     */
    private UserBeanOne mUserBeanTwo;
    private SharedPreferences sPreferences;
    private SharedPreferences.Editor spEditor;
    /**
     * userLX selects the refill flow in intentID. imgToDetele holds the server URL for the current
     * delete request and must be set before detelePictuerUril starts, because post2 reads it later
     * on a background thread.
     */
    private String userLX=null, imgToDetele =null;
    /**
     * Delete buttons, one per slot, in the same order as img01 to img05.
     */
    private ImageView imgHGZ, imgQTYJX, imgJS_TWO_01, imgJS_TWO_02, imgJS_TWO_03;

    // 添加图片的类型
    public static final int CAMERA_REQUEST_CODE = 0;
    /**
     * Gallery request codes 1 to 5 serve slots 0 to 4. The camera uses 101 to 105 instead, and
     * CAMERA_REQUEST_CODE (0) is only used as the permission request code in okPut.
     */
    public static final int GALLERY_REQUEST_CODE = 1;
    public static final int GALLERY_REQUEST_CODE_2 = 2;
    public static final int GALLERY_REQUEST_CODE_3 = 3;
    public static final int GALLERY_REQUEST_CODE_4 = 4;
    public static final int GALLERY_REQUEST_CODE_5 = 5;
    /**
     * Last gallery URI received, overwritten by every gallery result.
     */
    private Uri imageUri;
    /**
     * Set as a side effect of every patrUri call to the path that call returned.
     */
    private String mPhotoPath;
    /**
     * newFile_1 to newFile_5 hold the camera output path per slot until the camera returns.
     * tempFile is the single file that the next putPictuerUril uploads, so it must be assigned
     * just before that call.
     */
    private File newFile_1, newFile_2, newFile_3, newFile_4, newFile_5, tempFile;
    /**
     * Shared by uploads and deletes; each new request replaces the reference, and the handler
     * dismisses whichever dialog it holds at that moment.
     */
    private ProgressDialog progressDialog;
    /**
     * Handler message codes. SUCCESS, ERROR_1, ERROR_2, SUCCESS_2 and SUCCESS_UI (0x2c, which is
     * 44) must stay distinct, because handleMessage switches on them alone.
     */
    private static final int SUCCESS = 11;
    private static final int ERROR_1 = 12;
    private static final int ERROR_2 = 13;
    private static final int SUCCESS_2 = 2;
    /**
     * url_app prefixes the upload and delete endpoints. pictuerUrl prefixes the trimmed file path
     * returned by an upload, and pictuerID holds the last full image URL built that way.
     */
    private String url_app = "", pictuerID, pictuerUrl = "";
    /**  已存在的网络图片路径，重填备案时加载显示*/
    private String jx1_tp, jx2_tp, jx3_tp, other_tp, hgz_tp;

    final int[] imageSC = {R.mipmap.shangchuan};

    private Toast toast = null;
    /**
     * Reuses one Toast, so a new message replaces the text on screen instead of queueing behind
     * the old one. Centre gravity is set only when the Toast is first created.
     */
    private void showToast(String s) {
        if (toast != null) {
            toast.setText(s);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        } else {
            toast = Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    @Override
    public void onDestroy() {
        // Removes the five slot keys so that the next instance of this screen does not see paths
        // from this one. This relies on spEditor, which is only assigned in onActivityCreated.
        super.onDestroy();
        /** 清除sp 中图片路径地址 */
        spEditor.remove("jxhgzNewTP");
        spEditor.remove("qtyjxNewTP");
        spEditor.remove("jszTP");
        spEditor.remove("jscTP");
        spEditor.remove("jsbTP");
        spEditor.commit();
    }

    /**
     * Only inflates the layout; the views are looked up later in intentID, after the view exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_two_to_two, container, false);
    }

    /**
     * Runs after onCreateView, so getView() is non-null when intentID reads from it.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (mUserBeanTwo == null) {
            mUserBeanTwo = new UserBeanOne();
        }

        // Both roots come from string resources: url_app for the endpoints and pictuerUrl for
        // building displayable image URLs.
        url_app = getResources().getString(R.string.url_root);
        pictuerUrl = getResources().getString(R.string.url_root_tp);
        // The same "UserInfo" preferences hold the refill data read here and the per-slot keys
        // written after uploads.
        sPreferences = getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        spEditor = sPreferences.edit();
        userLX = sPreferences.getString("userBALX", "");
        // Existing image URLs for the refill flow. An empty string means no image, and Glide then
        // shows the error drawable in SUCCESS_UI.
        jx1_tp = sPreferences.getString("jxbody1zp_FHCT", "");
        jx2_tp = sPreferences.getString("jxbody2zp_FHCT", "");
        jx3_tp = sPreferences.getString("jxbody3zp_FHCT", "");
        other_tp = sPreferences.getString("otherzp_FHCT", "");
        hgz_tp = sPreferences.getString("hgzzp_FHCT", "");
        // Must run last, because setImage's handler message reads the five *_tp fields assigned
        // above.
        intentID();
    }

    private static final int SUCCESS_UI = 0X002c;
    /**
     * Starts a thread whose only job is to post SUCCESS_UI. The Glide loads and preference writes
     * therefore happen on the handler's thread in a later message pass, not inside
     * onActivityCreated.
     */
    private void setImage() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                Message msg = Message.obtain();
                msg.what = SUCCESS_UI;
                handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Binds the five status texts, five delete buttons and five slot images, registers this
     * fragment as their click listener, and starts the refill load when userLX matches the refill
     * value.
     */
    private void intentID() {

        // 上传状态
        tv01 = getView().findViewById(R.id.tv_success_to_1);
        tv02 = getView().findViewById(R.id.tv_success_to_2);
        tv03 = getView().findViewById(R.id.tv_success_to_js1);
        tv04 = getView().findViewById(R.id.tv_success_to_js2);
        tv05 = getView().findViewById(R.id.tv_success_to_js3);

        // 删除按钮
        imgHGZ = getView().findViewById(R.id.img_delete_jxhgz);
        imgQTYJX = getView().findViewById(R.id.img_delete_qtyjx);
        imgJS_TWO_01 = getView().findViewById(R.id.img_delete_js_two_01);
        imgJS_TWO_02 = getView().findViewById(R.id.img_delete_js_two_02);
        imgJS_TWO_03 = getView().findViewById(R.id.img_delete_js_two_03);
        // The delete buttons go through onClick like the slot images; only the view id tells them
        // apart.
        imgHGZ.setOnClickListener(this);
        imgQTYJX.setOnClickListener(this);
        imgJS_TWO_01.setOnClickListener(this);
        imgJS_TWO_02.setOnClickListener(this);
        imgJS_TWO_03.setOnClickListener(this);

        // 机械合格证
        img01 = getView().findViewById(R.id.img_two_to_two_jxhgz);
        // 其他有效的证明
        img02 = getView().findViewById(R.id.img_two_to_two_qtyjxhm);
        // 操作驾驶证
        img03 = getView().findViewById(R.id.img_two_to_two_jszm);
        // 机身编号下45度拍摄整机
        img04 = getView().findViewById(R.id.img_two_to_two_jsxj45);
        // 机身编号特写
        img05 = getView().findViewById(R.id.img_two_to_two_jxbm);

        img01.setOnClickListener(this);
        img02.setOnClickListener(this);
        img03.setOnClickListener(this);
        img04.setOnClickListener(this);
        img05.setOnClickListener(this);

        // Only the exact string stored under "userBALX" preloads the existing images. Any other
        // value, including the empty default, leaves the upload icons in place.
        if ("返回重填备案".equals(userLX)) {
            setImage();
        }
    }

    /**
     * Delete ids first check the slot's preference key; slot-image ids open a chooser whose
     * buttons call that slot's camera or gallery method.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_delete_jxhgz: {    // 机械合格证
                // The key holds the server URL written after a successful upload or by the refill
                // loader. An empty or missing key means there is nothing to delete, and the user
                // sees a toast instead.
                imgToDetele = sPreferences.getString("jxhgzNewTP", "");
                if (!TextUtils.isEmpty(imgToDetele)) {
                    spEditor.remove("jxhgzNewTP");
                    spEditor.commit();

                    // The local state is cleared before the server answers. A failed delete only
                    // shows a toast and does not restore the key or the image.
                    tv01.setText("");
                    img01.setImageResource(R.mipmap.shangchuan);
                    // Uses imgToDetele, which was just assigned above, as the URL to delete.
                    detelePictuerUril();
                } else {
                    Toast.makeText(getActivity(), "当前位置没有图片", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            case R.id.img_delete_qtyjx: {    // 其他有效的证明
                imgToDetele = sPreferences.getString("qtyjxNewTP", "");
                if (!TextUtils.isEmpty(imgToDetele)) {
                    // 清除sp 中图片路径地址
                    spEditor.remove("qtyjxNewTP");
                    spEditor.commit();

                    tv02.setText("");
                    img02.setImageResource(R.mipmap.shangchuan);
                    detelePictuerUril();
                } else {
                    Toast.makeText(getActivity(), "当前位置没有图片", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            case R.id.img_delete_js_two_01: {    // 操作驾驶证
                imgToDetele = sPreferences.getString("jszTP", "");
                if (!TextUtils.isEmpty(imgToDetele)) {
                    spEditor.remove("jszTP");
                    spEditor.commit();

                    tv03.setText("");
                    img03.setImageResource(R.mipmap.shangchuan);
                    detelePictuerUril();
                } else {
                    Toast.makeText(getActivity(), "当前位置没有图片", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            case R.id.img_delete_js_two_02: {    // 机身编号下45度拍摄整机
                imgToDetele = sPreferences.getString("jscTP", "");
                if (!TextUtils.isEmpty(imgToDetele)) {
                    // SharedPreferences treats putString with a null value as removing the key, so
                    // this has the same effect as remove in the other delete cases.
                    spEditor.putString("jscTP", null);
                    spEditor.commit();

                    tv04.setText("");
                    img04.setImageResource(R.mipmap.shangchuan);
                    detelePictuerUril();
                } else {
                    Toast.makeText(getActivity(), "当前位置没有图片", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            case R.id.img_delete_js_two_03: {    // 机身编号特写
                imgToDetele = sPreferences.getString("jsbTP", "");
                if (!TextUtils.isEmpty(imgToDetele)) {
                    spEditor.remove("jsbTP");
                    spEditor.commit();
                    tv05.setText("");
                    img05.setImageResource(R.mipmap.shangchuan);
                    detelePictuerUril();
                } else {
                    Toast.makeText(getActivity(), "当前位置没有图片", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            case R.id.img_two_to_two_jxhgz: {      // 机械合格证
                // Positive button takes a photo for slot 0, negative goes through okPut, which
                // checks the storage permission before opening the gallery.
                AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                dialog.setTitle("选择上传方式");

                dialog.setPositiveButton("相机", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getPicFromCamera();
                    }
                }).setNegativeButton("相册", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        okPut();
                    }
                }).create().show();
            }
            break;
            case R.id.img_two_to_two_qtyjxhm: {      // 其他有效的证明
                AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                dialog.setTitle("选择上传方式");
                dialog.setPositiveButton("相机", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getPicFromCamera02();
                    }
                }).setNegativeButton("相册", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        choosePhoto2();
                    }
                }).create().show();
            }
            break;
            case R.id.img_two_to_two_jszm: {         // 操作证
                AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                dialog.setTitle("选择上传方式");
                dialog.setPositiveButton("相机", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getPicFromCamera03();
                    }
                }).setNegativeButton("相册", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        choosePhoto3();
                    }
                }).create().show();
            }
            break;
            case R.id.img_two_to_two_jsxj45: {      // 机身编号下45度拍摄整机
                AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                dialog.setTitle("选择上传方式");
                dialog.setPositiveButton("相机", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getPicFromCamera04();
                    }
                }).setNegativeButton("相册", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        choosePhoto4();
                    }
                }).create().show();
            }
            break;
            case R.id.img_two_to_two_jxbm: {      // 机身编号特写
                AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                dialog.setTitle("选择上传方式");
                dialog.setPositiveButton("相机", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getPicFromCamera05();
                    }
                }).setNegativeButton("相册", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        choosePhoto5();
                    }
                }).create().show();
            }
            break;
        }
    }

    /**相机拍照*/
    private void getPicFromCamera() {
        // Camera capture for slot 0: the camera app writes the full image to newFile_1, and
        // request code 101 routes the result back to slot 0 in onActivityResult.
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // patrUri turns the current time in milliseconds into a file name. For example, "123"
        // gives ".../MyCarPhoto/123.jpg".
        String path_cd = patrUri(System.currentTimeMillis() + "");
        newFile_1 = new File(path_cd);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getContext(), "com.welrolia.nonroadmachineryxy.simplephoto.fileprovider", newFile_1));
        } else {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(newFile_1));
        }
        // No data is read back from the result intent; the photo is already on disk at newFile_1.
        startActivityForResult(cameraIntent, 101);
    }

    /**相机拍照*/
    private void getPicFromCamera02() {
        // Same as getPicFromCamera, but for slot 1: newFile_2 with request code 102.
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String path_cd = patrUri(System.currentTimeMillis() + "");
        newFile_2 = new File(path_cd);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getContext(), "com.welrolia.nonroadmachineryxy.simplephoto.fileprovider", newFile_2));
        } else {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(newFile_2));
        }
        startActivityForResult(cameraIntent, 102);
    }
    /**相机拍照*/
    private void getPicFromCamera03() {
        // Slot 2: newFile_3 with request code 103.
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String path_cd = patrUri(System.currentTimeMillis() + "");
        newFile_3 = new File(path_cd);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getContext(), "com.welrolia.nonroadmachineryxy.simplephoto.fileprovider", newFile_3));
        } else {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(newFile_3));
        }
        startActivityForResult(cameraIntent, 103);
    }
    /**相机拍照*/
    private void getPicFromCamera04() {
        // Slot 3: newFile_4 with request code 104.
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String path_cd = patrUri(System.currentTimeMillis() + "");
        newFile_4 = new File(path_cd);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getContext(), "com.welrolia.nonroadmachineryxy.simplephoto.fileprovider", newFile_4));
        } else {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(newFile_4));
        }
        startActivityForResult(cameraIntent, 104);
    }
    /**相机拍照*/
    private void getPicFromCamera05() {
        // Slot 4: newFile_5 with request code 105.
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String path_cd = patrUri(System.currentTimeMillis() + "");
        newFile_5 = new File(path_cd);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getContext(), "com.welrolia.nonroadmachineryxy.simplephoto.fileprovider", newFile_5));
        } else {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(newFile_5));
        }
        startActivityForResult(cameraIntent, 105);
    }

    /**
     * Opens the system image picker for slot 4; the chosen URI comes back in onActivityResult
     * under GALLERY_REQUEST_CODE_5.
     */
    private void choosePhoto5() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, GALLERY_REQUEST_CODE_5);
    }

    private void choosePhoto4() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, GALLERY_REQUEST_CODE_4);
    }

    private void choosePhoto3() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, GALLERY_REQUEST_CODE_3);
    }

    private void choosePhoto2() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, GALLERY_REQUEST_CODE_2);
    }

    /**
     * Gallery picker for slot 0, reached only through okPut once the storage permission is already
     * granted.
     */
    private void choosePhoto() {
        Intent intentFromAlbum = new Intent(Intent.ACTION_PICK, null);
        intentFromAlbum.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intentFromAlbum, GALLERY_REQUEST_CODE);
    }

    private void okPut() {
        // 检查存储写入权限，未授权则申请
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // The request goes through the activity with code 0, so the result arrives at the
            // activity's permission callback and the gallery does not open on this click.
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, CAMERA_REQUEST_CODE);
        } else {
            choosePhoto(); // 允许 则打开相册
        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 to filePath, replacing any file already there,
     * and returns the File even when compression failed.
     */
    private File saveFile(Bitmap bm, String filePath) throws IOException {
        File outFile = new File(filePath);

        // Deleting first makes sure no bytes from an older file at the same path remain.
        if (outFile.exists()) {
            outFile.delete();
        }
        outFile = new File(filePath);
        System.out.println("--------------filePath-----------" + filePath);
        FileOutputStream out = new FileOutputStream(outFile);
        try {
            // If decoding returned null, this call throws inside the try. The file stays at zero
            // length, which the length check in onActivityResult turns into the "failed to get
            // image" toast.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            // 压缩失败时仍返回文件
        } finally {
            try {
                out.flush();
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Callers must check length(), not null: this method never returns null and throws only if
        // the stream cannot be opened.
        return outFile;
    }

    /**
     * 保存图片
     */
    private File saveFile02(Bitmap bm, String filePath) throws IOException {
        // Same steps as saveFile but at JPEG quality 70, which gives a smaller file.
        File outFile = new File(filePath);

        if (outFile.exists()) {
            outFile.delete();
        }
        outFile = new File(filePath);
        System.out.println("--------------filePath相机-----------" + filePath);
        FileOutputStream out = new FileOutputStream(outFile);
        try {
            bm.compress(Bitmap.CompressFormat.JPEG, 70, out);
        } catch (Exception e) {
            // 压缩失败时仍返回文件
        } finally {
            try {
                out.flush();
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return outFile;
    }

    /**
     * 拍照保存的文件路径
     */
    private String patrUri(String str) {
        // Example: str "123xcw01" gives "<external storage>/MyCarPhoto/123xcw01.jpg". The
        // directory is created if it is missing.
        String cameraPhoto = str + ".jpg";
        // Every slot, camera and gallery alike, writes into this one folder; only the millisecond
        // stamp and suffix keep the names apart.
        String cameraPath = Environment.getExternalStorageDirectory().getPath() + "/MyCarPhoto/";
        File file = new File(cameraPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        mPhotoPath = cameraPath + cameraPhoto;
        return mPhotoPath;
    }

    /**
     * 删除服务器上的图片
     */
    private void detelePictuerUril() {
        // The dialog cannot be cancelled, so only a handler message (SUCCESS_2 or ERROR_1) closes
        // it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle("删除图片");
        progressDialog.setMessage("删除中...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // post2 blocks on the network with execute(), so it has to run off the main thread;
        // results come back through the handler.
        new Thread() {
            @Override
            public void run() {
                super.run();
                //请求的服务器接口
                String url = url_app + "FileController/upload/deleteFile";
                String string = null;
                try {
                    // If post2 fails on the network, ERROR_1 closes the dialog, which cannot be
                    // cancelled, and tells the user.
                    string = post2(url);
                    Message msg = Message.obtain();
                    msg.what = SUCCESS_2;
                    msg.obj = string;
                    handler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    Message msg = Message.obtain();
                    msg.what = ERROR_1;
                    msg.obj = "网络异常，删除失败！";
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    // Exceptions other than IOException are only printed, and no message is sent
                    // for them.
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 上传图片
     */
    private void putPictuerUril(final int index) {
        // Shows an uncancellable dialog, then sends tempFile as multipart field "file" to the
        // upload endpoint. The outcome is reported to the handler as SUCCESS or ERROR_2 with the
        // slot index in arg1.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle("上传图片");
        progressDialog.setMessage("上传中...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The thread only builds the request. enqueue runs the call on OkHttp's own threads, so
        // the callbacks below must not touch views and post messages instead.
        new Thread() {
            @Override
            public void run() {
                super.run();
                //请求的服务器接口
                String url = url_app + "FileController/upload/uploadFile";
                try {
                    //MediaType  设置Content-Type 标头中包含的媒体类型值
                    RequestBody fileBody = RequestBody.create(MEDIA_TYPE_PNG, tempFile);
                    RequestBody requestBody = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("file", tempFile.getName(), fileBody)
                            .build();
                    Request request = new Request.Builder()
                            .url(url)
                            .post(requestBody)
                            .build();

                    // Uses client with 7-second connect, read and write timeouts. A timeout
                    // arrives in onFailure.
                    client.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // Network failure or timeout: ERROR_2 with the slot index, which marks
                            // that slot as "异常".
                            Message msg = Message.obtain();
                            msg.what = ERROR_2;
                            msg.arg1 = index;
                            handler.sendMessage(msg);
                        }
                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // Any HTTP response, including error statuses, is passed on as SUCCESS
                            // with its body text. The handler then decides by the JSON "success"
                            // field.
                            String string = response.body().string();
                            Message msg = Message.obtain();
                            msg.what = SUCCESS;
                            msg.obj = string;
                            msg.arg1 = index;
                            handler.sendMessage(msg);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 回调   获取照片路径
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled or failed results are ignored, so a slot keeps its previous image and state.
        if (resultCode == Activity.RESULT_OK) {
            // Camera codes 101 to 105 upload the file the camera wrote; gallery codes first decode
            // the image and save it again as a local file.
            switch (requestCode) {
                case 101: {      // 相机拍照
                    // newFile_1 was assigned when the camera was launched. If the fragment was
                    // recreated while the camera app was open, that field is null here.
                    tempFile = newFile_1;
                    putPictuerUril(0);
                }
                break;
                case 102: {      // 相机拍照
                    tempFile = newFile_2;
                      putPictuerUril(1);
                }
                break;
                case 103: {      // 相机拍照
                    tempFile = newFile_3;
                    putPictuerUril(2);
                }
                break;
                case 104: {      // 相机拍照
                    tempFile = newFile_4;
                    putPictuerUril(3);
                }
                break;
                case 105: {      // 相机拍照
                    tempFile = newFile_5;
                    putPictuerUril(4);
                }
                break;
                // Gallery codes 1 to 5 come from choosePhoto..choosePhoto5 and map to slots 0 to 4.
                case GALLERY_REQUEST_CODE: {
                    try {
                        // If data is null this throws, and the catch below shows the upload-failed
                        // toast.
                        imageUri = data.getData(); // 所对应的照片 URI
                        if (imageUri != null) {// 保存本地
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // Decodes at a quarter of the width and height, one sixteenth of the
                            // pixels. A 4000×3000 image becomes 1000×750 before it is saved again
                            // and uploaded.
                            options.inSampleSize = 4;
                            Bitmap tp = BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(imageUri), null, options);

                            // The "xcw01" suffix keeps the name apart from a camera file made in
                            // the same millisecond.
                            tempFile = saveFile(tp, patrUri(System.currentTimeMillis() + "xcw01"));
                            if (tempFile == null || tempFile.length() == 0) {
                                Toast.makeText(getContext(), "获取图片失败", Toast.LENGTH_SHORT).show();
                                // This return leaves onActivityResult early, so the super call at
                                // the end is skipped for this result.
                                return;
                            }
                            System.out.println("文件1:" + tempFile.getAbsolutePath());
                            putPictuerUril(0);
                        }
                    } catch (Exception e) {
                        // Covers a null intent, a URI that cannot be opened and file-write errors.
                        // The user sees one generic toast and no upload starts.
                        e.printStackTrace();
                        showToast("上传失败！");
                    }
                }
                break;
                case GALLERY_REQUEST_CODE_2: {
                    try {
                        imageUri = data.getData(); // 所对应的照片 URI
                        if (imageUri != null) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = 4;
                            Bitmap bit = BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(imageUri), null, options);
                            Log.i("bit", bit + "");

                            tempFile = saveFile(bit, patrUri(System.currentTimeMillis() + "xcw02"));
                            if (tempFile == null || tempFile.length() == 0) {
                                Toast.makeText(getContext(), "获取图片失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            System.out.println("文件2:" + tempFile.getAbsolutePath());
                            putPictuerUril(1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("上传失败！");
                    }
                }
                break;

                case GALLERY_REQUEST_CODE_3: {
                    try {
                        imageUri = data.getData(); // 所对应的照片 URI
                        if (imageUri != null) {// 保存本地
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = 4;
                            Bitmap tp = BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(imageUri), null, options);

                            tempFile = saveFile(tp, patrUri(System.currentTimeMillis() + "xcw03"));
                            if (tempFile == null || tempFile.length() == 0) {
                                Toast.makeText(getContext(), "获取图片失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            System.out.println("文件3:" + tempFile.getAbsolutePath());
                            putPictuerUril(2);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("上传失败！");
                    }
                }
                break;
                case GALLERY_REQUEST_CODE_4: {
                    try {
                        imageUri = data.getData(); // 所对应的照片 URI
                        if (imageUri != null) {// 保存本地
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = 4;
                            Bitmap tp = BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(imageUri), null, options);

                            tempFile = saveFile(tp, patrUri(System.currentTimeMillis() + "xcw04"));
                            if (tempFile == null || tempFile.length() == 0) {
                                Toast.makeText(getContext(), "获取图片失败", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            System.out.println("文件4:" + tempFile.getAbsolutePath());
                            putPictuerUril(3);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("上传失败！");
                    }
                }
                break;
                case GALLERY_REQUEST_CODE_5: {
                    try {
                        imageUri = data.getData(); // 所对应的照片 URI
                        if (imageUri != null) {// 保存本地
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = 4;
                            Bitmap tp = BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(imageUri), null, options);

                            tempFile = saveFile(tp, patrUri(System.currentTimeMillis() + "xcw05"));
                            if (tempFile == null || tempFile.length() == 0) {
                                Toast.makeText(getContext(), "获取图片失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            System.out.println("文件5:" + tempFile.getAbsolutePath());
                            putPictuerUril(4);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("上传失败！");
                    }
                }
                break;
            }
        }
        // Reached for every result except the gallery early returns above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Content type used for every uploaded part, whatever the file format.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    /**
     * Used for uploads through enqueue. Each timeout is 7 seconds.
     */
    OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(7, TimeUnit.SECONDS)
            .writeTimeout(7, TimeUnit.SECONDS)
            .connectTimeout(7, TimeUnit.SECONDS)
            .build();

    // 图片删除的请求
    OkHttpClient client2 = new OkHttpClient.Builder()
            .readTimeout(7, TimeUnit.SECONDS)
            .writeTimeout(7, TimeUnit.SECONDS)
            .connectTimeout(7, TimeUnit.SECONDS)
            .build();

    /**
     * Posts imgToDetele as form field "url" and returns the response body as text. It blocks, so
     * callers must be off the main thread.
     */
    String post2(String url) throws Exception {
        // Reads the field when the request is built, so a delete click that comes later replaces
        // the URL of any request not yet built.
        RequestBody body = new FormBody.Builder()
                .add("url", imgToDetele)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        // try-with-resources closes the response after the body has been read. Network errors and
        // timeouts propagate as IOException.
        try (Response response = client2.newCall(request).execute()) {
            return response.body().string();
        }
    }

    /**
     * A Handler made with no Looper argument binds to the thread that constructs the fragment;
     * every view and preference update from background work goes through it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Dispatches on msg.what alone. Upload messages carry the slot index in arg1, and the
            // delete and upload results carry the raw response text in obj.
            switch (msg.what) {
                case SUCCESS_2: {       // 删除图片返回
                    // The reference may belong to a newer request if two ran at once; only that
                    // newer dialog is dismissed here.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    String deleteResult = (String) msg.obj;
                    System.out.println("删除照片的结果：" + deleteResult);
                    // 解析
                    try {
                        // The response must contain "success", "map" and "errorMsg". A missing key
                        // throws JSONException, which is only printed, so the user gets no toast.
                        JSONObject jsonObject = new JSONObject(deleteResult);
                        String successCode = jsonObject.getString("success");
                        System.out.println("success-code:" + successCode);
                        String map = jsonObject.getString("map");
                        System.out.println("map集合:" + map);
                        String errorMsg = jsonObject.getString("errorMsg");
                        // getString turns a JSON boolean into "true" or "false". Any other value
                        // falls through both branches without a toast.
                        if ("true".equals(successCode)) {        // 删除成功

                            Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();

                        } else if ("false".equals(successCode)) { // 删除失败

                            Toast.makeText(getActivity(), "删除失败:" + errorMsg, Toast.LENGTH_SHORT).show();

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
                // Handles the upload response for slot msg.arg1. On "true" it builds the display
                // URL, shows it in the slot and saves it under the slot key; on "false" it marks
                // the slot as failed and shows the server's errorMsg.
                case SUCCESS: {        // 上传图片的
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    String string = (String) msg.obj;
                    System.out.println("无铭牌上传照片的内容：" + string);
                    // The index chooses the bean setter, preference key and views: 0
                    // jxhgzNewTP/img01, 1 qtyjxNewTP/img02, 2 jszTP/img03, 3 jscTP/img04, 4
                    // jsbTP/img05.
                    int index = msg.arg1;
                    try {
                        JSONObject jsonObject = new JSONObject(string);
                        String successCode = jsonObject.getString("success");
                        String map = jsonObject.getString("map");
                        String error = jsonObject.getString("errorMsg");
                        String strFilePath = "";

                        System.out.println("错误提示er:" + error);
                        //上传成功
                        if ("true".equals(successCode)) {
                            JSONObject mapObject = new JSONObject(map);
                            String url = mapObject.getString("FilePath");
                            System.out.println("接口返回的图片路径:" + url);

                            // Keeps only the last two path segments. For example,
                            // "/files/img/abc.jpg" splits into "", "files", "img" and "abc.jpg",
                            // giving "img/abc.jpg", which is then appended to pictuerUrl.
                            String[] split = url.split("/");
                            // Needs at least one "/" in FilePath; with none, split has one element
                            // and index length - 2 is -1.
                            url = split[split.length - 2] + "/" + split[split.length - 1];
                            strFilePath = pictuerUrl + url;
                            pictuerID = strFilePath;
                            System.out.println("完整的图片路径:" + pictuerID);

                            showToast("上传成功");

                            // The bean, tick text, Glide image and preference key are all updated
                            // for the same index. The delete button later reads that key to find
                            // what to delete.
                            if (mUserBeanTwo != null) {
                                String str = "";
                                switch (index) {
                                    case 0: {
                                        //机械有效的合格证明 图片证明路径
                                        str = "jxhgzNewTP";
                                        mUserBeanTwo.setJxhgz(pictuerID);
                                        tv01.setText("√");
                                        Glide.with(getActivity()).load(pictuerID)
                                                .apply(RequestOptions.bitmapTransform(new RoundedCorners(10)).error(R.mipmap.shangchuan).placeholder(R.mipmap.jiazai))
                                                .into(img01);
                                    }
                                    break;
                                    case 1: {
                                        // 其他有效的证明图片证明路径
                                        str = "qtyjxNewTP";
                                        mUserBeanTwo.setQtyjx(pictuerID);
                                        tv02.setText("√");
                                        Glide.with(getActivity()).load(pictuerID)
                                                .apply(RequestOptions.bitmapTransform(new RoundedCorners(10)).error(R.mipmap.shangchuan).placeholder(R.mipmap.jiazai))
                                                .into(img02);
                                    }
                                    break;
                                    case 2: {
                                        //驾驶证证明照片
                                        str = "jszTP";
                                        mUserBeanTwo.setJsz(pictuerID);
                                        tv03.setText("√");
                                        Glide.with(getActivity()).load(pictuerID)
                                                .apply(RequestOptions.bitmapTransform(new RoundedCorners(10)).error(R.mipmap.shangchuan).placeholder(R.mipmap.jiazai))
                                                .into(img03);
                                    }
                                    break;
                                    case 3: {
                                        //机身编号下45度拍摄整机
                                        str = "jscTP";
                                        mUserBeanTwo.setJsc(pictuerID);
                                        tv04.setText("√");
                                        Glide.with(getActivity()).load(pictuerID)
                                                .apply(RequestOptions.bitmapTransform(new RoundedCorners(10)).error(R.mipmap.shangchuan).placeholder(R.mipmap.jiazai))
                                                .into(img04);
                                    }
                                    break;
                                    case 4: {
                                        // 机身编号特写
                                        str = "jsbTP";
                                        mUserBeanTwo.setJsb(pictuerID);
                                        tv05.setText("√");
                                        Glide.with(getActivity()).load(pictuerID)
                                                .apply(RequestOptions.bitmapTransform(new RoundedCorners(10)).error(R.mipmap.shangchuan).placeholder(R.mipmap.jiazai))
                                                .into(img05);
                                    }
                                    break;
                                }
                                // An index outside 0 to 4 leaves str empty, so the URL would be
                                // stored under the empty key.
                                spEditor.putString(str, pictuerID);
                                spEditor.commit();
                            }
                            // Refreshes the five mirror fields from the bean, so they follow the
                            // latest successful upload of each slot.
                            jxhgzNew = mUserBeanTwo.getJxhgz();
                            qtyjxNew = mUserBeanTwo.getQtyjx();
                            jsz = mUserBeanTwo.getJsz();
                            jsc = mUserBeanTwo.getJsc();
                            jsb = mUserBeanTwo.getJsb();
                        } else if ("false".equals(successCode)) {

                            // On a server-side failure the slot shows the failed image and "失败".
                            // The preference key is left unchanged, so an earlier upload stays
                            // deletable.
                            if (mUserBeanTwo != null) {
                                switch (index) {
                                    case 0: {
                                        img01.setImageResource(R.mipmap.shanchuan_shibai);
                                        tv01.setText("失败");
                                    }
                                    break;
                                    case 1: {
                                        img02.setImageResource(R.mipmap.shanchuan_shibai);
                                        tv02.setText("失败");
                                    }
                                    break;
                                    case 2: {
                                        img03.setImageResource(R.mipmap.shanchuan_shibai);
                                        tv03.setText("失败");
                                    }
                                    break;
                                    case 3: {
                                        img04.setImageResource(R.mipmap.shanchuan_shibai);
                                        tv04.setText("失败");
                                    }
                                    break;
                                    case 4: {
                                        img05.setImageResource(R.mipmap.shanchuan_shibai);
                                        tv05.setText("失败");
                                    }
                                    break;
                                }
                            }
                            showToast("提示：" + error);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
                // Delete failed on the network: the dialog closes and the message from the worker
                // thread is shown. Local state was already cleared in onClick.
                case ERROR_1: {        // 删除图片 网络异常
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    String error = (String) msg.obj;
                    showToast("提示：" + error);
                    break;
                }

                // Upload failed on the network: the slot shows the failed image and "异常", and its
                // preference key and bean value are not touched.
                case ERROR_2: {        // 上传文件 异常
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // The same index-to-view mapping as the SUCCESS case, with its own status
                    // text.
                    int index = msg.arg1;
                    if (mUserBeanTwo != null) {
                        switch (index) {
                            case 0: {
                                img01.setImageResource(R.mipmap.shanchuan_shibai);
                                tv01.setText("异常");
                            }
                            break;
                            case 1: {
                                img02.setImageResource(R.mipmap.shanchuan_shibai);
                                tv02.setText("异常");
                            }
                            break;
                            case 2: {
                                img03.setImageResource(R.mipmap.shanchuan_shibai);
                                tv03.setText("异常");
                            }
                            break;
                            case 3: {
                                img04.setImageResource(R.mipmap.shanchuan_shibai);
                                tv04.setText("异常");
                            }
                            break;
                            case 4: {
                                img05.setImageResource(R.mipmap.shanchuan_shibai);
                                tv05.setText("异常");
                            }
                            break;
                        }
                    }
                    showToast("上传异常！网络或者图片问题，请重新上传");
                }
                break;

                // 重填备案时加载已上传的图片
                case SUCCESS_UI: {

                    // Refill mapping: jx1_tp goes to img03, jx2_tp to img04, jx3_tp to img05,
                    // other_tp to img02 and hgz_tp to img01. An empty or failed URL shows
                    // tupian_null.
                    Glide.with(getContext()).load(jx1_tp).apply(RequestOptions.bitmapTransform(new RoundedCorners(10)).error(R.mipmap.tupian_null).placeholder(R.mipmap.jiazai)).into(img03);
                    Glide.with(getContext()).load(jx2_tp).apply(RequestOptions.bitmapTransform(new RoundedCorners(10)).error(R.mipmap.tupian_null).placeholder(R.mipmap.jiazai)).into(img04);
                    Glide.with(getContext()).load(jx3_tp).apply(RequestOptions.bitmapTransform(new RoundedCorners(10)).error(R.mipmap.tupian_null).placeholder(R.mipmap.jiazai)).into(img05);
                    Glide.with(getContext()).load(other_tp).apply(RequestOptions.bitmapTransform(new RoundedCorners(10)).error(R.mipmap.tupian_null).placeholder(R.mipmap.jiazai)).into(img02);
                    Glide.with(getContext()).load(hgz_tp).apply(RequestOptions.bitmapTransform(new RoundedCorners(10)).error(R.mipmap.tupian_null).placeholder(R.mipmap.jiazai)).into(img01);

                    // Stores the refill URLs under the same slot keys that uploads use, so the
                    // delete buttons can remove these existing images too. An empty URL stored
                    // here still counts as "no image" for delete.
                    spEditor.putString("qtyjxNewTP", other_tp);
                    spEditor.putString("jxhgzNewTP", hgz_tp);
                    spEditor.putString("jszTP", jx1_tp);
                    spEditor.putString("jscTP", jx2_tp);
                    spEditor.putString("jsbTP", jx3_tp);
                    spEditor.commit();
                }
                break;
            }
        }
    };

    /**
     * On API 23 and above, requests eleven permissions in one call with code 123 through the
     * activity. Below API 23 it does nothing.
     */
    private void DongTaiShare() {
        // Runtime permission requests exist only from API 23; on older devices the permissions are
        // granted at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int REQUEST_CODE_CONTACT = 123;
            String[] permissions = {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,     // 写入存储卡的权限
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CALL_PHONE,                 // 直接拨打电话
                    Manifest.permission.READ_LOGS,                  // log日志读取
                    Manifest.permission.READ_PHONE_STATE,           // 获取手机序列号
                    Manifest.permission.READ_EXTERNAL_STORAGE,      // 读取外部存储器
                    Manifest.permission.SET_DEBUG_APP,
                    Manifest.permission.SYSTEM_ALERT_WINDOW,
                    Manifest.permission.GET_ACCOUNTS,
                    Manifest.permission.WRITE_APN_SETTINGS,         // 设置接入点名称API的设置
                    Manifest.permission.CAMERA,                     // 照相机获取权限
            };
            // 申请权限
            ActivityCompat.requestPermissions(getActivity(), permissions, REQUEST_CODE_CONTACT);
        }
    }

}
