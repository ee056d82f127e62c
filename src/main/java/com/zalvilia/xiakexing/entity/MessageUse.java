package com.zalvilia.xiakexing.entity;

/**
 * 系统消息: one row of message/getMessage data_list. message_inform 1 opens the report records,
 * 2 the own complaints.
 */
public class MessageUse {

    private String message_id;
    private int message_inform;
    private String message_time;
    private String message_body;

    public String getMessage_id() {
        return message_id;
    }

    public int getMessage_inform() {
        return message_inform;
    }

    public String getMessage_time() {
        return message_time;
    }

    public String getMessage_body() {
        return message_body;
    }
}
