/*
 * Wraps calls to one remote HTTP API as static methods. Each method fixes an endpoint URL, puts
 * the caller's arguments into named parameters and hands them, with the caller's MyCallBack, to a
 * sender. Most methods fill a map and pass it to XUtil.Get or XUtil.Post. The checkout methods
 * that send item lists build an xUtils RequestParams themselves, attach a session cookie from
 * AppManager when Config.LOGIN_STATE is set, and dispatch through x.http(). Several methods read
 * Config.PHARMACY_ID or AppManager.getUserId() when they run instead of taking them as arguments,
 * so that shared state must be set first. Every method is static synchronized, so all of them lock
 * the same class object and only one builds its request at a time.
 */
package com.peldetix.medicine.lzy.apiserver;

import com.peldetix.medicine.AppManager;
import com.peldetix.medicine.Config;
import com.peldetix.medicine.lzy.bean.OrderItemBean;
import com.peldetix.medicine.lzy.xutils.MyCallBack;
import com.peldetix.medicine.lzy.xutils.XUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * @function: 网络请求服务类
 */

public class HttpService {

    /**
     * 用户登录相关
     */
    //1.查看apk版本
    public static synchronized void getApkVersion(MyCallBack callBack) {
        // No query parameters are needed, but an empty map is still passed because XUtil.Get takes
        // one.
        String apiUrl = "https://v1.pharmacy-api.example/environment/version";
        Map<String, String> map = new HashMap<>();
        XUtil.Get(apiUrl, map, callBack);
    }

    //1-1.查看最新apk版本
    public static synchronized void getLatestApkVersion(MyCallBack callBack) {
        // Differs from getApkVersion only in the path, which carries the platform and app in the
        // URL rather than in parameters.
        String apiUrl = "https://v1.pharmacy-api.example/environment/android/pharmacy/latest_version";
        Map<String, String> map = new HashMap<>();
        XUtil.Get(apiUrl, map, callBack);
    }

    //2.获取聊天token
    public static synchronized void getRongToken(MyCallBack callBack) {
        // Sends no parameters, like the version checks; the token arrives only through the
        // callback.
        String apiUrl = "https://v1.pharmacy-api.example/rongcloud/token";
        Map<String, String> map = new HashMap<>();
        XUtil.Get(apiUrl, map, callBack);
    }

    //3.获取注册验证码
    public static synchronized void getSignUpCode(String mobile, MyCallBack callBack) {
        String apiUrl = "https://v1.pharmacy-api.example/account/mobile/signup/authentication_code/send";
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        // The mobile number is posted exactly as given, with no format check before sending.
        XUtil.Post(apiUrl, map, callBack);
    }


    //3-1.获取修改手机号的验证码
    public static synchronized void getUpdatePhoneCode(String mobile, MyCallBack callBack) {
        // Has the same single-field body as getSignUpCode; only the path tells the two code
        // purposes apart.
        String apiUrl = "https://v1.pharmacy-api.example/account/mobile/update/authentication_code/send";
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        XUtil.Post(apiUrl, map, callBack);
    }

    //4.药房注册
    public static synchronized void signUp(String mobile, String password, String authentication_code, MyCallBack callBack) {
        String apiUrl = "https://v1.pharmacy-api.example/account/mobile/signup";
        // Keys are sent exactly as spelled, including the snake_case authentication_code, which
        // differs in style from the camelCase keys used elsewhere in this class.
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("password", password);
        map.put("authentication_code", authentication_code);
        XUtil.Post(apiUrl, map, callBack);
    }

    //5.登录
    public static synchronized void signIn(String mobile, String password, MyCallBack callBack) {
        String apiUrl = "https://v1.pharmacy-api.example/account/mobile/signin";
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("password", password);
        XUtil.Post(apiUrl, map, callBack);
    }

    //6.获取自动登录token
    public static synchronized void getToken(MyCallBack callBack) {
        String apiUrl = "https://v1.pharmacy-api.example/account/token";
        Map<String, String> map = new HashMap<>();
        // useAs is fixed to app_pharmacy here and in loginToken, so the token fetched here is
        // requested for the same use that loginToken later signs in with.
        map.put("useAs", "app_pharmacy");
        XUtil.Get(apiUrl, map, callBack);
    }

    //7.token登录
    public static synchronized void loginToken(String token, MyCallBack callBack) {
        String apiUrl = "https://v1.pharmacy-api.example/account/token/signin";
        Map<String, Object> map = new HashMap<>();
        map.put("useAs", "app_pharmacy");
        // userID is not a parameter; it is read from AppManager when the call runs, so the stored
        // user id must be set before signing in by token.
        map.put("userID", AppManager.getUserId());
        map.put("token", token);
        XUtil.Post(apiUrl, map, callBack);
    }

