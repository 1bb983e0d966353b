/*
 * Holds the seven values of one push event, all set together by the constructor and exposed both
 * as public fields and through matching getters.
 */
package com.drametro.miyamibao.app.bean;

public class PushEvent {

    public String action_name;
    public String action_key;
    public int action_type;
    public String picture;
    public String mp3;
    public String web_url;
    public String event_id;

    public int getAction_type() {
        return action_type;
    }

    public String getPicture() {
        return picture;
    }

    public String getMp3() {
        return mp3;
    }

    public String getWeb_url() {
        return web_url;
    }

    public String getAction_name() {
        return action_name;
    }

    public String getAction_key() {
        return action_key;
    }

    public String getEvent_id() {
        return event_id;
    }

    /**
     * Arguments follow the field declaration order and six of them are Strings, so swapping two
     * String arguments still compiles; only action_type is an int.
     */
    public PushEvent(String action_name, String action_key, int action_type, String picture, String mp3, String web_url, String event_id) {
        this.action_name = action_name;
        this.action_key = action_key;
        this.action_type = action_type;
        this.picture = picture;
        this.mp3 = mp3;
        this.web_url = web_url;
        this.event_id = event_id;
    }
}
