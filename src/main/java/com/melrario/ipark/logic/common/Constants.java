/*
 * Gathers the app's integer result codes, server endpoint URLs, a preferences key and request-type
 * numbers into one holder of static fields. Each endpoint is a path appended to one of two base
 * URLs. Each request-type number matches a URL field in UrlConstant by name, but nothing here
 * links the two, so a caller has to pick both. Nothing has to be set up or called first: every
 * value is assigned when the class loads or is folded in at compile time.
 */
package com.melrario.ipark.logic.common;

/**
 * Has only static members, so values are read through the class name and an instance carries
 * nothing.
 */
public class Constants {

    /**
     * Result codes 0 through 8 are consecutive and 9999 stands far apart, so a caller can test for
     * failure by comparing against RESULT_OK instead of listing every other code.
     */
    public static final int RESULT_OK = 0;
    public static final int RESULT_PHONE_INVALID = 1;
    public static final int RESULT_PASSWPRD_INVALID = 2;
    public static final int RESULT_PASSCODE_INVALID = 3;

    /**
     * Codes 4 to 6 narrow a password outcome beyond RESULT_PASSWPRD_INVALID, so a handler that
     * only matches 2 will not catch them.
     */
    public static final int RESULT_PASSWORD_ERROR_MORE_THAN = 4;   //密码重试达上限
    public static final int RESULT_PASSWORD_ERROR_OR_FIND = 5;     //密码错误或未查询到
    public static final int RESULT_PASSWORD_ERROR = 6;     //密码不符合要求

    /**
     * 7 and 8 are the two opposite outcomes of checking whether a phone number is already
     * registered.
     */
    public static final int RESULT_PHONE_ALREADY_REGISTER = 7;
    public static final int RESULT_PHONE_NO_REGISTER = 8;
    /**
     * 9999 stays well clear of 0..8, and the custom codes 408, 409 and 910 below also differ from
     * every value here, so one int switch can handle all of them without a clash.
     */
    public static final int RESULT_FAIL = 9999;     //网络请求失败

    //---------------------自己定义的错误码------------------------//

    //JSONArray为空
    public static final int NETWORK_JSON_NULL = 409;

    //网络未连接错误码
    public static final int NETWORK_DISCONNECTED_CODE = 408;

    //在其它设备登陆
    public static final int RESULT_OTHER_LOGIN = 910;

    /**
     * Both base URLs end with a slash, so each path is appended without a leading one; adding a
     * leading slash would give a double slash in the joined URL. HOST_URL is a final String
     * constant, so every concatenation is done at compile time and changing one endpoint field
     * later does not touch the others.
     */
    public static class UrlConstant {
        /**
         * Base for the general endpoints; the fields from GET_CAROUSEL_FIGURE onward also use it,
         * even though they follow the HOST_URL_1_8_3 block.
         */
        public static final String HOST_URL = "https://app.parking.example/api/v1/";
        /**
         * Base for the order, park and payment endpoints grouped under the 1.8.3 banner; it names
         * a different host, so those calls can go to a different server than the HOST_URL ones.
         */
        public static final String HOST_URL_1_8_3 = "https://203.0.113.10/pps/s1/";

        public static String DOWNLOAD_IMAGE = "";

