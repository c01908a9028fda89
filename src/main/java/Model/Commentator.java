/*
 * Holds a commentator's id and name; only the name can be read back.
 */
package Model;

public class Commentator {
    private String id;
    private String name;

    public Commentator(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
