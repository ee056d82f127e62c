/*
 * Shows feedback entries inside the load-more RecyclerView adapter base; each row has its content,
 * the member's nickname followed by a colon, and a reply text. The base class holds mDataList and
 * calls onCreateViewHolderSuper and onBindViewHolderSuper. Row inflation uses mContext, so
 * setContxt must be called before the first view holder is built. Binding reads the bean at the
 * holder's layout position rather than at the index argument.
 */
package com.zalvilia.xiakexing.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.bean.FeedBean;
import com.zalvilia.xiakexing.recyclerloadmore.RecyclerLoadMoreAdapater;
import com.zalvilia.xiakexing.utils.CheckUtils;

public class FeedBackAdapter extends RecyclerLoadMoreAdapater<FeedBean.DataBeanX.DataBean> {

    private Context mContext;
    private boolean ismainEnter;



    /**
     * Stores the context used to inflate rows, together with the ismainEnter flag.
     */
    public void setContxt(Context context, boolean ismainEnters) {
        this.mContext = context;
        this.ismainEnter = ismainEnters;
    }


    public FeedBackAdapter() {
    }

    public OnItemClickListener onItemClickListener;


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderSuper(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_feed_back, viewGroup, false);
        return new ItemViewHolder(view);
    }

    /**
     * Returns the bean at pos from the base list; an index outside the list throws from List.get.
     */
    public FeedBean.DataBeanX.DataBean getItem(int pos) {
        return mDataList.get(pos);
    }


    @Override
    public void onBindViewHolderSuper(RecyclerView.ViewHolder holder, int i) {
        // Any holder that is not an ItemViewHolder is left untouched.
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder listViewHolder = (ItemViewHolder) holder;
            FeedBean.DataBeanX.DataBean feedback = mDataList.get(listViewHolder.getLayoutPosition());
            // Concatenating with an empty string turns a null content into the text "null" instead
            // of passing null to setText.
            listViewHolder.name.setText("" + feedback.getFb_content());
            String nickname = feedback.getMember_nickname();
            // Nickname and reply are written on every bind (empty when the bean's value is empty),
            // so a reused holder keeps nothing of its previous row.
            listViewHolder.memberAvatar.setText(CheckUtils.isEmpty(nickname) ? "" : nickname+":");

            String fankui = feedback.getFankui();
            listViewHolder.huifu.setText(CheckUtils.isEmpty(fankui) ? "" : fankui);

        }
    }


    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView name, memberAvatar, huifu;

        ItemViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            memberAvatar = (TextView) view.findViewById(R.id.member_avatar);
            huifu = (TextView) view.findViewById(R.id.huifu);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


}
