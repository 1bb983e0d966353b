/*
 * Plain entity mapped through greenDAO (see DaoSession) that records one downloaded game: its
 * database key, game and category identifiers, source URL, local storage path, timestamps and
 * archive size. It has only a no-argument constructor, a constructor for every field, and a
 * getter/setter pair per field, with no validation or conversion.
 */
package com.drametro.miyamibao.app.greenbean;

/**
 * Description : 下载的游戏
 */

public class GameDownload {
    /**
     * A boxed Long so it can be null on a new object; greenDAO's convention is that a null key
     * lets the database assign one on insert.
     */
    private Long id; //ID
    private String game_id;//游戏ID
    private String gameURL;//游戏地址
    /**
     * Timestamps are held as raw strings; nothing here parses or checks their format.
     */
    private String created_at;//添加时间
    private String category_id;
    private String item_localPath;//保存到本地的路径
    private String item_downloadTimer;//下载时间
    /**
     * Stored as an int, so any size above 2147483647 cannot be represented.
     */
    private int zipSize;//zip包的大小
    /**
     * Argument order must match field order exactly; game_id, gameURL, created_at, category_id,
     * item_localPath and item_downloadTimer are all Strings, so swapping two of them compiles
     * silently.
     */
    public GameDownload(Long id, String game_id, String gameURL, String created_at, String category_id,
            String item_localPath, String item_downloadTimer, int zipSize) {
        this.id = id;
        this.game_id = game_id;
        this.gameURL = gameURL;
        this.created_at = created_at;
        this.category_id = category_id;
        this.item_localPath = item_localPath;
        this.item_downloadTimer = item_downloadTimer;
        this.zipSize = zipSize;
    }
    /**
     * Needed so an empty instance can be built and then filled through the setters.
     */
    public GameDownload() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getGame_id() {
        return this.game_id;
    }
    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }
    public String getGameURL() {
        return this.gameURL;
    }
    public void setGameURL(String gameURL) {
        this.gameURL = gameURL;
    }
    public String getCreated_at() {
        return this.created_at;
    }
    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }
    public String getCategory_id() {
        return this.category_id;
    }
    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }
    public String getItem_localPath() {
        return this.item_localPath;
    }
    public void setItem_localPath(String item_localPath) {
        this.item_localPath = item_localPath;
    }
    public String getItem_downloadTimer() {
        return this.item_downloadTimer;
    }
    public void setItem_downloadTimer(String item_downloadTimer) {
        this.item_downloadTimer = item_downloadTimer;
    }
    public int getZipSize() {
        return this.zipSize;
    }
    public void setZipSize(int zipSize) {
        this.zipSize = zipSize;
    }
}
