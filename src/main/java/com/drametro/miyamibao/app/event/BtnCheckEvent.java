/*
 * Immutable-style data holder (fields stay public, though) describing a button action, identified
 * by an event type string and a list position, plus optional payload fields. Each constructor
 * fills only its own subset; every field it skips keeps the Java default (0 for the ints, null for
 * the strings).
 */
package com.drametro.miyamibao.app.event;

public class BtnCheckEvent {
    public int position;
    public int getPosition() {
        return position;
    }

    public int status;

    public int getStatus() {
        return status;
    }

    public int finishStatus;
    public int getFinishStatus() {
        return finishStatus;
    }

    public int payStatus;

    public int getPayStatus() {
        return payStatus;
    }

    /**
     * Only eventType is set by every constructor; eventThumb is set only by the four-argument
     * String constructor, and eventName by that one and the three-argument String constructor.
     */
    public String eventType, eventThumb, eventName;

    public String getEventType() {
        return eventType;
    }
    public String getEventThumb() {
        return eventThumb;
    }

    public String getEventName() {
        return eventName;
    }

    public BtnCheckEvent(String eventType, int position) {
        this.eventType = eventType;
        this.position = position;
    }

    public BtnCheckEvent(String eventType, int position, String eventName) {
        this.eventType = eventType;
        this.position = position;
        this.eventName = eventName;
    }

    public BtnCheckEvent(String eventType, int position, String eventThumb, String eventName) {
        this.eventType = eventType;
        this.position = position;
        this.eventThumb = eventThumb;
        this.eventName = eventName;
    }

    /**
     * Fills status only; finishStatus and payStatus stay 0, so a reader cannot tell "not supplied"
     * from an explicit 0.
     */
    public BtnCheckEvent(String eventType, int position, int status) {
        this.eventType = eventType;
        this.position = position;
        this.status = status;
    }


    /**
     * The overload is chosen by argument types: two trailing ints select this constructor, one
     * trailing int selects the status constructor.
     */
    public BtnCheckEvent(String eventType, int position, int finishStatus, int payStatus) {
        this.eventType = eventType;
        this.position = position;
        this.finishStatus = finishStatus;
        this.payStatus = payStatus;
    }
}
