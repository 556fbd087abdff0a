/*
 * Singleton over one private SharedPreferences file, holding the user's profile, token and
 * counters. init must run before any accessor, because each one dereferences the fields that init
 * sets. Each setter writes one key and commits at once. Getters return "" or 0 when a key is
 * unset; VIP level and balance return "0".
 */
package com.peldetix.medicine.uitls;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 功能描述：SharedPreferences简略操作工具类
 * 使用说明：调用init进行初始化，调用getInstance即可实现sp增删改查的操作
 */
public class SharedUtils {
    /**
     * Created eagerly, so getInstance never returns null, but the instance has no preferences
     * until init.
     */
    private static SharedUtils instance = new SharedUtils();
    private SharedPreferences mPreferences;
    /**
     * One editor is shared by all setters; calling init again replaces both fields.
     */
    private SharedPreferences.Editor mEditor;

    /**
     * Changing this name or any key below points reads at new storage, so values already saved are
     * no longer found.
     */
    private final String SHARED_NAME = "cream";

    private final String KEY_USER_NAME = "user_name";
    private final String KEY_HEAD_PIC = "head_pic";
    private final String KEY_VIP_LEVEL = "vip_level";
    private final String KEY_INTEGRATION = "integration";
    private final String KEY_SIGN_TIMES = "sign_times";
    private final String KEY_DEAD_LINE = "deadline";
    private final String KEY_DEVICE_CODE = "device_code";
    private final String KEY_USER_ID = "user_id";
    private final String KEY_TOKEN = "dev_token";
    private final String KEY_WITHDRAMBALANCE="withdramBalance";
    private final String KEY_CREATE_TIME="createTime";
    private final String KEY_TEMP_VIDEO_COUNT1="temp_video_count1";
    private final String KEY_TEMP_VIDEO_COUNT2="temp_video_count2";

    private SharedUtils() {
    }

    public static SharedUtils getInstance() {
        return instance;
    }

    /**
     * 初始化，在使用之前先调用init方法
     * @param context
     */
    public void init(Context context){
        mPreferences = context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
        mEditor = mPreferences.edit();
    }

    public void setTempVideoCount1(int count){
        // Clamped from above only: 5 is stored as 3, while negative values pass through unchanged.
        if(count>=3){  count=3; }
        mEditor.putInt(KEY_TEMP_VIDEO_COUNT1,count);
        // commit writes synchronously; its boolean result is ignored.
        mEditor.commit();
    }

    public int getTempVideoCount1(){
        return mPreferences.getInt(KEY_TEMP_VIDEO_COUNT1,0);
    }

    public void setTempVideoCount2(int count){
        if(count>=3){  count=3; }
        mEditor.putInt(KEY_TEMP_VIDEO_COUNT2,count);
        mEditor.commit();
    }

    public int getTempVideoCount2(){
        return mPreferences.getInt(KEY_TEMP_VIDEO_COUNT2,0);
    }

    //添加用户令牌
    public void setToken(String value){
        mEditor.putString(KEY_TOKEN,value);
        mEditor.commit();
    }

    //获取用户令牌
    public String getToken(){
        // "" means no token has been saved.
        return mPreferences.getString(KEY_TOKEN,"");
    }

    //添加用户Id
    public void setUserId(int value){
        mEditor.putInt(KEY_USER_ID,value);
        mEditor.commit();
    }

    //获取用户Id
    public int getUserId(){
        // 0 is returned when no user id is stored.
        return mPreferences.getInt(KEY_USER_ID,0);
    }

    //添加VIP等级
    public void setVipLevel(String value){
        mEditor.putString(KEY_VIP_LEVEL,value);
        mEditor.commit();
    }

    //添加注册时间
    public void setCreataTime(String value){
        // Stored under the "createTime" key despite the method's spelling.
        mEditor.putString(KEY_CREATE_TIME,value);
        mEditor.commit();
    }

    //获取注册时间
    public String getCreataTime(){
        return mPreferences.getString(KEY_CREATE_TIME,"");
    }


    //获取VIP等级
    public String getVipLevel(){
        // Unlike the other string getters, this one defaults to "0", as the balance getter does.
        return mPreferences.getString(KEY_VIP_LEVEL,"0");
    }

    //添加余额
    public void setWithdramBalance(String value){
        mEditor.putString(KEY_WITHDRAMBALANCE,value);
        mEditor.commit();
    }

    //获取余额
    public String getWithdramBalance(){
        return mPreferences.getString(KEY_WITHDRAMBALANCE,"0");
    }

    //添加签到次数
    public void setSignTimes(int value){
        mEditor.putInt(KEY_SIGN_TIMES, value);
        mEditor.commit();
    }

    //获取签到次数
    public int getSignTimes(){
        return mPreferences.getInt(KEY_SIGN_TIMES,0);
    }

    //添加截止日期
    public void setDeadline(String value){
        mEditor.putString(KEY_DEAD_LINE,value);
        mEditor.commit();
    }

    //获取截止日期
    public String getDeadline(){
        return mPreferences.getString(KEY_DEAD_LINE,"");
    }

    //添加积分
    public void setIntegration(int value){
        mEditor.putInt(KEY_INTEGRATION,value);
        mEditor.commit();
    }

    //获取积分
    public int getIntegration(){
        return mPreferences.getInt(KEY_INTEGRATION,0);
    }

    //添加头像
    public void setHeadPic(String value){
        mEditor.putString(KEY_HEAD_PIC,value);
        mEditor.commit();
    }

    //获取头像
    public String getHeadPic(){
        return mPreferences.getString(KEY_HEAD_PIC,"");
    }

    //添加用户名
    public void setUserName(String value){
        mEditor.putString(KEY_USER_NAME,value);
        mEditor.commit();
    }

    //获取用户名
    public String getUserName(){
        return mPreferences.getString(KEY_USER_NAME,"");
    }

    //添加设备码
    public void setDeviceCode(String value){
        // Kept only under its own key; nothing here fills it in automatically.
        mEditor.putString(KEY_DEVICE_CODE,value);
        mEditor.commit();
    }

    //获取设备码
    public String getDeviceCode(){
        return mPreferences.getString(KEY_DEVICE_CODE,"");
    }
}
