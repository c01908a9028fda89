/*
 * One row of a standings table, holding team id, name, image and group plus position, games
 * played, wins, draws, losses, goals for and against, and points. TYPE holds an int row-kind code
 * of the same kind as the Stat_Header and Stat_Item1 constants. compareTo orders rows by pos
 * ascending, so sorting a list puts position 1 first.
 */
package Model;

public class StatItem implements Comparable {
    public static final int Stat_Header = 100;
    public static final int Stat_Item1 = 200;
    String img;
    String name;
    String id;
    String GA;
    String PTS;
    String GF;
    String L;
    String W;
    String D;
    /**
     * pos is the only int among the standing values and the only one compareTo reads; the others
     * are strings.
     */
    int TYPE;
    int pos;
    String play;
    String group_name;

    /**
     * Most parameters are strings in a fixed order (play, w, d, l, GF, GA, PTS), so swapping two
     * of them compiles without error and stores the values in the wrong columns.
     */
    public StatItem(int TYPE, String group_name, String img, String id, String name, int pos, String play, String w, String d, String l, String GF, String GA, String PTS) {
        this.TYPE = TYPE;
        this.group_name = group_name;
        this.img = img;
        this.id = id;
        this.name = name;
        this.pos = pos;
        this.play = play;
        this.W = w;
        this.D = d;
        this.L = l;
        this.GF = GF;
        this.GA = GA;
        this.PTS = PTS;

    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getTYPE() {
        return TYPE;
    }

    public void setTYPE(int TYPE) {
        this.TYPE = TYPE;
    }

    public String getD() {
        return D;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPlay() {
        return play;
    }

    public int getPos() {
        return pos;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGF() {
        return GF;
    }

    public String getL() {
        return L;
    }

    public String getW() {
        return W;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setD(String d) {
        D = d;
    }

    public void setPlay(String play) {
        this.play = play;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setW(String w) {
        W = w;
    }

    public void setL(String l) {
        L = l;
    }

    public String getGA() {
        return GA;
    }

    public String getPTS() {
        return PTS;
    }

    public void setGA(String GA) {
        this.GA = GA;
    }

    public void setGF(String GF) {
        this.GF = GF;
    }

    public void setPTS(String PTS) {
        this.PTS = PTS;
    }

    @Override
    public int compareTo(Object o) {
        // The argument is cast, so a non-StatItem throws ClassCastException. Positions 1 and 3
        // give 1 - 3 = -2, so the row at position 1 sorts ahead.
        int s = ((StatItem) o).getPos();
        return pos - s;
    }
}