    //8.获取修改密码验证码
    public static synchronized void getPwdResetCode(String mobile, MyCallBack callBack) {
        // Same single-field body as the other code senders; only the path selects the
        // password-reset purpose.
        String ApiUrl = "https://v1.pharmacy-api.example/account/mobile/password_reset/authentication_code/send";
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        XUtil.Post(ApiUrl, map, callBack);
    }

    //9.修改密码
    public static synchronized void resetPwd(String mobile, String password, String authentication_code, MyCallBack callBack) {
        // The new password, the reset code and the mobile go out together in one post.
        String apiUrl = "https://v1.pharmacy-api.example/account/mobile/password_reset";
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("password", password);
        map.put("authentication_code", authentication_code);
        XUtil.Post(apiUrl, map, callBack);
    }

    //9-1.修改手机号
    public static synchronized void resetPhone(String mobile, String password, String authentication_code, MyCallBack callBack) {
        // The body keys are identical to resetPwd's, so only the endpoint decides whether the
        // password or the mobile number is changed.
        String apiUrl = "https://v1.pharmacy-api.example/account/mobile/update";
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("password", password);
        map.put("authentication_code", authentication_code);
        XUtil.Post(apiUrl, map, callBack);
    }

    //9-2.修改用户昵称
    public static synchronized void updateUserName(String name, MyCallBack callBack) {
        String apiUrl = "https://v1.pharmacy-api.example/user/name/update";
        Map<String, Object> map = new HashMap<>();
        // Only the new name is sent; which user is renamed is not a parameter of this call.
        map.put("name", name);
        XUtil.Post(apiUrl, map, callBack);
    }

    //9-3.修改用户头像
    public static synchronized void updateUserAvatar(String portraitImageID, String portraitImageEXT, MyCallBack callBack) {
        String apiUrl = "https://v1.pharmacy-api.example/user/portrait_image/update";
        Map<String, Object> map = new HashMap<>();
        // The image is referenced by id and extension rather than uploaded here, matching the
        // id.ext form that loadFile uses to fetch stored files.
        map.put("portraitImageID", portraitImageID);
        map.put("portraitImageEXT", portraitImageEXT);
        XUtil.Post(apiUrl, map, callBack);
    }

    //10.获取药房信息
    public static synchronized void getPharmacy(String id, MyCallBack callBack) {
        // Uses the same URL as getUserPharmacy, but sends the lookup key as id instead of
        // pharmacyID.
        String apiUrl = "https://v1.pharmacy-api.example/pharmacy";
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        XUtil.Get(apiUrl, map, callBack);
    }

    //11.获取用户登录信息
    public static synchronized void getUserStatus(MyCallBack callBack) {
        String apiUrl = "https://v1.pharmacy-api.example/user/session";
        Map<String, String> map = new HashMap<>();
        XUtil.Get(apiUrl, map, callBack);
    }

    //12.获取用户药房状态
    public static synchronized void getPharmacyStatus(MyCallBack callBack) {
        String apiUrl = "https://v1.pharmacy-api.example/pharmacy/staff/workplaces";
        Map<String, String> map = new HashMap<>();
        XUtil.Get(apiUrl, map, callBack);
    }

    //13.获取用户药房申请码
    public static synchronized void getPharmacyTicket(MyCallBack callBack) {
        // Like getUserStatus and getPharmacyStatus, it sends an empty map and relies on the
        // callback for the answer.
        String apiUrl = "https://v1.pharmacy-api.example/pharmacy/has_application_ticket";
        Map<String, String> map = new HashMap<>();
        XUtil.Get(apiUrl, map, callBack);
    }

    //14.查询用户药房状态(停用:审核失败,申请中，启用)
    public static synchronized void getUserPharmacy(String pharmacyID, MyCallBack callBack) {
        String apiUrl = "https://v1.pharmacy-api.example/pharmacy";
        Map<String, String> map = new HashMap<>();
        // Same endpoint as getPharmacy with a differently named key, so the server receives two
        // distinct query shapes.
        map.put("pharmacyID", pharmacyID);
        XUtil.Get(apiUrl, map, callBack);
    }

