package oracle.xml.classgen;

/**
 * Thrown when a document cannot be read into the generated classes.
 */
public class UnmarshalException extends Exception
{
  public UnmarshalException(String message)
  {
    // Only the message is kept; no cause is chained.
    super(message);
  }
}
