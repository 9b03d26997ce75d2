/*
 * Immutable notification content: the id identifies the notification, while title and message hold
 * its text, and all three are set once in the constructor.
 */
package com.evvatra.uang.model.domain;

/**
 * A notification to show; the id is the notification id.
 */
public class Message implements IData {

    private Integer id;
    private String title;
    private String message;

    public Message(Integer id, String title, String message) {
        this.id = id;
        this.title = title;
        this.message = message;
    }

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