    //15.创建药房申请
    public static synchronized void createPharmacy(String ticket,
                                                   String name,
                                                   String region,
                                                   String address,
                                                   String longitude,
                                                   String latitude,
                                                   String logo,
                                                   String ext,
                                                   String openTime,
                                                   String closeTime, MyCallBack callBack) {
        String apiUrl = "https://v1.pharmacy-api.example/pharmacy/create";
        // All ten fields are posted as strings, coordinates included, so the caller formats
        // longitude and latitude; a null argument is put into the map as a null value.
        Map<String, Object> map = new HashMap<>();
        map.put("ticket", ticket);
        map.put("name", name);
        map.put("region", region);
        map.put("address", address);
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        // The logo is split into the dotted keys logo.id and logo.ext, a nested-field naming that
        // both update methods below reuse.
        map.put("logo.id", logo);
        map.put("logo.ext", ext);
        map.put("openTime", openTime);
        map.put("closeTime", closeTime);
        XUtil.Post(apiUrl, map, callBack);
    }

    //16.修改审核状态中的药房信息
    public static synchronized void upDatePharmacyApply(String pharmacyID,
                                                        String name,
                                                        String region,
                                                        String address,
                                                        String longitude,
                                                        String latitude,
                                                        String logoId,
                                                        String logoExt,
                                                        String openTime,
                                                        String closeTime, MyCallBack callBack) {
        String apiUrl = "https://v1.pharmacy-api.example/pharmacy/update_application";
        Map<String, Object> map = new HashMap<>();
        // The body mirrors createPharmacy, except that pharmacyID replaces ticket to name the
        // pending application being changed.
        map.put("pharmacyID", pharmacyID);
        map.put("name", name);
        map.put("region", region);
        map.put("address", address);
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        map.put("logo.id", logoId);
        map.put("logo.ext", logoExt);
        map.put("openTime", openTime);
        map.put("closeTime", closeTime);
        XUtil.Post(apiUrl, map, callBack);
    }

    //17.修改审核通过后的药房信息
    public static synchronized void upDatePharmacy(String pharmacyID,
                                                   String logoId,
                                                   String logoExt,
                                                   String openTime,
                                                   String closeTime, MyCallBack callBack) {
        String apiUrl = "https://v1.pharmacy-api.example/pharmacy/update";
        Map<String, Object> map = new HashMap<>();
        // Only the logo and opening hours are sent, so name, region, address and coordinates
        // cannot be changed through this call.
        map.put("pharmacyID", pharmacyID);
        map.put("logo.id", logoId);
        map.put("logo.ext", logoExt);
        map.put("openTime", openTime);
        map.put("closeTime", closeTime);
        XUtil.Post(apiUrl, map, callBack);
    }

    //18.上传文件
    public static synchronized void upLoadFile(String fileUrl, String name, String extension, MyCallBack callBack) {
        String apiUrl = "https://v1.pharmacy-api.example/file/upload";
        // Delegates entirely to XUtil.UpLoadFile, passing fileUrl as the local source and the
        // fixed string public, the same word that appears in loadFile's download path.
        XUtil.UpLoadFile(apiUrl, fileUrl, "public", name, extension, callBack);
    }

    //19.下载服务器上的图片
    public static synchronized void loadFile(String id, String extension, MyCallBack callBack) {
        // The path is built by plain concatenation with no encoding: id abc and extension png give
        // .../file/public/abc.png. The map stays empty because the file is addressed by its path
        // alone.
        String apiUrl = "https://v1.pharmacy-api.example/file/public/" + id + "." + extension;
        Map<String, String> map = new HashMap<>();
        XUtil.Get(apiUrl, map, callBack);
    }

    /**
     * 用户绑定接口
     */
    //10.通过手机号绑定前医生
    public static synchronized void bindDoctor(String userID, String pharmacyID, MyCallBack callBack) {
        String apiUrl = "https://v1.pharmacy-api.example/pharmacy/staff/bind";
        Map<String, Object> map = new HashMap<>();
        // Posts both ids; the staff member is named by userID here but by staffID in enableDoctor.
        map.put("userID", userID);
        map.put("pharmacyID", pharmacyID);
        XUtil.Post(apiUrl, map, callBack);
    }

    /**
     * 12.启用或停用该药房员工
     *
     * @param pharmacyID 药房 ID
     * @param staffID    员工 ID
     * @param isDisabled 是否停用
     * @param callBack   回调接口
     */
    public static synchronized void enableDoctor(String pharmacyID, String staffID, boolean isDisabled, MyCallBack callBack) {
        String apiUrl = "https://v1.pharmacy-api.example/pharmacy/staff/is_disabled";
        Map<String, Object> map = new HashMap<>();
        map.put("pharmacyID", pharmacyID);
        map.put("staffID", staffID);
        // isDisabled goes in as a Boolean object, which the Object-valued map allows; it is the
        // only non-string value in a body here.
        map.put("isDisabled", isDisabled);
        XUtil.Post(apiUrl, map, callBack);
    }



