/*
 * Holds the log tag and the integer codes for chat items: two sides (1, 2) and three send states
 * (3 to 5), all distinct.
 */
package com.peldetix.medicine;

public class Constants {

    //打印日志的tag
    public static final String TAG = "medicine";

    public static final int CHAT_ITEM_TYPE_LEFT = 0x01;

    public static final int CHAT_ITEM_TYPE_RIGHT = 0x02;

    public static final int CHAT_ITEM_SENDING = 0x03;

    public static final int CHAT_ITEM_SEND_ERROR = 0x04;

    public static final int CHAT_ITEM_SEND_SUCCESS = 0x05;

}
