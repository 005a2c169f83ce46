package app.blur;

public class PointInPolygon {

    private double []xs;
    private double []ys;
    private int vertexCount;

    /**
     * The arrays are held by reference, not copied, and vertexCount must not exceed either length.
     */
    public PointInPolygon(double xs [], double ys[], int vertexCount){
        this.xs = xs;
        this.ys = ys;
        this.vertexCount = vertexCount;
    }

    // Even-odd rule: toggles for every edge crossing the horizontal line through the point left of it
    public boolean contains(double testx, double testy) {
       int i, j;
       boolean c = false;
       for (i = 0, j = vertexCount - 1; i < vertexCount; j = i++) {
        // The half-open test counts a vertex lying exactly on the scan line once, never twice, and
        // skips horizontal edges, so the division below never sees zero.
        if ( ((ys[i] < testy) && (ys[j] >= testy))
        || ((ys[j] < testy) && (ys[i] >= testy))) {
         // This is the x where the edge meets the line y = testy; only crossings left of the point
         // toggle the result.
         if (xs[i] + (testy - ys[i]) / (ys[j] - ys[i]) * (xs[j] - xs[i]) < testx) {
          c  = !c;
         }
        }
       }
       return c;
    }

}