    /**
     * 11.取消药房的医生
     *
     * @param userID     前医生 ID
     * @param pharmacyID 药房 ID
     * @param callBack   回调接口
     */
    public static synchronized void unBindDoctor(String userID, String pharmacyID, MyCallBack callBack) {
        String apiUrl = "https://v1.pharmacy-api.example/pharmacy/staff/unbind";
        Map<String, Object> map = new HashMap<>();
        // The body has the same two keys as bindDoctor; only the unbind path differs.
        map.put("userID", userID);
        map.put("pharmacyID", pharmacyID);
        XUtil.Post(apiUrl, map, callBack);
    }

    /**
     * 9.查询医生
     *
     * @param pharamcyID 药房 ID
     * @param mobile     医生手机号，查询所有医生时填 “null” 的字符
     * @param drop       分页偏移
     * @param callBack   回调接口
     */
    public static synchronized void queryDoctor(String pharamcyID, String mobile, String drop, String take, MyCallBack callBack) {
        String apiUrl = "https://v1.pharmacy-api.example/pharmacy/staffs/user";
        Map<String, String> map = new HashMap<>();
        map.put("pharamcyID", pharamcyID);
        map.put("mobile", mobile); //如需查询所有则传空
        // drop and take are passed through unchanged as strings, so the caller chooses the paging;
        // for example, drop 20 with take 10 asks for the third page of ten.
        map.put("drop", drop);
        map.put("take", take);
        XUtil.Get(apiUrl, map, callBack);
    }

    /**
     * 10.查询药房下的所有医生
     *
     * @param text       医生名字，查询所有可以传 “null” 字符串
     * @param isDisabled 是否停用
     * @param drop       分页偏移
     * @param callBack   回调接口
     */
    public static synchronized void queryPharmacyDoctor1(String text, String isDisabled, String drop, MyCallBack callBack) {
        String apiUrl = "https://v1.pharmacy-api.example/pharmacy/staffs/by_pharmacy";
        Map<String, String> map = new HashMap<>();
        // The pharmacy comes from Config.PHARMACY_ID at call time, not from a parameter.
        map.put("pharmacyID", Config.PHARMACY_ID);
        map.put("text", text); //如需查询所有则传空
        // A null isDisabled leaves the key out, so no isDisabled filter is sent; text, by
        // contrast, is always put, even when null.
        if (isDisabled != null)
            map.put("isDisabled", isDisabled);
        map.put("drop", drop);
        // Page size is fixed at 10, so page n starts at drop 10 times n: 0, 10, 20 and so on.
        map.put("take", "10");
        XUtil.Get(apiUrl, map, callBack);
    }

    /**
     * 10-1.查询药房下的所有医生
     *
     * @param text       医生名字，查询所有可以传 “null” 字符串
     * @param isDisabled 是否停用
     * @param isOnDuty   巡检医生
     * @param drop       分页偏移
     * @param callBack   回调接口
     */
    public static synchronized void queryPharmacyDoctor(String text, String isDisabled,String isOnDuty, String drop, MyCallBack callBack) {
        // Uses a different endpoint from queryPharmacyDoctor1 and adds the optional isOnDuty
        // filter.
        String apiUrl = "https://v1.pharmacy-api.example/pharmacy/staffs";
        Map<String, String> map = new HashMap<>();
        map.put("pharmacyID", Config.PHARMACY_ID);
        map.put("text", text); //如需查询所有则传空
        if (isDisabled != null)
            map.put("isDisabled", isDisabled);
        if (isOnDuty != null) //null，不传
            map.put("isOnDuty", isOnDuty);
        map.put("drop", drop);
        map.put("take", "10");
        XUtil.Get(apiUrl, map, callBack);
    }

    //10-2.查询非该药房下的所有医生
    public static synchronized void queryOtherPharmacyDoctor(String text,String isOnDuty, String drop, MyCallBack callBack) {
        // Same endpoint and keys as queryPharmacyDoctor, except that isDisabled is never sent.
        String apiUrl = "https://v1.pharmacy-api.example/pharmacy/staffs";
        Map<String, String> map = new HashMap<>();
        map.put("pharmacyID", Config.PHARMACY_ID);
        map.put("text", text); //如需查询所有则传空
        if (isOnDuty != null) //null，不传
            map.put("isOnDuty", isOnDuty);
        map.put("drop", drop);
        map.put("take", "10");
        XUtil.Get(apiUrl, map, callBack);
    }

