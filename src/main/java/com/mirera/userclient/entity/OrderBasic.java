/*
 * One order as the server returns it: accident, fix and grab locations as longitude and latitude
 * doubles, times as long values or as strings, contacts, pictures, assigned drivers and payment.
 * Extending BaseAckBean lets the same type also carry the reply status fields when an order comes
 * back alone. It implements IRflModel through hasMore(), and Serializable with a fixed id so
 * instances can be stored or passed in serialized form.
 */
package com.mirera.userclient.entity;

import com.mirera.recyclerrefreshlayout.model.IRflModel;
import com.mirera.userclient.base.BaseAckBean;
import com.mirera.userclient.global.MyApplication;

import java.io.Serializable;
import java.util.List;

public class OrderBasic extends BaseAckBean implements IRflModel, Serializable {
    /**
     * A fixed id keeps serialized forms readable after compatible field changes; changing it makes
     * old serialized instances fail to load.
     */
    private static final long serialVersionUID = -1074250191940022376L;

    /**
     * Fields are plain storage: setters accept any value, including null strings or an
     * out-of-range latitude such as 200.0, without checks.
     */
    private String orderNo;
    /**
     * Raw int status code; nothing here maps it to text.
     */
    private int status;
    /**
     * Name and phone are free strings; the phone format is not checked.
     */
    private String accidentDriverName;
    private String accidentDriverPhone;
    private String accidentAddress;
    /**
     * Longitude and latitude are separate doubles; each pair (accident, fix, grab) is set and read
     * independently.
     */
    private double accidentLongitude;
    private double accidentLatitude;
    /**
     * Stored as a long, unlike accidentReachTime, departureTime and orderEndTime, which are
     * strings.
     */
    private long accidentTime;
    /**
     * Address text sits beside its coordinates; nothing keeps the two consistent.
     */
    private String fixAddress;
    private double fixLongitude;
    private double fixLatitude;
    private long fixReachTime;
    private int grabUserId;
    private double grabLongitude;
    private double grabLatitude;
    /**
     * A long like accidentTime; its unit is whatever the server sends and is not checked here.
     */
    private long grabTime;
    private int grabFleetId;
    /**
     * isSelfOrder compares createUserId, not grabUserId, with the logged-in user id.
     */
    private int createUserId;
    private int createRoleId;
    private long createTime;
    private String accidentCarNo;
    /**
     * Lists are stored and returned by reference; a caller that changes them changes this order.
     */
    private List<PictureItem> pictures;
    private List<AssignDriver> assignDriverses;
    /**
     * carModel and carType are separate fields with separate accessors.
     */
    private String carModel;
    private String accidentType;
    private String inspectorName;//定损员姓名
    private String inspectorPhone;//定损员电话
    private String grabUserName;
    private String caseSource;
    private int insuranceType;//险种类型
    private String caseNo;//事故编号
    private String carType;//车型
    /**
     * grabPhone and grabFleetName go with grabUserId and grabFleetId but are set separately.
     */
    private String grabPhone;
    private String grabFleetName;
    private String rescueType;//救援类型
    private String accidentReachTime;//到达事故现场时间
    private String departureTime;//出发时间
    private String orderEndTime;
    private String orderType;
    private Payment payment;
    /**
     * May be null; getRemark returns it as stored.
     */
    private String remark;
    /**
     * Backs both isHasMore/setHasMore (the bean property) and hasMore() from IRflModel.
     */
    private boolean hasMore;
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getGrabFleetName() {
        return grabFleetName;
    }

    public void setGrabFleetName(String grabFleetName) {
        this.grabFleetName = grabFleetName;
    }

    /**
     * Returns the nested Payment as stored; null when unset.
     */
    public Payment getPayment() {
        return payment;
    }

    public void setPayment(Payment payment) {
        this.payment = payment;
    }

    public String getOrderEndTime() {
        return orderEndTime;
    }

    public void setOrderEndTime(String orderEndTime) {
        this.orderEndTime = orderEndTime;
    }

    public String getDepartureTime() {
        return departureTime;
    }

    public void setDepartureTime(String departureTime) {
        this.departureTime = departureTime;
    }

    public String getAccidentReachTime() {
        return accidentReachTime;
    }

    public void setAccidentReachTime(String accidentReachTime) {
        this.accidentReachTime = accidentReachTime;
    }

    public String getRescueType() {
        return rescueType;
    }

    public void setRescueType(String rescueType) {
        this.rescueType = rescueType;
    }

    public String getGrabPhone() {
        return grabPhone;
    }

