/*
 * One travel route with id, image, status and title.
 */
package com.app.huataolife.pojo.ht;

/**
 * 旅游线路
 */
public class TourInfo {
    private Long id;
    private String image;
    /**
     * The boxed status and the Long id are null when absent. Unbox them only after a check.
     */
    private Integer status;
    private String title;

    public Long getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public Integer getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }
}
