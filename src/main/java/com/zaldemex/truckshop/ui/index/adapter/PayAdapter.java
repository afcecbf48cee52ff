/*
 * Binds PayBean rows, each with a name, an optional icon and an optional selection mark. Taps go
 * to one MOnItemClickListener with the row's current adapter position. The list is held by
 * reference, so the owner changes it in place and must notify the adapter afterwards. The listener
 * must be set before any row is tapped.
 */
package com.zaldemex.truckshop.ui.index.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.bean.PayBean;
import com.maning.librarycrashmonitor.listener.MOnItemClickListener;

import java.util.List;

/**
 * Rows of the pay screen: pay ways, the quick-pay header, bank cards and the add-card row.
 * Selectable rows show the selected or unselected mark.
 */
public class PayAdapter extends RecyclerView.Adapter<PayAdapter.ViewHolder> {
    private Context mContext;
    private List<PayBean> payBeans;
    private MOnItemClickListener listener;

    public PayAdapter(Context context, List<PayBean> payBeans) {
        this.mContext = context;
        this.payBeans = payBeans;
    }

    public void setOnItemClickListener(MOnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_pay, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PayBean payBean = payBeans.get(position);
        holder.nameTv.setText(payBean.getName());
        // Card rows carry no icon resource.
        if (payBean.isSelectable() && payBean.isBank()) {
            // INVISIBLE keeps the icon's space, so card names stay aligned with rows that show an
            // icon.
            holder.iconIv.setVisibility(View.INVISIBLE);
        } else {
            holder.iconIv.setVisibility(View.VISIBLE);
            // Rows shown with an icon rely on getIcon holding a drawable resource id.
            holder.iconIv.setImageResource(payBean.getIcon());
        }
        if (payBean.isSelectable()) {
            holder.selectIv.setVisibility(View.VISIBLE);
            // isSelect is an int flag: 1 shows the selected mark and any other value shows the
            // unselected one.
            holder.selectIv.setImageResource(payBean.getIsSelect() == 1 ? R.mipmap.icon_selected : R.mipmap.icon_unselected);
        } else {
            // GONE removes the mark and its space on rows that cannot be selected.
            holder.selectIv.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at click time, so the index stays right if rows moved
                // after binding. It is NO_POSITION (-1) while an update is still pending.
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return payBeans.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iconIv;
        TextView nameTv;
        ImageView selectIv;

        ViewHolder(View itemView) {
            super(itemView);
            iconIv = itemView.findViewById(R.id.iv_icon);
            nameTv = itemView.findViewById(R.id.tv_name);
            selectIv = itemView.findViewById(R.id.iv_select);
        }
    }
}
