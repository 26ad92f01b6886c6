/*
 * Binds PressReleaseModel items to RecyclerView rows inflated from item_press_release, with judul
 * and author in each row's two text views. A tap on a row passes that row's model to the
 * onSelectData callback given at construction, so the caller decides what opening an item does.
 * The adapter keeps the caller's list as given, so changes to it appear only after the caller
 * notifies the adapter.
 */
package com.elrenix.infobmkg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrenix.infobmkg.R;
import com.elrenix.infobmkg.model.PressReleaseModel;

import java.util.List;

public class PressReleaseViewAdapter extends RecyclerView.Adapter<PressReleaseViewAdapter.ViewHolder> {

    public interface onSelectData {
        void onSelected(PressReleaseModel modelData);
    }

    private final Context context;
    private final List<PressReleaseModel> items;
    private final onSelectData onSelectData;

    public PressReleaseViewAdapter(Context context, List<PressReleaseModel> items, onSelectData selectData) {
        this.context = context;
        this.items = items;
        this.onSelectData = selectData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_press_release, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final PressReleaseModel data = items.get(position);
        holder.tvJudul.setText(data.judul);
        // The row shows only judul and author; link and gambar reach the caller through the
        // callback's model.
        holder.tvTanggal.setText(data.author);
        // A new listener is set on every bind, so a recycled row reports the item now at its
        // position, not one it showed earlier.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelectData.onSelected(data);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Finds the two text views once per inflated row, so binds don't repeat findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvJudul, tvTanggal;

        ViewHolder(View itemView) {
            super(itemView);
            tvJudul = itemView.findViewById(R.id.tvJudulPressRelease);
            tvTanggal = itemView.findViewById(R.id.tvTglPressRelease);
        }
    }
}
