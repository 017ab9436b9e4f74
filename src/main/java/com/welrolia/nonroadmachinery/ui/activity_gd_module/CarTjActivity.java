/*
 * Lets the user supply three inspection-report photos for one machine record, upload each to the
 * server, and then submit the three returned image URLs against the record id taken from the
 * launching intent. Each photo slot (index 0, 1 or 2) can be filled from the camera or the
 * gallery; either path writes a local JPEG to tempFile, and putPictuerUril posts it as multipart
 * form data. Server replies come back on OkHttp threads and are passed to the main-thread handler
 * as Messages, where the what code selects the branch and arg1 carries the slot index. Uploaded
 * URLs are kept in SharedPreferences under the keys jcbgGdTp1..3; the submit button reads them
 * back, deleting a slot clears its key, and onDestroy removes all three.
 */
package com.welrolia.nonroadmachinery.ui.activity_gd_module;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import bean.JcbgBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.welrolia.nonroadmachinery.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for the three report photos, acting as the click listener for the three image slots and
 * their delete icons; the submit button has its own anonymous listener.
 */
public class CarTjActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Gallery picks use request codes 1, 2 and 3, and camera shots use 101, 102 and 103, for slots
     * 0, 1 and 2 in that order; onActivityResult maps each code back to its slot.
     */
    public static final int CAMERA_REQUEST_CODE = 0;
    public static final int GALLERY_REQUEST_CODE = 1;
    public static final int GALLERY_REQUEST_CODE_2 = 2;
    public static final int GALLERY_REQUEST_CODE_3 = 3;
    /**
     * Handler message codes: SUCCESS carries an upload reply, ERROR_2 an upload failure, SUCCESS_2
     * a delete reply, SUCCESS_TJ a submit reply, and ERROR a network failure of a delete or a
     * submit.
     */
    private static final int SUCCESS_2 = 101;
    private static final int SUCCESS = 11;
    private static final int ERROR = 200;
    private static final int SUCCESS_TJ = 102;
    private static final int ERROR_2 = 13;
    private static final int ERROR_1 = 12;
    /**
     * Media type given to the multipart file part of every upload, whichever source the image came
     * from.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    /**
     * For each slot, a preview image, a delete icon and a status text; the status shows a check
     * mark after a successful upload and is cleared or set to a failure text otherwise.
     */
    private ImageView img_jcbg01, img_jcbg02, img_jcbg03,img01_de,img02_de,img03_de;
    private TextView tv01, tv02, tv03;
    private Uri imageUri;
    private SharedPreferences sPreferences;
    private SharedPreferences.Editor spEditor;
    private String mPhotoPath;
    /**
     * One capture target file per camera slot, kept so onActivityResult can hand it to the upload,
     * plus tempFile, the file the next putPictuerUril call sends; tempFile must be set before each
     * upload starts.
     */
    private File jcbgTp01, jcbgTp02, jcbgTp03, tempFile;
    /**
     * Server URL of the image being deleted; the delete icon handlers set it just before calling
     * detelePictuerUril, which sends it as the "url" form field.
     */
    private String imgToDetele = null;
    /**
     * url_app is the API root and pictuerUrl the image root, both read from string resources in
     * onCreate. pictuerID holds the full URL of the last upload, and jx1_tp..jx3_tp hold the three
     * URLs read back from preferences when submit is pressed.
     */
    private String url_app = "", pictuerUrl = "", pictuerID,jx1_tp = "",jx2_tp = "",jx3_tp = "";
    private ProgressDialog progressDialog;
    private Toast toast = null;
    private Button bt_tj_jcbg;
    /**
     * Record id sent as "id" on submit; it stays empty unless the launching intent carries the
     * expected action, and submit refuses to run while it is empty.
     */
    private String idFdl = "";
    protected boolean useThemestatusBarColorr = true; //是否使用特殊的标题栏背景颜色，android5.0以上可以设置状态栏背景色，如果不使用则使用透明色值
    protected boolean useStatusBarColor = true;//是否使用状态栏文字和图标为暗色，如果状态栏采用了白色系，则需要使状态栏和图标为暗色，android6.0以上可以设置
    /**
     * Collects the uploaded URL for each slot as replies arrive.
     */
    private JcbgBean mBean;

    /**
     * Reuses a single Toast, so a new message replaces the one on screen instead of queueing
     * behind it. Only the first instance is centred; later calls change its text and duration and
     * keep that gravity.
     */
    private void showToast(String str) {
        if (toast != null) {   //判断是否为空
            toast.setText(str);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        } else {
            toast = Toast.makeText(this, str, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Sets up the screen in order: layout, bean, URL roots, preferences, the permission request,
     * status bar, toolbar and views, and last the record id from the intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_out_car);
        if (mBean == null) {
            mBean = new JcbgBean();
        }
        // Every request path is built by appending to url_app, and every stored image URL starts
        // with pictuerUrl.
        url_app = getResources().getString(R.string.url_root);
        pictuerUrl = getResources().getString(R.string.url_root_tp);
        // Private "UserInfo" preferences; the editor is kept in a field and reused for every write
        // and removal in this screen.
        sPreferences = getSharedPreferences("UserInfo", MODE_PRIVATE);
        spEditor = sPreferences.edit();
        DongTaiShare();
        setStatusBar();
        setToolBar();
        intId();
        Intent intent = getIntent();
        // The record id is read only when the intent action equals this exact string; any other
        // action leaves idFdl empty.
        if (intent.getAction().equals("工地车辆ID")) {
            idFdl = intent.getStringExtra("jxId");
        }
    }

    /**
     * The toolbar's home (up) arrow closes the screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Installs the layout's toolbar as the action bar, with an up arrow and no title text.
     */
    private void setToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar_gdtz_car_jcbg_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);//自定义返回图标
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * On 5.0 and above the layout is drawn behind the status bar and the bar is coloured from a
     * resource or left transparent, depending on useThemestatusBarColorr. On 4.4 a translucent
     * status flag is added instead, and below 4.4 only a toast is shown.
     */
    private void setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//android 5.0以上修改状态栏
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            if (useThemestatusBarColorr) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.date_picker_text_light));
            } else {
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4到5.0
                WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
                localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
            } else {
                Toast.makeText(this, "低于4.4的安卓版本不存在沉浸式状态栏", Toast.LENGTH_SHORT).show();
            }
            //android6.0以后可以对状态栏文字颜色和图标进行修改
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && useStatusBarColor) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }

        }
    }
    /**
     * Binds the views and wires up the listeners; must run after setContentView because every
     * lookup goes through findViewById.
     */
    private void intId() {
        bt_tj_jcbg = findViewById(R.id.bt_tj_jcbg);
        bt_tj_jcbg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The URLs are read from preferences, not from mBean, so a slot counts as uploaded
                // only while its key holds a value.
                jx1_tp =sPreferences.getString("jcbgGdTp1","");
                jx2_tp =sPreferences.getString("jcbgGdTp2","");
                jx3_tp =sPreferences.getString("jcbgGdTp3","");
                // All three slots and the record id must be non-empty. If any one is missing, the
                // same "upload 3 pages" toast is shown, including when only the id is absent.
                if (TextUtils.isEmpty(jx1_tp) || TextUtils.isEmpty(jx2_tp) || TextUtils.isEmpty(jx3_tp) || TextUtils.isEmpty(idFdl)) {
                    showToast("检测报告请上传3页！");
                }else{
                    // The dialog cannot be cancelled and is dismissed in the handler, either by
                    // the SUCCESS_TJ branch or by the ERROR branch.
                    progressDialog = new ProgressDialog(CarTjActivity.this);//显示进度条
                    progressDialog.setMessage("提交中...");
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    // commitHttp reads jx1_tp..jx3_tp and idFdl, so it must run after the three
                    // reads above.
                    commitHttp();
                }
            }
        });
        tv01 = findViewById(R.id.tv_success_jcbg_1);
        tv02 = findViewById(R.id.tv_success_jcbg_2);
        tv03 = findViewById(R.id.tv_success_jcbg_3);
        img01_de = findViewById(R.id.img_delete_gd_01);
        img02_de = findViewById(R.id.img_delete_gd_02);
        img03_de = findViewById(R.id.img_delete_gd_03);
        // The delete icons and the image slots all go to this activity's onClick, which tells them
        // apart by view id.
        img01_de.setOnClickListener(this);
        img02_de.setOnClickListener(this);
        img03_de.setOnClickListener(this);
        img_jcbg01 = findViewById(R.id.img_car_gdtz_jcbg01);
        img_jcbg02 = findViewById(R.id.img_car_gdtz_jcbg02);
        img_jcbg03 = findViewById(R.id.img_car_gdtz_jcbg03);
        img_jcbg01.setOnClickListener(this);
        img_jcbg02.setOnClickListener(this);
        img_jcbg03.setOnClickListener(this);
    }

    /**
     * Removes the three slot keys on exit, so a new visit starts with empty slots; commit writes
     * them out synchronously.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        spEditor.remove("jcbgGdTp1");
        spEditor.remove("jcbgGdTp2");
        spEditor.remove("jcbgGdTp3");
        spEditor.commit();
    }

    /**
     * The image slot cases offer camera or gallery and differ only in the slot they fill. The
     * delete cases remove the local key and reset the slot first, then ask the server to delete
     * the file.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Slot 0: the camera button goes through request code 101 and the gallery button
            // through GALLERY_REQUEST_CODE.
            case R.id.img_car_gdtz_jcbg01:
                AlertDialog.Builder builder01 = new AlertDialog.Builder(this);
                builder01.setTitle("选择上传方式");
                builder01.setPositiveButton("相机", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        getPicFromCamera();
                    }
                }).setNegativeButton("相册", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        choosePhoto();
                    }
                }).create().show();
                break;
            case R.id.img_car_gdtz_jcbg02:
                AlertDialog.Builder builder02 = new AlertDialog.Builder(this);
                builder02.setTitle("选择上传方式");
                builder02.setPositiveButton("相机", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        getPicFromCamera02();
                    }
                }).setNegativeButton("相册", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        choosePhoto2();
                    }
                }).create().show();
                break;
            case R.id.img_car_gdtz_jcbg03:
                AlertDialog.Builder builder03 = new AlertDialog.Builder(this);
                builder03.setTitle("选择上传方式");
                builder03.setPositiveButton("相机", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        getPicFromCamera03();
                    }
                }).setNegativeButton("相册", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        choosePhoto3();
                    }
                }).create().show();
                break;
            // Deleting slot 0: if no URL is stored, only a toast is shown. Otherwise the key is
            // removed and the preview reset before the server replies, so the slot is empty
            // locally whatever the delete reply says.
            case R.id.img_delete_gd_01:
                imgToDetele = sPreferences.getString("jcbgGdTp1", "");
                if (TextUtils.isEmpty(imgToDetele)) {
                    Toast.makeText(this, "当前位置没有图片", Toast.LENGTH_SHORT).show();
                } else {
                    //删除本地记录和服务器图片
                    spEditor.remove("jcbgGdTp1");
                    spEditor.commit();
                    tv01.setText("");
                    img_jcbg01.setImageResource(R.mipmap.shangchuan);
                    detelePictuerUril();
                }
                break;
            case R.id.img_delete_gd_02:
                imgToDetele = sPreferences.getString("jcbgGdTp2", "");
                if (TextUtils.isEmpty(imgToDetele)) {
                    Toast.makeText(this, "当前位置没有图片", Toast.LENGTH_SHORT).show();
                } else {
                    //删除本地记录和服务器图片
                    spEditor.remove("jcbgGdTp2");
                    spEditor.commit();
                    tv02.setText("");
                    img_jcbg02.setImageResource(R.mipmap.shangchuan);
                    detelePictuerUril();
                }
                break;
            case R.id.img_delete_gd_03:
                imgToDetele = sPreferences.getString("jcbgGdTp3", "");
                if (TextUtils.isEmpty(imgToDetele)) {
                    Toast.makeText(this, "当前位置没有图片", Toast.LENGTH_SHORT).show();
                } else {
                    //删除本地记录和服务器图片
                    spEditor.remove("jcbgGdTp3");
                    spEditor.commit();
                    tv03.setText("");
                    img_jcbg03.setImageResource(R.mipmap.shangchuan);
                    detelePictuerUril();
                }
                break;
        }
    }

    /**
     * Camera capture for slot 0. A timestamped path is chosen, kept in jcbgTp01, and passed as
     * EXTRA_OUTPUT, so the camera app writes the full image there and no bitmap comes back in the
     * result intent.
     */
    private void getPicFromCamera() {
        Intent takePicIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // patrUri also creates the MyCarPhoto folder if needed and records the path in mPhotoPath.
        String path = patrUri(System.currentTimeMillis() + "");
        jcbgTp01 = new File(path);
        // 将File对象转换为Uri并启动照相程序
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //如果在Android7.0以上,使用FileProvider获取Uri
            takePicIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this,
                    "com.welrolia.nonroadmachineryxy.simplephoto.fileprovider", jcbgTp01));
        } else {    //否则使用Uri.fromFile(file)方法获取Uri
            takePicIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(jcbgTp01));
        }
        // Request code 101 is what onActivityResult maps back to slot 0 and jcbgTp01.
        startActivityForResult(takePicIntent, 101);
    }
    private void getPicFromCamera02() {
        Intent takePicIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String path = patrUri(System.currentTimeMillis() + "");
        jcbgTp02 = new File(path);
        // 将File对象转换为Uri并启动照相程序
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //如果在Android7.0以上,使用FileProvider获取Uri
            takePicIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this,
                    "com.welrolia.nonroadmachineryxy.simplephoto.fileprovider", jcbgTp02));
        } else {    //否则使用Uri.fromFile(file)方法获取Uri
            takePicIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(jcbgTp02));
        }
        startActivityForResult(takePicIntent, 102);
    }
    private void getPicFromCamera03() {
        Intent takePicIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String path = patrUri(System.currentTimeMillis() + "");
        jcbgTp03 = new File(path);
        // 将File对象转换为Uri并启动照相程序
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //如果在Android7.0以上,使用FileProvider获取Uri
            takePicIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this,
                    "com.welrolia.nonroadmachineryxy.simplephoto.fileprovider", jcbgTp03));
        } else {    //否则使用Uri.fromFile(file)方法获取Uri
            takePicIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(jcbgTp03));
        }
        startActivityForResult(takePicIntent, 103);
    }

    private void choosePhoto3() {
        Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
        intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intentFromGallery, GALLERY_REQUEST_CODE_3);
    }
    private void choosePhoto2() {
        Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
        intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intentFromGallery, GALLERY_REQUEST_CODE_2);
    }

    /**
     * Opens the system picker limited to images in external media; the chosen content URI returns
     * as data.getData() under the given request code.
     */
    private void choosePhoto() {
        Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
        intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intentFromGallery, GALLERY_REQUEST_CODE);
    }

    /**
     * 存入文件
     *
     * @param bm
     * @param filePath
     * @throws IOException
     */
    private File saveFile(Bitmap bm, String filePath) throws IOException {
        // Any existing file at the path is deleted first, so the stream below starts from an empty
        // file.
        File oldFile = new File(filePath);
        if (oldFile.exists()) {
            oldFile.delete();
        }
        File subForderFile = new File(filePath);
        System.out.println("--------------filePath-----------" + filePath);
        FileOutputStream fos = new FileOutputStream(subForderFile);
        try {
            // Writes at JPEG quality 100. If bm is null (a stream that failed to decode), compress
            // throws and the empty catch swallows it, leaving a zero-length file that the caller
            // rejects by checking its length.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (Exception e) {
            // 压缩失败时仍返回文件
        } finally {
            try {
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return subForderFile;
    }

    /**
     * Same steps as saveFile with a different log label; onActivityResult calls only saveFile.
     */
    private File saveFile02(Bitmap bm, String filePath) throws IOException {
        File oldFile02 = new File(filePath);
        if (oldFile02.exists()) {
            oldFile02.delete();
        }
        File subForderFile2 = new File(filePath);
        System.out.println("--------------filePath相机-----------" + filePath);
        FileOutputStream fos = new FileOutputStream(subForderFile2);
        try {
            bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (Exception e) {
            // 压缩失败时仍返回文件
        } finally {
            try {
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return subForderFile2;
    }

    /**
     * Builds the full path for a new photo from a bare name. For example, "12345" gives "<external
     * storage root>/MyCarPhoto/12345.jpg", and the folder is created on first use.
     */
    private String patrUri(String fileName) {
        String name = fileName + ".jpg";
        // mkdirs returns false instead of throwing on failure, so a folder that can't be created
        // only shows up later, when the file is written.
        String path = Environment.getExternalStorageDirectory().getPath() + "/MyCarPhoto/";
        File destDir = new File(path);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        // Each call overwrites mPhotoPath, so it holds only the most recent path built.
        mPhotoPath = path + name;
        return mPhotoPath;
    }

    /**
     * Handles only RESULT_OK; a cancelled camera or picker leaves the slot as it was. Gallery
     * results are first copied to a new local file, while camera results already exist at the path
     * given to the camera.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //判断是否成功返回
        if (resultCode == RESULT_OK) {
            // Gallery codes 1, 2 and 3 map to slots 0, 1 and 2, and camera codes 101, 102 and 103
            // map to the same slots.
            switch (requestCode) {
                case GALLERY_REQUEST_CODE:
                    try {
                        // The catch around this block also covers a missing stream or a failed
                        // save; it only prints the stack trace, so no upload starts and no toast
                        // is shown.
                        imageUri = data.getData();
                        if (imageUri != null) {
                            // 将图片存到sd卡
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // inSampleSize 4 decodes at a quarter of the width and height, one
                            // sixteenth of the pixels. For example, a 4000x3000 photo becomes
                            // 1000x750 before it is saved.
                            options.inSampleSize = 4;
                            tempFile = saveFile(BitmapFactory.decodeStream(getContentResolver().openInputStream(imageUri), null, options),
                                    patrUri(System.currentTimeMillis() + ""));
                            // A zero-length file means decoding or compression produced nothing,
                            // so the upload is skipped and a failure toast is shown.
                            if (tempFile == null || tempFile.length() == 0) {
                                Toast.makeText(this, "获取图片失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            System.out.println("文件/图片-路径1:" + tempFile.getAbsolutePath());
                            putPictuerUril(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case GALLERY_REQUEST_CODE_2:
                    try {
                        imageUri = data.getData();
                        if (imageUri != null) {
                            // 将图片存到sd卡
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = 4;
                            tempFile = saveFile(BitmapFactory.decodeStream(getContentResolver().openInputStream(imageUri), null, options),
                                    patrUri(System.currentTimeMillis() + ""));
                            if (tempFile == null || tempFile.length() == 0) {
                                Toast.makeText(this, "获取图片失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            System.out.println("文件/图片-路径2:" + tempFile.getAbsolutePath());
                            putPictuerUril(1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case GALLERY_REQUEST_CODE_3:
                    try {
                        imageUri = data.getData();
                        if (imageUri != null) {
                            // 将图片存到sd卡
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = 4;
                            tempFile = saveFile(BitmapFactory.decodeStream(getContentResolver().openInputStream(imageUri), null, options),
                                    patrUri(System.currentTimeMillis() + ""));
                            if (tempFile == null || tempFile.length() == 0) {
                                Toast.makeText(this, "获取图片失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            System.out.println("文件/图片-路径3:" + tempFile.getAbsolutePath());
                            putPictuerUril(2);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Camera results point tempFile at the capture file chosen before launch; the file
                // is sent as written by the camera app, with no resampling.
                case 101:
                    tempFile = jcbgTp01;
                    putPictuerUril(0);
                    break;
                case 102:
                    tempFile = jcbgTp02;
                    putPictuerUril(1);
                    break;
                case 103:
                    tempFile = jcbgTp03;
                    putPictuerUril(2);
                    break;
            }
        }
    }

    /*上传图片*/
    private void putPictuerUril(final int index) {
        // A new non-cancellable dialog replaces the progressDialog field; the SUCCESS or ERROR_2
        // branch of the handler dismisses whichever dialog the field holds at that moment.
        progressDialog = new ProgressDialog(CarTjActivity.this);//显示进度条
        progressDialog.setTitle("上传图片");
        progressDialog.setMessage("上传中...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The worker thread only builds the request and enqueues it. The reply arrives on an
        // OkHttp thread, which is why every outcome is sent to the handler instead of touching
        // views here.
        new Thread() {
            @Override
            public void run() {
                super.run();
                String requestUrl = url_app + "FileController/upload/uploadFile";
                try {
                    // If tempFile is null or can't be read, building the request throws here, and
                    // the outer catch reports the slot through ERROR_2.
                    RequestBody fileBody = RequestBody.create(MEDIA_TYPE_PNG, tempFile);
                    RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                            .addFormDataPart("file", tempFile.getName(), fileBody)
                            .build();
                    Request request = new Request.Builder()
                            .url(requestUrl)
                            .post(requestBody)
                            .build();
                    // The shared client applies 7-second connect, read and write timeouts; a
                    // timeout ends up in onFailure.
                    Call call = client.newCall(request);
                    call.enqueue(new okhttp3.Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Message message = Message.obtain();
                            message.what = ERROR_2;
                            // arg1 carries the slot index through to the handler, so the failure
                            // is shown on the right slot.
                            message.arg1 = index;
                            handler.sendMessage(message);
                        }

                        @Override
                        public void onResponse(Call call, okhttp3.Response response) throws IOException {
                            // Any HTTP status, including an error status, reaches this branch; its
                            // body is read as a string and parsed in the handler.
                            String result = response.body().string();
                            Message msg = Message.obtain();
                            msg.what = SUCCESS;
                            msg.obj = result;
                            msg.arg1 = index;
                            handler.sendMessage(msg);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    Message message = Message.obtain();
                    message.what = ERROR_2;
                    message.arg1 = index;
                    handler.sendMessage(message);
                }
            }
        }.start();
    }

    /**
     * Created on the thread that builds the activity, which is the main thread, so handleMessage
     * can update views and show dialogs. Every network callback in this screen reports through it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String result = null;
            switch (msg.what) {
                // Upload reply: the body must be JSON with "success", "map" and "errorMsg". If any
                // key is missing, getString throws JSONException and the catch below only logs it;
                // the dialog has already been dismissed.
                case SUCCESS:
                    progressDialog.dismiss();
                    result = (String) msg.obj;//返回结果
                    System.out.println("上传照片接口返回：" + result);
                    int type = msg.arg1;
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        //根据返回值中的状态判断操作是否成功
                        String success = jsonObject.getString("success");
                        String map = jsonObject.getString("map");
                        String errorMsg = jsonObject.getString("errorMsg");
                        // success is compared as text, so a reply that is neither "true" nor
                        // "false" changes nothing on screen.
                        if ("true".equals(success)) {
                            JSONObject obj = new JSONObject(map);
                            //获取FilePath的服务器地址
                            final String pictuerPath = obj.getString("FilePath");
                            System.out.println("接口返回的图片路径:" + pictuerPath);
                            // Keeps only the last two path segments. For a FilePath of
                            // "upload/day1/p.jpg", parts is ["upload","day1","p.jpg"], giving
                            // pictuerUrl + "/day1/p.jpg". FilePath needs at least one "/" for
                            // parts.length - 2 to be valid.
                            String[] parts = pictuerPath.split("/");
                            String todayTime = parts[parts.length - 2];
                            String picName = parts[parts.length - 1];
                            String cjzPicUrl = "/" + todayTime + "/" + picName;
                            // The stored URL is rebuilt on the image root, not taken from FilePath
                            // as is. For example, image root R and FilePath "a/d1/p.jpg" give R +
                            // "/d1/p.jpg".
                            pictuerID = pictuerUrl + cjzPicUrl;
                            System.out.println("完整的图片路径:" + pictuerID);
                            // Also records the most recent upload URL under a second key, whatever
                            // the slot.
                            spEditor.putString("pictuerTwoToTwo", pictuerID);
                            spEditor.commit();
                            showToast("上传成功");
                            // Each slot gets the URL in the bean, a check mark, a Glide preview
                            // with rounded corners (loading and error images set), and its
                            // preference key, which the submit button and delete icon read.
                            if (mBean != null) {
                                switch (type) {
                                    case 0:
                                        mBean.setGdtz_jcbg_1(pictuerID);
                                        tv01.setText("√");
                                        Glide.with(CarTjActivity.this)
                                                .load(pictuerID)
                                                .apply(RequestOptions.bitmapTransform(new RoundedCorners(10)).error(R.mipmap.shangchuan)
                                                        .placeholder(R.mipmap.jiazai))
                                                .into(img_jcbg01);
                                        spEditor.putString("jcbgGdTp1",pictuerID);
                                        spEditor.commit();
                                        break;
                                    case 1:
                                        mBean.setGdtz_jcbg_2(pictuerID);
                                        tv02.setText("√");
                                        Glide.with(CarTjActivity.this)
                                                .load(pictuerID)
                                                .apply(RequestOptions.bitmapTransform(new RoundedCorners(10)).error(R.mipmap.shangchuan)
                                                        .placeholder(R.mipmap.jiazai))
                                                .into(img_jcbg02);
                                        spEditor.putString("jcbgGdTp2",pictuerID);
                                        spEditor.commit();
                                        break;
                                    case 2:
                                        mBean.setGdtz_jcbg_3(pictuerID);
                                        tv03.setText("√");
                                        Glide.with(CarTjActivity.this)
                                                .load(pictuerID)
                                                .apply(RequestOptions.bitmapTransform(new RoundedCorners(10)).error(R.mipmap.shangchuan)
                                                        .placeholder(R.mipmap.jiazai))
                                                .into(img_jcbg03);
                                        spEditor.putString("jcbgGdTp3",pictuerID);
                                        spEditor.commit();
                                        break;
                                }
                            }
                            mBean.getGdtz_jcbg_1();
                            mBean.getGdtz_jcbg_2();
                            mBean.getGdtz_jcbg_3();
                        } else if ("false".equals(success)) {
                            if (mBean != null) {
                                switch (type) {
                                    case 0:
                                        img_jcbg01.setImageResource(R.mipmap.shanchuan_shibai);
                                        tv01.setText("");
                                        break;
                                    case 1:
                                        img_jcbg02.setImageResource(R.mipmap.shanchuan_shibai);
                                        tv02.setText("");
                                        break;
                                    case 2:
                                        img_jcbg03.setImageResource(R.mipmap.shanchuan_shibai);
                                        tv03.setText("");
                                        break;
                                }
                            }
                            showToast("提示：" + errorMsg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // A network failure on upload, or an upload with no file to send, marks the slot as
                // failed; its previous key, if any, is not removed.
                case ERROR_2:
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    int type2 = msg.arg1;
                    if (mBean != null) {
                        switch (type2) {
                            case 0:
                                img_jcbg01.setImageResource(R.mipmap.shanchuan_shibai);
                                tv01.setText("失败");
                                break;
                            case 1:
                                img_jcbg02.setImageResource(R.mipmap.shanchuan_shibai);
                                tv02.setText("失败");
                                break;
                            case 2:
                                img_jcbg03.setImageResource(R.mipmap.shanchuan_shibai);
                                tv03.setText("失败");
                                break;
                        }
                    }
                    showToast("上传失败！网络或者图片问题，请重新上传");
                    break;
                // Delete reply: shows only success or failure toasts. The slot was already cleared
                // locally in onClick, so a failed server delete does not restore it.
                case SUCCESS_2:
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    result = (String) msg.obj;//返回结果
                    System.out.println("删除照片的结果：" + result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        //根据返回值中的状态判断操作是否成功
                        String success = jsonObject.getString("success");
                        System.out.println("success-code:" + success);
                        String map = jsonObject.getString("map");
                        System.out.println("map集合:" + map);
                        String errorMsg = jsonObject.getString("errorMsg");
                        // A missing "map" or "errorMsg" throws before this comparison, so a reply
                        // with only "success" shows no toast.
                        if ("true".equals(success)) {
                            Toast.makeText(CarTjActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                        } else if ("false".equals(success)) {
                            Toast.makeText(CarTjActivity.this, "删除失败:" + errorMsg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Submit reply: on success the screen closes, and onDestroy then clears the three
                // slot keys; on failure the slots stay filled so the user can press submit again.
                case SUCCESS_TJ:
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    String submitResult = (String) msg.obj;//返回结果
                    System.out.println("提交接口返回：" + submitResult);
                    try {
                        JSONObject jsonObject = new JSONObject(submitResult);
                        //根据返回值中的状态判断操作是否成功
                        String success = jsonObject.getString("success");
                        String errorMsg = jsonObject.getString("errorMsg");
                        if ("true".equals(success)) {
                            Toast.makeText(CarTjActivity.this, "提交成功！再次点击查询按钮，\n即可查看新上传的检测报告", Toast.LENGTH_LONG).show();
                            // finish() runs right after the long toast is shown; the toast stays
                            // visible after the activity is gone.
                            finish();
                        } else if ("false".equals(success)) {
                            showToast("提交失败！"+errorMsg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Shared by delete and submit network failures; neither carries a slot index, so
                // only a general network toast is shown.
                case ERROR:
                    progressDialog.dismiss();
                    showToast("网络出了小差，请检查网络或服务器异常");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * A single client for upload, delete and submit, built as a field initializer, so it is ready
     * before onCreate runs.
     */
    OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(7, TimeUnit.SECONDS)//设置读取超时时间
            .writeTimeout(7, TimeUnit.SECONDS)//设置写的超时时间
            .connectTimeout(7, TimeUnit.SECONDS)//设置连接超时时间
            .build();

    /*删除服务器图片*/
    private void detelePictuerUril() {
        // The SUCCESS_2 or ERROR branch dismisses this dialog when the reply arrives.
        progressDialog = new ProgressDialog(CarTjActivity.this);//显示进度条
        progressDialog.setTitle("删除图片");
        progressDialog.setMessage("删除中...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Sends the full stored image URL as the "url" form field. imgToDetele must be set first,
        // because FormBody.Builder.add rejects a null value.
        String url = url_app + "FileController/upload/deleteFile";
        RequestBody requestBody = new FormBody.Builder()
                .add("url", imgToDetele)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        Call call = client.newCall(request);
        // The callback runs on an OkHttp thread, so only a Message is sent from here; the toast is
        // shown in the handler.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message message = Message.obtain();
                message.what = ERROR;
                handler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                String object = response.body().string();
                Message message = Message.obtain();
                message.what = SUCCESS_2;
                message.obj = object;
                handler.sendMessage(message);
            }
        });
    }

    /*获取提交各个图片接口返回*/
    private void commitHttp() {
        // Posts the record id and the three stored image URLs as form fields "id", "jcbgzp",
        // "jcbgzp2" and "jcbgzp3", in slot order 0, 1, 2.
        String requestUrl = url_app+"Cd_data_jxdjxx/GD/repairJcbgzp";
        RequestBody requestBody = new FormBody.Builder()
                .add("id",idFdl)
                .add("jcbgzp",jx1_tp)
                .add("jcbgzp2",jx2_tp)
                .add("jcbgzp3",jx3_tp)
                .build();
        Request request = new Request.Builder()
                .url(requestUrl)
                .post(requestBody)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message message = Message.obtain();
                message.what = ERROR;
                handler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                String submitResult = response.body().string();
                Message message = Message.obtain();
                message.what = SUCCESS_TJ;
                message.obj = submitResult;
                handler.sendMessage(message);
            }
        });
    }

    /*动态申请权限*/
    private void DongTaiShare() {
        // Runtime permission requests apply only from Android 6.0; below that, permissions are
        // granted at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CALL_PHONE, Manifest.permission.READ_LOGS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.SET_DEBUG_APP, Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.GET_ACCOUNTS, Manifest.permission.WRITE_APN_SETTINGS, Manifest.permission.CAMERA};
            // The request uses code 123, and the dialogs appear while onCreate continues. This
            // screen handles no permission result, so the camera and gallery buttons work the same
            // whatever the user chooses.
            ActivityCompat.requestPermissions(CarTjActivity.this, mPermissionList, 123);
        }
    }
}
