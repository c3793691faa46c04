/*
 * Holds one sound entry as plain strings: image, url, title, duration text, online flag, category
 * title and a screen value, each with its own getter and setter. The three-argument constructor
 * fills only image, url and title and leaves the other four fields null until their setters run.
 */
package app.zaltevel.com.remote;

import app.zaltevel.com.AllInterfaceFile.onItemClickListener;

public class SoundModel implements onItemClickListener {
    private String screnn;
    private String categoryTitle;
    private String sound_img;
    private String sound_url;
    private String isOnline;
    private String sound_time;

    public String getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(String isOnline) {
        this.isOnline = isOnline;
    }

    public String getSound_time() {
        return sound_time;
    }

    public void setSound_time(String sound_time) {
        this.sound_time = sound_time;
    }

    public SoundModel() {
    }

    public SoundModel(String sound_img, String sound_url, String sound_title) {
        this.sound_img = sound_img;
        this.sound_url = sound_url;
        this.sound_title = sound_title;
        // Prints the title to standard output on every call of this constructor; the no-argument
        // constructor prints nothing.
        System.out.println(sound_title);
    }

    /**
     * Declared below the constructor but still an ordinary instance field, so the constructor's
     * assignment to it is valid.
     */
    private String sound_title;

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public String getScrenn() {
        return screnn;
    }

    public void setScrenn(String screnn) {
        this.screnn = screnn;
    }

    public String getSound_img() {
        return sound_img;
    }

    public void setSound_img(String sound_img) {
        this.sound_img = sound_img;
    }

    public String getSound_url() {
        return sound_url;
    }

    public void setSound_url(String sound_url) {
        this.sound_url = sound_url;
    }

    public String getSound_title() {
        return sound_title;
    }

    public void setSound_title(String sound_title) {
        this.sound_title = sound_title;
    }
}
