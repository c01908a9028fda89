package Model;

/**
 * Only named as the element type of a list that nothing fills.
 */
public class ServerChannel {
}
