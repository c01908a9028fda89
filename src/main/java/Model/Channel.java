/*
 * Holds one channel: descriptive text fields, its category's id, description and photo, a likes
 * count kept as text, a favourite flag, a selection flag and the list of ChannelServer links. All
 * state is set through the constructor or setters and read through getters. No member computes
 * anything, and the links list is kept by reference.
 */
package Model;

import java.util.ArrayList;

/**
 * The fields are package-private, so other classes in Model can read and write them directly
 * without going through the setters.
 */
public class Channel {
    String id;
    String name;
    String img;
    String description;
    String creation_date;
    String frequency;
    String type;
    String language;
    String info;
    String category_id;
    String category_description;
    String category_photo;
    boolean isFav;
    ArrayList<ChannelServer> links;
    /**
     * This is not a constructor argument, so every new Channel starts unselected and only
     * setSelected changes it, independently of isFav.
     */
    boolean isSelected;
    /**
     * Kept as a String, so the count is never parsed or incremented here.
     */
    String likes_number;

    /**
     * The parameters follow the field order, skipping isSelected, which is forced to false; links
     * is stored as given, not copied.
     */
    public Channel(String id, String name, String img, String description, String creation_date, String frequency, String type, String language, String info, String category_id, String category_description, String category_photo, boolean isFav, ArrayList<ChannelServer> links,String likes_number) {
        this.id = id;
        this.name = name;
        this.img = img;
        this.description = description;
        this.creation_date = creation_date;
        this.frequency = frequency;
        this.type = type;
        this.language = language;
        this.info = info;
        this.category_id = category_id;
        this.category_description = category_description;
        this.category_photo = category_photo;
        this.isFav = isFav;
        this.links = links;
        this.isSelected = false;
        this.likes_number = likes_number;
    }

    public String getLikes_number() {
        return likes_number;
    }

    public void setLikes_number(String likes_number) {
        this.likes_number = likes_number;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Returns the stored list itself, so adding or removing servers through it changes this
     * channel.
     */
    public ArrayList<ChannelServer> getLinks() {
        return links;
    }

    public void setLinks(ArrayList<ChannelServer> links) {
        this.links = links;
    }

    public String getDescription() {
        return description;
    }

    public String getCategory_description() {
        return category_description;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_photo() {
        return category_photo;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCreation_date() {
        return creation_date;
    }

    public String getFrequency() {
        return frequency;
    }

    public String getInfo() {
        return info;
    }

    public String getLanguage() {
        return language;
    }

    public String getType() {
        return type;
    }

    public void setCategory_description(String category_description) {
        this.category_description = category_description;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setCategory_photo(String category_photo) {
        this.category_photo = category_photo;
    }

    public void setCreation_date(String creation_date) {
        this.creation_date = creation_date;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isFav() {
        return isFav;
    }

    public void setFav(boolean fav) {
        isFav = fav;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
