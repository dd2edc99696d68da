/*
 * Lists fully qualified class names of the request models as string constants, each formed by
 * appending a subpackage and class name to one shared prefix, so a model can be named by a
 * constant instead of a hand-written name.
 */
package com.prisanor.FeiNuoOwner.model.base;

public class ModelToken {

    /**
     * The trailing dot is needed so that appending "login.LoginModel" gives
     * "com.prisanor.FeiNuoOwner.model.login.LoginModel".
     */
    private static final String PACKAGE_NAME = "com.prisanor.FeiNuoOwner.model.";

    /**
     * The three login names point into the login subpackage, where LoginModel, SendCodeModel and
     * SingleLoginModel each send a request through HttpUtil.requestNormal without reading
     * params().
     */
    public static final String LOGIN_DATA = PACKAGE_NAME + "login.LoginModel";
    public static final String SEND_CODE_DATA = PACKAGE_NAME + "login.SendCodeModel";
    public static final String SINGLE_LONGIN_DATA = PACKAGE_NAME + "login.SingleLoginModel";
    /**
     * The message subpackage holds BindingGTModel and MessageListModel; both also ignore params()
     * and send only the stored url.
     */
    public static final String BINDING_GT_DATA = PACKAGE_NAME + "message.BindingGTModel";
    public static final String MESSAGE_LIST_DATA = PACKAGE_NAME + "message.MessageListModel";
    /**
     * Models in the base model package take no subpackage. This resolves to
     * "com.prisanor.FeiNuoOwner.model.ProjectDataModel", the class shown above.
     */
    public static final String GET_PROJECT_DATA = PACKAGE_NAME + "ProjectDataModel";
    /**
     * Like the project entry above, this names AddCustomerModel directly under the prefix: the
     * model that posts nine positional params.
     */
    public static final String ADD_CUSTOMER_DATA = PACKAGE_NAME + "AddCustomerModel";
    /**
     * All remaining names point into the my subpackage; because they are plain strings, a class
     * that is renamed or moved is not flagged by the compiler and only fails where the string is
     * resolved to a class.
     */
    public static final String GET_CUSTOMER_LIST_DATA = PACKAGE_NAME + "my.CustomerListModel";
    public static final String GET_PROJECT_LIST_DATA = PACKAGE_NAME + "my.ProjectListModel";
    public static final String UPDATA_PHONE_DATA = PACKAGE_NAME + "my.UpdatePhoneModel";
    public static final String UPDATA_CUSTOMER_LABEL_DATA = PACKAGE_NAME + "my.UpdateLabelModel";
    public static final String UPDATE_CUSTOMER_ADDRESS_DATA = PACKAGE_NAME + "my.UpdateCustomerAddressModel";
    public static final String UPDATE_TRIP_INFORMATION_DATA = PACKAGE_NAME + "my.UpdateTripInformationModel";
    public static final String UPDATE_CUSTOMER_ID_DATA = PACKAGE_NAME + "my.UpdateCustomerIDModel";
    public static final String UPDATA_CUSTOMER_REMARK_DATA = PACKAGE_NAME + "my.UpdateCustomerRemarkModel";
    public static final String CUSTOMER_ANALYSIS_DATA = PACKAGE_NAME + "my.CustomerAnalysisModel";
    public static final String CUSTOMER_INFO_DATA = PACKAGE_NAME + "my.CustomerInfoModel";
    public static final String GET_USER_INFO_DATA = PACKAGE_NAME + "my.UserInfoModel";
    public static final String GET_ONE_MARK_DATA = PACKAGE_NAME + "my.OneMarkModel";
    public static final String GET_FOLLOW_UP_LIST_DATA = PACKAGE_NAME + "my.FollowUpListModel";
    public static final String SAVE_FOLLOW_RECORD_DATA = PACKAGE_NAME + "my.FollowRecordModel";
    public static final String GET_TRIP_INFO_DATA = PACKAGE_NAME + "my.TripInfoModel";
    public static final String UPDATE_TIME_DATA = PACKAGE_NAME + "my.UpdateTimeModel";
    public static final String MY_OBJECT_DATA = PACKAGE_NAME + "my.MyProjectModel";
    public static final String INSURANCE_LIST_DATA = PACKAGE_NAME + "my.InsuranceListModel";
    public static final String MY_OBJECT_DETAIL_DATA = PACKAGE_NAME + "my.MyProjectDetailModel";
    public static final String INSURANCE_DETAIL_DATA = PACKAGE_NAME + "my.InsuranceDetailModel";
    public static final String MY_TEAM_DATA = PACKAGE_NAME + "my.MyTeamModel";
    public static final String GET_RELEVANT_TEAMS = PACKAGE_NAME + "my.GetRelevantModel";
    public static final String UPDATA_COLLEAGUE_DATA = PACKAGE_NAME + "my.UpdateColleagueModel";
    public static final String ORDER_LIST_DATA = PACKAGE_NAME + "my.OrderListModel";
    public static final String ORDER_DETAIL_DATA = PACKAGE_NAME + "my.OrderDetailModel";
    /**
     * Not a duplicate of UPDATE_TRIP_INFORMATION_DATA: that constant names
     * UpdateTripInformationModel and this one names UpdateTripInfoModel, so the two resolve to
     * different classes.
     */
    public static final String UPDATE_TRIP_INFO_DATA = PACKAGE_NAME + "my.UpdateTripInfoModel";
    public static final String CANCEL_ORDER_DATA = PACKAGE_NAME + "my.CancelOrderModel";
    public static final String SET_TYPE_DATA = PACKAGE_NAME + "my.SetTypeModel";
    public static final String GET_CUSTOMER_INFO_DATA = PACKAGE_NAME + "my.GetCustomerInfoModel";
    public static final String  GET_CUSTOMER_PROJECT = PACKAGE_NAME + "my.GetCustomerProjectModel";
    public static final String  HOUSE_INFO_DATA = PACKAGE_NAME + "my.HouseInfoModel";
    public static final String  GET_ADD_STATE_DATA = PACKAGE_NAME + "my.AddStateModel";
    public static final String  CUST_SWITCH_PROJECT_DATA = PACKAGE_NAME + "my.CustSwitchProjectModel";
    public static final String  PROJECT_FRONT_INFO_DATA = PACKAGE_NAME + "my.ProjectFrontInfoModel";
    public static final String  UPDATE_USER_IMAGE = PACKAGE_NAME + "my.UpdateImgModel";

    /**
     * Kept apart from GET_PROJECT_DATA, which names ProjectDataModel outside the my subpackage;
     * this one names AllProjectDataModel inside it.
     */
    public static final String  GET_ALL_PROJECT_DATA = PACKAGE_NAME + "my.AllProjectDataModel";

}
