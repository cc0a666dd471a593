/*
 * Read-only composition detail: header fields, the page images, a flat list of correction records
 * and the review report. Records are not nested under their images. Each record names its image
 * through picId, which matches an ImagesBean id, so building per-page Mark and Remark objects
 * means grouping the records by picId and pairing each group with that image's imgUrl.
 */
package com.ixleria.write.comn.entity;

import java.util.List;

/**
 * 作文详情, status: 2待批阅, 3已批阅(带批阅报告和每页的批注)
 */
public class WriteDetail {

    private int userId;
    private String compositionTitle;
    private int status;
    /**
     * shareStatus and shareType are separate: the first tells whether the composition is shared,
     * the second which kind of share it is.
     */
    private int shareStatus;
    private int shareType;
    private int likeCount;
    private long createTime;
    private long correctTime;
    private String teacherName;
    private List<ImagesBean> images;
    private List<CompositionCorrectionRecordsBean> compositionCorrectionRecords;
    private CompositionReportBean compositionReport;

    public int getUserId() {
        return userId;
    }

    public String getCompositionTitle() {
        return compositionTitle;
    }

    public int getStatus() {
        return status;
    }

    public int getShareStatus() {
        return shareStatus;
    }

    public int getShareType() {
        return shareType;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getCorrectTime() {
        return correctTime;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public List<ImagesBean> getImages() {
        return images;
    }

    public List<CompositionCorrectionRecordsBean> getCompositionCorrectionRecords() {
        return compositionCorrectionRecords;
    }

    public CompositionReportBean getCompositionReport() {
        return compositionReport;
    }

    /**
     * 作文的一页图片
     */
    public static class ImagesBean {
        /**
         * The value that CompositionCorrectionRecordsBean.picId refers to.
         */
        private int id;
        private String imgUrl;

        public int getId() {
            return id;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }

    /**
     * 一条批注, picId为所在图片的id
     */
    public static class CompositionCorrectionRecordsBean {
        private int picId;
        /**
         * The remark's order within its own image, not the image's position in the composition.
         */
        private int picOrder;
        private String remark;

        public int getPicId() {
            return picId;
        }

        public int getPicOrder() {
            return picOrder;
        }

        public String getRemark() {
            return remark;
        }
    }

    /**
     * 批阅报告
     */
    public static class CompositionReportBean {
        private int level;
        /**
         * Kept as text, unlike the integer fullScore, so comparing the two needs a parse first.
         */
        private String score;
        private int fullScore;
        private String report;
        /**
         * Each entry is one axis of the radar chart, with its name and level.
         */
        private List<RadarBean> radar;

        public int getLevel() {
            return level;
        }

        public String getScore() {
            return score;
        }

        public int getFullScore() {
            return fullScore;
        }

        public String getReport() {
            return report;
        }

        public List<RadarBean> getRadar() {
            return radar;
        }

        /**
         * 雷达图的一项, count为1到5的等级
         */
        public static class RadarBean {
            private int count;
            private String name;

            public int getCount() {
                return count;
            }

            public String getName() {
                return name;
            }
        }
    }
}
