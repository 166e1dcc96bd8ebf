/*
 * Shows photo paths for a release form. The adapter keeps the paths in one list that ends with an
 * empty string, and that entry is drawn as the add-photo tile. With isClickEnable true, tapping a
 * row reports its path and index to clickListener, and the delete icon removes that photo. With it
 * false, tapping the image hands the position, path and whole list to seeBigInterface, and the
 * delete icon is hidden.
 */
package com.belrirel.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.belrirel.R;

import java.util.ArrayList;
import java.util.List;

public class ReleasePhotoAdapter extends RecyclerView.Adapter<ReleasePhotoAdapter.ViewHolder> {
    private List<String> showPhotos = new ArrayList<>();
    private ReleaseCarClickListener clickListener;
    /**
     * Read at bind time, so a change affects only rows bound afterwards.
     */
    public boolean isClickEnable = true;
    private SeeBigInterface seeBigInterface;

    public interface ReleaseCarClickListener {
        void onClick(Object car, int index);
    }

    public interface SeeBigInterface {
        void clickToBig(int position, String bigurl, List<String> showPhotos);
    }

    public void setSeeBigInterface(SeeBigInterface seeBigInterface) {
        this.seeBigInterface = seeBigInterface;
    }

    public void setClickEnable(boolean isClickEnable) {
        this.isClickEnable = isClickEnable;
    }

    /**
     * The given list is kept, not copied, and the empty add-tile entry is appended to it, so the
     * caller's list gains that entry too. For example, [a, b] becomes [a, b, ""] with three rows.
     */
    public ReleasePhotoAdapter(ArrayList<String> showPhotos) {
        this.showPhotos = showPhotos;
        this.showPhotos.add("");
    }

    /**
     * Returns the live list, trailing empty entry included.
     */
    public List<String> getShowPhotoList() {
        return showPhotos;
    }

    /**
     * Replaces the contents and re-appends the add tile but does not notify. The caller must call
     * a notify method for the rows to redraw.
     */
    public void updateList(List<String> list) {
        showPhotos.clear();
        showPhotos.addAll(list);
        showPhotos.add("");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_release_photo, null);
        return new ViewHolder(view);
    }

    public void setClickListener(ReleaseCarClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.bindInfo(showPhotos.get(position));
        if (isClickEnable) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener == null) {
                        return;
                    }
                    clickListener.onClick(showPhotos.get(position), position);
                }
            });

            holder.imgQuxiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The size check keeps at least one entry. For example, [a, ""] with delete
                    // tapped on a becomes [""], since delete is hidden on the empty tile.
                    // notifyDataSetChanged then rebinds every row, so the captured positions match
                    // the shortened list.
                    if (showPhotos.size() > position && showPhotos.size() > 1) {
                        showPhotos.remove(position);
                        notifyDataSetChanged();
                    }

                }
            });
        } else {
            holder.sdvCar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (seeBigInterface != null) {
                        seeBigInterface.clickToBig(position, showPhotos.get(position), showPhotos);
                    }

                }
            });

            holder.imgQuxiao.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return showPhotos.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView sdvCar;
        ImageView imgQuxiao;

        public ViewHolder(View itemView) {
            super(itemView);
            this.sdvCar = (ImageView) itemView.findViewById(R.id.sdv_car);
            this.imgQuxiao = (ImageView) itemView.findViewById(R.id.img_quxiao);
        }

        public void bindInfo(String path) {
            if (path.isEmpty()) {
                imgQuxiao.setVisibility(View.GONE);
                Glide.with(sdvCar.getContext()).load(R.drawable.ic_add_photo).into(sdvCar);

            } else {
                Glide.with(sdvCar.getContext()).load(path).into(sdvCar);
                imgQuxiao.setVisibility(View.VISIBLE);
            }

        }

    }

}
