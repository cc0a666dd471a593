/*
 * Fragment that shows a paged list of shared items, refreshed by pull-down and extended by
 * scrolling to the end. Its loading listener resets or advances pageNo and asks the presenter for
 * that page. The presenter answers through showShare, showNoMore or showShareError, which stop
 * both loading indicators and switch between the list, the empty text and the retry text.
 * isLoadMore, set just before each request, decides whether a returned page is appended or
 * replaces the list.
 */
package com.ixleria.write.module.share;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixleria.write.R;
import com.ixleria.write.base.BaseFragment;
import com.ixleria.write.comn.entity.Share;
import com.ixleria.write.comn.view.recyclerview.XRecyclerView;
import com.ixleria.write.module.main.MainActivity;
import com.ixleria.write.module.share.adpter.ShareAdapter;

import java.util.List;

public class ShareFragment extends BaseFragment<IShareView, SharePresenter> implements IShareView {
    @BindView(R.id.tv_refresh)
    TextView tvRefresh;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.xrw_write)
    XRecyclerView mRecycleView;
    private ShareAdapter mAdapter;


    /**
     * Zero-based page index: 0 after a refresh and incremented on each load-more. showNoMore
     * checks it to tell an empty first page from the end of the list.
     */
    private int pageNo = 0;
    private boolean isLoadMore = false;


    /******fragment 生命周期 *********/
    private Unbinder unbinder;

    @Override
    public SharePresenter initPresenter() {
        return new SharePresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share, null);
        // The returned unbinder is released in onDestroyView; the bound views are unusable before
        // this line and after that call.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecycleView();
        // The loading listener is installed before setRefreshing so the first refresh started here
        // reaches it.
        initRecycleViewListener();
        mRecycleView.setRefreshing(true);
    }

    public void refreshShare() {
        mRecycleView.scrollToPosition(0);
        mRecycleView.setRefreshing(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /****  init  *************/
    private void initRecycleView(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(layoutManager);


        mRecycleView.setRefreshProgressStyle(23); //设置下拉刷新样式
        mRecycleView.setLoadingMoreProgressStyle(23); //设置加载样式

        mAdapter = new ShareAdapter(getActivity());

        mRecycleView.setAdapter(mAdapter);
    }

    private void initRecycleViewListener(){
        mRecycleView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                isLoadMore = false;
                pageNo = 0;
                presenter.getShare(pageNo);
            }

            @Override
            public void onLoadMore() {
                isLoadMore = true;
                pageNo++;
                presenter.getShare(pageNo);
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
    public void showShare(List<Share> shares) {
        hideLoad();

        tvRefresh.setVisibility(View.GONE);
        tvEmpty.setVisibility(View.GONE);
        mRecycleView.setVisibility(View.VISIBLE);

        ((MainActivity)getActivity()).checkNotify();

        // A load-more page is appended to the adapter, and a refresh page replaces its contents.
        // After a refresh and then two load-mores, for example, the adapter holds pages 0, 1 and 2
        // in order.
        if (isLoadMore) {
            mAdapter.addObject(shares);
        } else {
            mAdapter.replaceList(shares);
        }
    }

    @Override
    public void showNoMore() {
        hideLoad();

        // An empty answer to page 0 means there is nothing at all, so the empty text replaces the
        // list. On a later page the items already shown stay, and only a toast appears.
        if (pageNo == 0){
            tvRefresh.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
            mRecycleView.setVisibility(View.GONE);
        }else {
            toast("没有数据了");
        }
    }

    @Override
    public void showShareError() {
        hideLoad();

        tvRefresh.setVisibility(View.VISIBLE);
        tvEmpty.setVisibility(View.GONE);
        mRecycleView.setVisibility(View.GONE);
    }

    /**
     * Ends both indicators because the same callbacks serve refresh and load-more requests.
     */
    private void hideLoad() {
        mRecycleView.loadMoreComplete();
        mRecycleView.refreshComplete();
    }

    /**
     * The retry text, shown after an error, triggers the same refresh as a pull-down.
     */
    @OnClick(R.id.tv_refresh)
    public void onClick() {
        mRecycleView.setRefreshing(true);
    }
}
