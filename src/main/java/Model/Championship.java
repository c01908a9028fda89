/*
 * Pairs a name with an array of ChampMatch; the array is kept and returned by reference, so edits
 * made through getMatch change this object.
 */
package Model;

public class Championship {
    private String name;
    private ChampMatch[] match;

    public Championship(String name, ChampMatch[] match) {
        this.name = name;
        this.match = match;
    }

    public String getName() {
        return name;
    }

    public ChampMatch[] getMatch() {
        return match;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMatch(ChampMatch[] match) {
        this.match = match;
    }
}