    /**
     * 库存管理接口
     */
    //3.药品入库
    public static synchronized void medicineStorage(String pharmacyID,
                                                    String skuID,
                                                    String quantity, MyCallBack callBack) {
        String apiUrl = "https://v1.pharmacy-api.example/pharmacy/sku/inventory";
        // quantity is posted as a string, and the pharmacy and sku pair identifies which stock
        // record the amount applies to.
        Map<String, Object> map = new HashMap<>();
        map.put("pharmacyID", pharmacyID);
        map.put("skuID", skuID);
        map.put("quantity", quantity);
        XUtil.Post(apiUrl, map, callBack);
    }

    //4.修改药品阈值
    public static synchronized void medicineThreshold(String pharmacyID,
                                                      String skuID,
                                                      String quantity, MyCallBack callBack) {
        String apiUrl = "https://v1.pharmacy-api.example/pharmacy/sku/threshold";
        // Same three keys as medicineStorage, with quantity carrying the threshold value; only the
        // path tells the server which field to change.
        Map<String, Object> map = new HashMap<>();
        map.put("pharmacyID", pharmacyID);
        map.put("skuID", skuID);
        map.put("quantity", quantity);
        XUtil.Post(apiUrl, map, callBack);
    }

    //5.添加库存
    public static synchronized void addMedicine(String pharmacyID,
                                                String skuID,
                                                String inventory,
                                                String threshold, MyCallBack callBack) {
        String apiUrl = "https://v1.pharmacy-api.example/pharmacy/sku";
        // Creates a stock entry with both its starting inventory and its threshold in one post,
        // instead of the two separate calls above.
        Map<String, Object> map = new HashMap<>();
        map.put("pharmacyID", pharmacyID);
        map.put("skuID", skuID);
        map.put("inventory", inventory);
        map.put("threshold", threshold);
        XUtil.Post(apiUrl, map, callBack);
    }

    //6.添加药品上架
    public static synchronized void medicineOn(String pharmacyID,
                                               String skuID, MyCallBack callBack) {
        // medicineOn and medicineOff post the same pharmacy and sku pair; the onshelf or offshelf
        // path alone decides the direction.
        String apiUrl = "https://v1.pharmacy-api.example/medicine/onshelf";
        Map<String, Object> map = new HashMap<>();
        map.put("pharmacyID", pharmacyID);
        map.put("skuID", skuID);
        XUtil.Post(apiUrl, map, callBack);
    }


    //7.药品下架
    public static synchronized void medicineOff(String pharmacyID,
                                                String skuID, MyCallBack callBack) {
        String apiUrl = "https://v1.pharmacy-api.example/medicine/offshelf";
        Map<String, Object> map = new HashMap<>();
        map.put("pharmacyID", pharmacyID);
        map.put("skuID", skuID);
        XUtil.Post(apiUrl, map, callBack);
    }

    /**
     * 自助购药接口
     */
    //1.搜索药品
    public static synchronized void searchMedicines(String text, String drop, String take, MyCallBack callBack) {
        // Same products endpoint as searchAllMedicines; the difference is the isInStock=true
        // filter added below.
        String apiUrl = "https://v1.pharmacy-api.example/pharmacy/products";
        Map<String, String> map = new HashMap<>();
        map.put("pharmacyID", Config.PHARMACY_ID);
        map.put("text", text); //如需查询所有则传空
        map.put("drop", drop);
        // The page size sent is the fixed string 10, so page n starts at drop 10 times n.
        map.put("take", "10");
        map.put("isInStock", "true"); //是否在库
        XUtil.Get(apiUrl, map, callBack);
    }

    /**
     * 1-2.搜索药品(包括有货跟缺货的药品)
     *
     * @param text     药品关键字，搜索可以传 “null” 字符串
     * @param drop     分页偏移
     * @param callBack 回调接口
     */
    public static synchronized void searchAllMedicines(String text, String drop, String take, MyCallBack callBack) {
        String apiUrl = "https://v1.pharmacy-api.example/pharmacy/products";
        Map<String, String> map = new HashMap<>();
        map.put("pharmacyID", Config.PHARMACY_ID);
        map.put("text", text); //如需查询所有则传空
        map.put("drop", drop);
        map.put("take", "10");
        // Leaving out isInStock is the only thing that separates this request from
        // searchMedicines.
        XUtil.Get(apiUrl, map, callBack);
    }