        /**
         * These fields are not final, so any code can reassign one at run time, for example to
         * point a single endpoint elsewhere; only that field changes.
         */
        public static String GET_MESSAGE_CODE = HOST_URL + "passcode/send";
        public static String LOGIN = HOST_URL + "appUser/login";
        public static String LOGINPASS = HOST_URL + "appUser/loginPass";
        public static String REGISTER = HOST_URL + "appUser/appuserRegister";
        public static String FORGET_PASSWORD = HOST_URL + "appUser/findPassword";
        public static String RESET_PASSWORD = HOST_URL + "app/appUser/changePassword";
        public static String GET_BIND_CARLIST = HOST_URL + "car/getList";
        public static String ADD_CAR = HOST_URL + "car/add";
        /**
         * GET_PARK_MAP and GET_PARK_LIST resolve to the same URL, park/getList, so both reach one
         * endpoint and any difference has to come from the parameters sent.
         */
        public static String GET_PARK_MAP = HOST_URL + "park/getList";
        public static String GET_CHARGE_MAP = HOST_URL + "chargingStation/getList";
        public static String GET_PARK_LIST = HOST_URL + "park/getList";
        public static String GET_PARK_LIST_DETAIL = HOST_URL + "park/get";
        public static String UNBIND_CONNECTION = HOST_URL + "car/delete";
        public static String COMPLAINT = HOST_URL + "carAppeal/appeal";
        /**
         * BIND_CONNECTION and DELETE_CONNECTION carry an extra app/ segment that ADD_CAR and
         * UNBIND_CONNECTION lack, so app/car/add and car/add are different paths under the same
         * base.
         */
        public static String BIND_CONNECTION = HOST_URL + "app/car/add";
        public static String FEEDBACK = HOST_URL + "suggest/save";
        public static String FETCH = HOST_URL + "pay/payment";
        public static String ALIPAY = HOST_URL + "payout/payment";
        public static String WECHAT = HOST_URL + "wechatpay/fetch";
        public static String WECHATPAY = HOST_URL + "wechatpayout/fetch";
        public static String SET_AUTOPAY = HOST_URL + "car/changePay";
        public static String UPDATE = HOST_URL + "appUpload/upload";
        public static String BAIDU = HOST_URL + "bfbpay/fetch";
        public static String BAIDUPAY = HOST_URL + "bfbpayout/fetch";
        public static String GET_BRAND_LIST = HOST_URL + "app/carBrand/getBrandList";
        public static String DELETE_CONNECTION = HOST_URL + "app/car/delete";
        public static String GET_POINT_LIST = HOST_URL + "app/appPoint/getList";
        public static String GET_RECHARGE_RECORD = HOST_URL + "recharge/getList";
        public static String DELETE_RECHARGE_RECORD = HOST_URL + "recharge/delete";
        public static String GET_USER_BALANCE = HOST_URL + "appBalance/getTotal";
        public static String ADD_PERSON_INFO = HOST_URL + "userdetail/addUserDetail";
        public static String ADD_PERSON_IMAGE = HOST_URL + "userdetail/uploadImage";
        public static String GET_PERSON_INFO = HOST_URL + "userdetail/getUserDetail";
        public static String GET_PARK_HISTORY = HOST_URL + "parkRecord/getList";
        public static String DELETE_ALL_HISTORY = HOST_URL + "parkRecord/deleteAll";
        public static String DELETE_HISTORY_ITEM = HOST_URL + "parkRecord/delete";
        public static String GET_MESSAGE_LIST = HOST_URL + "message/getList";
        public static String DELETE_MESSAGE = HOST_URL + "message/delete";
        public static String SET_MESSAGE_STATE = HOST_URL + "message/updateStatus";
        public static String GET_SHARE_PARK_TICKET = HOST_URL + "coupon/share";
        public static String GET_TICKET_LIST = HOST_URL + "coupon/getAllCoupon";
        public static String QUICK_PAYMENT = HOST_URL + "bfbContractPay/contractSign/add";
        /**
         * GET_ONLINE_ORDER and GET_PARKING_CHARGE also share one URL, onlineOrder/getOrder.
         */
        public static String GET_ONLINE_ORDER = HOST_URL + "onlineOrder/getOrder";
        public static String GET_PARKING_CHARGE = HOST_URL + "onlineOrder/getOrder";
        public static String TOPAY = HOST_URL + "order/singlePayconfig";
        public static String GET_PARK_HISTORY_OLD = HOST_URL + "tobOrder/getParkRecordList";
        public static String ORDER_PAY_SUCCESS = HOST_URL + "parkChargeOrder/updateStatus";
        public static String CHECK_COUPON = HOST_URL + "parkChargeOrder/isHaveCoupon";
        public static String GET_INTEGRAL = HOST_URL + "integral/getTotal";
        public static String GET_LIMIT_MESSAGE = HOST_URL + "limitNum/getLimitNum";
        public static String GET_ACTIVITY = HOST_URL + "appActivity/getValidActivity";
        public static String GET_ALL_ACTIVITY = HOST_URL + "appActivity/getAllActivity";
        public static String GET_REPLACE_PAY = HOST_URL + "recharge/proxy/sum";
        public static String ONLINE_ORDER_PAY = HOST_URL + "recharge/submit";
        public static String ONLINE_ORDER_PAY_SUCCESS = HOST_URL + "recharge/proxy/success";
        public static String GET_SHOULD_RECHAGGE = HOST_URL + "recharge/self/sum";
        public static String CHECK_ARREARS = HOST_URL + "recharge/lack";
        public static String PARKING_HISTORY_DETAIL = HOST_URL + "parkRecord/getDetail";


        //----------------------1.8.3------------------------//

        //月租和峰时类订单列表
        public static String GET_MONTHLY_ORDER_LIST = HOST_URL_1_8_3 + "tobPpsOrder/queryList";

        //峰时与月租车场列表
        public static String GET_PEAK_OR_MONTHLY_PARK_LIST = HOST_URL_1_8_3 + "tobPpsPark/queryList";

