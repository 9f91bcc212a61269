/*
 * Builds a note in no namespace whose body mixes text, an em element and a CDATA section, then
 * prints it through the root Note class to standard output. The types live in package types and
 * the root element class in the default package; setType attaches each element class to its
 * content.
 */
import oracle.xml.parser.v2.XMLOutputStream;

/** Uses the classes generated from nons.xsd: mixed content in the default namespace. */
public class NonsDriver
{
  public static void main(String[] args) throws Exception
  {
    types.Note note = new types.Note();
    note.setPrio(new types.Prio("3"));
    types.Note.To to = new types.Note.To();
    to.setType("Ann");
    note.addTo(to);
    types.Text text = new types.Text();
    text.addText("Hello ");
    types.Text.Em em = new types.Text.Em();
    em.setType("dear");
    text.addEm(em);
    // The CDATA's < and & come out escaped as text in the printed XML.
    text.addCDATA(" <friend> & co");
    types.Note.Body body = new types.Note.Body();
    body.setType(text);
    note.addBody(body);
    Note root = new Note();
    root.setType(note);
    XMLOutputStream out = new XMLOutputStream(System.out);
    root.print(out);
    // Flushing pushes the XML out to System.out before main returns.
    out.flush();
  }
}
