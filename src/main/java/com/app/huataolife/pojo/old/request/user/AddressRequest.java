/*
 * Request body for saving a shipping address, with a setter for each of its nine fields.
 */
package com.app.huataolife.pojo.old.request.user;

/**
 * 保存收货地址
 */
public class AddressRequest {
    private String area;
    private String city;
    private String detailAddress;
    /**
     * This is boxed, so the id stays null rather than 0 when it is not set.
     */
    private Long id;
    private String name;
    private String phone;
    private String province;
    /**
     * This is a plain int, so an unset state is 0.
     */
    private int state;
    private String street;

    public void setArea(String area) {
        this.area = area;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStreet(String street) {
        this.street = street;
    }
}
