/*
 * Feeds billing products to a ShopAdapter and routes its two callbacks. A buy tap goes to the host
 * activity when that activity implements OnItemClickListener. The info tap stacks an InfoFragment
 * over shop_container on the child manager with a back-stack entry, so Back removes only the info
 * pane. Whether adapterUpdate writes the list or goes to the adapter depends on whether a view
 * exists at that moment.
 */
package com.privirel.mlvch.ui.shop;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privirel.mlvch.R;
import com.privirel.mlvch.models.MlvchProduct;
import com.privirel.mlvch.play.Purchase;
import com.privirel.mlvch.ui.helpers.InfoFragment;

import java.util.ArrayList;

/**
 * Shop tab: the picture packs from billing. Products may arrive before the view exists, so they are
 * kept in the list the adapter shows.
 */
public class ShopFragment extends Fragment implements ShopAdapter.OnShopItemClick {

    /**
     * The adapter is built over this list, so products stored before the view existed are the
     * first ones it shows.
     */
    private final ArrayList<MlvchProduct> products = new ArrayList<>();
    private ShopAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.f_shop, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.shop_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ShopAdapter(products);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
    }

    public void adapterUpdate(ArrayList<MlvchProduct> newProducts) {
        if (adapter != null) {
            adapter.addProducts(newProducts);
        } else {
            // Before the view exists the list is replaced, not appended to, so a second early
            // update drops the first.
            products.clear();
            products.addAll(newProducts);
        }
    }

    @Override
    public void onBtnBuyClick(String sku) {
        // After detach getActivity() is null and fails instanceof too, so a late tap does nothing.
        if (getActivity() instanceof OnItemClickListener) {
            ((OnItemClickListener) getActivity()).onItemClick(sku);
        }
    }

    @Override
    public void onInfoClick() {
        getChildFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                .add(R.id.shop_container, new InfoFragment())
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With the adapter gone, updates land in products again, and the next onViewCreated builds
        // a fresh adapter over them.
        adapter = null;
    }

    public interface OnItemClickListener {
        void onItemClick(String sku);
    }

    public interface StartConsumePurchase {
        void consumePurchase(Purchase purchase);
    }
}
