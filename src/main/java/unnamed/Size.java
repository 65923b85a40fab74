/*
 * An immutable width-height pair; the public final fields and the SizeProvider getters return the
 * same values, with no check on negative or zero sizes.
 */
package unnamed;

/**
 * A plain width-height pair.
 */
public class Size implements SizeProvider {

    public final int width;
    public final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }
}
