/*
 * Lists picture categories; ordinals run Undefine 0, order 1, accident 2, fix 3.
 */
package com.mirera.userclient.picture;

public class PictureDef {

    public enum PictureType {
        Undefine,
        order,      // 用车
        accident,   // 事故
        fix         // 维修
    }
}
