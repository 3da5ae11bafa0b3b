package app.player;

/**
 * Has no fields; both PlayerConfig constructors accept it without reading it.
 */
public class PlayerParams {
}
