// Stand-in for Umeng's UMMin: a WeChat mini-program page to share.
package com.umeng.socialize.media;

public class UMMin {
    private final String url;
    private String title;
    private String description;
    private String path;
    private String userName;
    private UMImage thumb;

    public UMMin(String url) {
        this.url = url;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Gives the text of ShareAction's share line; only this reads the fields.
     */
    @Override
    public String toString() {
        return "mini program " + userName + " page " + path + " \"" + title + "\" text \"" + description + "\" picture " + thumb
                + " link " + url;
    }
}
