package oracle.xml.classgen;

/**
 * Thrown when a generated class is given content that its DTD or schema does not allow.
 */
public class InvalidContentException extends Exception
{
  public InvalidContentException(String message)
  {
    // Only the message is kept; no cause is chained.
    super(message);
  }
}