    /**
     * 搜索产品下的所有 sku
     *
     * @param productID 产品 ID
     * @param callBack  回调接口
     */
    public static synchronized void searchMedicinesSku(String productID, MyCallBack callBack) {
        // The path is medicines/skus, not the pharmacy/skus used by searchSkuByAllId, though
        // pharmacyID is still sent from Config.
        String apiUrl = "https://v1.pharmacy-api.example/medicines/skus";
        Map<String, String> map = new HashMap<>();
        map.put("pharmacyID", Config.PHARMACY_ID);
        map.put("productID", productID);
        XUtil.Get(apiUrl, map, callBack);
    }

    /**
     * 搜索产品下的所有 sku(包括有货跟缺货的sku)
     *
     * @param productID 产品 ID
     * @param isInStock 是否库存 :true 或者 false,查询所有则传null
     * @param callBack  回调接口
     */
    public static synchronized void searchSkuByAllId(String productID, String isInStock, MyCallBack callBack) {
        String apiUrl = "https://v1.pharmacy-api.example/pharmacy/skus";
        Map<String, String> map = new HashMap<>();
        map.put("pharmacyID", Config.PHARMACY_ID);
        // Passing null omits isInStock, so no stock filter is sent; passing the string true or
        // false sends it as given.
        if (isInStock != null)
            map.put("isInStock", isInStock);
        map.put("productID", productID);
        XUtil.Get(apiUrl, map, callBack);
    }

    /**
     * 博客接口
     */
    //1.获取栏目数据
    public static synchronized void getSections(MyCallBack callBack) {
        String apiUrl = "https://v1.pharmacy-api.example/sections";
        Map<String, String> map = new HashMap<>();
        // bbsCode is the fixed string YYBD, shared with getSectionList.
        map.put("bbsCode", "YYBD");
        XUtil.Get(apiUrl, map, callBack);
    }

    //2.获取专区区块链接
    public static synchronized void getSectionList(String sectionID, MyCallBack callBack) {
        String apiUrl = "https://v1.pharmacy-api.example/topics";
        Map<String, String> map = new HashMap<>();
        map.put("bbsCode", "YYBD");
        // drop 0 and take 50 are hard-coded, so only the first 50 topics of a section can be
        // fetched through this method.
        map.put("drop", "0");
        map.put("take", "50");
        map.put("sectionID", sectionID);
        XUtil.Get(apiUrl, map, callBack);
    }

    //3.进入专区，获取专区内容
    public static synchronized void getSectionDetail(String id, MyCallBack callBack) {
        String apiUrl = "https://v1.pharmacy-api.example/posts/by_topic";
        Map<String, String> map = new HashMap<>();
        // Uses the same fixed window of 50 posts from offset 0 as getSectionList.
        map.put("drop", "0");
        map.put("take", "50");
        map.put("topicID", id);
        XUtil.Get(apiUrl, map, callBack);
    }

    //4.获取博客图片
    public static synchronized void getAdvertise(MyCallBack callBack) {
        String apiUrl = "https://v1.pharmacy-api.example/advertisement/materials/by_collection";
        Map<String, String> map = new HashMap<>();
        // collectionID is fixed at 100, so every caller gets the same material set.
        map.put("collectionID", "100");
        XUtil.Get(apiUrl, map, callBack);
    }

    /**
     * 收银台接口
     */
    //1.获取线上交易信息
    public static synchronized void getOrderOffLine(List<OrderItemBean> list, MyCallBack callBack) {
        String apiUrl = "https://v1.pharmacy-api.example/items/online";
        // lenth is 0 for a null list, so the loop below is skipped and the request goes out with
        // no items.
        int lenth = list == null ? 0 : list.size();
        RequestParams params = new RequestParams(apiUrl);
        // When logged in, the session id from AppManager is sent as a hand-built sid cookie header
        // and xUtils' own cookie handling is turned off for this request; when not logged in,
        // neither step runs.
        if (Config.LOGIN_STATE) {
            params.addHeader("Cookie", "sid=" + AppManager.getCookies());
            params.setUseCookie(false);
        }
        // This header is added whether or not the user is logged in.
        params.addHeader("X-Requested-With", "pharmcy.native");
        if (list != null && lenth != 0) {
            for (int i = 0; i < lenth; i++) {
                // Items are flattened into indexed query keys: two SKUs A and B give
                // items[0].type=sku, items[0].id=A, items[1].type=sku, items[1].id=B. No quantity
                // is sent, and every item is treated as a sku.
                params.addQueryStringParameter("items[" + i + "].type", "sku");
                params.addQueryStringParameter("items[" + i + "].id", list.get(i).getId());
            }
        }
        // Sent as a GET through x.http() directly rather than through XUtil, with the result
        // delivered to the callback.
        x.http().get(params, callBack);
    }

