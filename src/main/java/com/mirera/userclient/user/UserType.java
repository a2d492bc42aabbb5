package com.mirera.userclient.user;

/**
 * User roles; the ordinal is the roleId exchanged with the server (Customer 0, Surveyor 1).
 */
public enum UserType {
    Customer,
    Surveyor
}
