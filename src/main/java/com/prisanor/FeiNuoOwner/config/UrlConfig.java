/*
 * Builds each endpoint address as a static string by appending a path to IP, where IP is getIp()
 * followed by /owner. Because getIp is read a single time, a server address changed after
 * UrlConfig is first used never reaches these strings. The fields are public and not final, so any
 * code can reassign one at runtime.
 */
package com.prisanor.FeiNuoOwner.config;

import uni3203b04.dcloud.io.basis.utils.IPConfigurationUtil;

/**
 * 接口地址。每个地址的结尾与调用处拼接的内容相接："?" 后接 name=value，"=" 后接第一个值，"/" 后接id。
 * Built once, when the class loads, from IPConfigurationUtil.getIp().
 */
public class UrlConfig {
    /**
     * Example: if getIp() returns X, then IP is X/owner and login becomes X/owner/user/login?.
     */
    private static final String IP = IPConfigurationUtil.getIp() + "/owner";

    /*登录、账号*/
    public static String sendCode = IP + "/user/sendCode?tel=";//发送验证码
    public static String login = IP + "/user/login?";//登录
    public static String singleLogin = IP + "/user/singleLogin?";//单点登录检查
    public static String bindingGT = IP + "/user/bindingGT?";//绑定个推
    public static String updatePhone = IP + "/user/updatePhone?";//修改手机号
    /**
     * Example: appending the id 12 makes the path end in /user/getUserInfo/12.
     */
    public static String getUserInfo = IP + "/user/getUserInfo/";//用户信息
    /**
     * Has no trailing separator, so a query appended here would run into the last path segment.
     * The followRecord entry, also without a suffix, is sent as a POST form by FollowRecordModel.
     */
    public static String updateImgUrl = IP + "/user/updateImgUrl";//修改头像
    public static String setType = IP + "/user/setType?";//修改类型
    public static String getTeamList = IP + "/user/getTeamList?";//我的团队

    /*消息*/
    public static String getMessageList = IP + "/message/getMessageList?";//消息列表

    /*客户*/
    public static String getCustomerList = IP + "/customer/getCustomerList?";//客户列表
    public static String getNewCustomerList = IP + "/customer/getNewCustomerList?";//客户列表（筛选）
    /**
     * The first value goes straight after cid=, so appending 7 gives customerInfo?cid=7. Any
     * further pairs need a leading &.
     */
    public static String customerInfo = IP + "/customer/customerInfo?cid=";//客户详情头部
    public static String actQueryProListUrl = IP + "/customer/actQueryProList?cid=";//客户切换项目列表
    public static String getCustomerInfo = IP + "/customer/getCustomerInfo?";//客户资料
    public static String updateCustomerInfo = IP + "/customer/updateCustomerInfo";//修改备注、身份证、标签
    /**
     * The id becomes the final path segment; appending 5 yields /customer/updateCustomerAddress/5.
     */
    public static String updateCustomerAddress = IP + "/customer/updateCustomerAddress/";//修改居住地
    public static String getCustomerAnalysis = IP + "/customer/getCustomerAnalysis?";//客户分析
    public static String getOneMark = IP + "/customer/getOneMark";//标签分类
    public static String getAddState = IP + "/customer/getAddState?";//分类下的标签
    public static String getCustomerProject = IP + "/customer/getCustomerProject?";//客户的项目
    public static String getRelevantTeams = IP + "/customer/getRelevantTeams?id=";//相关团队
    public static String addCustomer = IP + "/customer/addCustomer";//预约
    public static String getNewFollowUpList = IP + "/customer/getNewFollowUpList?";//项目跟进记录
    public static String getFollowUpList = IP + "/customer/getFollowUpList?";//全部跟进记录
    public static String followRecord = IP + "/customer/followRecord";//添加跟进记录

    /*报名、行程*/
    public static String projectFrontInfo = IP + "/trip/projectFrontInfo?uid=";//行程安排
    public static String getTripInfo = IP + "/trip/getTripInfo?";//行程详情
    public static String updateTripInfo = IP + "/trip/updateTripInfo?";//修改行程、同行人
    /**
     * Like projectFrontInfo, it ends in uid= and expects the user id first, with any more pairs
     * joined by &.
     */
    public static String updateTripInfomation = IP + "/trip/updateTripInfomation?uid=";//修改接站信息
    public static String updateTime = IP + "/trip/updateTime?";//修改到访时间
    public static String customer_visit_time = IP + "/trip/customerVisitTime/";//到访时间修改记录
    public static String insuranceInfoList = IP + "/trip/insuranceInfoList?";//保险列表
    public static String insuranceInfoDetail = IP + "/trip/insuranceInfoDetail?";//保险详情

    /*项目*/
    public static String getProjectList = IP + "/project/getProjectList?";//项目列表
    public static String getObject = IP + "/project/getObject?";//我的项目
    public static String getObjectDetail = IP + "/project/getObjectDetail/";//房源详情

    /*订单*/
    public static String getOrderList = IP + "/order/getOrderList?uid=";//订单列表
    public static String orderDetail = IP + "/order/orderDetail/";//订单详情
    /**
     * Example: appending order id 42 gives /order/cancelOrder/42.
     */
    public static String cancelOrder = IP + "/order/cancelOrder/";//取消订单
}
