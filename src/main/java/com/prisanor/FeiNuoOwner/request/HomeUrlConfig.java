/*
 * Holds the server endpoint URLs for the home, project, tasting, order, version and message
 * screens. Each one is built by putting a path after IPConfigurationUtil.getIp(). The fields are
 * static and not final, so each value is computed once when the class is first used. A later
 * change of IP is not reflected unless the field is reassigned.
 */
package com.prisanor.FeiNuoOwner.request;

import uni3203b04.dcloud.io.basis.utils.IPConfigurationUtil;

public class HomeUrlConfig {
    public static String selectslideshow=IPConfigurationUtil.getIp()+"/newport/selectslideshow";//首页显示特选项目
    public static String selectprojectpage=IPConfigurationUtil.getIp()+"/newest/selectprojectpage";//首页温州项目列表
    public static String projectdetile=IPConfigurationUtil.getIp()+"/project/projectdetile";//项目详情列表
    public static String selecttrends=IPConfigurationUtil.getIp()+"/trends/selecttrends";//动态列表
    public static String typemassage=IPConfigurationUtil.getIp()+"/message/typemassage";//项目留言列表
    public static String selectrendering=IPConfigurationUtil.getIp()+"/newest/selectrendering";//效果图列表
    public static String selectvideo=IPConfigurationUtil.getIp()+"/newest/selectvideo";//项目详情视频
    public static String selecthousetype=IPConfigurationUtil.getIp()+"/newest/selecthousetype";//项目户型UI图
    public static String selectzonebit=IPConfigurationUtil.getIp()+"/newest/selectzonebit";//项目位置信息
    public static String appselecttaseing=IPConfigurationUtil.getIp()+"/tasting/appselecttaseing";//小程序查询品鉴活动列表
    public static String appselecttaseingstatus=IPConfigurationUtil.getIp()+"/tasting/appselecttaseingstatus";//小程序查询品鉴详情
    public static String selecttaseingcombo=IPConfigurationUtil.getIp()+"/tasting/selecttaseingcombo";//小程序查询品鉴套餐
    public static String selecttaseingstatus=IPConfigurationUtil.getIp()+"/tasting/selecttaseingstatus";//查询品鉴活动状态
    public static String saveorder=IPConfigurationUtil.getIp()+"/order/saveorder";//报名下单
    public static String apporderpayment=IPConfigurationUtil.getIp()+"/order/apporderpayment";//小程序支付
    /**
     * This URL ends with ?id=, so callers append the id. For example, an id of 15 gives
     * .../projectbpm/pay0_call_back?id=15.
     */
    public static String pay0_call_back=IPConfigurationUtil.getIp()+"/projectbpm/pay0_call_back?id=";//微信支付 回调接口
    public static String savemessage=IPConfigurationUtil.getIp()+"/message/savemessage";//用户留言
    /**
     * Like pay0_call_back, this URL ends with ?id= so the id of the dynamic can be appended.
     */
    public static String shareDynamic=IPConfigurationUtil.getIp()+"/issue/open_issue_details_248?id=";//动态分享
    /**
     * The URL ends with ? so callers append their own query string. Because it comes after the #,
     * everything from there on is in the URL fragment, which is not sent to the server.
     */
    public static String get_tasting_share = IPConfigurationUtil.getIp()+"/static/h5_pjh/#/pages/web_page/web_page?";// 品鉴分享跳转小程序界面
    public static String get_project_img_list = IPConfigurationUtil.getIp()+"/extensionimg/get_project_img_list/1";// 项目分享图片列表
    public static String get_evaluation_meeting_img_list= IPConfigurationUtil.getIp()+"/extensionimg/getactivityimg";// 品鉴分享图片列表
    public static String typeversion = IPConfigurationUtil.getIp()+"/version/typeversion/1/5/1";// 此为固定路径

    /**
     * The trailing slash expects the user id to be appended.
     */
    public static String get_user_info = IPConfigurationUtil.getIp()+"/owner/userinfo/get_user_info/1/";

    /*探盘*/
    public static String newselectnopageproject = IPConfigurationUtil.getIp()+"/project/selectnopageproject";//项目列表

}
