/*
 * Supplies the shop list: each row shows a background picture chosen by position, a buy button
 * labelled from the product's price and currency, and a count with a singular or plural label. The
 * adapter holds the caller's product list by reference, and addProducts replaces its contents in
 * place before refreshing every row. Clicks on a row's button or info icon go through the holder
 * to the single OnShopItemClick listener, if one is set, and a buy click passes the product's SKU.
 */
package com.privirel.mlvch.ui.shop;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privirel.mlvch.R;
import com.privirel.mlvch.models.MlvchProduct;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class ShopAdapter extends RecyclerView.Adapter<ShopAdapter.ShopRecyclerItem> {

    private ArrayList<MlvchProduct> products;
    private OnShopItemClick onShopItemClickListener;

    public ShopAdapter(ArrayList<MlvchProduct> products) {
        this.products = products;
    }

    /**
     * Clears and refills the list held since the constructor, so the caller's original list object
     * changes too, then signals a full data change.
     */
    public void addProducts(ArrayList<MlvchProduct> products) {
        this.products.clear();
        this.products.addAll(products);
        notifyDataSetChanged();
    }

    public void setListener(OnShopItemClick listener) {
        this.onShopItemClickListener = listener;
    }

    @Override
    public ShopRecyclerItem onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.i_shop_item, parent, false);
        return new ShopRecyclerItem(v);
    }

    @Override
    public void onBindViewHolder(ShopRecyclerItem holder, int position) {
        int picture;
        // Only positions 0 to 3 get their own background; every later row reuses the first one.
        switch (position) {
            case 0:
                picture = R.drawable.back_90;
                break;
            case 1:
                picture = R.drawable.back_91;
                break;
            case 2:
                picture = R.drawable.back_92;
                break;
            case 3:
                picture = R.drawable.back_93;
                break;
            default:
                picture = R.drawable.back_90;
        }

        // Glide loads the drawable and crops it to fill the image view, using that view's own
        // context.
        Glide.with(holder.imageBackground.getContext())
                .load(picture)
                .centerCrop()
                .into(holder.imageBackground);

        MlvchProduct product = products.get(position);
        if (product != null) {
            String price = product.getPrice();
            String currency = product.getCurrency();
            String buttonText;
            // For RUB the last character of price is dropped and "RUB" appended, e.g. a
            // five-character price keeps its first four characters; a null price gives a blank
            // label, and any other currency shows price unchanged after buyFor.
            if (currency != null && currency.equals("RUB") && price != null) {
                String priceNoRub = price.substring(0, price.length() - 1);
                buttonText = holder.buyFor +" "+ priceNoRub + "RUB";
            } else if (price == null) {
                buttonText = " ";
            } else {
                buttonText = holder.buyFor +" "+ price;
            }

            holder.btnBuy.setText(buttonText);

            int itemNumber = product.getCount();
            holder.itemNumber.setText(String.valueOf(itemNumber));
            // Only a count of exactly 1 takes the singular label; 0 and every larger count take
            // the plural.
            if (itemNumber == 1) {
               holder.itemNumberText.setText(holder.pic);
            } else {
                holder.itemNumberText.setText(holder.pics);
            }

        } else {
            // A null product still gets a label, just buyFor with no price, while the count views
            // keep whatever a recycled holder showed before.
            holder.btnBuy.setText(holder.buyFor);
        }
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * Not static, so its handlers can read products and the listener of the adapter that created
     * the holder.
     */
    public class ShopRecyclerItem extends RecyclerView.ViewHolder {

        @BindView(R.id.image_shop) ImageView imageBackground;
        @BindView(R.id.shop_btn) Button btnBuy;
        @BindView(R.id.shop_inform) ImageView inform;
        @BindView(R.id.shop_item_number) TextView itemNumber;
        @BindView(R.id.shop_item_number_text) TextView itemNumberText;

        @BindString(R.string.buy_for) String buyFor;
        @BindString(R.string.shop_pic) String pic;
        @BindString(R.string.shop_pics) String pics;

        public ShopRecyclerItem(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.shop_inform)
        public void onInfoClick(View view) {
            // The info click passes no position or product, only the fact that an icon was tapped.
            if (onShopItemClickListener != null) {
                onShopItemClickListener.onInfoClick();
            }
        }

        @OnClick(R.id.shop_btn)
        public void onClick() {
            if (onShopItemClickListener != null) {
                // getAdapterPosition returns -1 while the item is removed or the data is changing,
                // so the bounds check skips those clicks, as it does a card with no product.
                int pos = getAdapterPosition();
                if (products != null && pos > -1 && pos < products.size() && products.get(pos) != null) {
                    onShopItemClickListener.onBtnBuyClick(products.get(pos).getSku());
                }
            }
        }
    }

    /**
     * Implemented by whatever object is passed to setListener; onBtnBuyClick receives the SKU of
     * the tapped row's product.
     */
    interface OnShopItemClick {
        void onBtnBuyClick(String sku);
        void onInfoClick();
    }

}
