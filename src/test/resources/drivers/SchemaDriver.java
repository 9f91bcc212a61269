/*
 * Builds one complete purchase order through the classes generated from po.xsd. Then, by args[0],
 * it prints the order as XML, lists the order type's children, or constructs simple-type values to
 * show which ones the facets reject. Each element wrapper takes its content through setType and is
 * added to its parent with an add method, and the order of those adds is the order of the
 * children. The facets job prints value=result lines, where the result is the value read back or
 * the exception's name.
 */
import java.util.Vector;
import oracle.xml.classgen.*;
import oracle.xml.parser.v2.XMLOutputStream;
import po.*;
import po.types.*;

/** Uses the classes generated from po.xsd as a user's program does; args[0] names the job. */
public class SchemaDriver
{
  /**
   * Wraps text in Address's name element; street does the same for the street element.
   */
  static Address.Name name(String s)
  {
    Address.Name n = new Address.Name();
    n.setType(s);
    return n;
  }

  static Address.Street street(String s)
  {
    Address.Street n = new Address.Street();
    n.setType(s);
    return n;
  }

  public static void main(String[] args) throws Exception
  {
    PurchaseOrderType pot = new PurchaseOrderType();
    pot.setOrderDate("2026-12-12");
    USAddress ship = new USAddress();
    ship.addName(name("Alice"));
    // The & and < here appear escaped in the printed XML.
    ship.addStreet(street("1 Main & <St>"));
    USAddress.State state = new USAddress.State();
    // "CA" meets StateCode's length of 2, while "CAL" fails in the facets job.
    state.setType(new StateCode("CA"));
    ship.addState(state);
    USAddress.City city = new USAddress.City();
    city.setType("LA");
    ship.addCity(city);
    ship.setCountry("US");
    PurchaseOrderType.ShipTo shipTo = new PurchaseOrderType.ShipTo();
    shipTo.setType(ship);
    pot.addShipTo(shipTo);
    USAddress bill = new USAddress();
    bill.addName(name("Bob"));
    bill.addStreet(street("2 Elm"));
    USAddress.Zip zip = new USAddress.Zip();
    // zip takes a Double.
    zip.setType(Double.valueOf(90210));
    bill.addZip(zip);
    PurchaseOrderType.BillTo billTo = new PurchaseOrderType.BillTo();
    billTo.setType(bill);
    pot.addBillTo(billTo);
    Comment comment = new Comment();
    comment.setType("rush");
    pot.addComment(comment);
    Items.Item.Item_Type item = new Items.Item.Item_Type();
    // The facets job shows the constructor rejecting a bad SKU such as "12-AB".
    item.setPartNum(new SKU("123-AB"));
    item.setCurrency(new Currency("EUR"));
    item.setGrade(new Items.Item.Item_Type.Grade("B"));
    Items.Item.Item_Type.ProductName product = new Items.Item.Item_Type.ProductName();
    product.setType("Lamp");
    item.addProductName(product);
    Items.Item.Item_Type.Quantity quantity = new Items.Item.Item_Type.Quantity();
    // Quantity's value type is an anonymous type nested inside the element's class.
    quantity.setType(new Items.Item.Item_Type.Quantity.Quantity_Type("5"));
    item.addQuantity(quantity);
    Items.Item.Item_Type.USPrice price = new Items.Item.Item_Type.USPrice();
    price.setType(Double.valueOf(9.5));
    item.addUSPrice(price);
    Items.Item.Item_Type.ShipDate date = new Items.Item.Item_Type.ShipDate();
    date.setType("2026-12-24");
    item.addShipDate(date);
    Items.Item i = new Items.Item();
    i.setType(item);
    Items items = new Items();
    items.addItem(i);
    PurchaseOrderType.Items its = new PurchaseOrderType.Items();
    its.setType(items);
    pot.addItems(its);
    PurchaseOrder po = new PurchaseOrder();
    po.setType(pot);

    // The whole tree is built before the branch, so every job works on the same order.
    if (args[0].equals("print"))
    {
      XMLOutputStream out = new XMLOutputStream(System.out);
      po.print(out);
      out.flush();
    }
    else if (args[0].equals("children"))
    {
      Vector v = pot.getChildElements();
      for (int j = 0; j < v.size(); j++)
        System.out.print(v.elementAt(j).getClass().getName() + " ");
      // Reads back an attribute through its getter and a simple type's node value.
      System.out.println(pot.getOrderDate() + " " + item.getPartNum().getNodeValue());
    }
    else
    {
      String[] values = { "SKU:123-AB", "SKU:12-AB", "Quantity:99", "Quantity:100",
                          "Quantity:abc", "Quantity:0", "Currency:GBP", "StateCode:CAL",
                          "Grade:D", "Note:abcdef", "Note:abc" };
      for (int j = 0; j < values.length; j++)
      {
        // Splits "SKU:12-AB" into type SKU and value 12-AB.
        String type = values[j].split(":")[0], value = values[j].split(":")[1];
        try
        {
          CGXSDElement e;
          // Currency is built from an XSDDataValue and every other type from the string; any type
          // not matched earlier, here only Note, uses the Note class.
          if (type.equals("SKU")) e = new SKU(value);
          else if (type.equals("Quantity")) e = new Items.Item.Item_Type.Quantity.Quantity_Type(value);
          else if (type.equals("Currency")) e = new Currency(new oracle.xml.parser.schema.XSDDataValue(value));
          else if (type.equals("StateCode")) e = new StateCode(value);
          else if (type.equals("Grade")) e = new Items.Item.Item_Type.Grade(value);
          else e = new Items.Item.Item_Type.Note(value);
          System.out.println(values[j] + "=" + e.getNodeValue());
        }
        catch (InvalidContentException ex)
        {
          System.out.println(values[j] + "=InvalidContentException");
        }
      }
    }
  }
}
