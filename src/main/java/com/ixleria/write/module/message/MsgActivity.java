/*
 * Shows the user's messages in a paged list with pull to refresh and load more. Refresh asks
 * MsgPresenter for page 0 and replaces the adapter contents; load more asks for the next page and
 * appends, with isLoadMore telling showMsg which to do. Each result stops both loading indicators
 * and switches between the list, the empty text and the retry text.
 */
package com.ixleria.write.module.message;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixleria.write.R;
import com.ixleria.write.base.BaseActivity;
import com.ixleria.write.comn.entity.Msg;
import com.ixleria.write.comn.view.recyclerview.XRecyclerView;
import com.ixleria.write.module.message.adapter.MsgAdapter;

import java.util.ArrayList;
import java.util.List;

public class MsgActivity extends BaseActivity<IMsgView,MsgPresenter> implements IMsgView{

    @BindView(R.id.xrw_record)
    XRecyclerView mRecycleView;
    @BindView(R.id.tv_no_record)
    TextView tvNoRecord;
    @BindView(R.id.tv_refresh)
    TextView tvRefresh;

    private MsgAdapter mAdapter;

    /**
     * Page last requested; reset to 0 on refresh and incremented before each load more, so pages
     * go 0, 1, 2.
     */
    private int pageNo = 0;

    private boolean isLoadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        ButterKnife.bind(this);
        initRecycleView();
        initRecycleViewListener();
        mRecycleView.setRefreshing(true);
    }

    private void initRecycleView(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(layoutManager);
        // progress style id 23
        mRecycleView.setRefreshProgressStyle(23);
        mRecycleView.setLoadingMoreProgressStyle(23);
        mAdapter = new MsgAdapter(MsgActivity.this);
        mRecycleView.setAdapter(mAdapter);
    }

    private void initRecycleViewListener(){
        mRecycleView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                isLoadMore = false;
                pageNo = 0;
                presenter.getRecord(0);
            }

            @Override
            public void onLoadMore() {
                isLoadMore = true;
                pageNo++;
                presenter.getRecord(pageNo);
            }
        });
    }

    @Override
    public MsgPresenter initPresenter() {
        return new MsgPresenter();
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
    public void showMsg(List<Msg> msgList) {

        hideLoad();
        tvRefresh.setVisibility(View.GONE);
        tvNoRecord.setVisibility(View.GONE);
        mRecycleView.setVisibility(View.VISIBLE);
        // isLoadMore is set by the listener that started the request, so later pages append and
        // page 0 replaces.
        if(isLoadMore){
            mAdapter.addObject(msgList);
        } else {
            mAdapter.replaceList(msgList);
        }

    }

    @Override
    public void showNoMore() {

        hideLoad();
        // An empty first page clears the list and shows the no-record text; an empty later page
        // only shows a toast and keeps what is loaded.
        if(pageNo == 0) {
            mAdapter.replaceList(new ArrayList<Msg>());
            tvRefresh.setVisibility(View.GONE);
            tvNoRecord.setVisibility(View.VISIBLE);
            mRecycleView.setVisibility(View.VISIBLE);
        } else {
            toast("没有数据了");
        }
    }

    @Override
    public void showMsgError() {

        // On error the list is hidden and the retry text shown, whichever page failed, so already
        // loaded items disappear from view.
        hideLoad();
        tvRefresh.setVisibility(View.VISIBLE);
        tvNoRecord.setVisibility(View.GONE);
        mRecycleView.setVisibility(View.GONE);
    }

    private void hideLoad(){

        // Stops both indicators, so one call covers the result of either a refresh or a load more.
        mRecycleView.loadMoreComplete();
        mRecycleView.refreshComplete();
    }

    @OnClick({R.id.tv_back, R.id.tv_refresh})
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.tv_back:
                finish();
                break;

            case R.id.tv_refresh:

                mRecycleView.setRefreshing(true);
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // Keeps the default back behaviour, closing the screen.
        super.onBackPressed();
    }
}
