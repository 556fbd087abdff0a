/*
 * Stand-in for the RongCloud IM library's client (io.rong.imlib), which no registry here serves:
 * only the connect callback and its error type, which io.rong.imkit.RongIM uses.
 */
package io.rong.imlib;

public class RongIMClient {

    public static abstract class ConnectCallback {

        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    /** With no chat server nothing can fail, so there are no codes. */
    public enum ErrorCode {
    }
}
