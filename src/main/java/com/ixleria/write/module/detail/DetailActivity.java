/*
 * Shows the details of one written composition, fetched by id. onCreate reads the id from the
 * intent and asks the presenter for the detail, and the presenter answers through the IDetailView
 * callbacks here. showWriteDetail stores the status, like count, images and correction records in
 * fields. It then chooses which views to show from the status and from whether the viewer owns the
 * composition, fills the radar chart and score, and builds a remark list for each image. Share,
 * cancel and like taps disable their button and call the presenter, which re-enables it through
 * the matching enable callback. A like is counted up on screen at once, and showLikeError counts
 * it back down.
 */
package com.ixleria.write.module.detail;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixleria.write.R;
import com.ixleria.write.base.BaseActivity;
import com.ixleria.write.comn.entity.Mark;
import com.ixleria.write.comn.entity.Remark;
import com.ixleria.write.comn.entity.WriteDetail;
import com.ixleria.write.comn.util.UserUtil;
import com.ixleria.write.comn.util.Util;
import com.ixleria.write.comn.util.WriteTextUtil;
import com.ixleria.write.comn.view.goodview.GoodView;
import com.ixleria.write.comn.view.listview.WriteListView;
import com.ixleria.write.comn.view.radar.AxisBase;
import com.ixleria.write.comn.view.radar.IAxisValueFormatter;
import com.ixleria.write.comn.view.radar.RadarChart;
import com.ixleria.write.comn.view.radar.RadarData;
import com.ixleria.write.comn.view.radar.RadarDataSet;
import com.ixleria.write.comn.view.radar.RadarEntry;
import com.ixleria.write.comn.view.radar.XAxis;
import com.ixleria.write.comn.view.radar.YAxis;
import com.ixleria.write.module.detail.adapter.MarkAdapter;
import com.ixleria.write.module.detail.adapter.MarkUnReadAdapter;

import java.util.ArrayList;
import java.util.List;

