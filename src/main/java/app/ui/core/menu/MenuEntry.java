/*
 * Immutable value holding a menu row's type string, title and index; all three are set once in the
 * constructor and only read afterwards.
 */
package app.ui.core.menu;

/**
 * A row of the side menu: the screen type it opens, its title and its row index.
 */
public class MenuEntry {
    private final String type;
    private final String title;
    private final int index;

    public MenuEntry(String type, String title, int index) {
        this.type = type;
        this.title = title;
        this.index = index;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public int getIndex() {
        return index;
    }
}
