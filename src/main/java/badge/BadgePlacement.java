package badge;

/** Places a badge at an edge of its tab's title, moved by offset pixels. */
public class BadgePlacement {
    private final BadgeEdge edge;
    private final int offset;

    public BadgePlacement(BadgeEdge edge, int offset) {
        this.edge = edge;
        this.offset = offset;
    }

    public BadgeEdge getEdge() {
        return edge;
    }

    public int getOffset() {
        return offset;
    }
}
