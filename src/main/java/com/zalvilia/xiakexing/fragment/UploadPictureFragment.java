/*
 * Lets the user add photos from the camera or the gallery to a grid, then compresses and uploads
 * each one and keeps the remote keys for getUploadData. Tapping the add cell runs checkPermission,
 * which opens the photo dialog at once or after onRequestPermissionsResult. The camera or gallery
 * result comes back to onActivityResult under request code 258 or 257 and goes on to
 * imageCompress. A worker thread starts the upload, and the upload listener posts a message to the
 * handler, which updates the grid and uploadlist on the handler's thread. headImgPath, photoURL
 * and mCurrentPhotoPath carry state between these asynchronous steps, and the arguments max_num1
 * and changetype are read in onCreate.
 */
package com.zalvilia.xiakexing.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.adapter.ImageItemAdapter;
import com.zalvilia.xiakexing.common.CustomProgressDialog;
import com.zalvilia.xiakexing.common.T;
import com.zalvilia.xiakexing.utils.ActivityUtils;
import com.zalvilia.xiakexing.utils.DateUtils;
import com.zalvilia.xiakexing.utils.DialogUtiles;
import com.zalvilia.xiakexing.utils.FileUtils;
import com.zalvilia.xiakexing.utils.OSSFileUtils;
import com.zalvilia.xiakexing.view.MyGridView;
import com.baoyz.actionsheet.ActionSheet;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class UploadPictureFragment extends Fragment implements ImageItemAdapter.OnDeleteClickListener {
    @InjectView(R.id.fragment_myhead_gridview)
    MyGridView mGridView;

    /**
     * Read from the max_num1 argument; it caps the adapter and decides whether the add cell starts
     * a new photo.
     */
    private int maxnum;
    private FragmentActivity activity;
    /**
     * Remote key of the latest upload started; it is set on the upload thread and read by the
     * handler when the success message arrives.
     */
    private String photoURL;
    /**
     * Local path of the current image; it first holds the source file and is then replaced by the
     * compressed file, which is the path added to the grid.
     */
    private String headImgPath = "";
    /**
     * Set by createImageFile before the camera starts and read back for result 258, because the
     * camera writes to the file given in EXTRA_OUTPUT rather than returning a path.
     */
    private String mCurrentPhotoPath;
    private CustomProgressDialog mdialog;
    private ImageItemAdapter adapter;
    private ArrayList<String> imgagelist = new ArrayList<>();

    private String type;

    /**
     * Message codes that the upload listener sends and the handler switches on.
     */
    private final int  MSG_UPLOAD_SUCCESS =3,MSG_UPLOAD_FAILED =4,MSG_UPLOAD_PROGRES=5;
    private String[] photoOptions = {"拍照", "从相册选择"};
    private OSSFileUtils ossFileUtils;
    /**
     * Remote keys in the order their uploads succeeded; getUploadData joins them and OnDeleteClick
     * removes them by grid position.
     */
    private ArrayList<String> uploadlist = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here; a missing max_num1 gives 0, and then the add cell
        // never passes the size < maxnum check.
        maxnum = getArguments().getInt("max_num1");
        type = getArguments().getString("changetype");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sets the host activity's theme to the action sheet style before the layout is inflated
        // and before the photo dialog can be shown.
        getActivity().setTheme(R.style.ActionSheetStyleiOS7);
        View mView = inflater.inflate(R.layout.fragment_upload_picture, container, false);
        // Binds mGridView, which initView uses on the next line.
        ButterKnife.inject(this, mView);
        initView();
        ossFileUtils = new OSSFileUtils(getActivity());
        return mView;
    }
    /**
     * The grid shows the data cells first, and the click handler treats the position just past the
     * last photo as the add cell.
     */
    private void initView() {
        //头部已经存在的照片
        adapter = new ImageItemAdapter(getActivity(), imgagelist,maxnum);
        adapter.setOnDeleteClickListener(this);
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(mOnItemClickListener);
    }
    /**
     * Trace: with 2 photos, positions 0 and 1 open the photo viewer with the whole list, and
     * position 2 is the add cell, which starts a photo only while fewer than maxnum photos exist.
     */
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // 判断是否是拍照按钮
            if (position != adapter.getData().size()) {
                //启动照片浏览界面
                ActivityUtils.startPhotoActivity(getActivity(), position, adapter.getData());
            } else {
                // 如果等于最大值就不要图像行这步
                if(position == adapter.getCount() - 1 && adapter.getData().size() < maxnum) {
                    // 258 is used here as the permission request code; onRequestPermissionsResult
                    // does not check the code.
                    checkPermission(258);
                }
            }
        }
    };
    private void showPhotographDialog() {

        // Dismissing the sheet does nothing, so cancelling leaves every field as it was.
        DialogUtiles.showPhotographDialog(getContext(), getFragmentManager(), photoOptions, new ActionSheet.ActionSheetListener() {
            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

            }

            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                // The indexes follow photoOptions: 0 is the camera and 1 is the gallery.
                switch (index) {
                    case 0: // 拍照
                        cameraPhoto();
                        break;
                    case 1: // 从相册选择
                        doPickPhotoFromGallery();
                        break;
                    default:
                        break;
                }
            }
        });

    }
    /**
     * The camera starts only when some app can handle the capture intent and a target file was
     * created; if createImageFile throws, photoFile stays null and nothing is launched.
     */
    private void cameraPhoto() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //确定这个活动是否能够处理这个意图
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            // 创建将要存储照片的文件
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {

            }
            // 继续只有当文件被成功创建
            if (photoFile != null) {
                // The file Uri tells the camera where to write the full image, which is why the
                // result intent is not read for code 258.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                startActivityForResult(takePictureIntent, 258);
            }
        } else {
            T.showShort(getActivity(), "无法启动相机");
        }
    }

    /**
     * createTempFile adds a unique part between the timestamp prefix and .jpg, so two shots taken
     * in the same second still get different files.
     */
    private File createImageFile() throws IOException {
        // 创建图像文件名
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "zhuanhu" + timeStamp + "_";
        // The file goes in the shared public Pictures directory rather than app-private storage.
        File storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }
    private void doPickPhotoFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);//任何数据选择
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // 如果朋友们要限制上传到服务器的图片类型时可以直接写如："image/jpeg 、 image/png等的类型"
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 257);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, so no compression or upload starts.
        if (resultCode == FragmentActivity.RESULT_OK) {
            switch (requestCode) {
                case 257: // 如果是直接从相册获取
                    Uri uri = data.getData();
                    // The content Uri is turned into a file path because imageCompress loads the
                    // image as a File.
                    headImgPath = FileUtils.getAbsolutePath(getActivity(), uri);
                    imageCompress();
                    break;
                case 258: // 如果是调用相机拍照时

                    // Stays null when no camera file was created in this fragment, and then
                    // nothing is compressed.
                    if (mCurrentPhotoPath != null) {
                        headImgPath = mCurrentPhotoPath;
                        imageCompress();
                    }
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * Compression runs asynchronously; only its success callback shows the progress dialog and
     * starts the upload thread.
     */
    private void imageCompress() {
        Luban.with(getActivity()).load(new File(headImgPath)).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(final File file) {
                // From here on headImgPath is the compressed file, and that file is what the
                // handler adds to the grid.
                headImgPath = file.toString();
                // The dialog stays open until the handler gets either the success or the failure
                // message.
                mdialog=CustomProgressDialog.createDialog(getActivity(),getString(R.string.upload_per));
                mdialog.show();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Builds a new key under images/ with a generated name and .jpg; the
                        // handler reads this field later to record it.
                        photoURL= "images/" + DateUtils.getCharacterAndNumber() + ".jpg";
                        // The listener callbacks only send messages, so grid and dialog changes
                        // happen on the handler's thread, not on this worker thread.
                        ossFileUtils.UploadFile(photoURL,file.toString(),mOSSFileListener);
                    }
                }).start();
            }

            @Override
            public void onError(Throwable e) {

            }
        }).launch();
    }

    /** 文件上传处理handler */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // On success the key is added to uploadlist and the photo to the adapter together, so
            // both lists stay aligned by index; on failure nothing is added.
            switch (msg.what) {
                case MSG_UPLOAD_SUCCESS://上传成功处理
                    if (mdialog != null) {
                        mdialog.dismiss();
                    }
                    //源列表已经增加该图片
                    uploadlist.add(photoURL);
                    adapter.addphoto(headImgPath);
                    break;
                case MSG_UPLOAD_FAILED:
                    if (mdialog != null) {
                        mdialog.dismiss();
                    }
                    T.showShort(getActivity(), "上传失败");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears mGridView once the view is gone.
        ButterKnife.reset(this);
    }
    /** 文件上传回调监听 */
    private OSSFileUtils.OSSFileUnitlsListener mOSSFileListener = new OSSFileUtils.OSSFileUnitlsListener() {
        @Override
        public void onProgressFileUpload(long progress, long sum) {
        }

        @Override
        public void onSuccessFileUpload() {
            // Only posts a message; the handler does the dialog and list work.
            handler.sendEmptyMessage(MSG_UPLOAD_SUCCESS);
        }

        @Override
        public void onFailureFileUpload(String fileKey) {
            // The failed file key is not used; the handler shows a toast.
            handler.sendEmptyMessage(MSG_UPLOAD_FAILED);
        }
    };

    //权限检测
    private void checkPermission(int requestCode) {
        //1.先检查有没有读取SD卡权限，没有则请求，有就继续检查
        int storage= ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
        // The camera permission is checked even when the user will pick from the gallery, because
        // both choices sit behind one dialog.
        int camera= ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
        boolean needRequestStorage = storage != PackageManager.PERMISSION_GRANTED;
        boolean needRequestCamera = camera != PackageManager.PERMISSION_GRANTED;

        if (needRequestStorage || needRequestCamera) {//没有权限，判断权限是否应该申请

            // A rationale is reported after the user has denied a permission before, which sends
            // control to the explain-then-ask branch.
            boolean shouldShowStorage = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
            boolean shouldShowCamera = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA);

            // Without a rationale only the missing permissions are requested; after an earlier
            // denial the reason is shown first and both are requested again.
            if (!shouldShowStorage && !shouldShowCamera) {//没有申请过，就申请权限
                String[] pres;
                // Example: storage granted and camera missing gives needRequestStorage false, so
                // only CAMERA is requested.
                if (needRequestStorage && needRequestCamera) {
                    pres = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                } else {
                    pres = new String[]{needRequestStorage ? Manifest.permission.READ_EXTERNAL_STORAGE : Manifest.permission.CAMERA};
                }

                // The fragment's own requestPermissions sends the answer to this fragment's
                // onRequestPermissionsResult.
                requestPermissions(pres, requestCode);
            } else {//拒绝过，说明原因后再次申请
                T.showShort(getActivity(), "添加照片需要内存卡和相机权限，请允许");
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, requestCode);
            }
        } else {//有权限，继续检测
            // Both permissions are already held, so the choice dialog opens without a request.
            showPhotographDialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The dialog opens only when every permission asked for was granted, as checkPermission
        // asks for both before it opens the dialog.
        boolean granted = grantResults.length > 0;
        // An empty result array, as when the request is interrupted, counts as a denial because
        // granted starts as false.
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {//点击允许时
            showPhotographDialog();
        }else{//点击禁止时
            Toast.makeText(getActivity(),"内存卡或相机权限被禁用",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * getpicurl for intent    在这个函数里得出组成的鉴定处理数据
     *
     * @return uploadurl
     */
    public String getUploadData() {
        // Stays empty when nothing has been uploaded.
        String uploadurl = "";

        if (uploadlist.size() != 0) {
            StringBuffer mStrBuffer = new StringBuffer();
            // Joins the keys with semicolons and no trailing one, e.g. two keys a and b give a;b.
            for (int i = 0; i < uploadlist.size(); i++) {
                if (i != uploadlist.size() - 1) {
                    mStrBuffer.append(uploadlist.get(i) + ";");
                } else {
                    mStrBuffer.append(uploadlist.get(i));
                }
            }
            uploadurl = mStrBuffer.toString();
        }
        return uploadurl;
    }

    /**
     * 删除当前图片回调接口
     */
    @Override
    public void OnDeleteClick(int pos) {
        // Removes the remote key at the position removed from the grid, which works because
        // success adds to both lists together.
        uploadlist.remove(pos);
    }
}
