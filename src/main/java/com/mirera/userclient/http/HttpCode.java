/*
 * Server error-code strings for comparison with responses; fields are public, static and not
 * final.
 */
package com.mirera.userclient.http;

public class HttpCode {
    public static String Token_Error = "token.error";
    public static String Asign_No_Doning_Illegal = "assign.no.doing.illegal";
    public static String Order_Finish_Modify_Forbidden = "order.finish.modify.forbidden";
}
