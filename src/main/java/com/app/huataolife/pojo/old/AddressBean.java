/*
 * Shipping address model that implements Serializable, so it can be put in an Intent or Bundle.
 * Getters expose every field, but setters exist only for the region parts.
 */
package com.app.huataolife.pojo.old;

import java.io.Serializable;

/**
 * 收货地址
 */
public class AddressBean implements Serializable {
    private String area;
    private String city;
    private String detailAddress;
    /**
     * This is a boxed Long, so an address without an id reads back as null rather than 0.
     */
    private Long id;
    private String name;
    private String phone;
    private String province;
    private String street;

    public String getArea() {
        return area;
    }

    public String getCity() {
        return city;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince() {
        return province;
    }

    public String getStreet() {
        return street;
    }

    /**
     * Only the four region levels have setters. The id, name, phone and detail address come only
     * from deserialization or reflection.
     */
    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setStreet(String street) {
        this.street = street;
    }
}
