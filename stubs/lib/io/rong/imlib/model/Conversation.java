/*
 * Stand-in for the RongCloud IM library's conversation model (io.rong.imlib.model), which no
 * registry here serves: only the conversation type the app opens.
 */
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        /**
         * The SDK's enum also has PRIVATE, GROUP and other types.
         */
        CUSTOMER_SERVICE
    }
}
