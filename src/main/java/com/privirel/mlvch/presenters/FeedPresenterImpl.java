/*
 * Presenter that fetches the feed from the network, shows it, and replaces the local cache with
 * it, falling back to the cache when the fetch fails. loadNewFeed numbers the received items and
 * starts deleteCachedFeeds, which calls storeFeed only after its delete emits. loadCachedFeed
 * reads the stored items back for the view. All requests go into one CompositeSubscription that
 * detachView cancels, and callbacks that touch the view run on the main thread and first check
 * that the weakly held view still exists.
 */
package com.privirel.mlvch.presenters;

import android.content.SharedPreferences;

import com.privirel.mlvch.interactors.interfaces.IMlvchInteractor;
import com.privirel.mlvch.models.FeedModel;
import com.privirel.mlvch.models.responsemodels.FeedResponseModel;
import com.privirel.mlvch.presenters.interfaces.IFeedPresenter;
import com.privirel.mlvch.views.IFeedView;
import com.orhanobut.logger.Logger;
import com.pushtorefresh.storio.sqlite.operations.delete.DeleteResult;
import com.pushtorefresh.storio.sqlite.operations.put.PutResults;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class FeedPresenterImpl implements IFeedPresenter{

    private IMlvchInteractor interactor;
    private SharedPreferences sharedPreferences;
    private WeakReference<IFeedView> feedView;
    /**
     * Shared by every request below, so detachView cancels fetch, delete, store and cache reads
     * together.
     */
    private CompositeSubscription compositeSubscription;

    @Inject
    public FeedPresenterImpl( IMlvchInteractor  interactor,
                              SharedPreferences sharedPreferences){
        this.interactor         = interactor;
        this.sharedPreferences  = sharedPreferences;
    }


    @Override
    public void attachView(IFeedView view) {
        this.feedView = new WeakReference<>(view);
    }

    @Override
    public void detachView() {
        if(feedView != null)
            feedView.clear();
        if(compositeSubscription != null && !compositeSubscription.isUnsubscribed())
            compositeSubscription.unsubscribe();
    }

    /**
     * Send request for new feed and display it on ui
     */
    @Override
    public void loadNewFeed() {
        checkCompositeSubscription();
        // Results are moved to the Android main thread so that view methods are called on the UI
        // thread.
        compositeSubscription.add(interactor.getFeed()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FeedResponseModel>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        // On failure the view is asked to load the cached feed instead, so the
                        // last stored items can still be shown.
                        Logger.e("Error loadNewFeed : %s", e.getMessage());
                        if(doIfView())
                            feedView.get().loadCachedFeed();
                    }

                    @Override
                    public void onNext(FeedResponseModel responseModel) {
                        // A null response or null data produces no view call and no cache change.
                        if(responseModel != null && responseModel.getData() != null){

                            ArrayList<FeedModel> feeds = responseModel.getData()
                                    .getFeedModels();
                            Logger.d("on Next loadNewFeed : " + feeds.size());

                            // Ids are overwritten with list positions; a feed of three items gets
                            // ids 0, 1 and 2, regardless of any ids the server sent.
                            int counter = 0;
                            for (FeedModel item : feeds){
                                item.set_id(counter);
                                counter ++;
                            }

                            // Starts the delete-then-store chain; the view is updated below
                            // without waiting for that chain to finish.
                            deleteCachedFeeds(feeds);

                            // Display feed
                            if(doIfView()){
                                feedView.get().loadData(feeds);
                            }
                        }
                    }
                })
        );
    }

    /**
     * Save all feed models to local storage
     */
    public void storeFeed(ArrayList<FeedModel> feedModels){
        // Expects a non-null list, since its size is logged before the put.
        Logger.d("Start store feeds : " + feedModels.size());
        checkCompositeSubscription();
        compositeSubscription.add( interactor.storeFeed(feedModels)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PutResults<FeedModel>>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        Logger.e("Error storeFeed : %s %s", e.getMessage(), e.getCause());
                    }

                    @Override
                    public void onNext(PutResults<FeedModel> putResults) {
                        // Only the insert count is logged; the view is not notified about storage.
                        Logger.d("onNext storeFeed inserted: %d", putResults.numberOfInserts());
                    }
                } )
        );
    }

    /**
     * Load and display on ui feed from local storage
     */
    @Override
    public void loadCachedFeed() {
        checkCompositeSubscription();
        // Reads from local storage only; a failure here is logged and the view gets no call.
        compositeSubscription.add( interactor.retrieveSavedFeeds()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<FeedModel>>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        Logger.e("Error loadCachedFeed : %s", e.getMessage());
                    }

                    @Override
                    public void onNext(List<FeedModel> feedModels) {
                        Logger.d("onNext loadCachedFeed loaded : %d", feedModels.size());

                        // The stored items are copied into an ArrayList, the same type that
                        // loadNewFeed passes to loadData.
                        if(doIfView())
                            feedView.get().loadData(prepareListToReturn(feedModels));

                    }
                }));
    }

    /**
     * Delete all cached feeds from local storage
     * @param feedModels - store after delete
     */
    public void deleteCachedFeeds(final ArrayList<FeedModel> feedModels){
        // deleteFeeds takes no argument, so the passed feedModels do not select what is deleted;
        // they are only carried through to be stored afterwards.
        checkCompositeSubscription();
        compositeSubscription.add( interactor.deleteFeeds()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DeleteResult>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        Logger.e("Error deleteFeeds %s", e.getMessage());
                    }

                    @Override
                    public void onNext(DeleteResult deleteResult) {
                        Logger.d("deleteFeeds success, delete %d rows", deleteResult.numberOfRowsDeleted());

                        // Storing depends on the delete emitting, so if the delete errors,
                        // storeFeed is never called.
                        storeFeed(feedModels);
                    }
                } )
        );
    }

    private boolean doIfView(){
        return feedView != null && feedView.get() != null;
    }

    /**
     * Check if compositeSubscription exist or unsubscribe
     */
    private void checkCompositeSubscription(){
        // After detachView the old composite is unsubscribed and would drop new work at once, so a
        // new one replaces it.
        if(compositeSubscription == null || compositeSubscription.isUnsubscribed())
            compositeSubscription = new CompositeSubscription();
    }

    private ArrayList<FeedModel> prepareListToReturn(List<FeedModel> feeds){
        // Presized shallow copy: the new list holds the same FeedModel objects in the same order.
        ArrayList<FeedModel> toReturn = new ArrayList<>(feeds.size());
        toReturn.addAll(feeds);
        return toReturn;
    }

}
