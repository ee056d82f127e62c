/*
 * Shows the .mp4 files in the video save folder as a list grouped by the part of each name before
 * the first "-", with a disabled header row for each group. getData builds the shared data and
 * listTag lists; the adapter reads them to tell headers from files, and the click handlers index
 * them by position. A tap either returns the chosen path to the caller or opens the player,
 * depending on a launch flag. A long press deletes a video together with its .json and .jpg
 * companions and then rebuilds the list. The activity also finishes when an AppEvent finish
 * message arrives.
 */
package com.zalvilia.xiakexing.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.common.CommonFunction;
import com.zalvilia.xiakexing.eventbus.AppEvent;
import com.zalvilia.xiakexing.main.BaseActivity;
import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class MediaFileList extends BaseActivity {
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.listview)
    ListView listView;

    /**
     * Launch flag read from the param1 extra: true makes a tap return the file path as a result
     * instead of opening the player.
     */
    private boolean ispush;
    /**
     * Group header strings; any row whose text is in this list is drawn as a header and disabled.
     */
    public List<String> listTag = new ArrayList<String>();
    /**
     * Set by init to the result of the video query.
     */
    private Cursor cursor;
    private MyAdapter myAdapter;
    /**
     * Rows in display order, with headers and file names mixed; the adapter is built on this same
     * list, so one position indexes both.
     */
    List<String> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTiteActionBars();
        // setContentView has to run before ButterKnife.inject so that the bound ids exist, and
        // initView runs after it because it uses listView.
        setContentView(R.layout.activity_media_file_list);
        ButterKnife.inject(this);
        initView();
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Subscribe
    public void onEvent(AppEvent event) {
        AppEvent.Message msg = event.getMessage();
        // Any other message is ignored.
        if (msg == AppEvent.Message.finish) {
            try {
                finish();
            } catch (Exception e) {
                finish();
            }
        }
    }

    private void initView() {
        ispush = getIntent().getBooleanExtra("param1", false);
        myAdapter = new MyAdapter(MediaFileList.this, android.R.layout.simple_expandable_list_item_1, getData());
        listView.setAdapter(myAdapter);
        listView.setOnItemClickListener(mOnItemClickListener);
        listView.setOnItemLongClickListener(mOnItemLongClickListener);
    }

    // Lists the videos, inserting a group header whenever the file name prefix before the first "-" changes
    private List<String> getData() {

        // Each name must contain "-", because indexOf returns -1 otherwise and substring throws. A
        // prefix gets a single header only when getFiles returns its files next to each other.
        // Example: A-1.mp4, A-2.mp4 and B-1.mp4 give data [A, A-1.mp4, A-2.mp4, B, B-1.mp4] and
        // listTag [A, B].
        String tmppath = CommonFunction.getVideoSavePath();
        String tmp[] = MiscUtils.getFiles(new File(tmppath), "*.mp4");
        String date = "";
        for (int i = 0; i < tmp.length; i++) {
            String tmpString = tmp[i];
            String groupstring = tmpString.substring(0, tmpString.indexOf("-"));
            if (!date.equals(groupstring)) {
                data.add(groupstring);
                listTag.add(groupstring);
                date = groupstring;
            }
            data.add(tmpString);
        }
        // The shared field itself is returned and values are appended without clearing, so callers
        // must clear data and listTag before calling again.
        return data;
    }


    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The adapter disables header rows, so the ListView delivers clicks only for file
            // rows.
            if (ispush) {
                // The caller gets the full path under the video save folder, while the player gets
                // only the bare name.
                String fileName = CommonFunction.getVideoSavePath() + "/" + data.get(position);
                Intent mIntent = new Intent();
                mIntent.putExtra("video", fileName);
                MediaFileList.this.setResult(RESULT_OK, mIntent);
                MediaFileList.this.finish();
            } else {
                Intent intent = new Intent(MediaFileList.this, MediaPlayActivity.class);
                intent.putExtra("selectfile", data.get(position));
                // Request code 0x102; onActivityResult takes no action on the result.
                startActivityForResult(intent, 0X102);
            }
        }
    };
    AdapterView.OnItemLongClickListener mOnItemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // The positive button deletes the video plus the .json and .jpg files whose base name
            // getFileName derives from the video path.
            String fileName = data.get(position);
            AlertDialog.Builder deleteDialog = new AlertDialog.Builder(MediaFileList.this).setTitle("删除提示")
                    .setMessage("确认删除要 " + fileName + " ?").setPositiveButton("删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String videoFile = CommonFunction.getVideoSavePath() + "/" + fileName;
                            String jsonFile = CommonFunction.getVideoSavePath() + "/" + CommonFunction.getFileName(videoFile) + ".json";
                            String imgFile = CommonFunction.getVideoSavePath() + "/" + CommonFunction.getFileName(videoFile) + ".jpg";
                            File file = new File(videoFile);
                            // Each of the three files is deleted only if it is present, so a video
                            // without companion files needs no special case.
                            if (file.exists()) {
                                file.delete();
                            }
                            File file1 = new File(jsonFile);
                            if (file1.exists()) {
                                file1.delete();
                            }
                            File file2 = new File(imgFile);
                            if (file2.exists()) {
                                file2.delete();
                            }
                            // The list is rebuilt from disk because getData appends to the shared
                            // lists. getData returns the same data instance.
                            data.clear();
                            listTag.clear();
                            myAdapter = new MyAdapter(MediaFileList.this, android.R.layout.simple_expandable_list_item_1, getData());
                            // A new adapter is set so the ListView drops its old rows and reads
                            // the rebuilt list.
                            listView.setAdapter(myAdapter);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
            deleteDialog.show();
            // Returning true consumes the long press, so no click is delivered for the same touch.
            return true;
        }
    };

    /**
     * Builds a VideoInfo for each MediaStore video whose path contains XKXResource, looking up a
     * thumbnail for each video by its id.
     */
    private void init() {

        String[] thumbColumns = new String[]{
                MediaStore.Video.Thumbnails.DATA,
                MediaStore.Video.Thumbnails.VIDEO_ID
        };

        String[] mediaColumns = new String[]{
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.MIME_TYPE
        };
        String sel = MediaStore.Video.Media.DATA + " like ? ";
        String path = CommonFunction.getPhotoSavePath();
        String[] Args = new String[]{"%XKXResource%"};
        cursor = managedQuery(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                mediaColumns,
                sel,
                Args,
                null);

        ArrayList<VideoInfo> videoList = new ArrayList<VideoInfo>();
        // moveToFirst is false for an empty result, which skips the loop and leaves the list
        // empty.
        if (cursor.moveToFirst()) {
            do {
                VideoInfo info = new VideoInfo();
                info.filePath = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                info.mimeType = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE));
                info.title = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                int id = cursor
                        .getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                // Thumbnails are matched to the video through VIDEO_ID, bound as a string
                // argument.
                String selection = MediaStore.Video.Thumbnails.VIDEO_ID + "=?";
                String[] selectionArgs = new String[]{
                        id + ""
                };
                Cursor thumbCursor = managedQuery(
                        MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                        thumbColumns,
                        selection,
                        selectionArgs,
                        null);
                // thumbPath stays null when the video has no thumbnail row.
                if (thumbCursor.moveToFirst()) {
                    info.thumbPath = thumbCursor.getString(thumbCursor
                            .getColumnIndexOrThrow(MediaStore.Video.Thumbnails.DATA));
                }
                videoList.add(info);
            } while (cursor.moveToNext());
        }
    }


    /**
     * Holds one MediaStore video row as read by init.
     */
    static class VideoInfo {
        String filePath;
        String thumbPath;
        String mimeType;
        String title;
    }

    @Override
    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        // Only the back button is handled; it closes the activity without setting a result, so a
        // caller waiting for a pick gets RESULT_CANCELED.
        switch (view.getId()) {
            case R.id.iv_back:
                MediaFileList.this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Its items are the list passed in, and it reads the activity's listTag to tell header rows
     * from file rows.
     */
    class MyAdapter extends ArrayAdapter<String> {

        public MyAdapter(Context context, int textViewResourceId, List<String> objects) {
            super(context, textViewResourceId, objects);
        }

        /**
         * Returning false tells ListView that some rows may be disabled, so it asks isEnabled for
         * each position.
         */
        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            // Header rows, recognised by their text being in listTag, cannot be selected or
            // clicked.
            if (listTag.contains(getItem(position))) {
                return false;
            }
            return true;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is never reused: each call inflates the header or item layout afresh, so
            // a recycled row of the other kind is never bound with the wrong layout.
            if (listTag.contains(getItem(position))) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.media_group_list_tag, null);
                View view = convertView.findViewById(R.id.device_view);
                // The header's device_view is hidden only when the header is the first row, and
                // shown for every later header.
                if (position == 0) {
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                }
            } else {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.media_group_list_item, null);
                ImageView image = (ImageView) convertView.findViewById(R.id.imageView);
                String fileName = CommonFunction.getVideoSavePath() + "/" + getItem(position);
                TextView fileSize = (TextView) convertView.findViewById(R.id.group_list_item_size);
                // A failure while reading or formatting the size is logged, and the row shows 0M.
                try {
                    long filesize = CommonFunction.getFileSize(new File(fileName));
                    String tmpstring = CommonFunction.FormetFileSize(filesize);
                    fileSize.setText(tmpstring);
                } catch (Exception e) {
                    e.printStackTrace();
                    fileSize.setText("0M");
                }
                String imgFile = CommonFunction.getVideoSavePath() + "/" + CommonFunction.getFileName(fileName) + ".jpg";
                File file = new File(imgFile);
                // A .jpg next to the video is loaded with Picasso at 100x70; otherwise Glide loads
                // from the video file, showing the loading drawable while pending and on error.
                if (file.exists()) {
                    Picasso.with(MediaFileList.this).load("file:///" + file.getPath()).resize(100, 70).into(image);
                } else {
                    Glide.with(MediaFileList.this)
                            .load(Uri.fromFile(new File(fileName)))
                            .placeholder(R.drawable.ic_image_loading)
                            .error(R.drawable.ic_image_loading)
                            .into(image);
                }
            }
            // Both layouts must contain group_list_item_text, which shows the header prefix or the
            // file name.
            TextView textView = (TextView) convertView.findViewById(R.id.group_list_item_text);
            textView.setText(getItem(position));
            return convertView;
        }
    }


}
