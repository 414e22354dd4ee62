package graphics;

/** A width by height rectangle placed at (x, y), e.g. a viewport. */
public final class CropRect {
    public final int width;
    public final int height;
    public final int x;
    public final int y;

    public CropRect(int width, int height, int x, int y) {
        this.width = width;
        this.height = height;
        this.x = x;
        this.y = y;
    }
}