    //2.创建线下订单
    public static synchronized void createOrder(String doctorID,
                                                String memberID,
                                                String pharmacyID,
                                                String payment,
                                                List<OrderItemBean> list, MyCallBack callBack) {
        String apiUrl = "https://v1.pharmacy-api.example/pharmacy/order/pay";
        int lenth = list == null ? 0 : list.size();
        RequestParams params = new RequestParams(apiUrl);
        if (Config.LOGIN_STATE) {
            params.addHeader("Cookie", "sid=" + AppManager.getCookies());
            params.setUseCookie(false);
        }
        params.addHeader("X-Requested-With", "pharmcy.native");
        // doctorID and memberID are optional and skipped when null, while pharmacyID and payment
        // are added unconditionally.
        if (doctorID != null)
            params.addQueryStringParameter("doctorID", doctorID);
        if (memberID != null)
            params.addQueryStringParameter("memberID", memberID);
        params.addQueryStringParameter("pharmacyID", pharmacyID);
        params.addQueryStringParameter("payment", payment);
        if (list != null && lenth != 0) {
            for (int i = 0; i < lenth; i++) {
                OrderItemBean bean = list.get(i);
                // A non-null combo price takes precedence, so such an item is sent as a combo by
                // its combo id even if it also has a sales price. An item with neither price adds
                // nothing and leaves a gap: a three-item list whose middle item has no price sends
                // items[0] and items[2] only.
                if (bean.getComboPrice() != null) { //套餐
                    params.addQueryStringParameter("items[" + i + "].type", "combo");
                    params.addQueryStringParameter("items[" + i + "].id", bean.getProductSKUComboID());
                    params.addQueryStringParameter("items[" + i + "].quantity", bean.getBuyNum());
                } else if (bean.getSalesPrice() != null) { //单品
                    params.addQueryStringParameter("items[" + i + "].type", "sku");
                    params.addQueryStringParameter("items[" + i + "].id", bean.getId());
                    params.addQueryStringParameter("items[" + i + "].quantity", bean.getBuyNum());
                }
            }
        }
        // The parameters were added as query-string parameters, but the request is sent as a POST.
        x.http().post(params, callBack);
    }

    //3.获取赠送金币
    public static synchronized void getDoctorCoupon(String doctorID,
                                                    String pharmacyID,
                                                    List<OrderItemBean> list, MyCallBack callBack) {
        String apiUrl = "https://v1.pharmacy-api.example/pharmacy/order/doctor_coupons";
        int lenth = list == null ? 0 : list.size();
        RequestParams params = new RequestParams(apiUrl);
        if (Config.LOGIN_STATE) {
            params.addHeader("Cookie", "sid=" + AppManager.getCookies());
            params.setUseCookie(false);
        }
        params.addHeader("X-Requested-With", "pharmcy.native");
        // Unlike createOrder, doctorID is added without a null check.
        params.addQueryStringParameter("doctorID", doctorID);
        params.addQueryStringParameter("pharmacyID", pharmacyID);
        if (list != null && lenth != 0) {
            for (int i = 0; i < lenth; i++) {
                OrderItemBean bean = list.get(i);
                // Follows the same combo-before-sku rule and leaves the same index gaps as
                // createOrder, quantities included.
                if (bean.getComboPrice() != null) { //套餐
                    params.addQueryStringParameter("items[" + i + "].type", "combo");
                    params.addQueryStringParameter("items[" + i + "].id", bean.getProductSKUComboID());
                    params.addQueryStringParameter("items[" + i + "].quantity", bean.getBuyNum());
                } else if (bean.getSalesPrice() != null) { //单品
                    params.addQueryStringParameter("items[" + i + "].type", "sku");
                    params.addQueryStringParameter("items[" + i + "].id", bean.getId());
                    params.addQueryStringParameter("items[" + i + "].quantity", bean.getBuyNum());
                }
            }
        }
        // Sent as a GET, while createOrder posts the same item encoding.
        x.http().get(params, callBack);
    }

