package app.core.track;

import java.io.Serializable;

/**
 * An ad's tracking. Serializable because AdData, which holds it, is.
 */
public class Tracker implements Serializable {
}
