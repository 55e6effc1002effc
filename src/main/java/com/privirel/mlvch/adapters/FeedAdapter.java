/*
 * RecyclerView adapter for a feed with one fixed header row at position 0, followed by one row per
 * FeedModel. The view type picks a header or an item holder. Items are bound by loading the
 * model's URL with Glide and showing its user with an @ prefix. The header joins three strings and
 * sets the middle one in a semibold typeface.
 */
package com.privirel.mlvch.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.privirel.mlvch.R;
import com.privirel.mlvch.models.FeedModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class FeedAdapter extends RecyclerView.Adapter {

    private static final int TYPE_HEADER = 0, TYPE_ITEM = 1;
    private ArrayList<FeedModel> feedItems = new ArrayList<>();

    public FeedAdapter(ArrayList<FeedModel> feedItems) {
        // The caller's list is kept as is, not copied, so addItems clears and refills that same
        // list.
        this.feedItems = feedItems;
    }

    /**
     * Replaces rather than appends: the old items are removed before the new ones are added, and
     * the whole list is then redrawn.
     */
    public void addItems(ArrayList<FeedModel> items) {
        feedItems.clear();
        feedItems.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, so changes made through it are not announced to the
     * RecyclerView.
     */
    public ArrayList<FeedModel> getCurrentFeeds() {
        return feedItems;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // getItemViewType only returns these two values, so the exception marks an unexpected
        // caller.
        if (viewType == TYPE_ITEM) {
            View view = inflater.inflate(R.layout.i_gallery_recycler_item, parent, false);
            holder = new GalleryViewHolder(view);
        } else if (viewType == TYPE_HEADER) {
            View view = inflater.inflate(R.layout.i_gallery_header, parent, false);
            holder = new GalleryHeader(view);
        } else {
            throw new RuntimeException("there is no type that matches the type "
                    + viewType + " + make sure your using types correctly");
        }

        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        return isPositionHeader(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof GalleryViewHolder) {
            String url = getItem(position).getUrl();
            String text = getItem(position).getUser();
            GalleryViewHolder galleryViewHolder = (GalleryViewHolder) holder;
            Glide.with(galleryViewHolder.imageView.getContext())
                    .load(url)
                    .asBitmap()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .centerCrop()
                    .into(galleryViewHolder.imageView);

            // Shows the model's user with an @ prefix, e.g. "alice" becomes "@alice".
            galleryViewHolder.textView.setText("@" + text);
        }


        if (holder instanceof GalleryHeader) {
            final GalleryHeader header = (GalleryHeader) holder;
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(header.start);
            builder.append(" ");
            builder.append(header.mlvch);
            builder.append(" ");
            builder.append(header.end);
            CalligraphyTypefaceSpan typefaceSpanSemibold = new CalligraphyTypefaceSpan(TypefaceUtils.load(header.textView.getContext().getAssets(), header.proximaSemibold));
            // The span covers exactly the middle word. With a 5-character start and a 4-character
            // mlvch, it runs from index 6, after the first space, to 10, exclusive. Text typed at
            // either edge does not pick up the typeface.
            builder.setSpan(typefaceSpanSemibold, header.start.length() + 1, header.start.length() + header.mlvch.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            header.textView.setText(builder, TextView.BufferType.SPANNABLE);
        }
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    private FeedModel getItem(int position) {
        // Adapter positions are shifted by one to skip the header: position 1 maps to feedItems
        // index 0. Position 0 is never bound as an item.
        return feedItems.get(position - 1);
    }

    @Override
    public int getItemCount() {
        // The extra slot is the header, so an empty feed still shows one row.
        return feedItems.size() + 1;
    }


    public class GalleryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.gallery_item_image)
        ImageView imageView;

        @BindView(R.id.gallery_item_text)
        TextView textView;

        public GalleryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the header text view and the strings it combines. The strings are filled from
     * resources on bind, not read from the feed.
     */
    public class GalleryHeader extends RecyclerView.ViewHolder {

        @BindString(R.string.galery_header_start)
        String start;

        @BindString(R.string.galery_header_mlvch)
        String mlvch;

        @BindString(R.string.galery_header_end)
        String end;

        @BindString(R.string.font_proxima_nova_semibold)
        String proximaSemibold;

        @BindView(R.id.text)
        TextView textView;

        public GalleryHeader(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
