package com.zaldemex.truckshop.bean;

/**
 * An EventBus message carrying one word, such as "toCart" or "finish".
 */
public class MessageWrap {

    private final String message;

    private MessageWrap(String message) {
        this.message = message;
    }

    /**
     * Returns a new object on every call, so receivers must compare the message text, not object
     * identity.
     */
    public static MessageWrap getInstance(String message) {
        return new MessageWrap(message);
    }

    public String getMessage() {
        return message;
    }
}
