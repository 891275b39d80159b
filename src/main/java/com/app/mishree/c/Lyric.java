package com.app.mishree.c;

/**
 * Lyric class represents the lyrics of the Geet along with ( name, detail, ignored, like, description, id)
 * and their Getter and setters.
 */
public class Lyric {
    /**
     * Every field holds a raw column string; like carries the favorite flag that DatabaseHelper
     * compares with 1.
     */
    String id;
    String name;
    String detail;
    String like, description;

    public String getLike() {
        return like;
    }

    public String getDetail() {
        return detail;
    }

    public String getDescription() {
        return description;
    }


    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setLike(String like) {
        this.like = like;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Takes a value and keeps nothing, so a column passed here is dropped.
     */
    public void setIgnored(String ignored) {
    }

    public void setName(String name) {
        this.name = name;
    }

}
