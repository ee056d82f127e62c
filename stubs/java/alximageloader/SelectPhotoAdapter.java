// Replacement for the alximageloader module: the picker's grid of photos with check marks, and the picked-photo entry screens pass on.
package alximageloader;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectPhotoAdapter extends BaseAdapter {

    public static class SelectPhotoEntity implements Parcelable, Serializable {
        public String url;

        public SelectPhotoEntity() {
        }

        protected SelectPhotoEntity(Parcel in) {
            url = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(url);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<SelectPhotoEntity> CREATOR = new Creator<SelectPhotoEntity>() {
            @Override
            public SelectPhotoEntity createFromParcel(Parcel in) {
                return new SelectPhotoEntity(in);
            }

            @Override
            public SelectPhotoEntity[] newArray(int size) {
                return new SelectPhotoEntity[size];
            }
        };
    }

    private final Context context;
    private final List<String> paths;
    private final List<String> selected = new ArrayList<>();
    private final AlxImageLoader imageLoader;
    private final int cellSize;

    public SelectPhotoAdapter(Context context, List<String> paths, int cellSize) {
        this.context = context;
        this.paths = paths;
        this.cellSize = cellSize;
        imageLoader = new AlxImageLoader(context);
    }

    /** Checks or unchecks the photo at position. */
    public void toggle(int position) {
        String path = paths.get(position);
        if (!selected.remove(path)) {
            selected.add(path);
        }
        notifyDataSetChanged();
    }

    /** The checked photos, in the order they were checked. */
    public ArrayList<SelectPhotoEntity> getSelectedPhotos() {
        ArrayList<SelectPhotoEntity> list = new ArrayList<>();
        for (String path : selected) {
            SelectPhotoEntity entity = new SelectPhotoEntity();
            entity.url = path;
            list.add(entity);
        }
        return list;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FrameLayout cell = (FrameLayout) convertView;
        if (cell == null) {
            cell = new FrameLayout(context);
            cell.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            CheckBox check = new CheckBox(context);
            check.setClickable(false);
            check.setFocusable(false);
            cell.addView(check, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        String path = paths.get(position);
        imageLoader.setAsyncBitmapFromSD(path, (ImageView) cell.getChildAt(0), cellSize);
        ((CheckBox) cell.getChildAt(1)).setChecked(selected.contains(path));
        return cell;
    }
}