public class DetailActivity extends BaseActivity<IDetailView, DetailPresenter> implements IDetailView {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_submit_time)
    TextView tvSubmitTime;
    @BindView(R.id.tv_mark_time)
    TextView tvMarkTime;
    @BindView(R.id.tv_teacher)
    TextView tvTeacher;
    @BindView(R.id.tv_mark)
    TextView tvMark;
    @BindView(R.id.lv_mark)
    WriteListView lvMark;
    @BindView(R.id.lv_unread)
    WriteListView lvUnread;
    @BindView(R.id.tv_refresh)
    TextView tvRefresh;

    @BindView(R.id.ll_line_1)
    View llLine1;
    @BindView(R.id.ll_line_2)
    View llLine2;

    @BindView(R.id.radar_chart)
    RadarChart mChart;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_total_score)
    TextView tvTotalScore;
    @BindView(R.id.tv_like_count)
    TextView tvLikeCount;
    @BindView(R.id.ll_is_share)
    LinearLayout llIsShare;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.ll_cancel)
    LinearLayout llCancel;
    @BindView(R.id.ll_like)
    LinearLayout llLike;
    @BindView(R.id.iv_like)
    ImageView ivLike;
    @BindView(R.id.ll_score)
    LinearLayout llScore;
    @BindView(R.id.tv_mark_info)
    TextView tvMarkInfo;


    /**
     * Id of the composition, read from the write_id extra (0 when absent) and passed to every
     * presenter call: fetch, share, cancel share and like.
     */
    private int mWriteId;
    /**
     * Status from the last detail load; the values 2 and 3 select the two display layouts here and
     * in setTopButton, and any other value shows an error toast.
     */
    private int mStatus;

    private GoodView mGoodView;

    /**
     * Correction records from the last load; each one is matched to an image by picId when the
     * mark list is built.
     */
    private List<WriteDetail.CompositionCorrectionRecordsBean> mWriteRemarks;
    /**
     * Images from the last load; toPicDetail indexes into this list by position, so a detail must
     * have loaded before that is called.
     */
    List<WriteDetail.ImagesBean> mImagesBeen;

    /**
     * Like count shown in tvLikeCount: set from the detail, raised by one on an accepted like tap
     * and lowered by one in showLikeError.
     */
    private int mLikeCount=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // Views must be bound before the fetch below, because the presenter's callbacks write
        // straight into these fields.
        ButterKnife.bind(this);
        mWriteId=getIntent().getIntExtra("write_id",0);

        mGoodView=new GoodView(this);
        presenter.getWriteDetail(mWriteId);

    }

    @Override
    public DetailPresenter initPresenter() {
        return new DetailPresenter();
    }


    @Override
    public void showWriteDetail(WriteDetail writeDetail) {
        mStatus=writeDetail.getStatus();
        int shareStatus=writeDetail.getShareStatus();
        int shareType=writeDetail.getShareType();

        // Stored before setLikeButton and setTopButton run, since both print this count.
        mLikeCount=writeDetail.getLikeCount();

        mWriteRemarks=writeDetail.getCompositionCorrectionRecords();
        mImagesBeen=writeDetail.getImages();

        // Runs before setTopButton, which may overwrite llLike's visibility for the owner; for any
        // other user the like state set here is kept.
        setLikeButton(shareStatus);
        // Only the composition's owner gets the share controls; for other users the marker, share
        // and cancel views are hidden.
        if(UserUtil.getUserId()==writeDetail.getUserId()){
            setTopButton(shareStatus,shareType);
        }else {
            llIsShare.setVisibility(View.GONE);
            llShare.setVisibility(View.GONE);
            llCancel.setVisibility(View.GONE);
        }

        tvTitle.setText(writeDetail.getCompositionTitle());

        tvSubmitTime.setText("提交时间 : " + Util.getDateString(writeDetail.getCreateTime()));
        tvTeacher.setText("批阅老师 : " + writeDetail.getTeacherName());

        // Reverses what showWriteError did, for a load that follows a failed one.
        tvRefresh.setVisibility(View.GONE);

        llLine1.setVisibility(View.VISIBLE);
        llLine2.setVisibility(View.VISIBLE);

        if (mStatus == 2) {
            llScore.setVisibility(View.GONE);
            mChart.setVisibility(View.GONE);
            tvMark.setVisibility(View.GONE);
            tvMarkTime.setVisibility(View.GONE);
            lvMark.setVisibility(View.GONE);
            tvMarkInfo.setVisibility(View.GONE);

        } else if (mStatus == 3) {
            llScore.setVisibility(View.VISIBLE);
            mChart.setVisibility(View.VISIBLE);
            tvMark.setVisibility(View.VISIBLE);

            // Only status 3 reads the report, radar list, score and correction time; status 2
            // shows just the submitted images.
            setRadarData(writeDetail.getCompositionReport().getLevel(), writeDetail.getCompositionReport().getRadar());
            setScore(writeDetail.getCompositionReport().getScore(), writeDetail.getCompositionReport().getFullScore());

            tvMarkTime.setVisibility(View.VISIBLE);
            lvMark.setVisibility(View.VISIBLE);
            tvMarkInfo.setVisibility(View.VISIBLE);

            tvMarkTime.setText("批阅时间 : " + Util.getDateString(writeDetail.getCorrectTime()));

            setMark(writeDetail.getCompositionReport());
        } else {
            // Unknown status: the marking views are hidden, but the score block and chart keep
            // whatever visibility they already had.
            toast("作文状态错误");
            tvMarkTime.setVisibility(View.GONE);
            lvMark.setVisibility(View.GONE);
            tvMarkInfo.setVisibility(View.GONE);
        }



        if (mStatus == 2) {
            lvUnread.setVisibility(View.VISIBLE);
            lvMark.setVisibility(View.GONE);
            lvUnread.setAdapter(new MarkUnReadAdapter(this, mImagesBeen));
        } else if (mStatus == 3) {
            lvUnread.setVisibility(View.GONE);
            lvMark.setVisibility(View.VISIBLE);

            // One Mark is built per image, in image order, holding the remarks whose picId equals
            // that image's id, in record order. Example: images with ids 7 and 9 and records with
            // picIds 9, 7, 9 give image 7 one remark and image 9 two; an image with no match gets
            // an empty list.
            List<Mark> markList = new ArrayList<>();
            for (int i = 0; i < mImagesBeen.size(); i++) {
                List<Remark> remarkList = new ArrayList<>();
                for (int j = 0; j < mWriteRemarks.size(); j++) {
                    if (mImagesBeen.get(i).getId() == mWriteRemarks.get(j).getPicId()) {
                        remarkList.add(new Remark(mWriteRemarks.get(j).getPicOrder(), mWriteRemarks.get(j).getRemark()));
                    }
                }
                markList.add(new Mark(mImagesBeen.get(i).getImgUrl(), remarkList));

            }
            lvMark.setAdapter(new MarkAdapter(this, markList));

        }

    }

    private void setScore(String score, int fullScore) {

        // A numeric score also fills tvTotalScore with the full-score suffix, e.g. 85 and 100 give
        // 85 followed by a /100 suffix; a non-numeric score is shown alone, and tvTotalScore keeps
        // its previous text.
        if (WriteTextUtil.isNumber(score)) {
            tvScore.setText(score);
            tvTotalScore.setText("分/" + fullScore + "分");
        } else {
            tvScore.setText(score);
        }
    }

    /**
     * Maps status, share status and share type to a setTopButtonUi state. With status 2, share
     * status 0 or 3 gives 1, and share status 1 with type 1 gives 2. With status 3, share status 0
     * or 3 gives 3, share status 1 with type 1 gives 2, and with type 2 gives 4. Any other
     * combination changes nothing.
     */
    private void setTopButton(int shareStatus, int shareType) {
        if (mStatus == 2) {
            if (shareStatus == 0 || shareStatus == 3) {
                setTopButtonUi(1);
            } else if (shareStatus == 1) {
                if (shareType == 1) {
                    setTopButtonUi(2);
                }
            }
        } else if (mStatus == 3) {
            if (shareStatus == 0 || shareStatus == 3) {
                setTopButtonUi(3);
            } else if (shareStatus == 1) {
                if (shareType == 1) {
                    setTopButtonUi(2);
                } else if (shareType == 2) {
                    setTopButtonUi(4);
                }
            }
        }
    }

    /**
     * The like block appears only when the share status is 1, and it shows the current count.
     */
    private void setLikeButton(int shareStatus) {
        if (shareStatus == 1) {
            llLike.setVisibility(View.VISIBLE);
            tvLikeCount.setText(String.valueOf(mLikeCount));
        } else {
            llLike.setVisibility(View.GONE);
        }
    }

    /**
     * State 1 hides all four controls. State 2 shows the shared marker and the like block with its
     * count. State 3 shows only the share button. State 4 is state 2 plus the cancel button. Any
     * other value changes nothing.
     */
    private void setTopButtonUi(int state) {
        if (state == 1) {
            llIsShare.setVisibility(View.GONE);
            llShare.setVisibility(View.GONE);
            llCancel.setVisibility(View.GONE);
            llLike.setVisibility(View.GONE);
        } else if (state == 2) {
            llIsShare.setVisibility(View.VISIBLE);
            llShare.setVisibility(View.GONE);
            llCancel.setVisibility(View.GONE);
            llLike.setVisibility(View.VISIBLE);
            tvLikeCount.setText(String.valueOf(mLikeCount));
        } else if (state == 3) {
            llIsShare.setVisibility(View.GONE);
            llShare.setVisibility(View.VISIBLE);
            llCancel.setVisibility(View.GONE);
            llLike.setVisibility(View.GONE);
        } else if (state == 4) {
            llIsShare.setVisibility(View.VISIBLE);
            llShare.setVisibility(View.GONE);
            llCancel.setVisibility(View.VISIBLE);
            llLike.setVisibility(View.VISIBLE);
            tvLikeCount.setText(String.valueOf(mLikeCount));
        }
    }

    /**
     * Configures and fills the radar chart; when the list is null, nothing on the chart is
     * touched.
     */
    public void setRadarData(int level, final List<WriteDetail.CompositionReportBean.RadarBean> radarList) {


        if (radarList != null) {
            mChart.getDescription().setEnabled(false);
            mChart.setWebLineWidth(1f);
            mChart.setWebColor(0xf2f7fa);
            mChart.setWebLineWidthInner(1f);
            mChart.setWebColorInner(0xffcad5e2);




            // Each radar item's count becomes a chart value: 1 gives 100, 2 gives 80, 3 gives 60,
            // 4 gives 40, 5 gives 20, and any other count keeps the default of 20. Entries follow
            // radarList order, so entry i pairs with item i's name on the x axis.
            ArrayList<RadarEntry> entries1 = new ArrayList<RadarEntry>();
            for (int i = 0; i < radarList.size(); i++) {
                int value=20;
                switch (radarList.get(i).getCount()){
                    case 1:
                        value=100;
                        break;
                    case 2:
                        value=80;
                        break;
                    case 3:
                        value=60;
                        break;
                    case 4:
                        value=40;
                        break;
                    case 5:
                        value=20;
                        break;
                    default:
                        break;
                }
                 entries1.add(new RadarEntry(value));
            }

            RadarDataSet set1 = new RadarDataSet(entries1, null);
            set1.setColor(0xff00bba1);
            set1.setFillAlpha(180);
            set1.setLineWidth(2.1f);
            set1.setDrawHighlightCircleEnabled(true);
            set1.setDrawHighlightIndicators(false);

            RadarData data = new RadarData(set1);
            data.setValueTextSize(12f);
            data.setDrawValues(true);
            data.setValueTextColor(0xff00bba1);

            // Data is set before invalidate and the 1400 ms Y animation, so the redraw and the
            // animation both use the new entries.
            mChart.setData(data);
            mChart.invalidate();
            mChart.animateY(1400);

            XAxis xAxis = mChart.getXAxis();
            xAxis.setTextSize(12f);
            xAxis.setYOffset(6f);
            xAxis.setXOffset(6f);

            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    // The axis value is cast to int and wrapped by the list size, so value 5 on a
                    // five-item list names item 0.
                    return radarList.get((int) value % radarList.size()).getName();
                }

                @Override
                public int getDecimalDigits() {
                    return 0;
                }
            });
            xAxis.setTextColor(0xff373737);

            YAxis yAxis = mChart.getYAxis();
            // Level 4 starts the axis at 20 with 5 labels, and any other level starts at 0 with 6;
            // the top is 100 in both cases, and the labels themselves are not drawn.
            if (level == 4) {
                yAxis.setLabelCount(5, true);
                yAxis.setAxisMinimum(20f);
            } else {
                yAxis.setLabelCount(6, true);
                yAxis.setAxisMinimum(0f);
            }
            yAxis.setTextSize(9f);
            yAxis.setAxisMaximum(100f);
            yAxis.setDrawLabels(false);
            mChart.getLegend().setDrawInside(true);

        }

    }

    @Override
    public void showWriteError() {
        // Shows the refresh control, whose tap fetches the detail again, and hides the divider
        // lines until a successful load reverses this.
        tvRefresh.setVisibility(View.VISIBLE);
        llLine1.setVisibility(View.GONE);
        llLine2.setVisibility(View.GONE);
    }

    @Override
    public void enableLikeButton() {
        // Undoes the disable done in onClick once the like request has finished.
        llLike.setEnabled(true);
    }

    @Override
    public void showLikeError() {
        // Rolls back the increment that onClick showed before the request result arrived.
        tvLikeCount.setText(String.valueOf(--mLikeCount));
    }

    @Override
    public void enableShareButton() {
        llShare.setEnabled(true);
    }

    @Override
    public void enableCancelShareButton() {
        llCancel.setEnabled(true);
    }

    @Override
    public void updateTopButton(int sharedFlag) {
        // Passes share type 2. Under status 3, a flag of 1 gives state 4, and 0 or 3 gives state
        // 3. Under status 2, a flag of 1 changes nothing.
        setTopButton(sharedFlag,2);
    }

    private void setMark(WriteDetail.CompositionReportBean bean) {

        tvMark.setText(bean.getReport());
    }

    /**
     * Floats a +1 label in the like colour over the given view as tap feedback.
     */
    public void like(View v) {
        mGoodView.setTextInfo("+1", Color.parseColor("#00bba1"), 12);
        mGoodView.show(v);
    }


    @Override
    public void toast(String msg) {
        showToast(msg);
    }


    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public void hideLoading() {
        hideDialog();
    }

    /**
     * Opens the image at this position in mImagesBeen in PhotoViewActivity, passing its URL as the
     * photo_url extra.
     */
    public void toPicDetail(int position) {
        String imgUrl = mImagesBeen.get(position).getImgUrl();
        Intent intent = new Intent(this, PhotoViewActivity.class);
        intent.putExtra("photo_url", imgUrl);
        startActivity(intent);
    }

    @OnClick({R.id.tv_back, R.id.tv_refresh, R.id.ll_like, R.id.ll_share, R.id.ll_cancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.ll_share:
                // Share and cancel each stay disabled until the presenter calls their enable
                // callback, which blocks a second request in the meantime.
                llShare.setEnabled(false);
                presenter.share(mWriteId);
                break;
            case R.id.ll_cancel:
                llCancel.setEnabled(false);
                presenter.cancelShare(mWriteId);
                break;
            case R.id.ll_like:
                // Like taps within 1.5 s of the last accepted one are rejected; an accepted tap
                // disables the button and shows the raised count before the request result.
                if(!isFastClick()){
                    llLike.setEnabled(false);
                    presenter.like(mWriteId);
                    like(ivLike);
                    tvLikeCount.setText(String.valueOf(++mLikeCount));
                }
                break;
            case R.id.tv_refresh:
                presenter.getWriteDetail(mWriteId);
                break;
        }
    }

    /**
     * Time in ms of the last accepted click; it starts at 0, so the first click is always
     * accepted.
     */
    private long lastClickTime;

    /** Returns true if the last accepted click was less than 1.5 seconds ago. */
    public boolean isFastClick() {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        // A difference of zero or less also counts as accepted and resets the stored time.
        // Example: last 10000 and now 11200 give 1200, so the tap is rejected with a toast; now
        // 11600 gives 1600, so it is accepted.
        if ((currentClickTime - lastClickTime) < 1500 &&
                0 < (currentClickTime - lastClickTime)) {
            flag = true;
            toast("点击过快");
        } else {
            lastClickTime = currentClickTime;
            flag = false;
        }
        return flag;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
        System.gc();
    }

}
