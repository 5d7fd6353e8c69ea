/*
 * Mutable holder for a cursor's position, kind and selected flag.
 */
package unnamed;

public final class Cursor {

    public boolean selected = false;

    public int posX, posY, kind;
}
