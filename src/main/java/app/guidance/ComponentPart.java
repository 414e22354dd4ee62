package app.guidance;

/** A part of a ServiceComponent message, handed to its builder (no fields are read from it). */
public final class ComponentPart {
}
