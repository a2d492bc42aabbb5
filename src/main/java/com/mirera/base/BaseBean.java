package com.mirera.base;

/**
 * @description BaseModel
 */

public class BaseBean {
}