        //峰时订单详情
        public static String GET_ORDER_DETAIL = HOST_URL_1_8_3 + "tobPpsOrderB/queryList";

        //峰时计价车场列表
        public static String GET_PEAK_CHARGE_PRICE_PARK_LIST = HOST_URL_1_8_3 + "tobPpsParkB/queryList";

        //已绑定月租峰时车辆列表
        public static String GET_PEAK_OR_MONTHLY_BIND_CAR_LIST = HOST_URL_1_8_3 + "tobPpsCar/queryList";

        //取消月租峰时支付
        public static String GET_ORDER_CANCEL = HOST_URL_1_8_3 + "tobPpsOrder/update";

        //月租峰时车场支付
        public static String PAY_PEAK_OR_MONTHLY = HOST_URL_1_8_3 + "tobPpsPayInfo/add";

        //月租峰时支付剩余时间
        public static String PAY_PEAK_OR_MONTHLY_OVERPLUS_TIME = HOST_URL_1_8_3 + "tobPpsOrder/countdown";

        //峰时车场，月租车场可购买月份
        public static String GET_PEAK_OR_MONTHLY_CAN_BUY_DATE = HOST_URL_1_8_3 + "tobPpsParkB/queryProducts";

        //峰时车场，月租车场
        public static String GET_CONFIRM_ORDER = HOST_URL_1_8_3 + "tobPpsOrder/add";


        //首页转播图及活动
        public static String GET_CAROUSEL_FIGURE = HOST_URL + "opertationsActivity/getDynamicImageList";

        //天气预报
        public static String GET_WEATHER_INFO = HOST_URL + "weather/getWeatherInfo";

        //负责人提醒
        public static String GET_LIST_MEMBER = HOST_URL + "lackMoney/getListMember";

        //引导图
        public static String GET_GUIDE_IMAGE = HOST_URL + "opertationsActivity/getLeadPageList";

        //保存设置
        public static String SAVE_PERSON_INFO = HOST_URL + "userdetail/uploadUserDetailAndImage";

        //停车费率信息
        public static String GET_CHARGE_RULE = HOST_URL + "park/chargeRule";

    }

    /**
     * Name for the preferences store, kept as a non-final static; readers should use this field
     * rather than a copied literal so they stay in step if it is reassigned.
     */
    public static class ShareKey {
        public static String SPREF_NAME = "share_name";
    }

    /**
     * Values must stay unique, because a switch on them with two equal case labels will not
     * compile. They run 0 to 30, 33 to 47, 50 to 66, 70, 80 to 85 and 88 to 91, which leaves 31,
     * 32, 48, 49, 67 to 69, 71 to 79, 86 and 87 unassigned.
     */
    public static class requestType {
        public static final int REQUEST_LOGIN = 0;
        public static final int REQUEST_REGISTER = 1;
        public static final int REQUEST_GET_MESSAGE_CODE = 2;
        public static final int REQUEST_FORGET_PASS = 3;
        public static final int REQUEST_RESET_PASS = 4;
        public static final int REQUEST_FETCH = 5;
        public static final int REQUEST_GET_CARLIST = 6;
        public static final int REQUEST_ADD_CAR = 7;
        public static final int REQUEST_GET_BRAND_LIST = 8;
        public static final int REQUEST_DELETE_CONNECTION = 9;
        public static final int REQUEST_GET_USER_BALANCE = 10;
        public static final int REQUEST_BIND_CONNECTION = 11;
        public static final int REQUEST_UNBIND_CONNECTION = 12;
        public static final int REQUEST_COMPLAINT = 13;
        public static final int REQUEST_GET_POINT_LIST = 14;
        public static final int REQUEST_GET_PARK_LIST = 15;
        public static final int REQUEST_GET_PARK_LIST_DETAIL = 16;
        public static final int REQUEST_GET_PARK_HISTORY = 17;
        public static final int REQUEST_DELETE_ALL_HISTORY = 18;
        public static final int REQUEST_DELETE_HISTORY_ITEM = 19;
        public static final int REQUEST_GET_PARK_MAP = 20;
        public static final int REQUEST_GET_MESSAGE_LIST = 21;
        public static final int REQUEST_DELETE_MESSAGE = 22;
        public static final int REQUEST_FEEDBACK = 23;
        public static final int REQUEST_ADD_PERSON_INFO = 24;
        public static final int REQUEST_UPLOAG_IMAGE = 25;
        public static final int REQUEST_GET_PERSON_INFO = 26;
        public static final int REQUEST_GET_RECHARGE_RECORD = 27;
        public static final int REQUEST_DELETE_RECHARGE_RECORD = 28;
        /**
         * REQUEST_WECHAT (29) and REQUEST_WECHATPAY (44) are separate numbers that match the
         * separate WECHAT and WECHATPAY URLs.
         */
        public static final int REQUEST_WECHAT = 29;
        public static final int REQUEST_SET_AUTOPAY = 30;

