/*
 * Shows Authority entries in a RecyclerView through the load-more base adapter, which supplies
 * mDataList; the two ...Super overrides create and fill the item rows. Each row shows the add
 * time, the introduction text and a picture loaded through ImageLoaderUtils. A tap on a row goes
 * to the registered OnItemClickListener together with the row's layout position. setContxt has to
 * run before the first row is created, because both inflation and image loading use mContext.
 */
package com.zalvilia.xiakexing.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.RoundedImage.RoundedImageView;
import com.zalvilia.xiakexing.entity.Authority;
import com.zalvilia.xiakexing.recyclerloadmore.RecyclerLoadMoreAdapater;
import com.zalvilia.xiakexing.utils.ImageLoaderUtils;

public class AuthorityAdapter extends RecyclerLoadMoreAdapater<Authority> {
    public OnItemClickListener onItemClickListener;
    private Context mContext;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * mContext stays null until this is called, and onCreateViewHolderSuper and
     * onBindViewHolderSuper both read it.
     */
    public void setContxt(Context context) {
        mContext = context;
    }

    public AuthorityAdapter() {
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderSuper(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because the RecyclerView adds the item view itself; the parent is
        // passed only so that the layout params of adapter_authority take effect.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_authority, viewGroup, false);
        return new ItemViewHolder(view);
    }

    public Authority getItem(int pos) {
        return mDataList.get(pos);
    }

    @Override
    public void onBindViewHolderSuper(final RecyclerView.ViewHolder holder, int position) {
        // Only ItemViewHolder rows are filled; any other holder type is left untouched.
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder listViewHolder = (ItemViewHolder) holder;
            Authority mAuthority = mDataList.get(position);
            listViewHolder.authAddTime.setText(mAuthority.getAuth_add_time());
            listViewHolder.authContent.setText(mAuthority.getAuth_introduce());
            ImageLoaderUtils.display(mContext, listViewHolder.image, mAuthority.getPic());
        }
    }

    // ViewHolders
    class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @InjectView(R.id.auth_content)
        TextView authContent;
        @InjectView(R.id.auth_add_time)
        TextView authAddTime;
        @InjectView(R.id.image)
        RoundedImageView image;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
            // The whole row view is the click target, and the holder itself is the listener, so a
            // click is forwarded only once a listener is registered.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // getLayoutPosition is the position in the current layout, which can differ from
                // the adapter position while data changes are still waiting for a layout pass.
                onItemClickListener.onItemClick(v, getLayoutPosition());
            }
        }
    }
}
