/*
 * Shows a list of styles, each row with an image loaded by Glide, a title and a description, and
 * marks one selected row by showing its stroke overlay. The adapter keeps the list passed to its
 * constructor, addModels replaces that list's contents in place and refreshes every row, and
 * setLastClickedPosition only records which row to mark.
 */
package com.privirel.mlvch.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privirel.mlvch.R;
import com.privirel.mlvch.models.StylesModel;
import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

public class StylesAdapter extends RecyclerView.Adapter<StylesAdapter.StyleViewHolder> {


    /**
     * The very list given to the constructor is kept and changed by addModels, so the caller's
     * reference sees the new contents; a null list fails on the first getItemCount.
     */
    ArrayList<StylesModel> stylesModels;
    /**
     * -1 marks no row, because adapter positions start at 0.
     */
    int lastClickedPosition = -1;

    public StylesAdapter(ArrayList<StylesModel> stylesModels) {
        this.stylesModels = stylesModels;

    }


    public void addModels(ArrayList<StylesModel> models) {
        this.stylesModels.clear();
        this.stylesModels.addAll(models);
        notifyDataSetChanged();
    }

    /**
     * No notify call is made here, so the stroke moves only after the affected rows are rebound,
     * for example by addModels or a refresh from the caller.
     */
    public void setLastClickedPosition(int pos) {
        this.lastClickedPosition = pos;
        Logger.d("Lastpos : " + lastClickedPosition);
    }

    @Override
    public StyleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.i_style_recycler_item, parent, false);
        return new StyleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StyleViewHolder holder, int position) {


        // Both branches set visibility because recycled holders keep their last state; INVISIBLE
        // keeps the stroke's space in the layout.
        if (lastClickedPosition != position) {
            holder.stroke.setVisibility(View.INVISIBLE);
        } else {
            holder.stroke.setVisibility(View.VISIBLE);
        }

        Glide.with(holder.image.getContext()).load(stylesModels.get(position).getImg()).asBitmap().centerCrop().into(holder.image);
        holder.textTitle.setText(stylesModels.get(position).getTitle());
        holder.textBottom.setText(stylesModels.get(position).getDescription());
    }

    @Override
    public int getItemCount() {
        return stylesModels.size();
    }

    public class StyleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.style_rycycler_image)
        ImageView image;
        @BindView(R.id.style_text_title)
        TextView textTitle;
        @BindView(R.id.style_text)
        TextView textBottom;
        @BindView(R.id.stroke)
        ImageView stroke;

        public StyleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
