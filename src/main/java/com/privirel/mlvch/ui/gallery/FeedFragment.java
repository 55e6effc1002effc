/*
 * Shows the gallery feed in a two-column grid, with the work done by an injected presenter.
 * onCreateView injects this fragment and attaches it to the presenter. onViewCreated builds the
 * grid with an empty adapter and requests the feed, and results come back through loadData.
 * onDestroyView detaches the presenter and drops the adapter, so any later loadData call is
 * ignored.
 */
package com.privirel.mlvch.ui.gallery;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privirel.mlvch.MlvchApp;
import com.privirel.mlvch.R;
import com.privirel.mlvch.adapters.FeedAdapter;
import com.privirel.mlvch.models.FeedModel;
import com.privirel.mlvch.presenters.FeedPresenterImpl;
import com.privirel.mlvch.ui.helpers.ItemDecoration;
import com.privirel.mlvch.views.IFeedView;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Gallery tab: the header row across the width, then the feed in two columns. The feed is asked
 * for when the view opens; the presenter falls back to the stored one.
 */
public class FeedFragment extends Fragment implements IFeedView {

    @Inject FeedPresenterImpl presenter;
    private FeedAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_feed, container, false);
        // Injection must come before attachView, since presenter stays null until the component
        // fills it.
        MlvchApp.from(getActivity()).getComponent().inject(this);
        presenter.attachView(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.feed_recycler);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 takes both spans of the two-column grid; with items 0 to 4, item 0
                // fills row one and items 1 to 4 sit two per row.
                return position == 0 ? 2 : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ItemDecoration(16, 16, 16, 16, true));
        adapter = new FeedAdapter(new ArrayList<FeedModel>());
        recyclerView.setAdapter(adapter);
        // The feed is requested only after the adapter is in place.
        presenter.loadNewFeed();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void loadData(ArrayList<FeedModel> feedModels) {
        // adapter is null before onViewCreated and after onDestroyView, and data arriving then is
        // dropped.
        if (adapter != null) {
            adapter.addItems(feedModels);
        }
    }

    @Override
    public void onErrorLoading() {

    }

    @Override
    public void loadCachedFeed() {
        // Passes the request back to the presenter's cached-feed load.
        presenter.loadCachedFeed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
        adapter = null;
    }
}
