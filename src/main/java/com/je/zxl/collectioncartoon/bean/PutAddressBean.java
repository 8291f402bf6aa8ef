/*
 * Holds one address record; id and is_default are ints and the other five fields are strings.
 */
package com.je.zxl.collectioncartoon.bean;

public class PutAddressBean {

    public String address;
    public String city;
    public int id;
    public int is_default;
    public String phone;
    public String tname;
    public String uname;
}
