/*
 * Activity base for paged lists. initAllMembersView prepares the RecyclerView, and each addDatas
 * call stores the page and builds a new adapter. It wires item clicks to this activity, then runs
 * the empty-view and load-more hooks. initAllMembersView must run first, because addDatas uses
 * recyclerView.
 */
package com.landelia.artist.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.landelia.artist.R;
import com.landelia.artist.view.base.ArrayView;

import java.util.List;

public abstract class RecycleViewColorActivity<P extends ListPresenter, A extends BaseQuickAdapter, M> extends BaseActivity<P> implements ArrayView<M>, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    public RecyclerView recyclerView;
    public List<M> data;
    public A adapter;
    public RecyclerView.LayoutManager layoutManager;

    @Override
    protected void initAllMembersView() {
        layoutManager = provideLayoutManager();
        // The layout must contain a RecyclerView with id recycle_view; otherwise recyclerView is
        // null and the next line throws.
        recyclerView = findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        RecyclerView.ItemDecoration itemDecoration = provideItemDecoration();
        if (itemDecoration != null) {
            recyclerView.addItemDecoration(itemDecoration);
        }

        recyclerView.setItemAnimator(new DefaultItemAnimator());

    }

    protected abstract RecyclerView.LayoutManager provideLayoutManager();

    protected abstract A provideAdapter();

    protected RecyclerView.ItemDecoration provideItemDecoration() {
        return null;
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }



    @Override
    public void addDatas(List<M> list, int pageSize) {
        // The list is stored before provideAdapter runs, so the subclass can build the adapter
        // from it. Each call replaces the previous adapter.
        data = list;
        adapter = provideAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        setEmptyView();
        // These hooks run after setAdapter, so they act on the new adapter.
        setLoadMore();
        // A short page, where size is below pageSize, is the last one and calls loadMoreEnd here.
        if (list.size() < pageSize) {
            // With a pageSize of 10, a 7-item list or an empty list ends loading, while a full
            // 10-item list leaves more pages possible.
            adapter.loadMoreEnd();
        }


    }

    protected abstract void setLoadMore();

    protected void setEmptyView() {
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {

    }


}
