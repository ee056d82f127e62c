/*
 * RecyclerView adapter that shows UrgenEntity items as rows with an icon, title and date, and
 * opens AuthorityDetailsActivity for the tapped item. The click listener is attached once per
 * holder in onCreateViewHolder and reads the holder's adapter position at tap time, so it follows
 * rebinding. The list is kept as passed rather than copied, so callers must notify the adapter
 * after changing it.
 */
package com.zalvilia.xiakexing.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.entity.UrgenEntity;
import com.zalvilia.xiakexing.main.AuthorityDetailsActivity;

import java.util.List;

public class UrgentAdapter extends RecyclerView.Adapter<UrgentAdapter.ViewHoldre> {

    public static final String LOAD_URL = "load_url";
    private List<UrgenEntity> list;

    public UrgentAdapter(List<UrgenEntity> list) {
        this.list = list;
    }

    @Override
    public ViewHoldre onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.urgent_item_layout, parent, false);
        final ViewHoldre holdre = new ViewHoldre(view);
        holdre.urgentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int position = holdre.getAdapterPosition();
                UrgenEntity entity = list.get(position);
                Intent intent = new Intent(v.getContext(), AuthorityDetailsActivity.class);
                Log.i("TAG", entity.getAuth_id());
                // Only the auth id crosses to the details screen, under the extra key "param2".
                intent.putExtra("param2", entity.getAuth_id());
                v.getContext().startActivity(intent);
            }
        });
        return holdre;
    }

    @Override
    public void onBindViewHolder(ViewHoldre holder, int position) {
        UrgenEntity entity = list.get(position);
        // getIcon is used as a drawable resource id.
        holder.icon.setImageResource(entity.getIcon());
        holder.titel.setText(entity.getAuth_title());
        holder.date.setText(entity.getAuth_add_time());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row's views once, so binding needs no repeated findViewById calls.
     */
    class ViewHoldre extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView titel, date, tvPraise, tvComment;
        ImageView praise, comment;
        View urgentView;

        public ViewHoldre(View view) {
            super(view);
            // The whole row view is kept as the click target.
            urgentView = view;
            icon = (ImageView) view.findViewById(R.id.id_iv_item_image);
            titel = (TextView) view.findViewById(R.id.id_tv_item_tiele);
            date = (TextView) view.findViewById(R.id.id_tv_date);
            praise = (ImageView) view.findViewById(R.id.id_iv_praise);
            tvPraise = (TextView) view.findViewById(R.id.id_tv_praise);
            comment = (ImageView) view.findViewById(R.id.id_iv_comment);
            tvComment = (TextView) view.findViewById(R.id.id_tv_comment);
        }

    }

}