        /**
         * Numbering jumps from 30 to 33 here; no constant in this class uses 31 or 32.
         */
        public static final int REQUEST_UPDATE = 33;
        public static final int REQUEST_QUICK_PAYMENT = 34;
        public static final int REQUEST_BAIDU = 35;
        public static final int REQUEST_GET_SHARE_PARK_TICKET = 36;
        public static final int REQUEST_GET_TICKET_LIST = 37;
        public static final int REQUEST_GET_CHARGE_MAP = 38;
        public static final int REQUEST_SET_MESSAGE_STATE = 39;
        public static final int REQUEST_GET_ONLINE_ORDER = 40;
        public static final int REQUEST_ONLINE_ORDER_PAY = 41;
        public static final int REQUEST_ONLINE_ORDER_PAY_SUCCESS = 42;
        public static final int REQUEST_ALIPAY = 43;
        public static final int REQUEST_WECHATPAY = 44;
        public static final int REQUEST_BAIDUPAY = 45;
        public static final int REQUEST_GET_INTEGRAL = 46;
        public static final int REQUEST_GET_LIMIT_MESSAGE = 47;
        /**
         * Jumps from 47 to 50; 48 and 49 are unassigned.
         */
        public static final int REQUEST_GET_ACTIVITY = 50;
        public static final int REQUEST_GET_ALL_ACTIVITY = 51;
        public static final int REQUEST_GET_REPLACE_PAY = 52;
        public static final int REQUEST_GET_MONTHLY_ORDER_LIST = 53;
        public static final int REQUEST_GET_PEAK_OR_MONTHLY_PARK_LIST = 54;
        public static final int REQUEST_GET_ORDER_DETAIL = 55;
        public static final int REQUEST_GET_PEAK_CHARGE_PRICE_PARK_LIST = 56;
        public static final int REQUEST_GET_PEAK_OR_MONTHLY_BIND_CAR_LIST = 57;
        public static final int REQUEST_PAY_PEAK_OR_MONTHLY = 58;
        public static final int REQUEST_PAY_PEAK_OR_MONTHLY_OVERPLUS_TIME = 59;
        /**
         * REQUEST_GET_PARKING_CHARGE (60) and REQUEST_GET_ONLINE_ORDER (40) are different numbers
         * even though their URLs are the same, so the request type is still enough to tell the two
         * calls apart.
         */
        public static final int REQUEST_GET_PARKING_CHARGE = 60;
        public static final int REQUEST_TOPAY = 61;
        public static final int REQUEST_ORDERPAY_SUCCESS = 62;
        public static final int REQUEST_CHECK_COUPON = 63;
        public static final int REQUEST_GET_SHOULD_RECHAGGE = 64;
        public static final int REQUEST_CHECK_ARREARS = 65;
        public static final int REQUEST_PARKING_HISTORY_DETAIL = 66;
        /**
         * 70 stands alone between the 50 to 66 run and the 80s.
         */
        public static final int REQUEST_PARK_HISTORY_OLD = 70;
        public static final int REQUEST_GET_PEAK_OR_MONTHLY_CAN_BUY_DATE = 80;
        /**
         * REQUEST_GET_CONFIRM_ORDER is 82 while REQUEST_GET_ORDER_CANCEL below is 81, so the
         * listing order here does not follow numeric order; check by value before picking a new
         * number.
         */
        public static final int REQUEST_GET_CONFIRM_ORDER = 82;
        public static final int REQUEST_GET_ORDER_CANCEL = 81;
        public static final int REQUEST_GET_CAROUSEL_FIGURE = 83;//首页转播图及活动
        public static final int REQUEST_GET_WEATHER_INFO = 84;//天气预报
        public static final int REQUEST_GET_LIST_MEMBER = 85;//负责人提醒
        /**
         * Skips 86 and 87 after REQUEST_GET_LIST_MEMBER (85).
         */
        public static final int REQUEST_GET_GUIDE_IMAGE = 88;//引导图
        public static final int REQUEST_SAVE_PERSON_INFO  = 89;//保存个人信息
        public static final int REQUEST_PASS_LOGIN  = 90;//密码登陆
        /**
         * Matches UrlConstant.GET_CHARGE_RULE, whose name has no final S, so searching for one
         * name will not find the other.
         */
        public static final int REQUEST_GET_CHARGE_RULES  = 91;//获取停车费率信息
    }
}
