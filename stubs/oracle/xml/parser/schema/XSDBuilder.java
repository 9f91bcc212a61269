/*
 * Stand-in for the parser's XSDBuilder: not the vendor's parser, a small replacement in stubs/
 * that loads a schema with Xerces' XMLSchemaLoader.
 */
package oracle.xml.parser.schema;

import java.net.URL;

import org.apache.xerces.impl.xs.XMLSchemaLoader;
import org.apache.xerces.xs.XSModel;
import org.w3c.dom.DOMError;
import org.w3c.dom.DOMErrorHandler;

public class XSDBuilder
{
  /**
   * Loads the schema at url, with the schemas it imports or includes, as an XMLSchema; throws
   * on the first error.
   */
  public Object build(URL url) throws Exception
  {
    final String[] error = new String[1];
    XMLSchemaLoader loader = new XMLSchemaLoader();
    loader.getConfig().setParameter("error-handler", new DOMErrorHandler()
    {
      public boolean handleError(DOMError e)
      {
        if (e.getSeverity() != DOMError.SEVERITY_WARNING && error[0] == null)
          error[0] = e.getMessage();
        return true;
      }
    });
    XSModel model = loader.loadURI(url.toString());
    if (model == null || error[0] != null)
      throw new Exception("Schema " + url + " not loaded: " + error[0]);
    return new XMLSchema(model);
  }
}
