/*
 * Replacement of the Baidu location SDK's Address for this build: the city and the full address
 * text of a location fix.
 */
package com.baidu.location;

public class Address {
    public final String city;
    public final String address;

    public Address(String city, String address) {
        this.city = city;
        this.address = address;
    }
}
