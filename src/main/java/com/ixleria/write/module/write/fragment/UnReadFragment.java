/*
 * Fragment that shows a paged list of write history of type 2, along with its empty and error
 * states. Refreshing asks again for page 0 and replaces the rows, while loading more requests the
 * following page and appends it. The presenter answers through showRead, showNoMore or
 * showReadError. Those methods rely on pageNo and isLoadMore, so both fields must match the
 * request still pending.
 */
package com.ixleria.write.module.write.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixleria.write.R;
import com.ixleria.write.base.BaseFragment;
import com.ixleria.write.comn.entity.WriteHistory;
import com.ixleria.write.comn.view.recyclerview.XRecyclerView;
import com.ixleria.write.module.write.IWriteView;
import com.ixleria.write.module.write.WritePresenter;
import com.ixleria.write.module.write.adapter.WriteAdapter;

import java.util.List;

public class UnReadFragment extends BaseFragment<IWriteView,WritePresenter> implements IWriteView{

    @BindView(R.id.rl_refresh)
    RelativeLayout rlRefresh;
    @BindView(R.id.tv_no_write)
    TextView tvNoWrite;
    @BindView(R.id.xrw_write)
    XRecyclerView mRecycleView;
    private Unbinder unbinder;
    private WriteAdapter mAdapter;
    /**
     * Page last requested; each refresh sets it back to 0.
     */
    private int pageNo=0;
    /**
     * Set for a load-more request, so that its reply is added after the current rows instead of
     * replacing them.
     */
    private boolean isLoadMore=false;

    @Override
    public WritePresenter initPresenter() {
        return new WritePresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_unread,null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecycleView();
        initRecycleViewListener();
        // Adapter and listener are in place before this; the first load and the retry button both
        // go through this one refreshing call.
        mRecycleView.setRefreshing(true);
    }

    private void initRecycleView() {
        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecycleView.setLayoutManager(layoutManager);
        // progress style id 23
        mRecycleView.setRefreshProgressStyle(23);
        mRecycleView.setLoadingMoreProgressStyle(23);
        mAdapter=new WriteAdapter(getActivity());
        mRecycleView.setAdapter(mAdapter);
    }

    private void initRecycleViewListener() {
        mRecycleView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refreshing turns off load-more mode and restarts at page 0, so the result
                // replaces every row.
                isLoadMore=false;
                pageNo=0;
               presenter.getWrite(2,pageNo);
            }

            @Override
            public void onLoadMore() {
                isLoadMore=true;
                // Example: with pages 0 to 2 loaded, this requests page 3.
                pageNo++;
                presenter.getWrite(2,pageNo);
            }
        });
    }

    @Override
    public void toast(String msg) {
        showToast(msg);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showRead(List<WriteHistory> writeList) {
        hideLoad();
        rlRefresh.setVisibility(View.GONE);
        tvNoWrite.setVisibility(View.GONE);
        mRecycleView.setVisibility(View.VISIBLE);
        if (isLoadMore){
            mAdapter.addObject(writeList);
        }else {
            mAdapter.replaceList(writeList);
        }
    }

    @Override
    public void showNoMore() {
        hideLoad();
        // No entries on page 0 means the list is empty, so the empty text takes its place; on any
        // later page only a toast reports the end.
        if (pageNo==0){
            rlRefresh.setVisibility(View.GONE);
            tvNoWrite.setVisibility(View.VISIBLE);
            mRecycleView.setVisibility(View.GONE);
        }else {
            toast("没有数据了");
        }
    }

    @Override
    public void showReadError() {
        hideLoad();
        // A failed load-more is asked for again by the next one.
        if (isLoadMore) {
            // Example: if the request for page 3 fails, pageNo drops back to 2 and the next
            // load-more requests page 3 again.
            pageNo--;
        }
        // The retry panel appears after any failure, load-more included, and the rows loaded so
        // far remain on screen.
        rlRefresh.setVisibility(View.VISIBLE);
    }

    private void hideLoad(){
        // Both progress indicators are stopped, since a reply does not tell which one began the
        // request.
        mRecycleView.loadMoreComplete();
        mRecycleView.refreshComplete();
    }

    @OnClick(R.id.tv_refresh)
    public void onClick() {
        mRecycleView.setRefreshing(true);
    }
}
