package Model;

/**
 * One player of a line-up; position 1 to 11 places him on the pitch.
 */
public class Lineup {
    private int position;
    private String name;
    private String number;

    public Lineup(int position, String name, String number) {
        this.position = position;
        this.name = name;
        this.number = number;
    }

    public int getPosition() {
        return position;
    }

    public String getName() {
        return name;
    }
}
