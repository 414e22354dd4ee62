package app.camera2;

/** Receives counts. */
public interface IntVisitor {
    void visit(int value);
}
