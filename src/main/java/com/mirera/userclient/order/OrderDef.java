/*
 * Maps the codes exchanged for orders to enums and localized labels. Status and car-type codes are
 * enum positions and task flags are fixed strings, so moving a constant changes the code it stands
 * for. Label lookups read resources through MyApplication's context and fall back to an empty
 * string or the raw code when nothing matches.
 */
package com.mirera.userclient.order;

import com.mirera.clmutils.ResUtil;
import com.mirera.clmutils.StrUtil;
import com.mirera.userclient.R;
import com.mirera.userclient.global.MyApplication;

public class OrderDef {

    /**
     * Codes are ordinals: Undefine is 0, Finish 4, SystemCancel 7, Cancel 8 and HistoryUnfinished
     * 9, so the placeholder constants hold later values in place.
     */
    public enum OrderStatus {
        Undefine,
        New,
        Waitting,
        Doing,
        Finish,
        Undefined1,
        Undefined2,
        SystemCancel,
        Cancel,
        HistoryUnfinished;


        /**
         * Returns true for every status except 4 and 8, including SystemCancel (7) and values
         * outside the enum such as 42.
         */
        public static boolean isCanCancel(int status){
           return status != Finish.ordinal() && status != Cancel.ordinal();
        }
    }

    /**
     * Ordinals 0 and 1 match the form spinner positions that AddOrderPresenter compares against.
     */
    public enum AccidentStatus {
        AccidentRescue,//事故救援
        NonAccidentRescue//非事故救援
    }

    public enum TaskFlag{
        end("0"),
        toAccident("1"),
        toFix("2"),
        cancel("9");
        private String value;
        TaskFlag(String value){
            this.value = value;
        }
        public  String getValue(){
            return value;
        }

        /**
         * Null or an unknown code such as "5" yields an empty string; matching is exact string
         * equality, so " 0" does not count as end.
         */
        public static String getTaskFlagStr(String taskFlag){
            String taskFlagStr = "";
            if(taskFlag != null ) {
                if(taskFlag.equals(OrderDef.TaskFlag.end.getValue()))
                    taskFlagStr = ResUtil.getStringByResId(MyApplication.getContext(),R.string.task_finish);
                else if(taskFlag.equals(OrderDef.TaskFlag.toAccident.getValue()))
                    taskFlagStr = ResUtil.getStringByResId(MyApplication.getContext(),R.string.task_to_accident);
                else if(taskFlag.equals(OrderDef.TaskFlag.toFix.getValue()))
                    taskFlagStr = ResUtil.getStringByResId(MyApplication.getContext(),R.string.task_to_fix);
                else if(taskFlag.equals(OrderDef.TaskFlag.cancel.getValue()))
                    taskFlagStr = ResUtil.getStringByResId(MyApplication.getContext(),R.string.task_cancle);
            }
            return taskFlagStr;
        }

        /**
         * True only for the exact code "0"; null and any other string give false, and the two
         * checks below follow the same pattern for "9" and "1".
         */
        public static boolean isTaskFinished(String taskFlag){
            if(taskFlag != null) {
                if(taskFlag.equals(end.getValue())){
                    return true;
                }else {
                    return false;
                }
            }
            return false;
        }
        public static boolean isTaskCancled(String taskFlag){
            if(taskFlag != null) {
                if(taskFlag.equals(cancel.getValue())){
                    return true;
                }else {
                    return false;
                }
            }
            return false;
        }

        public static boolean isToAccident(String taskFlag) {
            if(taskFlag == null){
                return false;
            }else {
                if(taskFlag.equals(toAccident.getValue())){
                    return true;
                }else{
                    return false;
                }
            }
        }
    }

    public enum paymentStatus {
        Success
    }

    /**
     * Car types are sent as ordinal strings: crane is "1", trainer "2", other "3" and
     * crane_trainer "4".
     */
    public enum CarType {
        undefine,
        crane,//吊车
        trainer,//拖车
        other,//其他
        crane_trainer;//吊拖车

        /**
         * Empty input becomes ""; a known code such as "4" becomes the crane-trailer label, and
         * anything else, including "0" for undefine, comes back unchanged.
         */
        public static String getCarTypeStr(String carType) {
            if (StrUtil.isEmpty(carType)) {
                carType = "";
            } else if (carType.equals(crane.ordinal() + "")) {
                carType = ResUtil.getStringByResId(MyApplication.getContext(),R.string.rescue_crane);
            } else if (carType.equals(trainer.ordinal() + "")) {
                carType = ResUtil.getStringByResId(MyApplication.getContext(),R.string.rescue_trailer);//拖车
            } else if (carType.equals(crane_trainer.ordinal() + "")) {
                carType = ResUtil.getStringByResId(MyApplication.getContext(),R.string.rescue_trailer_crane);//吊拖车
            } else if (carType.equals(other.ordinal() + "")) {
                carType = ResUtil.getStringByResId(MyApplication.getContext(),R.string.rescue_car_other);//其他
            }
            return carType;
        }
    }

    /**
     * orderType values placed in the confirm Bundle: "1" for accident and "2" for non-accident
     * rescue.
     */
    public static final String accident_order = "1";
    public static final String non_accident_order = "2";

    /**
     * Non-accident rescue codes are distinct powers of two; the presenter sends the chosen one as
     * its decimal string, e.g. 8 becomes "8".
     */
    public static final int NON_ACCIDENT_TYPE_UNKNOWN = 0;
    public static final int NON_ACCIDENT_TYPE_OTHER = 1;
    public static final int NON_ACCIDENT_TYPE_OIL = 2;
    public static final int NON_ACCIDENT_TYPE_ELECTRICITY = 4;
    public static final int NON_ACCIDENT_TYPE_TIRE = 8;

    public static final int INSURANCE_TYPE_UNKNOWN = 0;
    public static final int INSURANCE_TYPE_SELF = 1;
    public static final int INSURANCE_TYPE_THIRD = 2;

    public static enum PhotoType {
        Undefine,
        Order,
        Accident,
        Fix
    }

    /**
     * Positions differ from NonUserOrderListStatus after WaittingAssess: RescueUnitGo is 5 here
     * but 4 there, so ordinals of the two must not be mixed.
     */
    public static enum OrderListStatus {
        OrderCommit,
        WaittingTakeOrder,
        WaittingAssess,
        PleaseDotMe,// ********请到我处*********
        OrderPaymentSuccess,//********支付成功*********
        RescueUnitGo,
        RescueDoing,
        RescueFinish,
        OrderFinish//*************订单完成********
    }

    public static enum NonUserOrderListStatus {
        OrderCommit,
        WaittingTakeOrder,
        WaittingAssess,
        WaittingGo,
        RescueUnitGo,
        RescueDoing,
        RescueFinish
    }

}
