package sensor;

/**
 * Thrown when the device provides no sensor service.
 */
public final class SensorException extends Throwable {

}
