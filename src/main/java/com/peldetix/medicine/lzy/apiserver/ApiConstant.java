/*
 * Holds the server's base address and the relative path of each endpoint as string constants,
 * grouped loosely by account, product, pharmacy, order and coupon features.
 */
package com.peldetix.medicine.lzy.apiserver;

public class ApiConstant {

    /**
     * Base address for every path below, sent over HTTPS.
     */
    public final static String APP_API = "https://api.example";
    /**
     * Three login-related paths: the plain token path plus two signin routes, one by mobile with a
     * password and one by token.
     */
    public final static String API_LOGIN_TOKEN = "/account/token";
    public final static String API_LOAD_FILE = "/file/public"; // 图片访问
    public final static String API_LOGIN_PWD = "/account/mobile/signin";
    public final static String API_LOGIN_TOKEN_SIGIN = "/account/token/signin";
    public final static String API_SEARCH_PRODUCTS = "/products";
    /**
     * Path for fetching a token from the RongCloud messaging service.
     */
    public final static String API_RONG_TOKEN = "/rongcloud/token";
    public final static String API_UPLOAD_FILE = "/file/upload";
    /**
     * Sign-up needs two calls: first send the authentication code, then submit to the signup path.
     */
    public final static String API_SIGN_UP_CODE = "/account/mobile/signup/authentication_code/send";
    public final static String API_SIGN_UP_PHONE = "/account/mobile/signup";
    /**
     * Password reset follows the same pattern, with the action path here and its code-sending path
     * on the next line.
     */
    public final static String API_PWD_RESET = "/account/mobile/password_reset";
    public final static String API_PWD_RESET_CODE = "/account/mobile/password_reset/authentication_code/send";
    /**
     * Changing the mobile number also pairs a code-sending path with the update path.
     */
    public final static String API_UPDATE_PHONE_CODE = "/account/mobile/update/authentication_code/send";
    public final static String API_UPDATE_PHONE = "/account/mobile/update";
    /**
     * Topic list and posts filtered by topic.
     */
    public final static String API_SECTION_LIST = "/topics";
    public final static String API_SECTION_DETAIL = "/posts/by_topic";
    /**
     * Two SKU searches, one under medicines and one under pharmacy.
     */
    public final static String API_SEARCH_PRODUCT = "/medicines/skus";
    public final static String API_SEARCH_SKU_BY_ID = "/pharmacy/skus";
    public final static String API_UPDATE_USERNAME = "/user/name/update";
    public final static String API_UPDATE_USER_AVATAR = "/user/portrait_image/update";
    public final static String API_SECTIONS = "/sections";
    /**
     * Product data is split into base, detail, images and instruction paths.
     */
    public final static String API_GET_PRODUCT = "/product";
    public final static String API_GET_DETAIL_BY_MODULE = "/product/detail";
    public final static String API_GET_IMAGES_BY_MODULE = "/product/images";
    public final static String API_GET_INSTRUCTION_BY_MODULE = "/product/instruction";
    public final static String API_GET_USER_SESSION = "/user/session";
    /**
     * Staff paths: workplaces, staff list and the disable flag.
     */
    public final static String API_GET_PHARMACY_SESSION = "/pharmacy/staff/workplaces";
    public final static String API_GET_PHARMACY_DOCTOR = "/pharmacy/staffs";
    public final static String API_UPDATE_DOCTOR_STATE = "/pharmacy/staff/is_disabled";
    public final static String API_GET_PHARMACY_LIST = "/pharmacy/bystaff";
    /**
     * Two version paths exist: this Android pharmacy latest-version path and the general one
     * further down.
     */
    public final static String API_LATEST_APK_VERSION = "/environment/android/pharmacy/latest_version";
    /**
     * Shelf paths form an on/off pair.
     */
    public final static String API_MEDICINE_ON = "/medicine/onshelf";
    public final static String API_MEDICINE_OFF = "/medicine/offshelf";
    /**
     * Per-SKU threshold, inventory and the full SKU list.
     */
    public final static String API_MEDICINE_THRESHOLD = "/pharmacy/sku/threshold";
    public final static String API_MEDICINE_STORAGE = "/pharmacy/sku/inventory";
    public final static String API_MEDICINE_ALL = "/pharmacy/sku";
    public final static String API_GET_QUERY_USER = "/pharmacy/staffs/user";
    /**
     * Binding and unbinding staff form a pair.
     */
    public final static String API_BIND_DOCTOR = "/pharmacy/staff/bind";
    public final static String API_UNBIND_DOCTOR = "/pharmacy/staff/unbind";
    public final static String API_GET_OTHER_DOCTOR = "/pharmacy/users";
    public final static String API_GET_PHARMACY = "/pharmacy";
    /**
     * Barcode lookup and QR shopping-list redemption.
     */
    public final static String API_GET_MEDICINE_BY_BARCODE = "/pharmacy/sku/by_barcode";
    public final static String API_DECODE_QR_SCAN = "/pharmacy/shopping_list/redeem";
    public final static String API_GET_ODDER_DETAIL = "/pharmacy/order";
    public final static String API_GET_ORDER_OFFLINE = "/items/online";
    /**
     * Order creation is a pay path, and the orders path returns the list.
     */
    public final static String API_CREATE_ORDER = "/pharmacy/order/pay";
    public final static String API_GET_ORDERS = "/pharmacy/orders";
    /**
     * Pharmacy creation, direct update and an update application are separate paths.
     */
    public final static String API_CREATE_PHARMACY = "/pharmacy/create";
    public final static String API_UPDATE_PHARMACY = "/pharmacy/update";
    public final static String API_UPDATE_PHARMACY_APPLY = "/pharmacy/update_application";
    public final static String API_APK_VERSION = "/environment/version";
    public final static String API_GET_PHARMACY_TICKET = "/pharmacy/has_application_ticket";
    public final static String API_SEARCH_MEDICINE_BY_ID = "/pharmacy/products";
    /**
     * Coupon paths, all under pharmacy.
     */
    public final static String API_DOCTOR_COUPONS = "/pharmacy/order/doctor_coupons";
    public final static String API_GET_AVAILABLE_COUPONS = "/pharmacy/order/forced_to_use_coupons";
    public final static String API_GET_AVAILABLE = "/pharmacy/user_coupons/available_with_items";

    /**
     * Advertising materials fetched by collection.
     */
    public final static String API_GET_ADVERTISE = "/advertisement/materials/by_collection";

}
