package unnamed;

/**
 * Base class of the objects that draw text.
 */
public abstract class Painter {
}
