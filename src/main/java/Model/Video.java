/*
 * Holds one video's text, stream URL, image, sport, source details, like count and favourite flag.
 * writeToParcel writes the ten strings and then a flag byte in a fixed order, and the Parcel
 * constructor reads them back in that order through the public constructor. CREATOR lets Android
 * rebuild a Video, or an array of Video, from a Parcel. Likes and favourite state can change after
 * construction, while every other field is fixed.
 */
package Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One video. Parcelable, so lists of related videos travel in intent extras. type is the sport name.
 */
public class Video implements Parcelable {
    private String id;
    private String title;
    private String body;
    /**
     * The video link itself, kept apart from img, which is the thumbnail.
     */
    private String url;
    private String img;
    private String type;
    private String source_name;
    private String source_link;
    private String source_logo;
    private String likes_number;
    private boolean isFav;

    public Video(String id, String title, String body, String url, String img, String type, String source_name, String source_link, String source_logo, String likes_number, boolean isFav) {
        this.id = id;
        this.title = title;
        this.body = body;
        this.url = url;
        this.img = img;
        this.type = type;
        this.source_name = source_name;
        this.source_link = source_link;
        this.source_logo = source_logo;
        this.likes_number = likes_number;
        this.isFav = isFav;
    }

    protected Video(Parcel in) {
        // Arguments are evaluated left to right, so the ten readString calls follow the write
        // order; url comes fourth, between body and img.
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readByte() != 0);
    }

    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel in) {
            return new Video(in);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the wire format: id, title, body, url, img, type, source_name,
        // source_link, source_logo, likes_number, then the flag byte.
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(body);
        dest.writeString(url);
        dest.writeString(img);
        dest.writeString(type);
        dest.writeString(source_name);
        dest.writeString(source_link);
        dest.writeString(source_logo);
        dest.writeString(likes_number);
        // The flag is sent as byte 1 or 0, and any non-zero byte is read back as true.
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

    public String getBody() {
        return body;
    }

    public String getUrl() {
        return url;
    }

    public String getImg() {
        return img;
    }

    public String getType() {
        return type;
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
