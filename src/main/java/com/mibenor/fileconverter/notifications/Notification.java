/*
 * Plain notification model that holds display attributes as strings, with setters returning the
 * same instance so calls chain. Implementing Serializable lets Java serialization write it, for
 * example as an Intent extra.
 */
package com.mibenor.fileconverter.notifications;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape, and adding or
 * removing fields changes it.
 */
public class Notification implements Serializable {
    public String id;
    /**
     * Color, sound, icon and channel are all free strings, and no setter validates them.
     */
    public String title, subtitle, image, ticker, color, tag, icon, sound, category, channel;

    /**
     * Leaves every field null until a setter runs.
     */
    public Notification(){
    }

    // Accepted for chaining; the value is not kept.
    public Notification setMessage(String message) {
        return this;
    }

    public String getTitle() {
        return title;
    }

    /**
     * new Notification().setTitle("a").setTag("b") yields one object with title "a" and tag "b".
     */
    public Notification setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getColor() {
        return color;
    }

    public Notification setColor(String color) {
        this.color = color;
        return this;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Plain assignment, so a null argument clears the tag.
     */
    public Notification setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public String getIcon() {
        return icon;
    }

    public Notification setIcon(String icon) {
        this.icon = icon;
        return this;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public Notification setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public String getSound() {
        return sound;
    }

    public Notification setSound(String sound) {
        this.sound = sound;
        return this;
    }

    public String getCategory() {
        return category;
    }

    public Notification setCategory(String category) {
        this.category = category;
        return this;
    }

    public String getTicker() {
        return ticker;
    }

    public Notification setTicker(String ticker) {
        this.ticker = ticker;
        return this;
    }

    public String getImage() {
        return image;
    }

    /**
     * The image is kept as text as given.
     */
    public Notification setImage(String image) {
        this.image = image;
        return this;
    }

    public String getId() {
        return id;
    }

    /**
     * A later call replaces the id, so the last value in a chain wins.
     */
    public Notification setId(String id) {
        this.id = id;
        return this;
    }

    // Accepted for chaining; the value is not kept.
    public Notification setLink(String link) {
        return this;
    }

    // Accepted for chaining; the value is not kept.
    public Notification setPriority(String priority) {
        return this;
    }

    public String getChannel() {
        return channel;
    }

    /**
     * Stored as a bare name, and nothing here checks it against existing channels.
     */
    public Notification setChannel(String channel) {
        this.channel = channel;
        return this;
    }
}
