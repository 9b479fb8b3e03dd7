/*
 * Bean for a tour detail: scalar fields for prices, status codes, contact and text, plus three
 * lists, daysList and startPlaceList of the nested DTO types and imageList of PicDetailInfo. Each
 * nested DTO entry carries its own mutable isSelect flag, and nothing here keeps the flags
 * consistent across entries, such as limiting how many are set. Prices are strings and status
 * codes are ints, and every accessor simply reads or writes one field.
 */
package com.app.huataolife.pojo.ht;

import java.io.Serializable;
import java.util.List;

/**
 * 旅游详情
 */
public class TourDetailInfo implements Serializable {
    /**
     * The int status fields and type default to 0 when never set, so an unset value can't be told
     * apart from a real 0.
     */
    private int auditStatus;
    private int confirmStatus;
    /**
     * Prices are strings, so comparing currentPrice with oldPrice needs parsing by the caller; no
     * numeric check happens here.
     */
    private String currentPrice;
    /**
     * The list getters and setters pass the reference straight through: the list given to
     * setDaysList is the one getDaysList returns, so changes made through either are shared, and
     * null stays null.
     */
    private List<DaysListDTO> daysList;
    private int groupStatus;
    private Long id;
    private String image;
    private List<PicDetailInfo> imageList;
    private int joinStatus;
    private String oldPrice;
    private String phone;
    private String reason;
    private List<StartPlaceListDTO> startPlaceList;
    private String title;
    private int type;

    /**
     * One entry of daysList; its id is Integer while the outer id is Long. It implements
     * Serializable so these entries do not stop Java serialization of the outer object.
     */
    public static class DaysListDTO implements Serializable {
        private Integer id;
        /**
         * joinStartTime and joinEndTime are plain strings; no order between them is checked.
         */
        private String joinEndTime;
        private String joinStartTime;
        /**
         * With the accessors isSelect() and setSelect(), JavaBeans naming sees this as a property
         * called select, not isSelect.
         */
        private boolean isSelect;
        private Integer travelDay;
        private String travelTime;

        public Integer getId() {
            return id;
        }

        public String getJoinEndTime() {
            return joinEndTime;
        }

        public String getJoinStartTime() {
            return joinStartTime;
        }

        /**
         * 天数
         */
        public Integer getTravelDay() {
            return this.travelDay;
        }

        /**
         * 出行时间
         */
        public String getTravelTime() {
            return this.travelTime;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setJoinEndTime(String joinEndTime) {
            this.joinEndTime = joinEndTime;
        }

        public void setJoinStartTime(String joinStartTime) {
            this.joinStartTime = joinStartTime;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public void setTravelDay(Integer travelDay) {
            this.travelDay = travelDay;
        }

        public void setTravelTime(String travelTime) {
            this.travelTime = travelTime;
        }
    }

    /**
     * One entry of startPlaceList, holding an Integer id, the place text and its own isSelect
     * flag, separate from the flags in daysList.
     */
    public static class StartPlaceListDTO implements Serializable {
        private Integer id;
        private String place;
        private boolean isSelect;


        public Integer getId() {
            return id;
        }

        /**
         * 出发地
         */
        public String getPlace() {
            return this.place;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setPlace(String place) {
            this.place = place;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }

    public int getAuditStatus() {
        return this.auditStatus;
    }

    public int getConfirmStatus() {
        return this.confirmStatus;
    }

    public String getCurrentPrice() {
        return this.currentPrice;
    }

    public List<DaysListDTO> getDaysList() {
        return this.daysList;
    }

    public int getGroupStatus() {
        return this.groupStatus;
    }

    public Long getId() {
        return this.id;
    }

    public String getImage() {
        return this.image;
    }

    /**
     * imageList is null until set, so callers check before iterating.
     */
    public List<PicDetailInfo> getImageList() {
        return imageList;
    }

    public int getJoinStatus() {
        return this.joinStatus;
    }

    /**
     * 原价
     */
    public String getOldPrice() {
        return this.oldPrice;
    }

    public String getPhone() {
        return this.phone;
    }

    public String getReason() {
        return this.reason;
    }

    public List<StartPlaceListDTO> getStartPlaceList() {
        return this.startPlaceList;
    }

    public String getTitle() {
        return this.title;
    }

    public int getType() {
        return this.type;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setConfirmStatus(int confirmStatus) {
        this.confirmStatus = confirmStatus;
    }

    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    public void setDaysList(List<DaysListDTO> daysList) {
        this.daysList = daysList;
    }

    public void setGroupStatus(int groupStatus) {
        this.groupStatus = groupStatus;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageList(List<PicDetailInfo> imageList) {
        this.imageList = imageList;
    }

    public void setJoinStatus(int joinStatus) {
        this.joinStatus = joinStatus;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setStartPlaceList(List<StartPlaceListDTO> startPlaceList) {
        this.startPlaceList = startPlaceList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }


}
