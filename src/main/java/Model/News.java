/*
 * Holds one news story's text, image, sport, source details, like count and favourite flag.
 * writeToParcel writes the nine strings and then a flag byte in a fixed order, and the Parcel
 * constructor reads them back in that same order through the public constructor. CREATOR is the
 * hook Android uses to rebuild a News, or an array of News, from a Parcel. Likes and favourite
 * state can be changed after construction, while every other field is fixed.
 */
package Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One news story. Parcelable, so lists of related stories travel in intent extras.
 */
public class News implements Parcelable {
    private String id;
    private String title;
    private String description;
    private String img;
    private String sport;
    private String source_name;
    private String source_link;
    private String source_logo;
    /**
     * A string, not a number, so it can be set straight into a TextView; any arithmetic on it
     * needs parsing first.
     */
    private String likes_number;
    private boolean isFav;

    public News(String id, String title, String description, String img, String sport, String source_name, String source_link, String source_logo, String likes_number, boolean isFav) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.img = img;
        this.sport = sport;
        this.source_name = source_name;
        this.source_link = source_link;
        this.source_logo = source_logo;
        this.likes_number = likes_number;
        this.isFav = isFav;
    }

    protected News(Parcel in) {
        // Java evaluates arguments left to right, so the reads happen in the same order as the
        // writes in writeToParcel; reordering either side would shift every field after that
        // point.
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readByte() != 0);
    }

    public static final Creator<News> CREATOR = new Creator<News>() {
        @Override
        public News createFromParcel(Parcel in) {
            return new News(in);
        }

        @Override
        public News[] newArray(int size) {
            return new News[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the wire format: id, title, description, img, sport, source_name,
        // source_link, source_logo, likes_number, then the flag byte.
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(img);
        dest.writeString(sport);
        dest.writeString(source_name);
        dest.writeString(source_link);
        dest.writeString(source_logo);
        dest.writeString(likes_number);
        // Parcel has no boolean writer here, so the flag goes as byte 1 or 0 and is read back as
        // true for any non-zero byte.
        dest.writeByte((byte) (isFav ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 says the parcel carries no file descriptors.
        return 0;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImg() {
        return img;
    }

    public String getSport() {
        return sport;
    }

    public String getSource_name() {
        return source_name;
    }

    public String getSource_link() {
        return source_link;
    }

    public String getSource_logo() {
        return source_logo;
    }

    public String getLikes_number() {
        return likes_number;
    }

    public void setLikes_number(String likes_number) {
        this.likes_number = likes_number;
    }

    public boolean isFav() {
        return isFav;
    }

    public void setFav(boolean fav) {
        isFav = fav;
    }
}
