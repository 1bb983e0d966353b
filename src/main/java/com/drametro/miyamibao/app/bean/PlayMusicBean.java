package com.drametro.miyamibao.app.bean;

/**
 * One track of the music player: from a web page (JSON read with Gson) or a playlist.
 */
public class PlayMusicBean {

    private String img;
    private String name;
    private String group_name;
    private String url;

    public PlayMusicBean() {
    }

    public PlayMusicBean(String img, String name, String group_name, String url) {
        this.img = img;
        this.name = name;
        this.group_name = group_name;
        this.url = url;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getGroup_name() {
        return group_name;
    }

    public String getUrl() {
        return url;
    }
}