    public void setGrabPhone(String grabPhone) {
        this.grabPhone = grabPhone;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAccidentDriverName() {
        return accidentDriverName;
    }

    public void setAccidentDriverName(String accidentDriverName) {
        this.accidentDriverName = accidentDriverName;
    }

    public String getAccidentDriverPhone() {
        return accidentDriverPhone;
    }

    public void setAccidentDriverPhone(String accidentDriverPhone) {
        this.accidentDriverPhone = accidentDriverPhone;
    }

    public String getAccidentAddress() {
        return accidentAddress;
    }

    public void setAccidentAddress(String accidentAddress) {
        this.accidentAddress = accidentAddress;
    }

    public double getAccidentLongitude() {
        return accidentLongitude;
    }

    public void setAccidentLongitude(double accidentLongitude) {
        this.accidentLongitude = accidentLongitude;
    }

    public double getAccidentLatitude() {
        return accidentLatitude;
    }

    public void setAccidentLatitude(double accidentLatitude) {
        this.accidentLatitude = accidentLatitude;
    }

    public long getAccidentTime() {
        return accidentTime;
    }

    public void setAccidentTime(long accidentTime) {
        this.accidentTime = accidentTime;
    }

    public String getFixAddress() {
        return fixAddress;
    }

    public void setFixAddress(String fixAddress) {
        this.fixAddress = fixAddress;
    }

    public double getFixLongitude() {
        return fixLongitude;
    }

    public void setFixLongitude(double fixLongitude) {
        this.fixLongitude = fixLongitude;
    }

    public double getFixLatitude() {
        return fixLatitude;
    }

    public void setFixLatitude(double fixLatitude) {
        this.fixLatitude = fixLatitude;
    }

    public long getFixReachTime() {
        return fixReachTime;
    }

    public void setFixReachTime(long fixReachTime) {
        this.fixReachTime = fixReachTime;
    }

    public int getGrabUserId() {
        return grabUserId;
    }

    public void setGrabUserId(int grabUserId) {
        this.grabUserId = grabUserId;
    }

    public double getGrabLongitude() {
        return grabLongitude;
    }

    public void setGrabLongitude(double grabLongitude) {
        this.grabLongitude = grabLongitude;
    }

    public double getGrabLatitude() {
        return grabLatitude;
    }

    public void setGrabLatitude(double grabLatitude) {
        this.grabLatitude = grabLatitude;
    }

    public long getGrabTime() {
        return grabTime;
    }

    public void setGrabTime(long grabTime) {
        this.grabTime = grabTime;
    }

    public int getGrabFleetId() {
        return grabFleetId;
    }

    public void setGrabFleetId(int grabFleetId) {
        this.grabFleetId = grabFleetId;
    }

    public int getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(int createUserId) {
        this.createUserId = createUserId;
    }

    public int getCreateRoleId() {
        return createRoleId;
    }

    public void setCreateRoleId(int createRoleId) {
        this.createRoleId = createRoleId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getAccidentCarNo() {
        return accidentCarNo;
    }

    public void setAccidentCarNo(String accidentCarNo) {
        this.accidentCarNo = accidentCarNo;
    }

    /**
     * Returns the stored list itself, possibly null; no copy is made.
     */
    public List<PictureItem> getPictures() {
        return pictures;
    }

    public void setPictures(List<PictureItem> pictures) {
        this.pictures = pictures;
    }

    /**
     * Like getPictures: the list is returned by reference and is null when never set.
     */
    public List<AssignDriver> getAssignDriverses() {
        return assignDriverses;
    }

    public void setAssignDriverses(List<AssignDriver> assignDriverses) {
        this.assignDriverses = assignDriverses;
    }

    /**
     * Static accessor for the fixed serialVersionUID; it is not an instance property.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getCarModel() {
        return carModel;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }
    public String getAccidentType() {
        return accidentType;
    }

    public String getInspectorName() {
        return inspectorName;
    }

    public void setInspectorName(String inspectorName) {
        this.inspectorName = inspectorName;
    }

    public String getInspectorPhone() {
        return inspectorPhone;
    }

    public void setInspectorPhone(String inspectorPhone) {
        this.inspectorPhone = inspectorPhone;
    }

    public String getGrabUserName() {
        return grabUserName;
    }

    public void setGrabUserName(String grabUserName) {
        this.grabUserName = grabUserName;
    }

    public void setAccidentType(String accidentType) {
        this.accidentType = accidentType;
    }
    /**
     * True when the logged-in user created this order; compares createUserId with
     * MyApplication.getLoginUserId().
     */
    public boolean isSelfOrder(){
        return createUserId== MyApplication.getLoginUserId();
    }
    public String getCaseSource() {
        return caseSource;
    }

    public void setCaseSource(String caseSource) {
        this.caseSource = caseSource;
    }

    /**
     * insuranceType is an int code, not a string like rescueType.
     */
    public int getInsuranceType() {
        return insuranceType;
    }

    public void setInsuranceType(int insuranceType) {
        this.insuranceType = insuranceType;
    }

    public String getCaseNo() {
        return caseNo;
    }

    public void setCaseNo(String caseNo) {
        this.caseNo = caseNo;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
   }

    /**
     * Bean-style accessor for hasMore; returns the same value as hasMore().
     */
    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * Satisfies IRflModel from the same flag, so setHasMore(false) makes this return false too.
     */
    @Override
    public boolean hasMore() {
        return hasMore;
    }

}
