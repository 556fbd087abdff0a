/*
 * Stand-in for the RongCloud IM kit (io.rong.imkit), the chat service's SDK, which no registry
 * here serves. There is no chat server: connecting accepts any non-empty token, and a
 * conversation is asked for with an implicit intent, which a device without a chat screen answers
 * with ActivityNotFoundException.
 */
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Locale;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class RongIM {

    private static final RongIM INSTANCE = new RongIM();

    /**
     * Empty here, unlike the SDK's init, which sets up its IM client.
     */
    public static void init(Context context) {
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /**
     * Calls back at once: onTokenIncorrect for a missing token, otherwise onSuccess with the
     * token itself as the user id, since the token is what names the user here.
     */
    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        if (token == null || token.length() == 0) {
            callback.onTokenIncorrect();
        } else {
            callback.onSuccess(token);
        }
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Uri uri = new Uri.Builder().scheme("rong").authority(context.getPackageName())
                .appendPath("conversation").appendPath(type.name().toLowerCase(Locale.US))
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title)
                .build();
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    public void logout() {
    }
}
