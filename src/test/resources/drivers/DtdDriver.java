/*
 * Builds, checks, reads back and serializes a library document through classes generated from
 * lib.dtd, printing results for a test to compare; args[0] picks the job. library() builds the
 * shared sample tree that several jobs use. check builds a small tree, breaks the one rule its job
 * names, then adds and prints it, writing name=ok or the simple name of the exception. getters
 * reads a tree back through the generated getters.
 */
import java.io.*;
import oracle.xml.classgen.*;

/** Uses the classes generated from lib.dtd as a user's program does; args[0] names the job. */
public class DtdDriver
{
  static Library library() throws Exception
  {
    // L1 and b1 act as IDs: b2's ref, the refs list and the dupid check below all point at them.
    Library lib = new Library("L1");
    lib.setName(new Name("City"));
    Book b = new Book("b1");
    // Mixed content: text, an element, more text and a CDATA section, kept in that order.
    Title t = new Title("A ");
    t.addNode(new Em("big"));
    t.addData(" one");
    t.addCDATASection("<x>");
    b.setTitle(t);
    b.addNode(new Author("me"));
    b.setCover("pic");
    b.setCovers(new String[] { "pic", "pic2" });
    b.setCode("x-1");
    // Enumerated values are set through generated int constants; the enum check passes 3 instead.
    b.setFmt(Book.FMT_JPG);
    b.setRefs(new String[] { "L1" });
    b.setLang("de");
    lib.setBook(b);
    Book b2 = new Book("b2");
    b2.setRef("b1");
    // Non-ASCII text, so the UTF-8 and ISO-8859-1 outputs differ.
    b2.setTitle(new Title("Z\u00fcrich \u20ac"));
    lib.addNode(b2);
    lib.setKind(Library.KIND_PRIVATE);
    lib.setTags(new String[] { "a", "b" });
    Dvd dvd = new Dvd();
    dvd.addNode(new Cd());
    lib.addNode(dvd);
    lib.addNode(new Cd());
    return lib;
  }

  static void check(String name, String job) throws Exception
  {
    try
    {
      // The "valid" job breaks nothing, so it shows the baseline tree passes.
      Library l = new Library("L1");
      // Only the missing job leaves out the name child.
      if (!job.equals("missing"))
        l.setName(new Name("n"));
      Book x = new Book("b1");
      x.setTitle(new Title("t"));
      // The order job adds a Cd before the book is added.
      if (job.equals("order"))
        l.addNode(new Cd());
      if (job.equals("reqattr"))
      {
        x = new Book();
        x.setTitle(new Title("t"));
      }
      if (job.equals("idref"))
        x.setRef("nope");
      // Bad refs followed by good ones test whether the second call replaces the first list.
      if (job.equals("idrefsReset"))
      {
        x.setRefs(new String[] { "nope" });
        x.setRefs(new String[] { "L1" });
      }
      if (job.equals("dupid"))
        x.setIsbn("L1");
      // The cast reaches the generic addNode with a Cd as a child of Book.
      if (job.equals("addnode"))
        x.addNode((CGNode)new Cd());
      if (job.equals("nmtoken"))
        x.setCode("a b");
      if (job.equals("id"))
        x.setIsbn("1abc");
      if (job.equals("entity"))
        x.setCover("nope");
      if (job.equals("enum"))
        x.setFmt(3);
      // The book is added and the tree printed in every case, so a rule checked at either step is
      // reached.
      l.addNode(x);
      l.print(new ByteArrayOutputStream());
      System.out.println(name + "=ok");
    }
    catch (Exception e)
    {
      // Printing only the simple class name keeps the output free of exception messages.
      System.out.println(name + "=" + e.getClass().getSimpleName());
    }
  }

  /** reads the tree through the getters: the same child twice, its attributes and children */
  static String getters(Library l) throws Exception
  {
    Book b = l.getBook();
    // same= checks that the getter returns the same child object, and doc= that a nested node's
    // document is the root.
    String s = "isbn=" + b.getIsbn() + " who=" + b.getAuthor().getWho() + " em="
               + b.getTitle().getEm().getClass().getName() + " same=" + (l.getBook() == b)
               + " doc=" + (b.getTitle().getDocument() == l) + " note=";
    try
    {
      // The tree has no note; if the getter throws InvalidContentException, the catch records its
      // name.
      return s + l.getNote();
    }
    catch (InvalidContentException e)
    {
      return s + "InvalidContentException";
    }
  }

  public static void main(String[] args) throws Exception
  {
    String job = args[0];
    if (job.equals("build"))
    {
      Library lib = library();
      Book b = lib.getBook();
      System.out.println("doc=" + (b.getDocument() == lib) + " isbn=" + b.getIsbn()
                         + " name=" + lib.getName().getClass().getName() + " kind=" + lib.getKind()
                         + " title=" + (b.getTitle() != null));
      // Writes two files in the working folder for the test to read, one in the default encoding
      // and one in ISO-8859-1.
      lib.print(new FileOutputStream("utf8.xml"));
      lib.print(new FileOutputStream("latin1.xml"), "ISO-8859-1");
    }
    else if (job.equals("rules"))
    {
      String[] jobs = { "missing", "order", "reqattr", "idref", "idrefsReset", "dupid", "addnode",
                        "nmtoken", "id", "entity", "enum", "valid" };
      for (int i = 0; i < jobs.length; i++)
        check(jobs[i], jobs[i]);
    }
    else if (job.equals("unmarshal"))
    {
      // The same file is read twice, once from a URL and once from a stream, so both entry points
      // print and can be compared.
      Library l = Library.unmarshal(new File(args[1]).toURI().toURL());
      l.print(System.out);
      System.out.println("\n" + getters(l));
      l = Library.unmarshal(new FileInputStream(args[1]));
      l.print(System.out);
      System.out.println("\n" + getters(l));
      try
      {
        // An unclosed root element; only UnmarshalException is caught and reported.
        Library.unmarshal(new ByteArrayInputStream("<library>".getBytes()));
      }
      catch (UnmarshalException e)
      {
        System.out.println("malformed=UnmarshalException");
      }
    }
    else if (job.equals("extern"))
    {
      Library lib = library();
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      // A Java serialization round trip; the original and the copy are printed, separated by ----.
      ObjectOutputStream out = new ObjectOutputStream(bytes);
      out.writeObject(lib);
      out.close();
      Library back = (Library)new ObjectInputStream(
          new ByteArrayInputStream(bytes.toByteArray())).readObject();
      lib.print(System.out);
      System.out.println("\n----");
      back.print(System.out);
      System.out.println("\n----\n" + getters(back));
    }
    else if (job.equals("novalidate"))
    {
      // Uses inputs that the check jobs reject, a lone Cd and a code with a space, and prints the
      // result.
      Library lib = new Library();
      lib.addNode(new Cd());
      new Book().setCode("a b");
      lib.print(System.out);
    }
    else
    {
      // The default job prints the sample tree, then runs the idref check on a new line.
      library().print(System.out);
      check("\nidref", "idref");
    }
  }
}
