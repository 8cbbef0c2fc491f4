/*
 * A plain holder for one square tag: a title, an image URL, a jump URL and a numeric id, each set
 * through a setter after the no-argument constructor.
 */
package com.ralrotia.drifter.square;

public class SquareTag {
    private String title;
    private String imageUrl;
    private String jumpUrl;
    /**
     * Sent as the sid of the tag strip's impression and click events.
     */
    private long id;

    public SquareTag() {

    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
