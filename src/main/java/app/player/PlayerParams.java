package app.player;

/**
 * Has no fields; both PlayerState constructors accept it without reading it.
 */
public class PlayerParams {
}