    //4.查询可用的优惠券和金币
    public static synchronized void getAvailableCoupons(String id, List<OrderItemBean> list, MyCallBack callBack) {
        String apiUrl = "https://v1.pharmacy-api.example/pharmacy/order/forced_to_use_coupons";
        // list.size() is called without a null check, so the list must be non-null; an empty list
        // sends only memberID.
        int length = list.size();
        Map<String, String> map = new HashMap<>();
        map.put("memberID", id);
        if (length != 0) {
            for (int i = 0; i < length; i++) {
                OrderItemBean bean = list.get(i);
                // Makes the same combo-first choice as the checkout methods but sends no
                // quantities, and the keys go into a plain map sent through XUtil.Get instead of
                // RequestParams.
                if (bean.getComboPrice() != null) { //套餐
                    map.put("items[" + i + "].type", "combo");
                    map.put("items[" + i + "].id", bean.getProductSKUComboID());
                } else if (bean.getSalesPrice() != null) { //单品
                    map.put("items[" + i + "].type", "sku");
                    map.put("items[" + i + "].id", bean.getId());
                }
            }
        }
        XUtil.Get(apiUrl, map, callBack);
    }

    /**
     * 产品详情接口
     */
    //1.获取产品详细信息，包括销量，套餐，注意事项等等
    public static synchronized void getProductInfo(String id, MyCallBack callBack) {
        String apiUrl = "https://v1.pharmacy-api.example/product";
        Map<String, String> map = new HashMap<>();
        // The product id is sent under the key id.
        map.put("id", id);
        XUtil.Get(apiUrl, map, callBack);
    }

    //2.获取产品详情图文介绍
    public static synchronized void getDetail(String moduleID, MyCallBack callBack) {
        String apiUrl = "https://v1.pharmacy-api.example/product/detail";
        Map<String, String> map = new HashMap<>();
        // moduleID is sent under the key id, as in getInstruction and getImages; the three calls
        // differ only by path.
        map.put("id", moduleID);
        XUtil.Get(apiUrl, map, callBack);
    }

    //3.获取产品详情说明书(html)
    public static synchronized void getInstruction(String moduleID, MyCallBack callBack) {
        String apiUrl = "https://v1.pharmacy-api.example/product/instruction";
        Map<String, String> map = new HashMap<>();
        map.put("id", moduleID);
        XUtil.Get(apiUrl, map, callBack);
    }

    //4.获取产品详情图片介绍(只适合于没有为商品图文详情的产品)
    public static synchronized void getImages(String moduleID, MyCallBack callBack) {
        String apiUrl = "https://v1.pharmacy-api.example/product/images";
        Map<String, String> map = new HashMap<>();
        map.put("id", moduleID);
        XUtil.Get(apiUrl, map, callBack);
    }

    /**
     * 扫一扫接口
     */
    //1.解析条形码
    public static synchronized void decodeBarCode(String barCode, MyCallBack callBack) {
        String apiUrl = "https://v1.pharmacy-api.example/pharmacy/sku/by_barcode";
        Map<String, String> map = new HashMap<>();
        // Results are limited to Config.PHARMACY_ID and to in-stock skus by the fixed
        // isInStock=true.
        map.put("pharmacyID", Config.PHARMACY_ID);
        map.put("barCode", barCode);
        map.put("isInStock", "true");
        XUtil.Get(apiUrl, map, callBack);
    }

    //2.解析二维码
    public static synchronized void decodeQRCode(String token, String pharmacyID, MyCallBack callBack) {
        String apiUrl = "https://v1.pharmacy-api.example/pharmacy/shopping_list/redeem";
        Map<String, String> map = new HashMap<>();
        // The scanned token and a caller-given pharmacyID are sent as query parameters on a GET.
        map.put("token", token);
        map.put("pharmacyID", pharmacyID);
        XUtil.Get(apiUrl, map, callBack);
    }

    //线上订单接口
    //1.获取订单列表
    public static synchronized void getOrders(String pharmacyID, String afterCreateAt, String beforeCreateAt, String drop, String take, MyCallBack callBack) {
        String apiUrl = "https://v1.pharmacy-api.example/pharmacy/orders";
        Map<String, String> map = new HashMap<>();
        map.put("pharmacyID", pharmacyID);
        // Both creation-time bounds are always put, even when null, together with the
        // caller-chosen drop and take.
        map.put("afterCreateAt", afterCreateAt);
        map.put("beforeCreateAt", beforeCreateAt);
        map.put("drop", drop);
        map.put("take", take);
        XUtil.Get(apiUrl, map, callBack);
    }

    //2.查看订单详情
    public static synchronized void getOrderDetail(String pharmacyID, String orderID, MyCallBack callBack) {
        String apiUrl = "https://v1.pharmacy-api.example/pharmacy/order";
        Map<String, String> map = new HashMap<>();
        // Both ids are sent as query parameters, so the order is requested within the given
        // pharmacy.
        map.put("pharmacyID", pharmacyID);
        map.put("orderID", orderID);
        XUtil.Get(apiUrl, map, callBack);
    }

}
