package unnamed;

/**
 * Something with a width and a height, such as a picture or preview size.
 */
public interface SizeProvider {
    int getWidth();

    int getHeight();
}
